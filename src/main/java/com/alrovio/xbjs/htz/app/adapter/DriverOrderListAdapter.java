/*
 * Supplies a list view with one row per driver order, filling the item_driver_order_list layout
 * from the list entry at each position. getView reuses recycled rows through a ViewHolder kept in
 * the view tag. It then uses the entry's delivery status text to pick which of three time lines to
 * show, and fills the project name, location, volume, status and consignee phone. The constructor
 * keeps the caller's list reference, so the caller must call notifyDataSetChanged after changing
 * that list.
 */
package com.alrovio.xbjs.htz.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.model.DriverListModel;

import java.util.List;

public class DriverOrderListAdapter extends BaseAdapter {

    private Context context;
    /**
     * A null list gives zero rows through getCount, but getItem and getView read it by index
     * directly.
     */
    private List<DriverListModel.InfoBean> datas;

    public DriverOrderListAdapter(Context context, List<DriverListModel.InfoBean> list) {
        this.context = context;
        this.datas = list;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so a row's id shifts when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated and its children looked up only when no recycled row is offered.
        // A recycled row already carries its holder in the tag, so findViewById runs once per
        // inflated row.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_driver_order_list, null);
            holder = new ViewHolder();
            holder.tvPlanTime = convertView.findViewById(R.id.tv_plan_time);
            holder.tvYJTime = convertView.findViewById(R.id.tv_yj_time);
            holder.tvPSTime = convertView.findViewById(R.id.tv_ps_time);
            holder.tvLocation = convertView.findViewById(R.id.tv_location);
            holder.tvCube = convertView.findViewById(R.id.tv_cube);
            holder.tvStatus = convertView.findViewById(R.id.tv_status);
            holder.tvProjectName = convertView.findViewById(R.id.tv_project_name);
            holder.tvReceive = convertView.findViewById(R.id.tv_receive);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DriverListModel.InfoBean bean = datas.get(position);

        // Each time line is set to visible or gone on every call, because a recycled row may still
        // show a line from the entry it held before.
        if (bean.getDelivery_status().equals("配送中")|| bean.getDelivery_status().equals("已完成")) {
            holder.tvYJTime.setVisibility(View.VISIBLE);
            holder.tvYJTime.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.order_yj_time), bean.getOpening_time())));
        } else {
            holder.tvYJTime.setVisibility(View.GONE);

        }

        // Only the exact status "异常单" shows the abnormal time here. The plan-time test below
        // matches any status containing "异常", so "异常单" shows both lines.
        if (bean.getDelivery_status().equals("异常单")) {
            holder.tvPSTime.setVisibility(View.VISIBLE);
            holder.tvPSTime.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.order_ps_time), bean.getAbnormal_time())));
        } else {
            holder.tvPSTime.setVisibility(View.GONE);
        }

        if (bean.getDelivery_status().equals("待确认") || bean.getDelivery_status().equals("待生产") || bean.getDelivery_status().contains("异常")) {
            holder.tvPlanTime.setVisibility(View.VISIBLE);
            holder.tvPlanTime.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.order_plan_time), bean.getProject_time())));
        } else {
            holder.tvPlanTime.setVisibility(View.GONE);
        }

        // String.format puts one value into the resource text, and Html.fromHtml turns any markup
        // in that text into styled text.
        holder.tvProjectName.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.order_project_name), bean.getProject_name())));
        holder.tvLocation.setText("部位:" + bean.getLocation());
        holder.tvCube.setText("方量:" + bean.getProject_volume() + "立方米");
        holder.tvStatus.setText("状态:" + bean.getDelivery_status());

        // Every text field is rewritten on each call, so a recycled row keeps nothing from its
        // previous entry.
        holder.tvReceive.setText("收料人:"+bean.getConsignee_phone());

        return convertView;
    }

    /**
     * Holds the child views of one inflated row. Being static, it keeps no reference to the
     * adapter.
     */
    private static class ViewHolder {
        TextView tvPSTime;
        TextView tvYJTime;
        TextView tvPlanTime;
        TextView tvLocation;
        TextView tvCube;
        TextView tvStatus;
        TextView tvProjectName;
        TextView tvReceive;
    }
}
