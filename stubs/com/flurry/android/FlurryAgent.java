/*
 * Stand-in for Flurry's analytics SDK (the served versions lack the calls that FlurryHelper makes):
 * it logs each call and each event under the tag FlurryAgent.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private static String apiKey = null;

    public static void setLogEnabled(boolean enabled) {
        Log.i(TAG, "setLogEnabled:" + enabled);
    }

    public static void init(Context context, String key) {
        apiKey = key;
        Log.i(TAG, "init:" + key);
    }

    public static void onStartSession(Context context, String key) {
        if (!key.equals(apiKey)) {
            Log.e(TAG, "onStartSession: " + key + " was not given to init");
            return;
        }
        Log.i(TAG, "session started:" + key);
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "session ended");
    }

    /**
     * Here an event only goes to the log, while Flurry's SDK records it for its analytics service.
     */
    public static void logEvent(String event) {
        Log.i(TAG, "event:" + event);
    }
}
