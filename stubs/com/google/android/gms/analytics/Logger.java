/*
 * Stand-in for the Google Analytics logger (see GoogleAnalytics): its level decides how the
 * trackers log their hits.
 */
package com.google.android.gms.analytics;

import android.util.Log;

public class Logger {
    public static class LogLevel {
        public static final int VERBOSE = Log.VERBOSE;
    }

    int logLevel = Log.INFO;

    public void setLogLevel(int level) {
        logLevel = level;
    }
}
