/*
 * Lists project beans in item_select_project rows, each showing the project name and the customer
 * name through HTML-formatted resource strings, plus a tick taken from the bean's select flag. A
 * ViewHolder kept in the view's tag avoids repeated findViewById calls on recycled rows.
 */
package com.alrovio.xbjs.htz.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.model.ProjectListModel;

import java.util.List;

/**
 * Projects in the plant home's filter sheet: project and customer name, with a tick that follows
 * each bean's select flag (the caller flips it and notifies).
 */
public class SelectProjectListAdapter extends BaseAdapter {

    private List<ProjectListModel.InfoBean> datas;
    private Context context;

    /**
     * The list comes before the context, as in PlantProjectListAdapter.
     */
    public SelectProjectListAdapter(List<ProjectListModel.InfoBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A list that was never set shows as empty.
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
            // The view is inflated with no parent, so the XML root's layout size attributes are
            // dropped and the list applies its default params.
            convertView = View.inflate(context, R.layout.item_select_project, null);
            holder = new ViewHolder();
            holder.tvProjectName = convertView.findViewById(R.id.tv_project_name);
            holder.tvCompanyName = convertView.findViewById(R.id.tv_company_name);
            holder.ivCheck = convertView.findViewById(R.id.iv_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProjectListModel.InfoBean bean = datas.get(position);
        // Each label is a resource format string filled with the bean value and then parsed as
        // HTML, so a name containing markup characters is interpreted as markup too.
        holder.tvProjectName.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.plant_project_list_item_projectname), bean.getProject_name())));
        holder.tvCompanyName.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.plant_project_list_item_companyname), bean.getCompany_name())));
        // This is written on every bind so a recycled row never carries over the previous
        // project's tick state.
        holder.ivCheck.setSelected(bean.isSelect());
        return convertView;
    }

    private static class ViewHolder {
        TextView tvProjectName;
        TextView tvCompanyName;
        ImageView ivCheck;
    }
}
