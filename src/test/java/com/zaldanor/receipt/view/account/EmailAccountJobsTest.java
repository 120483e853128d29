/*
 * Robolectric tests that drive the e-mail account screens the way a user would and check the
 * results both in the app's stored settings and in the StandIn rule's server. Every test first
 * runs startApp, which agrees to the privacy policy and waits for the visitor user, then reaches
 * the login, sign-up, reset, personal-info or settings screen from the Me tab. Screens opened for
 * a result are built by hand from the intent the caller started, and their results are passed back
 * with receiveResult. The StandIn.await calls let requests that finish later reach the server and
 * the views before anything is checked. The headerTapped field links openLogin to later taps on
 * the same header.
 */
package com.zaldanor.receipt.view.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.StandIn;
import com.zaldanor.receipt.model.repository.UserRepository;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.view.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import standin.server.StandInServer;

/**
 * E-mail account jobs from the Me tab: log in, sign up, reset a forgotten password, personal info
 * with log-out, the receiving e-mail.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmailAccountJobsTest {

    /**
     * The account most tests register through registerElsewhere before opening the login screen;
     * its visible name is expected to be "ann".
     */
    private static final String ANN = "ann@mail.example";

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Time of the header tap that opened the login screen, set by openLogin; awaitTapGuard uses it
     * before the header is tapped again, since the header ignores a second tap within 500 ms.
     */
    private long headerTapped;

    @Before
    public void initFacebookSdk() {
        // The login screen holds the Facebook SDK's login; its background work (network) is not run.
        FacebookSdk.setExecutor(task -> { });
        // Called after setExecutor, so any task the SDK queues while it starts goes to the
        // do-nothing executor.
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void logInWithEmailAfterAnEmptyAMalformedAndAWrongEntry() {
        MainActivity main = startApp();
        registerElsewhere(ANN, "secret1");
        LoginActivity login = openLogin(main);

        // With both fields empty, the required-email toast is asserted at once, without waiting,
        // so this check happens before any request is made.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.account_login_email_required), ShadowToast.getTextOfLatestToast());
        // The malformed address is not turned away on the spot: the toast is awaited like the
        // wrong-password one below, so it is the answer the login shows after its request.
        logIn(login, "ann.mail.example", "secret1");
        StandIn.await(() -> "This e-mail has no account".equals(ShadowToast.getTextOfLatestToast()));
        logIn(login, ANN, "secret2");
        StandIn.await(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        // After the two failed tries the login screen must still be open; only the right password
        // at the next step closes it.
        assertFalse(login.isFinishing());

        logIn(login, ANN, "secret1");
        StandIn.await(login::isFinishing);
        assertLoggedInAs(ANN);
        StandIn.await(() -> StandIn.visibleTexts(main).contains("ann"));

        // The Bills tab now lists the account's own projects.
        long ann = standIn.server.userByEmail(ANN).id;
        // Renames every project the server holds for Ann's user id, so a list entry starting with
        // "Ann's receipts" can only come from the account's own data and not from the visitor's.
        standIn.server.projects.values().stream().filter(p -> p.get("user_id").getAsLong() == ann).forEach(p -> p.addProperty("name", "Ann's receipts"));
        // The first bottom tab, which opens the Bills list.
        main.findViewById(R.id.ll_item_1).performClick();
        StandIn.await(() -> StandIn.visibleTexts(main).stream().anyMatch(t -> t.startsWith("Ann's receipts")));
    }

    @Test
    public void signUpWithANewEmailAfterOneAlreadyRegistered() {
        MainActivity main = startApp();
        registerElsewhere(ANN, "secret1");
        LoginActivity login = openLogin(main);
        login.findViewById(R.id.tv_sign_up).performClick();
        // The sign-up screen is started for a result, so the test builds it from that intent and
        // later hands its result back to the login screen through finishFlow.
        ShadowActivity.IntentForResult signUp = shadowOf(login).getNextStartedActivityForResult();
        ContainerActivity flow = Robolectric.buildActivity(ContainerActivity.class, signUp.intent).setup().get();

        type(flow, R.id.et_account, ANN);
        flow.findViewById(R.id.btn_continue).performClick();
        // Ann is already registered, so the first try must get the e-mail-exists toast and stay on
        // the e-mail step.
        StandIn.await(() -> flow.getString(R.string.account_login_email_exists).equals(ShadowToast.getTextOfLatestToast()));
        type(flow, R.id.et_account, "bob@mail.example");
        flow.findViewById(R.id.btn_continue).performClick();
        // The join button only exists once the flow has moved past the e-mail step to the password
        // step.
        StandIn.await(() -> flow.findViewById(R.id.btn_join) != null);
        type(flow, R.id.et_psd, "secret3");
        flow.findViewById(R.id.btn_join).performClick();
        finishFlow(login, signUp, flow);
        assertLoggedInAs("bob@mail.example");
    }

    @Test
    public void resetAForgottenPasswordWithTheMailedCodeAfterAWrongCode() {
        MainActivity main = startApp();
        registerElsewhere(ANN, "forgotten");
        LoginActivity login = openLogin(main);
        login.findViewById(R.id.tv_forget).performClick();
        ShadowActivity.IntentForResult reset = shadowOf(login).getNextStartedActivityForResult();
        ContainerActivity flow = Robolectric.buildActivity(ContainerActivity.class, reset.intent).setup().get();

        type(flow, R.id.et_account, ANN);
        flow.findViewById(R.id.btn_next).performClick();
        // The code request link only exists after the e-mail step has been accepted.
        StandIn.await(() -> flow.findViewById(R.id.tv_get_verify_code) != null);
        flow.findViewById(R.id.tv_get_verify_code).performClick();
        // The hint becomes visible once the code has been requested, and from then on the server
        // holds the code for Ann.
        StandIn.await(() -> flow.findViewById(R.id.tv_hint).getVisibility() == View.VISIBLE);
        String mailed = standIn.server.verifyCodes.get(ANN);

        // The code step reuses the et_account field, so the code is typed into it; a wrong code
        // must keep the flow on this step.
        type(flow, R.id.et_account, "000000");
        flow.findViewById(R.id.btn_next).performClick();
        StandIn.await(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        type(flow, R.id.et_account, mailed);
        flow.findViewById(R.id.btn_next).performClick();
        // The second password field only exists on the new-password step, so its presence shows
        // the mailed code was accepted.
        StandIn.await(() -> flow.findViewById(R.id.et_psd_again) != null);
        type(flow, R.id.et_psd, "remembered");
        type(flow, R.id.et_psd_again, "remembered");
        flow.findViewById(R.id.btn_next).performClick();
        finishFlow(login, reset, flow);
        assertLoggedInAs(ANN);
        // A code that was used to reset the password is no longer stored on the server.
        assertNull(standIn.server.verifyCodes.get(ANN));
    }

    @Test
    public void personalInfoChangesNicknameAndAvatarThenLogsOutToTheVisitor() throws Exception {
        MainActivity main = startApp();
        // The visitor's user id, saved before logging in, so the end of the test can check that
        // log-out returns to this same visitor.
        long visitor = AppSettings.getUserSession().getUserId();
        registerElsewhere(ANN, "secret1");
        LoginActivity login = openLogin(main);
        logIn(login, ANN, "secret1");
        StandIn.await(() -> StandIn.visibleTexts(main).contains("ann"));
        StandIn.awaitTapGuard(headerTapped); // the header ignores a second tap within 500 ms of the one that opened the login screen
        main.findViewById(R.id.ll_account).performClick();
        // Tapping the header as a logged-in user opens the personal info screen in a
        // ContainerActivity, built here from the intent the tap started.
        ContainerActivity info = Robolectric.buildActivity(ContainerActivity.class, StandIn.started(main, PersonInfoFragment.class)).setup().get();
        StandInServer.Account me = standIn.server.userByEmail(ANN);

        info.findViewById(R.id.ami_name).performClick();
        // Tapping the name row opens an AlertDialog with an EditText whose positive button saves
        // the new nickname.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et)).setText("Annie");
        ((AlertDialog) edit).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both sides must change: the server account's name and the text shown on the info screen.
        StandIn.await(() -> "Annie".equals(me.name) && StandIn.visibleTexts(info).contains("Annie"));

        // The avatar tap is made with camera and storage permissions already granted and external
        // storage mounted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        info.findViewById(R.id.rl_avatar).performClick();
        // The avatar tap shows a dialog of choices; the one with the from-album text is found by
        // searching its views and clicked.
        clickText((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), info.getString(R.string.text_from_album));
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        File photo = photo();
        // Returns the picked photo's file URI as the gallery's OK result, as if the user had
        // chosen it.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        StandIn.await(() -> standIn.server.lastRequest("user/update_user_info").files.containsKey("avatar_file"));
        byte[] sent = standIn.server.lastRequest("user/update_user_info").files.get("avatar_file");
        // The upload must be smaller than the PNG file on disk and start with the bytes 0xFF 0xD8,
        // the JPEG start marker, so the app re-encoded the picture as a smaller JPEG before
        // sending it.
        assertTrue(sent.length < photo.length() && (sent[0] & 0xff) == 0xFF && (sent[1] & 0xff) == 0xD8);
        // The avatar address the server gives back must not be empty and must be the one the app
        // has stored for the user.
        StandIn.await(() -> me.avatarUrl.equals(AppSettings.getUser().getAvatarUrl()) && !me.avatarUrl.isEmpty());

        // Saved before log-out, so the test can then check that the server no longer holds this
        // session.
        String token = AppSettings.getUserSession().getAccessToken();
        info.findViewById(R.id.ll_out).performClick();
        StandIn.await(info::isFinishing);
        assertFalse(standIn.server.sessions.containsKey(token));
        assertEquals(visitor, (long) AppSettings.getUserSession().getUserId());
        // The visitor flag is read with false as default, so it passes only when the flag is
        // stored as true.
        assertTrue(AppSettings.getBoolean("__is_visitor", false));
    }

    @Test
    public void theReceivingEmailIsChangedOnlyToAWellFormedAddress() {
        MainActivity main = startApp();
        // The fifth bottom tab is the Me tab; no login happens, so the visitor's own receiving
        // e-mail is changed.
        main.findViewById(R.id.ll_item_5).performClick();
        StandIn.await(() -> main.findViewById(R.id.ami_settings).isShown());
        main.findViewById(R.id.ami_settings).performClick();
        ContainerActivity settings = Robolectric.buildActivity(ContainerActivity.class, StandIn.started(main, SettingsFragment.class)).setup().get();
        StandIn.await(() -> settings.findViewById(R.id.ami_email) != null);
        settings.findViewById(R.id.ami_email).performClick();
        ShadowActivity.IntentForResult open = shadowOf(settings).getNextStartedActivityForResult();
        ContainerActivity change = Robolectric.buildActivity(ContainerActivity.class, open.intent).setup().get();
        // Save is the right-hand text of the title bar with id ntb, not a button in the page.
        View save = change.findViewById(R.id.ntb).findViewById(R.id.tv_right);

        // An empty address and "ann@" are both refused on the spot: the invalid-e-mail toast is
        // asserted right after the tap, with no waiting.
        for (String bad : new String[]{"", "ann@"}) {
            type(change, R.id.et_email, bad);
            save.performClick();
            assertEquals(change.getString(R.string.error_invalid_email), ShadowToast.getTextOfLatestToast());
        }
        type(change, R.id.et_email, ANN);
        save.performClick();
        StandIn.await(change::isFinishing);
        // Still the visitor's id, since this test never logs in; the server must have stored Ann's
        // address as that user's receiving e-mail.
        long me = AppSettings.getUserSession().getUserId();
        assertEquals(ANN, standIn.server.users.get(me).receiveEmail);
        // Passes the change screen's own result code and data back to the settings screen, which
        // must then show the new address.
        shadowOf(settings).receiveResult(open.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        StandIn.await(() -> StandIn.visibleTexts(settings).contains(ANN));
    }

    /** The app's start as a visitor: the privacy policy screen, then the visitor login. */
    private MainActivity startApp() {
        // MainActivity starts the privacy policy screen first; that started intent is built into a
        // ContainerActivity and its agree button tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Robolectric.buildActivity(ContainerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get()
                .findViewById(R.id.tv_agree).performClick();
        // Agreeing leads to the visitor login, and a stored user shows it has finished.
        StandIn.await(() -> AppSettings.getUser() != null);
        // Clears the intents started so far, so each later getNextStartedActivity or started call
        // finds only what the test's own taps started.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** An account made earlier (on another device), through the app's own repository. */
    private void registerElsewhere(String email, String password) {
        // Uses the app's UserRepository with a null third argument, so the account is made through
        // the same requests the app sends; the await then waits for the server to hold it.
        UserRepository.getInstance().register(email, password, null);
        StandIn.await(() -> standIn.server.userByEmail(email) != null);
    }

    /** The Me tab's header, tapped by a visitor, opens the login screen. */
    private LoginActivity openLogin(MainActivity main) {
        main.findViewById(R.id.ll_item_5).performClick();
        StandIn.await(() -> main.findViewById(R.id.ll_account).isShown());
        // Must be the first tap on the header; the time is saved at once for a later
        // awaitTapGuard.
        main.findViewById(R.id.ll_account).performClick();
        headerTapped = System.currentTimeMillis();
        // The login screen is built from the intent the header tap started from main.
        return Robolectric.buildActivity(LoginActivity.class, StandIn.started(main, LoginActivity.class)).setup().get();
    }

    private void logIn(LoginActivity login, String email, String password) {
        type(login, R.id.et_account, email);
        type(login, R.id.et_psd, password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** The flow's screen closes with OK and hands the result to the login screen, which closes too. */
    private void finishFlow(LoginActivity login, ShadowActivity.IntentForResult started, ContainerActivity flow) {
        // The flow must close itself, and only with RESULT_OK; the login screen then gets that
        // result and must close as well.
        StandIn.await(flow::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(flow).getResultCode());
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(flow).getResultIntent());
        assertTrue(login.isFinishing());
    }

    /**
     * Checks the log-in four ways: the stored session's user id, the server's session map for the
     * stored token, the stored user's e-mail, and the visitor flag, which is read with true as
     * default so a missing flag also fails.
     */
    private void assertLoggedInAs(String email) {
        StandInServer.Account account = standIn.server.userByEmail(email);
        assertEquals(account.id, (long) AppSettings.getUserSession().getUserId());
        assertEquals(account.id, (long) standIn.server.sessions.get(AppSettings.getUserSession().getAccessToken()));
        assertEquals(email, AppSettings.getUser().getEmail());
        assertFalse(AppSettings.getBoolean("__is_visitor", true));
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Searches the group depth-first for a TextView whose text equals the given string and clicks
     * it.
     */
    private static void clickText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                v.performClick();
                return;
            }
            if (v instanceof ViewGroup) clickText((ViewGroup) v, text);
        }
    }

    /** A noisy 600x600 picture in the gallery, well above the 50 KB under which no compression is done. */
    private static File photo() throws Exception {
        // 600 × 600 pixels, each a random colour: 360,000 pixels at 3 random bytes each is about
        // 1,080,000 bytes of data that PNG cannot shrink much, so the file ends up large.
        Bitmap b = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        // Seeded with 7, so every run draws the same pixels and the same file size.
        Random r = new Random(7);
        for (int y = 0; y < 600; y++) for (int x = 0; x < 600; x++) b.setPixel(x, y, Color.rgb(r.nextInt(256), r.nextInt(256), r.nextInt(256)));
        // The file is written to the app's cache directory as gallery.png, and its URI is what the
        // gallery result returns.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f;
    }
}
