/*
 * Mirrors the activity lifecycle into AppManager: each activity is added when it is created and
 * removed when it is destroyed. AppManager's list therefore holds the activities that sit between
 * those two callbacks. The other callbacks do nothing, and none of this happens until the class is
 * registered with the Application.
 */
package com.alrovio.xbjs.htz.app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registers every activity with AppManager while it exists.
 */
public class ActivityLifeCycle implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppManager.getAppManager().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing the activity on destroy keeps AppManager from holding activities that are
        // already gone.
        AppManager.getAppManager().removeActivity(activity);
    }
}
