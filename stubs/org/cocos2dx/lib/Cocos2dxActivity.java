/*
 * Stand-in for the cocos2d-x engine's activity, which is not rebuilt here: it keeps the running
 * activity in `me` and shows an empty FrameLayout, mFrameLayout, where the engine's GL view would be.
 */
package org.cocos2dx.lib;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends FragmentActivity {

    private static final String TAG = "Cocos2dxActivity";

    protected static Cocos2dxActivity me = null;
    protected FrameLayout mFrameLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        me = this;
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
        Log.d(TAG, "engine layout ready");
    }
}
