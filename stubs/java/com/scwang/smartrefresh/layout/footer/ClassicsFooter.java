// Small stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from the app's calls.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/** Text footer showing the load-more state. */
public class ClassicsFooter extends TextView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        onStateChanged(RefreshLayout.STATE_NONE);
    }

    /** Kept for the caller; the stand-in layout slides every footer in with the content. */
    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        return this;
    }

    @Override
    public void onStateChanged(int state) {
        if (state == RefreshLayout.STATE_WORKING) {
            setText("正在加载...");
        } else if (state == RefreshLayout.STATE_RELEASE) {
            setText("释放立即加载");
        } else {
            setText("上拉加载更多");
        }
    }
}
