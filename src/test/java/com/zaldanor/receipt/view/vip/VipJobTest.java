/*
 * Runs the app's VIP flows end to end under Robolectric. Each test starts MainActivity and agrees
 * to the policy page. It then follows the intents the app starts into ContainerActivity pages or
 * the camera, clicking views and waiting on StandIn.await until the expected state appears.
 * Purchases are created with BillingClient.addTestPurchase. The server side is standIn.server: its
 * paidPurchaseTokens, users and purchaseOwners decide what verify and restore answer, and
 * lastRequest shows what the app sent. Pages are recognised by the fragment class in the
 * "__action_open_fragment_extra_class" extra, and process-wide state is reset around every test so
 * that tests can run in any order.
 */
package com.zaldanor.receipt.view.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.ReceiptApp;
import com.zaldanor.receipt.StandIn;
import com.zaldanor.receipt.common.async.SkuDetailsQueryTask;
import com.zaldanor.receipt.common.util.SkuDetailsCache;
import com.zaldanor.receipt.common.util.VipUtils;
import com.zaldanor.receipt.common.widget.BottomAd;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.view.create.ReceiptActivity;
import com.zaldanor.receipt.view.create.TakePhotoActivity;
import com.zaldanor.receipt.view.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** VIP jobs: prices at start, the paywall prompt, buying, upgrading, restoring and the bottom ad. */
@RunWith(RobolectricTestRunner.class)
public class VipJobTest {

    /**
     * Gives access to server, whose request log and account tables the tests read and change.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Set only by startApp, so it stays null when a test fails before that; hence the null check
     * in endApp.
     */
    private ActivityController<MainActivity> app;

    /** Ends the app, so that its event subscriptions do not outlive the test (the event bus is process-wide). */
    @After
    public void endApp() {
        if (app != null) app.pause().stop().destroy();
        BillingClient.clearTestPurchases();
    }

    @Before
    public void clearProcessState() {
        // Process-wide state of earlier tests in this sandbox: the once-per-process SKU query and its cache, test purchases.
        ReceiptApp.skuQueryStarted = false;
        BillingClient.clearTestPurchases();
        // Emptying the cache makes the await on getSkuDetails wait for this test's query instead
        // of passing at once on an earlier test's details.
        SkuDetailsCache.getInstance().setSkuDetails(null);
    }

    @Test
    public void skuPricesAreCachedAtStartAndANewUserIsShownThePremiumPage() {
        MainActivity main = startApp();
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(SkuDetailsQueryTask.class.getName(), service.getComponent().getClassName());
        // Robolectric only records services that are started, so the test builds the IntentService
        // itself and delivers the recorded intent with start id 1.
        Robolectric.buildIntentService(SkuDetailsQueryTask.class, service).create().startCommand(0, 1);
        StandIn.await(() -> SkuDetailsCache.getInstance().getSkuDetails() != null);
        List<String> skus = new ArrayList<>();
        SkuDetailsCache.getInstance().getSkuDetails().forEach(d -> skus.add(d.getSku()));
        assertEquals(List.of("premium_month", "premium_year", "team_year"), skus);

        StandIn.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, while peekNextStartedActivity above leaves
        // it queued, so later reads see only later starts.
        assertEquals(PurchaseFragment.class, shadowOf(main).getNextStartedActivity().getSerializableExtra("__action_open_fragment_extra_class"));
    }

