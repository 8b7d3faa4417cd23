/*
 * Shows the evaluations of one order in two tabs. The "me" tab shows the evaluation whose
 * evaluate_role matches the current user's role, and the "you" tab shows one from any other role.
 * initView reads the order, plant and project ids from the intent, inflates one data view and one
 * empty view, and loads the evaluations with commentDetail. The result is split into meBean and
 * youBean and the "me" tab is shown. The tab handlers swap the same data view between the two
 * beans, and setData refills it every time.
 */
package com.alrovio.xbjs.htz.app.ui.workspace;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.model.CommentDetailModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.ui.index.driver.ShowPhotoActivity;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.BindView;
import butterknife.OnClick;

public class OrderCommentDetailActivity extends BaseActivity {


    @BindView(R.id.tv_me)
    TextView tvMe;
    @BindView(R.id.tv_you)
    TextView tvYou;
    @BindView(R.id.ll_contain)
    LinearLayout llContainer;
    /**
     * These ids come from intent extras and default to 0 when a key is absent.
     */
    int orderId;
    int plantId;
    int projectId;

    /**
     * Label of the tab that is highlighted right now. Each click handler compares against it to
     * ignore a tap on the tab already selected.
     */
    TextView tvCacheView;

    /**
     * Inflated once and reused. llContainer holds only one of the two at a time, and both tabs
     * share dataView, so setData has to reset every part it touches.
     */
    View dataView;
    View emptyView;
    TextView tvSite;
    TextView tvLocation;
    TextView tvCube;
    TextView tvTime;
    TextView tvComment;
    LinearLayout llComment;
    SimpleDraweeView ivPic;
    ImageView ivEmpty;
    TextView tvEmpty;
    TextView tvMe1;
    TextView tvYou1;
    TextView tvRoleTip;

