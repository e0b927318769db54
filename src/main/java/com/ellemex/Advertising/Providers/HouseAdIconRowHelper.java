/*
 * Builds a transparent WebView that shows the house-ad icon row from the HouseAd_icons_url
 * resource. Links to the same host load inside the view, and links elsewhere open through an
 * ACTION_VIEW intent. After each page finishes, injected JavaScript centres the body's text. The
 * host is kept in a static field, so each getWebView call replaces it for every web view built
 * earlier.
 */
package com.ellemex.Advertising.Providers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellemex.NoPaper.R;

public class HouseAdIconRowHelper {

    private static final String TAG = "HouseAdIconRowHelper";
    
    private static String houseAdServer;
    
    @SuppressLint("SetJavaScriptEnabled")
    public static WebView getWebView(final Activity activity) {
        
        final String url = activity.getResources().getString(R.string.HouseAd_icons_url);
        
        Uri uri = Uri.parse(url);
        // Stored before the client is attached, so the link check has a host to compare against.
        houseAdServer = uri.getHost();        
    
        final WebView webView = new WebView(activity);
        
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {                
                boolean result = false;
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                
                // host is null for URLs without a host, such as mailto: links; they open outside the app.
                if (host != null && host.equals(houseAdServer)) {
                    Log.v(TAG, "Ad reloaded on url: "+ url);         
                    result = false;               
                } else {
                    // Links to other hosts are opened outside the app
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(i);
                    Log.v(TAG, "Opening a new url: "+ url);
                    result = true;
                }                
                // False lets the web view load the same-host page; true means the URL was handed
                // to another app instead.
                return result;
            }
            @Override
            public void onPageFinished(WebView view, String url)
            {
                // Runs after every finished page, including same-host navigations, and depends on
                // JavaScript being enabled further down in this method.
                view.loadUrl("javascript:(function() { document.body.style.textAlign='center';})()");
            }
        });
        
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(params);
        
        webView.loadUrl(url);
        
        // Make the webview transparent
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(false);
        
        // The caller must add the returned view to a layout; nothing here attaches it.
        return webView;
    }
    
}
