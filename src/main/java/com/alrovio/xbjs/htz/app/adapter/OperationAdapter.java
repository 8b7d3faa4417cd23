/*
 * Fills one item_operation view per operation bean with that bean's operation name, reusing
 * recycled views through a ViewHolder stored in the view's tag. The adapter keeps the caller's
 * list reference as given, so changes to that list show only after the caller notifies.
 */
package com.alrovio.xbjs.htz.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.model.OrderDetailModel;

import java.util.List;

/**
 * Operation buttons of the order detail grid, one per operation name. The caller dispatches taps
 * by the same name.
 */
public class OperationAdapter extends BaseAdapter {

    private Context context;
    private List<OrderDetailModel.OrderOperationBean> datas;

    public OperationAdapter(Context context, List<OrderDetailModel.OrderOperationBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list yields zero cells, so the grid draws nothing.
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
        ViewHolder holder;
        if (convertView == null) {
            // The view is inflated without a parent, so the layout_width and layout_height of the
            // XML root are dropped and the grid supplies its own layout params.
            convertView = View.inflate(context, R.layout.item_operation, null);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(datas.get(position).getOperation_name());
        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;
    }
}
