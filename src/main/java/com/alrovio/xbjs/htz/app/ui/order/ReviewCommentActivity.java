/*
 * Displays the ratings received and given for an order, taken from two parcelable lists, receive
 * and give, in the intent's "bundle" extra. initView sorts each list by comment type into three
 * groups: express, plant and all other types. It shows only the section wrappers whose group has
 * entries and passes each non-empty group to addData together with its container. addData inflates
 * one read-only name-and-rating row per comment. All of this runs synchronously inside initView,
 * so the loading indicator is shown and hidden within the same call.
 */
package com.alrovio.xbjs.htz.app.ui.order;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.model.OrderDetailModel;
import com.example.xlhratingbar_lib.XLHRatingBar;

import java.util.ArrayList;
import java.util.List;

public class ReviewCommentActivity extends BaseActivity {


    /**
     * Section wrappers for received ratings, set to GONE when their group is empty.
     */
    LinearLayout llexpress2me;
    LinearLayout llplant2me;
    LinearLayout llcustomer2me;
    /**
     * Section wrappers for given ratings, handled the same way.
     */
    LinearLayout ll2express;
    LinearLayout ll2plant;
    LinearLayout ll2customer;
    /**
     * Containers that addData fills with rows; each sits inside one of the wrappers above.
     */
    LinearLayout llCommentExpress2Me;
    LinearLayout llComment2Express;
    LinearLayout llCommentPlant2Me;
    LinearLayout llComment2Plant;
    LinearLayout llCommentCustomer2Me;
    LinearLayout llComment2Customer;
    /**
     * Given and received comments read from the bundle's "give" and "receive" keys.
     */
    private ArrayList<OrderDetailModel.CommentBean> give;
    private ArrayList<OrderDetailModel.CommentBean> receive;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_review_comment;
    }

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("查看评价");
    }

    @Override
    protected void initView() {
        showLoading();
        // Without the bundle every section keeps its layout visibility and nothing is filled in.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            give = bundle.getParcelableArrayList("give");
            receive = bundle.getParcelableArrayList("receive");
            // An empty receive list skips this whole block, so its three wrappers keep their
            // layout visibility.
            if (receive.size() > 0) {
                List<OrderDetailModel.CommentBean> express2me = new ArrayList<>();
                List<OrderDetailModel.CommentBean> plant2me = new ArrayList<>();
                List<OrderDetailModel.CommentBean> customer2me = new ArrayList<>();
                for (int i = 0; i < receive.size(); i++) {
                    OrderDetailModel.CommentBean commentBean = receive.get(i);
                    String type = commentBean.getType();
                    // A switch on a String compares with equals, so type must be non-null; any
                    // type other than express or plant goes to the customer group.
                    switch (type) {
                        case "express":
                            express2me.add(commentBean);
                            break;
                        case "plant":
                            plant2me.add(commentBean);
                            break;
                        default:
                            customer2me.add(commentBean);
                            break;
                    }
                }
                // Example: types express, plant, express give two express rows and one plant row,
                // and the customer section is hidden.
                llexpress2me.setVisibility(express2me.size()>0?View.VISIBLE:View.GONE);
                llplant2me.setVisibility(plant2me.size()>0?View.VISIBLE:View.GONE);
                llcustomer2me.setVisibility(customer2me.size()>0?View.VISIBLE:View.GONE);

                if (express2me.size()>0){
                   addData(express2me,llCommentExpress2Me);
                }
                if (plant2me.size()>0){
                    addData(plant2me,llCommentPlant2Me);
                }
                if (customer2me.size()>0){
                    addData(customer2me,llCommentCustomer2Me);
                }
            }

            // An empty give list likewise leaves its three wrappers at their layout visibility.
            if (give.size() > 0) {
                List<OrderDetailModel.CommentBean> express2customer = new ArrayList<>();
                List<OrderDetailModel.CommentBean> plant2customer = new ArrayList<>();
                List<OrderDetailModel.CommentBean> customer2customer = new ArrayList<>();
                for (int i = 0; i < give.size(); i++) {
                    OrderDetailModel.CommentBean commentBean = give.get(i);
                    String type = commentBean.getType();
                    switch (type) {
                        case "express":
                            express2customer.add(commentBean);
                            break;
                        case "plant":
                            plant2customer.add(commentBean);
                            break;
                        default:
                            customer2customer.add(commentBean);
                            break;

                    }
                }
                ll2express.setVisibility(express2customer.size()>0?View.VISIBLE:View.GONE);
                ll2plant.setVisibility(plant2customer.size()>0?View.VISIBLE:View.GONE);
                ll2customer.setVisibility(customer2customer.size()>0?View.VISIBLE:View.GONE);

                if (express2customer.size()>0){
                    addData(express2customer,llComment2Express);
                }
                if (plant2customer.size()>0){
                    addData(plant2customer,llComment2Plant);
                }
                if (customer2customer.size()>0){
                    addData(customer2customer,llComment2Customer);
                }
            }
        }
        disLoading();
    }

    private void addData(List<OrderDetailModel.CommentBean> comments, LinearLayout container) {
        // Clears earlier rows so that a repeated call does not stack duplicates.
        container.removeAllViews();
        for (int i = 0; i < comments.size();i++){
            View row = View.inflate(this, R.layout.item_comment_config, null);
            TextView name = row.findViewById(R.id.tv_name);
            XLHRatingBar ratingBar = row.findViewById(R.id.ratingBar);
            name.setText(comments.get(i).getItem_name()+":");
            // Disabled so the bar only displays the score and ignores touches.
            ratingBar.setEnabled(false);
            // The score comes as text and is parsed, so "4.5" sets 4.5; it must be a valid float
            // string or parseFloat throws NumberFormatException.
            ratingBar.setRating(Float.parseFloat(comments.get(i).getScore()));
            container.addView(row);
        }
    }
}
