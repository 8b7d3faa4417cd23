/*
 * Adapter for evaluation records. Each row shows the site, location, volume with its unit, opening
 * time, the evaluating and evaluated parties, optional text, one read-only rating row per scored
 * item, and the first photo. Rating rows are rebuilt on every bind. A click on the photo goes to
 * the picClick callback set by the caller. The label beside the counterpart's name depends on the
 * role of the user held in AppContext.
 */
package com.alrovio.xbjs.htz.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.model.CommentDetailModel;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CommentDetailAdapter extends BaseAdapter {

    private Context context;
    private List<CommentDetailModel.InfoBean> datas;
    /**
     * Optional; photo clicks are ignored while it is null.
     */
    private picClick click;

    public CommentDetailAdapter(Context context, List<CommentDetailModel.InfoBean> datas) {
        this.context = context;
        this.datas = datas;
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

    public void setClick(picClick click) {
        this.click = click;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_comment_detail, null);
            viewHolder = new ViewHolder();
            viewHolder.tvComment = convertView.findViewById(R.id.tv_comment);
            viewHolder.tvCube = convertView.findViewById(R.id.tv_cube);
            viewHolder.tvLocation = convertView.findViewById(R.id.tv_location);
            viewHolder.tvSite = convertView.findViewById(R.id.tv_site);
            viewHolder.tvTime = convertView.findViewById(R.id.tv_time);
            viewHolder.llComment = convertView.findViewById(R.id.ll_comment);
            viewHolder.ivPic = convertView.findViewById(R.id.iv_pic);
            viewHolder.tvMe = convertView.findViewById(R.id.tv_me1);
            viewHolder.tvYou = convertView.findViewById(R.id.tv_you1);
            viewHolder.tvRoleTip = convertView.findViewById(R.id.tv_role_tip);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CommentDetailModel.InfoBean bean = datas.get(position);
        viewHolder.tvSite.setText(bean.getSite_name());
        viewHolder.tvLocation.setText(bean.getLocation());
        // Appends the unit text to the raw value, so a volume of 12 is shown as 12 followed by the
        // unit.
        viewHolder.tvCube.setText(bean.getProject_cube() + "立方米");
        viewHolder.tvTime.setText(bean.getOpening_time());
        // Null or empty text hides the comment. The VISIBLE branch is needed because a recycled
        // row may have been hidden by an earlier item.
        if (TextUtils.isEmpty(bean.getText())) {
            viewHolder.tvComment.setVisibility(View.GONE);
        } else {
            viewHolder.tvComment.setVisibility(View.VISIBLE);
            viewHolder.tvComment.setText(bean.getText());
        }
        viewHolder.tvMe.setText(bean.getEvaluate_party());
        viewHolder.tvYou.setText(bean.getEvaluated_party());
        int size = bean.getContent().size();
        // Recycled rows still hold the previous item's rating rows, so they are cleared before one
        // row per content entry is inflated again.
        viewHolder.llComment.removeAllViews();
        for (int i = 0; i < size; i++) {
            View item = View.inflate(context, R.layout.item_comment_config, null);
            TextView tv = item.findViewById(R.id.tv_name);
            XLHRatingBar ratingBar = item.findViewById(R.id.ratingBar);
            tv.setText(bean.getContent().get(i).getItem_name() + ":");
            ratingBar.setEnabled(false);
            // The score arrives as a string and is parsed, so "4" gives 4.0f; a non-numeric score
            // throws NumberFormatException. The bar is disabled above, so it only displays the
            // score.
            ratingBar.setRating(Float.parseFloat(bean.getContent().get(i).getScore()));
            viewHolder.llComment.addView(item);
        }
        // Only the first picture is shown, and an empty list hides the image. Both branches set
        // the visibility because rows are recycled.
        if (bean.getPic().size() > 0) {
            viewHolder.ivPic.setVisibility(View.VISIBLE);
            viewHolder.ivPic.setImageURI(Uri.parse(bean.getPic().get(0)));
        } else {
            viewHolder.ivPic.setVisibility(View.GONE);
        }
        // A new listener replaces the old one on every bind and holds this row's bean, so a click
        // reports this item's first picture path.
        viewHolder.ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.pic(bean.getPic().get(0));
                }
            }
        });
        // Needs a user model in AppContext with user info set. CUSTOMER gets the first label and
        // every other role gets the second.
        if (AppContext.getInstance().getModel().getUser_info().getRole_type().equals("CUSTOMER")) {
            viewHolder.tvRoleTip.setText("预拌厂名称");
        } else {
            viewHolder.tvRoleTip.setText("客户名称");
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tvSite;
        TextView tvLocation;
        TextView tvCube;
        TextView tvTime;
        LinearLayout llComment;
        TextView tvComment;
        SimpleDraweeView ivPic;
        TextView tvRoleTip;

        TextView tvMe;
        TextView tvYou;
    }

    /**
     * Receives the path string of the clicked photo, which is the first entry of the row's pic
     * list.
     */
    public interface picClick {
        void pic(String path);
    }
}
