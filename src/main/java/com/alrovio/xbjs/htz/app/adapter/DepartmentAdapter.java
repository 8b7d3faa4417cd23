/*
 * Binds a list of department beans to rows of item_department, showing each name and marking one
 * chosen position. The caller sets the chosen position with setCurrentIndex and then asks the list
 * to redraw. getView reads that index on every bind, so the mark follows the index and not
 * whichever view was recycled.
 */
package com.alrovio.xbjs.htz.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.model.UserInfoModel;

import java.util.List;

/**
 * Department picker rows. The current row gets the primary text colour and a ticked mark.
 */
public class DepartmentAdapter extends BaseAdapter {

    private Context context;
    private List<UserInfoModel.DepartmentListBean> datas;

    /**
     * -1 matches no position, so no row is marked until setCurrentIndex is called. Any index
     * outside 0..count-1 has the same effect.
     */
    private int currentIndex = -1;

    public DepartmentAdapter(Context context, List<UserInfoModel.DepartmentListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Does not redraw. Call notifyDataSetInvalidated/Changed afterwards to move the highlight.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of throwing here.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only names a department while the list keeps
        // its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates its layout and caches the two child views in a ViewHolder on its tag.
        // A recycled row reuses that holder and skips findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_department, null);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.ivCheck = convertView.findViewById(R.id.iv_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(datas.get(position).getName());
        // Both branches set colour and tick, because a recycled row may have been the current one.
        if (currentIndex == position) {
            holder.tvName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.ivCheck.setSelected(true);
        } else {
            holder.tvName.setTextColor(Color.parseColor("#333333"));
            holder.ivCheck.setSelected(false);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;
        ImageView ivCheck;
    }
}
