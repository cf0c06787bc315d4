/*
 * Stand-in for the comScore analytics SDK (not served): it only logs what it is sent.
 */
package com.comscore.analytics;

import android.content.Context;
import android.util.Log;

public class comScore {
    private static final String TAG = "comScore";

    public static void setAppContext(Context context) {
        Log.i(TAG, "setAppContext " + context.getPackageName());
    }

    public static void onEnterForeground() {
        Log.i(TAG, "onEnterForeground");
    }

    public static void onExitForeground() {
        Log.i(TAG, "onExitForeground");
    }
}
