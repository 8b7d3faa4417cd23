/*
 * Backs a status menu list in which each row shows a status name, its count when that count is
 * non-zero, and a selected or unselected look. The row at currentIndex gets the select drawable,
 * the primary text color and a white background. All other rows get the unselect drawable, grey
 * text and a light grey background.
 */
package com.alrovio.xbjs.htz.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.model.OrderStatusListModel;

import java.util.List;

public class OrderStatusAdapter extends BaseAdapter {

    private Context context;
    private List<OrderStatusListModel.InfoBean> datas;

    public OrderStatusAdapter(Context context, List<OrderStatusListModel.InfoBean> datas) {
        this.context = context;
        this.datas = datas;
        // Both drawables are loaded once here and shared by every row, rather than read from
        // resources on each bind.
        selectDrawable = context.getResources().getDrawable(R.drawable.shape_index_item);
        unSelectDrawable = context.getResources().getDrawable(R.drawable.shape_index_item_unselect);
    }

    /**
     * Position of the highlighted row, which starts at 0, so the first row looks selected until
     * the index changes.
     */
    private int currentIndex = 0;

    /**
     * Only stores the index, so rows repaint on their next getView, for example after
     * notifyDataSetChanged.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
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

    Drawable selectDrawable;
    Drawable unSelectDrawable;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_left_listview, null);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvNum = convertView.findViewById(R.id.tv_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderStatusListModel.InfoBean bean = datas.get(position);
        holder.tvName.setText(bean.getStatus_name());
        if (bean.getNum() != 0) {
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.tvNum.setText(bean.getNum() + "");
        } else {
            // INVISIBLE rather than GONE keeps the count's space in the layout when the count is
            // zero.
            holder.tvNum.setVisibility(View.INVISIBLE);
        }
        // Both branches set the drawable, the text color and the background, since a recycled row
        // may have been the selected one.
        if (currentIndex == position) {
            holder.tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(selectDrawable, null, null, null);
            holder.tvName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(unSelectDrawable, null, null, null);
            holder.tvName.setTextColor(Color.parseColor("#333333"));
            convertView.setBackgroundColor(Color.parseColor("#F3F5F7"));
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;
        TextView tvNum;
    }
}
