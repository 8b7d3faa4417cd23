/*
 * Stand-in for me.dm7.barcodescanner:zbar 1.9.8 (ZBarScannerView), written from the app's calls.
 * The camera and the native ZBar decoder are a device that can't run here: this shows a plain
 * preview area and decodes nothing, so the result handler is never called by the view itself.
 */
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class ZBarScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private ResultHandler resultHandler;

    public ZBarScannerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
    }

    public void stopCamera() {
    }
}
