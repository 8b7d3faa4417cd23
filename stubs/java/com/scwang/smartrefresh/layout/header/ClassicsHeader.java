// Small stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from the app's calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Text header: the pull state, and below it the time of the last finished refresh. */
public class ClassicsHeader extends TextView implements RefreshHeader {
    private DateFormat timeFormat = new SimpleDateFormat("上次更新 MM-dd HH:mm");
    private Date lastTime;
    private int state = RefreshLayout.STATE_NONE;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        onStateChanged(RefreshLayout.STATE_NONE);
    }

    /** Kept for the caller; the stand-in layout slides every header in with the content. */
    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        return this;
    }

    public void setPrimaryColor(int color) {
        setBackgroundColor(color);
    }

    public void setAccentColorId(int colorId) {
        setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    public void setTimeFormat(DateFormat format) {
        timeFormat = format;
        onStateChanged(state);
    }

    @Override
    public void onStateChanged(int newState) {
        if (state == RefreshLayout.STATE_WORKING && newState == RefreshLayout.STATE_NONE) {
            lastTime = new Date();
        }
        state = newState;
        String text;
        if (newState == RefreshLayout.STATE_WORKING) {
            text = "正在刷新...";
        } else if (newState == RefreshLayout.STATE_RELEASE) {
            text = "释放立即刷新";
        } else {
            text = "下拉可以刷新";
        }
        setText(lastTime == null ? text : text + "\n" + timeFormat.format(lastTime));
    }
}
