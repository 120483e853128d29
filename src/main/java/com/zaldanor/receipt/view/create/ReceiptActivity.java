/*
 * Lets the user collect receipts from camera shots, album images, a single file, a sample type or
 * a blank hand-written entry, shows each resulting invoice as a ViewPager page, and saves them to
 * the server under a project. Recognition runs in two ways: recognizeImage observes the view model
 * directly, while batch files report back through FileRecognitionNotifier callbacks keyed by
 * batchId. Both paths append WrappedInvoice entries to the shared pagerAdapter list and update
 * pendingCount, totalCount and failedCount, which drive the progress text. Saving first makes sure
 * a project exists, creating one through the view model if needed. It then asks about repeated
 * invoices and sends update items built from dirty fragments or from the plain invoice data.
 */
package com.zaldanor.receipt.view.create;

import io.reactivex.Observable;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.TorreNix.generatedAPI.api.ErrorCode;
import com.TorreNix.generatedAPI.api.project.CreateProject;
import com.TorreNix.generatedAPI.enums.TicketType;
import com.TorreNix.generatedAPI.enums.TriState;
import com.TorreNix.generatedAPI.model.Invoice;
import com.TorreNix.generatedAPI.model.InvoiceUpdateItem;
import com.TorreNix.generatedAPI.model.Project;
import com.zaldanor.commons.compress.ImageCompressor;
import com.zaldanor.commons.event.RxMessage;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.activity.DataBindingActivity;
import com.zaldanor.receipt.common.async.FileRecognizeTask;
import com.zaldanor.receipt.common.callback.CompressCallback;
import com.zaldanor.receipt.common.tracking.analytics.EventTracker;
import com.zaldanor.receipt.common.util.ActivityStack;
import com.zaldanor.receipt.common.util.AnalyticsEvents;
import com.zaldanor.receipt.common.util.ErrorMapper;
import com.zaldanor.receipt.common.util.FileHelper;
import com.zaldanor.receipt.common.util.FileRecognitionNotifier;
import com.zaldanor.receipt.common.util.LogUtils;
import com.zaldanor.receipt.common.util.ProjectHolder;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.common.util.StatusBarUtils;
import com.zaldanor.receipt.common.util.VipUtils;
import com.zaldanor.receipt.databinding.ActivityCreateBinding;
import com.zaldanor.receipt.model.ModelFactory;
import com.zaldanor.receipt.model.WrappedInvoice;
import com.zaldanor.receipt.model.data.Status;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.view.create.callback.CreateCallback;
import com.zaldanor.receipt.view.vip.PurchaseFragment;
import com.zaldanor.receipt.viewmodel.ReceiptActivityViewModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * The invoices in pagerAdapter, the project field and the three counters are the state shared by
 * the launch, recognition, delete and save paths below.
 */
public class ReceiptActivity extends DataBindingActivity<ActivityCreateBinding> implements FileRecognitionNotifier.FileRecognitionListener, CreateCallback {

    /**
     * The public constants can be used by other classes to build intents. The private keys are
     * read here only from this activity's launch intent or from result intents.
     */
    private static final String __extra_project = "__extra_project";
    public static final String __extra_invoice = "__extra_invoice";
    private static final String __extra_single_file = "__extra_single_file";
    public static final String __action_launch_for_single = "__action_launch_for_single";
    public static final String __action_launch_for_shot = "__action_launch_for_shot";
    private static final String __extra_images = "__extra_images";
    private static final String __extra_sample_invoice = "__extra_sample_invoice";
    /**
     * Shared progress dialog. handleAlbumResult and handleMultipleCapture show it, and the
     * recognition callbacks and error handlers dismiss it. saveToServer and recognizeImage each
     * declare a local dialog of the same name that hides this field inside those methods.
     */
    private ProgressDialog progressDialog;
    /**
     * Set only by the save button. onLoadingChanged and onDestroy read it to decide whether to
     * bump the saved-click counter and whether to post the extra event.
     */
    private boolean saveClicked;
    /**
     * Stays 0 unless loadProjectFromShot runs. It is the key used to register and remove this
     * activity with FileRecognitionNotifier and to drop batch files on exit.
     */
    private long batchId = 0;
    /**
     * Number of recognitions started but not yet finished. It goes up in recognizeImage and
     * onFileToRecognize and goes down on success or error.
     */
    private int pendingCount = 0;
    /**
     * Grows by one for each recognition started and is never reset. confirmExit also treats a
     * non-zero value as a reason to ask before leaving.
     */
    private int totalCount = 0;
    /**
     * Counts recognition errors so the failure toast can show a running total.
     */
    private int failedCount = 0;
    private InvoicePagerAdapter pagerAdapter;
    private ReceiptActivityViewModel viewModel;
    /**
     * When this is null at save time, saveWithProject creates a new project before anything is
     * sent.
     */
    private Project project = null;
    /**
     * Makes sure the multi-page tip is shown at most once for the life of the activity.
     */
    private boolean tipsShown = false;
    /**
     * Tracks whether the activity is in the foreground, so the tip is not shown while hidden and
     * can be shown later from onResume.
     */
    private boolean paused;