    @Test
    public void buyingFromTheMeTabVerifiesWithTheServerAndOnlyAPaidPurchaseMakesVip() throws Exception {
        MainActivity main = startApp();
        // The bottom ad of a non-subscriber in normal mode: its "remove" strip leads to the purchase page.
        BottomAd ad = main.findViewById(R.id.bottom_ad);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // Consumes the premium page a new user is sent to, so the next read shows what the remove
        // strip itself started.
        assertEquals(PurchaseFragment.class, shadowOf(main).getNextStartedActivity().getSerializableExtra("__action_open_fragment_extra_class"));
        main.findViewById(R.id.ll_remove).performClick();
        assertEquals(PurchaseFragment.class, shadowOf(main).getNextStartedActivity().getSerializableExtra("__action_open_fragment_extra_class"));
        Activity buy = openSubscriptionCentre(main, PurchaseFragment.class);
        // The page fills the team price only after prices arrive, and the next line shows it asked
        // the server's payment/get_prices for them.
        StandIn.await(() -> text(buy, R.id.tv_enterprise_price).startsWith("Team:"));
        assertTrue(standIn.server.lastRequest("payment/get_prices") != null);

        // The store stand-in answers unpaid: the flow is cancelled and nothing is verified.
        buy.findViewById(R.id.bt_continue).performClick();
        StandIn.await(() -> true);
        assertNull(standIn.server.lastRequest("payment/verify_order"));

        // A restore that finds nothing on the store leaves the next purchase to be verified as a purchase.
        buy.findViewById(R.id.tv_restore).performClick();
        // Restore asks for confirmation first; with no purchase on the store, confirming sends no
        // payment/restore.
        confirmLatestDialog();
        assertNull(standIn.server.lastRequest("payment/restore"));

        // A purchase the server does not find paid is verified and gives nothing.
        BillingClient.addTestPurchase(BillingClient.SkuType.SUBS, purchase("team_year", "tok-1"));
        buy.findViewById(R.id.bt_continue).performClick();
        // Also waits for the latest dialog to close, so the VIP check reads the user as it is
        // after verification.
        StandIn.await(() -> standIn.server.lastRequest("payment/verify_order") != null && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(VipUtils.hasActiveSubscription(AppSettings.getUser()));
        // Pins the payment_product_type the app sends for a team_year purchase.
        assertEquals("7", standIn.server.lastRequest("payment/verify_order").params.get("payment_product_type"));

        // A paid one makes the server's user an enterprise VIP, the app stores it and hides the ad.
        standIn.server.paidPurchaseTokens.add("tok-1");
        buy.findViewById(R.id.bt_continue).performClick();
        StandIn.await(() -> VipUtils.hasActiveSubscription(AppSettings.getUser()));
        assertTrue(VipUtils.isEnterprise(AppSettings.getUser()));
        assertTrue(standIn.server.users.get(AppSettings.getUser().getId()).vip != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        StandIn.await(() -> ad.getVisibility() == View.GONE);
    }

    @Test
    public void aProfessionalUpgradesAndRestoresOnlyHisOwnPurchase() throws Exception {
        MainActivity main = startApp();
        Activity buy = openSubscriptionCentre(main, PurchaseFragment.class);
        StandIn.await(() -> text(buy, R.id.tv_professional_price).startsWith("Premium:"));
        // Without this click bt_continue asks for team_year, as the previous test shows, and
        // because only premium_year is added below the flow would find no purchase.
        buy.findViewById(R.id.tv_professional).performClick();
        BillingClient.addTestPurchase(BillingClient.SkuType.SUBS, purchase("premium_year", "tok-pro"));
        standIn.server.paidPurchaseTokens.add("tok-pro");
        buy.findViewById(R.id.bt_continue).performClick();
        StandIn.await(() -> VipUtils.isProfessionalOrEnterprise(AppSettings.getUser()));
        assertFalse(VipUtils.isEnterprise(AppSettings.getUser()));
        confirmLatestDialog();
        // Confirming the success dialog finishes the buy page.
        assertTrue(buy.isFinishing());

        // Kept so that the await below can tell the upgrade page's own dialog apart from this one.
        Dialog paid = ShadowDialog.getLatestDialog();
        // Now that the user is professional, the subscription centre opens the upgrade page
        // instead of PurchaseFragment.
        Activity upgrade = openSubscriptionCentre(main, PurchaseUpgradeFragment.class);
        // Opening the page verifies the purchase the store holds behind a progress dialog, then says it is paid.
        StandIn.await(() -> text(upgrade, R.id.tv_price).length() > 0
                && ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog && ShadowDialog.getLatestDialog() != paid);
        closeLatestDialogWithBack();

        BillingClient.addTestPurchase(BillingClient.SkuType.SUBS, purchase("team_year", "tok-up"));
        standIn.server.paidPurchaseTokens.add("tok-up");
        upgrade.findViewById(R.id.bt_continue).performClick();
        StandIn.await(() -> VipUtils.isEnterprise(AppSettings.getUser()));
        closeLatestDialogWithBack();
        // The store holds the new subscription alone: an upgrade replaces the old one.
        BillingClient.clearTestPurchases();
        BillingClient.addTestPurchase(BillingClient.SkuType.SUBS, purchase("team_year", "tok-up"));

        // Restore: the purchase belongs to this user, so the returned user is stored.
        upgrade.findViewById(R.id.tv_restore).performClick();
        confirmLatestDialog();
        // The restore result is read from the message view of the AlertDialog that stays shown.
        StandIn.await(() -> standIn.server.lastRequest("payment/restore") != null && text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).equals("Your subscription has been restored."));

        // A purchase of another account is not applied here.
        StandInServer.Account other = new StandInServer.Account();
        // The tok-up purchase is handed to this other account through purchaseOwners, so the
        // server reports a different owner on restore.
        other.id = 999;
        other.name = "Ann";
        standIn.server.users.put(other.id, other);
        standIn.server.purchaseOwners.put("tok-up", other.id);
        // Saved so that the test can show that the session was not switched to the other account.
        String token = AppSettings.getUserSession().getAccessToken();
        // The earlier restore dialog is closed first, so confirmLatestDialog picks up the new
        // confirmation.
        closeLatestDialogWithBack();
        upgrade.findViewById(R.id.tv_restore).performClick();
        confirmLatestDialog();
        StandIn.await(() -> "This purchase belongs to Ann".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(token, AppSettings.getUserSession().getAccessToken());
    }

    @Test
    public void multipleShotModeOpensOnlyAfterBuyingOnTheScreenItsGateOpens() throws Exception {
        // The camera page opens later in this test, so storage is reported as mounted and the
        // permissions are granted before the app starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startApp();
        // Discarded so that the next read gets the ReceiptActivity started by civ_center.
        shadowOf(main).getNextStartedActivity(); // the premium page of a new user
        main.findViewById(R.id.civ_center).performClick();
        Activity receipt = Robolectric.buildActivity(ReceiptActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // ReceiptActivity opens the camera for a result, so its intent is recorded among the
        // for-result starts.
        Activity camera = Robolectric.buildActivity(TakePhotoActivity.class, shadowOf(receipt).getNextStartedActivityForResult().intent).setup().get();

        camera.findViewById(R.id.tv_multiple).performClick();
        StandIn.await(() -> shadowOf(camera).peekNextStartedActivity() != null);
        Intent gate = shadowOf(camera).getNextStartedActivity();
        assertEquals(PurchaseFragment.class, gate.getSerializableExtra("__action_open_fragment_extra_class"));
        // While the user is not VIP, multiple mode stays off and its done button stays hidden.
        assertEquals(View.GONE, camera.findViewById(R.id.tv_done).getVisibility());

        // The gate's own intent is opened, so the purchase is made from the screen the camera sent
        // the user to.
        Activity buy = Robolectric.buildActivity(ContainerActivity.class, gate).setup().get();
        StandIn.await(() -> text(buy, R.id.tv_enterprise_price).startsWith("Team:"));
        BillingClient.addTestPurchase(BillingClient.SkuType.SUBS, purchase("team_year", "tok-cam"));
        standIn.server.paidPurchaseTokens.add("tok-cam");
        buy.findViewById(R.id.bt_continue).performClick();
        StandIn.await(() -> VipUtils.hasActiveSubscription(AppSettings.getUser()));
        confirmLatestDialog();

        // After buying, the same tap switches on multiple mode.
        camera.findViewById(R.id.tv_multiple).performClick();
        StandIn.await(() -> camera.findViewById(R.id.tv_done).getVisibility() == View.VISIBLE);

        StandIn.tap(camera.findViewById(R.id.iv_close)); // the first run's sample overlay takes this touch and closes
        StandIn.tap(camera.findViewById(R.id.iv_close)); // nothing shot: the camera closes without asking
        assertTrue(camera.isFinishing());
    }

    private MainActivity startApp() {
        // setup drives the activity through create, start and resume and makes it visible.
        app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        // On a fresh start the first page opened is the policy page, itself a ContainerActivity.
        Intent gate = shadowOf(main).getNextStartedActivity();
        ActivityController<ContainerActivity> policy = Robolectric.buildActivity(ContainerActivity.class, gate).setup();
        policy.get().findViewById(R.id.tv_agree).performClick();
        assertTrue(policy.get().isFinishing());
        // Only app is ended in endApp, so the policy page's controller is ended here.
        policy.pause().stop().destroy();
        StandIn.await(() -> AppSettings.getUser() != null && AppSettings.getAppConfig() != null);
        // The premium page's intent is left queued: callers either consume it or let
        // openSubscriptionCentre drain it.
        StandIn.await(() -> shadowOf(main).peekNextStartedActivity() != null); // the premium page of a new user
        return main;
    }

    private Activity openSubscriptionCentre(MainActivity main, Class<?> expected) {
        main.findViewById(R.id.ll_item_5).performClick();
        // Drains every queued start, the premium page included, so the next read gets the centre's
        // intent; the loop also copes with an empty queue.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // passes over the premium page a new user was shown
        }
        main.findViewById(R.id.tv_subscription_center).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected, intent.getSerializableExtra("__action_open_fragment_extra_class"));
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    private static Purchase purchase(String sku, String token) throws Exception {
        // The token goes in as both purchaseToken and part of orderId; the server's
        // paidPurchaseTokens and purchaseOwners are keyed on it, and the signature is always
        // "sig".
        return new Purchase("{\"orderId\":\"GPA." + token + "\",\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token + "\"}", "sig");
    }

    private static void confirmLatestDialog() {
        // Throws ClassCastException when the latest dialog is not a support AlertDialog.
        android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the dismissal ensures that the next getLatestDialog returns a dialog opened
        // after this one.
        StandIn.await(() -> !d.isShowing());
    }

    /** Back on the dialog on top: a person closes it so, to stay on the page behind it. */
    private static void closeLatestDialogWithBack() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.onBackPressed();
        StandIn.await(() -> !d.isShowing());
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static String text(View v) {
        // A missing view gives "", so awaits on text see no match rather than throwing before the
        // view exists; a view that is not a TextView still throws.
        return v == null ? "" : ((TextView) v).getText().toString();
    }
}
