/*
 * Starts Flurry analytics and logs events through static calls. doOnCreate turns on SDK logging
 * and initialises with the Flurry_APIKey string. doOnStart and doOnStop open and close a session,
 * and the report methods send named events. The two game-count reporters thin events out as counts
 * grow: they log every count at first and then only round numbers.
 */
package com.ellemex.Advertising.Providers;

import android.app.Activity;
import android.util.Log;

import com.ellemex.NoPaper.R;
import com.flurry.android.FlurryAgent;

public class FlurryHelper {
    
    private static final String TAG = "FlurryHelper";

    public static void doOnCreate(Activity activity) {
        Log.v(TAG, "doOnCreate()");

        FlurryAgent.setLogEnabled(true);
        
        FlurryAgent.init(activity, activity.getResources().getString(R.string.Flurry_APIKey));
    }

    public static void doOnStart(Activity activity) {
        Log.v(TAG, "doOnStart()");

        FlurryAgent.onStartSession(activity, activity.getResources().getString(R.string.Flurry_APIKey));        
    }
    
    public static void doOnStop(Activity activity) {
        Log.v(TAG, "doOnStop()");
        
        FlurryAgent.onEndSession(activity);
    }

    public static void reportGameCountToFlurry(int gameCount) {
        Log.v(TAG, "reportGameCountToFlurry:" + gameCount);
        
        String strEvent = "PLAY_COUNT:"+gameCount;

        // Every count up to 10 is logged, then multiples of 10 up to 100, of 100 up to 1000, of
        // 1000 up to 10000 and of 10000 up to 100000. For example, 250 is skipped and 300 is
        // logged. Counts above 100000, or zero and negatives only through the first branch, follow
        // these ranges.
        if(gameCount <= 10){
            FlurryAgent.logEvent(strEvent);
        }else if(gameCount <= 100){
            if(gameCount % 10 == 0){
                FlurryAgent.logEvent(strEvent);
            }
        }else if(gameCount <= 1000){
            if(gameCount % 100 == 0){
                FlurryAgent.logEvent(strEvent);
            }
        }else if(gameCount <= 10000){
            if(gameCount % 1000 == 0){
                FlurryAgent.logEvent(strEvent);
            }
        }else if(gameCount <= 100000){
            if(gameCount % 10000 == 0){
                FlurryAgent.logEvent(strEvent);
            }
        }
    }
    
    public static void reportGameCountToFlurry(int gameCount, int dayNumber) {
        // The event name joins a scene label numbered gameCount + 1 with the play count. gameCount
        // 5 gives scene 6 followed by " PLAY_COUNT:5", with the leading space.
        String strScene = "シーン"+(gameCount + 1);
        String strEvent = " PLAY_COUNT:"+gameCount ;
        
        Log.v(TAG, "reportGameCountToFlurry:" + strScene + strEvent);
        
        // Every count up to 10 is logged, then multiples of 5 up to 30, then multiples of 30 up to
        // 150. So 35 is skipped, 60 is logged, and anything above 150 logs nothing.
        if(gameCount <= 10){
            FlurryAgent.logEvent(strScene+strEvent);
        }else if(gameCount <= 30){
            if(gameCount % 5 == 0){
                FlurryAgent.logEvent(strScene+strEvent);
            }
        }else if(gameCount <= 150){
            if(gameCount % 30 == 0){
                FlurryAgent.logEvent(strScene+strEvent);
            }
        }
    }
    
    public static void reportFlurryWithEvent(String event){
        Log.v(TAG, "reportFlurryWithEvent:" + event);
        
        FlurryAgent.logEvent(event);
    }
}
