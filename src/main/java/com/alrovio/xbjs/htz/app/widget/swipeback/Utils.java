package com.alrovio.xbjs.htz.app.widget.swipeback;

import android.app.Activity;
import android.app.ActivityOptions;

import java.lang.reflect.Method;

/**
 * Small stand-in for ikew0ng SwipeBackLayout's Utils (me.imid.swipebacklayout.lib), written from
 * the app's calls. Calls the hidden Activity.convertToTranslucent / convertFromTranslucent
 * through reflection; where the platform refuses, nothing happens.
 */
public class Utils {

    private Utils() {
    }

    /**
     * Makes the window translucent so the activity below shows while this one slides away.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        try {
            Class<?> listenerClass = null;
            for (Class<?> c : Activity.class.getDeclaredClasses()) {
                if (c.getSimpleName().contains("TranslucentConversionListener")) {
                    listenerClass = c;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent",
                    listenerClass, ActivityOptions.class);
            method.setAccessible(true);
            method.invoke(activity, null, null);
        } catch (Throwable ignored) {
            // hidden API not reachable: the slide shows the window background instead
        }
    }

    /**
     * Makes the window opaque again after a slide that did not finish the activity.
     */
    public static void convertActivityFromTranslucent(Activity activity) {
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable ignored) {
            // hidden API not reachable
        }
    }
}
