/*
 * Shows the same car rows as CarListAdapter, but the image marks one selected row instead of a
 * car's status. The row whose position equals currentIndex gets car_p and every other row gets
 * car_n.
 */
package com.alrovio.xbjs.htz.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.model.CarListModel;

import java.util.List;

public class DriverCarListAdapter extends BaseAdapter {

    private Context context;
    private List<CarListModel.InfoBean> datas;

    /**
     * -1 means no row is selected, because positions start at 0.
     */
    private int currentIndex = -1;

    public DriverCarListAdapter(Context context, List<CarListModel.InfoBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Does not refresh the list itself; visible rows show the new selection only after they are
     * bound again, for example after notifyDataSetChanged.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // View-holder pattern: views are found once per inflated row and cached in the tag.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_car, null);
            viewHolder = new ViewHolder();
            viewHolder.tvName = convertView.findViewById(R.id.tv_name);
            viewHolder.flCar = convertView.findViewById(R.id.fl_car);
            viewHolder.ivCar = convertView.findViewById(R.id.iv_car);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CarListModel.InfoBean bean = datas.get(position);
        viewHolder.tvName.setText(bean.getCar_no());
        // Both branches set white text, so only the image differs. For example, with currentIndex
        // 2, row 2 gets car_p and rows 0, 1 and 3 get car_n.
        if (currentIndex == position) {
            viewHolder.tvName.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.ivCar.setBackgroundResource(R.mipmap.car_p);
        } else {
            viewHolder.tvName.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.ivCar.setBackgroundResource(R.mipmap.car_n);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;
        FrameLayout flCar;
        ImageView ivCar;
    }
}
