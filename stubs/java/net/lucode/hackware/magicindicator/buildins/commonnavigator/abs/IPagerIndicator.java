// Small stand-in for MagicIndicator (net.lucode.hackware.magicindicator), written from the app's calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/** The mark under the current title (a View laid over the titles). */
public interface IPagerIndicator {
    /** The pager is positionOffset (0..1) of the way from the page of title current to that of next. */
    void onPageScrolled(View current, View next, float positionOffset);
}
