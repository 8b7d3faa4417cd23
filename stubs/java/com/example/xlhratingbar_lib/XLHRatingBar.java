// Small stand-in for XLHRatingBar (com.example.xlhratingbar_lib), written from the app's calls.
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of star ImageViews (android:numStars, default 5) showing a rating (android:rating,
 * default 0). Tapping star i sets the rating to i + 1 and reports it, unless the bar is disabled.
 */
public class XLHRatingBar extends LinearLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public interface OnRatingChangeListener {
        void onChange(float rating, int numStars);
    }

    /** Framework star drawables: full at or above half a star, else empty. */
    private static final IRatingView DEFAULT_STARS = new IRatingView() {
        @Override
        public ImageView getRatingView(Context context, int total_num, int number) {
            return new ImageView(context);
        }

        @Override
        public int getCurrentState(float indicate, int total_num, int number) {
            return indicate >= number + 0.5f ? 2 : 0;
        }

        @Override
        public int getStateRes(int number, int state) {
            return state == 0 ? android.R.drawable.star_big_off : android.R.drawable.star_big_on;
        }
    };

    private final IRatingView ratingView = DEFAULT_STARS;
    private final int numStars;
    private float rating;
    private OnRatingChangeListener listener;

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        numStars = attrs == null ? 5 : attrs.getAttributeIntValue(ANDROID_NS, "numStars", 5);
        rating = attrs == null ? 0 : attrs.getAttributeFloatValue(ANDROID_NS, "rating", 0);
        for (int i = 0; i < numStars; i++) {
            final int number = i;
            ImageView star = ratingView.getRatingView(context, numStars, i);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isEnabled()) {
                        return;
                    }
                    setRating(number + 1);
                    if (listener != null) {
                        listener.onChange(rating, numStars);
                    }
                }
            });
            addView(star);
        }
        showRating();
    }

    public void setRating(float rating) {
        this.rating = rating;
        showRating();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private void showRating() {
        for (int i = 0; i < getChildCount(); i++) {
            int state = ratingView.getCurrentState(rating, numStars, i);
            ((ImageView) getChildAt(i)).setImageResource(ratingView.getStateRes(i, state));
        }
    }
}
