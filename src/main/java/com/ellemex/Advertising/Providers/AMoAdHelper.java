/*
 * Wraps the AMoAd SDK for an activity: doOnCreate calls AMoAdSdk.sendUUID, showAppliPromotion
 * starts the SDK's wall activity, and getIconView builds an icon ad view. The four shorter
 * getIconView overloads fill each omitted argument from the static defaults and delegate to the
 * five-argument one. That overload packs size, title visibility and title color into a string map
 * for the view constructor. setAmoadButton only logs what it receives.
 */
package com.ellemex.Advertising.Providers;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.FrameLayout;

import com.amoad.amoadsdk.AMoAdSdk;
import com.amoad.amoadsdk.AMoAdSdkWallActivity;
import com.amoad.amoadsdk.view.APSDKAdView;
import com.ellemex.NoPaper.R;

import java.util.HashMap;

// Implementation of AMoAd
public class AMoAdHelper {
    
    private static final String TAG = "AMoAdHelper";

    // Options available for the AMoAd Icon View
    private static String titleColor = "#FFFFFF";
    /**
     * Read and never changed here; each shorter getIconView overload passes these, with titleColor
     * above, for the arguments it leaves out.
     */
    private static boolean titleVisible = false;
    private static int icons = 1;
    private static int iconSize = 57;

    public static void doOnCreate(Activity activity) {
        Log.v(TAG, "doOnCreate()");
        
        AMoAdSdk.sendUUID(activity);
    }

    public static void showAppliPromotion(Activity activity) {
        Log.v(TAG, "showAppliPromotion() :: Showing the AMoAdSdkWallActivity");

        Intent intent = new Intent(activity, AMoAdSdkWallActivity.class);
        activity.startActivity(intent);
    }

    public static APSDKAdView getIconView(Activity activity) {
        return getIconView(activity, icons, iconSize, titleVisible, titleColor);
    }

    public static APSDKAdView getIconView(Activity activity, int icons) {
        return getIconView(activity, icons, iconSize, titleVisible, titleColor);
    }

    public static APSDKAdView getIconView(Activity activity, int icons, int iconSize) {
        return getIconView(activity, icons, iconSize, titleVisible, titleColor);
    }

    public static APSDKAdView getIconView(Activity activity, int icons, int iconSize, boolean titleVisible) {
        return getIconView(activity, icons, iconSize, titleVisible, titleColor);
    }
    
    /**
     * Every option travels as a string. isz gets iconSize and iuz gets iconSize plus 10, so the
     * default 57 yields "57" and "67".
     */
    public static APSDKAdView getIconView(Activity activity, int icons, int iconSize, boolean titleVisible, String titleColor) {        
        HashMap<String, String> params = new HashMap<String, String>();  
        
        params.put("isz",Integer.toString(iconSize));
        params.put("iuz",Integer.toString(iconSize+10));
        
        // idt holds the literal text "true" or "false", not a boolean.
        if (titleVisible) {
            params.put("idt","true");
        } else {
            params.put("idt","false");
        }
        params.put("fsz","10px");
        params.put("itc",titleColor);
        
        // The app key comes from the AMoAd_IconAppKey string resource, and icons is passed through
        // unchanged.
        APSDKAdView view = new APSDKAdView(activity, activity.getResources().getString(R.string.AMoAd_IconAppKey), icons, params);
        // Match-parent in both directions so the view fills whatever FrameLayout the caller adds
        // it to; nothing here attaches it.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,   FrameLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        
        return view;
    }

    
    /**
     * Only logs the arguments joined by underscores; no button is created or changed.
     */
    public static void setAmoadButton(Activity activity, int type, boolean visible, float x, float y, float width, float height) {
        Log.v(TAG, "setAmoadButton:" + type +"_" + visible + "_" + x + "_" + y + "_" + width + "_" + height);
    }
}
