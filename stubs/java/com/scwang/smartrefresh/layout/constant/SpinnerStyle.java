// Small stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from the app's calls.
package com.scwang.smartrefresh.layout.constant;

/** How a header/footer moves while pulled. This stand-in always slides it in with the content. */
public enum SpinnerStyle {
    FixedBehind, Scale
}
