/*
 * Tests NoPaper's static calls for links, sharing, review, rankings, local notifications, Flurry
 * events and vibration. Each call is made after a launch, then checked through the intent it
 * starts, the dialog it shows or the line it logs.
 */
package com.ellemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Vibrator;

import com.ellemex.NoPaper.NoPaper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SocialTest extends Host {

    @Test
    public void urlsAndTwitterOpenAsViews() {
        launch();
        NoPaper.launchUrl("http://example.com/page");
        assertEquals("http://example.com/page", started().getDataString());
        NoPaper.launchUrl("escape");
        assertEquals("http://127.0.0.1:18080/escape.html", started().getDataString());
        NoPaper.launchTwitterMsg("hello world&more");
        Intent tweet = started();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        // The text is form-encoded, so the space becomes + and & becomes %26.
        assertEquals("https://twitter.com/intent/tweet?text=hello+world%26more", tweet.getDataString());
        NoPaper.launchTwitter(1, 120, "My score");
        // The score follows the text after a space: "My score" with 120 gives "My score 120".
        assertEquals("https://twitter.com/intent/tweet?text=My+score+120", started().getDataString());
    }

    @Test
    public void shareGoesToTheNamedAppOrTheChooser() {
        launch();
        // Code 0 goes straight to a tweet, while 1 and 7 open a chooser wrapping a send intent
        // that carries the text.
        NoPaper.shareToSNS(0, "hi");
        assertEquals("https://twitter.com/intent/tweet?text=hi", started().getDataString());
        NoPaper.shareToSNS(1, "hi");
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("hi", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        NoPaper.shareToSNS(7, "hi");
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());

        Intent line = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("jp.naver.line.android");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "jp.naver.line.android";
        info.activityInfo.name = "LineShare";
        // Registering a resolver for a send to LINE's package lets code 2 send straight to that
        // package, with no chooser.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(line, info);
        NoPaper.shareToSNS(2, "hi");
        Intent sent = started();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("jp.naver.line.android", sent.getPackage());
        assertEquals("hi", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void reviewPopupAndReviewOpenTheStorePage() {
        launch();
        NoPaper.showReviewPopup();
        idle();
        assertEquals("Rate this app: If you enjoy the game, please leave a review.", message(dialog()));
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        // Both the popup's positive button and showReview open the store page of
        // com.ellemex.NoPaper.
        assertEquals("market://details?id=com.ellemex.NoPaper", started().getDataString());
        NoPaper.showReview();
        assertEquals("market://details?id=com.ellemex.NoPaper", started().getDataString());
    }

    @Test
    public void leaderBoardListsTheCategorysScoresBestFirst() {
        launch();
        // The scores go in per category, so 500 in category 32 is left off category 31's board.
        // That board is sorted best first: 120, then 80.
        NoPaper.rankingReportScore(80, 31);
        NoPaper.rankingReportScore(120, 31);
        NoPaper.rankingReportScore(500, 32);
        NoPaper.rankingLeaderBoard(31);
        idle();
        assertEquals("RankPlat: category 31: 1. 120\n2. 80", message(dialog()));
    }

    @Test
    public void notificationsAreRegisteredAndCancelledByTitle() {
        launch();
        // The arguments are message, number, title. The log therefore shows "daily" as the key and
        // "(24)" after the message.
        NoPaper.showFelloLocalNotification("Come back!", 24, "daily");
        assertTrue(log("Fello").contains("registered \"daily\": Come back! (24); now [daily]"));
        NoPaper.cancelFelloLocalNotification("daily");
        assertTrue(log("Fello").contains("cancelled \"daily\"; now []"));
    }

    @Test
    public void flurryEventsAreThinnedAsTheCountGrows() {
        launch();
        // Of these counts, the asserts expect events only for 7, 40, 300, 6000 and 90000.
        int[] counts = {7, 15, 40, 250, 300, 5500, 6000, 90000, 200000};
        for (int count : counts) {
            NoPaper.reportGameCountToFlurry(count);
        }
        // With a second argument, the event label is シーン followed by count plus one. Only 4, 25
        // and 60 are expected to log, as シーン5, シーン26 and シーン61.
        int[] scenes = {4, 12, 25, 31, 60, 180};
        for (int count : scenes) {
            NoPaper.reportGameCountToFlurry(count, 3);
        }
        NoPaper.reportFlurryWithEvent("STAGE_CLEAR");
        // This call adds no Flurry event, since the expected events end at STAGE_CLEAR. It shows
        // up only in the AMoAdHelper log, with its floats printed as 10.0 and so on.
        NoPaper.setAmoadButton(1, true, 10, 20, 30, 40);
        // (?s) lets .* run across lines, so everything up to and including the last session-start
        // line is dropped. Only the events logged after launch are left.
        String events = log("FlurryAgent").replaceAll("(?s).*session started:NOPAPER_FLURRY_KEY\n", "");
        assertEquals("event:PLAY_COUNT:7\nevent:PLAY_COUNT:40\nevent:PLAY_COUNT:300\nevent:PLAY_COUNT:6000\nevent:PLAY_COUNT:90000\n"
                + "event:シーン5 PLAY_COUNT:4\nevent:シーン26 PLAY_COUNT:25\nevent:シーン61 PLAY_COUNT:60\n"
                + "event:STAGE_CLEAR\n", events);
        assertTrue(log("AMoAdHelper").contains("setAmoadButton:1_true_10.0_20.0_30.0_40.0"));
    }

    @Test
    public void vibrateVibratesBriefly() {
        launch();
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertFalse(shadowOf(vibrator).isVibrating());
        NoPaper.vibrate();
        assertTrue(shadowOf(vibrator).isVibrating());
        // vibrate asks for 100 ms.
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
    }
}
