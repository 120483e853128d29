/*
 * Robolectric tests for the QuickBooks screens reached from the Me tab's Accounting entry and from
 * Export. Each test first makes the account on the StandIn rule's server through register, may
 * give it a subscription or a finished QuickBooks link there, and then runs startAndLogIn, which
 * installs as a visitor and logs in by e-mail. The session field saved by register lets
 * standIn.call change the account as another device would, while the app is running. The dialog
 * and view search helpers find WebViews, list rows and dialog texts by walking the view tree.
 */
package com.zaldanor.receipt.view.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.TorreNix.generatedAPI.util.HashUtils;
import com.facebook.FacebookSdk;
import com.google.gson.JsonObject;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.StandIn;
import com.zaldanor.receipt.view.category.CategoryMappingActivity;
import com.zaldanor.receipt.view.category.SelectCategoryActivity;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.view.export.ExportActivity;
import com.zaldanor.receipt.view.main.MainActivity;
import com.zaldanor.receipt.view.vip.PurchaseFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


/** QuickBooks from the Me tab (Accounting) and from Export: connect, dashboard, payment account, mapping, send. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuickBooksJobTest {

    /**
     * The account's password and e-mail; register sends them hashed and startAndLogIn types them
     * into the login screen.
     */
    private static final String PW = "secret1", EMAIL = "books@mail.test";

    @Rule
    public StandIn standIn = new StandIn();

    /** The session of the account on the other device. */
    private String[] session;

    @Before
    public void setUp() {
        // Unlike the other account tests, no executor is set before the SDK starts here.
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void connectThroughTheAuthPageOnlyWithASubscription() throws Exception {
        // The account exists on the server before the app starts, so startAndLogIn logs into it.
        long id = register();
        MainActivity main = startAndLogIn();
        ContainerActivity accounting = openAccounting(main);
        accounting.findViewById(R.id.ami_qb_online).performClick();
        // Without a subscription the QuickBooks entry opens the purchase page, and no auth address
        // is requested from the server.
        assertEquals(PurchaseFragment.class, shadowOf(accounting).getNextStartedActivity().getSerializableExtra("__action_open_fragment_extra_class"));
        assertNull(standIn.server.lastRequest("quickbooks/get_auth_url"));

        // The subscription is bought; the app learns it on its next start.
        vip(id);
        // A second MainActivity plays the app's next start, which must learn the subscription and
        // store the user as VIP.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.await(() -> Boolean.TRUE.equals(AppSettings.getUser().getIsVip()));
        ContainerActivity subscribed = openAccounting(again);
        subscribed.findViewById(R.id.ami_qb_online).performClick();
        ContainerActivity page = StandIn.screen(subscribed, QbWebViewFragment.class);
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        // The auth page must load the server's base address plus "qb/auth?user_id=" and the
        // account id.
        assertEquals(standIn.server.baseUrl() + "qb/auth?user_id=" + id, shadowOf(web).getLastLoadedUrl());

        // The user grants access on the page; QuickBooks sends the browser to the callback address.
        standIn.server.qbAuthComplete(id);
        // Calls the page's WebViewClient as if the browser had reached the callback address; the
        // page must then close and start the category mapping screen, with the user stored as
        // connected.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://qb.example/qb/callback?state=ok");
        StandIn.await(page::isFinishing);
        assertEquals(CategoryMappingActivity.class.getName(), StandIn.next(page).getComponent().getClassName());
        assertTrue(AppSettings.getUser().getIsConnectQb());
    }

    @Test
    public void anAccountConnectedElsewhereOpensTheDashboard() throws Exception {
        long id = register();
        vip(id);
        MainActivity main = startAndLogIn();
        // The link is finished on the server after login, so the app only learns of it when the
        // QuickBooks entry is tapped, which must open the dashboard and show the connected text.
        standIn.server.qbAuthComplete(id);
        ContainerActivity accounting = openAccounting(main);
        accounting.findViewById(R.id.ami_qb_online).performClick();
        StandIn.screen(accounting, QbDashboardFragment.class);
        assertTrue(AppSettings.getUser().getIsConnectQb());
        assertTrue(StandIn.visibleTexts(accounting).contains(accounting.getString(R.string.account_quick_books_connected)));
    }

    @Test
    public void dashboardSyncsSetsThePaymentAccountMapsCategoriesAndDisconnects() throws Exception {
        long id = register();
        vip(id);
        standIn.server.qbAuthComplete(id);
        MainActivity main = startAndLogIn();
        ContainerActivity accounting = openAccounting(main);
        accounting.findViewById(R.id.ami_qb_online).performClick();
        ContainerActivity dashboard = StandIn.screen(accounting, QbDashboardFragment.class);

        dashboard.findViewById(R.id.tv_sync).performClick();
        // Its progress dialog stays up until the sync is answered.
        StandIn.await(() -> standIn.server.lastRequest("quickbooks/sync_data") != null && !ShadowDialog.getLatestDialog().isShowing());

        dashboard.findViewById(R.id.tv_config).performClick();
        // Saved right after the tap, so awaitTapGuard can wait out the 500 ms guard before the
        // button is tapped again.
        long tapped = System.currentTimeMillis(); // the button takes no second tap within 500 ms
        ContainerActivity first = StandIn.screen(dashboard, QbConfigFragment.class);
        // The first opening fetches the user config from the server and stores it; the screen is
        // closed once its progress dialog has gone.
        StandIn.await(() -> standIn.server.lastRequest("userConfig/get_user_config") != null && AppSettings.getUserConfig() != null
                && !ShadowDialog.getLatestDialog().isShowing());
        first.finish();
        StandIn.awaitTapGuard(tapped);
        // The second opening finds the stored config, which has no payment account yet.
        dashboard.findViewById(R.id.tv_config).performClick(); // again, with the stored config and no payment account yet
        ContainerActivity config = StandIn.screen(dashboard, QbConfigFragment.class);
        config.findViewById(R.id.ami_payment_account).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(config).getNextStartedActivityForResult();
        ContainerActivity accounts = Robolectric.buildActivity(ContainerActivity.class, pick.intent).setup().get();
        // The second row of the account list closes the list with its choice, which must be the
        // Savings account; the server must store it with id "36".
        row(accounts, 1).performClick();
        assertTrue(accounts.isFinishing());
        shadowOf(config).receiveResult(pick.intent, shadowOf(accounts).getResultCode(), shadowOf(accounts).getResultIntent());
        StandIn.await(() -> StandIn.visibleTexts(config).contains("Savings"));
        assertEquals("36", standIn.server.users.get(id).qbPaymentAccount.get("id").getAsString());

        config.findViewById(R.id.ami_category_setting).performClick();
        CategoryMappingActivity mapping = Robolectric.buildActivity(CategoryMappingActivity.class, StandIn.next(config)).setup().get();
        // Tapping the first mapping row opens the category picker for the first of the account's
        // categories on the server.
        row(mapping, 0).findViewById(R.id.v_bg2).performClick();
        SelectCategoryActivity select = Robolectric.buildActivity(SelectCategoryActivity.class, StandIn.next(mapping)).setup().get();
        // The fourth row of the picker is Travel; choosing it must show Travel on the mapping
        // screen.
        View travel = row(select, 3);
        assertTrue(StandIn.visibleTexts(select).contains("Travel"));
        travel.performClick();
        StandIn.await(() -> StandIn.visibleTexts(mapping).contains("Travel"));
        mapping.findViewById(R.id.tv_next).performClick();
        StandIn.await(mapping::isFinishing);
        JsonObject meals = standIn.server.categories.get(id).get(0);
        assertEquals("Travel", meals.getAsJsonObject("qb_mapped").get("name").getAsString());
        // Finishing the mapping must store Travel on the server for that first category and then
        // start the account picking screen.
        assertEquals(AccountPickFragment.class, StandIn.next(mapping).getSerializableExtra("__action_open_fragment_extra_class"));

        // Disconnecting must close the dashboard and clear the link both on the server and in the
        // stored user.
        dashboard.findViewById(R.id.tv_disconnect).performClick();
        StandIn.await(dashboard::isFinishing);
        assertFalse(standIn.server.users.get(id).qbConnected);
        assertFalse(AppSettings.getUser().getIsConnectQb());
    }

    @Test
    public void sendChosenInvoicesOnlyWithAPaymentAccount() throws Exception {
        long id = register();
        vip(id);
        standIn.server.qbAuthComplete(id);
        // Creates one receipt on the server through the saved session, as another device would,
        // before the app starts; its id is the only key in the server's invoice map.
        standIn.call("item/update_or_create_invoice", session, "total", "12.5", "store_name", "Cafe");
        long invoice = standIn.server.invoices.keySet().iterator().next();
        MainActivity main = startAndLogIn();
        main.findViewById(R.id.ll_item_2).performClick();
        Intent start = StandIn.next(main);
        assertEquals(ExportActivity.class.getName(), start.getComponent().getClassName());
        ExportActivity export = Robolectric.buildActivity(ExportActivity.class, start).setup().get();
        // The export screen must list that single receipt before anything is chosen.
        StandIn.await(() -> StandIn.visibleTexts(export).contains("1 receipts"));
        export.findViewById(R.id.ll_add_project).performClick();

        sendToQuickBooks(export);
        // With no payment account set, sending must show a dialog with the no-payment-account
        // error and leave the receipt unmarked.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && dialogText(ShadowDialog.getLatestDialog()).contains(export.getString(R.string.error_qb_no_payment_account)));
        assertFalse(standIn.server.invoices.get(invoice).has("is_exported"));

        // Sets a payment account on the server through the saved session, then dismisses the error
        // dialog and sends again.
        standIn.call("userConfig/set_user_config", session, "qb_payment_account", "{\"id\":\"35\",\"name\":\"Checking\"}");
        ShadowDialog.getLatestDialog().dismiss();
        sendToQuickBooks(export);
        StandIn.await(() -> ShadowDialog.getLatestDialog().isShowing()
                && dialogText(ShadowDialog.getLatestDialog()).contains(export.getString(R.string.text_send_success)));
        assertTrue(standIn.server.invoices.get(invoice).get("is_exported").getAsBoolean());
        // The send request must carry the list holding only that receipt's id, for example "[1]"
        // if the server gave it id 1.
        assertEquals("[" + invoice + "]", standIn.server.lastRequest("quickbooks/send_bill_by_qb").params.get("invoice_id_list"));
    }

    /**
     * Opens the export-to dialog and picks its QuickBooks choice; the dialog is found as the
     * latest one shown.
     */
    private static void sendToQuickBooks(Activity export) {
        export.findViewById(R.id.tv_export_to).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_qb).performClick();
    }

    /**
     * All texts of the dialog joined into one string, so a message can be found with contains
     * wherever it sits.
     */
    private static String dialogText(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // Each TextView's text is followed by '|', and children are visited depth-first in order.
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Opens the Me tab, taps Accounting and returns the screen that shows AccountingFragment.
     */
    private ContainerActivity openAccounting(MainActivity main) {
        main.findViewById(R.id.ll_item_5).performClick();
        main.findViewById(R.id.ami_accounting).performClick();
        return StandIn.screen(main, AccountingFragment.class);
    }

    /** Row of the activity's list at the position, once the list shows it. */
    private static View row(Activity activity, int position) {
        RecyclerView rv = activity.findViewById(R.id.rv);
        // The list lays out its rows later, so the view holder stays null until the row is bound;
        // the await waits for it.
        StandIn.await(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Depth-first: returns the first view of the type, the root included, or null if none is
        // found.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void vip(long id) {
        // Gives the server account a subscription; the last argument, 30 × 86400 = 2,592,000, is
        // 30 days in seconds.
        standIn.server.grantVip(standIn.server.users.get(id), 10, 2, 30L * 86400);
    }

    /** A new install (privacy consent, visitor login), then the e-mail login from the Me tab's header. */
    private static MainActivity startAndLogIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first started activity after a new install is the privacy policy screen; its
        // controller is kept so it can be taken through pause, stop and destroy once the user
        // agrees.
        ActivityController<ContainerActivity> policy = Robolectric.buildActivity(ContainerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        policy.get().findViewById(R.id.tv_agree).performClick();
        policy.pause().stop().destroy();
        // The visitor login is complete once session, user and app config are all stored.
        StandIn.await(() -> AppSettings.getUserSession() != null && AppSettings.getUser() != null && AppSettings.getAppConfig() != null);
        main.findViewById(R.id.ll_item_5).performClick();
        main.findViewById(R.id.ll_account).performClick();
        // The header tap of a visitor starts the login screen, built here from that intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, StandIn.next(main)).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.et_psd)).setText(PW);
        login.findViewById(R.id.btn_login).performClick();
        StandIn.await(login::isFinishing);
        // Read with true as default, so a missing visitor flag also fails.
        assertFalse(AppSettings.getBoolean("__is_visitor", true));
        // The premium page the app shows a new user once has come up by now; the user closes it.
        StandIn.await(() -> AppSettings.getBoolean("__key_is_premium_page_b_displayed_fore_new_user", false));
        // Drops every activity started so far, including the premium page, so the tests' own taps
        // find only what they start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // dropped
        }
        return main;
    }

    /** The account, made on another device through the server's own protocol. */
    private long register() throws Exception {
        JsonObject s = standIn.call("user/register", new String[0], "email", EMAIL, "password", HashUtils.hash(EMAIL + "+" + PW)).getAsJsonObject("user_session");
        // Kept as name and value pairs so standIn.call can send them as request parameters for
        // this account.
        session = new String[]{"user_id", s.get("user_id").getAsString(), "access_token", s.get("access_token").getAsString()};
        return s.get("user_id").getAsLong();
    }
}
