/*
 * Robolectric tests of NoPaper's ad entry points against settings from a local server. Each case
 * serves a splspf.json, launches the activity, calls a static NoPaper method and checks which ad
 * dialog or activity appeared. An ad shows as an alert dialog whose title and message name the
 * provider and spot. ad() closes each dialog with its positive button, so the next call starts
 * with no dialog showing.
 */
package com.ellemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;

import com.amoad.amoadsdk.AMoAdSdkWallActivity;
import com.ellemex.NoPaper.NoPaper;

import java.util.Locale;

import net.adcrops.sdk.activity.AdcViewListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdsTest extends Host {

    /**
     * The ad on screen after the call, closed again; "none" when there is none.
     */
    private String ad(Runnable call) {
        // idle runs whatever the call queued on the main looper, so any dialog is already showing
        // when it is looked up.
        call.run();
        idle();
        AlertDialog dialog = dialog();
        if (dialog == null) {
            return "none";
        }
        String shown = message(dialog);
        // The click closes the dialog, so a later dialog() does not find this one still showing.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        return shown;
    }

    private String optionalAd(final int point) {
        return ad(new Runnable() {
            public void run() {
                NoPaper.showOptionalAd(point);
            }
        });
    }

    /**
     * The dialog texts expected for i-mobile's full-screen spot and for nend's interstitial.
     */
    private static final String IMOBILE = "i-mobile: Full-screen ad, spot 300100";
    private static final String NEND = "nend: Interstitial ad, spot 213206";

    @Test
    public void optionalAdFollowsTheFrequencyAndOnlyJapanGetsIMobile() throws Exception {
        serve("splspf.json", "{\"adSplashFrequency\":\"2\",\"splashType\":\"I\"}");
        launch();
        // With frequency "2", point 3 is expected to show nothing and point 4 to show an ad.
        // Locale.JAPAN gets i-mobile. Locale.JAPANESE has a language but no country, and it gets
        // nend even though splashType is "I".
        Locale.setDefault(Locale.JAPAN);
        assertEquals("none", optionalAd(3));
        assertEquals(IMOBILE, optionalAd(4));
        Locale.setDefault(Locale.JAPANESE);
        assertEquals(NEND, optionalAd(4));

        // With no adSplashFrequency the settings answer "0". The expected results are then no ad
        // at point 2 and nend at point 3, with the locale still Locale.JAPANESE from above.
        serve("splspf.json", "{\"splashType\":\"I\"}");
        launch();
        assertEquals("none", optionalAd(2));
        assertEquals(NEND, optionalAd(3));
    }

    @Test
    public void rankAdFollowsSplashTypeRankUnlessTheFrequencyIsZero() throws Exception {
        Runnable rank = new Runnable() {
            public void run() {
                NoPaper.showOptionalAdRank();
            }
        };
        // A frequency of "0" is expected to suppress the rank ad even when splashTypeRank is "I".
        // Frequency "4" with "I" gives i-mobile, although the locale is Locale.US from
        // emptySettings. Without splashTypeRank the getter answers "none", and nend is expected.
        serve("splspf.json", "{\"adSplashFrequency\":\"0\",\"splashTypeRank\":\"I\"}");
        launch();
        assertEquals("none", ad(rank));

        serve("splspf.json", "{\"adSplashFrequency\":\"4\",\"splashTypeRank\":\"I\"}");
        launch();
        assertEquals(IMOBILE, ad(rank));

        serve("splspf.json", "{\"adSplashFrequency\":\"4\"}");
        launch();
        assertEquals(NEND, ad(rank));
    }

    @Test
    public void backShowsTheExitAdWhoseCloseFinishesTheActivity() throws Exception {
        serve("splspf.json", "{\"splashType\":\"I\"}");
        NoPaper activity = launch();
        // The back press shows the exit ad. The activity must still be running while the ad shows
        // and must finish only after the click.
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        assertEquals(IMOBILE, message(dialog()));
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());

        // Empty settings make splashType "none", so nend's exit ad is expected, and closing it
        // also finishes the activity.
        serve("splspf.json", "{}");
        activity = launch();
        NoPaper.showExitAd();
        idle();
        assertEquals(NEND, message(dialog()));
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    /**
     * Serves only wallType, launches, asks for the wall ad and returns the next started intent, or
     * null when none was started.
     */
    private Intent wall(String type) throws Exception {
        serve("splspf.json", "{\"wallType\":\"" + type + "\"}");
        launch();
        NoPaper.showWallAd();
        idle();
        return started();
    }

    @Test
    public void wallTypePicksTheWall() throws Exception {
        // "P" opens AMoAd's wall and "C" opens adcrops' list. "I" starts no activity and shows
        // i-mobile spot 300200 as a dialog instead. Any other value, such as "X", is expected to
        // show nothing at all.
        assertEquals(AMoAdSdkWallActivity.class.getName(), wall("P").getComponent().getClassName());
        assertEquals(AdcViewListActivity.class.getName(), wall("C").getComponent().getClassName());
        assertNull(wall("I"));
        assertEquals("i-mobile: Full-screen ad, spot 300200", message(dialog()));
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertNull(wall("X"));
        assertNull(dialog());
    }

    @Test
    public void adcropsShowsItsErrorWhenItsListIsNotDeclared() {
        // Removing adcrops' list activity from the package manager makes its launch fail. The test
        // then expects no started activity and an error dialog instead.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeActivity(
                new ComponentName(RuntimeEnvironment.getApplication(), AdcViewListActivity.class));
        launch();
        NoPaper.showAdcropsWallAd();
        idle();
        assertNull(started());
        assertEquals("adcrops: The offer list could not be opened: its activity is not declared in the manifest.",
                message(dialog()));
    }
}
