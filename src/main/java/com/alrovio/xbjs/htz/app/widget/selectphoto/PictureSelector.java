package com.alrovio.xbjs.htz.app.widget.selectphoto;

import android.app.Activity;
import android.content.Intent;

/**
 * Small stand-in for wildma's PictureSelector 1.x (com.wildma.pictureselector), written from the
 * app's calls: opens PictureSelectActivity for result, which returns the picked image's file path
 * in the String extra "image_Path".
 */
public class PictureSelector {
    public static final String PICTURE_PATH = "image_Path";

    private final Activity activity;
    private final int requestCode;

    private PictureSelector(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    /**
     * With crop, the picture is centre-cropped to aspectX:aspectY and scaled to width x height
     * pixels.
     */
    public void selectPicture(boolean crop, int width, int height, int aspectX, int aspectY) {
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra(PictureSelectActivity.EXTRA_CROP, crop);
        intent.putExtra(PictureSelectActivity.EXTRA_WIDTH, width);
        intent.putExtra(PictureSelectActivity.EXTRA_HEIGHT, height);
        intent.putExtra(PictureSelectActivity.EXTRA_ASPECT_X, aspectX);
        intent.putExtra(PictureSelectActivity.EXTRA_ASPECT_Y, aspectY);
        activity.startActivityForResult(intent, requestCode);
    }
}
