/*
 * Stand-in for LiveAid's news ad SDK: the on-demand ad shows as a plain dialog.
 */
package com.liveaid;

import android.app.Activity;
import android.util.Log;

import standin.Placeholder;

public class LiveAid {

    public static void showOnDemandAd(Activity activity, String mediaId) {
        Log.i("LiveAid", "on-demand ad, media " + mediaId);
        Placeholder.dialog(activity, "LiveAid", "On-demand news ad, media " + mediaId, null);
    }
}
