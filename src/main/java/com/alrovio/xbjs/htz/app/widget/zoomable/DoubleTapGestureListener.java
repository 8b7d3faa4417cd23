package com.alrovio.xbjs.htz.app.widget.zoomable;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Small stand-in for the DoubleTapGestureListener of Fresco's "zoomable" sample, written from the
 * app's calls: a double tap zooms the view to 2x around the tap, or back to 1x when zoomed.
 */
public class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final ZoomableDraweeView draweeView;

    public DoubleTapGestureListener(ZoomableDraweeView draweeView) {
        this.draweeView = draweeView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        float target = draweeView.getScale() > 1.01f ? 1f : 2f;
        draweeView.zoomTo(target, e.getX(), e.getY());
        return true;
    }
}
