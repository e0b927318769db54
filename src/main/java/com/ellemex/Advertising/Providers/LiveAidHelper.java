package com.ellemex.Advertising.Providers;

import android.app.Activity;
import android.util.Log;

import com.ellemex.NoPaper.R;
import com.liveaid.LiveAid;

// Implementation of LiveAid
public class LiveAidHelper {

    private static final String TAG = "LiveAidHelper";

    /**
     * LiveAid's news ad, shown as it comes.
     */
    public static void showOnDemandAd(Activity activity) {
        Log.v(TAG, "showOnDemandAd()");
        // Unlike NendHelper's show calls, this is not posted to the UI thread, so callers must be
        // on it.
        LiveAid.showOnDemandAd(activity, activity.getResources().getString(R.string.LiveAid_MediaID));
    }
}
