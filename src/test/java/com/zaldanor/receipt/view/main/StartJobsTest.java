/*
 * These tests cover start-up behaviour by rebuilding MainActivity several times against the server
 * in the StandIn rule. startApp runs the first start: it agrees to the policy and waits for the
 * visitor login. Later starts reuse the stored user, so each test checks which server paths were
 * called, using count over the recorded requests. The tests also cover what follows when a session
 * ends or the server asks for free mode and a forced update. ReceiptApp.isFreeMode is a static
 * field, so it is reset after each test to keep it from leaking into later tests.
 */
package com.zaldanor.receipt.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.ReceiptApp;
import com.zaldanor.receipt.StandIn;
import com.zaldanor.receipt.view.common.ContainerActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Start-up jobs: visitor login, refreshing the stored user, the app config. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Reset after every test because the server config can set this static flag.
     */
    @After
    public void leaveFreeMode() {
        ReceiptApp.isFreeMode = false;
    }

    @Test
    public void aRestartRefreshesTheStoredUserAndAnEndedSessionFallsBackToAVisitorLogin() throws Exception {
        startApp();
        long visitor = AppSettings.getUserSession().getUserId();

        // The next start has a stored user: it is refreshed from the server, no new login.
        Robolectric.buildActivity(MainActivity.class).setup();
        // This time is written once the refresh is done, so it is used to wait for the refresh to
        // finish.
        StandIn.await(() -> AppSettings.getLong("__key_last_user_info_check_time", 0L) > 0);
        assertEquals(String.valueOf(visitor), standIn.server.lastRequest("user/get_user_info").params.get("user_id"));
        // Still one visitor login, the one from startApp, so the restart did not log in again.
        assertEquals(1, count("user/visitor_login"));

        // The session ends on the server (logged out from elsewhere): the next start logs in as the visitor again.
        String token = AppSettings.getUserSession().getAccessToken();
        // The logout is posted straight to the server, not through the app, so the app still holds
        // the old token.
        post("v3/user/logout", "user_id=" + visitor + "&access_token=" + token);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for a second visitor login and a changed token shows that the old session was
        // replaced.
        StandIn.await(() -> count("user/visitor_login") == 2 && !token.equals(AppSettings.getUserSession().getAccessToken()));
        assertEquals(visitor, (long) AppSettings.getUserSession().getUserId());
        // The new token maps to the same visitor id in the server's session table.
        assertEquals(visitor, (long) standIn.server.sessions.get(AppSettings.getUserSession().getAccessToken()));
        assertTrue(AppSettings.getBoolean("__is_visitor", false));
    }

    @Test
    public void freeModeSkipsThePaywallAndAForcedUpdateKeepsAskingToOpenTheStore() {
        // Server mode 0 together with the update flags is what the assertions below link to free
        // mode and the non-cancelable update dialog.
        standIn.server.serverMode = 0;
        standIn.server.needUpdate = true;
        standIn.server.needForceUpdate = true;
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zaldanor.receipt"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "store.Details";
        // The package manager resolves the market intent, so tapping update can start an activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, store);

        MainActivity main = startApp();
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ReceiptApp.isFreeMode);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.main_update_app_version_tips), ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        // A forced update dialog cannot be cancelled.
        assertFalse(shadowOf(update).isCancelable());

        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(market.getData(), shadowOf(main).getNextStartedActivity().getData());
        // Opening the store leaves the dialog showing, so a forced update keeps asking.
        assertTrue(update.isShowing());
        // Free mode: no premium page for the new user.
        StandIn.await(() -> AppSettings.getAppConfig() != null);
        // Once the config is loaded no further activity has been started, so no premium page
        // opens.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // The next start has a stored user (no visitor login) and is still in free mode: no ad banner.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second config request, together with a new dialog, shows that the second start has
        // run its start-up jobs.
        StandIn.await(() -> count("config/get_app_config") == 2 && ShadowDialog.getLatestDialog() != update);
        assertEquals(View.GONE, again.findViewById(R.id.bottom_ad).getVisibility());
    }

    /** The app's start: the privacy policy screen, then the visitor login. */
    private MainActivity startApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent gate = shadowOf(main).getNextStartedActivity();
        Robolectric.buildActivity(ContainerActivity.class, gate).setup().get().findViewById(R.id.tv_agree).performClick();
        StandIn.await(() -> AppSettings.getUser() != null);
        return main;
    }

    private int count(String path) {
        // The recorded request list is read while holding its lock.
        synchronized (standIn.server.requests) {
            return (int) standIn.server.requests.stream().filter(e -> e.getKey().equals(path)).count();
        }
    }

    /**
     * Sends a form body by POST, which setDoOutput enables. Opening the input stream waits for the
     * server's answer.
     */
    private void post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(standIn.server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        c.getInputStream().close();
    }
}
