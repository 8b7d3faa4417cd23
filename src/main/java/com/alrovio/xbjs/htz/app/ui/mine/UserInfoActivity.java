/*
 * Shows the user's profile and lets each row be edited. Avatar, nickname, name and email are
 * changed on this screen, while sex and department open other screens whose results return as
 * EventBus events. initView registers for events, enables pull-to-refresh and loads the profile
 * through getUserInfo, which stores the returned model and fills the views through updateUser.
 * Edits go through request, which sends an item type and a value to updataUserInfoItem: 1 for the
 * avatar URL, 2 for nickname, 3 for name and 5 for email, while SelectSexActivity sends type 4.
 * The department row and the department event both read the model field, so they depend on a
 * successful load.
 */
package com.alrovio.xbjs.htz.app.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.UpdataUserInfoEvent;
import com.alrovio.xbjs.htz.app.eventbus.UpdateDepartmentEvent;
import com.alrovio.xbjs.htz.app.eventbus.UpdateSexEvent;
import com.alrovio.xbjs.htz.app.model.UpdataHeadModel;
import com.alrovio.xbjs.htz.app.model.UserInfoModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.util.AppUtil;
import com.alrovio.xbjs.htz.app.widget.InputDialog;
import com.alrovio.xbjs.htz.app.widget.selectphoto.PictureSelector;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人信息
 */
public class UserInfoActivity extends BaseActivity implements OnRefreshListener {

    SimpleDraweeView ivPhoto;
    TextView tvNickName;
    TextView tvName;
    TextView tvSex;
    TextView tvPhone;
    TextView tvCompanyName;
    TextView tvDepartMentName;
    TextView tvEmail;

    LinearLayout llDriver;

