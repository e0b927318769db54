/*
 * Stand-in for nend's icon row: loadAd fills the row with one placeholder box for each icon (at most
 * six), laid out by the LinearLayout orientation.
 */
package net.nend.android;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import standin.Placeholder;

public class NendAdIconLayout extends LinearLayout {

    private static final String TAG = "NendAdIconLayout";
    static final int COLOR = 0xFF2E7D32;

    private final int spotId;
    private final int iconCount;
    private boolean titleVisible = true;
    private int titleColor;

    public NendAdIconLayout(Context context, String apiKey, int spotId, int iconCount) {
        super(context);
        this.spotId = spotId;
        this.iconCount = Math.min(iconCount, 6);
    }

    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * Adds the boxes at once with no network request, unlike the nend SDK, which fetches icon ads
     * from its server.
     */
    public void loadAd() {
        Log.i(TAG, "loadAd " + iconCount + " icons, spot " + spotId + ", titles "
                + (titleVisible ? String.format("#%06X", 0xFFFFFF & titleColor) : "hidden")
                + (getOrientation() == VERTICAL ? ", vertical" : ", horizontal"));
        for (int i = 1; i <= iconCount; i++) {
            addView(Placeholder.style(new TextView(getContext()), "nend icon " + i + ", spot " + spotId, COLOR));
        }
    }
}
