/*
 * Passes each activity lifecycle callback on to the ad, analytics and notification helpers through
 * static calls, and keeps no state of its own. Creation runs the helpers in a fixed order and ends
 * with SceneManager, the only one that receives the layout. Start and stop go to FlurryHelper.
 * Resume, pause and destroy go to IMobileHelper. Back goes to the splash manager's exit ad.
 */
package com.ellemex.Advertising;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.ellemex.Advertising.Providers.AMoAdHelper;
import com.ellemex.Advertising.Providers.AdCropsHelper;
import com.ellemex.Advertising.Providers.FelloHelper;
import com.ellemex.Advertising.Providers.FlurryHelper;
import com.ellemex.Advertising.Providers.HouseAdHelper;
import com.ellemex.Advertising.Providers.IMobileHelper;
import com.ellemex.Advertising.Providers.NendHelper;

/**
 * Hands the activity's lifecycle on to each ad and analytics helper.
 */
public class AdvertisingManager {

    private static final String TAG = "AdvertisingManager";

    /**
     * The settings are loaded before the providers that read them; SceneManager comes last, on the
     * engine's layout.
     */
    public static void doOnCreate(Activity activity, FrameLayout layout) {
        Log.v(TAG, "doOnCreate");
        FlurryHelper.doOnCreate(activity);
        SplashAdManager.doOnCreate(activity);
        IMobileHelper.doOnCreate(activity);
        NendHelper.doOnCreate(activity);
        AMoAdHelper.doOnCreate(activity);
        AdCropsHelper.doOnCreate(activity);
        FelloHelper.doOnCreate(activity);
        HouseAdHelper.doOnCreate(activity);
        SceneManager.doOnCreate(activity, layout);
    }

    public static void doOnStart(Activity activity) {
        // Flurry is the only helper that follows start and stop; LaunchTest expects its session to
        // start and end with them.
        FlurryHelper.doOnStart(activity);
    }

    public static void doOnStop(Activity activity) {
        FlurryHelper.doOnStop(activity);
    }

    public static void doOnResume(Activity activity) {
        IMobileHelper.doOnResume();
    }

    public static void doOnPause(Activity activity) {
        IMobileHelper.doOnPause();
    }

    public static void doOnDestroy(Activity activity) {
        IMobileHelper.doOnDestroy();
    }

    /**
     * The exit ad; closing it finishes the activity.
     */
    public static void doOnBackPressed(Activity activity) {
        // This method does not finish the activity itself; the activity stays up until the exit ad
        // is closed.
        Log.v(TAG, "doOnBackPressed");
        SplashAdManager.showExitAd(activity);
    }
}
