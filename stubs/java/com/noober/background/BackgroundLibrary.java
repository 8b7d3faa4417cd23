// Small stand-in for BackgroundLibrary (com.noober.background), written from the app's calls.
package com.noober.background;

import android.content.Context;

/**
 * The library installs a LayoutInflater factory that builds backgrounds from custom bl_* attributes.
 * The app's layouts use none, so this stand-in leaves the inflater (and AppCompat's factory) alone.
 */
public class BackgroundLibrary {

    public static void inject(Context context) {
    }
}
