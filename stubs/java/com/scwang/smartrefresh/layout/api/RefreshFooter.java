// Small stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from the app's calls.
package com.scwang.smartrefresh.layout.api;

/** A footer shown below the content while pulling up / loading more; implementations are Views. */
public interface RefreshFooter {
    /** @param state one of the RefreshLayout.STATE_ values */
    void onStateChanged(int state);
}
