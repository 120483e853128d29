/*
 * Robolectric tests that drive the receipt screens end to end: each test starts the app through
 * its privacy gate and visitor login, taps real views, hands results between screens started for
 * result, and then checks what standIn.server recorded. Every screen is opened through launch,
 * which records its controller in the shared screens list so closeScreens can tear it down after
 * the test. Server data a test needs in advance is created with call, which sends the app's own
 * request classes and waits for the answer. Assertions read standIn.server's invoices, projects
 * and request log, so each flow is checked where it leaves the app.
 */
package com.zaldanor.receipt.view.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.TorreNix.generatedAPI.api.project.ChangeArchiveStatus;
import com.TorreNix.generatedAPI.api.project.CreateProject;
import com.TorreNix.generatedAPI.base.ApiRequest2;
import com.TorreNix.generatedAPI.enums.SortField;
import com.TorreNix.generatedAPI.invoice.UpdateOrCreateInvoice;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.zaldanor.commons.network.ServerConnector;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.commons.ui.recyclerview.HeaderDecoration;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.StandIn;
import com.zaldanor.receipt.common.async.FileRecognizeTask;
import com.zaldanor.receipt.common.util.DateUtils;
import com.zaldanor.receipt.model.invoice.SelectableInvoice;
import com.zaldanor.receipt.view.category.SelectCategoryActivity;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.view.common.CurrencyActivity;
import com.zaldanor.receipt.view.common.InvoiceListFragment;
import com.zaldanor.receipt.view.common.adapter.InvoiceAdapter2;
import com.zaldanor.receipt.view.gallery.GalleryActivity;
import com.zaldanor.receipt.view.main.MainActivity;
import com.zaldanor.receipt.view.main.MainFragment;
import com.zaldanor.receipt.view.vip.PurchaseFragment;

import org.junit.After;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

