package com.alrovio.xbjs.htz.app.widget.status;

import android.content.Context;
import android.view.View;

/**
 * Contract for an empty-state view that StateLayout adds, shows and hides.
 */
public interface IEmptyView {

    View getView(Context context);
    void hide();
    void show();

}
