/*
 * Shows the signed-in user's profile page: name, role label, phone and avatar come from the
 * app-wide user model, and entries open the settings, profile, feedback and password screens. Two
 * bottom-sheet dialogs render QR codes. The share code is built from the user's recommend URL. The
 * receipt code, reachable only for CUSTOMER users, is built from the user id and a server-issued
 * time kept in refreshTime. initData fills refreshTime from the profile, or from getTime when it
 * is empty, and initReceiptDialog later parses it. UpdataUserInfoEvent posts on the EventBus
 * update the avatar and the name.
 */
package com.alrovio.xbjs.htz.app.ui.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseFragment;
import com.alrovio.xbjs.htz.app.eventbus.UpdataUserInfoEvent;
import com.alrovio.xbjs.htz.app.model.UserModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.ui.account.ChangePasswordActivity;
import com.alrovio.xbjs.htz.app.util.AppUtil;
import com.alrovio.xbjs.htz.app.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {


    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_role)
    TextView tvRole;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_photo)
    SimpleDraweeView ivPhoto;
    /**
     * Entry for the receipt QR code; only a CUSTOMER role makes it visible, and its click goes to
     * shouhuo through the binding.
     */
    @BindView(R.id.ll_shouliao)
    LinearLayout llShouLiao;

    @Override
    protected void setPadding(View view) {
        // Top padding equal to the status-bar height keeps the content below the status bar.
        view.setPadding(0, AppUtil.getStatusHeight(getActivity()), 0, 0);
    }


    @Override
    protected int setContentView() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {
        // Registers this fragment so UpdataUserInfoEvent posts reach receiveEvent on the main
        // thread.
        EventBus.getDefault().register(this);
        getBaseView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        UserModel model = AppContext.getInstance().getModel();
        if (null != model) {
            tvName.setText(model.getUser_info().getUser_name());
            // Any role type other than the three cases below keeps this default label; the role
            // type must be non-null, since a switch on a null String throws NullPointerException.
            String role = "司机";
            switch (model.getUser_info().getRole_type()) {
                case "CUSTOMER":
                    role = "项目";
                    // CUSTOMER is the only role that reveals the receipt QR entry; for other roles
                    // it keeps the visibility set in the layout.
                    llShouLiao.setVisibility(View.VISIBLE);
                    break;

                case "PLANT":
                    role = "预拌厂";
                    break;
                case "EXPRESS":
                    role = "物流";
                    break;
            }
            tvRole.setText(role);
            tvPhone.setText(model.getUser_info().getMobile());
            // The avatar path is appended to a fixed base address after every "images" becomes
            // "images/", so "images123.png" loads as .../images/123.png.
            ivPhoto.setImageURI(Uri.parse("http://api.backend.example/" + model.getUser_info()
                    .getAvatar_url().replace("images", "images/")));
            // initReceiptDialog parses refreshTime as a number. A CUSTOMER whose profile has none
            // fetches it from the server.
            refreshTime = model.getUser_info().getRefresh_time();
            if (model.getUser_info().getRole_type().equals("CUSTOMER") && TextUtils.isEmpty(refreshTime)) {
                getTime();
            }
        }
    }

    @OnClick({R.id.iv_setting, R.id.tv_qrcode, R.id.ll_info, R.id.ll_feedback, R.id.ll_change_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.tv_qrcode:
                //生成二维码
                BottomSheetDialog dialogQR = new BottomSheetDialog(getActivity());
                dialogQR.setContentView(R.layout.view_qrcode_share);
                // The bottom-sheet container gets a transparent background, so the default sheet
                // background does not show behind the dialog layout.
                View parent = dialogQR.getDelegate().findViewById(android.support.design.R.id
                        .design_bottom_sheet);
                parent.setBackgroundColor(getResources().getColor(R.color.transparent));
                dialogQR.setCancelable(true);
                dialogQR.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                initShareDialog(dialogQR);
                dialogQR.show();
                break;
            case R.id.ll_info:
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.ll_feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.ll_change_pwd:
                startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
                break;
        }
    }

    /**
     * Server refresh time in epoch milliseconds, kept as a string; it is null or empty until
     * initData or getTime sets it, and initReceiptDialog cannot parse it in that state.
     */
    private String refreshTime;

    /**
     * Fetches the refresh time in the background; on failure refreshTime stays empty, so opening
     * the receipt dialog before a success throws while parsing it.
     */
    private void getTime() {
        showLoading();
        NetRequest.getInstance()
                .refreshTime()
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver<Long>() {
                    @Override
                    public void onSuccess(Long time) {
                        // Stored as decimal digits so initReceiptDialog can read it back with
                        // Long.valueOf.
                        refreshTime = time + "";
                        disLoading();
                    }

                    @Override
                    public void onFail(int status, String message) {
                        disLoading();
                    }
                });
    }

    /**
     * Click handler for the receipt entry, wired by the generated binding; it repeats the share
     * dialog setup with the receipt layout and initReceiptDialog.
     */
    public void shouhuo() {
        //生成二维码
        BottomSheetDialog dialogQR = new BottomSheetDialog(getActivity());
        dialogQR.setContentView(R.layout.view_qrcode_shouliao);
        View parent = dialogQR.getDelegate().findViewById(android.support.design.R.id
                .design_bottom_sheet);
        parent.setBackgroundColor(getResources().getColor(R.color.transparent));
        dialogQR.setCancelable(true);
        dialogQR.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initReceiptDialog(dialogQR);
        dialogQR.show();
    }

    private void initReceiptDialog(final BottomSheetDialog dialog) {
        final ImageView ivQR = dialog.findViewById(R.id.iv_qr);

        final TextView tvTime = dialog.findViewById(R.id.tv_time);

        // Long.valueOf throws NumberFormatException on a null or empty refreshTime; the value is
        // read as milliseconds since the epoch for both the label and the QR payload.
        long devTime = Long.valueOf(refreshTime);
        tvTime.setText(new SimpleDateFormat("刷新时间:yyyy-MM-dd HH:mm").format(new Date(devTime)));

        // The payload is a fixed prefix followed by JSON: user id 42 and time T give
        // prefix{"id":42,"time":T}, which is rendered as a 300 by 300 bitmap.
        Bitmap bitmap = Utils.generateBitmap(new StringBuffer("huang")
                .append("{")
                .append("\"id\":" + AppContext.getInstance().getModel().getUser_info().getUser_id() + ",")
                .append("\"time\":" + devTime)
                .append("}").toString(), 300, 300);
        ivQR.setImageBitmap(bitmap);
        ivQR.setDrawingCacheEnabled(true);
        // Measuring with UNSPECIFIED and laying out at the measured size gives the view the
        // natural size of its bitmap before the dialog is shown.
        ivQR.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View
                .MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ivQR.layout(0, 0, ivQR.getMeasuredWidth(), ivQR.getMeasuredHeight());
        ivQR.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The drawing cache is copied before caching is turned off, because disabling the
                // cache releases the cached bitmap.
                Bitmap bmp = Bitmap.createBitmap(ivQR.getDrawingCache());
                AppUtil.saveToSystemGallery(getContext(), bmp);
                ivQR.setDrawingCacheEnabled(false);
                AppContext.getInstance().showToast("二维码保存成功");
                dialog.dismiss();
                // Returning true consumes the long press, so the refresh click below does not also
                // fire.
                return true;
            }
        });
        ivQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading("刷新二维码");
                NetRequest.getInstance()
                        .refreshTime()
                        .compose(Transformer.switchSchedulers())
                        .subscribe(new ResponseObserver<Long>() {
                            @Override
                            public void onSuccess(Long time) {
                                disLoading();
                                // Only the dialog is updated here; the refreshTime field keeps its
                                // earlier value, so reopening the dialog shows the time from
                                // initData or getTime.
                                long devTime = time;
                                Bitmap bitmap = Utils.generateBitmap(new StringBuffer("huang")
                                        .append("{")
                                        .append("\"id\":" + AppContext.getInstance().getModel().getUser_info().getUser_id() + ",")
                                        .append("\"time\":" + devTime)
                                        .append("}").toString(), 300, 300);
                                // The old cache is dropped and caching is re-enabled, because an
                                // earlier long press may have turned it off; this lets the next
                                // long press copy the new code.
                                ivQR.destroyDrawingCache();
                                ivQR.setImageBitmap(bitmap);
                                ivQR.setDrawingCacheEnabled(true);
                                tvTime.setText(new SimpleDateFormat("刷新时间:yyyy-MM-dd HH:mm").format(new Date(devTime)));
                            }

                            @Override
                            public void onFail(int status, String message) {
                                disLoading();
                            }
                        });
            }
        });
    }

    private void initShareDialog(final BottomSheetDialog dialog) {
        final ImageView ivQR = dialog.findViewById(R.id.iv_qr);
        // The share code encodes the user's recommend URL directly; saving it follows the same
        // long-press path as the receipt code, but it has no refresh click.
        Bitmap bitmap = Utils.generateBitmap(AppContext.getInstance().getModel().getUser_info().getRecommend_url(), 300, 300);
        ivQR.setImageBitmap(bitmap);
        ivQR.setDrawingCacheEnabled(true);
        ivQR.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View
                .MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ivQR.layout(0, 0, ivQR.getMeasuredWidth(), ivQR.getMeasuredHeight());
        ivQR.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Bitmap bmp = Bitmap.createBitmap(ivQR.getDrawingCache());
                AppUtil.saveToSystemGallery(getContext(), bmp);
                ivQR.setDrawingCacheEnabled(false);
                AppContext.getInstance().showToast("二维码保存成功");
                dialog.dismiss();
                return true;
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(UpdataUserInfoEvent event) {
        // Type 1 carries a new avatar path, which is appended to the base address without the
        // "images" rewrite used in initData; type 3 carries a new name; other types are ignored.
        if(event.type==1){
            ivPhoto.setImageURI(Uri.parse("http://api.backend.example/" + event.content));
        }else if(event.type==3){
            tvName.setText(event.content);
        }
    }

    /**
     * Both load hooks are left empty; the page's data comes from initData and from user events.
     */
    @Override
    protected void startLoad() {

    }

    @Override
    protected void stopLoad() {

    }

}
