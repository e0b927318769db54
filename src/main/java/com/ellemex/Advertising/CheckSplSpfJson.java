package com.ellemex.Advertising;

import android.app.Activity;
import android.util.Log;

import com.ellemex.NoPaper.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The app's ad settings: one JSON object of strings from the settings server. Until they are
 * loaded, or when they can't be had, every getter answers NO_VALUE (the frequency "0").
 */
public class CheckSplSpfJson {

    private static final String TAG = "CheckSplSpfJson";

    /**
     * What a getter answers for an absent setting; it matches no FlagsManager flag.
     */
    public static final String NO_VALUE = "none";

    private static final int TIMEOUT_MS = 5000;

    private static JSONObject settings = null;
    /**
     * This stays null until a fetch succeeds, so a failed fetch is tried again on the next
     * doOnCreate.
     */
    private static Activity loadedFor = null;

    /**
     * Fetches the settings unless they are already loaded for this activity. Callers read the
     * settings right after, so the fetch, which runs off the UI thread, is waited for.
     */
    public static void doOnCreate(Activity activity) {
        // This compares references: a new activity instance fetches again even when the settings
        // were loaded before.
        if (activity == loadedFor) {
            return;
        }
        settings = fetchJson(activity.getResources().getString(R.string.SplSpf_url));
        // Only a successful fetch is remembered for the activity.
        loadedFor = settings == null ? null : activity;
        Log.d(TAG, "settings:" + settings);
    }

    /**
     * Reads one JSON object from url on another thread and waits for it, at most twice TIMEOUT_MS;
     * null when it can't be had.
     */
    static JSONObject fetchJson(final String url) {
        // Each call gets a fresh executor, shut down in finally; shutdownNow interrupts a fetch
        // still running after the wait times out.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(new Callable<JSONObject>() {
                public JSONObject call() throws Exception {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // The read timeout applies to each read, so a slow stream can outlast it;
                    // get's 10 000 ms cap bounds the whole call.
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        // read returns -1 at the end of the stream; the > 0 test also stops on 0.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        // A body that is not a JSON object throws here and ends as null. An HTTP
                        // error status already throws at getInputStream.
                        return new JSONObject(out.toString("UTF-8"));
                    } finally {
                        connection.disconnect();
                    }
                }
            }).get(2 * TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Log.w(TAG, "could not read " + url + ": " + e);
            return null;
        } finally {
            executor.shutdownNow();
        }
    }

    public static String getValueSpl(String key) {
        // optString hands back non-string values in their string form.
        return settings == null ? NO_VALUE : settings.optString(key, NO_VALUE);
    }

    public static String getRectangleType() {
        return getValueSpl("rectangleType");
    }

    public static String getSplashType() {
        return getValueSpl("splashType");
    }

    public static String getSplashTypeRank() {
        return getValueSpl("splashTypeRank");
    }

    public static String getNewsType() {
        return getValueSpl("newsType");
    }

    public static String getWallType() {
        return getValueSpl("wallType");
    }

    public static String getAdSplashFrequency() {
        // The frequency defaults to "0", not NO_VALUE, so it reads as a number; AdsTest expects
        // "0" to suppress the rank ad.
        return settings == null ? "0" : settings.optString("adSplashFrequency", "0");
    }
}
