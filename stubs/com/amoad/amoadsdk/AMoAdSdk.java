/*
 * Stand-in for AMoAd's SDK entry point: sendUUID only logs.
 */
package com.amoad.amoadsdk;

import android.app.Activity;
import android.util.Log;

public class AMoAdSdk {

    public static void sendUUID(Activity activity) {
        Log.i("AMoAdSdk", "sendUUID for " + activity.getPackageName());
    }
}
