/*
 * Lets a user rate an order by groups of items and send the ratings with an optional remark and
 * picture. initView reads the order id and fetches a rating config; for each of up to three groups
 * returned it adds one named row with a rating bar and a matching bean whose score follows that
 * bar. The remark field and the picture upload write into a shared request map, and onClick adds
 * the combined beans under "items" and posts it all. A successful post posts a CommentEvent and
 * closes the screen.
 */
package com.alrovio.xbjs.htz.app.ui.order;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.CommentEvent;
import com.alrovio.xbjs.htz.app.model.CommentConfigModel;
import com.alrovio.xbjs.htz.app.model.UpdataHeadModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.widget.selectphoto.PictureSelector;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderCommentActivity extends BaseActivity {


    LinearLayout ll2Express;
    LinearLayout ll2Plant;
    LinearLayout ll2Customer;

    LinearLayout llExpressComment;
    LinearLayout llPlantComment;
    LinearLayout llCustomerComment;

    SimpleDraweeView ivPic;
    EditText etInput;
    TextView tvTip;

    /**
     * Beans of each rating group in the order their rows were added; datas is the combined list
     * that is sent.
     */
    private List<CommentBean> expressBeans = new ArrayList<>();
    private List<CommentBean> plantBeans = new ArrayList<>();
    private List<CommentBean> customerBeans = new ArrayList<>();
    private List<CommentBean> datas = new ArrayList<>();

    private int orderId = -1;
    private int MAX_LENGTH = 100;
    private boolean isInput = false;
    /**
     * Request body shared by every step: order_id from initView, remark from the text field, pic
     * from the upload and items from onClick.
     */
    private HashMap<String, Object> map = new HashMap<>();

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("订单评价");
    }

    @Override
    protected void initView() {

        // A missing orderId extra reads as 0, since Bundle.getInt returns 0 for an absent key.
        orderId = getIntent().getExtras().getInt("orderId");
        map.put("order_id", orderId);

        showLoading("获取评价配置");

        NetRequest.getInstance().commentConfig().compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<CommentConfigModel>() {
                    @Override
                    public void onSuccess(CommentConfigModel data) {
                        if (data != null) {

                            // A group's section is made visible only when the config holds at
                            // least one item for it.
                            if (data.getEXPRESS() != null && data.getEXPRESS().size() > 0) {
                                ll2Express.setVisibility(View.VISIBLE);
                                // Rows already in the container are removed first, so the
                                // container holds only this reply's rows.
                                llExpressComment.removeAllViews();
                                for (int i = 0; i < data.getEXPRESS().size(); i++) {
                                    CommentBean bean = new CommentBean();
                                    bean.id = data.getEXPRESS().get(i).getId();
                                    bean.item_name = data.getEXPRESS().get(i).getName();
                                    bean.type = "EXPRESS";
                                    // Starts at 5, so an item whose bar is never touched is sent
                                    // with 5.
                                    bean.score = 5;
                                    View view = View.inflate(OrderCommentActivity.this, R.layout.item_comment_config, null);
                                    TextView tvName = view.findViewById(R.id.tv_name);
                                    XLHRatingBar ratingBar = view.findViewById(R.id.ratingBar);
                                    tvName.setText(data.getEXPRESS().get(i).getName() + ":");
                                    ratingBar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
                                        @Override
                                        public void onChange(float RatingCount, int Tag) {
                                            // Fractions round up, so a rating of 3.5 is stored as
                                            // 4.
                                            bean.score = (int) Math.ceil(RatingCount);
                                        }
                                    });
                                    llExpressComment.addView(view);
                                    expressBeans.add(bean);
                                }
                            }

                            if (data.getPLANT() != null && data.getPLANT().size() > 0) {
                                ll2Plant.setVisibility(View.VISIBLE);
                                llPlantComment.removeAllViews();
                                // If both the plant and customer groups exist, the customer hint
                                // set below replaces this one.
                                etInput.setHint("请写出对预拌厂本次服务的看法、要求，以便预拌厂为你提供更好的服务。");
                                for (int i = 0; i < data.getPLANT().size(); i++) {
                                    CommentBean bean = new CommentBean();
                                    bean.id = data.getPLANT().get(i).getId();
                                    bean.item_name = data.getPLANT().get(i).getName();
                                    bean.type = "PLANT";
                                    bean.score = 5;
                                    View view = View.inflate(OrderCommentActivity.this, R.layout.item_comment_config, null);
                                    TextView tvName = view.findViewById(R.id.tv_name);
                                    XLHRatingBar ratingBar = view.findViewById(R.id.ratingBar);
                                    tvName.setText(data.getPLANT().get(i).getName() + ":");
                                    ratingBar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
                                        @Override
                                        public void onChange(float RatingCount, int Tag) {
                                            bean.score = (int) Math.ceil(RatingCount);
                                        }
                                    });

                                    llPlantComment.addView(view);
                                    plantBeans.add(bean);
                                }
                            }

                            if (data.getCUSTOMER() != null && data.getCUSTOMER().size() > 0) {
                                ll2Customer.setVisibility(View.VISIBLE);
                                llCustomerComment.removeAllViews();
                                etInput.setHint("请写出你对项目本次施工的看法、要求。");
                                for (int i = 0; i < data.getCUSTOMER().size(); i++) {
                                    CommentBean bean = new CommentBean();
                                    bean.id = data.getCUSTOMER().get(i).getId();
                                    bean.item_name = data.getCUSTOMER().get(i).getName();
                                    bean.type = "CUSTOMER";
                                    bean.score = 5;
                                    View view = View.inflate(OrderCommentActivity.this, R.layout.item_comment_config, null);
                                    TextView tvName = view.findViewById(R.id.tv_name);
                                    XLHRatingBar ratingBar = view.findViewById(R.id.ratingBar);
                                    tvName.setText(data.getCUSTOMER().get(i).getName() + ":");
                                    ratingBar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
                                        @Override
                                        public void onChange(float RatingCount, int Tag) {
                                            bean.score = (int) Math.ceil(RatingCount);
                                        }
                                    });
                                    llCustomerComment.addView(view);
                                    customerBeans.add(bean);
                                }
                            }

                        }

                        disLoading();
                    }

                    @Override
                    public void onFail(int code, String message) {

                        disLoading();

                    }
                });

        tvTip.setText("剩余字数: " + MAX_LENGTH);
        // The length filter stops the field at 100 characters, matching the count shown in the
        // tip.
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Remaining count uses the trimmed text, so for "  abc " the tip shows 100 - 3 =
                // 97.
                tvTip.setText("剩余字数: " + (MAX_LENGTH - editable.toString().trim().length()));
                // When the field is emptied the remark key is removed, so no remark is sent at
                // all.
                isInput = editable.toString().length() > 0;
                if (isInput) {
                    map.put("remark", editable.toString().trim());
                } else {
                    map.remove("remark");
                }

            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_order_comment;
    }

    /**
     * Called by the view binding when the commit button is clicked.
     */
    public void onClick(View view) {
        // Rebuild the item list so a retried submit does not send duplicates
        datas.clear();
        datas.addAll(expressBeans);
        datas.addAll(plantBeans);
        datas.addAll(customerBeans);
        // The same list object stays in the map, so the items sent are whatever datas holds at the
        // time of the post.
        map.put("items", datas);
        showLoading();
        NetRequest.getInstance().commentRequest(map).compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        disLoading();
                        AppContext.getInstance().showToast("评价成功");
                        // Subscribers of CommentEvent are told before this screen finishes.
                        EventBus.getDefault().post(new CommentEvent());
                        finish();
                    }

                    @Override
                    public void onFail(int code, String message) {

                        // Ratings, remark and picture stay in the map, so the user can submit
                        // again.
                        disLoading();
                    }
                });
    }

    public void selectPic() {
        // Request code 21 is the one onActivityResult looks for to take the chosen image.
        PictureSelector.create(this, 21).selectPicture(true, 500, 500,
                1, 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply with this request code and a non-null Intent is handled.
        if (requestCode == 21 && data != null) {
            // The path is uploaded first; only the URL returned by the upload goes into the
            // request.
            String imagePath = data.getStringExtra("image_Path");

            NetRequest.getInstance().updataHead(imagePath)
                    .compose(Transformer.switchSchedulers(this))
                    .subscribe(new ResponseObserver<UpdataHeadModel>() {
                        @Override
                        public void onSuccess(UpdataHeadModel data) {
                            ivPic.setImageURI(Uri.parse("http://api.example/" + data.getUrl()));
                            // The returned URL, not the local path, is what is sent under "pic".
                            map.put("pic", data.getUrl());
                        }

                        @Override
                        public void onFail(int code, String message) {

                        }
                    });
        }

    }

    /**
     * One rated item: its config id and name, its group ("EXPRESS", "PLANT" or "CUSTOMER") and the
     * score its rating bar last reported.
     */
    private static class CommentBean {
        String id;
        int score;
        String item_name;
        String type;


        @Override
        public String toString() {
            return "CommentBean{" +
                    "id='" + id + '\'' +
                    ", score=" + score +
                    ", item_name='" + item_name + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }
    }

}
