/*
 * Thin wrapper over one private SharedPreferences file, named by the caller, that stores only
 * strings.
 */
package com.alrovio.xbjs.htz.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in one SharedPreferences file.
 */
public class SPUtils {

    private SharedPreferences sp;

    public SPUtils(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as the empty string.
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void put(String key, String value) {
        // apply writes to disk in the background, but a getString right after it already sees the
        // new value.
        sp.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
