package com.alrovio.xbjs.htz.app;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric runs this in place of AppContext (its "Test" + name rule). The JVM host has no native
 * library dir, so SoLoader, which Fresco.initialize calls, is put in test mode first.
 */
public class TestAppContext extends AppContext {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
