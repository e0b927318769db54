/*
 * Wraps nend's SDK. doOnCreate loads the interstitial, with the API key and spot ID taken from
 * resources. showAd and showFinishAd later show that interstitial on the UI thread, and
 * showFinishAd also finishes the activity once the ad is closed. The two view builders each make a
 * new icon layout or rectangle banner, start its load and return it for the caller to place.
 */
package com.ellemex.Advertising.Providers;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.ellemex.NoPaper.R;

import net.nend.android.NendAdIconLayout;
import net.nend.android.NendAdInterstitial;
import net.nend.android.NendAdView;

// Implementation of nend
public class NendHelper {

    private static final String TAG = "NendHelper";

    /**
     * Loads the interstitial that showAd and showFinishAd show.
     */
    public static void doOnCreate(Activity activity) {
        Log.v(TAG, "doOnCreate()");
        NendAdInterstitial.loadAd(activity,
                activity.getResources().getString(R.string.Nend_InterstitialApiKey),
                activity.getResources().getInteger(R.integer.Nend_InterstitialSpotID));
    }

    public static void showAd(final Activity activity) {
        // runOnUiThread runs the show at once when called on the UI thread and queues it
        // otherwise, so callers on any thread can use this method; the ad may appear after this
        // returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v(TAG, "showAd()");
                NendAdInterstitial.showAd(activity);
            }
        });
    }

    /**
     * The exit ad: the activity is finished once the ad is closed.
     */
    public static void showFinishAd(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v(TAG, "showFinishAd()");
                NendAdInterstitial.showAd(activity, new NendAdInterstitial.OnCloseListener() {
                    @Override
                    public void onClose() {
                        // Only the close callback finishes the activity, so the activity stays up
                        // while the ad is on screen.
                        activity.finish();
                    }
                });
            }
        });
    }

    public static View getNendIconLayout(Activity activity, int icons, boolean titleVisible, int color, int orientation) {
        Log.v(TAG, "getNendIconLayout() icons:" + icons + " titleVisible:" + titleVisible + " orientation:" + orientation);
        // The icon layout's constructor takes the key before the spot, while the rectangle's
        // constructor below takes the spot before the key.
        NendAdIconLayout iconLayout = new NendAdIconLayout(activity,
                activity.getResources().getString(R.string.Nend_IconApiKey),
                activity.getResources().getInteger(R.integer.Nend_IconSpotID), icons);
        iconLayout.setTitleVisible(titleVisible);
        iconLayout.setTitleColor(color);
        iconLayout.setOrientation(orientation);
        // The load starts before the view is attached; nothing shows until the caller adds the
        // returned view to a layout.
        iconLayout.loadAd();
        return iconLayout;
    }

    public static View getNendRectangleAd(Activity activity) {
        Log.v(TAG, "getNendRectangleAd()");
        NendAdView adView = new NendAdView(activity,
                activity.getResources().getInteger(R.integer.Nend_RectangleSpotID),
                activity.getResources().getString(R.string.Nend_RectangleApiKey));
        adView.loadAd();
        return adView;
    }
}
