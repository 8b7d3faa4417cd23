/*
 * Shows one image full screen in a zoomable view, with the image address passed in the "uri"
 * intent extra. initView shows the loading indicator, stores the address, sets up tap handling and
 * posts a message that is delayed by 3000 ms. When that message arrives, the main-looper handler
 * builds a Fresco controller for the stored address, puts it on the view and hides the loading
 * indicator. The handler depends on url having been set in initView before the message was posted.
 */
package com.alrovio.xbjs.htz.app.ui.index.driver;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.widget.zoomable.DoubleTapGestureListener;
import com.alrovio.xbjs.htz.app.widget.zoomable.ZoomableDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;

/**
 * 查看大图
 */
public class ShowPhotoActivity extends BaseActivity {

    ZoomableDraweeView ivPhoto;

    private String url;

    /**
     * Runs on the main looper, so the controller is set on the UI thread; msg.what is ignored, so
     * any message loads the image.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Uri uri = Uri.parse(url);
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .build();
            ivPhoto.setController(controller);

            disLoading();
        }
    };

    @Override
    public int getLayoutRes() {
        return R.layout.activity_show_photo;
    }

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("大图");
    }

    @Override
    protected void initView() {
        showLoading();

        url = getIntent().getExtras().getString("uri");

        // Long press is turned off; taps go to a DoubleTapGestureListener that is bound to this
        // same view.
        ivPhoto.setIsLongpressEnabled(false);
        ivPhoto.setTapListener(new DoubleTapGestureListener(ivPhoto));

        // The image starts loading only after this fixed 3-second delay, and the loading indicator
        // stays up until then.
        handler.sendEmptyMessageDelayed(0, 3000);

    }
}
