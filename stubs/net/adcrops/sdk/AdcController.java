/*
 * Stand-in for adcrops' controller: initialize succeeds only when the manifest declares the offer
 * list activity, and refuses with AdcSecurityException otherwise.
 */
package net.adcrops.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.util.Log;

import net.adcrops.sdk.activity.AdcViewListActivity;
import net.adcrops.sdk.exception.AdcSecurityException;

public class AdcController {

    private static final String TAG = "AdcController";

    private static boolean instance = false;

    public static void initialize(Activity activity) throws AdcSecurityException {
        instance = false;
        try {
            activity.getPackageManager().getActivityInfo(new ComponentName(activity, AdcViewListActivity.class), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "initialize: AdcViewListActivity is not declared");
            throw new AdcSecurityException("AdcViewListActivity is not declared in the manifest");
        }
        instance = true;
        Log.i(TAG, "initialized");
    }

    public static boolean isInstance() {
        return instance;
    }
}
