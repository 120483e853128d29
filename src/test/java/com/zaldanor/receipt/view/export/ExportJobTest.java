/*
 * Robolectric tests that drive the app from its launch to the Export screen against a local server
 * whose projects, invoices, users and contacts the tests seed, and whose recorded requests and
 * sent mails they check. Each test first calls startApp, which stores the main activity and the
 * user id in fields that openExport and seedInvoice then use. Ticking rows and picking an entry of
 * the "Export to" dialog starts a ContainerActivity, and the tests read its intent to see which
 * fragment it hosts. Seeded invoice ids count up from 90000 by the number of invoices already on
 * the server.
 */
package com.zaldanor.receipt.view.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.StandIn;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.view.contact.ContactFragment;
import com.zaldanor.receipt.view.main.MainActivity;
import com.zaldanor.receipt.view.vip.PurchaseFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.StandInServer;

/** The Export screen, export by e-mail (with its previews) and send to a contact. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ExportJobTest {

    /**
     * Seconds in a day, since invoice dates are Unix seconds; for example, i * 3 * DAY puts
     * invoice i back i times three days.
     */
    private static final long DAY = 86400;

    @Rule
    public StandIn standIn = new StandIn();

    private MainActivity main;
    /**
     * Wall-clock millis of the last Export tap, 0 before the first; openExport hands it to
     * awaitTapGuard so a second open in one test is not swallowed.
     */
    private long exportTapped;
    /**
     * Id of the logged-in user, set by startApp; seeded invoices, the team project and the contact
     * all name it as owner.
     */
    private long me;

    @Test
    public void exportScreenChoosesProjectsOrInvoicesPagedWithTheGroupProjectGate() {
        startApp();
        long now = System.currentTimeMillis() / 1000;
        // Twenty-one invoices three days apart, from 3 to 63 days back; on an empty server "Shop
        // 1" gets id 90000 and the oldest, "Shop 21", gets 90020, which later lines rely on.
        for (int i = 1; i <= 21; i++) seedInvoice(defaultProject(), "Shop " + i, now - i * 3 * DAY, "");
        JsonObject team = new JsonObject();
        team.addProperty("id", 97001L);
        team.addProperty("name", "Team trip");
        // A group project (type 5 with a group_id), unlike the type-2 default project that
        // defaultProject looks for.
        team.addProperty("project_type", 5);
        team.addProperty("is_archive", false);
        team.addProperty("user_id", me);
        team.addProperty("group_id", 97002L);
        standIn.server.projects.put(97001L, team);

        ExportActivity export = openExport();
        View teamRow = projectRow(export, "Team trip");
        // Ticking the group project's checkbox and tapping its row must each raise the same
        // no-right toast.
        teamRow.findViewById(R.id.cb).performClick();
        assertEquals(export.getString(R.string.text_user_no_right_create_group), ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion cannot pass on the toast left by the checkbox tap.
        ShadowToast.reset();
        teamRow.performClick();
        assertEquals(export.getString(R.string.text_user_no_right_create_group), ShadowToast.getTextOfLatestToast());

        projectRow(export, "My receipts").performClick();
        // Tapping the default project's row opens its invoice list, whose header holds the project
        // name.
        StandIn.await(() -> export.findViewById(R.id.tv_project_name) != null);
        RecyclerView rv = export.findViewById(R.id.rv);
        StandIn.await(() -> rv.getAdapter().getItemCount() == 21);   // a page of 20 and the subscription row
        // The date of the oldest invoice, 63 days back, formatted in the default time zone, must
        // be on screen.
        assertTrue(StandIn.visibleTexts(export).contains(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date((now - 21 * 3 * DAY) * 1000))));

        // All chosen, the page not yet loaded too, and mailed; the choice is then cleared, and a
        // single receipt chosen after that goes on alone.
        export.findViewById(R.id.ll_all).performClick();
        ContainerActivity mail = startFromExportDialog(export, R.id.layout_mail);
        ((EditText) mail.findViewById(R.id.et_email)).setText("boss@example.com");
        mail.findViewById(R.id.btn_send).performClick();
        StandIn.await(() -> standIn.server.sentMails.size() == 1 && mail.isFinishing());
        assertEquals(21, standIn.server.lastRequest("bill/send_bill_by_mail").params.get("invoice_id_list").split(",").length);
        // The choice was cleared after mailing, so tapping "Shop 1" chooses id 90000 alone.
        rowOf(rv, R.id.tv_title, "Shop 1").performClick();
        ContainerActivity contacts = startFromExportDialog(export, R.id.layout_contact);
        assertEquals(List.of(90000L), contacts.getIntent().getBundleExtra("__action_open_fragment_extra_bundle").getSerializable("__arg_invoice_ids"));

        // The next page fails once (the server can't read the oldest receipt), then loads on the
        // next scroll: the same page is asked for again.
        standIn.server.invoices.get(90020L).addProperty("tax", "none");
        ShadowToast.reset();
        // A scroll far past the end asks for the next page; the broken tax value makes it fail
        // with a toast.
        rv.scrollBy(0, 100000);
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The tax goes back to a number so the retry can succeed.
        standIn.server.invoices.get(90020L).addProperty("tax", 0d);
        // Scrolling up a little and back down gives the list a fresh reach of the end, which
        // triggers the retry.
        rv.scrollBy(0, -100);
        rv.scrollBy(0, 100000);
        // 22 is the 21 rows before plus the 21st invoice.
        StandIn.await(() -> rv.getAdapter().getItemCount() == 22);
        // The retry asks again for page_index 1, the same index as the failed request.
        assertEquals("1", standIn.server.lastRequest("bill/bill_create_page").params.get("page_index"));
    }

    @Test
    public void mailExportSendsTheChosenAttachmentsAndPreviewsWithinThePaidAccessGate() {
        startApp();
        // Two invoices, one and two days old, whose ids appear in the preview URL in the order a,
        // b.
        long a = seedInvoice(defaultProject(), "Cafe", System.currentTimeMillis() / 1000 - DAY, "");
        long b = seedInvoice(defaultProject(), "Taxi", System.currentTimeMillis() / 1000 - 2 * DAY, "");
        ExportActivity export = openExport();
        // Ticking the project's checkbox chooses all its invoices at once.
        projectRow(export, "My receipts").findViewById(R.id.cb).performClick();
        ContainerActivity mail = startFromExportDialog(export, R.id.layout_mail);
        assertEquals(ExportByMailFragment.class, mail.getIntent().getSerializableExtra("__action_open_fragment_extra_class"));

        // The preview loads the portal page of the chosen invoices in its WebView.
        mail.findViewById(R.id.iv_pdf_preview).performClick();
        // The preview screen is built from the intent the mail screen started, so its WebView
        // really loads.
        ContainerActivity preview = Robolectric.buildActivity(ContainerActivity.class, shadowOf(mail).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) preview.findViewById(R.id.wv)).getLastLoadedUrl();
        // The URL carries the chosen ids in brackets, the user id, the session's access token and
        // device_type 1.
        assertEquals("https://portal.example/client/bill_pdf_preview?invoice_id_list=[" + a + "," + b + "]&user_id=" + me
                + "&access_token=" + AppSettings.getUserSession().getAccessToken() + "&device_type=1", url);

        EditText to = mail.findViewById(R.id.et_email);
        // An empty address and then one with no domain each stop the send with their own toast.
        to.setText("");
        mail.findViewById(R.id.btn_send).performClick();
        assertEquals("Recipient's address is required", ShadowToast.getTextOfLatestToast());
        to.setText("boss@");
        mail.findViewById(R.id.btn_send).performClick();
        assertEquals("Recipient's address is invalid", ShadowToast.getTextOfLatestToast());

        // The zip of images fails (the receipts have none) and is unticked; the next send goes out.
        to.setText("boss@example.com");
        ((EditText) mail.findViewById(R.id.et_cc_email)).setText("me@example.com");
        // Ticking the image-zip attachment.
        mail.findViewById(R.id.rl_attachment).performClick();
        mail.findViewById(R.id.btn_send).performClick();
        // Every invoice was seeded with an empty image_url, so the zip has no images, the send
        // fails and the zip box is unticked.
        StandIn.await(() -> mail.getString(R.string.error_empty_img_of_zip).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, mail.findViewById(R.id.iv_attachment_check).getVisibility());
        // The CSV option is ticked as a second attachment.
        mail.findViewById(R.id.rl_sap).performClick();   // csv
        mail.findViewById(R.id.btn_send).performClick();
        StandIn.await(() -> standIn.server.sentMails.size() == 1 && mail.isFinishing());
        JsonObject sent = standIn.server.sentMails.get(0);
        assertEquals("boss@example.com", sent.get("to").getAsString());
        assertEquals("me@example.com", sent.get("cc").getAsString());
        // Excel and PDF are not touched in this test; the server sees add_excel 1 and add_pdf 0,
        // with zip off and CSV on.
        assertEquals("1", sent.get("add_excel").getAsString());
        assertEquals("0", sent.get("add_zip").getAsString());
        assertEquals("0", sent.get("add_pdf").getAsString());
        assertEquals("1", sent.get("add_csv").getAsString());
        assertEquals(mail.getString(R.string.receipt_export_sent_succeed), ShadowToast.getTextOfLatestToast());

        // No subscription and no free exports left: the purchase screen opens instead.
        standIn.server.users.get(me).leftExportEmailCount = 0;
        ExportActivity again = openExport();
        projectRow(again, "My receipts").findViewById(R.id.cb).performClick();
        ContainerActivity purchase = startFromExportDialog(again, R.id.layout_mail);
        assertEquals(PurchaseFragment.class, purchase.getIntent().getSerializableExtra("__action_open_fragment_extra_class"));
    }

    @Test
    public void chosenInvoicesAreSentToAContactWithAMessage() {
        startApp();
        long a = seedInvoice(defaultProject(), "Hotel", System.currentTimeMillis() / 1000 - DAY, "");
        // The friend account gives the contact an e-mail address that the server mails to.
        StandInServer.Account friend = new StandInServer.Account();
        friend.id = 98001L;
        friend.name = "Ann";
        friend.email = "ann@example.com";
        standIn.server.users.put(friend.id, friend);
        JsonObject c = new JsonObject();
        c.addProperty("contact_id", 98002L);
        c.addProperty("owner_id", me);
        c.addProperty("friend_id", friend.id);
        c.addProperty("friend_name", "Ann");
        c.addProperty("own_name", "");
        // A contact of status 1 linking the user to the friend; the contact list is expected to
        // show exactly this one row.
        c.addProperty("status", 1);
        standIn.server.contacts.put(98002L, c);

        ExportActivity export = openExport();
        projectRow(export, "My receipts").findViewById(R.id.cb).performClick();
        ContainerActivity contacts = startFromExportDialog(export, R.id.layout_contact);
        assertEquals(ContactFragment.class, contacts.getIntent().getSerializableExtra("__action_open_fragment_extra_class"));
        RecyclerView rv = contacts.findViewById(R.id.rv_contact);
        StandIn.await(() -> rv.getChildCount() == 1);
        rv.getChildAt(0).performClick();
        Fragment f = contacts.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The share dialog is shown by the fragment's manager under the tag "SHARE_TO_CONTACT",
        // possibly after the click returns, so the test waits for it.
        StandIn.await(() -> f.getFragmentManager().findFragmentByTag("SHARE_TO_CONTACT") != null);
        Dialog dialog = ((DialogFragment) f.getFragmentManager().findFragmentByTag("SHARE_TO_CONTACT")).getDialog();
        ((EditText) dialog.findViewById(R.id.et_memo)).setText("For the trip");
        dialog.findViewById(R.id.tv_send).performClick();
        StandIn.await(contacts::isFinishing);
        assertEquals("ann@example.com", standIn.server.sentMails.get(0).get("to").getAsString());
        StandInServer.Record sent = standIn.server.lastRequest("contact/send_project_to_contact");
        // The request names the one chosen invoice in brackets and carries the memo as msg.
        assertEquals("[" + a + "]", sent.params.get("invoice_id_list"));
        assertEquals("For the trip", sent.params.get("msg"));

        // The back arrow of the Export screen finishes it.
        StandIn.tap(export.findViewById(R.id.iv_left));
        assertTrue(export.isFinishing());
    }

    // ---------------------------------------------------------------------------------------------

    /** The app's start as a visitor: the privacy policy agreed, the visitor logged in. */
    private void startApp() {
        // The storage permission is granted ahead so no runtime prompt interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Launch starts the privacy policy screen first; it is built from the intent main started.
        ActivityController<ContainerActivity> policy = Robolectric.buildActivity(ContainerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        policy.get().findViewById(R.id.tv_agree).performClick();
        policy.pause().stop().destroy();   // the policy screen closes, giving back the privacy permit
        // Agreeing logs the visitor in asynchronously; the user id is read only after the user
        // exists.
        StandIn.await(() -> AppSettings.getUser() != null);
        me = AppSettings.getUserSession().getUserId();
    }

    /** The Export button of the bottom bar; the screen lists the projects. */
    private ExportActivity openExport() {
        StandIn.awaitTapGuard(exportTapped); // the button ignores a second tap within 500 ms
        main.findViewById(R.id.ll_item_2).performClick();
        exportTapped = System.currentTimeMillis();
        // The Export screen is built from the intent the tap started, not found on its own.
        ExportActivity export = Robolectric.buildActivity(ExportActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        StandIn.await(() -> AppSettings.getUser() != null && export.findViewById(R.id.rv) != null);
        return export;
    }

    /** "Export to" and the given entry of its dialog; returns the screen it opens. */
    private ContainerActivity startFromExportDialog(ExportActivity export, int entry) {
        export.findViewById(R.id.tv_export_to).performClick();
        // The dialog shown by "Export to" is the latest one Robolectric recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(entry).performClick();
        // The activity start can come later, so the test peeks until it exists before consuming
        // it.
        StandIn.await(() -> shadowOf(export).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent, so a later call on the same screen sees only
        // newer starts.
        Intent next = shadowOf(export).getNextStartedActivity();
        return Robolectric.buildActivity(ContainerActivity.class, next).setup().get();
    }

    private static View projectRow(Activity screen, String name) {
        RecyclerView rv = screen.findViewById(R.id.rv);
        // Only attached children are searched, so a row must be laid out on screen; the tall
        // 2000dp screen of the class config keeps the lists in view.
        StandIn.await(() -> rowOf(rv, R.id.tv_title, name) != null);
        return rowOf(rv, R.id.tv_title, name);
    }

    private static View rowOf(RecyclerView rv, int textId, String name) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(textId);
            // contentEquals compares text even when the view holds a styled CharSequence rather
            // than a String.
            if (title != null && name.contentEquals(title.getText())) return rv.getChildAt(i);
        }
        return null;
    }

    private long defaultProject() {
        for (JsonObject p : standIn.server.projects.values()) {
            // The user's default project is the one of type 2; with none the helper fails the test
            // outright.
            if (p.get("user_id").getAsLong() == me && p.get("project_type").getAsInt() == 2) return p.get("id").getAsLong();
        }
        throw new AssertionError("no default project");
    }

    private long seedInvoice(long projectId, String store, long date, String imageUrl) {
        JsonObject i = new JsonObject();
        // Ids come from the current invoice count, so they stay unique only while no invoice is
        // removed from the map.
        long id = 90000 + standIn.server.invoices.size();
        i.addProperty("id", id);
        i.addProperty("user_id", me);
        i.addProperty("project_id", projectId);
        // Every invoice has the same total and a numeric tax of 0.0; the first test swaps the tax
        // for a string to make one page fail.
        i.addProperty("total", 12.5);
        i.addProperty("tax", 0.0);
        i.addProperty("date", date);
        i.addProperty("created_at", date);
        i.addProperty("store_name", store);
        i.addProperty("remarks", "");
        i.addProperty("category_id", 1);
        i.addProperty("currency_id", 1);
        i.addProperty("saved", true);
        i.addProperty("image_url", imageUrl);
        standIn.server.invoices.put(id, i);
        return id;
    }
}
