/*
 * Drives the Settings screen under Robolectric, reaching it the way a visitor does: start
 * MainActivity, agree on the privacy screen it starts, open the Me tab, tap Settings. One test
 * picks a default currency through CurrencyActivity and checks it on the StandIn server, in
 * AppSettings and in a new receipt. The other changes the sort field, the more-details switch and
 * the cache, and checks them only in AppSettings and on screen. Each picker's result intent is
 * handed back by hand with receiveResult.
 */
package com.zaldanor.receipt.view.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.TorreNix.generatedAPI.enums.SortField;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.StandIn;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.view.common.CurrencyActivity;
import com.zaldanor.receipt.view.create.ReceiptActivity;
import com.zaldanor.receipt.view.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The default currency and the settings kept on the device, through Me → Settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    /**
     * JUnit builds a new test instance per method, so each test gets its own StandIn; its server
     * field is where users are read back.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Set by openSettings and used later for the Write tab, so a test must call openSettings
     * before touching it.
     */
    private MainActivity main;

    @Before
    public void grantStorage() {
        // Granted on the shadow application before any activity is built, so every test starts
        // with storage permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void defaultCurrencyIsPickedAndStoredInTheUserConfig() {
        ContainerActivity settings = openSettings();
        settings.findViewById(R.id.ami_currency).performClick();
        // The currency row starts CurrencyActivity for a result; that intent builds the picker and
        // later matches the reply to this request.
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(CurrencyActivity.class.getName(), pick.intent.getComponent().getClassName());
        CurrencyActivity currencies = Robolectric.buildActivity(CurrencyActivity.class, pick.intent).setup().get();
        ListView list = findList(currencies);
        // The list fills after a load, so all five rows must be there before the click; position 2
        // is the third row.
        StandIn.await(() -> list.getCount() == 5);
        list.performItemClick(list.getChildAt(2), 2, 2);   // GBP
        assertTrue(currencies.isFinishing());

        // Settings stores the choice only once the picker's result intent is delivered under the
        // original request.
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(currencies).getResultIntent());
        long me = AppSettings.getUserSession().getUserId();
        // Both must hold before AppSettings is read: the server's user record reaches
        // defaultCurrency 3, and the screen shows GBP.
        StandIn.await(() -> standIn.server.users.get(me).defaultCurrency == 3 && StandIn.visibleTexts(settings).contains("GBP"));
        assertEquals("GBP", AppSettings.getUserConfig().getDefaultCurrency().getName());

        // A new receipt takes the default currency; its money field picks another one.
        main.findViewById(R.id.ll_item_4).performClick();   // Write
        ReceiptActivity receipt = Robolectric.buildActivity(ReceiptActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // No currency is chosen here, so GBP showing proves the receipt took the default saved
        // above.
        StandIn.await(() -> StandIn.visibleTexts(receipt).contains("GBP"));
        receipt.findViewById(R.id.ro_money).performClick();
        pick = shadowOf(receipt).getNextStartedActivityForResult();
        CurrencyActivity forReceipt = Robolectric.buildActivity(CurrencyActivity.class, pick.intent).setup().get();
        ListView list2 = findList(forReceipt);
        StandIn.await(() -> list2.getCount() == 5);
        // EUR at position 1 overrides the default for this receipt only.
        list2.performItemClick(list2.getChildAt(1), 1, 1);   // EUR
        shadowOf(receipt).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(forReceipt).getResultIntent());
        assertTrue(StandIn.visibleTexts(receipt).contains("EUR"));
    }

    @Test
    public void sortFieldShowMoreDetailsAndClearCacheStayOnTheDevice() {
        ContainerActivity settings = openSettings();
        assertTrue(StandIn.visibleTexts(settings).contains(settings.getString(R.string.receipt_view_sort_type_shot_date)));

        settings.findViewById(R.id.ami_sort).performClick();
        ContainerActivity sort = Robolectric.buildActivity(ContainerActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        sort.findViewById(R.id.ami_date).performClick();
        StandIn.await(sort::isFinishing);
        // The -1 default makes a missing key fail the comparison instead of matching.
        assertEquals(SortField.Date.value, (int) AppSettings.getInteger("__key_sort_field", -1));
        StandIn.await(() -> StandIn.visibleTexts(settings).contains(settings.getString(R.string.receipt_view_sort_type_receipt_date)));

        assertFalse(AppSettings.getBoolean("__show_more_details", false));
        // The switch writes the flag at once; no wait is needed between the click and the read.
        settings.findViewById(R.id.sc).performClick();
        assertTrue(AppSettings.getBoolean("__show_more_details", false));

        settings.findViewById(R.id.ami_cache).performClick();
        // The clear finishes asynchronously; the size is read only after the success toast, and by
        // then it shows 0KB.
        StandIn.await(() -> settings.getString(R.string.setting_cache_cleared).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StandIn.visibleTexts(settings).contains("0KB"));
    }

    /** The app's start as a visitor, then the Me tab and its Settings row. */
    private ContainerActivity openSettings() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityController<ContainerActivity> policy = Robolectric.buildActivity(ContainerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        policy.get().findViewById(R.id.tv_agree).performClick();
        // The user appears in AppSettings only after this lifecycle has run.
        policy.pause().stop().destroy();   // the policy screen closes, giving back the privacy permit
        StandIn.await(() -> AppSettings.getUser() != null);
        main.findViewById(R.id.ll_item_5).performClick();
        StandIn.await(() -> main.findViewById(R.id.ami_settings) != null && main.findViewById(R.id.ami_settings).isShown());
        main.findViewById(R.id.ami_settings).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // ContainerActivity hosts the fragment class carried under this extra, so this proves the
        // row opens SettingsFragment.
        assertEquals(SettingsFragment.class, intent.getSerializableExtra("__action_open_fragment_extra_class"));
        ContainerActivity settings = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        StandIn.await(() -> settings.findViewById(R.id.ami_currency) != null);
        return settings;
    }

    /**
     * Searches only the direct children of the content view's first child; a list nested deeper is
     * not found and ends in an AssertionError.
     */
    private static ListView findList(Activity activity) {
        android.view.ViewGroup root = (android.view.ViewGroup) activity.findViewById(android.R.id.content);
        android.view.ViewGroup layout = (android.view.ViewGroup) root.getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++) if (layout.getChildAt(i) instanceof ListView) return (ListView) layout.getChildAt(i);
        throw new AssertionError("no list");
    }
}