    /**
     * The project is optional. Without it, onInitView falls back to whatever ProjectHolder
     * currently holds.
     */
    public static void launchForShot(Activity activity, Project project) {
        Intent intent = new Intent(activity, ReceiptActivity.class);
        intent.setAction(__action_launch_for_shot);
        if (project != null) {
            intent.putExtra(__extra_project, project);
        }
        activity.startActivity(intent);
    }

    /**
     * A null invoice starts the screen with an empty pager, because loadSingleInvoice then adds
     * nothing.
     */
    public static void launchForSingle(Activity activity, Invoice invoice) {
        Intent intent = new Intent(activity, ReceiptActivity.class);
        intent.setAction(__action_launch_for_single);
        if (invoice != null)
            intent.putExtra(__extra_invoice, invoice);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_create;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // The ProjectHolder value is only a fallback. loadProjectFromShot may replace it or clear
        // it afterwards.
        viewModel = getViewModel(ReceiptActivityViewModel.class);
        if (project == null) {
            project = ProjectHolder.getProject();
        }
        ActivityStack.register(this);
        setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        LogUtils.logDebug(savedInstanceState);
        // setupListeners must run before handleLaunchAction, because it creates pagerAdapter, and
        // loadSingleInvoice adds to that adapter right away.
        setupListeners();
        handleLaunchAction();
        EventTracker.create("recognize_page").send();
        observeDeleteResult();
    }

    /**
     * Any action other than the two known ones leaves the pager empty and starts no recognition.
     */
    private void handleLaunchAction() {
        String action = getIntent().getAction();
        if (__action_launch_for_single.equals(action)) {
            loadSingleInvoice();
        } else if (__action_launch_for_shot.equals(action)) {
            loadProjectFromShot();
        }
    }

