/*
 * Base for the app's Robolectric tests. A @Before hook starts a fresh ClassServer into server
 * before each test, and static helpers let subclasses cut the network, pump the main looper until
 * an asynchronous answer lands, and read back dialogs and on-screen text. waitFor sets the pace:
 * alertText and the subclasses' open helpers call it so that answers posted to the main looper are
 * handled before anything is asserted.
 */
package com.lorbemex.omclasses;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorbemex.omclasses.stubs.ClassServer;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** What the app's tests share: the class's server stand-in, waiting for answers, reading alerts. */
public abstract class AppTest {

    /**
     * Replaced by startServer before every test; subclasses call failNext and messages on it.
     */
    protected ClassServer server;

    @Before
    public void startServer() throws Exception {
        server = ClassServer.start();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Clearing the shadowed active network info makes the connectivity manager report no network.
     * It stays that way for the rest of the test unless a test restores a saved NetworkInfo.
     */
    protected static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until the condition holds (Volley and Picasso answer on it). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls at most 200 times. Each round sleeps 25 ms of real time so other threads can post,
        // then advances the main looper by 100 ms. That bounds the wait at about 5 s of wall time
        // and 20 s of looper time.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checked once more after the loop, so a condition that became true in the last round
        // still passes.
        if (!condition.call()) {
            throw new AssertionError("timed out");
        }
    }

    /** The text of the latest alert, once one shows. */
    protected static String alertText() throws Exception {
        // Waits until the latest dialog is a SweetAlertDialog; any other kind of dialog shown
        // earlier keeps it waiting.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Every text the view shows, hints included, one per line. */
    protected static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A view with empty text contributes its hint instead, or an empty string when it has
            // no hint, so empty fields still show what they ask for.
            all.append(text.getText().length() > 0 ? text.getText() : text.getHint() == null ? "" : text.getHint()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        // Collapses runs of newlines so empty entries leave no blank lines; for example
        // "A\n\n\nB\n" becomes "A\nB\n".
        return all.toString().replaceAll("\n+", "\n");
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
