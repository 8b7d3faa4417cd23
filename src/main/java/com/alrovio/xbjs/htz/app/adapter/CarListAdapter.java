/*
 * Adapter for a list of cars that shows each car's plate number. It picks the car image from the
 * car's status: the image is car_p when the status equals "闲置中", and car_n for any other value.
 */
package com.alrovio.xbjs.htz.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.model.CarListModel;

import java.util.List;

public class CarListAdapter extends BaseAdapter {

    private Context context;
    private List<CarListModel.InfoBean> datas;

    private int currentIndex = -1;

    public CarListAdapter(Context context, List<CarListModel.InfoBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are never asked for a position
        // in that case.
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
        // View-holder pattern: views are found once when a row is inflated and cached in the tag,
        // so recycled rows skip findViewById.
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

        // This is an exact string match; any other status value, even a slightly different one,
        // gets car_n. Both branches set the image, so a recycled row never keeps the image of a
        // previous car.
        if (bean.getStatus().equals("闲置中")) {
            viewHolder.ivCar.setBackgroundResource(R.mipmap.car_p);
        } else {
            viewHolder.ivCar.setBackgroundResource(R.mipmap.car_n);
        }
        return convertView;
    }

    /**
     * Caches the views of one inflated item_car row; flCar is looked up but not used in binding.
     */
    private static class ViewHolder {
        TextView tvName;
        FrameLayout flCar;
        ImageView ivCar;
    }
}
