/*
 * Stand-in for AMoAd's icon view: a placeholder box that names the icon count and the app key.
 */
package com.amoad.amoadsdk.view;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import java.util.HashMap;

import standin.Placeholder;

public class APSDKAdView extends TextView {

    public static final int COLOR = 0xFF1565C0;

    public APSDKAdView(Context context, String appKey, int icons, HashMap<String, String> params) {
        super(context);
        Log.i("APSDKAdView", icons + " icons, app key " + appKey + ", " + params);
        Placeholder.style(this, "AMoAd " + icons + " icon ads, " + appKey, COLOR);
    }
}
