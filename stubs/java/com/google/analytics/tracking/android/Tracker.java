/*
 * Stand-in for the Google Analytics v2 SDK (not served): it only logs what it is sent.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void sendView(String view) {
        Log.i("GoogleAnalytics", trackingId + " view: " + view);
    }
}
