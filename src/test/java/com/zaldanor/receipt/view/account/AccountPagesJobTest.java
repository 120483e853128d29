/*
 * Exercises the Me tab's pages end to end against the StandIn server. The rating dialog sends a
 * low score to the feedback form and a high one to the store. Data management mails the user's
 * data and deletes the account. The information pages load their addresses, and the share and
 * support rows send their intents. startApp builds MainActivity, passes the privacy gate, waits
 * for the visitor user and app config, then switches to the Me tab; later screens are built from
 * the intents they start. The MainActivity controller lives in a field so endApp can tear it down.
 * The last test skips startApp to check that the premium page waits for consent.
 */
package com.zaldanor.receipt.view.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.StandIn;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.view.common.WebviewFragment;
import com.zaldanor.receipt.view.main.MainActivity;
import com.zaldanor.receipt.view.vip.PurchaseFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Me-tab jobs: rating and feedback, data management, the information pages and the share/support intents. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesJobTest {

    /**
     * Provides the server whose advices, sentMails, users and serverMode the tests read and set.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Set by startApp or by the first-start test and read by endApp; it stays null only if a test
     * fails before building the activity.
     */
    private ActivityController<MainActivity> app;
    /**
     * Time of the last tap on the rate row, 0 before the first; passed to awaitTapGuard so
     * back-to-back ratings are not swallowed.
     */
    private long rateTapped;

    /** Ends the app, so that its event subscriptions do not outlive the test (the event bus is process-wide). */
    @After
    public void endApp() {
        if (app != null) app.pause().stop().destroy();
    }

    @Test
    public void aLowRatingLeadsToFeedbackThatIsSentAndAHighOneOpensTheStore() {
        MainActivity main = startApp();
        // Two stars starts the feedback screen, identified by the fragment class in the intent
        // extra.
        rate(main, 2);
        Intent feedbackIntent = StandIn.next(main);
        assertEquals(FeedbackFragment.class, feedbackIntent.getSerializableExtra("__action_open_fragment_extra_class"));
        // Building ContainerActivity from that intent is what makes the feedback fragment run.
        Activity feedback = Robolectric.buildActivity(ContainerActivity.class, feedbackIntent).setup().get();
        View submit = feedback.findViewById(R.id.tv_right);
        assertEquals(View.VISIBLE, submit.getVisibility());

        // Empty text is refused before anything is sent.
        submit.performClick();
        assertEquals("Your feedback is required", ShadowToast.getTextOfLatestToast());
        // Null means the server recorded no request for that endpoint, so the empty form was
        // stopped on the client.
        assertEquals(null, standIn.server.lastRequest("user/commit_advice"));

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("The totals are great");
        ((EditText) feedback.findViewById(R.id.et_connect)).setText("me@example.com");
        submit.performClick();
        // Sending finishes the screen; by then the server holds the advice with both fields.
        StandIn.await(feedback::isFinishing);
        assertEquals("The totals are great", standIn.server.advices.get(0).get("content").getAsString());
        assertEquals("me@example.com", standIn.server.advices.get(0).get("contact").getAsString());

        // A handler is registered for the store intent before the high rating, so that intent
        // resolves on the device.
        handles(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zaldanor.receipt")));
        rate(main, 5);
        // Five stars starts the store intent itself, not the feedback screen.
        assertEquals("market://details?id=com.zaldanor.receipt", StandIn.next(main).getDataString());
    }

    @Test
    public void dataManagementMailsMyDataAndDeletingTheAccountLeavesAFreshVisitor() {
        MainActivity main = startApp();
        // The old id is kept to prove that deletion replaces the user rather than keeping it.
        long oldId = AppSettings.getUserSession().getUserId();
        Activity privacy = openFromMeTab(main, R.id.ami_privacy, PrivacyPolicyFragment2.class);
        assertEquals("https://app.receipt.example/clientH5/data_policy.html", loadedUrl(privacy));
        // The privacy page's right icon leads to data management.
        privacy.findViewById(R.id.iv_right).performClick();
        Intent intent = StandIn.next(privacy);
        assertEquals(DataManagementFragment.class, intent.getSerializableExtra("__action_open_fragment_extra_class"));
        Activity data = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        assertEquals("https://webapp.example/clientH5/data_management.html", loadedUrl(data));

        // Request my data: an empty or malformed address is refused in the dialog.
        data.findViewById(R.id.tv_request).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog request = ShadowDialog.getLatestDialog();
        request.findViewById(R.id.btn_confirm).performClick();
        // The empty-field toast is kept; the malformed address must give a different toast,
        // showing the two are checked separately.
        String emptyToast = ShadowToast.getTextOfLatestToast();
        ((EditText) request.findViewById(R.id.et_email)).setText("not-an-address");
        request.findViewById(R.id.btn_confirm).performClick();
        assertNotEquals(emptyToast, ShadowToast.getTextOfLatestToast());
        ((EditText) request.findViewById(R.id.et_email)).setText("me@example.com");
        request.findViewById(R.id.btn_confirm).performClick();
        // The mail request reaches the server only for a valid address, and the server records its
        // recipient.
        StandIn.await(() -> !standIn.server.sentMails.isEmpty());
        assertEquals("me@example.com", standIn.server.sentMails.get(0).get("to").getAsString());

        // Delete my account: the button works only once "I understand" is ticked.
        data.findViewById(R.id.tv_delete).performClick();
        // Waits for a dialog other than the request dialog, which is still the latest until the
        // delete dialog appears.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != request);
        Dialog delete = ShadowDialog.getLatestDialog();
        // Disabled at first; clicking the understand row enables it.
        assertFalse(delete.findViewById(R.id.tv_delete).isEnabled());
        delete.findViewById(R.id.ll_understand).performClick();
        delete.findViewById(R.id.tv_delete).performClick();
        // After deletion the screen finishes. The server has dropped the old user, and a new
        // visitor session is stored whose id matches the stored user.
        StandIn.await(data::isFinishing);
        assertFalse(standIn.server.users.containsKey(oldId));
        long newId = AppSettings.getUserSession().getUserId();
        assertNotEquals(oldId, newId);
        assertTrue(standIn.server.users.get(newId).visitor);
        assertEquals(newId, (long) AppSettings.getUser().getId());
    }

    @Test
    public void theInformationPagesLoadTheirAddressesAndShareAndSupportIntentsAreSent() {
        standIn.server.serverMode = 0; // the share row is offered in free mode
        MainActivity main = startApp();
        // Each page loads its address into a WebView; loadedUrl finds that view by walking the
        // window and reads the last URL the shadow saw.
        assertEquals("https://app.example/clientH5/terms_service_page.html", loadedUrl(openFromMeTab(main, R.id.ami_terms, TermServiceFragment.class)));
        assertEquals("https://webapp.example/clientH5/collaboration.html", loadedUrl(openFromMeTab(main, R.id.ami_corporate, CorporateFragment.class)));

        Activity about = openFromMeTab(main, R.id.ami_about, AboutUsFragment.class);
        about.findViewById(R.id.ll_facebook).performClick();
        Intent web = StandIn.next(about);
        assertEquals(WebviewFragment.class, web.getSerializableExtra("__action_open_fragment_extra_class"));
        // The social row does not leave the app; it opens the generic web fragment with the page
        // address.
        assertEquals("https://www.facebook.com/example", loadedUrl(Robolectric.buildActivity(ContainerActivity.class, web).setup().get()));

        // Registered so the ACTION_SENDTO mail intent resolves to an app on the device.
        handles(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example")));
        about.findViewById(R.id.ll_email).performClick();
        Intent mail = StandIn.next(about);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());

        // The share row is part of main's Me tab, so it is found on main, not on a started screen.
        View share = main.findViewById(R.id.ll_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        Intent sent = StandIn.next(main);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.zaldanor.receipt"));
    }

    @Test
    public void aFirstStartHoldsThePremiumPageUntilThePrivacyPolicyIsAgreed() {
        // Built directly instead of through startApp, because the test must act on the gate before
        // any agreement.
        app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        // The consent gate is started for a result; its request code is checked as part of that
        // contract.
        ShadowActivity.IntentForResult gate = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(65535, gate.requestCode);
        ActivityController<ContainerActivity> policy = Robolectric.buildActivity(ContainerActivity.class, gate.intent).setup();
        // Disagreeing stores false. The default passed is true, so a missing key would fail the
        // assertion.
        policy.get().findViewById(R.id.tv_disagree).performClick();
        assertFalse(AppSettings.getBoolean("__key_is_privacy_policy_agreed", true));
        // Back does not close the consent screen while consent is missing.
        policy.get().onBackPressed();
        assertFalse(policy.get().isFinishing());

        // The visitor login and the app config go on; the premium page waits for the consent.
        StandIn.await(() -> AppSettings.getUser() != null && AppSettings.getAppConfig() != null);
        // Drains every activity started so far; none may be the purchase page.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(PurchaseFragment.class, i.getSerializableExtra("__action_open_fragment_extra_class"));
        }
        // Agreeing finishes the gate with RESULT_OK. Once it is torn down, the purchase page is
        // the next activity main starts.
        policy.get().findViewById(R.id.tv_agree).performClick();
        assertTrue(policy.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(policy.get()).getResultCode());
        policy.pause().stop().destroy();
        StandIn.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(PurchaseFragment.class, shadowOf(main).getNextStartedActivity().getSerializableExtra("__action_open_fragment_extra_class"));
    }

    private MainActivity startApp() {
        // Same first start as the last test, but the gate is agreed at once; it ends on the Me
        // tab.
        app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        // StandIn.next gives the next started intent, which is the privacy gate on a fresh start.
        Intent gate = StandIn.next(main);
        ActivityController<ContainerActivity> policy = Robolectric.buildActivity(ContainerActivity.class, gate).setup();
        policy.get().findViewById(R.id.tv_agree).performClick();
        assertTrue(policy.get().isFinishing());
        // The consent controller is torn down here so only the MainActivity controller is left for
        // endApp.
        policy.pause().stop().destroy();
        StandIn.await(() -> AppSettings.getUser() != null && AppSettings.getAppConfig() != null);
        main.findViewById(R.id.ll_item_5).performClick();
        return main;
    }

    private Activity openFromMeTab(MainActivity main, int row, Class<?> screen) {
        main.findViewById(row).performClick();
        // Returns the activity StandIn.screen gives for the fragment class the row is expected to
        // open.
        return StandIn.screen(main, screen);
    }

    private void rate(MainActivity main, int stars) {
        StandIn.awaitTapGuard(rateTapped); // the row ignores a second tap within 500 ms
        main.findViewById(R.id.ami_rate).performClick();
        // Stamped after the click, so the next rate call waits out the guard from this tap.
        rateTapped = System.currentTimeMillis();
        // The dialog appears asynchronously, so the wait is for it to exist and be showing.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rb)).setRating(stars);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the dialog is dismissed, so the next started intent is the one caused by
        // this rating.
        StandIn.await(() -> !dialog.isShowing());
    }

    /** An app on the device that handles the intent (a store, a mail app). */
    private static void handles(Intent intent) {
        // A resolve info with an arbitrary package and class name is enough for the shadow package
        // manager to report the intent as handled.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.handler";
        info.activityInfo.name = "Handler";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private static String loadedUrl(Activity screen) {
        WebView web = findWebView(screen.getWindow().getDecorView());
        // Reads the URL the WebView's shadow saw last.
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Depth-first; returns the first WebView found, or null when the tree has none.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
