package com.alrovio.xbjs.htz.app.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Keeps the activities that are alive, fed by ActivityLifeCycle, so that they can all be closed at
 * once (log out, session expiry, crash).
 */
public class AppManager {

    private static AppManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes every tracked activity. An activity started just before this call is not created
     * yet, so it is not tracked and stays open.
     */
    public void finishAll() {
        List<Activity> activities;
        synchronized (this) {
            activities = new ArrayList<>(activityStack);
            activityStack.clear();
        }
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Same as finishAll; the process itself is left running (callers that want it gone call
     * System.exit themselves).
     */
    public void killAll() {
        finishAll();
    }
}
