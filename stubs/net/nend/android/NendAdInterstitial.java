/*
 * Stand-in for nend's interstitial ads: loadAd keeps the spot; showAd shows it as a plain dialog,
 * and reports the close to the listener that the caller gave. Nothing shows before a load.
 */
package net.nend.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import standin.Placeholder;

public class NendAdInterstitial {

    private static final String TAG = "NendAdInterstitial";

    public interface OnCloseListener {
        void onClose();
    }

    private static String loadedSpot = null;

    public static void loadAd(Context context, String apiKey, int spotId) {
        Log.i(TAG, "loadAd spot " + spotId + " api key " + apiKey);
        loadedSpot = String.valueOf(spotId);
    }

    public static boolean showAd(Activity activity) {
        return showAd(activity, null);
    }

    public static boolean showAd(Activity activity, final OnCloseListener listener) {
        if (loadedSpot == null) {
            Log.e(TAG, "showAd: no interstitial was loaded");
            return false;
        }
        Log.i(TAG, "showAd spot " + loadedSpot);
        Placeholder.dialog(activity, "nend", "Interstitial ad, spot " + loadedSpot, new Runnable() {
            public void run() {
                Log.i(TAG, "closed spot " + loadedSpot);
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        return true;
    }
}
