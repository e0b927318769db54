/*
 * Stand-in for Fello's local notification SDK: it keeps the registered notifications by title and
 * logs them.
 */
package com.fello;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Fello {

    private static final String TAG = "Fello";

    private static final Map<String, String> notifications = new LinkedHashMap<String, String>();

    public static void setLocalNotification(Context context, String title, String message, int flg) {
        notifications.put(title, message + " (" + flg + ")");
        Log.i(TAG, "registered \"" + title + "\": " + message + " (" + flg + "); now " + notifications.keySet());
    }

    public static void cancelLocalNotification(Context context, String title) {
        boolean removed = notifications.remove(title) != null;
        Log.i(TAG, (removed ? "cancelled \"" : "nothing to cancel for \"") + title + "\"; now " + notifications.keySet());
    }
}
