/*
 * Lists plants, one row per entry of the held list, in the item_express_plant layout, showing each
 * entry's plant name, phone and add time. getView reuses recycled rows through a ViewHolder kept
 * in the view tag. Each text is built by filling a format resource with String.format and
 * rendering it with Html.fromHtml.
 */
package com.alrovio.xbjs.htz.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.model.ExpressPlantListModel;

import java.util.List;

public class ExpressPlantListAdapter extends BaseAdapter {
    private Context context;
    private List<ExpressPlantListModel.InfoBean> datas;

    public ExpressPlantListAdapter(Context context, List<ExpressPlantListModel.InfoBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so nothing is drawn until entries are supplied.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The layout is inflated only when no recycled row is offered; after that, the holder
            // in the tag spares repeated findViewById calls.
            convertView = View.inflate(context, R.layout.item_express_plant, null);
            holder = new ViewHolder();
            holder.tvPlantName = convertView.findViewById(R.id.tv_express_plant_name);
            holder.tvPlantPhone = convertView.findViewById(R.id.tv_express_plant_phone);
            holder.tvPlantTime = convertView.findViewById(R.id.tv_express_plant_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExpressPlantListModel.InfoBean bean = datas.get(position);
        // All three lines are rewritten on each call, so a recycled row shows only the current
        // plant.
        holder.tvPlantName.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.express_plant_name), bean.getPlant_name())));
        holder.tvPlantPhone.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.express_plant_phone), bean.getPlant_phone())));
        holder.tvPlantTime.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.express_plant_time), bean.getAdd_time())));

        return convertView;
    }

    private static class ViewHolder {
        TextView tvPlantName;
        TextView tvPlantPhone;
        TextView tvPlantTime;
    }
}
