package com.alrovio.xbjs.htz.app.widget.selectphoto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * No-layout activity behind PictureSelector: opens the gallery, copies the picked image (cropped
 * and scaled when asked) to a JPEG in the cache dir and returns its path as "image_Path". A cancel
 * or failure returns RESULT_CANCELED with no data.
 */
public class PictureSelectActivity extends Activity {
    static final String EXTRA_CROP = "crop";
    static final String EXTRA_WIDTH = "width";
    static final String EXTRA_HEIGHT = "height";
    static final String EXTRA_ASPECT_X = "aspectX";
    static final String EXTRA_ASPECT_Y = "aspectY";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相册", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        String path = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                path = copy(data.getData());
            } catch (IOException | RuntimeException e) {
                Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            }
        }
        if (path != null) {
            setResult(RESULT_OK, new Intent().putExtra(PictureSelector.PICTURE_PATH, path));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private String copy(Uri uri) throws IOException {
        File file = new File(getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
        Intent args = getIntent();
        if (args.getBooleanExtra(EXTRA_CROP, false)) {
            Bitmap bitmap = crop(uri, args.getIntExtra(EXTRA_WIDTH, 0), args.getIntExtra(EXTRA_HEIGHT, 0),
                    args.getIntExtra(EXTRA_ASPECT_X, 1), args.getIntExtra(EXTRA_ASPECT_Y, 1));
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } else {
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Centre part of the picture with the aspectX:aspectY ratio, scaled to width x height (kept
     * as cut when either is 0).
     */
    private Bitmap crop(Uri uri, int width, int height, int aspectX, int aspectY) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // Decodes at a reduced size that is still at least twice the wanted output.
        options.inSampleSize = 1;
        while (width > 0 && height > 0 && options.outWidth / (options.inSampleSize * 2) >= width * 2
                && options.outHeight / (options.inSampleSize * 2) >= height * 2) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap source;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            source = BitmapFactory.decodeStream(in, null, options);
        }
        if (source == null) {
            throw new IOException("not an image: " + uri);
        }
        int w = source.getWidth();
        int h = source.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            if (w * aspectY > h * aspectX) {
                w = h * aspectX / aspectY;
            } else {
                h = w * aspectY / aspectX;
            }
        }
        Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        return width > 0 && height > 0 ? Bitmap.createScaledBitmap(cut, width, height, true) : cut;
    }
}
