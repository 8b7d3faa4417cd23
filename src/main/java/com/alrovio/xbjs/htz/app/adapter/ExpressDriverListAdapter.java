/*
 * Lists drivers, one row per entry of the held list, in the item_express_driver layout, showing
 * each entry's user name, mobile and driving licence. getView reuses recycled rows through a
 * ViewHolder kept in the view tag. Each text comes from a format resource filled by String.format
 * and rendered with Html.fromHtml. A null list shows as an empty view.
 */
package com.alrovio.xbjs.htz.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.model.DriverManagerModel;

import java.util.List;

public class ExpressDriverListAdapter extends BaseAdapter {
    private Context context;
    private List<DriverManagerModel.InfoBean> datas;

    public ExpressDriverListAdapter(Context context, List<DriverManagerModel.InfoBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // Null counts as empty, so the list view asks for no rows until a list is given.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions and change when entries move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row is inflated and its children looked up only when there is nothing to recycle;
        // otherwise the holder cached in the tag is reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_express_driver, null);
            holder = new ViewHolder();
            holder.tvDriverName = convertView.findViewById(R.id.tv_express_driver_name);
            holder.tvDriverPhone = convertView.findViewById(R.id.tv_express_driver_phone);
            holder.tvDriverLicence = convertView.findViewById(R.id.tv_express_driver_licence);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DriverManagerModel.InfoBean bean = datas.get(position);
        // All three fields are rewritten on every call, so nothing from a recycled row's previous
        // driver stays on screen.
        holder.tvDriverName.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.express_driver_name), bean.getUser_name())));
        holder.tvDriverPhone.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.express_driver_phone), bean.getMobile())));
        holder.tvDriverLicence.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.express_driver_licence), bean.getDriving_licence())));

        return convertView;
    }

    private static class ViewHolder {
        TextView tvDriverName;
        TextView tvDriverPhone;
        TextView tvDriverLicence;
    }
}
