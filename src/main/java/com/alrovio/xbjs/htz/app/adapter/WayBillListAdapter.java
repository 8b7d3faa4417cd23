/*
 * Binds each waybill bean to an item_way_bill row: the truck plate after a fixed Chinese label,
 * and the status name. It uses the same bean type as WayBillItemAdapter but has no highlight or
 * click handling. Views are recycled through a ViewHolder in the tag.
 */
package com.alrovio.xbjs.htz.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.model.WayBillItemListModel;

import java.util.List;

/**
 * The waybills of one order: truck plate and status per row.
 */
public class WayBillListAdapter extends BaseAdapter {

    private Context context;
    private List<WayBillItemListModel.InfoBean> datas;

    public WayBillListAdapter(Context context, List<WayBillItemListModel.InfoBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list is treated as zero rows.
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
            convertView = View.inflate(context, R.layout.item_way_bill, null);
            holder = new ViewHolder();
            holder.tvCarNo = convertView.findViewById(R.id.tv_car_no);
            holder.tvStatus = convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WayBillItemListModel.InfoBean bean = datas.get(position);
        // String concatenation turns a null car_no into the text "null" after the label rather
        // than throwing.
        holder.tvCarNo.setText("车牌号:" + bean.getCar_no());
        // This is set on every bind, replacing the status of the waybill the recycled view showed
        // last.
        holder.tvStatus.setText(bean.getStatus_name());
        return convertView;
    }

    private static class ViewHolder {
        TextView tvCarNo;
        TextView tvStatus;
    }
}
