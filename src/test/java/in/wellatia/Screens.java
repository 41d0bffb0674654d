package in.wellatia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.CollegeServer;

/** Drives the app as a user would: from Home, against the stubs/ server. */
final class Screens {
    private static CollegeServer server;
    private static ActivityController<Home> home;

    static synchronized void stopServer() {
        server.stop();
        server = null;
    }

    static synchronized CollegeServer server() throws IOException {
        if (server == null)
            server = new CollegeServer(CollegeServer.DEFAULT_PORT);
        return server;
    }

    static Home home() throws IOException {
        server();
        // Home shows the one Suggestion instance, so only one Home lives at a time, as in the app.
        if (home != null)
            home.pause().stop().destroy();
        home = Robolectric.buildActivity(Home.class).setup();
        return home.get();
    }

    static <T extends Activity> T open(Activity from, int viewId) {
        return open(from, from.findViewById(viewId));
    }

    /** Taps a view and starts the screen it asked for, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, View tapped) {
        tapped.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper, with the network on its own threads, until done holds. */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps a view and returns the next message shown to the user. */
    static String tapForMessage(Activity activity, int viewId) {
        final int before = ShadowToast.shownToastCount();
        activity.findViewById(viewId).performClick();
        await(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }
}
