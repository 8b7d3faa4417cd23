/*
 * Contract for an error-state view. It matches the empty-state contract but also accepts a
 * listener that is called when the user asks to retry.
 */
package com.alrovio.xbjs.htz.app.widget.status;

import android.content.Context;
import android.view.View;

public interface IErrorView {

    public interface OnRetryClickListener {
        void onRetryClicked();
    }

    void setRetryClickListener(OnRetryClickListener retryClickListener);

    View getView(Context context);
    void hide();
    void show();

}
