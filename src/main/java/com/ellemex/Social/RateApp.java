package com.ellemex.Social;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.util.Locale;

/**
 * Asks for a review and opens the app's store page.
 */
public class RateApp {

    private static final String TAG = "RateApp";

    /**
     * Posted to the UI thread so it may be called from other threads. Only the Japan locale gets
     * the Japanese texts, as in NoPaper's popup.
     */
    public static void showRateDialog(final Context context) {
        // The post goes to the context's main looper, but showing an AlertDialog needs an activity
        // context.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.v(TAG, "showRateDialog()");
                // Locale.JAPAN needs both the language ja and the country JP; Japanese in any
                // other country gets the English texts.
                boolean japanese = Locale.getDefault().equals(Locale.JAPAN);
                AlertDialog.Builder adb = new AlertDialog.Builder(context);
                adb.setTitle(japanese ? "レビューのお願い" : "Rate this app");
                adb.setMessage(japanese ? "楽しんでいただけましたら、レビューをお願いします。"
                        : "If you enjoy the game, please leave a review.");
                adb.setPositiveButton(japanese ? "はい" : "YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        rate(context);
                    }
                });
                // With no listener, NO only dismisses the dialog.
                adb.setNegativeButton(japanese ? "いいえ" : "NO", null);
                adb.create().show();
            }
        });
    }

    public static void rate(Context context) {
        Log.v(TAG, "rate()");
        // A market: link needs a store app; without one startActivity throws
        // ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
    }
}
