package com.alrovio.xbjs.htz.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.model.WayBillItemListModel;

import java.util.List;

/**
 * Waybills under the trace map. The current row (whose track is drawn) is highlighted; the detail
 * label reports its row's bean through DetailClick.
 */
public class WayBillItemAdapter extends BaseAdapter {

    private Context context;
    private List<WayBillItemListModel.InfoBean> datas;
    private DetailClick click;

    /**
     * Defaults to the first row, the one whose track is loaded first.
     */
    private int currentIndex = 0;

    public WayBillItemAdapter(Context context, List<WayBillItemListModel.InfoBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Does not redraw. Call notifyDataSetInvalidated/Changed afterwards to move the highlight.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * The click may stay null; taps on the detail label are then ignored.
     */
    public void setClick(DetailClick click) {
        this.click = click;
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
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_way_bill_trace, null);
            holder = new ViewHolder();
            holder.tvCarNo = convertView.findViewById(R.id.tv_car_no);
            holder.tvStatus = convertView.findViewById(R.id.tv_status);
            holder.tvDetail = convertView.findViewById(R.id.tv_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final WayBillItemListModel.InfoBean bean = datas.get(position);
        holder.tvCarNo.setText("车牌号:" + bean.getCar_no());
        holder.tvStatus.setText(bean.getStatus_name());
        // A new listener on every bind, so a recycled row reports the bean it now shows.
        holder.tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.click(bean);
                }
            }
        });
        // Both branches set colour and background, because a recycled row may have been the
        // current one.
        if (currentIndex == position) {
            holder.tvCarNo.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.tvCarNo.setTextColor(Color.parseColor("#333333"));
            convertView.setBackgroundColor(Color.parseColor("#F3F5F7"));
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tvCarNo;
        TextView tvStatus;
        TextView tvDetail;
    }

    public interface DetailClick {
        void click(WayBillItemListModel.InfoBean model);
    }
}
