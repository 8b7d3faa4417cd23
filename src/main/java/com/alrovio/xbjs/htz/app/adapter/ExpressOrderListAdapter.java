/*
 * Shows express orders one per row, reusing the item_driver_order_list layout. getView caches
 * child views in a ViewHolder tag, then uses the delivery status text to choose which of three
 * time lines are visible and fills project name, location, volume and status. The tv_receive view
 * of that layout is never looked up here, so no consignee line is filled.
 */
package com.alrovio.xbjs.htz.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.model.ExpressOrderManagerModel;

import java.util.List;

public class ExpressOrderListAdapter extends BaseAdapter {
    private Context context;
    private List<ExpressOrderManagerModel.InfoBean> datas;

    public ExpressOrderListAdapter(Context context, List<ExpressOrderManagerModel.InfoBean> list) {
        this.context = context;
        this.datas = list;
    }

    @Override
    public int getCount() {
        // Null means no rows; getItem and getView still index the list directly.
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
        // Inflating and looking up children happens only once per new row; recycled rows take the
        // holder from the tag.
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
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ExpressOrderManagerModel.InfoBean bean = datas.get(position);

        // "配送中" or "已完成" shows the opening time; every other status hides it, so a recycled row
        // does not keep a stale line.
        if (bean.getDelivery_status().equals("配送中") || bean.getDelivery_status().equals("已完成")) {
            holder.tvYJTime.setVisibility(View.VISIBLE);
            holder.tvYJTime.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.order_yj_time), bean.getOpening_time())));
        } else {
            holder.tvYJTime.setVisibility(View.GONE);
        }

        // Any status containing "异常" shows the abnormal time. The plan-time test below matches the
        // same statuses, so such rows show both lines.
        if (bean.getDelivery_status().contains("异常")) {
            holder.tvPSTime.setVisibility(View.VISIBLE);
            holder.tvPSTime.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.order_ps_time), bean.getAbnormal_time())));
        } else {
            holder.tvPSTime.setVisibility(View.GONE);
        }

        // Worked cases: "待配送" shows only the plan time; "配送中" shows only the opening time; a
        // status containing "异常" shows the abnormal and plan times.
        if (bean.getDelivery_status().equals("待配送") || bean.getDelivery_status().equals("待确认") || bean.getDelivery_status().equals("待生产") || bean.getDelivery_status().contains("异常")) {
            holder.tvPlanTime.setVisibility(View.VISIBLE);
            holder.tvPlanTime.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.order_plan_time), bean.getProject_time())));
        } else {
            holder.tvPlanTime.setVisibility(View.GONE);
        }

        holder.tvProjectName.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.order_project_name), bean.getProject_name())));
        holder.tvLocation.setText("部位:" + bean.getLocation());
        // The volume is joined into plain text, so a volume of 12 reads "生产计划方量:12立方米".
        holder.tvCube.setText("生产计划方量:" + bean.getProject_volume() + "立方米");
        holder.tvStatus.setText("状态:" + bean.getDelivery_status());
        return convertView;
    }

    private static class ViewHolder {
        TextView tvPSTime;
        TextView tvYJTime;
        TextView tvPlanTime;
        TextView tvLocation;
        TextView tvCube;
        TextView tvStatus;
        TextView tvProjectName;
    }
}
