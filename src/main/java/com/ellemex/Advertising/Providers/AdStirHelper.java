/*
 * Keeps one shared AdstirView. doOnCreate builds it from the AdStir_MediaCode string resource, and
 * getView sets its gravity to bottom and horizontal centre before returning it. getView therefore
 * needs doOnCreate to have run first, or it dereferences null. Pause and destroy both call
 * AdstirTerminate.init with the activity.
 */
package com.ellemex.Advertising.Providers;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;

import com.ad_stir.AdstirTerminate;
import com.ad_stir.AdstirView;
import com.ellemex.NoPaper.R;

// Implementation of AdStir

public class AdStirHelper {
	
	private static AdstirView adstirView;
	private static String TAG = "AdStirHelper";
	
     public static void doOnCreate(Activity activity) {
    	 Log.v(TAG, "doOnCreate() :: Initializing AdStir... ID ='" + activity.getResources().getString(R.string.AdStir_MediaCode) + "'");
    	 adstirView = new AdstirView(activity, activity.getResources().getString(R.string.AdStir_MediaCode), 1);
     }
     
     public static AdstirView getView() {
    	 adstirView.setGravity(Gravity.BOTTOM
					| Gravity.CENTER_HORIZONTAL);
    	 return adstirView;
     }
     
     public static void doOnDestroy(Activity activity) {
         AdstirTerminate.init(activity);
     }

     public static void doOnPause(Activity activity) {
         AdstirTerminate.init(activity);
     }
}
