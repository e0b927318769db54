package com.ellemex.Advertising.Providers;

import android.app.Activity;

import com.ellemex.Advertising.CheckRecomJson;
import com.ellemex.NoPaper.R;

/**
 * The house ad's promotion, read the same way as the launch popup's from its own URL.
 */
public class HouseAdHelperJsonChecker extends CheckRecomJson {

    public HouseAdHelperJsonChecker(Activity activity) {
        // Same fields and empty defaults as CheckRecomJson; only the URL resource differs.
        super(activity, R.string.HouseAd_url);
    }
}
