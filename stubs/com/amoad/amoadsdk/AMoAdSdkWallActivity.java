/*
 * Stand-in for AMoAd's wall activity: a placeholder screen.
 */
package com.amoad.amoadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.amoad.amoadsdk.view.APSDKAdView;

import standin.Placeholder;

public class AMoAdSdkWallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("AMoAdSdkWallActivity", "wall shown");
        setContentView(Placeholder.style(new TextView(this), "AMoAd wall ad", APSDKAdView.COLOR));
    }
}
