// Small stand-in for Banner 1.4 (com.youth.banner), written from the app's calls.
package com.youth.banner;

public class BannerConfig {
    /** Banner style: a row of dots marking the current image. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator gravity: centred along the bottom. */
    public static final int CENTER = 6;
}
