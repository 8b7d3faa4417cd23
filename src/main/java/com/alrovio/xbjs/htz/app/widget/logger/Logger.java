package com.alrovio.xbjs.htz.app.widget.logger;

import android.util.Log;

/**
 * Small stand-in for orhanobut Logger 1.x (com.orhanobut.logger), written from the app's calls:
 * {@code Logger.init(tag)} with its settings chain and {@code Logger.e(message)}. Logs go through
 * android.util.Log unless the level is NONE.
 */
public final class Logger {

    private static final Settings settings = new Settings();

    private Logger() {
    }

    public static Settings init(String tag) {
        settings.tag = tag;
        return settings;
    }

    public static void e(String message) {
        if (settings.logLevel == LogLevel.NONE) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (settings.showThreadInfo) {
            sb.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        }
        // Frame 0 is getStackTrace, 1 is this method, 2 the caller.
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        for (int i = 2; i < trace.length && i < 2 + settings.methodCount; i++) {
            sb.append(trace[i].getClassName()).append('.').append(trace[i].getMethodName())
                    .append(" (").append(trace[i].getFileName()).append(':')
                    .append(trace[i].getLineNumber()).append(")\n");
        }
        sb.append(message);
        Log.e(settings.tag, sb.toString());
    }

    public static final class Settings {
        private String tag = "PRETTYLOGGER";
        private int methodCount = 2;
        private boolean showThreadInfo = true;
        private LogLevel logLevel = LogLevel.FULL;

        public Settings setMethodCount(int methodCount) {
            this.methodCount = Math.max(methodCount, 0);
            return this;
        }

        public Settings hideThreadInfo() {
            showThreadInfo = false;
            return this;
        }

        public Settings setLogLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }
    }
}
