/*
 * Runs the export screen: it shows a project list or an invoice list in a child container,
 * collects the invoice ids the user selected, and sends them to export by mail, by contact or to
 * QuickBooks. The first onCreateView reads stored counters and flags from AppSettings and inflates
 * the layout once. It then registers view-model observers and starts a user info load; whether the
 * load succeeds or fails, its result releases dataLoadedLatch, and the mail option waits on that
 * latch before checking paid access. When ExportActivity.exportExcelCount has changed by the time
 * the screen resumes, onResume lowers the user's remaining email export count and, on counts 1 and
 * 2, offers sharing or an email/rating prompt.
 */
package com.zaldanor.receipt.view.export;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.TorreNix.generatedAPI.api.ErrorCode;
import com.TorreNix.generatedAPI.model.Project;
import com.TorreNix.generatedAPI.model.User;
import com.TorreNix.generatedAPI.user.GetUserInfo;
import com.zaldanor.commons.event.EventBus;
import com.zaldanor.commons.event.RxMessage;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.ReceiptApp;
import com.zaldanor.receipt.common.activity.DataBindingActivity;
import com.zaldanor.receipt.common.tracking.analytics.EventTracker;
import com.zaldanor.receipt.common.callback.BackPressHandler;
import com.zaldanor.receipt.common.fragment.BaseFragment;
import com.zaldanor.receipt.common.util.AnalyticsEvents;
import com.zaldanor.receipt.common.util.IntentHelper;
import com.zaldanor.receipt.common.util.LogUtils;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.common.util.VipUtils;
import com.zaldanor.receipt.databinding.DialogExportToBinding;
import com.zaldanor.receipt.databinding.FragmentExportEditBinding;
import com.zaldanor.receipt.view.account.AccountingFragment;
import com.zaldanor.receipt.view.account.LoginActivity;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.view.common.ProjectListEditMode;
import com.zaldanor.receipt.view.common.ProjectListFragment;
import com.zaldanor.receipt.view.vip.PurchaseFragment;
import com.zaldanor.receipt.viewmodel.ExportEditViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExportEditFragment extends BaseFragment implements BackPressHandler, ProjectListFragment.ProjectInteraction {

    /**
     * Kept across view recreation: onCreateView returns it unchanged when set, so init and the
     * user info load run once per fragment instance.
     */
    protected View rootView;
    private FragmentExportEditBinding binding;
    private ExportEditViewModel viewModel;
    private Date startDate = new Date();
    private Date endDate = new Date();
    /**
     * Both flags are read from AppSettings in onCreateView and stop the one-time share and
     * email/rate prompts from repeating.
     */
    private boolean shareDialogShowed = false;
    private boolean bindEmailDialogShowed = false;
    /**
     * Last seen value of ExportActivity.exportExcelCount, seeded from the stored export count so
     * onResume can detect a new export.
     */
    private int exportCount = 0;
    /**
     * Set only from arguments; when null the screen opens on the project list, and back from the
     * invoice list returns there.
     */
    private Project project = null;
    /**
     * Released once the first user info load finishes, whether it succeeds or fails; the mail
     * export waits on it.
     */
    private CountDownLatch dataLoadedLatch = new CountDownLatch(1);

    /**
     * Null arguments are left out of the bundle, so readArguments keeps its defaults: both dates
     * stay at creation time and project stays null, which opens the project list.
     */
    public static ExportEditFragment newInstance(Date startDate, Project project) {
        Bundle arguments = new Bundle();
        if (startDate != null) {
            arguments.putSerializable("fragment_export_edit_arg_date", startDate);
        }
        if (project != null) {
            arguments.putSerializable("fragment_export_edit_arg_project", project);
        }
        ExportEditFragment fragment = new ExportEditFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        LogUtils.logDebug("====================  " + savedInstanceState);
        LogUtils.logDebug("====================  " + rootView);
        if (rootView != null) {
            return rootView;
        } else {
            exportCount = AppSettings.getInteger("__key_export_excel_count", 0);
            shareDialogShowed = AppSettings.getBoolean("__key_export_share_dialog_showed", false);
            bindEmailDialogShowed = AppSettings.getBoolean("__key_export_bind_email_dialog_showed", false);
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_export_edit, container, false);
            rootView = binding.getRoot();
            // init creates the view model and registers the observers before loadUserInfo runs, so
            // the load result reaches the observer that releases dataLoadedLatch.
            init(savedInstanceState);
            viewModel.loadUserInfo();
            return rootView;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A differing count means an export happened while this screen was in the background.
        // exportCount takes the new value, so the decrement and the event happen once per export.
        if (exportCount != ExportActivity.exportExcelCount) {
            exportCount = ExportActivity.exportExcelCount;
            User user = AppSettings.getUser();
            // The count is changed only when the user has one, for example 5 becomes 4 and the
            // updated user is saved back.
            if (user != null && user.getLeftExportEmailCount() != null) {
                user.updateLeftExportEmailCount(user.getLeftExportEmailCount() - 1);
                AppSettings.saveUser(user);
            }
            EventTracker.create("export_export_success").send();
            // Only counts 1 and 2 lead to a prompt; every later export changes the count silently.
            switch (ExportActivity.exportExcelCount) {
                case 1:
                    shareApp();
                    break;
                case 2:
                    promptEmailOrRate();
                    break;
            }
        }
    }

    /**
     * Sends a plain text share intent with the store link, then sets the flag so later calls do
     * nothing.
     */
    private void shareApp() {
        if (!shareDialogShowed) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=YOUR_APP_ID");
            startActivity(shareIntent);
            shareDialogShowed = true;
        }
    }

    /**
     * A user who already has a receive email is asked to rate the app; any other user is asked to
     * bind an email. Neither prompt appears once the flag is set.
     */
    private void promptEmailOrRate() {
        if (!bindEmailDialogShowed) {
            User user = AppSettings.getUser();
            assert user != null;
            if (!TextUtils.isEmpty(user.getReceiveEmail())) {
                showRateDialog();
            } else {
                showBindEmailDialog();
            }
        }
    }

    /**
     * The message includes the last address mail was sent to. Confirm stores the flag and opens
     * the add-email screen prefilled with that address; cancel only records an event and leaves
     * the flag unset.
     */
    private void showBindEmailDialog() {
        String emailAddress = AppSettings.getString("__key_last_sent_email_address", "");
        new AlertDialog.Builder(getContext(), R.style.AdapterDialog)
                .setMessage(ResourceUtils.getFormattedString(R.string.receipt_export_bind_email_tips, emailAddress))
                .setPositiveButton(R.string.text_confirm, (dialog, which) -> {
                    bindEmailDialogShowed = true;
                    AppSettings.putBoolean("__key_export_bind_email_dialog_showed", true);
                    ContainerActivity.startAddEmail(this, true, emailAddress);
                    EventTracker.create("exportemail_bindemail").send();
                })
                .setNegativeButton(R.string.text_cancel, (dialog, which) -> {
                    EventTracker.create("exportemail_notbindemail").send();
                })
                .create()
                .show();
    }

    /**
     * The flag is stored in the dismiss listener, so closing the dialog any way, by either button
     * or by touching outside it, counts as shown.
     */
    private void showRateDialog() {
        new AlertDialog.Builder(getContext(), R.style.AdapterDialog)
                .setMessage(R.string.main_rate_app_message)
                .setPositiveButton(R.string.main_rate_app_confirm, (dialog, which) -> {
                    AnalyticsEvents.trackEvent(getActivity(), AnalyticsEvents.MeEvent.Rate);
                    IntentHelper.openAppStore(getContext());
                })
                .setNegativeButton(R.string.main_rate_app_reject, null)
                .setOnDismissListener(dialog -> {
                    bindEmailDialogShowed = true;
                    AppSettings.putBoolean("__key_export_bind_email_dialog_showed", true);
                })
                .create()
                .show();
    }

    /**
     * readArguments has to run before the project check below. The view model has to exist before
     * observeViewModel subscribes to it.
     */
    protected void init(Bundle savedInstanceState) {
        LogUtils.logDebug(savedInstanceState);
        viewModel = getViewModel(ExportEditViewModel.class);
        readArguments();
        setupListeners();
        observeViewModel();
        if (project == null) {
            showProjectList();
            EventTracker.create("export_page").send();
        } else {
            showInvoices(project);
        }
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("fragment_export_edit_arg_date")) {
                // Both fields then refer to the same Date object from the arguments.
                startDate = (Date) arguments.get("fragment_export_edit_arg_date");
                endDate = startDate;
            }
            if (arguments.containsKey("fragment_export_edit_arg_project")) {
                project = (Project) arguments.get("fragment_export_edit_arg_project");
            }
        }
    }

    private void showProjectList() {
        showFragment(ProjectListFragment.newInstance(true));
    }

    private void showInvoices(Project project) {
        showFragment(InvoicesFragment.newInstance(project));
    }

    private void setupListeners() {
        binding.tvExportTo.setOnClickListener(v -> {
            showExportDialog();
        });
    }

    /**
     * Builds a bottom dialog with one entry per export target. Each entry records an event whose
     * name depends on whether the project list or the invoice list is current, dismisses the
     * dialog, then exports or opens the purchase screen.
     */
    private void showExportDialog() {
        DialogExportToBinding dialogExportToBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_export_to, null, false);
        Dialog dialog = new Dialog(getContext(), R.style.BottomDialog);
        dialog.setContentView(dialogExportToBinding.getRoot());
        ViewGroup.LayoutParams layoutParams = dialogExportToBinding.llContainer.getLayoutParams();
        // The container is set to the full display width so the sheet spans the screen.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        dialogExportToBinding.llContainer.setLayoutParams(layoutParams);

        // Waits on a background thread until the user info has been loaded
        dialogExportToBinding.layoutMail.setOnClickListener(view -> Observable.create(emitter -> {
            // Blocks an io thread until the user info load has finished, so the paid-access check
            // below sees a fresh user when the load succeeded and the stored user otherwise.
            dataLoadedLatch.await();
            emitter.onNext(true);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    User user = AppSettings.getUser();
                    if (getCurrentFragment() instanceof ProjectListFragment) {
                        EventTracker.create("export_export_email").send();
                    } else {
                        EventTracker.create("export_consumption_export_email").send();
                    }
                    dialog.dismiss();
                    // Mail export needs paid access or the app-wide unlock; otherwise the purchase
                    // screen opens.
                    if (VipUtils.hasPaidAccess(user) || ReceiptApp.vipUnlocked) {
                        exportByMail();
                    } else {
                        ContainerActivity.of(PurchaseFragment.class).launchFromFragment(this);
                    }
                }));
        dialogExportToBinding.layoutContact.setOnClickListener(view -> {
            if (getCurrentFragment() instanceof ProjectListFragment) {
                EventTracker.create("export_export_contact").send();
            } else {
                EventTracker.create("export_consumption_export_contact").send();
            }
            dialog.dismiss();
            exportByContact();
        });
        dialogExportToBinding.layoutQb.setOnClickListener(view -> {
            if (getCurrentFragment() instanceof ProjectListFragment) {
                EventTracker.create("export_export_quickbooks").send();
            } else {
                EventTracker.create("export_consumption_export_quickbooks").send();
            }
            dialog.dismiss();
            // QuickBooks uses a different gate from mail: the app-wide unlock or an active
            // subscription.
            if (ReceiptApp.vipUnlocked || VipUtils.hasActiveSubscription(AppSettings.getUser())) {
                exportToQuickBooks();
            } else {
                ContainerActivity.of(PurchaseFragment.class).launchFromFragment(this);
            }
        });
        dialogExportToBinding.layoutConcur.setVisibility(View.GONE);
        dialogExportToBinding.layoutConcur.setOnClickListener(view -> {
            dialog.dismiss();
            exportToConcur();
        });

        dialogExportToBinding.tvCancel.setOnClickListener(view -> {
            if (getCurrentFragment() instanceof ProjectListFragment) {
                EventTracker.create("export_export_cancel").send();
            } else {
                EventTracker.create("export_consumption_export_cancel").send();
            }
            dialog.dismiss();
        });
        Window window = dialog.getWindow();
        window.getClass();
        window.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * The events are recorded before any check. With no selected ids only a toast appears;
     * otherwise the ids are passed to the mail export screen as a long array.
     */
    private void exportByMail() {
        if (getCurrentFragment() instanceof ProjectListFragment) {
            EventTracker.create("export_export").send();
        } else {
            EventTracker.create("export_consumption_export").send();
        }
        AnalyticsEvents.trackEvent(getActivity(), AnalyticsEvents.ExportEvent.Export);
        if (getActivity() != null) {
            long[] ids = getSelectedInvoiceIds();
            if (ids.length == 0) {
                DialogUtils.showToast(R.string.receipt_export_no_data);
            } else {
                ContainerActivity.of(ExportByMailFragment.class)
                        .withLongArray("__extra_invoices_ids", ids)
                        .launchFromFragment(this);
            }
        }
    }

    /**
     * The ids are boxed into an ArrayList<Long> because startExportByContact takes a list rather
     * than a long array.
     */
    private void exportByContact() {
        long[] ids = getSelectedInvoiceIds();
        if (ids.length == 0) {
            DialogUtils.showToast(R.string.receipt_export_no_data);
        } else {
            ArrayList<Long> list = new ArrayList<>();
            for (long id : ids) {
                list.add(id);
            }
            if (getCurrentFragment() instanceof ProjectListFragment) {
            }
            ContainerActivity.startExportByContact(this, 1, list);
        }
    }

    /**
     * Nothing happens without a stored user. A visitor is sent to login, and a user without a
     * QuickBooks connection is offered the accounting screen. Only a connected user with at least
     * one selected id reaches the view model, and its result comes back through observeViewModel.
     */
    private void exportToQuickBooks() {
        User user = AppSettings.getUser();
        if (user != null) {
            // A missing flag counts as visitor, since the default is true.
            if (AppSettings.getBoolean("__is_visitor", true)) {
                LoginActivity.start(this);
            } else {
                if (!user.getIsConnectQb()) {
                    new AlertDialog.Builder(getContext(), R.style.AdapterDialog)
                            .setMessage(R.string.text_please_connect_to_qb)
                            .setPositiveButton(R.string.text_ok, (dialogInterface, i) -> ContainerActivity.of(AccountingFragment.class).launch(getContext()))
                            .setNegativeButton(R.string.text_cancel, null)
                            .create().show();
                } else {
                    long[] ids = getSelectedInvoiceIds();
                    if (ids.length == 0) {
                        DialogUtils.showToast(R.string.receipt_export_no_data);
                    } else {
                        ArrayList<Long> list = new ArrayList<>();
                        for (long id : ids) {
                            list.add(id);
                        }
                        viewModel.exportToQuickBooks(list);
                    }
                }
            }
        }
    }

    // The Concur entry is hidden, so there is nothing to export here.
    private void exportToConcur() {
    }

    /**
     * For QuickBooks, LOADING shows the loading indicator and both SUCCESS and FAILED hide it.
     * Success also posts an RxMessage on the app event bus.
     */
    private void observeViewModel() {
        viewModel.getQbExportResult().observe(this, resource -> {
            if (resource != null) {
                switch (resource.status) {
                    case SUCCESS:
                        hideLoading();
                        new AlertDialog.Builder(getContext(), R.style.AdapterDialog)
                                .setTitle(R.string.text_send_success)
                                .setMessage(R.string.text_send_qb_success_detail)
                                .setPositiveButton(R.string.text_ok, null)
                                .create().show();
                        EventBus.getInstance()
                                .post(new RxMessage(3));
                        break;
                    case FAILED:
                        hideLoading();
                        // udf1 is checked for null before the comparison. Only the
                        // no-payment-account error gets its own dialog; every other failure shows
                        // the server message as a toast.
                        if (resource.getUdf1() != null && resource.getUdf1() == ErrorCode.ERROR_QB_NO_PAYMENT_ACCOUNT.value) {
                            new AlertDialog.Builder(getContext(), R.style.AdapterDialog)
                                    .setTitle(R.string.text_failed_to_send)
                                    .setMessage(R.string.error_qb_no_payment_account)
                                    .setPositiveButton(R.string.text_ok, null)
                                    .create().show();
                        } else {
                            DialogUtils.showShortToast(resource.message);
                        }
                        break;
                    case LOADING:
                        showLoading();
                        break;
                }
            }
        });
        // LOADING is ignored here; only a finished load, successful or failed, releases the latch.
        viewModel.getLiveData(GetUserInfo.class).observe(this, resource -> {
            if (resource != null) {
                switch (resource.status) {
                    case SUCCESS:
                        // A successful load stores the user and releases the latch; a failure
                        // shows a message and releases it too.
                        assert resource.data != null;
                        AppSettings.saveUser(((GetUserInfo) resource.data).getUser());
                        dataLoadedLatch.countDown();
                        break;
                    case FAILED:
                        DialogUtils.showShortToast(resource.message);
                        dataLoadedLatch.countDown();
                        break;
                }
            }
        });
    }

    /**
     * replace leaves one child in the container, which getCurrentFragment reads back. commit is
     * asynchronous, so the new child is not visible to getCurrentFragment in the same call.
     */
    private void showFragment(Fragment fragment) {
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    private Fragment getCurrentFragment() {
        return getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    // Collects the invoice ids selected in the child fragment; a project keeps its ids as "[id,id,...]".
    private long[] getSelectedInvoiceIds() {
        List<Long> list = new LinkedList<>();
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof ProjectListFragment) {
            // fromIterable with forEach runs synchronously on the calling thread, so the list is
            // complete before the copy below. Selected items without a project are skipped, and
            // ids shared by several projects are kept once per project.
            Observable.fromIterable(((ProjectListFragment) fragment).getSelectedProjects()).filter(projectItem -> {
                return projectItem.project != null;
            }).map(projectItem -> {
                assert projectItem.project != null;
                return projectItem.project.getInvoiceIdList();
            }).forEach(invoiceIds -> {
                // The outer brackets are cut off and the rest is split on commas, for example
                // "[12,34]" gives 12 and 34. "[]" gives one empty piece, which the filter drops.
                // Long.parseLong rejects a piece such as " 34", so the stored list must have no
                // spaces.
                Observable.fromArray(invoiceIds.substring(1, invoiceIds.length() - 1).split(",")).filter(id -> {
                    return !TextUtils.isEmpty(id);
                }).forEach(id -> {
                    list.add(Long.parseLong(id));
                });
            });
        } else if (fragment instanceof InvoicesFragment) {
            list.addAll(((InvoicesFragment) fragment).getSelectedInvoiceIds());
        }
        // Unboxed into a primitive array. Any other child fragment yields an empty array, which
        // every caller reports with the no-data toast.
        long[] ids = new long[list.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = list.get(i);
        }
        return ids;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A result with request code 18 shows the rating dialog whatever resultCode is.
            case 18:
                showRateDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onProjectClick(Project project) {
        // Projects without a group open for every user; a grouped project opens only for team
        // enterprise users and otherwise shows a toast.
        if (project.getGroupId() == null || VipUtils.isTeamEnterprise(AppSettings.getUser())) {
            showInvoices(project);
        } else {
            DialogUtils.showToast(R.string.text_user_no_right_create_group);
        }
    }

    @Override
    public void handleBackPress() {
        // The invoice list returns to the project list only when it was reached from that list (no
        // project argument); in every other case the activity handles back.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof ProjectListFragment) {
            ((DataBindingActivity) getActivity()).onBackPressedCompat();
        } else if (fragment instanceof InvoicesFragment) {
            EventTracker.create("export_consumption_back").send();
            if (project == null) {
                showProjectList();
            } else {
                ((DataBindingActivity) getActivity()).onBackPressedCompat();
            }
        } else {
            ((DataBindingActivity) getActivity()).onBackPressedCompat();
        }
    }

    /**
     * Selection changes from the project list are passed straight to ProjectListEditMode.
     */
    @Override
    public void onExportSelectionChanged(boolean canExport) {
        ProjectListEditMode.setEditable(this, canExport);
    }

    @Override
    public void onArchiveChanged(boolean canExport) {
        ProjectListEditMode.clearEditable(this, canExport);
    }

    /**
     * Empty marker; ExportPreviewFragment requires its activity to implement it when the export
     * button is shown.
     */
    public interface ExportEditInteraction {

    }

}