    /**
     * The current user's role, captured once in initView and used to sort evaluations into the two
     * sides.
     */
    private String currentRole;
    /**
     * A null value means that side has no evaluation. If several evaluations fall on one side, the
     * last one in the list wins.
     */
    private CommentDetailModel.InfoBean youBean;
    private CommentDetailModel.InfoBean meBean;

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("评价详情");
    }

    @Override
    protected void initView() {

        orderId = getIntent().getExtras().getInt("order_id", 0);
        plantId = getIntent().getExtras().getInt("plant_id", 0);
        projectId = getIntent().getExtras().getInt("project_id", 0);

        currentRole = AppContext.getInstance().getModel().getUser_info().getRole_type();
        // The "me" tab starts highlighted to match the content getData shows first.
        tvMe.setTextColor(Color.parseColor("#0180cd"));
        tvCacheView = tvMe;

        dataView = View.inflate(this, R.layout.item_comment_detail, null);
        emptyView = View.inflate(this, R.layout.view_empty, null);

        tvComment = dataView.findViewById(R.id.tv_comment);
        tvCube = dataView.findViewById(R.id.tv_cube);
        tvLocation = dataView.findViewById(R.id.tv_location);
        tvSite = dataView.findViewById(R.id.tv_site);
        tvTime = dataView.findViewById(R.id.tv_time);
        llComment = dataView.findViewById(R.id.ll_comment);
        ivPic = dataView.findViewById(R.id.iv_pic);
        tvMe1 = dataView.findViewById(R.id.tv_me1);
        tvYou1 = dataView.findViewById(R.id.tv_you1);
        tvRoleTip = dataView.findViewById(R.id.tv_role_tip);

        ivEmpty = emptyView.findViewById(R.id.iv_default);
        ivEmpty.setImageResource(R.mipmap.state_no_data);
        tvEmpty = emptyView.findViewById(R.id.tv_tip);
        tvEmpty.setText("暂无评价");


        // Both callbacks in getData clear this loading indicator.
        showLoading();

        getData();
    }

    private void getData() {

        // The ids are passed as order, project, plant, which differs from the order in which the
        // fields are declared.
        NetRequest.getInstance()
                .commentDetail(orderId, projectId, plantId, 0, 1, 10)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<CommentDetailModel>() {
                    @Override
                    public void onSuccess(CommentDetailModel model) {

                        // For example, with a current role of CUSTOMER and two evaluations whose
                        // roles are CUSTOMER and something else, the first goes to meBean and the
                        // second to youBean.
                        if (model != null && model.getInfo() != null && model.getInfo().size() > 0) {
                            for (int i = 0; i < model.getInfo().size(); i++) {
                                CommentDetailModel.InfoBean bean = model.getInfo().get(i);
                                if (bean.getEvaluate_role().equals(currentRole)) {
                                    meBean = bean;
                                } else {
                                    youBean = bean;
                                }
                            }
                        }

                        // Whatever the response was, the "me" side is rendered, or the empty view
                        // if it is null.
                        llContainer.removeAllViews();
                        if (meBean == null) {
                            llContainer.addView(emptyView);
                        } else {
                            llContainer.addView(dataView);
                            setData(meBean);
                        }

                        disLoading();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        disLoading();
                    }
                });

    }

    private void setData(final CommentDetailModel.InfoBean bean) {

        tvSite.setText(bean.getSite_name());
        tvLocation.setText(bean.getLocation());
        // Appends the cubic-metre unit text, so a value of 12 shows as "12立方米".
        tvCube.setText(bean.getProject_cube() + "立方米");
        tvTime.setText(bean.getOpening_time());
        // Empty or null comment text hides the view rather than showing a blank line.
        if (TextUtils.isEmpty(bean.getText())) {
            tvComment.setVisibility(View.GONE);
        } else {
            tvComment.setVisibility(View.VISIBLE);
            tvComment.setText(bean.getText());
        }
        tvMe1.setText(bean.getEvaluate_party());
        tvYou1.setText(bean.getEvaluated_party());

        // The rating rows are rebuilt from scratch each time, so switching tabs replaces the rows
        // instead of adding more.
        int size = bean.getContent().size();
        llComment.removeAllViews();
        for (int i = 0; i < size; i++) {
            View configView = View.inflate(this, R.layout.item_comment_config, null);
            TextView tvName = configView.findViewById(R.id.tv_name);
            XLHRatingBar mRatingBar = configView.findViewById(R.id.ratingBar);
            tvName.setText(bean.getContent().get(i).getItem_name() + ":");

            // Disabled so the bar only displays the score. The score string has to be numeric:
            // "4.5" shows as 4.5.
            mRatingBar.setEnabled(false);
            mRatingBar.setRating(Float.parseFloat(bean.getContent().get(i).getScore()));
            llComment.addView(configView);
        }

        // Only the first picture is shown. The click listener below is set even when the picture
        // is hidden, but a GONE view receives no clicks.
        if (bean.getPic().size() > 0) {
            ivPic.setVisibility(View.VISIBLE);
            ivPic.setImageURI(Uri.parse(bean.getPic().get(0)));
        } else {
            ivPic.setVisibility(View.GONE);
        }
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderCommentDetailActivity.this, ShowPhotoActivity.class);
                // Opens the full picture screen with the first picture's URI under the "uri" key.
                intent.putExtra("uri", bean.getPic().get(0));
                startActivity(intent);
            }
        });

        // The role is read again from the user model. Customers see the label for the plant name,
        // and every other role sees the label for the customer name.
        if (AppContext.getInstance().getModel().getUser_info().getRole_type().equals("CUSTOMER")) {
            tvRoleTip.setText("预拌厂名称");
        } else {
            tvRoleTip.setText("客户名称");
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_order_comment_detail;
    }

    /**
     * Swaps the highlight colours, records tvMe as selected, and renders meBean, or the empty view
     * if it is null.
     */
    @OnClick(R.id.tv_me)
    public void meClick() {

        if (tvCacheView == tvMe) {
            return;
        }
        tvCacheView.setTextColor(Color.parseColor("#333333"));
        tvMe.setTextColor(Color.parseColor("#0180cd"));
        tvCacheView = tvMe;
        llContainer.removeAllViews();
        if (meBean == null) {
            llContainer.addView(emptyView);
        } else {
            llContainer.addView(dataView);
            setData(meBean);
        }
    }

    /**
     * Mirrors meClick for the other side, rendering youBean.
     */
    @OnClick({R.id.tv_you})
    public void youClick() {
        if (tvCacheView == tvYou) {
            return;
        }
        tvCacheView.setTextColor(Color.parseColor("#333333"));
        tvYou.setTextColor(Color.parseColor("#0180cd"));
        tvCacheView = tvYou;
        llContainer.removeAllViews();
        if (youBean == null) {
            llContainer.addView(emptyView);
        } else {
            llContainer.addView(dataView);
            setData(youBean);
        }
    }
}
