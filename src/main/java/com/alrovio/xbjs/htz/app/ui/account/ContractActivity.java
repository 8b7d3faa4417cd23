/*
 * Shows a web page in an X5 WebView that this screen builds itself and puts into fl_web, with
 * JavaScript turned on. The "title" extra is read in initTitle, which runs before initView in the
 * shown code, so the page-title callback can tell whether a fixed title was given. The left title
 * button and the hardware back key both go through back(), and the view is destroyed together with
 * the activity.
 */
package com.alrovio.xbjs.htz.app.ui.account;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.widget.CustomTitleLayout;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * In-app web page (X5 WebView). Extras: "title" (may be "": the page's own title is shown) and
 * "url". Back steps through the page history before closing the screen.
 */
public class ContractActivity extends BaseActivity {

    private WebView webView;
    private String title;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_contract;
    }

    @Override
    protected void initTitle() {
        title = getIntent().getStringExtra("title");
        getCustomTitleLayout().setTitle(title == null ? "" : title);
        getCustomTitleLayout().setListener(new CustomTitleLayout.TitleOnClickListener() {
            @Override
            public void onLeftClick() {
                back();
            }
        });
    }

    @Override
    protected void initView() {
        FrameLayout flWeb = findViewById(R.id.fl_web);
        // The WebView is created in code rather than in the layout, so it is added to fl_web by
        // hand and sized to fill it.
        webView = new WebView(this);
        flWeb.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // title still holds the raw extra, so with a null or empty extra each new page
                // title replaces the bar text after every navigation, while a non-empty extra
                // keeps the bar fixed.
                if (TextUtils.isEmpty(title) && pageTitle != null) {
                    getCustomTitleLayout().setTitle(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        // With no url extra nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private void back() {
        // webView is null only after onDestroy, and then back() falls through to finish.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            // Returning true consumes the key, so the default back handling never finishes the
            // screen here; back() alone decides.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
