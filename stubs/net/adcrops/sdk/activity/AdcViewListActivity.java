/*
 * Stand-in for adcrops' offer list activity: a placeholder screen.
 */
package net.adcrops.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import standin.Placeholder;

public class AdcViewListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("AdcViewListActivity", "offer list shown");
        // Only a text box; no offers are fetched.
        setContentView(Placeholder.style(new TextView(this), "adcrops offer list", 0xFF6A1B9A));
    }
}
