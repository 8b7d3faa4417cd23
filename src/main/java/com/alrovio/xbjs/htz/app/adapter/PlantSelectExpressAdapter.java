/*
 * Renders each haulier bean into an item_select_express row: two HTML-formatted labels built from
 * string resources, and a tick mirroring the bean's select flag. Views are recycled through a
 * ViewHolder in the tag, so every bind rewrites all three views.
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
import com.alrovio.xbjs.htz.app.model.PlantExpressListModel;

import java.util.List;

/**
 * Hauliers to pick when confirming production: name and available cars, with a tick that follows
 * each bean's select flag (the caller flips it and notifies).
 */
public class PlantSelectExpressAdapter extends BaseAdapter {

    private Context context;
    private List<PlantExpressListModel.InfoBean> datas;

    public PlantSelectExpressAdapter(Context context, List<PlantExpressListModel.InfoBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // Zero rows when the list is null.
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
            convertView = View.inflate(context, R.layout.item_select_express, null);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_express_name);
            holder.tvCars = convertView.findViewById(R.id.tv_express_cars);
            holder.ivCheck = convertView.findViewById(R.id.iv_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PlantExpressListModel.InfoBean bean = datas.get(position);
        // The express_name resource is a format string whose placeholder receives the haulier
        // name. The whole result is parsed as HTML, so markup in the resource, and any markup in
        // the name itself, is rendered rather than shown literally.
        holder.tvName.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.express_name), bean.getExpress_name())));
        // The car count is joined to "" so it fills a string placeholder.
        holder.tvCars.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.express_cars), bean.getAvailable_car_nums() + "")));
        // This is always set, true or false, so a recycled row drops a tick it showed for another
        // haulier.
        holder.ivCheck.setSelected(bean.isSelect());
        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;
        TextView tvCars;
        ImageView ivCheck;
    }
}
