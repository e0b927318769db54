/*
 * Keeps the application context from creation so that the game's notification calls, which carry
 * no context, can set and cancel Fello local notifications by their title.
 */
package com.ellemex.Advertising.Providers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.fello.Fello;

// Implementation of Fello's local notifications
public class FelloHelper {

    private static final String TAG = "FelloHelper";

    /**
     * Kept from doOnCreate, since the game's calls bring no context.
     */
    private static Context context = null;

    public static void doOnCreate(Activity activity) {
        Log.v(TAG, "doOnCreate()");
        // The application context is kept rather than the activity, so this static field does not
        // hold on to the activity.
        context = activity.getApplicationContext();
    }

    public static void showFelloLocalNotification(String msg, int flg, String title) {
        Log.v(TAG, "showFelloLocalNotification:" + title);
        // A call made before doOnCreate passes the field's initial null as the context.
        Fello.setLocalNotification(context, title, msg, flg);
    }

    public static void cancelFelloLocalNotification(String title) {
        Log.v(TAG, "cancelFelloLocalNotification:" + title);
        Fello.cancelLocalNotification(context, title);
    }
}
