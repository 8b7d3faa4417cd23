/*
 * Backs a plant-side project list in which each row shows company name, project name, cumulative
 * production and contract number. Each value is formatted through an HTML string resource. The row
 * background marks status, with 1 giving white and any other value a light grey.
 */
package com.alrovio.xbjs.htz.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.model.ProjectListModel;

import java.util.List;

public class PlantProjectListAdapter extends BaseAdapter {

    private List<ProjectListModel.InfoBean> datas;
    private Context context;

    /**
     * The list comes first and the context second here, and the list is held by reference.
     */
    public PlantProjectListAdapter(List<ProjectListModel.InfoBean> datas, Context context) {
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
        // Views are looked up once per inflated row and reached later through the tagged holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_plant_project_list, null);
            holder = new ViewHolder();
            holder.tvCompanyName = convertView.findViewById(R.id.tv_company_name);
            holder.tvProjectName = convertView.findViewById(R.id.tv_project_name);
            holder.tvProjectNumber = convertView.findViewById(R.id.tv_project_number);
            holder.tvContract = convertView.findViewById(R.id.tv_project_contract);
            holder.llback = convertView.findViewById(R.id.ll_back);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProjectListModel.InfoBean bean = datas.get(position);
        // Both colors are set explicitly so that a recycled row never keeps the shade of a project
        // with another status. For example, status 0 or 2 gets #F0F3F9.
        if (bean.getStatus() != 1) {
            holder.llback.setBackgroundColor(Color.parseColor("#F0F3F9"));
        } else {
            holder.llback.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        // Each value is placed into its format string with String.format, and the result is parsed
        // by Html.fromHtml, so markup in the resource, and also in the value, is rendered.
        holder.tvCompanyName.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.plant_project_list_item_companyname), bean.getCompany_name())));
        holder.tvProjectName.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.plant_project_list_item_projectname), bean.getProject_name())));
        holder.tvProjectNumber.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.plant_project_list_item_projectnumber), bean.getCumulative_production())));
        // The contract line uses project_list_item_contract, the same resource the other project
        // list uses.
        holder.tvContract.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.project_list_item_contract), bean.getContract_no())));
        return convertView;
    }

    public static class ViewHolder {
        TextView tvCompanyName;
        TextView tvProjectName;
        TextView tvProjectNumber;
        TextView tvContract;
        LinearLayout llback;
    }
}
