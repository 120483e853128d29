/*
 * Reaches SelectCategoryActivity from a hand-written receipt after agreeing on the privacy screen,
 * then reads the picker's RecyclerView directly. It expects six rows in server order, two after
 * typing a search, and the tapped row's category in the result intent. agreePrivacy carries the
 * launch and rowTexts the reading.
 */
package com.zaldanor.receipt.view.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.TorreNix.generatedAPI.model.UserCategory;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.StandIn;
import com.zaldanor.receipt.view.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The category picker of a receipt lists the server's categories in rows that the app's
 * SelectCategoryAdapter binds on the stand-in BaseQuickAdapter (stubs/): rows bound per item,
 * replaced on search, and a tapped row handing back its own category.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryRowsTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void categoryRowsAreBoundFilteredAndPickedThroughTheQuickAdapter() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        agreePrivacy(main);
        // Waits on the session, which exists once the visitor login has finished.
        StandIn.await(() -> AppSettings.getUserSession() != null);

        // Write a receipt by hand, then its category field.
        main.findViewById(R.id.ll_item_4).performClick();
        Activity receipt = Robolectric.buildActivity(com.zaldanor.receipt.view.create.ReceiptActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        StandIn.await(() -> receipt.findViewById(R.id.ro_consume_type) != null);
        receipt.findViewById(R.id.ro_consume_type).performClick();
        // Only the intent is needed; no result is sent back to the receipt here.
        Intent pick = shadowOf(receipt).getNextStartedActivityForResult().intent;
        SelectCategoryActivity select = Robolectric.buildActivity(SelectCategoryActivity.class, pick).setup().get();
        RecyclerView rv = select.findViewById(R.id.rv);
        StandIn.await(() -> rowTexts(rv).size() == 6);
        assertEquals(List.of("Meals", "Travel", "Office", "Transport", "Lodging", "Other"), rowTexts(rv));

        // Searching replaces the rows; the tapped row hands back its own category.
        ((EditText) select.findViewById(R.id.et)).setText("tra");
        StandIn.await(() -> rowTexts(rv).size() == 2);
        assertEquals(List.of("Travel", "Transport"), rowTexts(rv));
        // Child 1 is Transport in the filtered rows but was Travel before, so the result proves
        // the tapped row hands back its current item.
        rv.getChildAt(1).performClick();
        assertTrue(select.isFinishing());
        UserCategory picked = (UserCategory) shadowOf(select).getResultIntent().getSerializableExtra("__result_category");
        assertEquals("Transport", picked.getName());
    }

    /**
     * Only the agree click is made; the policy activity is not taken through pause, stop and
     * destroy as in the other start helpers.
     */
    private static void agreePrivacy(MainActivity main) {
        Intent gate = shadowOf(main).getNextStartedActivity();
        Robolectric.buildActivity(com.zaldanor.receipt.view.common.ContainerActivity.class, gate).setup().get()
                .findViewById(R.id.tv_agree).performClick();
    }

    /** The name shown in each row, laid out in order. */
    private static List<String> rowTexts(RecyclerView rv) {
        // Reads only laid-out children; each must hold a tv_name TextView, or the cast or getText
        // throws.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }
}
