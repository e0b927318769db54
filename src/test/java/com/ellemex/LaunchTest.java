/*
 * Checks what launching NoPaper sets up and how the lifecycle reaches the providers. It reads the
 * view tree and the messages logged under the FlurryAgent and ImobileSdkAd tags.
 */
package com.ellemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;
import android.view.View;
import android.webkit.WebView;

import com.ellemex.NoPaper.NoPaper;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

public class LaunchTest extends Host {

    @Test
    public void launchPutsTheOverlayOnTheEngineLayoutAndTheHouseAdInTheWindow() throws Exception {
        // The house ad's promotion comes from housead.json. The test expects its url to be loaded
        // into a WebView whose parent stays GONE, so the ad is loaded but hidden at launch.
        serve("housead.json", "{\"flg\":true,\"scheme\":\"com.example.other\",\"title\":\"「Other」\",\"url\":\"http://127.0.0.1:18080/ad.html\"}");
        NoPaper activity = launch();

        ArrayList<View> overlay = new ArrayList<View>();
        // The overlay is found by its content description "advertisingLayout", and exactly one
        // such view must sit under the content view.
        activity.findViewById(android.R.id.content).findViewsWithText(overlay, "advertisingLayout",
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, overlay.size());

        WebView banner = null;
        // Walks the whole window depth-first and keeps the last WebView it finds.
        for (View view : views(activity.getWindow().getDecorView())) {
            if (view instanceof WebView) {
                banner = (WebView) view;
            }
        }
        assertEquals("http://127.0.0.1:18080/ad.html", shadowOf(banner).getLastLoadedUrl());
        assertEquals(View.GONE, ((View) banner.getParent()).getVisibility());
    }

    @Test
    public void lifecycleDrivesFlurrySessionsAndIMobileSpots() {
        launch();
        assertTrue(log("FlurryAgent").endsWith("session started:NOPAPER_FLURRY_KEY\n"));
        assertTrue(log("ImobileSdkAd").endsWith("startAll: 2 spots\n"));

        // Pause and stop must stop both i-mobile spots and end the Flurry session; restart and
        // resume must start them again. Each check reads only the last matching log line.
        controller.pause().stop();
        assertTrue(log("ImobileSdkAd").endsWith("stopAll: 2 spots\n"));
        assertTrue(log("FlurryAgent").endsWith("session ended\n"));

        controller.restart().resume();
        assertTrue(log("FlurryAgent").endsWith("session started:NOPAPER_FLURRY_KEY\n"));
        assertTrue(log("ImobileSdkAd").endsWith("startAll: 2 spots\n"));

        controller.pause().stop().destroy();
        String order = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Keeps only the part before ':' of the destroy and terminate messages, so the check
            // is that "activityDestory", spelled as logged, comes before "terminateProcess" and
            // that the process is then killed.
            if (item.msg.startsWith("activityDestory") || item.msg.equals("terminateProcess")) {
                order += item.msg.split(":")[0] + ";";
            }
        }
        assertEquals("activityDestory;terminateProcess;", order);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
