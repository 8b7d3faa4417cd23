/*
 * Settings screen that offers cache clearing, an about page, logout and a version check, all
 * dispatched from one onClick that branches on the clicked view's id. It reads the shared user
 * model in AppContext for the about-page URL and clears that model on logout.
 */
package com.alrovio.xbjs.htz.app.ui.mine;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.ui.account.ContractActivity;
import com.alrovio.xbjs.htz.app.ui.account.LoginActivity;
import com.alrovio.xbjs.htz.app.util.AppManager;
import com.alrovio.xbjs.htz.app.util.AppUtil;
import com.tencent.bugly.beta.Beta;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    TextView tvVersion;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("设置");
    }

    @Override
    protected void initView() {
        // Appends the installed version name in parentheses after the label text.
        tvVersion.setText("版本更新 (" + AppUtil.getVersionName(this) + ")");
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
                //清除缓存
                showLoading();
                AppUtil.clearAllCache(this);
                // The loading dialog stays up for a fixed 3000 ms after clearAllCache returns, and
                // then a success toast is shown; the delay does not depend on how long clearing
                // takes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        disLoading();
                        AppContext.getInstance().showToast("清除缓存成功");
                    }
                }, 3000);
                break;
            case R.id.tv_about_us:
                //关于我们
                Intent intent = new Intent(this, ContractActivity.class);
                intent.putExtra("title", "关于我们");
                // The URL comes from the cached logged-in user model, so this branch relies on
                // that model being set.
                intent.putExtra("url", AppContext.getInstance().getModel().getUser_info().getAbout_us_url());
                startActivity(intent);
                break;
            case R.id.tv_logout:
                //退出
                AppContext.getLocationInstance().stopLocation();
                AppContext.getInstance().setModel(null);
                AppContext.getSpUtils().remove("password");
                startActivity(new Intent(this, LoginActivity.class));
                AppManager.getAppManager().finishAll();
                finish();
                break;
            case R.id.tv_version:
                // Bugly's Beta upgrade check, called with the flags (true, false).
                Beta.checkUpgrade(true, false);
                break;
        }
    }
}
