/*
 * Builds view and send intents and starts them at once on the given activity. launchUrl opens a
 * URL. launchTwitter turns text into a Twitter intent URL and opens it through launchUrl.
 * shareToSNS sends text to Twitter, Facebook or LINE and falls back to the system chooser.
 */
package com.ellemex.Social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Opens pages and shares texts through the apps on the device.
 */
public class ShareUtils {

    private static final String TAG = "ShareUtils";

    private static final String TWITTER_URL = "https://twitter.com/intent/tweet?text=";
    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private static final String LINE_PACKAGE = "jp.naver.line.android";

    public static void launchUrl(Activity activity, String url) {
        Log.v(TAG, "launchUrl:" + url);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Twitter's composer, in the browser or the Twitter app, with msg as the text.
     */
    public static void launchTwitter(Activity activity, String msg) {
        Log.v(TAG, "launchTwitter:" + msg);
        try {
            // URLEncoder uses form encoding, so spaces become '+'; for example "hi there" goes out
            // as text=hi+there.
            launchUrl(activity, TWITTER_URL + URLEncoder.encode(msg, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static void launchTwitter(Activity activity, int type, int score, String message) {
        Log.v(TAG, "launchTwitter type:" + type + " score:" + score);
        launchTwitter(activity, message + " " + score);
    }

    /**
     * 0 Twitter, 1 Facebook, 2 LINE; any other type, or an app that is not installed, gets Android's
     * share chooser.
     */
    public static void shareToSNS(Activity activity, int type, String message) {
        Log.v(TAG, "shareToSNS:" + type);
        if (type == 0) {
            launchTwitter(activity, message);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        if (type == 1 || type == 2) {
            intent.setPackage(type == 1 ? FACEBOOK_PACKAGE : LINE_PACKAGE);
            // resolveActivity returns null when no installed app in that package accepts the send;
            // the package is then cleared, so the chooser below is used.
            if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
                intent.setPackage(null);
            }
        }
        // Type 0 returned above. Any intent that reaches this point without a package is wrapped
        // in a chooser with no title: types other than 1 and 2, or a Facebook or LINE share whose
        // app is missing.
        if (intent.getPackage() == null) {
            intent = Intent.createChooser(intent, null);
        }
        activity.startActivity(intent);
    }
}