    private void loadSingleInvoice() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(__extra_invoice)) {
                Invoice invoice = (Invoice) intent.getSerializableExtra(__extra_invoice);
                if (invoice != null) {
                    // The invoice is wrapped with repeat id 0, so it never triggers the
                    // repeat-invoice dialog until updateCurrentInvoice gives it a real repeat id.
                    pagerAdapter.addInvoice(WrappedInvoice.newInstance(0L, invoice));
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void loadProjectFromShot() {
        // The batch id is this activity's hash code. The same value must later be passed to
        // removeListener and removeFile to reach the same batch.
        batchId = hashCode();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(__extra_project)) {
                // If the intent carries a project extra, it replaces the ProjectHolder fallback
                // even when it turns out null or gets cleared below.
                project = (Project) getIntent().getSerializableExtra(__extra_project);
                if (project != null) {
                    // The passed project is dropped when it belongs to a group and the user is not
                    // a team-enterprise user, or when it is archived. Save will then create a
                    // fresh project.
                    if ((project.getGroupId() != null && !(VipUtils.isTeamEnterprise(AppSettings.getUser()))
                            || project.getArchive()))
                        project = null;
                }
            }
        }
        // The camera is started first and the listener registered right after. Files from this
        // batch are then reported through onFileToRecognize, onFileRecognized, onInvoicesAvailable
        // and onError.
        TakePhotoActivity.launchNormalShot(this, batchId);
        FileRecognitionNotifier.addListener(batchId, this);
    }

    private void setupListeners() {
        // The toolbar back button runs the same exit check as the system back key.
        getBinding().ntb.setOnBackClickListener(v -> {
            EventTracker.create("recognize_back").send();
            confirmExit();
        });
        getBinding().ntb.setOnRightClickListener(v -> {
            EventTracker.create("recognize_delete").send();
            deleteCurrentInvoice();
        });
        getBinding().ntb.setTitleColor(Color.WHITE);
        // saveClicked is set before confirmSave, so it stays true even if the user then picks Wait
        // or the save fails.
        getBinding().llSave.setOnClickListener(v -> {
            EventTracker.create("recognize_save").send();
            saveClicked = true;
            confirmSave();
        });
        pagerAdapter = new InvoicePagerAdapter(getSupportFragmentManager());
        getBinding().vp.setAdapter(pagerAdapter);
        // Keeps one page on each side alive, so neighbouring ReceiptFragment instances keep their
        // edits while the user swipes.
        getBinding().vp.setOffscreenPageLimit(1);
        getBinding().vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                EventTracker.create("recognize_sliding").send();
                ReceiptActivity.this.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void observeDeleteResult() {
        // A successful server delete posts the close event so other screens can react, and a
        // failure only shows a toast. The page has already been removed locally either way.
        viewModel.getDeleteResult().observe(this, resource -> {
            if (resource == null) return;
            switch (resource.status) {
                case SUCCESS:
                    DialogUtils.showToast(R.string.text_delete_succeed);
                    postSaveEvent();
                    break;
                case FAILED:
                    DialogUtils.showToast(R.string.text_delete_failed);
                    break;
            }
        });

    }

    /**
     * Called both from the pager listener and by hand for the first page, because the page-change
     * listener does not fire for the page shown first.
     */
    private void onPageSelected(int position) {
        updateTitle(position);
        WrappedInvoice invoice = pagerAdapter.getInvoices().get(position);
        LogUtils.logDebug(invoice);
        showRepeatTips(position, invoice);
    }

    /**
     * The tip shows only for an invoice with a non-zero repeat id whose tip has not yet been
     * shown. The flag is set before the dialog opens, so coming back to the page does not show it
     * again. If no duplicate is found in the pager, a generic message is shown. Otherwise the
     * 1-based page number is shown, so a match at index 2 reads as page 3.
     */
    private void showRepeatTips(int position, WrappedInvoice invoice) {
        if (invoice.repeatInvoiceId != 0 && !invoice.repeatTipsShowed) {
            invoice.repeatTipsShowed = true;
            int refIndex = findRepeatIndex(position);
            new AlertDialog.Builder(self(), R.style.AdapterDialog)
                    .setMessage(refIndex == -1 ? ResourceUtils.getStringById(R.string.receipt_view_repeat_tips)
                            : ResourceUtils.getFormattedString(R.string.receipt_view_repeat_with, refIndex + 1))
                    .setPositiveButton(R.string.text_delete_tips, (dialog, which) -> deleteCurrentInvoice())
                    .setNegativeButton(R.string.text_keep_this_receipt, null)
                    .create().show();
        }
    }

    /**
     * Linear scan that skips the page itself and returns the index of the first other invoice
     * whose id equals the source's repeat id, or -1 when no such page exists.
     */
    private int findRepeatIndex(int position) {
        List<WrappedInvoice> invoiceList = pagerAdapter.getInvoices();
        WrappedInvoice source = invoiceList.get(position);
        int size = invoiceList.size();
        WrappedInvoice target;
        for (int i = 0; i < size; i++) {
            target = invoiceList.get(i);
            if (i != position) {
                assert source.repeatInvoiceId != null;
                if (source.repeatInvoiceId.equals(target.data.getInvoiceId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void updateTitle(int position) {
        // Shows a 1-based position over the page count, for example "2/5" for index 1 of five
        // pages.
        getBinding().ntb.setTitle((position + 1) + "/" + pagerAdapter.getCount());
    }

    /**
     * Counts the fragments with unsaved edits. The activity closes without asking only when none
     * are dirty and no recognition was ever started. Otherwise the user chooses between saving and
     * discarding.
     */
    private void confirmExit() {
        Observable.fromIterable(pagerAdapter.getFragments())
                .filter(ReceiptFragment::isDirty)
                .count()
                .subscribe(count -> {
                    if (count == 0 && totalCount == 0) {
                        finish();
                    } else {
                        new AlertDialog.Builder(self(), R.style.AdapterDialog)
                                .setMessage(R.string.receipt_view_save_tips)
                                .setPositiveButton(R.string.text_save, (dialog, which) -> {
                                    EventTracker.create("recognize_back_save").send();
                                    // needLoading is false on this path, so the saved-click
                                    // counter is not bumped. In saveToServer, clean invoices
                                    // without an id are then sent only through the not-combine or
                                    // tip-shown branch.
                                    checkRepeatAndSave(false);
                                })
                                .setNegativeButton(R.string.text_not_save, (dialog, which) -> {
                                    EventTracker.create("recognize_back_unsave").send();
                                    // Discarding also drops the batch's files from the notifier
                                    // before closing.
                                    FileRecognitionNotifier.removeFile(batchId);
                                    finish();
                                })
                                .create().show();
                    }
                });
    }

    /**
     * A single page for an invoice that already has an id is saved by its own fragment, and the
     * result arrives through onLoadingChanged. Otherwise the method checks for any invoice with a
     * repeat id whose tip was never shown. If there is one, the user chooses whether to combine.
     * Combine passes saveNotCombine=false, which leaves those repeated invoices out.
     */
    private void checkRepeatAndSave(boolean needLoading) {
        ReceiptFragment fragment;
        if (pagerAdapter.getCount() == 1
                && (fragment = (ReceiptFragment) pagerAdapter.getItem(getBinding().vp.getCurrentItem())) != null
                && fragment.getInvoiceId() != null) {
            fragment.saveInvoice();
        } else {
            Observable.fromIterable(pagerAdapter.getInvoices())
                    .any(invoice -> invoice.repeatInvoiceId != 0 && !invoice.repeatTipsShowed)
                    .subscribe(result -> {
                        if (result) {
                            new AlertDialog.Builder(self(), R.style.AdapterDialog)
                                    .setMessage(R.string.receipt_view_repeat_back)
                                    .setPositiveButton(R.string.text_combine, (dialog, which) -> {
                                        EventTracker.create("recognize_save_merge").send();
                                        saveLocalInvoices(false, needLoading);
                                    })
                                    .setNegativeButton(R.string.text_not_combine, (dialog, which) -> {
                                        EventTracker.create("recognize_save_notMerge").send();
                                        saveLocalInvoices(true, needLoading);
                                    })
                                    .create().show();
                        } else {
                            saveLocalInvoices(true, needLoading);
                        }
                    });
        }
    }

    /**
     * Replaces the current page's data with the returned invoice and resets both tip flags. A new
     * repeat id therefore shows its dialog at once. A null repeat id becomes 0, which means no
     * repeat. Positions outside the list are ignored.
     */
    public void updateCurrentInvoice(Invoice invoice) {
        int position = getBinding().vp.getCurrentItem();
        List<WrappedInvoice> invoices = pagerAdapter.getInvoices();
        if (position >= 0 && position < invoices.size()) {
            WrappedInvoice item = invoices.get(position);
            item.data = invoice;
            item.repeatInvoiceId = invoice.getRepeatInvoiceId() == null ? 0L : invoice.getRepeatInvoiceId();
            item.repeatTipsShowed = false;
            item.illegalTipsShowed = false;
            showRepeatTips(position, item);
        }
    }

    /**
     * A server delete is requested only for an invoice that already has an id. The local page is
     * removed in every case, and an empty pager closes the screen.
     */
    private void deleteCurrentInvoice() {
        AnalyticsEvents.trackEvent(this, AnalyticsEvents.ReceiptEvent.Delete_confirm);
        if (pagerAdapter.getCount() == 0) finish();
        else {
            int position = getBinding().vp.getCurrentItem();
            Long invoiceId = ((ReceiptFragment) pagerAdapter.getItem(position)).getInvoiceId();
            if (invoiceId != null) {
                viewModel.deleteInvoice(invoiceId);
            }
            pagerAdapter.removeItem(position);
            pagerAdapter.notifyDataSetChanged();
            if (pagerAdapter.getCount() == 0) finish();
            else {
                // Setting the adapter again makes the ViewPager rebuild its pages after the
                // removal. After deleting the last page, the old position is past the end, and the
                // ViewPager clamps it to the new last page.
                getBinding().vp.setAdapter(pagerAdapter);
                getBinding().vp.setCurrentItem(position);
                updateTitle(getBinding().vp.getCurrentItem());
            }
        }
    }

    /**
     * With nothing pending, saving starts at once. Otherwise the dialog shows the current page
     * count and lets the user save now or wait. Wait only records the event.
     */
    private void confirmSave() {
        AnalyticsEvents.trackEvent(this, AnalyticsEvents.ReceiptEvent.Save);
        if (pendingCount == 0) {
            saveWithProject();
        } else new AlertDialog.Builder(self(), R.style.AdapterDialog)
                .setMessage(ResourceUtils.getFormattedString(R.string.receipt_view_save_tips_content, pagerAdapter.getCount()))
                .setPositiveButton(R.string.text_confirm, (dialog, which) -> {
                    EventTracker.create("recognize_save_save").send();
                    saveWithProject();
                })
                .setNegativeButton(R.string.text_wait, ((dialog, which) -> EventTracker.create("recognize_save_wait").send()))
                .create().show();
    }

    /**
     * With no project, one is created using the current time formatted as a string. The invoices
     * are saved only after a successful creation that returns data. A failure leaves the screen as
     * it is with no message.
     */
    private void saveWithProject() {
        if (project == null) {
            String endDate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date());
            viewModel.createProject(endDate).observe(this, resource -> {
                if (resource != null && resource.data != null) {
                    if (resource.status == Status.SUCCESS) {
                        CreateProject createProject = resource.data;
                        project = createProject.getProject();
                        // Storing the new project in ProjectHolder lets later screens reuse it
                        // instead of creating another.
                        ProjectHolder.setProject(project);
                        // The project is stamped on every invoice before the save, so update items
                        // built from the data carry it.
                        for (WrappedInvoice wrappedInvoice : pagerAdapter.getInvoices()) {
                            wrappedInvoice.data.setProject(project);
                        }
                        checkRepeatAndSave(true);
                    }
                }
            });
        } else {
            for (WrappedInvoice wrappedInvoice : pagerAdapter.getInvoices()) {
                wrappedInvoice.data.setProject(project);
            }
            checkRepeatAndSave(true);
        }
    }

    /**
     * Applies the combine choice. With combine, invoices whose repeat id is non-zero are left out,
     * so of three invoices where two are repeats only one remains. The filtered list only decides
     * whether anything is left to send; saveToServer builds its own list from the pager.
     */
    private void saveLocalInvoices(boolean saveNotCombine, boolean needLoading) {
        if (project != null) {
            ProjectHolder.setProject(project);
        }
        AnalyticsEvents.trackEvent(this, saveNotCombine
                ? AnalyticsEvents.ReceiptEvent.Multiple_save_not_combine
                : AnalyticsEvents.ReceiptEvent.Multiple_save_combine);
        progressDialog = DialogUtils.createProgressDialogRes(self(), R.string.text_saving, false);
        progressDialog.show();
        List<Invoice> invoiceList = new LinkedList<>();
        for (WrappedInvoice invoice : pagerAdapter.getInvoices()) {
            if (saveNotCombine || invoice.repeatInvoiceId == 0) {
                invoiceList.add(invoice.data);
            }
        }
        if (invoiceList.isEmpty()) {
            DialogUtils.dismissDialog(progressDialog);
            if (needLoading) {
                // Counts saves that came through the save-button path, where needLoading is true.
                AppSettings.putInteger("__key_receipt_save_clicked_count", AppSettings.getInteger("__key_receipt_save_clicked_count", 0) + 1);
            }
            finish();
        } else {
            DialogUtils.dismissDialog(progressDialog);
            saveToServer(needLoading, saveNotCombine);
        }
    }

    /**
     * Picks what to send for each page. Dirty fragments build their own update item. A clean
     * invoice without an id is also built by its fragment, but only on the save-button path.
     * Otherwise the plain invoice, tagged with the project, is sent when the user chose not to
     * combine or has already seen its repeat tip. For example, a clean invoice that already has an
     * id, after choosing combine and never seeing its tip, is skipped.
     */
    private void saveToServer(boolean needLoading, boolean saveNotCombine) {
        ProgressDialog progressDialog = DialogUtils.createProgressDialogRes(self(), R.string.text_saving, false);
        progressDialog.show();
        List<InvoiceUpdateItem> invoiceList = new LinkedList<>();
        int count = pagerAdapter.getCount();
        WrappedInvoice item;
        ReceiptFragment fragment;
        for (int i = 0; i < count; i++) {
            item = pagerAdapter.getInvoices().get(i);
            fragment = (ReceiptFragment) pagerAdapter.getItem(i);
            if (fragment.isDirty()) {
                invoiceList.add(fragment.buildUpdateItem());
            } else if (item.data.getInvoiceId() == null && needLoading) {
                invoiceList.add(fragment.buildUpdateItem());
            } else if (saveNotCombine || item.repeatTipsShowed) {
                Invoice invoice = pagerAdapter.getInvoices().get(i).data;
                invoice.setProject(project);
                invoiceList.add(ModelFactory.getInvoiceUpdateItem(invoice));
            }
        }
        // Nothing needs sending, so this is treated like a successful save: the close event is
        // posted and the screen closes.
        if (invoiceList.size() == 0) {
            DialogUtils.dismissDialog(progressDialog);
            postSaveEvent();
            if (needLoading) {
                AppSettings.putInteger("__key_receipt_save_clicked_count", AppSettings.getInteger("__key_receipt_save_clicked_count", 0) + 1);
            }
            finish();
        } else {
            // Success bumps the counter on the save-button path, posts the close event and closes.
            // Failure keeps the screen open with the server message, so the user can try again.
            viewModel.saveInvoices(invoiceList).observe(this, resource -> {
                DialogUtils.dismissDialog(progressDialog);
                if (resource != null) {
                    switch (resource.status) {
                        case SUCCESS:
                            if (needLoading) {
                                AppSettings.putInteger("__key_receipt_save_clicked_count", AppSettings.getInteger("__key_receipt_save_clicked_count", 0) + 1);
                            }
                            postSaveEvent();
                            DialogUtils.showToast(R.string.receipt_view_save_succeed);
                            finish();
                            break;
                        case FAILED:
                            DialogUtils.showToast(resource.message);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Called from a fragment's own save, started by checkRepeatAndSave for a single existing
     * invoice. A true value is treated as the save having started: the close event is posted and
     * the screen closes.
     */
    @Override
    public void onLoadingChanged(boolean loading) {
        if (loading) {
            if (saveClicked) {
                AppSettings.putInteger("__key_receipt_save_clicked_count", AppSettings.getInteger("__key_receipt_save_clicked_count", 0) + 1);
            }
            postSaveEvent();
            finish();
        }
    }

    @Override
    public void onProjectSelected(Project project) {
        this.project = project;
        Observable.fromIterable(pagerAdapter.getInvoices()).subscribe(i -> {
            i.data.setProject(project);
        });
        Observable.fromIterable(pagerAdapter.getFragments()).subscribe(i -> {
            i.setProject(project);
        });
    }

    @Override
    public void onResult(Invoice invoice, Invoice oldInvoice) {
        updateCurrentInvoice(invoice);
    }

    /**
     * Only request code 26 is handled. Its result codes pick the source: 52 album, 48
     * hand-written, 51 single file, 50 multiple capture, 54 sample. Any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 26:
                switch (resultCode) {
                    case 52:
                        handleAlbumResult(data);
                        break;
                    case 48:
                        handleHandWrite();
                        break;
                    case 51:
                        handleSingleFileResult(data);
                        break;
                    case 50:
                        handleMultipleCapture();
                        break;
                    case 54:
                        handleSampleResult(data);
                        break;
                }
                break;
        }
    }

    private void handleSingleFileResult(Intent data) {
        AnalyticsEvents.trackEvent(this, AnalyticsEvents.ReceiptEvent.Create_type_single);
        // The file comes from the result intent and is recognized alone, with no ticket type
        // given.
        File file = (File) data.getSerializableExtra(__extra_single_file);
        recognizeImage(file, null);
    }

    /**
     * The shared dialog is shown only when pendingCount equals totalCount, meaning no started
     * recognition has finished yet. For example, 2 of 2 pending shows it, while 1 of 3 pending
     * does not.
     */
    private void handleMultipleCapture() {
        if (pendingCount == totalCount) {
            progressDialog = DialogUtils.createProgressDialogRes(self(), R.string.text_recognizing, false);
            progressDialog.show();
        }
        AnalyticsEvents.trackEvent(ReceiptActivity.this, AnalyticsEvents.ReceiptEvent.Create_type_multiple);
        updateTitle(getBinding().vp.getCurrentItem());
        updateProgress();
    }

    private void handleHandWrite() {
        AnalyticsEvents.trackEvent(this, AnalyticsEvents.ReceiptEvent.Create_type_hand_write);
        // Adds a blank invoice for the current project with repeat id 0, so no repeat dialog or
        // recognition is involved.
        pagerAdapter.addInvoice(WrappedInvoice.newInstance(0L, ModelFactory.getInvoice(project)));
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Each picked image is copied at full quality, without compression, into the app's external
     * files directory before recognition. If that directory is unavailable, the dialog is closed
     * and nothing is recognized.
     */
    private void handleAlbumResult(Intent data) {
        progressDialog = DialogUtils.createProgressDialogRes(self(), R.string.text_recognizing, false);
        progressDialog.show();
        ArrayList<Uri> images = data.getParcelableArrayListExtra(__extra_images);
        AnalyticsEvents.trackEvent(ReceiptActivity.this, AnalyticsEvents.ReceiptEvent.Create_type_album);
        File file = FileHelper.getExternalFilesDirectory(this);
        if (file != null) {
            String outDir = file.getPath();
            for (Uri uri : images) {
                // 先用 ImageLoader 复制到 outDir, 再识别
                ImageCompressor.with(self())
                        .load(FileHelper.getFileFromUri(self(), uri))
                        .compress(false)
                        .quality(100)
                        .setTargetDir(outDir)
                        .setCompressListener(new CompressCallback() {
                            @Override
                            public void onSuccess(File file) {
                                // A single image goes through recognizeImage and the view model.
                                // With several images, each file goes to FileRecognizeTask under
                                // batchId, and its result comes back through the notifier
                                // callbacks.
                                if (images.size() == 1) {
                                    recognizeImage(file, null);
                                } else {
                                    FileRecognizeTask.startRecognition(ReceiptActivity.this, batchId, file);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                DialogUtils.dismissDialog(progressDialog);
                                DialogUtils.showToast(e.getMessage());
                            }
                        })
                        .launch();
            }
        } else {
            DialogUtils.dismissDialog(progressDialog);
        }
    }

    private void handleSampleResult(Intent data) {
        // A sample is recognized by ticket type alone, so no file is passed.
        TicketType invoiceType = (TicketType) data.getSerializableExtra(__extra_sample_invoice);
        recognizeImage(null, invoiceType);
    }

    /**
     * Shows its own dialog and counts the recognition as started. When the result arrives, it
     * closes both its own dialog and the shared one, because album imports may have opened the
     * shared one too.
     */
    private void recognizeImage(File file, TicketType invoiceType) {
        ProgressDialog progressDialog = DialogUtils.createProgressDialogRes(self(), R.string.text_recognizing, false);
        progressDialog.show();
        totalCount++;
        pendingCount++;
        viewModel.recognize(file, invoiceType, TriState.None).observe(this, resource -> {
            DialogUtils.dismissDialog(progressDialog);
            DialogUtils.dismissDialog(this.progressDialog);
            if (resource != null) {
                switch (resource.status) {
                    case SUCCESS:
                        // Each recognized invoice is wrapped with its repeat id, or 0 when it has
                        // none, and tagged with the current project before being appended to the
                        // pager.
                        pendingCount--;
                        assert resource.data != null;
                        List<WrappedInvoice> wrappedInvoiceList = new LinkedList<>();
                        Observable.fromIterable(resource.data.getInvoiceList())
                                .subscribe(invoice -> {
                                    invoice.setProject(project);
                                    wrappedInvoiceList.add(WrappedInvoice.newInstance(invoice.getRepeatInvoiceId() == null ? 0L : invoice.getRepeatInvoiceId(), invoice));
                                });
                        pagerAdapter.addInvoices(wrappedInvoiceList);
                        pagerAdapter.notifyDataSetChanged();
                        // The first page added does not fire the page-change listener, so it is
                        // selected by hand to set the title and show any repeat tip.
                        if (pagerAdapter.getCount() == 1) {
                            onPageSelected(0);
                        }
                        updateTitle(getBinding().vp.getCurrentItem());
                        showMultiTipsOnce();
                        break;
                    case FAILED:
                        LogUtils.logError(resource.message);
                        // Only the non-VIP recognition-limit error gets a user-facing message and
                        // opens the purchase screen. Other failures are just logged.
                        if(ErrorMapper.matchesCode(resource.getUdf1(), ErrorCode.ERROR_LIMIT_RECOGNIZE_COUNT_OF_NON_VIP)){
                            DialogUtils.showToast(ErrorMapper.getLocalizedNameById(resource.getUdf1()));
                            ContainerActivity.of(PurchaseFragment.class).launch(this);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onFileToRecognize() {
        totalCount++;
        pendingCount++;
    }

    @Override
    public void onInvoicesAvailable(List<WrappedInvoice> results) {
        LogUtils.logDebug("onWatcherRegister " + results);
        Observable.fromIterable(results)
                .subscribe(wrappedInvoice -> {
                    wrappedInvoice.data.setProject(project);
                });
        pagerAdapter.addInvoices(results);
        pagerAdapter.notifyDataSetChanged();
        updateTitle(getBinding().vp.getCurrentItem());
        updateProgress();
    }

    @Override
    public void onFileRecognized(List<WrappedInvoice> results) {
        LogUtils.logDebug("onFileRecognized " + results);
        DialogUtils.dismissDialog(progressDialog);
        pendingCount--;
        updateProgress();
        if (results != null) {
            Observable.fromIterable(results).forEach(wrappedInvoice -> {
                wrappedInvoice.data.setProject(project);
            });
            pagerAdapter.addInvoices(results);
            pagerAdapter.notifyDataSetChanged();
            updateTitle(getBinding().vp.getCurrentItem());
            if (pagerAdapter.getCount() == 1) {
                onPageSelected(0);
            }
            showMultiTipsOnce();
        }
    }

    /**
     * The text is empty when nothing is pending. Otherwise it shows finished over total, so 3
     * started with 1 pending shows "2/3".
     */
    private void updateProgress() {
        getBinding().tvProgress.setText(pendingCount == 0 ? ""
                : ResourceUtils.getFormattedString(R.string.receipt_view_recognizing_progress,
                (totalCount - pendingCount) + "/" + totalCount));
    }

    @Override
    public void onError(Throwable throwable) {
        runOnUiThread(() -> {
            DialogUtils.dismissDialog(progressDialog);
            pendingCount--;
            failedCount++;
            DialogUtils.showToast(ResourceUtils.getFormattedString(
                    R.string.receipt_view_recognize_failed_tips, failedCount));
            updateProgress();
        });
    }

    /**
     * Posts a close event through the base class's event bus, used after a successful save or
     * delete.
     */
    private void postSaveEvent() {
        postEvent(new RxMessage.CloseEvent());
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtils.setLightStatusBar(getWindow(), false);
        paused = false;
        showMultiTipsOnce();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * Shows the swipe tip only in the foreground, only once, and only when more than one invoice
     * is in the pager. The tip hides itself after 2500 ms.
     */
    private void showMultiTipsOnce() {
        if (!paused && !tipsShown && pagerAdapter.getInvoices().size() > 1) {
            getBinding().tvTips.setVisibility(View.VISIBLE);
            tipsShown = true;
            new Handler().postDelayed(() -> getBinding().tvTips.setVisibility(View.GONE), 2500);
        }
    }

    @Override
    protected void onDestroy() {
        ActivityStack.unregister(this);
        FileRecognitionNotifier.removeListener(batchId, this);
        super.onDestroy();
        if (saveClicked) {
            postEvent(new RxMessage(9));
        }
    }
}
