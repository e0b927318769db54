/*
 * Base class for the Robolectric tests. Before each test it empties a temporary folder that
 * SettingsServer serves and resets the default locale to Locale.US. This way a test starts with no
 * settings files and a known locale. Tests write the JSON files they need with serve, launch
 * NoPaper through an activity controller, run the main looper with idle, and read logs, the
 * showing dialog and started intents through Robolectric shadows.
 */
package com.ellemex;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellemex.NoPaper.NoPaper;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import server.SettingsServer;

/**
 * What the tests share: the settings server on an empty folder that each test fills, NoPaper's
 * launch, and reading the log, the dialog and the started activities.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {

    /**
     * Kept in static fields so they are created by the first test and reused by later ones instead
     * of being made again.
     */
    private static File folder;
    private static HttpServer server;

    protected ActivityController<NoPaper> controller;

    @Before
    public void emptySettings() throws IOException {
        if (folder == null) {
            folder = Files.createTempDirectory("settings").toFile();
        }
        if (server == null) {
            server = SettingsServer.start(folder);
        }
        // Only the files are deleted, so the server keeps serving the same folder and no file from
        // an earlier test reaches the next one.
        for (File file : folder.listFiles()) {
            file.delete();
        }
        // The default locale is process-wide and tests such as AdsTest change it, so it is reset
        // before every test.
        Locale.setDefault(Locale.US);
    }

    protected static void serve(String name, String json) throws IOException {
        Files.write(new File(folder, name).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    protected static void stopServer() {
        server.stop(0);
        // Clearing the field makes the next emptySettings start a new server on the same folder.
        server = null;
    }

    protected NoPaper launch() {
        // setup drives create, start, postCreate, resume and visible; idle then runs what those
        // steps queued on the main looper.
        controller = Robolectric.buildActivity(NoPaper.class).setup();
        idle();
        return controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every message logged under tag so far, one a line.
     */
    protected static String log(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    /**
     * The dialog on screen, or null.
     */
    protected static AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // getLatestAlertDialog can return a dialog that is already closed; the isShowing check
        // makes a closed dialog count as none.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    protected static String message(AlertDialog dialog) {
        // Joins title and message with ": ". For example, title "nend" and message "Interstitial
        // ad, spot 213206" give the string AdsTest expects.
        return shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
    }

    protected static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    protected static Intent started() {
        // getNextStartedActivity takes the intent off the queue, so each call returns the
        // following intent, and null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * view and all the views inside it.
     */
    protected static List<View> views(View view) {
        List<View> all = new ArrayList<View>();
        // Depth-first: the view comes before its children, and the children come in child order.
        all.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.addAll(views(group.getChildAt(i)));
            }
        }
        return all;
    }

    /**
     * The text of the first visible text view in view, or null: what an ad placeholder shows.
     */
    protected static String shown(View view) {
        for (View inside : views(view)) {
            if (inside instanceof TextView && inside.isShown()) {
                return ((TextView) inside).getText().toString();
            }
        }
        return null;
    }
}
