/*
 * Lists members, one row per entry of the held list, in the item_member_list layout, showing user
 * name, phone, department name and status name. getView reuses recycled rows through a ViewHolder
 * kept in the view tag. Each line is filled by putting the entry's value into a format resource
 * with String.format, then rendering it with Html.fromHtml.
 */
package com.alrovio.xbjs.htz.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.model.MemberListModel;

import java.util.List;

/**
 * @describe 用户列表
 */

public class MemberListAdapter extends BaseAdapter {
    private Context context;
    private List<MemberListModel.InfoBean> datas;

    public MemberListAdapter(Context context, List<MemberListModel.InfoBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows; getItem and getView assume a list is present.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change when members are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflation and child lookups run only for a fresh row; recycled rows reuse the holder
            // stored in their tag.
            convertView = View.inflate(context, R.layout.item_member_list, null);
            holder = new ViewHolder();
            // The member fields use view ids named tv_project_*: the name goes to tv_project_name
            // and the phone to tv_project_number.
            holder.tvName = convertView.findViewById(R.id.tv_project_name);
            holder.tvPhone = convertView.findViewById(R.id.tv_project_number);
            // tvDepartment, bound to tv_project_time, shows the department name set below.
            holder.tvDepartment = convertView.findViewById(R.id.tv_project_time);
            holder.tvStatus = convertView.findViewById(R.id.tv_project_status);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MemberListModel.InfoBean bean = datas.get(position);
        // All four lines are rewritten on every call, so a recycled row never keeps the previous
        // member's text.
        holder.tvName.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.member_list_item_name), bean.getUser_name())));
        holder.tvPhone.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.member_list_item_phone), bean.getPhone())));
        holder.tvDepartment.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.member_list_item_ks), bean.getDepartment_name())));
        holder.tvStatus.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.member_list_item_status), bean.getStatus_name())));
        return convertView;
    }

    /**
     * Public and static, but its fields are package-private, so only code in this package can read
     * the cached views.
     */
    public static class ViewHolder {
        TextView tvName;
        TextView tvPhone;
        TextView tvDepartment;
        TextView tvStatus;
    }
}
