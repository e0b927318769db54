package com.ellemex.Advertising;

import android.content.Context;
import android.util.Log;

import com.ellemex.NoPaper.R;

import org.json.JSONObject;

/**
 * One promotion from the settings server: "flg", "scheme" (the advertised app's package), "title"
 * and "url". When the JSON can't be had the flag is false and the strings are empty.
 */
public class CheckRecomJson {

    private static final String TAG = "CheckRecomJson";

    private final boolean flg;
    private final String scheme;
    private final String title;
    private final String url;

    public CheckRecomJson(Context context) {
        // R.string.Recom_url is the launch popup's promotion; HouseAdHelperJsonChecker passes its
        // own URL resource.
        this(context, R.string.Recom_url);
    }

    /**
     * Reads the promotion at the URL that the string resource urlId names.
     */
    protected CheckRecomJson(Context context, int urlId) {
        // This blocks the caller for up to 10 000 ms (twice the 5000 ms timeout) when the server
        // doesn't answer.
        JSONObject json = CheckSplSpfJson.fetchJson(context.getResources().getString(urlId));
        // A failed fetch gives an empty object, so the flag is false and the strings are empty,
        // never null.
        if (json == null) {
            json = new JSONObject();
        }
        flg = json.optBoolean("flg", false);
        scheme = json.optString("scheme", "");
        title = json.optString("title", "");
        url = json.optString("url", "");
        Log.d(TAG, "flg:" + flg + " scheme:" + scheme);
    }

    public boolean checkFlg() {
        return flg;
    }

    public String getScheme() {
        return scheme;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
