/*
 * Supplies star views to a rating bar library: each star is an image view, marked selected or
 * unselected from the current rating, and that state is then mapped to a drawable.
 */
package com.alrovio.xbjs.htz.app.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alrovio.xbjs.htz.app.R;
import com.example.xlhratingbar_lib.IRatingView;

/**
 * ratingbar
 */
public class RatingBarView implements IRatingView {
    @Override
    public ImageView getRatingView(Context context, int total_num, int number) {
        ImageView view = new ImageView(context);
        // Size and margin are raw pixels, not scaled for screen density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(70, 70);
        params.rightMargin = 20;

        view.setLayoutParams(params);

        return view;
    }

    /**
     * @param number 当前位置
     */
    @Override
    public int getCurrentState(float indicate, int total_num, int number) {
        int state;

        // The star at zero-based index number is selected when the rating comes within half a step
        // of it, e.g. rating 2.5 selects indices 0 to 2 (3 − 2.5 = 0.5) but not index 3 (4 − 2.5 =
        // 1.5).
        if (number + 1 - indicate <= 0.5) {
            //选中的
            state = 2;
        } else {
            state = 0;
        }
        return state;
    }

    @Override
    public int getStateRes(int number, int state) {
        int res;
        switch (state) {
            case 0:
                res = R.mipmap.pic_star2;
                break;
            case 2:
                res = R.mipmap.pic_star;
                break;
            default:
                res = R.mipmap.pic_star2;
                break;

        }
        return res;
    }
}
