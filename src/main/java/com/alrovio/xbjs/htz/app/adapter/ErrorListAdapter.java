/*
 * Binds a list of exception-reason beans to item_error rows, one row per bean. Each row shows the
 * bean's name, and the tick image's selected state follows the bean's select flag. Recycled rows
 * are found again through a ViewHolder kept in the view's tag.
 */
package com.alrovio.xbjs.htz.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.model.ErrorModel;

import java.util.List;

/**
 * Exception reasons to report, each with a tick that follows the bean's select flag (the caller
 * flips it and notifies).
 */
public class ErrorListAdapter extends BaseAdapter {

    private Context context;
    private List<ErrorModel.InfoBean> datas;

    public ErrorListAdapter(Context context, List<ErrorModel.InfoBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id changes when rows are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_error, null);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.ivCheck = convertView.findViewById(R.id.iv_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ErrorModel.InfoBean bean = datas.get(position);
        holder.tvName.setText(bean.getName());
        // This is set on every bind, true or false, so a recycled view never keeps the tick of the
        // reason it showed before.
        holder.ivCheck.setSelected(bean.isSelect());
        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;
        ImageView ivCheck;
    }
}
