// Small stand-in for Banner 1.4 (com.youth.banner), written from the app's calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** @param position index of the tapped image in the list given to setImages */
    void OnBannerClick(int position);
}