    /**
     * Last profile returned by the server: null until the first getUserInfo succeeds, and replaced
     * on each refresh.
     */
    private UserInfoModel model;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("个人信息");
    }

    @Override
    protected void initView() {
        // Registering here lets the receiveEvent methods pick up results posted by
        // SelectSexActivity and the department screen.
        EventBus.getDefault().register(this);
        getSmartRefreshLayout().setEnableRefresh(true);
        getSmartRefreshLayout().setOnRefreshListener(this);
        // Hides the ll_driver block when the role type is "DRIVER", reading the user model cached
        // in AppContext rather than the one loaded here.
        llDriver.setVisibility(AppContext.getInstance().getModel().getUser_info().getRole_type().equals("DRIVER") ? View.GONE : View.VISIBLE);
        getUserInfo();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_photo:
                // The same request code 21 is checked in onActivityResult to pick up the chosen
                // image path.
                PictureSelector.create(this, 21).selectPicture(true, 100, 100, 1, 1);
                break;
            case R.id.fl_nickname:
                InputDialog nicknameDialog = InputDialog.getInstance(this);
                nicknameDialog.setTitle("修改昵称");
                nicknameDialog.setTextHint("请输入昵称...");
                // The dialog is pre-filled with the value currently shown, trimmed.
                nicknameDialog.setEditText(tvNickName.getText().toString().trim());
                nicknameDialog.setOkClick(new InputDialog.OkEditClickListener() {
                    @Override
                    public void okEditClick(String content) {
                        // Type 2 is the nickname item; the dialog closes as soon as the request
                        // starts, without waiting for the result.
                        request(2, content);
                        nicknameDialog.dismiss();
                    }
                });
                nicknameDialog.show();
                break;
            case R.id.fl_name:
                InputDialog nameDialog = InputDialog.getInstance(this);
                nameDialog.setTitle("修改姓名");
                nameDialog.setTextHint("请输入姓名...");
                nameDialog.setEditText(tvName.getText().toString().trim());
                nameDialog.setOkClick(new InputDialog.OkEditClickListener() {
                    @Override
                    public void okEditClick(String content) {
                        request(3, content);
                        nameDialog.dismiss();
                    }
                });
                nameDialog.show();
                break;
            case R.id.fl_email:
                InputDialog emailDialog = InputDialog.getInstance(this);
                emailDialog.setTitle("修改邮箱");
                emailDialog.setTextHint("请输入邮箱...");
                emailDialog.setEditText(tvEmail.getText().toString().trim());
                emailDialog.setOkClick(new InputDialog.OkEditClickListener() {
                    @Override
                    public void okEditClick(String content) {
                        // Invalid input keeps the dialog open and only shows a toast, so the text
                        // can be corrected.
                        if (AppUtil.isEmail(content)) {
                            request(5, content);
                            emailDialog.dismiss();
                        } else {
                            AppContext.getInstance().showToast("邮箱格式不对");
                        }
                    }
                });
                emailDialog.show();
                break;
            case R.id.fl_sex:
                Intent intent = new Intent(this, SelectSexActivity.class);
                // Passes the displayed text, which SelectSexActivity compares with "男" and "女".
                intent.putExtra("sex", tvSex.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.fl_department:
                // With no loaded model, or with one department or fewer, there is nothing to
                // choose, so the click is ignored.
                if (model == null || model.getDepartment_list().size() <= 1) {
                    return;
                }
                Intent depart = new Intent(this, SelectDepartMentActivity.class);
                Bundle bundle = new Bundle();
                // The list travels inside a nested Bundle stored under "bundle", and the current
                // department name is sent as a separate extra.
                bundle.putParcelableArrayList("list", model.getDepartment_list());
                depart.putExtra("bundle", bundle);
                depart.putExtra("name", tvDepartMentName.getText().toString().trim());
                startActivity(depart);
                break;
        }
    }

    /**
     * Called from initView and from pull-to-refresh; both outcomes end the refresh so the header
     * does not keep spinning.
     */
    private void getUserInfo() {
        showLoading();
        NetRequest.getInstance().userInfo().compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<UserInfoModel>() {
                    @Override
                    public void onSuccess(UserInfoModel model) {
                        disLoading();
                        UserInfoActivity.this.model = model;
                        updateUser(model);
                        getSmartRefreshLayout().finishRefresh();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        disLoading();
                        getSmartRefreshLayout().finishRefresh();
                    }
                });
    }

    private void updateUser(UserInfoModel model) {
        tvNickName.setText(model.getNick_name());
        tvName.setText(model.getUser_name());
        // Gender 1 shows "男", 2 shows "女", and any other value shows "未知".
        tvSex.setText(model.getGender() == 1 ? "男" : (model.getGender() == 2 ? "女" : "未知"));
        tvPhone.setText(model.getMobile());
        tvCompanyName.setText(model.getCompany_name());
        // The department label is set only when a list entry's id equals department_id; if none
        // matches, the label keeps its previous text.
        for (UserInfoModel.DepartmentListBean bean : model.getDepartment_list()) {
            if (bean.getId().equals(model.getDepartment_id())) {
                tvDepartMentName.setText(bean.getName());
                break;
            }
        }
        tvEmail.setText(model.getEmail());
        // Every "images" in the path becomes "images/", so "imagesabc.jpg" turns into
        // "images/abc.jpg" before the fixed host prefix is added.
        ivPhoto.setImageURI(Uri.parse("http://api.service.example/" + model.getImg_url().replace("images", "images/")));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code 21 is handled, and a null intent means no image came
        // back.
        if (requestCode == 21) {
            if (data != null) {
                String path = data.getStringExtra("image_Path");
                // The local file is uploaded first; the returned server URL is then shown and
                // saved as item type 1, so one avatar change takes two requests, and this upload
                // shows no loading dialog.
                NetRequest.getInstance().updataHead(path).compose(Transformer.switchSchedulers(this))
                        .subscribe(new ResponseObserver<UpdataHeadModel>() {
                            @Override
                            public void onSuccess(UpdataHeadModel data) {
                                ivPhoto.setImageURI(Uri.parse("http://api.service.example/" + data.getUrl()));
                                request(1, data.getUrl());
                            }

                            // If the upload fails, the avatar shown stays unchanged.
                            @Override
                            public void onFail(int code, String msg) {

                            }
                        });
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getUserInfo();
    }

    /**
     * Sends one profile item and, on success, applies it by type. Type 1 only posts an event,
     * since the image is already set. Type 2 updates the nickname label. Type 3 updates the name
     * label and posts an event. Type 5 updates the email label and the cached model. Any other
     * type only closes the loading dialog.
     */
    private void request(int type, String content) {
        showLoading();
        NetRequest.getInstance().updataUserInfoItem(type, content).compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        disLoading();
                        if (type == 1) {
                            EventBus.getDefault().post(new UpdataUserInfoEvent(type, content));
                        } else if (type == 2) {
                            tvNickName.setText(content);
                        } else if (type == 3) {
                            tvName.setText(content);
                            EventBus.getDefault().post(new UpdataUserInfoEvent(type, content));
                        } else if (type == 5) {
                            tvEmail.setText(content);
                            // Keeps the app-wide cached model in step, so later reads of it see
                            // the new email.
                            AppContext.getInstance().getModel().getUser_info().setEmail(content);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        disLoading();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(UpdateSexEvent event) {
        // "1" shows "男"; any other value, including "2", shows "女".
        String sex = event.sex;
        tvSex.setText(sex.equals("1") ? "男" : "女");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(UpdateDepartmentEvent event) {
        String id = event.id;
        // The name is looked up by id in the last loaded model's list; an id that is not found
        // leaves the label unchanged.
        for (UserInfoModel.DepartmentListBean listBean : model.getDepartment_list()) {
            if (listBean.getId().equals(id)) {
                tvDepartMentName.setText(listBean.getName());
                break;
            }
        }
    }
}
