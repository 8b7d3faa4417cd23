/*
 * Shows a start screen for three seconds, then logs in again with a phone and password stored in
 * shared preferences. If either value is empty, or the login fails, LoginActivity opens. On
 * success the returned user model is stored in AppContext before MainActivity starts, since
 * MainActivity needs it to build its tabs. The splash finishes itself on every path.
 */
package com.alrovio.xbjs.htz.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.model.UserModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.ui.account.LoginActivity;

public class SplashActivity extends Activity {
    /**
     * Empty until onCreate reads the preferences; an empty value skips the network login.
     */
    String phone = "";
    String password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            //已有任务被带到前台时直接结束，不再重复启动
            finish();
            return;
        }
        phone = AppContext.getSpUtils().getString("phone", "");
        password = AppContext.getSpUtils().getString("password", "");
        // The message code 0 is not checked, because handleMessage logs in for any message.
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    protected void onDestroy() {
        // Removing pending messages stops a login from starting after the splash is gone, for
        // example when the user leaves within three seconds.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Bound to the main looper, so login and startActivity run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            login();
        }
    };

    private void login() {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            finish();
        } else {
            NetRequest.getInstance().login(phone, password, "3")
                    .compose(Transformer.switchSchedulers()).subscribe(new ResponseObserver<UserModel>() {
                @Override
                public void onSuccess(UserModel data) {
                    AppContext.getInstance().setModel(data);

                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }

                @Override
                public void onFail(int code, String message) {
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }


}
