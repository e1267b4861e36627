/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics), which no registry we reach
 * serves. Only the members the screens call are here; the trackers log what they are sent.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static final Logger logger = new Logger();
    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics(context);
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId, logger);
    }

    /** A tracker from a config in res/xml, named after that config. */
    public Tracker newTracker(int configResId) {
        return new Tracker(context.getResources().getResourceEntryName(configResId), logger);
    }

    public Logger getLogger() {
        return logger;
    }
}
