/*
 * Backs a plan list with one row per PlanListModel.InfoBean, showing time, project name, position,
 * method, grade and cube volume. Each label is a fixed literal prefix joined to the bean's value,
 * so a null value shows as the text null after the prefix.
 */
package com.alrovio.xbjs.htz.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.model.PlanListModel;

import java.util.List;

public class PlanListAdapter extends BaseAdapter {

    private Context context;
    private List<PlanListModel.InfoBean> datas;

    /**
     * Keeps the caller's list by reference, so changes to it show after notifyDataSetChanged.
     */
    public PlanListAdapter(Context context, List<PlanListModel.InfoBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list reads as zero rows, so getItem and getView are never reached for it.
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
        // The holder is built and tagged only on first inflation, and recycled views reuse its six
        // looked-up TextViews.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_plan, null);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvCube = convertView.findViewById(R.id.tv_cube);
            holder.tvGrade = convertView.findViewById(R.id.tv_grade);
            holder.tvMethod = convertView.findViewById(R.id.tv_method);
            holder.tvPosition = convertView.findViewById(R.id.tv_position);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PlanListModel.InfoBean bean = datas.get(position);
        // Every field is overwritten on each bind, so no value from a recycled row survives.
        holder.tvTime.setText("计划时间:" + bean.getProject_time());
        holder.tvName.setText("工程名称:" + bean.getProject_name());
        holder.tvPosition.setText("部位:" + bean.getPosition());
        holder.tvMethod.setText("方式:" + bean.getPouring_method());
        holder.tvGrade.setText("标号:" + bean.getGrade());
        holder.tvCube.setText("方量:" + bean.getProject_cube());
        return convertView;
    }

    private static class ViewHolder {
        TextView tvTime, tvName, tvPosition, tvMethod, tvGrade, tvCube;
    }
}
