/*
 * JUnit rule and static helpers for Robolectric tests that run against StandInServer. before
 * resets the start-up semaphore and starts the server on the port of R.string.api_base_url, and
 * after stops it. await drives the main looper while replies arrive on background threads. The
 * other helpers tap views, pick up started screens, open fragment screens, and read or draw what
 * is shown, while call talks to the server directly as a second client.
 */
package com.zaldanor.receipt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.function.BooleanSupplier;

import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.view.main.MainActivity;
import com.zaldanor.receipt.view.vip.PurchaseFragment;

import standin.server.StandInServer;

/**
 * Test support: runs the stand-in server on the port of the app's base URL setting for one test,
 * idles the main looper until the replies have come, and reads what a screen shows.
 */
public class StandIn extends ExternalResource {

    /**
     * Public so tests can reach the server, for example its baseUrl; it stays null until before
     * has run.
     */
    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        // A new process each time: the start-up's static privacy permit is not left taken by an earlier test.
        MainActivity.privacyAgreedLock = new Semaphore(1);
        // Only the port of the configured URL is used, and URI.getPort gives -1 when the URL names
        // no port.
        URI base = URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        server = new StandInServer(base.getPort()).start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Idles the main looper until the condition holds; requests run on background threads. */
    public static void await(BooleanSupplier condition) {
        // The 15 second deadline is checked after the condition, so a condition that already holds
        // returns after one idle.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling runs main-thread work, such as live data values set by replies, which is why
            // the condition is checked only after it.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                // The short sleep gives background threads time to deliver before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits out the 500 ms in which a control's NoDoubleClickListener drops another tap after the one made at this time. */
    public static void awaitTapGuard(long tapped) {
        // For example, for a tap made at time 1000, this returns once the clock passes 1500.
        await(() -> System.currentTimeMillis() - tapped > 500);
    }

    /** A finger's tap: a press and release dispatched to the window at the view's centre, so whatever lies on top takes it. */
    public static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The centre in window coordinates: a view at (100, 200) that is 80 by 40 is tapped at
        // (140, 220).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Sent to the root rather than to v, so hit testing picks the target, as it would for a
        // real touch.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share the down time t, and the up event is stamped 50 ms later so it reads
        // as a short press.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idles so that click handlers posted to the main looper run before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app opens, past the premium page it shows a new user once, whenever its check comes round. */
    public static Intent next(Activity from) {
        Intent[] found = new Intent[1];
        await(() -> {
            // Each getNextStartedActivity call removes the intent it returns, so skipped purchase
            // screens and the found intent are all used up.
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                // The extra names the fragment class that a container screen will show; intents
                // that open PurchaseFragment are passed over.
                if (!PurchaseFragment.class.equals(i.getSerializableExtra("__action_open_fragment_extra_class"))) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The screen the app started from this one (a premium page the start may open first is passed over). */
    public static Intent started(Activity from, Class<?> screen) {
        // Does not wait: only intents already recorded are searched, and any passed over are
        // removed from the queue.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            // Matches either an activity named in the component or a container intent whose
            // fragment extra is the given class.
            if (screen.getName().equals(i.getComponent().getClassName()) || screen.equals(i.getSerializableExtra("__action_open_fragment_extra_class"))) return i;
        }
        throw new AssertionError("not started: " + screen);
    }

    /** Opens the fragment screen the activity started, checking which one it is. */
    public static ContainerActivity screen(Activity from, Class<?> fragment) {
        Intent intent = next(from);
        assertEquals(fragment, intent.getSerializableExtra("__action_open_fragment_extra_class"));
        // setup drives create, start and resume, so the fragment is shown by the time this
        // returns.
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    /** A call to the stand-in server through its own protocol, as another device of a user makes it; returns its response. */
    public JsonObject call(String path, String[] session, String... params) throws Exception {
        // The request URL is the server's base URL, then v3/, then the path.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "v3/" + path).openConnection();
        c.setDoOutput(true);
        StringBuilder body = new StringBuilder();
        // Session pairs go first and params after them, each array alternating name and value; an
        // array of odd length throws at kv[i + 1].
        String[][] both = {session, params};
        for (String[] kv : both) {
            // Only values are URL-encoded, and every pair, including the first, is preceded by an
            // ampersand.
            for (int i = 0; i < kv.length; i += 2) body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject reply = JsonParser.parseReader(in).getAsJsonObject();
            // The whole reply is the assertion message, so a failure shows what the server
            // answered.
            assertEquals(reply.toString(), 1, reply.get("result").getAsInt());
            return reply.getAsJsonObject("response");
        }
    }

    /** The texts of the visible text views under the activity's window, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree, so its children are not read even
        // when they are VISIBLE themselves.
        if (v.getVisibility() != View.VISIBLE) return;
        // Text views with empty text are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Draws the activity's window into a PNG file (needs native graphics). */
    public static void savePicture(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, since a width or height of 0 makes createBitmap
        // throw.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // Creates any missing parent folders so the file can be written into a new output folder.
        file.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
