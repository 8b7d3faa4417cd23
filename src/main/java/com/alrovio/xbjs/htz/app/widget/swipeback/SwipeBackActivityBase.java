package com.alrovio.xbjs.htz.app.widget.swipeback;

/**
 * Implemented by activities that expose a SwipeBackLayout and can be closed by scrolling their
 * content out.
 */
public interface SwipeBackActivityBase {

    /**
     * @return the SwipeBackLayout associated with this activity.
     */
    public SwipeBackLayout getSwipeBackLayout();

    public void setSwipeBackEnable(boolean enable);

    /**
     * Scroll out contentView and finish the activity
     */
    public void scrollToFinishActivity();
}
