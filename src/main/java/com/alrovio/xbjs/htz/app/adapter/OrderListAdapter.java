/*
 * Binds order rows for a list, where each InfoBean's status name decides which time lines, which
 * reminder button and which completion badge show. Fixed fields are filled through HTML format
 * strings. Rows are recycled, so every view whose visibility depends on the bean is set in both
 * branches. A click on the reminder button passes the row's order id to the listener set through
 * setListener, and with no listener the click does nothing.
 */
package com.alrovio.xbjs.htz.app.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.model.OrderListModel;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    private Context context;
    private List<OrderListModel.InfoBean> datas;

    public OrderListAdapter(Context context, List<OrderListModel.InfoBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Can be called at any time, because each click reads the field when it happens, so a listener
     * set after rows are drawn still gets later clicks.
     */
    public void setListener(clickListener listener) {
        this.listener = listener;
    }

    private clickListener listener;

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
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
            holder.tvCancelStatus = convertView.findViewById(R.id.tv_cancel_status);
            holder.ivStatus = convertView.findViewById(R.id.iv_status);
            holder.tvCui = convertView.findViewById(R.id.tv_cui);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so that the click handler below captures this row's bean. getOrder_status_name
        // must not be null, since equals is called on it several times.
        final OrderListModel.InfoBean bean = datas.get(position);
        // The reminder button shows only for "待生产" orders with non-empty button text, and that
        // text becomes its label.
        if (bean.getOrder_status_name().equals("待生产")) {
            if (!TextUtils.isEmpty(bean.getButton_text())) {
                holder.tvCui.setVisibility(View.VISIBLE);
                holder.tvCui.setText(bean.getButton_text());
            } else {
                holder.tvCui.setVisibility(View.GONE);
            }
        } else {
            holder.tvCui.setVisibility(View.GONE);
        }
        // A new handler is set on each bind and replaces the one from the row's last use, so a
        // recycled button reports the current order id.
        holder.tvCui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.reminder(bean.getOrder_id());
                }
            }
        });
        // Each time line is chosen by status name alone. For example, "异常订单" shows the plan-time
        // and issue-time lines but hides the predicted-time line.
        if (bean.getOrder_status_name().equals("配送中") || bean.getOrder_status_name().equals("已完成")) {
            holder.tvYJTime.setVisibility(View.VISIBLE);
            holder.tvYJTime.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.order_yj_time), bean.getPredict_project_time())));
        } else {
            holder.tvYJTime.setVisibility(View.GONE);
        }
        if (bean.getOrder_status_name().equals("异常订单")) {
            holder.tvPSTime.setVisibility(View.VISIBLE);
            holder.tvPSTime.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.order_ps_time), bean.getIssue_time())));
        } else {
            holder.tvPSTime.setVisibility(View.GONE);
        }
        if (bean.getOrder_status_name().equals("待确认") || bean.getOrder_status_name().equals("待生产") || bean.getOrder_status_name().equals("异常订单")) {
            holder.tvPlanTime.setVisibility(View.VISIBLE);
            holder.tvPlanTime.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.order_plan_time), bean.getPlan_project_time())));
        } else {
            holder.tvPlanTime.setVisibility(View.GONE);
        }
        holder.tvLocation.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.order_location), bean.getLocation())));
        // The cube value is joined to an empty string so that it fills the format as text.
        holder.tvCube.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.order_cube), "" + bean.getProject_cube())));
        // Progress shows only for order_status 4. Total and current are cast to int, so if they
        // hold fractions, 10.8 and 5.9 become a max of 10 and a progress of 5.
        holder.progressBar.setVisibility(bean.getOrder_status() == 4 ? View.VISIBLE : View.GONE);
        holder.progressBar.setMax((int) bean.getTotal());
        holder.progressBar.setProgress((int) bean.getCurrent());

        // The error line is hidden on every bind, and its text is still filled below from the
        // exception reason.
        holder.tvError.setVisibility(View.GONE);
        holder.tvStatus.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.order_status), bean.getOrder_status_name())));
        holder.tvError.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.order_error), bean.getException_reason())));
        holder.tvGrade.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.order_grade), bean.getGrade())));
        holder.tvPosition.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.order_position), bean.getSite_name())));
        holder.tvProjectName.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.order_project_name), bean.getProject_name())));
        // The modify and cancel status labels each show only when their name is non-empty, and
        // they show that name unchanged.
        if (!TextUtils.isEmpty(bean.getModify_status_name())) {
            holder.tvModifyStatus.setVisibility(View.VISIBLE);
            holder.tvModifyStatus.setText(bean.getModify_status_name());
        } else {
            holder.tvModifyStatus.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getCancel_status_name())) {
            holder.tvCancelStatus.setVisibility(View.VISIBLE);
            holder.tvCancelStatus.setText(bean.getCancel_status_name());
        } else {
            holder.tvCancelStatus.setVisibility(View.GONE);
        }
        // This check runs after the time lines above. For a "已完成" order whose process status is
        // "未生产" or "未响应", it hides the predicted-time line that was just shown and sets the
        // matching badge. getProcess_status must not be null here.
        if (bean.getOrder_status_name().equals("已完成")) {
            if (bean.getProcess_status().equals("未生产")) {
                holder.ivStatus.setBackground(context.getDrawable(R.mipmap.weishengchan));
                holder.tvYJTime.setVisibility(View.GONE);
            } else if (bean.getProcess_status().equals("未响应")) {
                holder.ivStatus.setBackground(context.getDrawable(R.mipmap.weixiangying));
                holder.tvYJTime.setVisibility(View.GONE);
            } else {
                // Clearing the background in every other case keeps a recycled row from showing a
                // badge left over from an earlier order.
                holder.ivStatus.setBackground(null);
            }
        } else {
            holder.ivStatus.setBackground(null);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tvPlanTime;//计划浇筑时间
        TextView tvYJTime;//预计送达
        TextView tvPSTime;//配送时间
        TextView tvProjectName, tvPosition, tvGrade;
        TextView tvLocation, tvCube, tvStatus;
        ProgressBar progressBar;
        TextView tvError;
        TextView tvCui;
        TextView tvModifyStatus, tvCancelStatus;
        ImageView ivStatus;
    }

    /**
     * Callback for the reminder button, and reminder receives the clicked row's order id.
     */
    public interface clickListener {
        void reminder(int orderId);
    }
}
