/*
 * Backs the project list, where each row shows project name, cumulative production, company name,
 * add time, person count and contract number, each filled through an HTML format string. Lines
 * whose value is empty are hidden. The background marks status, with 1 giving white and any other
 * value a light grey. The person count line is hidden for any user whose role type is not
 * "CUSTOMER".
 */
package com.alrovio.xbjs.htz.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.model.ProjectListModel;

import java.util.List;

public class ProjectListAdapter extends BaseAdapter {

    private List<ProjectListModel.InfoBean> datas;
    private Context context;

    public ProjectListAdapter(List<ProjectListModel.InfoBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_project_list, null);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_project_name);
            holder.tvNumber = convertView.findViewById(R.id.tv_project_number);
            holder.tvCompany = convertView.findViewById(R.id.tv_project_time);
            holder.tvContract = convertView.findViewById(R.id.tv_project_contract);
            holder.llback = convertView.findViewById(R.id.ll_back);
            holder.tvAddTime = convertView.findViewById(R.id.tv_time);
            holder.tvPersonNumber = convertView.findViewById(R.id.tv_person_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProjectListModel.InfoBean bean = datas.get(position);
        // Set in both branches because rows are recycled, with status 1 giving white and any other
        // value #F0F3F9.
        if (bean.getStatus() != 1){
            holder.llback.setBackgroundColor(Color.parseColor("#F0F3F9"));
        }else {
            holder.llback.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        holder.tvName.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.project_list_item_name), bean.getProject_name())));
        // An empty or null production value hides its line. The text is still filled below, so
        // showing it again needs only the visibility change.
        if (TextUtils.isEmpty(bean.getCumulative_production())) {
            holder.tvNumber.setVisibility(View.GONE);
        } else {
            holder.tvNumber.setVisibility(View.VISIBLE);
        }
        // The tvCompany line shows the company name through project_list_item_time, and hides when
        // that name is empty.
        if (TextUtils.isEmpty(bean.getCompany_name())) {
            holder.tvCompany.setVisibility(View.GONE);
        } else {
            holder.tvCompany.setVisibility(View.VISIBLE);
        }
        // Reads the role from AppContext's model on every bind, so the user info and its role type
        // must be non-null or this throws. Only roles other than "CUSTOMER" change this line, by
        // hiding it, and for "CUSTOMER" its visibility is left as it is.
        if (!AppContext.getInstance().getModel().getUser_info().getRole_type().equals("CUSTOMER")){
            holder.tvPersonNumber.setVisibility(View.GONE);
        }
        // The add time follows the same rule as the other optional lines: it is hidden when empty
        // and shown otherwise.
        if (TextUtils.isEmpty(bean.getAdd_time())) {
            holder.tvAddTime.setVisibility(View.GONE);
        } else {
            holder.tvAddTime.setVisibility(View.VISIBLE);
        }
        holder.tvAddTime.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.project_list_item_add_time), bean.getAdd_time())));
        // The person count is joined to an empty string so that it fills the format as text.
        holder.tvPersonNumber.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.project_list_item_person_number), bean.getPerson_nums() + "")));
        holder.tvNumber.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.project_list_item_number), bean.getCumulative_production())));
        holder.tvCompany.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.project_list_item_time), bean.getCompany_name())));
        holder.tvContract.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.project_list_item_contract), bean.getContract_no())));
        return convertView;
    }

    public static class ViewHolder {
        TextView tvName;
        TextView tvNumber;
        TextView tvCompany;
        TextView tvContract;
        TextView tvAddTime;
        TextView tvPersonNumber;
        LinearLayout llback;
    }
}
