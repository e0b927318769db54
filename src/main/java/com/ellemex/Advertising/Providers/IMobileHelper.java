/*
 * Drives the i-mobile SDK for an activity. doOnCreate registers and starts the full-screen
 * interstitial and wall spots and sets their listeners, while pause, resume and destroy forward to
 * the SDK's stopAll, startAll and activityDestory. The show methods post SDK calls to the UI
 * thread, and the exit splash finishes the activity once its ad closes. Icon views take spot IDs
 * in order from a string-array resource through a static index, one per call. Rectangle views
 * register, start and show the rect spot inside a new LinearLayout. Most listeners only log.
 */
package com.ellemex.Advertising.Providers;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ellemex.NoPaper.R;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileIconParams;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

public class IMobileHelper {
    
    private static final String TAG = "IMobileHelper";

    //Icon settings
    private static String titleColor = "#FFFFFF";
    /**
     * Defaults that the shorter getAdIconView overloads pass, along with titleColor above, for the
     * arguments they omit.
     */
    private static boolean titleVisible = false;
    private static int icons = 1;
    private static int iconSize = 57;
    /**
     * Never reset, so once every ID in iMobile_IconSpotID has been used, later calls return an
     * empty layout.
     */
    private static int spotIdIndex = 0; //Index used to track which iMobile icon is next
        
    public static void doOnCreate(Activity activity) {
        Log.v(TAG, "doOnCreate()");

        // The interstitial spot is registered and started before its listener is attached, and the
        // wall spot gets its listener inside initWallIMobile.
        initSplashIMobile(activity);
        initListenerIMobile(activity);
        initWallIMobile(activity);        
    }
    
    public static void doOnPause() {
        // Stops all started spots; doOnResume restarts them with startAll.
        ImobileSdkAd.stopAll();
    }
    
    public static void doOnResume() {
        ImobileSdkAd.startAll();
    }
    
    public static void doOnDestroy() {
        Log.v(TAG, "doOnDestroy()");

        ImobileSdkAd.activityDestory();
    }
    
    private static void initListenerIMobile(final Activity activity) {
        ImobileSdkAd.setImobileSdkAdListener(activity.getResources().getString(R.string.iMobile_InterstitialSpotID), new ImobileSdkAdListener() {
            @Override
            public void onAdReadyCompleted() {
                Log.d(TAG, "onAdReadyCompleted()");
            }

            @Override
            public void onAdShowCompleted() {
                Log.d(TAG, "onAdShowCompleted()");
                // Logs only when isShowAd returns false for the interstitial spot after it has
                // been shown.
                boolean isShowAD = ImobileSdkAd.isShowAd(activity.getResources().getString(R.string.iMobile_InterstitialSpotID));
                if(!isShowAD) {
                    Log.d(TAG, "onAdShowCompleted() :: isShowAD:" + isShowAD);
                }
            }

            @Override
            public void onAdCliclkCompleted() {
                Log.d(TAG, "onAdCliclkCompleted()");
            }

            @Override
            public void onAdCloseCompleted() {
                Log.d(TAG, "onAdCloseCompleted()");
            }

            @Override
            public void onFailed(FailNotificationReason e) {
                Log.e(TAG, "onFailed() reason:" + e.toString());
            }
        });
    }

    private static void initSplashIMobile(Activity activity) {
        // On demand splash ad spot
        ImobileSdkAd.registerSpotFullScreen(activity,
                activity.getResources().getString(R.string.iMobile_PublisherID),
                activity.getResources().getString(R.string.iMobile_MediaID),
                activity.getResources().getString(R.string.iMobile_InterstitialSpotID));
        // Started right after registration under the same spot ID that showSplashOnDemand and
        // showSplashExit later show.
        ImobileSdkAd.start(activity.getResources().getString(R.string.iMobile_InterstitialSpotID));
    }

