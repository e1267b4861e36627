/*
 * Stand-in for a Google Analytics tracker (see GoogleAnalytics): send logs the screen name and the
 * hit instead of sending them to Google.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String trackingId;
    private final Logger logger;
    private String screenName;

    Tracker(String trackingId, Logger logger) {
        this.trackingId = trackingId;
        this.logger = logger;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.println(logger.logLevel, "GoogleAnalytics",
                trackingId + " screen \"" + screenName + "\": " + hit);
    }
}
