/*
 * Changes the signed-in user's password from a three-field form. On each tap, modify() checks the
 * input in order (old password given, new password given, confirmation equal) and stops at the
 * first failure with a toast. Once the server accepts the change, it keeps the new password for
 * later logins and closes the screen.
 */
package com.alrovio.xbjs.htz.app.ui.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.util.AppUtil;

import java.util.HashMap;

/**
 * 修改密码. Both passwords are sent as MD5, like the login code; the new plain password replaces
 * SP "password" so the next auto-login still works.
 */
public class ChangePasswordActivity extends BaseActivity {

    EditText etOldPassword;
    EditText etNewPassword;
    EditText etConfirmPassword;
    Button btnAction;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("修改密码");
    }

    @Override
    protected void initView() {
        etOldPassword = findViewById(R.id.et_old_password);
        etNewPassword = findViewById(R.id.et_new_password);
        etConfirmPassword = findViewById(R.id.et_confirm_password);
        btnAction = findViewById(R.id.btn_action);
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modify();
            }
        });
    }

    private void modify() {
        String oldPassword = etOldPassword.getText().toString();
        // Declared final because the success callback, which runs after the reply, stores it.
        final String newPassword = etNewPassword.getText().toString();
        String confirmPassword = etConfirmPassword.getText().toString();
        // Only emptiness is checked: there is no length or strength rule here, and a
        // whitespace-only entry passes.
        if (TextUtils.isEmpty(oldPassword)) {
            AppContext.getInstance().showToast("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            AppContext.getInstance().showToast("请输入新密码");
            return;
        }
        // Compares the raw texts, so an empty confirmation against a non-empty new password stops
        // here.
        if (!newPassword.equals(confirmPassword)) {
            AppContext.getInstance().showToast("两次输入的新密码不一致");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("old_password", AppUtil.string2MD5(oldPassword));
        map.put("new_password", AppUtil.string2MD5(newPassword));
        // The loading dialog is dismissed in both callbacks, so any new exit path from the request
        // must call disLoading as well.
        showLoading("提交中...");
        // Bound to this activity's lifecycle, so if the screen closes before the reply arrives,
        // neither callback runs.
        NetRequest.getInstance().modifyPassword(map)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        disLoading();
                        AppContext.getInstance().showToast("修改密码成功");
                        // Runs only after the server reports success, so a failed request leaves
                        // the stored password unchanged.
                        AppContext.getSpUtils().put("password", newPassword);
                        finish();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // Only the dialog is dismissed; the fields keep their text so the user can
                        // try again.
                        disLoading();
                    }
                });
    }
}
