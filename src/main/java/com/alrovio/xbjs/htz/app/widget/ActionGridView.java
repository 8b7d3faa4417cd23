/*
 * Makes a GridView that lays out every row at once instead of scrolling, so it can sit inside a
 * scrolling parent.
 */
package com.alrovio.xbjs.htz.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ActionGridView extends GridView {
    public ActionGridView(Context context) {
        super(context);
    }

    public ActionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ActionGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
        // Measure at full content height so the grid does not scroll inside a scrolling parent
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The size is shifted right by two because MeasureSpec keeps the mode in the top two bits.
        // AT_MOST with that bound lets GridView report the full height of all its rows.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
