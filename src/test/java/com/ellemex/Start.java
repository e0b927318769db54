/*
 * Runs NoPaper interactively. main starts the settings HTTP server over a folder, then runs this
 * class's one test through JUnitCore, prints any failure traces, stops the server and exits with 0
 * or 1. session sends every Log line to standard output and launches NoPaper. For each input line
 * it splits the words, echoes the line and runs it as a built-in command or a NoPaper static
 * method. It then idles the main looper and prints the screen. controller and resumed carry the
 * activity's lifecycle between commands, so that home, return and relaunch each move it only as
 * far as its state allows.
 */
package com.ellemex;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.ellemex.GoodiaPoints.GoodiaPointsProvider;
import com.ellemex.NoPaper.NoPaper;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.SettingsServer;

/**
 * The start: NoPaper under Robolectric, with this class in the part of the native game and the
 * device. It reads one command a line from standard input (README) and prints every Log line and,
 * after each command, what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) throws Exception {
        // The folder defaults to stubs/server. The server runs for the whole test run and is
        // stopped only after it.
        HttpServer server = SettingsServer.start(new File(args.length > 0 ? args[0] : "stubs/server"));
        // JUnitCore runs session through the RobolectricTestRunner named on this class.
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop(0);
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * A word is a quoted run, with the quotes dropped and its spaces kept, or a run of non-spaces.
     * So `notify "Come back!" 24` gives notify, Come back!, 24. An unclosed quote matches no
     * quoted run, so `"a b` splits into "a and b.
     */
    private static final Pattern WORD = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    private ActivityController<NoPaper> controller;
    /**
     * False once leave() has paused and stopped the activity, until return or relaunch resumes it.
     */
    private boolean resumed;

    @Test
    public void session() throws Exception {
        // Every Log call, in NoPaper or in the SDK classes, is printed on standard output.
        ShadowLog.stream = System.out;
        launch();
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            List<String> words = new ArrayList<String>();
            for (Matcher m = WORD.matcher(line); m.find(); ) {
                words.add(m.group(1) != null ? m.group(1) : m.group(2));
            }
            // Lines of only spaces are skipped without being echoed.
            if (words.isEmpty()) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                run(words.get(0), words.subList(1, words.size()));
            } catch (InvocationTargetException e) {
                System.out.println("error: " + e.getCause());
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            // Runs the UI work the command posted before the screen is printed.
            shadowOf(Looper.getMainLooper()).idle();
            show();
        }
    }

    private void launch() {
        // setup() takes the new activity through create, start and resume, so it is treated as
        // resumed.
        controller = Robolectric.buildActivity(NoPaper.class).setup();
        resumed = true;
    }

    private void leave() {
        // The guard means a second home does not pause or stop the activity again.
        if (resumed) {
            controller.pause().stop();
            resumed = false;
        }
    }

    private void run(String command, List<String> args) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        switch (command) {
            case "back":
                controller.get().onBackPressed();
                return;
            case "home":
                leave();
                return;
            case "return":
                if (!resumed) {
                    controller.restart().resume();
                    resumed = true;
                }
                return;
            case "relaunch":
                // Dismissing first means no dialog of the old activity stays showing for show() to
                // print after the relaunch.
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    dialog.dismiss();
                }
                leave();
                // Only the activity is rebuilt. Static state in this JVM, such as RankPlat's
                // scores, carries over.
                controller.destroy();
                launch();
                return;
            case "click":
                click(args.get(0));
                return;
            case "locale":
                // Takes a language tag such as ja-JP; later dialogs and labels follow it.
                Locale.setDefault(Locale.forLanguageTag(args.get(0)));
                return;
            case "offline":
                shadowOf(cm).setActiveNetworkInfo(null);
                return;
            case "online":
                // A connected Wi-Fi network, which the app counts as online.
                shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
                return;
            case "query":
                // Prints the value column of every row that the points provider returns; the
                // cursor is closed on leaving.
                try (Cursor c = app.getContentResolver().query(GoodiaPointsProvider.CONTENT_URI, null, null, null, null)) {
                    while (c.moveToNext()) {
                        System.out.println("points: " + c.getString(c.getColumnIndexOrThrow("value")));
                    }
                }
                return;
            case "update":
                ContentValues values = new ContentValues();
                values.put("value", args.get(0));
                // Prints how many rows the provider reports as changed.
                System.out.println("rows updated: "
                        + app.getContentResolver().update(GoodiaPointsProvider.CONTENT_URI, values, null, null));
                return;
            default:
                // Any other word is looked up as a NoPaper method.
                call(command, args);
        }
    }

    /**
     * Calls NoPaper's public static method of that name and argument count, as the native game
     * would.
     */
    private static void call(String name, List<String> args) throws Exception {
        // The first public static method with that name and argument count is taken. Among
        // same-count overloads, which one getMethods lists first is not fixed by Java.
        for (Method method : NoPaper.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(name) || !Modifier.isStatic(method.getModifiers())
                    || types.length != args.size()) {
                continue;
            }
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                String arg = args.get(i);
                // int, float and boolean parameters are parsed from the word, and any other type
                // gets the string itself. parseBoolean gives true only for "true" in any case, and
                // a bad int or float throws for session to print.
                values[i] = types[i] == int.class ? (Object) Integer.parseInt(arg)
                        : types[i] == float.class ? (Object) Float.parseFloat(arg)
                        : types[i] == boolean.class ? (Object) Boolean.parseBoolean(arg) : arg;
            }
            method.invoke(null, values);
            return;
        }
        System.out.println("error: no command or NoPaper method " + name + " with " + args.size() + " arguments");
    }

    private void click(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If a dialog is showing, only its buttons are searched; otherwise NoPaper's window is
        // searched.
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : controller.get().getWindow().getDecorView();
        for (View view : Host.views(root)) {
            // The first shown button whose text equals the word exactly is clicked.
            if (view instanceof Button && view.isShown() && text.equals(((Button) view).getText().toString())) {
                view.performClick();
                return;
            }
        }
        System.out.println("error: no button " + text + " on screen");
    }

    /**
     * Prints the dialog on screen, each activity started, the vibration, and the visible views of
     * NoPaper's window.
     */
    private void show() {
        Application app = RuntimeEnvironment.getApplication();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            AlertDialog alert = (AlertDialog) dialog;
            StringBuilder buttons = new StringBuilder();
            // BUTTON_NEUTRAL is -3 and BUTTON_POSITIVE is -1, so buttons print in the order
            // neutral, negative, positive.
            for (int which = AlertDialog.BUTTON_NEUTRAL; which <= AlertDialog.BUTTON_POSITIVE; which++) {
                Button button = alert.getButton(which);
                if (button != null && button.getVisibility() == View.VISIBLE) {
                    buttons.append(" [").append(button.getText()).append(']');
                }
            }
            System.out.println("= dialog: " + shadowOf(alert).getTitle() + " | " + shadowOf(alert).getMessage() + " |" + buttons);
        }
        // Each started intent is taken off Robolectric's queue, so it is printed once only.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            // A chooser holds the real intent in EXTRA_INTENT, which is printed after "for".
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("= started: " + describe(intent) + (inner == null ? "" : " for " + describe(inner)));
        }
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        if (shadowOf(vibrator).isVibrating()) {
            System.out.println("= vibrating " + shadowOf(vibrator).getMilliseconds() + " ms");
            // Cancelling stops the same vibration from being reported again after the next
            // command.
            vibrator.cancel();
        }
        if (controller.get().isFinishing()) {
            System.out.println("= NoPaper is finishing");
        }
        StringBuilder screen = new StringBuilder();
        for (View view : Host.views(controller.get().getWindow().getDecorView())) {
            if (view instanceof WebView && view.isShown()) {
                screen.append(" [web view ").append(shadowOf((WebView) view).getLastLoadedUrl()).append(']');
            } else if (view instanceof TextView && view.isShown()) {
                // Button is a TextView, so it is caught here and marked as a button.
                screen.append(view instanceof Button ? " [button " : " [").append(((TextView) view).getText()).append(']');
            }
        }
        if (screen.length() > 0) {
            System.out.println("= screen:" + screen);
        }
    }

    private static String describe(Intent intent) {
        // Each part that is present is added with a leading space, and trim drops the first one. A
        // LINE share, for example, reads: android.intent.action.SEND package jp.naver.line.android
        // text "hi".
        return ((intent.getAction() == null ? "" : intent.getAction()) + (intent.getData() == null ? "" : " " + intent.getData())
                + (intent.getComponent() == null ? "" : " " + intent.getComponent().getClassName())
                + (intent.getPackage() == null ? "" : " package " + intent.getPackage())
                + (intent.getStringExtra(Intent.EXTRA_TEXT) == null ? "" : " text \"" + intent.getStringExtra(Intent.EXTRA_TEXT) + "\"")).trim();
    }
}
