/*
 * Overlays up to three state views (error, loading and empty) as children of a FrameLayout and
 * switches between them by an integer state. Each setter swaps in a new implementation, removing
 * the old one's root view and adding the new one's. setContentState then shows at most one of them
 * and hides the others, skipping any that were never set. The retry listener is handed to
 * whichever error view is current, so it must be set after setNetErrorView.
 */
package com.alrovio.xbjs.htz.app.widget.status;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class StateLayout extends FrameLayout {

    /**
     * setContentState acts only on these four values; any other value is stored but changes no
     * visibility.
     */
    public static final int CONTENT_STATE_SHOW_NET_ERROR = 1;
    public static final int CONTENT_STATE_SHOW_LOADING = 2;
    public static final int CONTENT_STATE_SHOW_EMPTY = 3;
    public static final int CONTENT_STATE_HIDE = 4;

    private IErrorView mNetErrorView;
    private ILoadingView mNetLoadingView;
    private IEmptyView mNetEmptyView;

    /**
     * This starting value is only recorded. Views added later are not hidden until setContentState
     * runs.
     */
    private int mContentState = CONTENT_STATE_HIDE;

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmNetEmptyView(IEmptyView mNetEmptyView) {

        // A null argument is ignored, and the current empty view stays in place.
        if (mNetEmptyView == null) {
            return;
        }

        if (this.mNetEmptyView != null) {
            // This works because the implementations shown return their cached root from getView,
            // so the instance removed is the one that was added. Calling getView also reapplies
            // the old view's tip and image.
            removeView(this.mNetEmptyView.getView(getContext()));
        }

        this.mNetEmptyView = mNetEmptyView;
        addView(mNetEmptyView.getView(getContext()));

    }

    public void setNetErrorView(IErrorView netErrorView) {

        // As with the empty view, null keeps the current error view.
        if (netErrorView == null) {
            return;
        }

        if (mNetErrorView != null) {
            removeView(mNetErrorView.getView(getContext()));
        }

        this.mNetErrorView = netErrorView;
        addView(mNetErrorView.getView(getContext()));

    }

    public void setNetLoadingView(ILoadingView netLoadingView) {

        // As with the empty view, null keeps the current loading view.
        if (netLoadingView == null) {
            return;
        }

        if (mNetLoadingView != null) {
            removeView(mNetLoadingView.getView(getContext()));
        }

        this.mNetLoadingView = netLoadingView;
        addView(mNetLoadingView.getView(getContext()));

    }

    public int getContentState() {
        return mContentState;
    }

    public void setContentState(int contentState) {
        // The value is stored before the switch, so getContentState reports it even if no view
        // exists to change.
        mContentState = contentState;

        // Example: CONTENT_STATE_SHOW_LOADING hides the error view, shows the loading view and
        // hides the empty view. Any view that was never set is skipped.
        switch (contentState) {
            case CONTENT_STATE_SHOW_NET_ERROR:
                if (mNetErrorView != null) {
                    mNetErrorView.show();
                }

                if (mNetLoadingView != null) {
                    mNetLoadingView.hide();
                }

                if (mNetEmptyView != null) {
                    mNetEmptyView.hide();
                }
                break;
            case CONTENT_STATE_SHOW_LOADING:
                if (mNetErrorView != null) {
                    mNetErrorView.hide();
                }

                if (mNetLoadingView != null) {
                    mNetLoadingView.show();
                }

                if (mNetEmptyView != null) {
                    mNetEmptyView.hide();
                }
                break;
            case CONTENT_STATE_SHOW_EMPTY:
                if (mNetEmptyView != null) {
                    mNetEmptyView.show();
                }

                if (mNetLoadingView != null) {
                    mNetLoadingView.hide();
                }

                if (mNetErrorView != null) {
                    mNetErrorView.hide();
                }
                break;
            // Hides all three state views and leaves any other children of the layout as they are.
            case CONTENT_STATE_HIDE:
                if (mNetErrorView != null) {
                    mNetErrorView.hide();
                }

                if (mNetLoadingView != null) {
                    mNetLoadingView.hide();
                }

                if (mNetEmptyView != null) {
                    mNetEmptyView.hide();
                }
                break;
        }

    }

    /**
     * Does nothing if no error view is set yet, and the listener is not kept for an error view set
     * later.
     */
    public void setOnRetryClickListener(IErrorView.OnRetryClickListener retryClickListener) {
        if (mNetErrorView != null) {
            mNetErrorView.setRetryClickListener(retryClickListener);
        }
    }

}