/** Receipts: photo or album → recognition → edit → save; write one by hand; view, edit, delete, move. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReceiptJobsTest {

    /**
     * Gives each test standIn.server, whose invoices, projects and logged requests the assertions
     * read, and which a test can stop or limit through freeRecognitions.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Static so the static launch helper can reach it; it holds every controller the current test
     * opened, in launch order, and is emptied after each test.
     */
    private static final List<ActivityController<?>> screens = new java.util.ArrayList<>();

    /** Closes this test's screens, so that what they still listen to doesn't reach the next test. */
    @After
    public void closeScreens() {
        // Walks backwards so a screen opened from another is paused, stopped and destroyed before
        // the screen that opened it.
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).pause().stop().destroy();
        screens.clear();
    }

    /**
     * setup() runs the screen through create, start and resume, so its views exist on return; a
     * null intent is allowed, as startApp and relaunch pass one.
     */
    private static <A extends android.app.Activity> A launch(Class<A> screen, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(screen, intent).setup();
        screens.add(c);
        return c.get();
    }

    @Test
    public void takePhotoRecognizeEditAndSaveIntoANewProjectWhileMultipleShotStaysGated() {
        startApp();
        // Shooting from an archived folder: the folder is dropped, so saving creates a new project.
        call(new ChangeArchiveStatus(call(new CreateProject("Trip")).getProject().getProjectId()));
        // A new MainActivity is opened so the Bills list loads again and shows the project
        // archived above.
        MainActivity main = relaunch();
        row(main, "Archive").performClick();
        // The archive row lists its projects only after a load, so the test waits for a "Trip"
        // title before tapping it.
        StandIn.await(() -> StandIn.visibleTexts(main).stream().anyMatch(t -> t.startsWith("Trip")));
        row(main, "Trip").performClick();
        StandIn.await(() -> true);

        main.findViewById(R.id.civ_center).performClick();
        // The centre button starts ReceiptActivity, which in turn starts the camera for a result;
        // that request is kept in shot so the camera's answer can be routed back to it.
        ReceiptActivity receipt = launch(ReceiptActivity.class, shadowOf(main).getNextStartedActivity());
        ShadowActivity.IntentForResult shot = shadowOf(receipt).getNextStartedActivityForResult();
        TakePhotoActivity camera = launch(TakePhotoActivity.class, shot.intent);

        // Multiple-shot mode needs VIP: a visitor is sent to the purchase screen and stays in single mode.
        camera.findViewById(R.id.tv_multiple).performClick();
        StandIn.await(() -> shadowOf(camera).peekNextStartedActivity() != null);
        // The purchase screen is a ContainerActivity told by this extra which fragment to show.
        assertEquals(PurchaseFragment.class, shadowOf(camera).getNextStartedActivity().getSerializableExtra("__action_open_fragment_extra_class"));

        camera.findViewById(R.id.civ_shot).performClick();
        StandIn.await(camera::isFinishing);
        // The shot finishes the camera with result code 51, which receiveResult then passes on
        // unchanged with its result intent.
        assertEquals(51, shadowOf(camera).getResultCode());
        shadowOf(receipt).receiveResult(shot.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        ViewPager pager = receipt.findViewById(R.id.vp);
        // One page means one receipt came back from the shot; the ro_money check waits until that
        // page's views are built.
        StandIn.await(() -> pager.getAdapter().getCount() == 1 && pager.findViewById(R.id.ro_money) != null);
        // Recognition has already stored the receipt on the server, but with saved false.
        assertEquals(1, unsaved().size());

        // The amount is typed into the money row's subtitle field, which is what the save reads.
        subTitle(pager, R.id.ro_money).setText("12.50");
        pager.findViewById(R.id.iv_pic).performClick(); // the picture, full screen, with the receipt's date and amount
        GalleryActivity gallery = launch(GalleryActivity.class, shadowOf(receipt).getNextStartedActivity());
        // The label is the receipt_view_money text, then ": ", then the amount typed above, so the
        // edit reached the picture screen before any save.
        assertTrue(StandIn.visibleTexts(gallery).contains(gallery.getString(R.string.receipt_view_money) + ": 12.50"));
        gallery.onBackPressed();
        receipt.findViewById(R.id.ll_save).performClick();
        StandIn.await(receipt::isFinishing);

        // Saving flips the record's saved flag, so no unsaved invoice is left.
        assertTrue(unsaved().isEmpty());
        // Only one invoice exists in this test, so the first value is the saved one.
        JsonObject saved = standIn.server.invoices.values().iterator().next();
        assertEquals(12.5, saved.get("total").getAsDouble(), 0.001);
        JsonObject project = standIn.server.projects.get(saved.get("project_id").getAsLong());
        // The project is found through the invoice's project_id and its name compared with the
        // name sent in the latest project/create_project request.
        assertEquals(standIn.server.lastRequest("project/create_project").params.get("name"), project.get("name").getAsString());
    }

    @Test
    public void theCamerasFirstRunSampleBecomesAnUnsavedReceiptWithoutAPicture() {
        MainActivity main = startApp();
        main.findViewById(R.id.civ_center).performClick();
        ReceiptActivity receipt = launch(ReceiptActivity.class, shadowOf(main).getNextStartedActivity());
        ShadowActivity.IntentForResult shot = shadowOf(receipt).getNextStartedActivityForResult();
        TakePhotoActivity camera = launch(TakePhotoActivity.class, shot.intent);
        camera.findViewById(R.id.ll_dp).performClick(); // the sample on the overlay a first shot shows
        StandIn.await(camera::isFinishing);
        // As in the shot flow, the camera's result is handed to the request ReceiptActivity made.
        shadowOf(receipt).receiveResult(shot.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        ViewPager pager = receipt.findViewById(R.id.vp);
        StandIn.await(() -> pager.getAdapter().getCount() == 1 && pager.findViewById(R.id.ro_money) != null);
        // Read from the last recognition request, which the one-page wait above shows was sent for
        // the sample.
        assertEquals("1", standIn.server.lastRequest("item/recognized_invoice_new").params.get("sample_invoice"));
        assertEquals("", unsaved().get(0).get("image_url").getAsString());
    }

    @Test
    public void writeAReceiptByHandWithCategoryCurrencyDateAndProjectPickers() {
        MainActivity main = startApp();
        // Trip is created after login so the project picker has a second project to choose.
        long trip = call(new CreateProject("Trip")).getProject().getProjectId();
        // ll_item_4 opens ReceiptActivity with no camera started, so its page appears without any
        // result to deliver.
        main.findViewById(R.id.ll_item_4).performClick();
        ReceiptActivity receipt = launch(ReceiptActivity.class, shadowOf(main).getNextStartedActivity());
        ViewPager pager = receipt.findViewById(R.id.vp);
        StandIn.await(() -> pager.findViewById(R.id.ro_money) != null);

        pager.findViewById(R.id.ro_consume_type).performClick();
        // peekNextStartedActivity leaves the intent queued, because answer later takes it with
        // getNextStartedActivity as the request the result belongs to; taking it here would leave
        // answer nothing to match.
        SelectCategoryActivity categories = launch(SelectCategoryActivity.class, shadowOf(receipt).peekNextStartedActivity());
        StandIn.await(() -> StandIn.visibleTexts(categories).contains("Travel"));
        // Tapping the row finishes the category screen with its result; answer then delivers it to
        // the receipt, which later saves it as category_id 2.
        clickText(categories.findViewById(R.id.rv), "Travel");
        answer(receipt, categories);

        pager.findViewById(R.id.ro_money).performClick();
        CurrencyActivity currencies = launch(CurrencyActivity.class, shadowOf(receipt).peekNextStartedActivity());
        StandIn.await(() -> StandIn.visibleTexts(currencies).stream().anyMatch(t -> t.startsWith("EUR")));
        // No id is used for the currency list, so the first ListView under the decor view is found
        // by walking the tree.
        ListView list = findList(currencies.getWindow().getDecorView());
        // Position 1 is the second row; the saved receipt later carries currency_id 2 for it.
        list.performItemClick(null, 1, 1);
        answer(receipt, currencies);

        pager.findViewById(R.id.ro_date).performClick();
        StandIn.await(() -> true);
        // The picker is held by the platform fragment manager under the tag "DATE_PICKER", not by
        // the support one, so getFragmentManager() is used.
        DatePickerDialog date = (DatePickerDialog) receipt.getFragmentManager().findFragmentByTag("DATE_PICKER");
        // Months count from 0 here, as in java.util.Calendar, so 0 is the first month, which the
        // saved date read back below must show.
        date.onDayOfMonthSelected(2026, 0, 15);
        // Selecting a day only moves the picker; the OK button is what hands the date to the
        // receipt.
        date.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();

        pager.findViewById(R.id.ro_project).performClick();
        ContainerActivity projects = launch(ContainerActivity.class, shadowOf(receipt).peekNextStartedActivity());
        StandIn.await(() -> StandIn.visibleTexts(projects).contains("Trip"));
        clickText(projects.findViewById(R.id.rv), "Trip");
        answer(receipt, projects);

        subTitle(pager, R.id.ro_money).setText("7.25");
        ((EditText) pager.findViewById(R.id.tv_remarks)).setText("taxi");
        // One save sends every field set above; the assertions then read them back from the single
        // stored invoice.
        receipt.findViewById(R.id.ll_save).performClick();
        StandIn.await(receipt::isFinishing);

        JsonObject saved = standIn.server.invoices.values().iterator().next();
        assertEquals(7.25, saved.get("total").getAsDouble(), 0.001);
        assertEquals("taxi", saved.get("remarks").getAsString());
        assertEquals(2, saved.get("category_id").getAsLong());
        assertEquals(2, saved.get("currency_id").getAsLong());
        // The date is stored as epoch seconds, so it is turned into a local date in the system
        // zone before comparing.
        assertEquals("2026-01-15", java.time.Instant.ofEpochSecond(saved.get("date").getAsLong()).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString());
        assertEquals(trip, saved.get("project_id").getAsLong());
    }

    @Test
    public void aSaveThatFailsTakesItsProgressAwayAndLeavesTheReceiptOpen() {
        MainActivity main = startApp();
        main.findViewById(R.id.ll_item_4).performClick();
        ReceiptActivity receipt = launch(ReceiptActivity.class, shadowOf(main).getNextStartedActivity());
        ViewPager pager = receipt.findViewById(R.id.vp);
        StandIn.await(() -> pager.findViewById(R.id.ro_money) != null);
        subTitle(pager, R.id.ro_money).setText("7.25");
        // From here the save request gets no answer, so the failure path runs.
        standIn.server.stop(); // the network is down
        // Clears earlier toasts, so the wait below ends only on a toast raised by this failed
        // save.
        ShadowToast.reset();
        receipt.findViewById(R.id.ll_save).performClick();
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // No dialog is still showing, so the progress shown during the save was dismissed.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
        // The receipt stays open for another try.
        assertTrue(!receipt.isFinishing());
    }

    @Test
    public void projectInvoiceListPagesAndTotalsThenViewSwipeEditAndDeleteOne() {
        startApp();
        // The default project made at login, found by name in the server's records.
        long mine = projectId("My receipts");
        // Written before relaunch so the new MainActivity reads the date sort.
        AppSettings.putInteger("__key_sort_field", SortField.Date.value); // Me → Settings: sorted by receipt date
        // Amounts 1 to 21 in project mine, named "Shop i"; receipts 1 to 5 get month argument 1
        // and 6 to 21 get month argument 2, which show as the earlier and later month sections.
        for (int i = 1; i <= 21; i++) call(new UpdateOrCreateInvoice(null, (double) i, DateUtils.createDate(2026, i <= 5 ? 1 : 2, 10), 0L, null, "Shop " + i, mine, 1, null, "", 1L, 0d));
        MainActivity main = relaunch();
        row(main, "My receipts").performClick();
        // The first page holds 20 rows, one fewer than stored, which leaves one for the pull-up
        // below.
        StandIn.await(() -> rows(main).size() == 20);
        // Each month's section shows its own total: March 6 + … + 21, February 1 + … + 5 (its first row is the 17th)
        HeaderDecoration sections = (HeaderDecoration) list(main).getItemDecorationAt(0);
        List<String> march = new java.util.ArrayList<>(), february = new java.util.ArrayList<>();
        // Newest first, the sixteen later-month rows start at position 1, so the earlier month
        // starts at 1 + 16 = 17; getHeaderView builds the header each of those rows carries.
        collect(sections.getHeaderView(list(main), 1), march);
        collect(sections.getHeaderView(list(main), 17), february);
        assertTrue(march.toString(), march.contains("2026-03") && march.stream().anyMatch(t -> t.contains("216.00")));
        // Only four of the five earlier-month receipts are loaded here (16 + 4 = 20), yet the
        // asserted total is 1 + 2 + 3 + 4 + 5 = 15, so a section total does not come from the
        // loaded rows alone.
        assertTrue(february.toString(), february.contains("2026-02") && february.stream().anyMatch(t -> t.contains("15.00")));
        assertEquals(View.INVISIBLE, invoiceList(main).getView().findViewById(R.id.l_section).getVisibility()); // the list's own header is the top line
        // Counts only list-page requests, so other calls made meanwhile don't disturb the page
        // check.
        java.util.function.LongSupplier pageRequests = () -> standIn.server.requests.stream().filter(r -> r.getKey().equals("item/get_invoice_list")).count();
        long pages = pageRequests.getAsLong();
        invoiceList(main).onPullUp(); // pulling up past the last row loads the next, older page
        invoiceList(main).onPullUp(); // a second pull while that page loads asks for nothing
        StandIn.await(() -> rows(main).size() == 21);
        // The second page is asked for with page_index "1", so page indexes count from 0.
        assertEquals("1", standIn.server.lastRequest("item/get_invoice_list").params.get("page_index"));
        // Exactly one more page request, despite two pulls.
        assertEquals(pages + 1, pageRequests.getAsLong());

        // Opens the first loaded row in the viewer, which pages through the list's receipts.
        clickText(list(main), rows(main).get(0));
        ReceiptViewActivity view = launch(ReceiptViewActivity.class, shadowOf(main).getNextStartedActivity());
        ViewPager pager = view.findViewById(R.id.vp);
        StandIn.await(() -> pager.findViewById(R.id.ro_money) != null);
        pager.setCurrentItem(1);
        StandIn.await(() -> true);
        // The id is read before deleting, because afterwards that page shows another receipt.
        long second = ((ReceiptFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1)).getInvoiceId();
        // iv_right deletes the receipt on the current page; the wait ends once the server no
        // longer holds that id.
        view.findViewById(R.id.iv_right).performClick();
        StandIn.await(() -> !standIn.server.invoices.containsKey(second));

        // Whatever page is current after the delete is the one edited below.
        ReceiptFragment page = (ReceiptFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        // Request count taken before the empty save, to prove below that it sent nothing.
        int sent = standIn.server.requests.size();
        subTitle(page.getView(), R.id.ro_money).setText("");
        view.findViewById(R.id.ll_save).performClick();
        StandIn.await(() -> true);
        // An empty amount is refused in the app with the required-field toast naming the money
        // field.
        assertEquals(view.getString(R.string.receipt_view_required, view.getString(R.string.receipt_view_money)), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, standIn.server.requests.size());
        subTitle(page.getView(), R.id.ro_money).setText("99.5");
        view.findViewById(R.id.ll_save).performClick();
        StandIn.await(view::isFinishing);
        // Saving closes the viewer and stores the new amount under the edited page's id.
        assertEquals(99.5, standIn.server.invoices.get(page.getInvoiceId()).get("total").getAsDouble(), 0.001);
    }

    @Test
    public void selectInvoicesInEditModeThenDeleteThemOrMoveThemToAnotherProject() {
        startApp();
        long mine = projectId("My receipts");
        long trip = call(new CreateProject("Trip")).getProject().getProjectId();
        // Three receipts dated now in project mine, with Trip as the move target.
        for (int i = 1; i <= 3; i++) call(new UpdateOrCreateInvoice(null, (double) i, new Date(), 0L, null, "Shop " + i, mine, 1, null, "", 1L, 0d));
        MainActivity main = relaunch();
        row(main, "My receipts").performClick();
        StandIn.await(() -> rows(main).size() == 3);
        // The bottom bar holding delete and move, used once edit mode is on.
        View bar = main.findViewById(R.id.ll_bottom);

        StandIn.tap(main.findViewById(R.id.ll_edit));
        bar.findViewById(R.id.ll_delete).performClick();
        long tapped = System.currentTimeMillis(); // the bar takes no second tap within 500 ms
        StandIn.await(() -> true);
        // Delete with nothing selected only shows the at-least-one toast.
        assertEquals(main.getString(R.string.receipt_project_at_least_one), ShadowToast.getTextOfLatestToast());
        clickText(list(main), "Shop 1");
        // Waits out the bar's tap guard, measured from the first delete tap, or the second tap
        // would be ignored.
        StandIn.awaitTapGuard(tapped);
        bar.findViewById(R.id.ll_delete).performClick();
        StandIn.await(() -> rows(main).size() == 2);
        // The server holds two, so the delete reached it, not only the list.
        assertEquals(2, standIn.server.invoices.size());

        StandIn.tap(main.findViewById(R.id.ll_edit));
        clickText(list(main), "Shop 2");
        bar.findViewById(R.id.ll_move).performClick();
        StandIn.await(() -> true);
        // The bar opens the project picker; peek keeps its intent queued for answer.
        ContainerActivity picker = launch(ContainerActivity.class, shadowOf(main).peekNextStartedActivity());
        StandIn.await(() -> StandIn.visibleTexts(picker).contains("Trip"));
        clickText(picker.findViewById(R.id.rv), "Trip");
        answer(main, picker);
        // The moved receipt leaves this project's list.
        StandIn.await(() -> rows(main).size() == 1);
        // Ids of server invoices now in Trip: exactly one, and it must be Shop 2.
        List<Long> moved = standIn.server.invoices.values().stream().filter(i -> i.get("project_id").getAsLong() == trip).map(i -> i.get("id").getAsLong()).collect(Collectors.toList());
        assertEquals(1, moved.size());
        assertEquals("Shop 2", standIn.server.invoices.get(moved.get(0)).get("store_name").getAsString());
    }

    @Test
    public void recognitionOverTheNonVipQuotaShowsTheErrorAndOpensThePurchaseScreen() {
        MainActivity main = startApp();
        // With no free recognitions left, the server refuses recognition for this visitor.
        standIn.server.freeRecognitions = 0;
        main.findViewById(R.id.civ_center).performClick();
        ReceiptActivity receipt = launch(ReceiptActivity.class, shadowOf(main).getNextStartedActivity());
        ShadowActivity.IntentForResult shot = shadowOf(receipt).getNextStartedActivityForResult();
        TakePhotoActivity camera = launch(TakePhotoActivity.class, shot.intent);
        camera.findViewById(R.id.civ_shot).performClick();
        StandIn.await(camera::isFinishing);
        shadowOf(receipt).receiveResult(shot.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // Each poll takes the next started intent off the queue, so screens started before the
        // purchase screen are skipped until one names PurchaseFragment.
        StandIn.await(() -> {
            Intent next = shadowOf(receipt).getNextStartedActivity();
            return next != null && PurchaseFragment.class.equals(next.getSerializableExtra("__action_open_fragment_extra_class"));
        });
        assertEquals(receipt.getString(R.string.error_limit_recognize_count_of_non_vip), ShadowToast.getTextOfLatestToast());
        // No receipt page was added for the refused photo.
        assertEquals(0, ((ViewPager) receipt.findViewById(R.id.vp)).getAdapter().getCount());
    }

    @Test
    public void albumPickOfOneImageIsGatedWhileTwoAreRecognizedAndSaved() {
        // "media" is the MediaStore authority, so the album's image queries and file opens reach
        // the Gallery provider below.
        Robolectric.setupContentProvider(Gallery.class, "media");
        MainActivity main = startApp();
        main.findViewById(R.id.civ_center).performClick();
        ReceiptActivity receipt = launch(ReceiptActivity.class, shadowOf(main).getNextStartedActivity());
        ShadowActivity.IntentForResult shot = shadowOf(receipt).getNextStartedActivityForResult();
        TakePhotoActivity camera = launch(TakePhotoActivity.class, shot.intent);
        camera.findViewById(R.id.tv_album).performClick();
        // The album is started from the camera; pick is kept so the album's answer can be routed
        // back.
        Intent pick = shadowOf(camera).getNextStartedActivity();
        ImageSelectorActivity album = launch(ImageSelectorActivity.class, pick);
        GridView grid = findGrid(album.getWindow().getDecorView());
        // Waits for both pictures and for the app config request, so the selection is tried only
        // once that request has been made.
        StandIn.await(() -> grid.getAdapter().getCount() == 2 && standIn.server.lastRequest("config/get_app_config") != null);
        StandIn.await(() -> true);

        grid.performItemClick(null, 0, 0);
        // The Done button is the second child of the grid's parent.
        Button done = (Button) ((ViewGroup) grid.getParent()).getChildAt(1);
        done.performClick();
        // With one picture picked, Done shows a dialog instead of finishing the album.
        AlertDialog gate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        assertTrue(!album.isFinishing());
        // The positive button leads to the purchase screen, while the album stays open for another
        // pick.
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> true);
        assertEquals(PurchaseFragment.class, shadowOf(album).getNextStartedActivity().getSerializableExtra("__action_open_fragment_extra_class"));

        // Adds the second picture to the first, so two are selected.
        grid.performItemClick(null, 1, 1);
        done.performClick();
        StandIn.await(album::isFinishing);
        // The album's result goes back to the camera, which finishes with result code 52, passed
        // on to the receipt.
        shadowOf(camera).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertEquals(52, shadowOf(camera).getResultCode());
        shadowOf(receipt).receiveResult(shot.intent, 52, shadowOf(camera).getResultIntent());
        // Services are started on the application; any that is not FileRecognizeTask is taken off
        // the queue and skipped, and n counts only recognition runs while also serving as start
        // ids 1 and 2.
        for (int n = 0; n < 2; ) { // the recognition service, once for each picture
            StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
            Intent task = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (task.getComponent().getClassName().equals(FileRecognizeTask.class.getName())) {
                Robolectric.buildIntentService(FileRecognizeTask.class, task).create().startCommand(0, ++n);
            }
        }
        ViewPager pager = receipt.findViewById(R.id.vp);
        // Two pages once both recognitions have returned.
        StandIn.await(() -> pager.getAdapter().getCount() == 2);
        assertEquals(2, unsaved().size());
        receipt.findViewById(R.id.ll_save).performClick();
        StandIn.await(receipt::isFinishing);
        assertTrue(unsaved().isEmpty());
        // One Save tap stored both receipts.
        assertEquals(2, standIn.server.invoices.size());
    }

    /** The device's pictures: two JPEG images in the media store. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores uri, projection, selection and sort: every query returns the same two ids, 1 and
         * 2, in an _ID column.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            c.addRow(new Object[]{1L});
            c.addRow(new Object[]{2L});
            return c;
        }
        /**
         * Every uri is reported as JPEG.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The name comes from the uri's last segment, so pictures 1 and 2 get separate files
            // in the cache dir.
            File f = new File(getContext().getCacheDir(), "picture" + uri.getLastPathSegment() + ".jpg");
            try (FileOutputStream o = new FileOutputStream(f)) {
                // Each open writes a blank 300 by 400 bitmap as JPEG at quality 90, overwriting
                // any earlier file.
                Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
            } catch (IOException e) {
                // openFile may throw only FileNotFoundException, so a write failure is rewrapped.
                throw new FileNotFoundException(e.toString());
            }
            return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        /**
         * Writes are refused: insert returns null, and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Depth-first search, in child order, for the first GridView; null if none. The loop condition
     * checks for ViewGroup, so a plain view ends at once.
     */
    private static GridView findGrid(View v) {
        if (v instanceof GridView) return (GridView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            GridView g = findGrid(((ViewGroup) v).getChildAt(i));
            if (g != null) return g;
        }
        return null;
    }

    private long projectId(String name) {
        // First project with exactly that name; get() throws NoSuchElementException if there is
        // none.
        return standIn.server.projects.values().stream().filter(p -> p.get("name").getAsString().equals(name)).findFirst().get().get("id").getAsLong();
    }

    private static InvoiceListFragment invoiceList(MainActivity main) {
        // The list sits two levels down: MainFragment's child container holds the project
        // fragment, whose own child container, with the same id, holds the InvoiceListFragment.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                Fragment project = f.getChildFragmentManager().findFragmentById(R.id.fragment_container);
                return (InvoiceListFragment) project.getChildFragmentManager().findFragmentById(R.id.fragment_container);
            }
        }
        // With no MainFragment among the activity's fragments, the test fails.
        throw new AssertionError("no Bills tab");
    }

    private static RecyclerView list(MainActivity main) {
        return invoiceList(main).getView().findViewById(R.id.rv);
    }

    /** The store names the invoice list holds. */
    private static List<String> rows(MainActivity main) {
        List<String> out = new java.util.ArrayList<>();
        // Reads the adapter's data, not its child views, so rows scrolled out of view count too.
        for (SelectableInvoice i : ((InvoiceAdapter2) list(main).getAdapter()).getData()) out.add(i.simpleInvoice.getStoreName());
        return out;
    }

    /** Hands the result of a screen started for result back to the one that started it. */
    private static void answer(android.app.Activity to, android.app.Activity from) {
        // Waits until the answering screen has finished and set its result.
        StandIn.await(from::isFinishing);
        // The next started intent of to is taken as the request, so the caller must have peeked at
        // it, not taken it, when launching from.
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivity(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        StandIn.await(() -> true);
    }

    /** Clicks the list row that shows the text. */
    private static void clickText(RecyclerView rv, String text) {
        // Only attached children are searched, so the row must be laid out; the text must match
        // one TextView exactly.
        for (int i = 0; i < rv.getChildCount(); i++) {
            List<String> texts = new java.util.ArrayList<>();
            collect(rv.getChildAt(i), texts);
            if (texts.contains(text)) { rv.getChildAt(i).performClick(); return; }
        }
        throw new AssertionError("no row " + text);
    }

    private static void collect(View v, List<String> out) {
        // EditText is a TextView, so typed fields are collected too; the order is depth-first,
        // each parent before its children.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static EditText subTitle(View screen, int option) {
        // Each option row holds a tv_sub_title field, found inside the row with the given id.
        return screen.findViewById(option).findViewById(R.id.tv_sub_title);
    }

    private List<JsonObject> unsaved() {
        // Invoices whose saved flag is false.
        return standIn.server.invoices.values().stream().filter(i -> !i.get("saved").getAsBoolean()).collect(Collectors.toList());
    }

    /** Starts the app as a new install does: agree to the privacy policy, then the visitor login; grants camera and storage. */
    private MainActivity startApp() {
        // Storage is mounted and both permissions granted before launch, so the app finds them
        // already in place.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = launch(MainActivity.class, null);
        // A fresh install first starts the privacy policy screen.
        Intent gate = shadowOf(main).getNextStartedActivity();
        ContainerActivity policy = launch(ContainerActivity.class, gate);
        policy.findViewById(R.id.tv_agree).performClick();
        // Done once a user is stored and the Bills list shows My receipts.
        StandIn.await(() -> AppSettings.getUser() != null && StandIn.visibleTexts(main).stream().anyMatch(t -> t.startsWith("My receipts")));
        return main;
    }

    /** The app opened again by the same user. */
    private static MainActivity relaunch() {
        // A new MainActivity; earlier ones stay in screens until closeScreens.
        MainActivity main = launch(MainActivity.class, null);
        StandIn.await(() -> StandIn.visibleTexts(main).stream().anyMatch(t -> t.startsWith("My receipts")));
        return main;
    }

    /** Sets up server data through the app's own request classes, as another device would. */
    private static <T extends ApiRequest2> T call(T request) {
        AtomicReference<T> done = new AtomicReference<>();
        // The request object comes back with its response; any error fails the test.
        ServerConnector.request(request).subscribe(done::set, e -> fail(e.toString()));
        // Returns only after an answer has arrived.
        StandIn.await(() -> done.get() != null);
        return done.get();
    }

    /** The Bills tab's row whose title starts with the text. */
    private static View row(MainActivity main, String title) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof MainFragment)) continue;
            // Searches the list in the fragment held by MainFragment's child container.
            RecyclerView rv = f.getChildFragmentManager().findFragmentById(R.id.fragment_container).getView().findViewById(R.id.rv);
            for (int i = 0; i < rv.getChildCount(); i++) {
                TextView t = rv.getChildAt(i).findViewById(R.id.tv_title);
                // Prefix match, since a title can carry more text after the name.
                if (t != null && t.getText().toString().startsWith(title)) return rv.getChildAt(i);
            }
        }
        // The failure lists every visible text, to show what was on screen.
        throw new AssertionError("no row " + title + " in " + StandIn.visibleTexts(main));
    }

    private static ListView findList(View v) {
        // Same depth-first search as findGrid, for the first ListView; null if none.
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = findList(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }
}