    public static void showSplashOnDemand(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v(TAG, "showSplashOnDemand()");
                // Relies on doOnCreate having registered and started this interstitial spot.
                ImobileSdkAd.showAd(activity, activity.getResources().getString(R.string.iMobile_InterstitialSpotID));
            }
        });
    }

    public static void showSplashExit(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v(TAG, "showSplashExit()");
                
                // Finish the activity once the exit ad is closed
                ImobileSdkAd.showAdForce(activity, activity.getResources().getString(R.string.iMobile_InterstitialSpotID), new ImobileSdkAdListener() {
                    @Override
                    public void onAdCloseCompleted() {
                        activity.finish();
                    }
                });
            }
        });
    }
    
    public static void showWallAd(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v(TAG, "showWallAd()");
                // Shows the wall spot that initWallIMobile registered and started in doOnCreate.
                ImobileSdkAd.showAd(activity, activity.getResources().getString(R.string.iMobile_WallSpotID));
            }
        });
    }

    private static void initWallIMobile(Activity activity) {
        // Same sequence as the interstitial: register the spot as full screen, attach a listener,
        // then start it.
        ImobileSdkAd.registerSpotFullScreen(activity,
                activity.getResources().getString(R.string.iMobile_PublisherID),
                activity.getResources().getString(R.string.iMobile_MediaID), activity.getResources().getString(R.string.iMobile_WallSpotID));
        
        ImobileSdkAd.setImobileSdkAdListener(activity.getResources().getString(R.string.iMobile_WallSpotID), new ImobileSdkAdListener() {
            @Override
            public void onAdReadyCompleted() {
                Log.d(TAG, "onAdReadyCompleted():Wall");
            }

            @Override
            public void onAdShowCompleted() {
                Log.d(TAG, "onAdShowCompleted():Wall");
            }

            @Override
            public void onAdCliclkCompleted() {
                Log.d(TAG, "onAdCliclkCompleted():Wall");
            }

            @Override
            public void onAdCloseCompleted() {
                Log.d(TAG, "onAdCloseCompleted():Wall");
            }

            @Override
            public void onFailed(FailNotificationReason e) {
                Log.e(TAG, "onFailed:Rectangle():" + e.toString());
            }
        });
        
        ImobileSdkAd.start(activity.getResources().getString(R.string.iMobile_WallSpotID));
    }
    
    public static RelativeLayout getAdIconView(Activity activity) {        
        return getAdIconView(activity, icons, iconSize, titleVisible, titleColor);
    }

    public static RelativeLayout getAdIconView(Activity activity, int icons) {
        return getAdIconView(activity, icons, iconSize, titleVisible, titleColor);
    }

    public static RelativeLayout getAdIconView(Activity activity, int icons, int iconSize) {
        return getAdIconView(activity, icons, iconSize, titleVisible, titleColor);
    }

    public static RelativeLayout getAdIconView(Activity activity, int icons, int iconSize, boolean titleVisible) {
        return getAdIconView(activity, icons, iconSize, titleVisible, titleColor);
    }

    /**
     * Each call registers, starts and shows the next icon spot into a fresh RelativeLayout, then
     * advances the index. With two IDs, the first two calls use indexes 0 and 1, and a third logs
     * an error and returns the layout empty.
     */
    public static RelativeLayout getAdIconView(Activity activity, int icons, int iconSize, boolean titleVisible, String titleColor) {
        
        Log.v(TAG, "getAdIconView() icons:" + icons + " iconSize:" + iconSize + " titleVisible:" + titleVisible + " titleColor:" + titleColor);
        
        ImobileIconParams iconParam = new ImobileIconParams();
        iconParam.setIconNumber(icons);
        iconParam.setIconSize(iconSize);
        iconParam.setIconTitleEnable(titleVisible);
        iconParam.setIconTitleFontColor(titleColor);
        // Created without layout parameters, so the parent that receives it decides its size.
        RelativeLayout adIconLayout = new RelativeLayout(activity);
        
        String[] spotIds = activity.getResources().getStringArray(R.array.iMobile_IconSpotID);
        
        if (spotIdIndex < spotIds.length) {
            Log.i(TAG, "spotID:" + spotIds[spotIdIndex]);
        
            ImobileSdkAd.registerSpotInline(
                    activity,
                    activity.getResources().getString(R.string.iMobile_PublisherID),
                    activity.getResources().getString(R.string.iMobile_MediaID), spotIds[spotIdIndex]);
            ImobileSdkAd.start(spotIds[spotIdIndex]);
            ImobileSdkAd.showAd(activity, spotIds[spotIdIndex], adIconLayout, iconParam);

            // Advanced after the show call, so the next call moves on to the following ID in the
            // array.
            spotIdIndex = spotIdIndex + 1;
        } else {
            Log.e(TAG, "Please check IMobileHelper");
        }

        return adIconLayout;
    }
    
    /**
     * Logs the arguments and delegates to the five-argument overload, which logs them a second
     * time.
     */
    public static View getAdIconView(Activity activity, int icons, int iconSize, boolean titleVisible, String titleColor, int orientation){
        Log.v(TAG, "getAdIconView() icons:" + icons + " iconSize:" + iconSize + " titleVisible:" + titleVisible + " titleColor:" + titleColor);
        
        return getAdIconView(activity, icons, iconSize, titleVisible, titleColor);
    }

    /**
     * Each call registers the rect spot again, replaces its listener and starts it, then shows the
     * ad inside a new wrap-content LinearLayout.
     */
    public static LinearLayout getAdRectangleView(Activity activity) {
        LinearLayout adRectangleView = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adRectangleView.setLayoutParams(layoutParams);

        Log.v(TAG, "getAdRectangleView");

        ImobileSdkAd.registerSpotInline(activity,
                activity.getResources().getString(R.string.iMobile_PublisherID),
                activity.getResources().getString(R.string.iMobile_MediaID), activity.getResources().getString(R.string.iMobile_RectSpotID));
        
        ImobileSdkAd.setImobileSdkAdListener(activity.getResources().getString(R.string.iMobile_RectSpotID), new ImobileSdkAdListener() {
            @Override
            public void onAdReadyCompleted() {
                Log.d(TAG, "onAdReadyCompleted():Rectangle");
            }

            @Override
            public void onAdShowCompleted() {
                Log.d(TAG, "onAdShowCompleted():Rectangle");
            }

            @Override
            public void onAdCliclkCompleted() {
                Log.d(TAG, "onAdCliclkCompleted():Rectangle");
            }

            @Override
            public void onAdCloseCompleted() {
                Log.d(TAG, "onAdCloseCompleted():Rectangle");
            }

            @Override
            public void onFailed(FailNotificationReason reason) {
                Log.e(TAG, "onFailed:Rectangle():" + reason.toString());
            }
        });
        ImobileSdkAd.start(activity.getResources().getString(R.string.iMobile_RectSpotID));
        // The ad is placed in adRectangleView, so the caller must add the returned view to the
        // screen for it to appear.
        ImobileSdkAd.showAd(activity, activity.getResources().getString(R.string.iMobile_RectSpotID), adRectangleView);

        return adRectangleView;
    }
}
