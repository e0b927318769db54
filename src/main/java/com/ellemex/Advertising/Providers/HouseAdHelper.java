/*
 * Shows a house ad in a web view laid over the activity. doOnCreate always adds a hidden
 * FrameLayout to the decor view. It fills that frame with a WebView and a close button only when
 * the device is online on mobile or Wi-Fi, the checker's flag is set, and the package named by its
 * scheme is not installed. showGenuineAd later hides the frame for flag 0, or shows it for flag 1
 * if doOnCreate set houseAdShow. Links inside the ad stay in the web view only when their host
 * matches the host of the loaded URL.
 */
package com.ellemex.Advertising.Providers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ellemex.NoPaper.R;

import java.util.List;

// Implementation of HouseAd
public class HouseAdHelper {

    private static final String TAG = "HouseAdHelper";

    private static FrameLayout houseAd; // GUI for showing the ads (houseAd)
    private static boolean houseAdShow = false; // bool : shows houseAd info if any basically
    /**
     * Set from the ad URL's host in doOnCreate and compared by the link handler; it is null before
     * that.
     */
    private static String houseAdServer; // Host of the ad server

    @SuppressLint("SetJavaScriptEnabled")
    public static void doOnCreate(final Activity activity) {

        // a) Create a FrameLayout to store our AD
        houseAd = new FrameLayout(activity);
        // Full width with height wrapping the web view. It starts GONE, so nothing shows until
        // showGenuineAd is called with flag 1.
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        houseAd.setLayoutParams(layout);
        houseAd.setVisibility(View.GONE);

        // b) Check that we are online
        if (isOnline(activity)) {
            // c) Get our house AD Json info
            HouseAdHelperJsonChecker ch = new HouseAdHelperJsonChecker(activity);
            Log.v(TAG, "doOnCreate() :: flg:" + ch.checkFlg() + " scheme:" + ch.getScheme() + " title:" + ch.getTitle() + " url:" + ch.getUrl());

            // d) If the flag is set and the advertised app is not installed yet
            if (ch.checkFlg() && (!checkInstalled(activity, ch.getScheme()))) {

                // checkFlg() is true in this branch, so this always sets houseAdShow to true, and
                // nothing in this class sets it back to false.
                houseAdShow = ch.checkFlg();
                final String url = ch.getUrl();

                final WebView webView = new WebView(activity);
                // WebViewClientを設定
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        boolean result = false;
                        Uri uri = Uri.parse(url);
                        String host = uri.getHost();

                        // host is null for URLs without a host, such as mailto: links; they open outside the app.
                        if (host != null && host.equals(houseAdServer)) {
                            Log.v(TAG, "Ad reloaded on url: " + url);
                            // Returning false lets the web view load the same-host page itself.
                            result = false;
                        } else {
                            // Links to other hosts are opened outside the app
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            activity.startActivity(i);
                            Log.v(TAG, "Opening a new url: " + url);
                            // Returning true stops the web view from loading the URL, since the
                            // ACTION_VIEW intent has already handed it to another app.
                            result = true;
                        }

                        return result;
                    }
                });

                // Height of 100dp scaled by the screen density
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(metrics);
                // For example, a density of 1.5 gives 150 pixels and 3.0 gives 300; the cast drops
                // any fraction.
                int height = (int)(100 * metrics.density);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  height);
                webView.setLayoutParams(params);

                webView.loadUrl(url);
                Uri uri = Uri.parse(url);
                // The host of the initial ad URL becomes the only host the link handler keeps
                // inside the web view.
                houseAdServer = uri.getHost();

                // Set Background to transparent & disable cache (no need to store...)
                webView.setBackgroundColor(Color.TRANSPARENT);
                WebSettings settings = webView.getSettings();
                // JavaScript is enabled for the ad page, which needs the SetJavaScriptEnabled lint
                // suppression on this method.
                settings.setJavaScriptEnabled(true);
                settings.setAppCacheEnabled(false);

                // The web view goes in first and the button second, so the button draws on top at
                // the frame's top-left corner.
                houseAd.addView(webView);

                // Add a 'close' button to the AD
                Button btn = new Button(activity);
                // 80 by 80 raw pixels, not scaled by density as the web view height is.
                ViewGroup.LayoutParams b_params = new ViewGroup.LayoutParams(80, 80);
                btn.setLayoutParams(b_params);

                Drawable dwb = activity.getResources().getDrawable(R.drawable.close_button);
                btn.setBackgroundDrawable(dwb);
                btn.setText("Close");

                btn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Only hides the frame; houseAdShow stays true, so a later showGenuineAd
                        // call with flag 1 shows the ad again.
                        houseAd.setVisibility(View.GONE);
                    }
                });

                houseAd.addView(btn);
            }
        }
        ((FrameLayout) activity.getWindow().getDecorView().getRootView()).addView(houseAd);
    }

    public static void showGenuineAd(final Activity activity, int adFlag) {
        Log.v(TAG, "showGenuineAd(adFlag) :: adFlag ='" + adFlag + "'");
        // Both branches post to the UI thread, where visibility changes belong, and any flag other
        // than 0 or 1 does nothing. houseAd is used without a null check, so doOnCreate must run
        // first.
        if (adFlag == 0) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    houseAd.setVisibility(View.GONE);
                }
            });
        } else if (adFlag == 1) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // When doOnCreate built no ad, for example offline or with the target app
                    // installed, the frame stays hidden rather than showing empty.
                    if (houseAdShow) {
                        houseAd.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    public static void genuineAdPreparation(Activity activity) {
        Log.d(TAG, "genuineAdPreparation()");
    }

    /**
     * Returns true only when there is an active network and its type is mobile or Wi-Fi; any other
     * type counts as offline.
     */
    private static boolean isOnline(Activity activity) {
        boolean ret = false;
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            int type = info.getType();
            if ((type == ConnectivityManager.TYPE_MOBILE) || (type == ConnectivityManager.TYPE_WIFI)) {
                Log.d("myTag", "NetworkInfo:" + info.getTypeName());
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Scans every installed application and compares its package name with scheme, stopping at the
     * first match. The 0 flag asks for no extra metadata. scheme must not be null, because equals
     * is called on it.
     */
    private static boolean checkInstalled(Activity activity, String scheme) {
        boolean ret = false;
        PackageManager pm = activity.getPackageManager();
        List<ApplicationInfo> applicationInfoList = pm.getInstalledApplications(0);
        for (ApplicationInfo ai : applicationInfoList) {
            // Check if the TargetApp it's installed
            if (scheme.equals(ai.packageName)) {
                ret = true;
                break;
            }
        }
        return ret;
    }
}
