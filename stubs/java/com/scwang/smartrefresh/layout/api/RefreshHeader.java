// Small stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from the app's calls.
package com.scwang.smartrefresh.layout.api;

/** A header shown above the content while pulling down; implementations are Views. */
public interface RefreshHeader {
    /** @param state one of the RefreshLayout.STATE_ values */
    void onStateChanged(int state);
}
