/*
 * Scans codes with the camera through a ZBarScannerView that is created in code and added to rl.
 * The camera runs only while the activity is resumed: onResume makes this activity the result
 * handler and starts the camera, and onPause stops it. The first result that is handled goes back
 * to the caller with RESULT_OK, and the screen closes.
 */
package com.alrovio.xbjs.htz.app.ui.zbar;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.ui.index.customer.InputCodeActivity;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

/**
 * QR scanner started for result by DriverIndex2Fragment (extra "title"). A scanned code goes back
 * as "extra_string"; tv_code switches to typing the code (InputCodeActivity).
 */
public class CaptureActivity extends BaseActivity implements ZBarScannerView.ResultHandler {

    RelativeLayout rl;
    private ZBarScannerView scannerView;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initTitle() {
        String title = getIntent().getStringExtra("title");
        getCustomTitleLayout().setTitle(title == null ? "" : title);
    }

    @Override
    protected void initView() {
        scannerView = new ZBarScannerView(this);
        // Index 0 keeps the scanner under tv_code.
        rl.addView(scannerView, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is set before startCamera, so the first decoded frame already has somewhere
        // to go.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    protected void onPause() {
        // Frees the camera each time the screen leaves the foreground, so that a later resume can
        // open it again.
        scannerView.stopCamera();
        super.onPause();
    }

    @Override
    public void handleResult(Result result) {
        // setResult has to come before finish for the caller to receive the scanned text.
        setResult(RESULT_OK, new Intent().putExtra("extra_string", result.getContents()));
        finish();
    }

    public void code() {
        // The new screen is started without a result and this one finishes without calling
        // setResult, so the caller gets RESULT_CANCELED and no code.
        startActivity(new Intent(this, InputCodeActivity.class));
        finish();
    }
}
