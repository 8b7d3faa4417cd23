/*
 * Lists express entries, one row each, in the item_express layout, showing name, available car
 * count, leader name and leader mobile. getView caches child views in a ViewHolder tag and fills
 * each one from a format resource through String.format and Html.fromHtml. The phone line gets the
 * tips text appended in parentheses only when that text equals "待注册".
 */
package com.alrovio.xbjs.htz.app.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.model.PlantExpressListModel;

import java.util.List;

public class ExpressListAdapter extends BaseAdapter {

    private Context context;
    private List<PlantExpressListModel.InfoBean> datas;

    public ExpressListAdapter(Context context, List<PlantExpressListModel.InfoBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing here.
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
            // The layout is inflated only for a fresh row; recycled rows reuse the holder stored
            // with setTag.
            convertView = View.inflate(context, R.layout.item_express, null);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_express_name);
            holder.tvCars = convertView.findViewById(R.id.tv_express_cars);
            holder.tvCarName = convertView.findViewById(R.id.tv_express_car_name);
            holder.tvCarPhone = convertView.findViewById(R.id.tv_express_car_phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PlantExpressListModel.InfoBean bean = datas.get(position);
        holder.tvName.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.express_name), bean.getExpress_name())));
        // Appending "" turns the car count into a String before formatting, so a count of 3 is
        // passed as "3".
        holder.tvCars.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.express_cars), bean.getAvailable_car_nums() + "")));
        holder.tvCarName.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.express_car_name), bean.getLeader_name())));
        // TextUtils.isEmpty catches null or empty tips first, so equals never runs on null. With
        // tips "待注册" the phone line is followed by "(待注册)"; with any other tips only the phone
        // line shows.
        if (!TextUtils.isEmpty(bean.getTips()) && bean.getTips().equals("待注册")) {
            holder.tvCarPhone.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.express_car_phone), bean.getLeader_mobile())) + "(" + bean.getTips() + ")");

        } else {
            holder.tvCarPhone.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.express_car_phone), bean.getLeader_mobile())));

        }
        // The row is returned with every field rewritten, so a recycled view shows only this
        // entry.
        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;
        TextView tvCars;
        TextView tvCarName;
        TextView tvCarPhone;
    }
}
