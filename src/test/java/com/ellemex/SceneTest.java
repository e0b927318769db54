/*
 * Tests the ad overlay that NoPaper lays over the game. The overlay is found by its content
 * description, and each scene number given to showIconAd is checked against which of its four
 * children are visible. It also checks which ad provider each part holds, as picked by the letters
 * in splspf.json. Finally it checks that unreadable or unreachable settings give NO_VALUE.
 */
package com.ellemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ellemex.Advertising.CheckSplSpfJson;
import com.ellemex.Advertising.Providers.IMobileHelper;
import com.ellemex.NoPaper.NoPaper;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;

public class SceneTest extends Host {

    /**
     * The overlay's four parts: house-ad icon row, title icons, ending icons, rectangle.
     */
    private ViewGroup overlay(NoPaper activity) {
        // Searches the whole window by content description and takes the first match, which this
        // test expects to be the overlay.
        ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, "advertisingLayout",
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return (ViewGroup) found.get(0);
    }

    private String visible(ViewGroup overlay) {
        String parts = "";
        for (int i = 0; i < overlay.getChildCount(); i++) {
            // One character per child, in order: V for visible, and "-" for both GONE and
            // INVISIBLE.
            parts += overlay.getChildAt(i).getVisibility() == View.VISIBLE ? "V" : "-";
        }
        return parts;
    }

    @Test
    public void eachSceneShowsItsParts() {
        NoPaper activity = launch();
        NoPaper.setWindowSize(320, 480);
        idle();
        ViewGroup overlay = overlay(activity);
        // Before any scene is set, no part shows.
        assertEquals("----", visible(overlay));
        // Scenes are paired by index with the expected parts. For example, scene 1 gives "VV--":
        // the house row plus title icons. Scenes 2 and 9 give the house row plus ending icons, and
        // scene 5 gives ending icons alone. No scene listed here shows the rectangle.
        int[] scenes = {1, 2, 9, 5, 3, 4, 0, 7};
        String[] parts = {"VV--", "V-V-", "V-V-", "--V-", "----", "----", "----", "----"};
        for (int i = 0; i < scenes.length; i++) {
            NoPaper.showIconAd(scenes[i]);
            idle();
            assertEquals("scene " + scenes[i], parts[i], visible(overlay));
        }
    }

    @Test
    public void iconRowOpensLinksWithoutAHostOutside() {
        WebView icons = null;
        // Child 0 is the house-ad icon row; its WebView is the one whose link handling is checked.
        for (View view : views(showAllParts().getChildAt(0))) {
            if (view instanceof WebView) {
                icons = (WebView) view;
            }
        }
        // A tel: link has no host, so it is handed to another app as a view instead of loading in
        // the row.
        assertTrue(shadowOf(icons).getWebViewClient().shouldOverrideUrlLoading(icons, "tel:0312345678"));
        assertEquals("tel:0312345678", started().getDataString());
    }

    @Test
    public void settingsPickEachPartsProvider() throws Exception {
        serve("splspf.json", "{\"titleIconType\":\"P\",\"endingIconType\":\"n\",\"rectangleType\":\"I\"}");
        ViewGroup overlay = showAllParts();
        assertEquals("AMoAd 4 icon ads, amoad_icon_key", shown(overlay.getChildAt(1)));
        assertEquals("nend icon 1, spot 101282", shown(overlay.getChildAt(2)));
        assertEquals("i-mobile rectangle ad, spot 300300", shown(overlay.getChildAt(3)));

        serve("splspf.json", "{\"rectangleType\":\"N\"}");
        overlay = showAllParts();
        assertEquals("nend rectangle ad, spot 3174", shown(overlay.getChildAt(3)));
    }

    @Test
    public void withoutSettingsIMobileIconRowsTakeTheSpotsInOrderAndTheRectangleIsNend() throws Exception {
        // spotIdIndex is static, so it is reset through reflection. The first i-mobile icon row
        // then takes spot 300401, and the second takes 300402.
        Field spotIdIndex = IMobileHelper.class.getDeclaredField("spotIdIndex");
        spotIdIndex.setAccessible(true);
        spotIdIndex.setInt(null, 0);
        ViewGroup overlay = showAllParts();
        assertEquals("i-mobile 4 icon ads, size 57, spot 300401", shown(overlay.getChildAt(1)));
        assertEquals("i-mobile 4 icon ads, size 57, spot 300402", shown(overlay.getChildAt(2)));
        assertEquals("nend rectangle ad, spot 3174", shown(overlay.getChildAt(3)));
    }

    /**
     * Builds the overlay and makes each part visible, as no scene does, to read what it holds.
     */
    private ViewGroup showAllParts() {
        NoPaper activity = launch();
        NoPaper.setWindowSize(320, 480);
        idle();
        ViewGroup overlay = overlay(activity);
        for (int i = 0; i < overlay.getChildCount(); i++) {
            overlay.getChildAt(i).setVisibility(View.VISIBLE);
        }
        return overlay;
    }

    @Test
    public void settingsThatCannotBeHadLeaveNoValues() throws Exception {
        // This JSON is cut off, so it cannot be parsed and the splash type stays NO_VALUE.
        serve("splspf.json", "{\"splashType\":");
        launch();
        assertEquals(CheckSplSpfJson.NO_VALUE, CheckSplSpfJson.getSplashType());

        // With the server stopped, even well-formed settings cannot be fetched. Every value reads
        // NO_VALUE, except the splash frequency, which reads "0".
        stopServer();
        serve("splspf.json", "{\"splashType\":\"I\",\"adSplashFrequency\":\"5\"}");
        launch();
        assertEquals(CheckSplSpfJson.NO_VALUE, CheckSplSpfJson.getSplashType());
        assertEquals(CheckSplSpfJson.NO_VALUE, CheckSplSpfJson.getValueSpl("titleIconType"));
        assertEquals("0", CheckSplSpfJson.getAdSplashFrequency());
    }
}
