// Small stand-in for XLHRatingBar (com.example.xlhratingbar_lib), written from the app's calls.
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.widget.ImageView;

/** Makes and paints the bar's stars. number is a star's 0-based position, total_num the star count. */
public interface IRatingView {
    ImageView getRatingView(Context context, int total_num, int number);

    /** The state of star number for rating indicate (0 empty, 1 half, 2 full). */
    int getCurrentState(float indicate, int total_num, int number);

    /** The drawable resource for star number in state. */
    int getStateRes(int number, int state);
}
