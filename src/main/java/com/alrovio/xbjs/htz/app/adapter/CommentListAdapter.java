/*
 * Adapter whose rows have no fixed fields. At bind time, each comment_item entry of an item
 * becomes its own inflated title/value view inside the row's container. So an item with three
 * entries shows three lines of the form "name: value", and the number of lines varies from row to
 * row.
 */
package com.alrovio.xbjs.htz.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.model.CommentListModel;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {

    private Context context;
    private List<CommentListModel.InfoBean> datas;
    private int type;

    /**
     * type is stored here, but getView does not read it.
     */
    public CommentListAdapter(Context context, List<CommentListModel.InfoBean> datas, int type) {
        this.context = context;
        this.datas = datas;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_comment_center_list, null);
            viewHolder = new ViewHolder();
            viewHolder.llData = convertView.findViewById(R.id.ll_data);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CommentListModel.InfoBean bean = datas.get(position);
        // Cleared first because a recycled row still holds the previous item's lines, which would
        // otherwise pile up.
        viewHolder.llData.removeAllViews();
        int size = bean.getComment_item().size();
        for (int i = 0; i < size; i++) {
            View view = View.inflate(context, R.layout.view_comment, null);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvResult = view.findViewById(R.id.tv_result);
            // The field name gets a trailing colon, and the value is shown as given.
            tvTitle.setText(bean.getComment_item().get(i).getField_name() + ":");
            tvResult.setText(bean.getComment_item().get(i).getField_value());
            viewHolder.llData.addView(view);
        }
        return convertView;
    }

    private static class ViewHolder {
        LinearLayout llData;
    }
}
