package com.alrovio.xbjs.htz.app.ui.zbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.ui.index.customer.InputCodeActivity;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The scanner screen DriverIndex2Fragment starts for result: a scanned code goes back, tv_code types one. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    private static CaptureActivity open() {
        Intent intent = new Intent().putExtra("title", "送货");
        return Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
    }

    @Test
    public void scannedCodeGoesBackAsExtraString() {
        CaptureActivity activity = open();
        assertEquals("送货", ((TextView) activity.getCustomTitleLayout().findViewById(R.id.tv_title)).getText().toString());
        assertTrue(activity.rl.getChildAt(0) instanceof ZBarScannerView);

        Result result = new Result();
        result.setContents("[12,88888]");
        activity.handleResult(result);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("[12,88888]", shadowOf(activity).getResultIntent().getStringExtra("extra_string"));
    }

    @Test
    public void typingTheCodeInsteadOpensTheCodeInput() {
        CaptureActivity activity = open();
        activity.findViewById(R.id.tv_code).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(InputCodeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
