package com.alrovio.xbjs.htz.app.widget.logger;

/**
 * Small stand-in for orhanobut Logger 1.x's LogLevel, written from the app's calls.
 */
public enum LogLevel {
    /** Prints every log. */
    FULL,
    /** Prints nothing. */
    NONE
}
