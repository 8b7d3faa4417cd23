package com.alrovio.xbjs.htz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.model.UserModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Server;

/**
 * The start: runs the app in its host (Robolectric) with the replacement server, from the manifest's launcher
 * activity to the login screen, and with -Dphone= -Dpassword= on to that role's main screen, typing and tapping
 * like a user. Prints each screen shown and writes screenshots to target/start-login.png and target/start-main.png.
 * Not a test (the name matches none of surefire's patterns): run it with
 * mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dphone=... -Dpassword=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        new File("target", "start-main.png").delete();  // not left from an earlier run when login fails
        say("server: " + Server.start());
        Application app = RuntimeEnvironment.getApplication();
        // the user allows location when a driver's home asks for it
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

        // as the launcher does: the MAIN/LAUNCHER activity of the package, in a new task
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        assertEquals("launcher activities in the manifest", 1, launchers.size());
        ActivityInfo info = launchers.get(0).activityInfo;
        launch.setClassName(info.packageName, info.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        Activity launcher = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launch).setup().get();
        say("launched: " + launcher.getClass().getSimpleName());

        Activity login = open(waitForStart(launcher, true));
        say("screen: " + login.getClass().getSimpleName());
        screenshot(login, "start-login.png");

        String phone = System.getProperty("phone", "");
        String password = System.getProperty("password", "");
        if (phone.isEmpty() || password.isEmpty()) {
            say("no -Dphone/-Dpassword: stays on the login screen");
            return;
        }
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Intent next = waitForStart(login, false);
        if (next == null) {
            say("toast: " + ShadowToast.getTextOfLatestToast());
            say("screen: " + login.getClass().getSimpleName() + " (login refused)");
            return;
        }
        Activity main = open(next);
        settle(2000);  // the home's first loads
        UserModel model = AppContext.getInstance().getModel();
        say("screen: " + main.getClass().getSimpleName());
        say("role: " + model.getUser_info().getRole_type() + " (" + model.getUser_info().getUser_name() + ", "
                + model.getUser_info().getMobile() + ")");
        TabLayout tabLayout = main.findViewById(R.id.tabLayout);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; tabLayout != null && i < tabLayout.getTabCount(); i++) {
            tabs.add(((TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_tab)).getText().toString());
        }
        say("tabs: " + String.join(" | ", tabs));
        screenshot(main, "start-main.png");
    }

    /**
     * Runs the main looper (its clock too, for the splash's delay) until the activity starts another; null when it
     * doesn't (a refused login shows a toast instead), which fails when a start is required.
     */
    private static Intent waitForStart(Activity from, boolean required) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            if (!required && ShadowToast.getTextOfLatestToast() != null) {
                return null;
            }
            Thread.sleep(10);
        }
        if (required) {
            fail(from.getClass().getSimpleName() + " started nothing");
        }
        return null;
    }

    private static Activity open(Intent intent) throws Exception {
        assertNotNull(intent.getComponent());
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        settle(200);
        return activity;
    }

    private static void settle(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Draws the activity's window (decor view) into a PNG under target/. */
    private static void screenshot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getMeasuredWidth(), decor.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target", name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("screenshot: " + file.getPath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    private static void say(String line) {
        System.out.println(line);
    }
}
