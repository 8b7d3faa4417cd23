/*
 * Signs the user in with phone and password, then opens MainActivity and closes itself. Both
 * fields are checked for emptiness in order, each with its own toast, before a loading dialog is
 * shown. The login request then runs on the schedulers that Transformer.switchSchedulers picks for
 * this activity. On success the returned user becomes the app-wide model and both values are
 * saved; on failure only the loading dialog is dismissed.
 */
package com.alrovio.xbjs.htz.app.ui.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.model.UserModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.ui.MainActivity;

/**
 * 登录. The phone and the plain password go to SP "phone"/"password", which SplashActivity reads
 * back for the next auto-login (NetRequest.login hashes the password itself).
 */
public class LoginActivity extends BaseActivity {

    EditText etPhone;
    EditText etPassword;
    Button btnLogin;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("登录");
        // Task root: there is nothing to go back to.
        getCustomTitleLayout().setBackGone();
    }

    @Override
    protected void initView() {
        // Swiping back is turned off as well, to match the hidden back button.
        setSwipeBackEnable(false);
        etPhone = findViewById(R.id.et_phone);
        etPassword = findViewById(R.id.et_password);
        btnLogin = findViewById(R.id.btn_login);
        // The phone survives a logout (only "password" is removed), so it is offered again.
        etPhone.setText(AppContext.getSpUtils().getString("phone", ""));
        // Moves the cursor past the restored number so typing continues at its end.
        etPhone.setSelection(etPhone.getText().length());
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
    }

    private void login() {
        // Only the phone is trimmed; the password is sent and saved exactly as typed, spaces
        // included. Both values are final so the observer saves the same values that were sent.
        final String phone = etPhone.getText().toString().trim();
        final String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            AppContext.getInstance().showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            AppContext.getInstance().showToast("请输入密码");
            return;
        }
        showLoading("登录中...");
        NetRequest.getInstance().login(phone, password, "3")
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<UserModel>() {
                    @Override
                    public void onSuccess(UserModel data) {
                        disLoading();
                        // The model and the saved values are set before MainActivity is started,
                        // and finish removes the login screen from the back stack.
                        AppContext.getInstance().setModel(data);
                        AppContext.getSpUtils().put("phone", phone);
                        AppContext.getSpUtils().put("password", password);
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // The observer toasts the server's message; the user stays here.
                        disLoading();
                    }
                });
    }
}
