// Small stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from the app's calls.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as header/footer creators and listeners see it. The STATE_ values are what
 * the layout passes to its header and footer.
 */
public interface RefreshLayout {
    int STATE_NONE = 0;
    /** Dragged, not yet far enough to trigger. */
    int STATE_PULL = 1;
    /** Dragged far enough: letting go triggers. */
    int STATE_RELEASE = 2;
    /** Refreshing or loading more until finishRefresh()/finishLoadMore(). */
    int STATE_WORKING = 3;

    void setEnableLoadMoreWhenContentNotFull(boolean enabled);
}
