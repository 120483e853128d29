/*
 * Exercises project work on the Bills tab under Robolectric against the StandIn server. Most tests
 * call start once to agree on privacy and log in as a visitor, then seed projects and receipts
 * with call, which sends the app's own request classes through ServerConnector. They then relaunch
 * a fresh MainActivity so the list loads from the server. The row, menu, confirm and namesLoaded
 * helpers wait on list reloads, popup menus, dialogs and the create screen's project list before
 * acting. Results are checked both on screen and in standIn.server's projects, invoices and users
 * maps.
 */
package com.zaldanor.receipt.view.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.TorreNix.generatedAPI.api.project.ChangeArchiveStatus;
import com.TorreNix.generatedAPI.api.project.CreateProject;
import com.TorreNix.generatedAPI.base.ApiRequest2;
import com.TorreNix.generatedAPI.group.JoinGroupRequest;
import com.TorreNix.generatedAPI.invoice.UpdateOrCreateInvoice;
import com.zaldanor.commons.network.ServerConnector;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.StandIn;
import com.zaldanor.receipt.view.common.adapter.ProjectListAdapter;
import com.zaldanor.receipt.view.main.MainActivity;
import com.zaldanor.receipt.view.main.MainFragment;
import com.zaldanor.receipt.model.data.Status;
import com.zaldanor.receipt.viewmodel.ProjectCreateViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Project jobs on the Bills tab: the list with counts and totals and the archive list, create,
 * rename, archive/unarchive, delete and share with the team, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectJobsTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void billsTabListsProjectsWithCountsTotalsAndTheArchiveList() {
        start();
        // call returns the request object itself, so getProject gives the id the server assigned.
        long trip = call(new CreateProject("Trip")).getProject().getProjectId();
        long old = call(new CreateProject("Old")).getProject().getProjectId();
        // Two receipts on Trip: 12.5 + 7.25 = 19.75, the total the row must show along with "2
        // receipts".
        call(new UpdateOrCreateInvoice(null, 12.5, new Date(), 0L, null, "Shop", trip, 1, null, "", 1L, 0d));
        call(new UpdateOrCreateInvoice(null, 7.25, new Date(), 0L, null, "Shop", trip, 1, null, "", 1L, 0d));
        // Archiving Old before the relaunch keeps it off the main list and makes the Archive row
        // count "1 folder".
        call(new ChangeArchiveStatus(old));

        MainActivity main = relaunch();
        StandIn.await(() -> StandIn.visibleTexts(main).contains("Trip"));
        assertTrue(StandIn.visibleTexts(main).containsAll(Arrays.asList("2 receipts", "19.75", "1 folder")));
        assertFalse(StandIn.visibleTexts(main).contains("Old"));

        row(main, "Archive").performClick();
        // Matched by prefix, as the row helper does, rather than by whole text.
        StandIn.await(() -> StandIn.visibleTexts(main).stream().anyMatch(t -> t.startsWith("Old")));
        assertFalse(StandIn.visibleTexts(main).contains("Trip"));
    }

    @Test
    public void plusScreenCreatesAProjectAndRejectsBlankLongAndDuplicateNames() {
        MainActivity main = start();
        // The add button lives in the ProjectListFragment that list finds.
        list(main).getView().findViewById(R.id.ll_add_project).performClick();
        ContainerActivity create = Robolectric.buildActivity(ContainerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EditText name = create.findViewById(R.id.et_title);
        View save = create.findViewById(R.id.ll_save);
        // The duplicate check needs the create screen's project list, so it must have loaded
        // before any save.
        namesLoaded(create);

        name.setText("");
        // An empty field disables save outright; spaces leave it enabled, but saving them gives
        // the toast.
        assertFalse(save.isEnabled());
        name.setText("   ");
        save.performClick();
        assertEquals("Project name is required", ShadowToast.getTextOfLatestToast());
        name.setText("My receipts");
        save.performClick();
        // My receipts exists from the visitor's start, so the name is refused and the server still
        // holds only that one project.
        assertEquals(create.getString(R.string.receipt_project_exists), ShadowToast.getTextOfLatestToast());
        assertEquals(1, standIn.server.projects.size());

        name.setText("A project name longer than thirty characters");
        // The field keeps 30 characters, so the saved and listed name is the first 30 of the typed
        // text.
        assertEquals("A project name longer than thi", name.getText().toString());
        save.performClick();
        StandIn.await(create::isFinishing);
        StandIn.await(() -> StandIn.visibleTexts(main).contains("A project name longer than thi"));
        assertTrue(standIn.server.projects.values().stream().anyMatch(o -> o.get("name").getAsString().equals("A project name longer than thi")));
    }

    @Test
    public void projectPickerNewCreatesAProject() {
        MainActivity main = start();
        main.findViewById(R.id.ll_item_4).performClick();
        Activity receipt = Robolectric.buildActivity(com.zaldanor.receipt.view.create.ReceiptActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        StandIn.await(() -> receipt.findViewById(R.id.ro_project) != null);
        receipt.findViewById(R.id.ro_project).performClick();
        // The project row starts the picker for a result; its list shows My receipts once loaded.
        ContainerActivity picker = Robolectric.buildActivity(ContainerActivity.class, shadowOf(receipt).getNextStartedActivityForResult().intent).setup().get();
        StandIn.await(() -> StandIn.visibleTexts(picker).stream().anyMatch(t -> t.startsWith("My receipts")));

        picker.findViewById(R.id.tv_add).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null);
        // The add button's dialog is taken as the latest one shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et);
        name.setText(" ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Here a blank name sets an error on the field instead of a toast, and the dialog stays
        // up.
        assertEquals("Project name is required", String.valueOf(name.getError()));
        name.setText("Lunches with the whole team in town");
        // The same cap applies: of the 35 typed characters, 30 are kept.
        assertEquals("Lunches with the whole team in", name.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> StandIn.visibleTexts(picker).contains("Lunches with the whole team in"));
        assertTrue(standIn.server.projects.values().stream().anyMatch(o -> o.get("name").getAsString().equals("Lunches with the whole team in")));
    }

    @Test
    public void renameGoesThroughTheCreateScreen() {
        start();
        call(new CreateProject("Trip"));
        MainActivity main = relaunch();
        StandIn.await(() -> StandIn.visibleTexts(main).contains("Trip"));

        // Rename opens the create screen prefilled with the current name, and it also needs the
        // project list before saving.
        menu(main, "Trip", R.string.text_rename);
        ContainerActivity rename = Robolectric.buildActivity(ContainerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EditText name = rename.findViewById(R.id.et_title);
        assertEquals("Trip", name.getText().toString());
        namesLoaded(rename);
        name.setText("Travel");
        rename.findViewById(R.id.ll_save).performClick();
        StandIn.await(rename::isFinishing);
        StandIn.await(() -> StandIn.visibleTexts(main).contains("Travel"));
        assertTrue(standIn.server.projects.values().stream().anyMatch(o -> o.get("name").getAsString().equals("Travel")));
    }

    @Test
    public void archiveAndUnarchiveFromTheRowMenu() {
        start();
        long trip = call(new CreateProject("Trip")).getProject().getProjectId();
        MainActivity main = relaunch();
        StandIn.await(() -> StandIn.visibleTexts(main).contains("Trip"));

        menu(main, "Trip", R.string.text_archive);
        // The archived project leaves the main list, the Archive row shows "1 folder", and the
        // server's is_archive becomes true.
        StandIn.await(() -> StandIn.visibleTexts(main).contains("1 folder"));
        assertFalse(StandIn.visibleTexts(main).contains("Trip"));
        assertTrue(standIn.server.projects.get(trip).get("is_archive").getAsBoolean());

        row(main, "Archive").performClick();
        StandIn.await(() -> StandIn.visibleTexts(main).stream().anyMatch(t -> t.startsWith("Trip")));
        // Inside the archive list the row menu offers unarchive.
        menu(main, "Trip", R.string.text_unarchive);
        // Once Trip is unarchived it is back in the main list, and the Archive row no longer shows
        // "1 folder".
        StandIn.await(() -> StandIn.visibleTexts(main).contains("Trip") && !StandIn.visibleTexts(main).contains("1 folder"));
        assertFalse(standIn.server.projects.get(trip).get("is_archive").getAsBoolean());
    }

    @Test
    public void deleteRemovesAnEmptyProjectAtOnceAndAsksFirstWhenItHoldsReceipts() {
        start();
        long empty = call(new CreateProject("Empty")).getProject().getProjectId();
        long trip = call(new CreateProject("Trip")).getProject().getProjectId();
        call(new UpdateOrCreateInvoice(null, 3.0, new Date(), 0L, null, "Shop", trip, 1, null, "", 1L, 0d));
        MainActivity main = relaunch();
        StandIn.await(() -> StandIn.visibleTexts(main).contains("Trip"));

        // A project with no receipts goes straight from the menu, with the success toast and no
        // dialog.
        menu(main, "Empty", R.string.text_delete);
        StandIn.await(() -> !standIn.server.projects.containsKey(empty) && !StandIn.visibleTexts(main).contains("Empty"));
        assertEquals(main.getString(R.string.text_delete_succeed), ShadowToast.getTextOfLatestToast());

        menu(main, "Trip", R.string.text_delete);
        // With a receipt inside, the menu entry only asks; the project stays on the server until
        // confirm.
        assertTrue(standIn.server.projects.containsKey(trip));
        confirm();
        StandIn.await(() -> !standIn.server.projects.containsKey(trip) && !StandIn.visibleTexts(main).contains("Trip"));
        // Deleting Trip also removed its one receipt from the server.
        assertTrue(standIn.server.invoices.isEmpty());
    }

    @Test
    public void teamMemberSharesWithTheTeamAndTheAdminAndStopsOnlyWithEnterprise() {
        start();
        long team = call(new CreateProject("Team")).getProject().getProjectId();
        // A second account, id 1, is put on the server to own the group the current user joins.
        StandInServer.Account boss = new StandInServer.Account();
        boss.id = 1;
        standIn.server.users.put(boss.id, boss);
        call(new JoinGroupRequest(standIn.server.createGroup(boss.id, 5)));
        MainActivity main = relaunch();
        // Only a relaunch makes AppSettings' user carry the group.
        StandIn.await(() -> StandIn.visibleTexts(main).contains("Team") && AppSettings.getUser().getGroup() != null);

        // A team member without an Enterprise subscription may not share.
        menu(main, "Team", R.string.text_share_with_group);
        assertEquals(main.getString(R.string.text_user_no_right_create_group), ShadowToast.getTextOfLatestToast());
        // The refusal leaves the server's project_type at 1.
        assertEquals(1, standIn.server.projects.get(team).get("project_type").getAsInt());

        // After the subscription is granted on the server, another relaunch reloads the user so
        // getUserVipInfo is set.
        standIn.server.grantVip(standIn.server.users.get(me()), 0, 0, 30 * 86400L);
        MainActivity vip = relaunch();
        StandIn.await(() -> StandIn.visibleTexts(vip).contains("Team") && AppSettings.getUser().getUserVipInfo() != null);
        // Each step waits for the server's project_type (5, then 1, 4, 1) and the reloaded list
        // before the next one looks for its menu entry.
        share(vip, team, R.string.text_share_with_group, 5);
        share(vip, team, R.string.text_stop_share_with_group, 1);
        share(vip, team, R.string.text_share_with_admin, 4);
        share(vip, team, R.string.text_stop_share_with_admin, 1);
    }

    /**
     * Picks the entry, confirms the dialog, waits for the server's project_type, then for the
     * reloaded list to show Team again, so the next call finds the row.
     */
    private void share(MainActivity main, long project, int entry, int type) {
        menu(main, "Team", entry);
        confirm();
        StandIn.await(() -> standIn.server.projects.get(project).get("project_type").getAsInt() == type);
        StandIn.await(() -> StandIn.visibleTexts(main).contains("Team"));
    }

    // ------------------------------------------------------------------------------------------
    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent gate = shadowOf(main).getNextStartedActivity();
        ActivityController<ContainerActivity> policy = Robolectric.buildActivity(ContainerActivity.class, gate).setup();
        policy.get().findViewById(R.id.tv_agree).performClick();
        // Agreeing finishes the policy screen at once.
        assertTrue(policy.get().isFinishing());
        policy.pause().stop().destroy();
        // My receipts is the project the list shows once the visitor is in, matched by prefix.
        StandIn.await(() -> AppSettings.getUserSession() != null && StandIn.visibleTexts(main).stream().anyMatch(t -> t.startsWith("My receipts")));
        return main;
    }

    /** The app opened again by the same user: the list and the user come fresh from the server. */
    private MainActivity relaunch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.await(() -> StandIn.visibleTexts(main).stream().anyMatch(t -> t.startsWith("My receipts")));
        return main;
    }

    /** The create screen checks names against the project list it loads; wait until it has come. */
    private static void namesLoaded(ContainerActivity screen) {
        // The first fragment is taken as the create fragment; the view model is scoped to it, so
        // this reads the instance the screen uses.
        Fragment f = screen.getSupportFragmentManager().getFragments().get(0);
        ProjectCreateViewModel vm = ViewModelProviders.of(f).get(ProjectCreateViewModel.class);
        StandIn.await(() -> vm.getProjectList().getValue() != null && vm.getProjectList().getValue().status == Status.SUCCESS);
    }

    private static long me() {
        return AppSettings.getUserSession().getUserId();
    }

    /** Sets up server data through the app's own request classes, as another device would. */
    private static <T extends ApiRequest2> T call(T request) {
        AtomicReference<T> done = new AtomicReference<>();
        // Success stores the emitted request; any error fails the test at once with its text.
        ServerConnector.request(request).subscribe(done::set, e -> fail(e.toString()));
        StandIn.await(() -> done.get() != null);
        return done.get();
    }

    private ProjectListFragment list(MainActivity main) {
        // The Bills tab is the MainFragment; the project list is its child fragment in
        // fragment_container.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                return (ProjectListFragment) f.getChildFragmentManager().findFragmentById(R.id.fragment_container);
            }
        }
        throw new AssertionError("no Bills tab");
    }

    /** The list row whose title starts with the text. */
    private View row(MainActivity main, String title) {
        RecyclerView rv = list(main).getView().findViewById(R.id.rv);
        // A reload empties the adapter's data before the reply comes; a row is there to tap once it has come.
        StandIn.await(() -> !((ProjectListAdapter) rv.getAdapter()).getData().isEmpty());
        // Only laid-out rows are scanned, and the first whose tv_title starts with the text wins.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null && t.getText().toString().startsWith(title)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + title + " in " + StandIn.visibleTexts(main));
    }

    /** Opens the row's menu through its more icon and picks the entry. */
    private void menu(MainActivity main, String project, int entry) {
        // The entry's title text is what each popup MenuItem is compared against.
        String title = main.getString(entry);
        // The list reloads after each change; open the menu again until the row shows the entry.
        StandIn.await(() -> {
            try {
                // A RuntimeException while reaching or clicking the row's cb icon counts as not
                // ready, and the wait tries again.
                row(main, project).findViewById(R.id.cb).performClick();
            } catch (RuntimeException reloading) {
                return false;
            }
            // Runs the main looper's pending tasks so the popup opened by the click exists before
            // it is read.
            shadowOf(Looper.getMainLooper()).idle();
            PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The popup's ListView can sit below its content view, so findList searches
            // recursively.
            ListView lv = findList(w.getContentView());
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                if (title.equals(((MenuItem) lv.getAdapter().getItem(i)).getTitle().toString())) {
                    // The item click goes through the ListView by position; no row view is needed.
                    lv.performItemClick(null, i, 0);
                    return true;
                }
            }
            // A popup without the entry is dismissed so the next attempt opens a fresh one after
            // the reload.
            w.dismiss();
            return false;
        });
        StandIn.await(() -> true);
    }

    /**
     * Depth-first, the view itself included; returns the first ListView found, or null.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    private static void confirm() {
        // The latest dialog must be an AlertDialog; its positive button confirms.
        Dialog d = ShadowDialog.getLatestDialog();
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
