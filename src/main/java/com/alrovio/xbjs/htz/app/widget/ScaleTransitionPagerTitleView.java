/*
 * Recolors a pager title as the page scroll progresses, switching between the normal and selected
 * colors once the enter or leave fraction reaches a threshold, 0.5 by default. The selected and
 * deselected callbacks are left empty, so color changes come only from the enter and leave
 * callbacks.
 */
package com.alrovio.xbjs.htz.app.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {
    private float mChangePercent = 0.5f;


    @Override
    public void onDeselected(int index, int totalCount) {


    }

    @Override
    public void onSelected(int index, int totalCount) {

    }

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // At the default 0.5, a title whose page has scrolled 60% of the way out reverts to the
        // normal color.
        if (leavePercent >= mChangePercent) {
            setTextColor(mNormalColor);
        } else {
            setTextColor(mSelectedColor);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {   // 进入
        if (enterPercent >= mChangePercent) {

            setTextColor(mSelectedColor);
        } else {
            setTextColor(mNormalColor);
        }
    }

    public float getChangePercent() {
        return mChangePercent;
    }

    public void setChangePercent(float changePercent) {
        mChangePercent = changePercent;
    }

}
