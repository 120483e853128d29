/*
 * Drives category work under Robolectric on a tall screen. The first test opens Me → Settings →
 * Categories, creates a category through the CREATE_CATEGORY dialog, hides one and drags another
 * to the top. It then checks the order and hidden flag in the StandIn server's categories after
 * leaving the screen. The second picks a category for a hand-written receipt through
 * SelectCategoryActivity, then maps the first QuickBooks mapping row to a category and checks the
 * server record. Both start through startApp, which openSettings builds on; names and category
 * read server data in its stored order.
 */
package com.zaldanor.receipt.view.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mobeta.android.dslv.DragSortListView;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.StandIn;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.view.create.ReceiptActivity;
import com.zaldanor.receipt.view.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Me → Settings → Categories (list, create, hide, reorder), and picking a category. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class CategoryJobTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void categoriesAreListedCreatedHiddenAndReordered() {
        ContainerActivity settings = openSettings();
        settings.findViewById(R.id.ami_category).performClick();
        EditCategoryActivity edit = Robolectric.buildActivity(EditCategoryActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        DragSortListView list = edit.findViewById(R.id.list);
        // A ListView lays out child views only for rows that fit, so the 1000dp height from the
        // class's qualifiers is what lets getChildCount reach 7, and later 8.
        StandIn.await(() -> list.getCount() == 7 && list.getChildCount() == 7);   // six categories and the divider

        edit.findViewById(R.id.ll_add).performClick();
        StandIn.await(() -> edit.getSupportFragmentManager().findFragmentByTag("CREATE_CATEGORY") != null);
        // The dialog fragment is found by its tag once attached; its Dialog holds the name field
        // and the add button.
        Dialog dialog = ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("CREATE_CATEGORY")).getDialog();
        dialog.findViewById(R.id.tv_add).performClick();
        assertEquals(edit.getString(R.string.error_no_category_name), ShadowToast.getTextOfLatestToast());
        // An empty name gives the toast and leaves the dialog open for another try.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Parking");
        dialog.findViewById(R.id.tv_add).performClick();
        StandIn.await(() -> list.getCount() == 8 && list.getChildCount() == 8);
        long me = AppSettings.getUserSession().getUserId();
        // The new category is seventh in the server's order, after the six that were there, so
        // index 6.
        assertEquals("Parking", names(me).get(6));

        // Hide "Travel", then drag "Office" (now second) to the top.
        list.getChildAt(1).findViewById(R.id.iv_opt).performClick();
        // Hiding keeps all eight rows; only positions change, putting Office at child 1.
        StandIn.await(() -> list.getChildCount() == 8);
        View office = list.getChildAt(1);
        // startDrag must return true, meaning the list accepted a drag from child 1; the ACTION_UP
        // just inside the top row then drops Office at position 0.
        assertTrue(list.startDrag(1, 10, office.getTop() + 5, 5));
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, list.getChildAt(0).getTop() + 5, 0));

        edit.onBackPressed();
        StandIn.await(edit::isFinishing);
        // Worked result: Office moved from second to first, Parking follows the other four visible
        // originals, and Travel, hidden, sits last.
        assertEquals(List.of("Office", "Meals", "Transport", "Lodging", "Other", "Parking", "Travel"), names(me));
        assertTrue(category(me, "Travel").get("has_deleted").getAsBoolean());
    }

    @Test
    public void aCategoryIsPickedForAReceiptAndForAQuickBooksMapping() {
        MainActivity main = startApp();
        main.findViewById(R.id.ll_item_4).performClick();   // Write
        ReceiptActivity receipt = Robolectric.buildActivity(ReceiptActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        StandIn.await(() -> receipt.findViewById(R.id.ro_consume_type) != null);
        receipt.findViewById(R.id.ro_consume_type).performClick();
        // The select's own result code and intent are handed back to the receipt under this
        // request.
        ShadowActivity.IntentForResult pick = shadowOf(receipt).getNextStartedActivityForResult();
        SelectCategoryActivity select = Robolectric.buildActivity(SelectCategoryActivity.class, pick.intent).setup().get();
        rowNamed(select, "Lodging").performClick();
        // The picker finishes as soon as a row is tapped.
        assertTrue(select.isFinishing());
        shadowOf(receipt).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertTrue(StandIn.visibleTexts(receipt).contains("Lodging"));

        // QuickBooks (connected by the auth page) → category mapping → pick a category for the first row.
        long me = AppSettings.getUserSession().getUserId();
        // Marks QuickBooks connected for this user on the server, so the mapping screen can be
        // started with a plain intent.
        standIn.server.qbAuthComplete(me);
        CategoryMappingActivity mapping = Robolectric.buildActivity(CategoryMappingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CategoryMappingActivity.class)).setup().get();
        RecyclerView rows = mapping.findViewById(R.id.rv);
        // One row per category, six in all.
        StandIn.await(() -> rows.getChildCount() == 6);
        rows.getChildAt(0).findViewById(R.id.v_bg2).performClick();
        // The mapping row starts the picker without a result request; the pick still reaches the
        // mapping screen, shown by Lodging appearing.
        Intent forMapping = shadowOf(mapping).getNextStartedActivity();
        SelectCategoryActivity select2 = Robolectric.buildActivity(SelectCategoryActivity.class, forMapping).setup().get();
        rowNamed(select2, "Lodging").performClick();
        StandIn.await(() -> StandIn.visibleTexts(mapping).contains("Lodging"));
        mapping.findViewById(R.id.tv_next).performClick();
        StandIn.await(mapping::isFinishing);
        // The first mapping row belongs to Meals; after tv_next the server's Meals entry carries
        // qb_mapped named Lodging.
        assertEquals("Lodging", category(me, "Meals").getAsJsonObject("qb_mapped").get("name").getAsString());
    }

    /**
     * Scans only laid-out rows once at least one exists; rows without tv_name are skipped, and
     * contentEquals compares against the CharSequence getText returns.
     */
    private static View rowNamed(SelectCategoryActivity select, String name) {
        RecyclerView rv = select.findViewById(R.id.rv);
        StandIn.await(() -> rv.getChildCount() > 0);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(R.id.tv_name);
            if (tv != null && name.contentEquals(tv.getText())) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Names in the server's stored order for that user, the order the app last saved.
     */
    private List<String> names(long userId) {
        List<String> out = new ArrayList<>();
        for (JsonObject c : standIn.server.categories.get(userId)) out.add(c.get("name").getAsString());
        return out;
    }

    /**
     * The first server category with exactly that name; an AssertionError carries the name when
     * none matches.
     */
    private JsonObject category(long userId, String name) {
        for (JsonObject c : standIn.server.categories.get(userId)) if (c.get("name").getAsString().equals(name)) return c;
        throw new AssertionError(name);
    }

    /** The app's start as a visitor: the privacy policy agreed, the visitor logged in. */
    private MainActivity startApp() {
        // Granted here rather than in a @Before, so each test gets it through startApp.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityController<ContainerActivity> policy = Robolectric.buildActivity(ContainerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        policy.get().findViewById(R.id.tv_agree).performClick();
        policy.pause().stop().destroy();   // the policy screen closes, giving back the privacy permit
        // The visitor login finishes asynchronously; the user is in AppSettings only afterwards.
        StandIn.await(() -> AppSettings.getUser() != null);
        return main;
    }

    /** Me tab → Settings. */
    private ContainerActivity openSettings() {
        MainActivity main = startApp();
        main.findViewById(R.id.ll_item_5).performClick();
        StandIn.await(() -> main.findViewById(R.id.ami_settings) != null && main.findViewById(R.id.ami_settings).isShown());
        main.findViewById(R.id.ami_settings).performClick();
        // Settings is built from the intent main started last, the one from the Settings row.
        return Robolectric.buildActivity(ContainerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }
}
