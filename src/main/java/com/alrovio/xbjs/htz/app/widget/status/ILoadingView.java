/*
 * Contract for a loading view that StateLayout adds, shows and hides.
 */
package com.alrovio.xbjs.htz.app.widget.status;

import android.content.Context;
import android.view.View;

public interface ILoadingView {
    View getView(Context context);
    void hide();
    void show();
}
