/*
 * Forwards score reports and leaderboard requests to RankPlat; category picks the board.
 */
package com.ellemex.Social;

import android.app.Activity;
import android.util.Log;

import com.rankplat.RankPlat;

// Implementation of RankPlat
public class RankPlatHelper {

    private static final String TAG = "RankPlatHelper";

    public static void rankingReportScore(Activity activity, int score, int category) {
        Log.v(TAG, "rankingReportScore:" + score + " category:" + category);
        // RankPlat takes the category before the score, the reverse of this method's parameter
        // order. The report runs on the calling thread, unlike the leaderboard, which is posted to
        // the UI thread.
        RankPlat.reportScore(category, score);
    }

    public static void rankingLeaderBoard(final Activity activity, final int category) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v(TAG, "rankingLeaderBoard category:" + category);
                RankPlat.showLeaderBoard(activity, category);
            }
        });
    }
}
