/*
 * Fills the item_order_list layout, one row per order. Which time lines show is chosen by matching
 * order_status_name against fixed status strings. A progress bar is shown only when the numeric
 * order_status is 4, with its range and position taken from the entry's total and current values.
 * The error line is always hidden, and the modify-status line appears only when that text is
 * non-empty. Child views are cached in a ViewHolder kept in the view tag, so recycled rows skip
 * the lookups.
 */
package com.alrovio.xbjs.htz.app.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.model.IndexModel;

import java.util.List;

public class IndexOrderListAdapter extends BaseAdapter {
    private Context context;
    private List<IndexModel.InfoBean> datas;

    public IndexOrderListAdapter(Context context, List<IndexModel.InfoBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // Null is treated as an empty list here only; getItem and getView index the list directly.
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
            // The layout is inflated and its twelve child views are looked up only when there is
            // no recycled row to reuse.
            convertView = View.inflate(context, R.layout.item_order_list, null);
            holder = new ViewHolder();
            holder.tvPlanTime = convertView.findViewById(R.id.tv_plan_time);
            holder.tvYJTime = convertView.findViewById(R.id.tv_yj_time);
            holder.tvPSTime = convertView.findViewById(R.id.tv_ps_time);
            holder.tvLocation = convertView.findViewById(R.id.tv_location);
            holder.tvCube = convertView.findViewById(R.id.tv_cube);
            holder.progressBar = convertView.findViewById(R.id.progress_bar);
            holder.tvError = convertView.findViewById(R.id.tv_error);
            holder.tvStatus = convertView.findViewById(R.id.tv_status);
            holder.tvGrade = convertView.findViewById(R.id.tv_grade);
            holder.tvPosition = convertView.findViewById(R.id.tv_position);
            holder.tvProjectName = convertView.findViewById(R.id.tv_project_name);
            holder.tvModifyStatus = convertView.findViewById(R.id.tv_modify_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        IndexModel.InfoBean bean = datas.get(position);

        holder.tvYJTime.setVisibility(TextUtils.isEmpty(bean.getPredict_project_time()) ? View.GONE : View.VISIBLE);
        // "配送中" or "已完成" shows the predicted time. Every other status hides the line, and this
        // if/else decides the final visibility.
        if (bean.getOrder_status_name().equals("配送中") || bean.getOrder_status_name().equals("已完成")) {
            holder.tvYJTime.setVisibility(View.VISIBLE);
            holder.tvYJTime.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.order_yj_time), bean.getPredict_project_time())));
        } else {
            holder.tvYJTime.setVisibility(View.GONE);

        }

        // Any status containing "异常" shows the issue time, and the plan-time test below also
        // matches it, so such rows show both lines.
        if (bean.getOrder_status_name().contains("异常")) {
            holder.tvPSTime.setVisibility(View.VISIBLE);
            holder.tvPSTime.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.order_ps_time), bean.getIssue_time())));
        } else {
            holder.tvPSTime.setVisibility(View.GONE);

        }

        // Worked cases: "待配送", "待确认" and "待生产" show only the plan time, while a status containing
        // "异常" shows the plan and issue times together.
        if (bean.getOrder_status_name().equals("待配送") || bean.getOrder_status_name().equals("待确认") || bean.getOrder_status_name().equals("待生产") || bean.getOrder_status_name().contains("异常")) {
            holder.tvPlanTime.setVisibility(View.VISIBLE);
            holder.tvPlanTime.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.order_plan_time), bean.getPlan_project_time())));
        } else {
            holder.tvPlanTime.setVisibility(View.GONE);
        }

        holder.tvLocation.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.order_location), bean.getLocation())));
        // Appending "" turns the cube value into a String before it is formatted into the resource
        // text.
        holder.tvCube.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.order_cube), bean.getProject_cube() + "")));
        holder.tvStatus.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.order_status), bean.getOrder_status_name())));
        // The bar is shown only for order_status 4. Its max and progress are still set for every
        // row, so a recycled bar always holds the current entry's values.
        holder.progressBar.setVisibility(bean.getOrder_status() == 4 ? View.VISIBLE : View.GONE);
        // ProgressBar takes int values, so total and current are cast; a floating value such as
        // 10.7 would become 10.
        holder.progressBar.setMax((int) bean.getTotal());
        holder.progressBar.setProgress((int) bean.getCurrent());
        // The error line is hidden for every row, even though its text is still filled below.
        holder.tvError.setVisibility(View.GONE);
        holder.tvGrade.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.order_grade), bean.getGrade())));
        holder.tvPosition.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.order_position), bean.getSite_name())));
        holder.tvError.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.order_error), bean.getException_reason())));
        holder.tvProjectName.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.order_project_name), bean.getProject_name())));

        // The modify status is plain text without Html parsing, and is shown only when it is
        // neither null nor empty.
        if (!TextUtils.isEmpty(bean.getModify_status_name())) {
            holder.tvModifyStatus.setVisibility(View.VISIBLE);
            holder.tvModifyStatus.setText(bean.getModify_status_name());
        } else {
            holder.tvModifyStatus.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tvPSTime;
        TextView tvYJTime;
        TextView tvPlanTime;
        TextView tvLocation;
        TextView tvCube;
        TextView tvError;
        TextView tvStatus;
        TextView tvGrade;
        TextView tvPosition;
        TextView tvProjectName;
        TextView tvModifyStatus;
        ProgressBar progressBar;
    }
}
