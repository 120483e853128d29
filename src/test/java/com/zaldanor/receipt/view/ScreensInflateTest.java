/*
 * Walks the app through its own navigation to open every activity and fragment screen under
 * Robolectric, collecting problems instead of stopping at the first one. open builds each activity
 * and waits for queued work. It then records the fragments that show a view and checks every
 * RecyclerView. A throw, an RxJava error sent to the plugin handler, or a list with no layout
 * manager each add a line to failures. The flow runs in a fixed order: privacy consent and visitor
 * session, the default project, the bottom-bar screens, camera and gallery, the remaining manifest
 * activities, then the fragments hosted in ContainerActivity. At the end failures must be empty
 * and a fixed set of fragments must have been shown.
 */
package com.zaldanor.receipt.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TorreNix.generatedAPI.enums.SortDirection;
import com.TorreNix.generatedAPI.enums.SortField;
import com.TorreNix.generatedAPI.model.Invoice;
import com.TorreNix.generatedAPI.model.Project;
import com.facebook.internal.FacebookInitProvider;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.StandIn;
import com.zaldanor.receipt.common.fragment.FragmentLoader;
import com.zaldanor.receipt.model.LoadingStatus;
import com.zaldanor.receipt.model.ModelFactory;
import com.zaldanor.receipt.view.account.*;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.view.common.WebviewFragment;
import com.zaldanor.receipt.view.contact.ContactAddFragment;
import com.zaldanor.receipt.view.contact.ContactFragment;
import com.zaldanor.receipt.view.create.ReceiptViewActivity;
import com.zaldanor.receipt.view.export.ExportByMailFragment;
import com.zaldanor.receipt.view.export.ExportPreviewFragment;
import com.zaldanor.receipt.view.gallery.GalleryActivity;
import com.zaldanor.receipt.view.main.MainActivity;
import com.zaldanor.receipt.view.main.MainFragment;
import com.zaldanor.receipt.view.main.ProjectCreateFragment;
import com.zaldanor.receipt.view.main.ProjectPickerFragment;
import com.zaldanor.receipt.view.vip.*;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Every activity of the manifest and every fragment screen opens: its layout inflates and its
 * binding binds (no missing resource, no ClassCastException). The app's own screens and starters
 * open them, with a visitor logged in against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreensInflateTest {

    /**
     * Supplies the server the visitor logs in against; its baseUrl is also the address given to
     * the web-view screens below.
     */
    @Rule
    public StandIn standIn = new StandIn();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every problem found is appended here; the single assertion at the end prints them all, one
     * per line.
     */
    private final List<String> failures = new ArrayList<>();
    /**
     * Class names of activities already built, so the manifest loop does not open a screen twice.
     */
    private final Set<String> opened = new TreeSet<>();
    /**
     * Simple names of fragments seen with a view, gathered across all activities; the TreeSet
     * keeps the failure message in sorted order.
     */
    private final Set<String> shownFragments = new TreeSet<>();

    @After
    public void tearDown() {
        // The error handler set in the test is held statically by RxJavaPlugins; resetting it
        // stops later tests from appending to this instance's list.
        RxJavaPlugins.reset();
    }

    @Test
    public void everyActivityAndFragmentScreenOpens() throws Exception {
        // A screen that crashes on a reply it loads (an error its handler cannot take) fails too.
        RxJavaPlugins.setErrorHandler(e -> failures.add("crash: " + describe(e)));
        // Granted up front, so the camera and gallery screens run with these permissions already
        // present.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Android creates the manifest's providers at process start (Robolectric does not): the
        // Facebook SDK initialises in its own, from the manifest's application id.
        ProviderInfo fb = app.getPackageManager().resolveContentProvider(app.getPackageName() + ".FacebookInitProvider", 0);
        // Creates the provider with the info resolved from the manifest, so its initialisation has
        // run before any screen is built.
        Robolectric.buildContentProvider(FacebookInitProvider.class).create(fb);
        // The first activity MainActivity starts is the privacy consent screen; tapping agree
        // there lets the visitor login and the main screen's loading go on.
        MainActivity main = (MainActivity) open(new Intent(app, MainActivity.class));
        open(shadowOf(main).getNextStartedActivity()).findViewById(R.id.tv_agree).performClick();
        // A visible text starting with "My receipts" means the project list has loaded on the main
        // screen.
        StandIn.await(() -> StandIn.visibleTexts(main).stream().anyMatch(t -> t.startsWith("My receipts")));

        // Bills tab: open the default project (project screen with its receipt list).
        clickRow(main.getWindow().getDecorView(), "My receipts");
        StandIn.await(() -> collectFragments(main).contains("InvoiceListFragment"));
        // The shown MainFragment's project is reused below for the invoice, the loading status and
        // the project picker argument.
        Project project = ((MainFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainFragment).findFirst().get()).getProject();

        // Bottom bar: export, write, camera.
        main.findViewById(R.id.ll_item_2).performClick();
        open(shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.ll_item_4).performClick();
        // The receipt screen is kept because its first fragment is the starter for the gallery
        // below.
        FragmentActivity receipt = open(shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.civ_center).performClick();
        // The camera screen starts another activity of its own, which is opened next.
        Activity shot = open(shadowOf(main).getNextStartedActivity());
        open(shadowOf(shot).getNextStartedActivity());

        // The picture viewer for a receipt, from the receipt screen; the receipt viewer as the
        // receipt list hands it its paging state.
        Invoice invoice = ModelFactory.getInvoice(project);
        // Started from a fragment of the receipt screen, so the intent is read from that
        // activity's shadow, not from main.
        GalleryActivity.start(receipt.getSupportFragmentManager().getFragments().get(0), invoice);
        open(shadowOf(receipt).getNextStartedActivity());
        // The id and the static loadingStatus are set before the manifest loop, so
        // ReceiptViewActivity, opened there from a plain intent, finds a one-item list.
        invoice.setInvoiceId(1L);
        List<Invoice> invoices = new ArrayList<>(Arrays.asList(invoice));
        ReceiptViewActivity.loadingStatus = new LoadingStatus(SortField.Date, new Date(), project, SortDirection.Down, 0, 0, 0, invoices);

        // Every other activity of the manifest, as the app starts them (plain intents).
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // Only app activities not yet opened. ContainerActivity is left to the loop below,
            // which opens it once per hosted fragment with that fragment's arguments.
            if (info.name.startsWith("com.zaldanor.receipt") && !info.name.endsWith("ContainerActivity") && !opened.contains(info.name)) {
                open(new Intent().setClassName(app, info.name));
            }
        }

        // The fragment screens the app hosts in ContainerActivity, with the arguments it passes.
        long[] ids = {1L};
        // The server's own address serves as the page URL for the two web-view screens.
        String url = standIn.server.baseUrl();
        // Each builder mirrors how the app opens that fragment, with argument keys passed exactly
        // as the screens read them.
        for (FragmentLoader.Builder<?> screen : Arrays.asList(ContainerActivity.of(AboutUsFragment.class),
                ContainerActivity.of(AccountPickFragment.class), ContainerActivity.of(AccountingFragment.class),
                ContainerActivity.of(CorporateFragment.class), ContainerActivity.of(DataManagementFragment.class),
                ContainerActivity.of(FeedbackFragment.class), ContainerActivity.of(GroupMemberFragment.class),
                ContainerActivity.of(PersonInfoFragment.class), ContainerActivity.of(PrivacyPolicyFragment.class),
                ContainerActivity.of(PrivacyPolicyFragment2.class), ContainerActivity.of(QbConfigFragment.class),
                ContainerActivity.of(QbDashboardFragment.class), ContainerActivity.of(SettingsFragment.class),
                ContainerActivity.of(TermServiceFragment.class), ContainerActivity.of(ResetPasswordFragment.class),
                ContainerActivity.of(VerifyCodeFragment.class), ContainerActivity.of(ChangePasswordFragment.class),
                ContainerActivity.of(RegisterEmailFragment.class), ContainerActivity.of(RegisterPasswordFragment.class),
                ContainerActivity.of(ChangeEmailFragment.class), ContainerActivity.of(ContactAddFragment.class),
                ContainerActivity.of(SortFieldFragment.class), ContainerActivity.of(ProjectCreateFragment.class),
                ContainerActivity.of(PurchaseFragment.class), ContainerActivity.of(PurchaseUpgradeFragment.class),
                ContainerActivity.of(PurchaseEnterpriseFragment.class), ContainerActivity.of(VipPurchaseD2Fragment.class),
                ContainerActivity.of(ContactFragment.class).withInt("__arg_mode", 0),
                ContainerActivity.of(ExportByMailFragment.class).withLongArray("__extra_invoices_ids", ids),
                ContainerActivity.of(ExportPreviewFragment.class).withLongArray("__invoices_ids", ids).withBoolean("__export_show_export_button", false),
                ContainerActivity.of(ProjectPickerFragment.class).withSerializable("app_fragment_project_picker_arg_project", project),
                ContainerActivity.of(QbWebViewFragment.class).withString("__extra_key_url", url),
                ContainerActivity.of(WebviewFragment.class).withString("__extra_key_url", url))) {
            // launch only records a started intent on main; the shadow hands it back so it can be
            // built here.
            screen.launch(main);
            Intent intent = shadowOf(main).getNextStartedActivity();
            // The hosted class is read from the extra before opening; if that fragment never gets
            // a view, the screen is reported as not shown.
            String fragment = ((Class<?>) intent.getSerializableExtra("__action_open_fragment_extra_class")).getSimpleName();
            open(intent);
            // Checked against the shared set, which holds names from every activity opened so far.
            if (!shownFragments.contains(fragment)) failures.add(fragment + ": not shown");
        }

        // Comparing the joined text with "" rather than asserting emptiness makes the failure
        // message list every problem.
        assertEquals("", String.join("\n", failures));
        // These fragments are reached only through the navigation above, not the container list,
        // so they are checked by name here.
        for (String f : Arrays.asList("MainFragment", "ProjectListFragment", "AccountFragment", "ProjectFragment", "InvoiceListFragment",
                "ExportEditFragment", "InvoicesFragment", "ReceiptFragment", "CameraFragment", "ImageSelectorFragment", "ImageFragment")) {
            assertTrue(f + " not shown: " + shownFragments, shownFragments.contains(f));
        }
    }

    /** Opens the activity of the intent and lets it settle; a failure is recorded with its cause. */
    private FragmentActivity open(Intent intent) {
        // Recorded before building, so a screen that throws is still skipped by the manifest loop
        // instead of being reported twice.
        String name = intent.getComponent().getClassName();
        opened.add(name);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(name);
            // setup drives the full create-start-resume sequence and makes the window visible; an
            // activity that is not a FragmentActivity fails the cast and is recorded by the catch.
            FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(c, intent).setup().get();
            // The condition is already true; the call is made only for the queued work
            // StandIn.await runs before returning.
            StandIn.await(() -> true);
            collectFragments(activity);
            checkLists(activity.getWindow().getDecorView(), name);
            return activity;
        } catch (Throwable e) {
            // For a ContainerActivity the hosted fragment's name is added, so the failure line
            // says which screen broke.
            String hosted = intent.hasExtra("__action_open_fragment_extra_class")
                    ? " " + ((Class<?>) intent.getSerializableExtra("__action_open_fragment_extra_class")).getSimpleName() : "";
            failures.add(name.substring(name.lastIndexOf('.') + 1) + hosted + ": " + describe(e));
            return null;
        }
    }

    /** The root cause and the first frame of the app's code (or its bindings) it passed. */
    private static String describe(Throwable e) {
        // A CompositeException carries several errors; the last one is taken, then followed down
        // its cause chain to the root.
        Throwable root = e instanceof CompositeException ? ((CompositeException) e).getExceptions().get(((CompositeException) e).size() - 1) : e;
        while (root.getCause() != null) root = root.getCause();
        // The first frame in the app's packages or in data binding points at the failing line; the
        // text is empty when no such frame exists.
        return root + " at " + Arrays.stream(root.getStackTrace()).filter(s -> s.getClassName().startsWith("com.zaldanor")
                || s.getClassName().startsWith("android.databinding")).findFirst().map(Object::toString).orElse("");
    }

    /** Records the fragments of the activity (and their children) that show a view. */
    private Set<String> collectFragments(FragmentActivity activity) {
        // Adds to the shared set and returns it, so the result holds every fragment shown so far,
        // not only this activity's.
        collect(activity.getSupportFragmentManager());
        return shownFragments;
    }

    private void collect(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            // A fragment without a view is not counted, but its child fragments are still walked.
            if (f.getView() != null) shownFragments.add(f.getClass().getSimpleName());
            collect(f.getChildFragmentManager());
        }
    }

    /** A list without a layout manager never shows its rows. */
    private void checkLists(View v, String screen) {
        // Depth-first over the view tree. A RecyclerView without a layout manager is recorded, and
        // its children are not walked.
        if (v instanceof RecyclerView && ((RecyclerView) v).getLayoutManager() == null) {
            failures.add(screen + ": list " + v.getResources().getResourceEntryName(v.getId()) + " has no layout manager");
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) checkLists(((ViewGroup) v).getChildAt(i), screen);
        }
    }

    /** Clicks the list row whose text starts with the given text, as a user taps it. */
    private static void clickRow(View v, String text) {
        // Matches by prefix, then climbs to the view whose parent is the RecyclerView, which is
        // the row. The walk goes on through siblings, so every matching row gets a click.
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) {
            View row = v;
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            row.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickRow(((ViewGroup) v).getChildAt(i), text);
        }
    }
}
