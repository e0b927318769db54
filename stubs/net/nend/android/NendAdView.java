/*
 * Stand-in for nend's banner and rectangle view: a placeholder box that names the spot once loaded.
 */
package net.nend.android;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import standin.Placeholder;

public class NendAdView extends TextView {

    private static final String TAG = "NendAdView";

    private final int spotId;

    public NendAdView(Context context, int spotId, String apiKey) {
        super(context);
        this.spotId = spotId;
    }

    public void loadAd() {
        Log.i(TAG, "loadAd spot " + spotId);
        Placeholder.style(this, "nend rectangle ad, spot " + spotId, NendAdIconLayout.COLOR);
    }
}
