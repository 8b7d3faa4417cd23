/*
 * Checks that ContractActivity loads the "url" extra into its web view and titles itself from the
 * "title" extra, or from the page's own title when that extra is empty. Both tests build the
 * activity from an intent, then read the result through Robolectric's ShadowWebView and the
 * activity's custom title layout.
 */
package com.alrovio.xbjs.htz.app.ui.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The in-app web page that about-us, the banners and the statistics open. */
@RunWith(RobolectricTestRunner.class)
public class ContractActivityTest {

    private static ShadowWebView page(ContractActivity activity) {
        // the X5 WebView falls back to the system one, which it holds as its view
        ViewGroup web = activity.findViewById(R.id.fl_web);
        // The X5 view is expected as the first child of fl_web; its getView is cast to the
        // platform WebView so Robolectric can shadow it.
        return shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) web.getChildAt(0)).getView());
    }

    private static String title(ContractActivity activity) {
        return ((TextView) activity.getCustomTitleLayout().findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void loadsTheUrlUnderTheGivenTitle() {
        Intent intent = new Intent().putExtra("title", "关于我们").putExtra("url", "http://127.0.0.1:9/about");
        ContractActivity activity = Robolectric.buildActivity(ContractActivity.class, intent).setup().get();

        // The shadow records the URL passed to loadUrl, and the assertion reads that record.
        assertEquals("http://127.0.0.1:9/about", page(activity).getLastLoadedUrl());
        assertEquals("关于我们", title(activity));
    }

    @Test
    public void withoutTitleShowsThePagesOwn() {
        Intent intent = new Intent().putExtra("title", "").putExtra("url", "http://127.0.0.1:9/ad");
        ContractActivity activity = Robolectric.buildActivity(ContractActivity.class, intent).setup().get();
        ShadowWebView page = page(activity);

        // Calling the chrome client directly acts as the page reporting its title, which must
        // replace the empty title.
        page.getWebChromeClient().onReceivedTitle(null, "活动页");

        assertEquals("活动页", title(activity));
    }
}
