/*
 * Stand-in for the i-mobile ad SDK: it keeps the registered spots in memory; a full-screen spot
 * shows as a plain dialog, an inline spot as a placeholder view. A spot that was never registered,
 * or is not started, shows nothing and reports onFailed.
 */
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import standin.Placeholder;

public class ImobileSdkAd {

    private static final String TAG = "ImobileSdkAd";
    private static final int COLOR = 0xFFC75B00;

    private static class Spot {
        final boolean fullScreen;
        boolean started = false;
        ImobileSdkAdListener listener = new ImobileSdkAdListener() {
        };

        Spot(boolean fullScreen) {
            this.fullScreen = fullScreen;
        }
    }

    private static final Map<String, Spot> spots = new HashMap<String, Spot>();
    private static final Set<String> showing = new HashSet<String>();

    public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) {
        register(publisherId, mediaId, spotId, true);
    }

    public static void registerSpotInline(Activity activity, String publisherId, String mediaId, String spotId) {
        register(publisherId, mediaId, spotId, false);
    }

    private static void register(String publisherId, String mediaId, String spotId, boolean fullScreen) {
        Log.i(TAG, "register " + (fullScreen ? "full-screen" : "inline") + " spot " + spotId
                + " publisher " + publisherId + " media " + mediaId);
        if (!spots.containsKey(spotId)) {
            spots.put(spotId, new Spot(fullScreen));
        }
    }

    public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener) {
        Spot spot = spots.get(spotId);
        if (spot == null) {
            Log.e(TAG, "listener for spot " + spotId + ", which is not registered");
            return;
        }
        spot.listener = listener;
    }

    public static void start(String spotId) {
        Spot spot = spots.get(spotId);
        if (spot == null) {
            Log.e(TAG, "start: spot " + spotId + " is not registered");
            return;
        }
        spot.started = true;
        Log.i(TAG, "start spot " + spotId);
        // Reports ready at once, inside this call, while the real i-mobile SDK fetches ads from
        // its server and calls back later.
        spot.listener.onAdReadyCompleted();
    }

    public static void startAll() {
        setAllStarted(true);
    }

    public static void stopAll() {
        setAllStarted(false);
    }

    private static void setAllStarted(boolean started) {
        Log.i(TAG, (started ? "startAll: " : "stopAll: ") + spots.size() + " spots");
        for (Spot spot : spots.values()) {
            spot.started = started;
        }
    }

    public static void activityDestory() {
        Log.i(TAG, "activityDestory: " + spots.size() + " spots released");
        spots.clear();
        showing.clear();
    }

    public static boolean isShowAd(String spotId) {
        return showing.contains(spotId);
    }

    public static void showAd(Activity activity, String spotId) {
        Spot spot = spots.get(spotId);
        if (spot == null || !spot.fullScreen || !spot.started) {
            fail(spot, spotId);
            return;
        }
        show(activity, spotId, spot.listener);
    }

    public static void showAdForce(Activity activity, String spotId, ImobileSdkAdListener listener) {
        Spot spot = spots.get(spotId);
        if (spot == null || !spot.fullScreen) {
            Log.e(TAG, "showAdForce: spot " + spotId + " is not a registered full-screen spot");
            listener.onFailed(FailNotificationReason.PARAM);
            return;
        }
        show(activity, spotId, listener);
    }

    private static void show(Activity activity, final String spotId, final ImobileSdkAdListener listener) {
        Log.i(TAG, "show full-screen spot " + spotId);
        showing.add(spotId);
        Placeholder.dialog(activity, "i-mobile", "Full-screen ad, spot " + spotId, new Runnable() {
            public void run() {
                showing.remove(spotId);
                listener.onAdCloseCompleted();
            }
        });
        listener.onAdShowCompleted();
    }

    public static void showAd(Activity activity, String spotId, ViewGroup layout) {
        showInline(activity, spotId, layout, "rectangle ad");
    }

    public static void showAd(Activity activity, String spotId, ViewGroup layout, ImobileIconParams params) {
        showInline(activity, spotId, layout, params.iconNumber + " icon ads, size " + params.iconSize
                + (params.titleEnable ? ", titles in " + params.titleFontColor : ""));
    }

    private static void showInline(Activity activity, String spotId, ViewGroup layout, String what) {
        Spot spot = spots.get(spotId);
        if (spot == null || spot.fullScreen || !spot.started) {
            fail(spot, spotId);
            return;
        }
        Log.i(TAG, "show inline spot " + spotId + ": " + what);
        layout.addView(Placeholder.style(new TextView(activity), "i-mobile " + what + ", spot " + spotId, COLOR));
        spot.listener.onAdShowCompleted();
    }

    private static void fail(Spot spot, String spotId) {
        Log.e(TAG, "showAd: spot " + spotId + (spot == null ? " is not registered" : " is not ready"));
        if (spot != null) {
            spot.listener.onFailed(spot.started ? FailNotificationReason.PARAM : FailNotificationReason.AD_NOT_READY);
        }
    }
}
