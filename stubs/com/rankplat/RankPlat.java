/*
 * Stand-in for the RankPlat ranking service: it keeps the submitted scores per category in memory
 * and shows a category's board as a plain dialog, best first.
 */
package com.rankplat;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Placeholder;

public class RankPlat {

    private static final String TAG = "RankPlat";

    private static final Map<Integer, List<Integer>> scores = new HashMap<Integer, List<Integer>>();

    public static void reportScore(int category, int score) {
        Log.i(TAG, "score " + score + " in category " + category);
        List<Integer> board = scores.get(category);
        if (board == null) {
            board = new ArrayList<Integer>();
            scores.put(category, board);
        }
        board.add(score);
        Collections.sort(board, Collections.reverseOrder());
    }

    public static void showLeaderBoard(Activity activity, int category) {
        List<Integer> board = scores.get(category);
        StringBuilder text = new StringBuilder();
        if (board == null) {
            text.append("No scores yet");
        } else {
            for (int i = 0; i < board.size(); i++) {
                text.append(i + 1).append(". ").append(board.get(i)).append('\n');
            }
        }
        Log.i(TAG, "board of category " + category + ": " + board);
        Placeholder.dialog(activity, "RankPlat: category " + category, text.toString().trim(), null);
    }
}
