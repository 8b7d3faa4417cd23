/*
 * A form that adds a driver or, when started with a "model" extra, edits that driver. initTitle
 * reads the extra into bean, and initView relies on it: with a bean the fields are prefilled and
 * the button enabled, and without one the button starts disabled. Three text watchers keep one
 * flag per field and enable the button only while all three hold. onClick sends an add or an
 * update request depending on bean, and on success posts AddDriverEvent and closes the screen.
 */
package com.alrovio.xbjs.htz.app.ui.workspace.express;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.AddDriverEvent;
import com.alrovio.xbjs.htz.app.model.DriverManagerModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class DriverAddActivity extends BaseActivity {

    /**
     * Package-private so the binding class can assign them.
     */
    EditText etName;
    EditText etPhone;
    EditText etLicence;
    Button btnAction;

    /**
     * The driver being edited, or null in add mode; set once in initTitle.
     */
    private DriverManagerModel.InfoBean bean;
    /**
     * Per-field validity: name not empty, phone exactly 11 characters, licence not empty.
     */
    private boolean isFirst=false,isSecond=false,isThird=false;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_add_driver;
    }

    @Override
    protected void initTitle() {
        // This must run before initView, which branches on bean.
        bean = getIntent().getParcelableExtra("model");
        String title = bean == null ? "添加司机" : "修改司机";
        getCustomTitleLayout().setTitle(title);
    }

    @Override
    protected void initView() {
        if(bean != null){
            //修改
            etName.setText(bean.getUser_name());
            etPhone.setText(bean.getMobile());
            etLicence.setText(bean.getDriving_licence());
            btnAction.setText("确认修改");
            // The flags are set by hand because the fields are filled before the watchers are
            // attached, so no watcher sees the prefilled text.
            isFirst = true;
            isSecond = true;
            isThird = true;
            btnAction.setEnabled(true);
        }else{
            // In add mode all fields start empty and all flags false, so the button waits for the
            // watchers.
            btnAction.setEnabled(false);
        }
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isFirst = s.toString().length() > 0;
                btnAction.setEnabled(isFirst && isSecond && isThird);
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked: 10 characters gives false and keeps the button off,
                // 11 gives true, and 12 is false again.
                isSecond = s.toString().length() == 11;

                btnAction.setEnabled(isFirst && isSecond && isThird);
            }
        });
        etLicence.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isThird = s.toString().length() > 0;
                btnAction.setEnabled(isFirst && isSecond && isThird);
            }
        });
    }

    /**
     * Uses trimmed field text; bean decides between creating a driver and updating the driver with
     * bean's user_id.
     */
    public void onClick(View v) {
        if(bean == null){
            //新增司机
            NetRequest.getInstance().expressAddDriver(etName.getText().toString().trim(),etPhone.getText().toString().trim(),etLicence.getText().toString().trim())
                    .compose(Transformer.switchSchedulers(DriverAddActivity.this))
                    .subscribe(new ResponseObserver() {
                        @Override
                        public void onSuccess(Object o) {
                            //新增司机成功
                            AppContext.getInstance().showToast("添加成功");
                            // Posted on the default bus before finish, so subscribers learn of the
                            // new driver.
                            EventBus.getDefault().post(new AddDriverEvent());
                            finish();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            //新增司机失败
                        }
                    });
        }else{
            //更新司机信息
            HashMap<String,Object> param = new HashMap<>();
            // The update map uses the keys user_id, name, mobile and licence; the add call takes
            // the same three field values as positional arguments.
            param.put("user_id",bean.getUser_id());
            param.put("name",etName.getText().toString().trim());
            param.put("mobile",etPhone.getText().toString().trim());
            param.put("licence",etLicence.getText().toString().trim());
            NetRequest.getInstance().expressDriverUpdate(param)
                    .compose(Transformer.switchSchedulers(DriverAddActivity.this))
                    .subscribe(new ResponseObserver() {
                        @Override
                        public void onSuccess(Object o) {
                            //保存成功
                            AppContext.getInstance().showToast("更新成功");
                            // Same event as for an add, so subscribers handle both cases alike.
                            EventBus.getDefault().post(new AddDriverEvent());
                            finish();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            //保存失败
                        }
                    });
        }

    }
}
