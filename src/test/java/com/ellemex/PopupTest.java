/*
 * Tests the promotion popup that NoPaper may show at launch, and its house-ad banner. Launches are
 * counted under LaunchCount in the NewsPopUp preferences, which the tests read and preset to skip
 * the first launch. Each test serves a JSON settings file, launches, then checks the dialog, the
 * FlurryAgent log lines and the intent started by a button. Only online launches count, and the
 * first shows nothing. Later launches show the popup unless its flag is off or its app is
 * installed. A newsType of 2 in splspf.json swaps it for a LiveAid ad.
 */
package com.ellemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.ellemex.NoPaper.NoPaper;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PopupTest extends Host {

    /**
     * flg switches the popup on, scheme names the package whose install hides it, title follows
     * the localized prefix in the message, and url is what the positive button opens.
     */
    private static final String PROMOTION = "{\"flg\":true,\"scheme\":\"com.example.plane\","
            + "\"title\":\"新作「Plane」配信中\",\"url\":\"market://details?id=com.example.plane\"}";

    /**
     * The app writes its launch count here, as the asserts on LaunchCount show, so presetting it
     * to 1 makes the next launch a later one.
     */
    private static SharedPreferences launches() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("NewsPopUp", Context.MODE_PRIVATE);
    }

    @Test
    public void onlyOnlineLaunchesCountAndTheFirstShowsNothing() throws Exception {
        serve("recom.json", PROMOTION);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the device can be put back online further down.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network is how the test makes the device offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        launch();
        // An offline launch leaves the count where it was.
        assertEquals(0, launches().getInt("LaunchCount", 0));
        launches().edit().putInt("LaunchCount", 1).commit();
        // Even with a launch already counted, an offline launch shows no popup.
        launch();
        assertNull(dialog());

        // Clearing the count makes the next online launch a first one again.
        launches().edit().clear().commit();
        shadowOf(cm).setActiveNetworkInfo(online);
        launch();
        // The first online launch raises the count from 0 to 1 but still shows no dialog.
        assertEquals(1, launches().getInt("LaunchCount", 0));
        assertNull(dialog());
    }

    @Test
    public void laterLaunchesShowThePopupWhoseYesOpensTheUrl() throws Exception {
        launches().edit().putInt("LaunchCount", 1).commit();
        serve("recom.json", PROMOTION);
        launch();
        // With the default English locale the prefix is "Hot News!". The Flurry label is Plane,
        // the name inside 「」 in the title.
        assertEquals("Hot News!: 新作「Plane」配信中", message(dialog()));
        assertTrue(log("FlurryAgent").contains("event:POPUP_SHOW:Plane\n"));
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        // The positive button starts a view of the promotion's url.
        assertEquals("market://details?id=com.example.plane", started().getDataString());
        assertTrue(log("FlurryAgent").contains("event:POPUP_TAP_YES:Plane\n"));

        // Changes the JVM default locale, so this launch and the ones after it get Japanese
        // labels.
        Locale.setDefault(Locale.JAPAN);
        launch();
        assertEquals("お知らせ: 新作「Plane」配信中", message(dialog()));
        assertEquals("いいえ", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(dialog(), AlertDialog.BUTTON_NEGATIVE);
        // The negative button starts nothing.
        assertNull(started());

        // With no 「」 in the title, the whole title becomes the Flurry label.
        serve("recom.json", PROMOTION.replace("新作「Plane」配信中", "Plane is out"));
        launch();
        assertTrue(log("FlurryAgent").contains("event:POPUP_SHOW:Plane is out\n"));
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(log("FlurryAgent").contains("event:POPUP_TAP_YES:Plane is out\n"));
    }

    @Test
    public void noPopupWhenTheFlagIsOffOrTheAppIsInstalled() throws Exception {
        launches().edit().putInt("LaunchCount", 1).commit();
        // "true" occurs only once in PROMOTION, so this replace turns off only flg.
        serve("recom.json", PROMOTION.replace("true", "false"));
        launch();
        assertNull(dialog());

        serve("recom.json", PROMOTION);
        // Registers a package named like the promotion's scheme, which is enough to suppress the
        // popup.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.plane";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        launch();
        assertNull(dialog());
    }

    @Test
    public void newsTypeTwoShowsLiveAidsAdInstead() throws Exception {
        launches().edit().putInt("LaunchCount", 1).commit();
        serve("recom.json", PROMOTION);
        // newsType "2" in splspf.json shows the LiveAid on-demand ad in place of the promotion,
        // and its dialog names the media id.
        serve("splspf.json", "{\"newsType\":\"2\"}");
        launch();
        assertEquals("LiveAid: On-demand news ad, media liveaid_media_1", message(dialog()));
    }

    @Test
    public void houseAdBannerShowsAndHides() throws Exception {
        serve("housead.json", PROMOTION);
        NoPaper activity = launch();
        WebView web = null;
        View banner = null;
        Button close = null;
        // Walks the window's views, keeping the last WebView and its parent, which is the banner,
        // and the last Button, which is the close button.
        for (View view : views(activity.getWindow().getDecorView())) {
            if (view instanceof WebView) {
                web = (WebView) view;
                banner = (View) view.getParent();
            } else if (view instanceof Button) {
                close = (Button) view;
            }
        }
        // After preparation the banner is still hidden until showGenuineAd(1).
        NoPaper.genuineAdPreparation();
        assertEquals(View.GONE, banner.getVisibility());
        NoPaper.showGenuineAd(1);
        // idle() lets queued main-looper work run, so the visibility can be checked afterwards.
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        NoPaper.showGenuineAd(0);
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        NoPaper.showGenuineAd(1);
        idle();
        // The close button hides the banner at once, with no idle needed.
        close.performClick();
        assertEquals(View.GONE, banner.getVisibility());
        // Returning true means the WebView does not load the mailto link itself; it is started as
        // a view instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:ads@example.com"));
        assertEquals("mailto:ads@example.com", started().getDataString());

        // With flg off, no WebView is built at all, even after showGenuineAd(1).
        serve("housead.json", PROMOTION.replace("true", "false"));
        activity = launch();
        NoPaper.showGenuineAd(1);
        idle();
        for (View view : views(activity.getWindow().getDecorView())) {
            assertTrue(!(view instanceof WebView));
        }
    }
}
