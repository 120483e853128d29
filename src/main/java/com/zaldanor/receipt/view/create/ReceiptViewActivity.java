/*
 * Shows invoices one per page in a swipeable pager and lets the user edit, save or delete each
 * one, loading more invoices when an end of a long enough list is reached. The static
 * loadingStatus must be set before launch, since it seeds the view model, whose page state
 * supplies the first invoices and start index. Leaving a page saves it, the save button saves the
 * current page and then closes, and back asks before dropping unsaved edits. Observers on the view
 * model's invoice list and delete resources grow the adapter or report outcomes, and flags
 * gathered along the way decide which events onDestroy posts.
 */
package com.zaldanor.receipt.view.create;

import io.reactivex.Observable;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.LongSparseArray;

import com.TorreNix.generatedAPI.enums.SortDirection;
import com.TorreNix.generatedAPI.invoice.GetInvoiceListRequest;
import com.TorreNix.generatedAPI.model.Invoice;
import com.TorreNix.generatedAPI.model.Project;
import com.zaldanor.commons.event.RxMessage;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.activity.DataBindingActivity;
import com.zaldanor.receipt.common.tracking.analytics.EventTracker;
import com.zaldanor.receipt.common.util.AnalyticsEvents;
import com.zaldanor.receipt.common.util.StatusBarUtils;
import com.zaldanor.receipt.databinding.ActivityReceiptViewBinding;
import com.zaldanor.receipt.model.LoadingStatus;
import com.zaldanor.receipt.model.ModelFactory;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.view.create.callback.CreateCallback;
import com.zaldanor.receipt.viewmodel.ReceiptViewerViewModel;

import java.util.LinkedList;
import java.util.List;

public class ReceiptViewActivity extends DataBindingActivity<ActivityReceiptViewBinding> implements CreateCallback {

    public static void start(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), ReceiptViewActivity.class);
        fragment.startActivity(intent);
    }

    /**
     * Read by setupViewModel, because start passes nothing in the intent; while it is still null
     * the activity is finished.
     */
    public static LoadingStatus loadingStatus = null;
    private ReceiptViewActivity.ReceiptPagerAdapter pagerAdapter;
    private ReceiptViewerViewModel viewModel;
    /**
     * Set by deletes, saves, project picks and loading starts, then checked in onDestroy to post a
     * close event.
     */
    private boolean dataChanged;
    /**
     * Set only by the save button and checked in onDestroy.
     */
    private boolean saveClicked;
    /**
     * Blocks a second page request while one is in flight and is cleared when the invoice list
     * resource reports any status.
     */
    private boolean loadingMore;
    /**
     * Index of the page shown before the latest selection, so onPageSelected can save the page
     * being left. It is shifted after prepends to stay on the same invoice.
     */
    private int currentPosition;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_receipt_view;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(this).get(ReceiptViewerViewModel.class);
        // Must run before initViews, which builds the adapter and start index from the view
        // model's page state.
        setupViewModel(savedInstanceState);
        initViews();
        observeViewModel();
        sendEvent("invoice_page");
    }

    private void setupViewModel(Bundle savedInstanceState) {
        if (loadingStatus == null) {
            finish();
        }
        viewModel.setLoadingStatus(loadingStatus);
    }

    private void initViews() {
        setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        getBinding().ntb.setOnBackClickListener(v -> {
            EventTracker.create("recognize_back").send();
            onBackClick();
        });
        getBinding().ntb.setOnRightClickListener(v -> {
            EventTracker.create("invoice_delete").send();
            onDeleteInvoice();
        });
        getBinding().ntb.setTitleColor(Color.WHITE);

        getBinding().llSave.setOnClickListener(v -> {
            saveClicked = true;
            EventTracker.create("invoice_save").send();
            // Passes true so the activity closes after a successful save, or at once if the page
            // has no edits.
            savePage(getBinding().vp.getCurrentItem(), true);
        });

        // The adapter copies the page state's invoices through ModelFactory, so later list changes
        // go through the adapter's own list.
        pagerAdapter = new ReceiptPagerAdapter(getSupportFragmentManager(), viewModel.getPageState().getSimpleInvoices());
        getBinding().vp.setAdapter(pagerAdapter);
        // Keeps three pages on each side of the current one alive.
        getBinding().vp.setOffscreenPageLimit(3);
        getBinding().vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                ReceiptViewActivity.this.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        getBinding().vp.setCurrentItem(currentPosition = viewModel.getPageState().getCurrentIndex());
        // The listener is only told about later changes, so for a start index that is the last
        // page or index 1 the end check runs here directly. For example, with 20 invoices and
        // start index 19, the next page is requested at once.
        if (currentPosition == pagerAdapter.getCount() - 1 || currentPosition == 1) {
            onPageSelected(currentPosition);
        }
    }

    private void observeViewModel() {
        viewModel.getInvoiceListResource().observe(this, (Resource<GetInvoiceListRequest> invoiceListRequestResource) -> {
            // Cleared before the status switch, so a failure also allows a later retry.
            loadingMore = false;

            assert invoiceListRequestResource != null;
            switch (invoiceListRequestResource.status) {
                case SUCCESS:
                    assert invoiceListRequestResource.data != null;
                    List<Invoice> invoices = invoiceListRequestResource.data.getInvoiceList();
                    // An empty result still reaches the adapter code below and adds nothing.
                    if(invoices.size() == 0){
                        DialogUtils.showToast(R.string.receipt_view_no_more_data);
                    }
                    // With direction Down the new invoices go in front of the current ones;
                    // otherwise they go after them.
                    if (viewModel.getQueryType() == SortDirection.Down) {
                        pagerAdapter.prependInvoices(invoices);
                    } else {
                        pagerAdapter.appendInvoices(invoices);
                    }
                    pagerAdapter.notifyDataSetChanged();
                    // The adapter is set again so that pages shift after a prepend. The index is
                    // read first, moved past any prepended pages and restored, so it keeps
                    // pointing to the same invoice.
                    int position = getBinding().vp.getCurrentItem();
                    if (viewModel.getQueryType() == SortDirection.Down) {
                        position += invoices.size();
                        // Example: at index 0 with 20 pages, prepending 20 moves both indexes to
                        // 20, so the next save hits the invoice that was on screen.
                        currentPosition += invoices.size();
                    }
                    getBinding().vp.setAdapter(pagerAdapter);
                    getBinding().vp.setCurrentItem(position);
                    break;
                case FAILED:
                    DialogUtils.showToast(invoiceListRequestResource.message);
                    break;
                default:
                    break;
            }
        });
        viewModel.getDeleteResource().observe(this, booleanResource -> {
            assert booleanResource != null;
            // The page was already removed locally in onDeleteInvoice, so success only reports and
            // marks the data as changed.
            switch (booleanResource.status) {
                case SUCCESS:
                    DialogUtils.showToast(R.string.text_delete_succeed);
                    dataChanged = true;
                    break;
                case FAILED:
                    DialogUtils.showToast(booleanResource.message);
                    break;
                default:
                    break;
            }
        });
    }

    // Loads another page when the pager reaches either end, then saves the page being left.
    private void onPageSelected(int position) {
        EventTracker.create("invoice_sliding").send();
        // Paging starts only once at least 20 pages are loaded, so a shorter list never requests
        // more.
        if (pagerAdapter.getCount() >= 20) {
            if (position == pagerAdapter.getCount() - 1) {
                if (!loadingMore && viewModel.hasNextPage()) {
                    loadingMore = true;
                    viewModel.loadNextPage();
                }
            } else if (position == 0) {
                if (!loadingMore && viewModel.hasPreviousPage()) {
                    loadingMore = true;
                    viewModel.loadPreviousPage();
                }
            }
        }
        // Saves before currentPosition moves; swapping these steps would save the newly shown page
        // instead of the one left.
        savePage(currentPosition, false);
        currentPosition = position;
    }

    private void savePage(int position, boolean finishAfterSaved) {
        // A position past the end, such as after a delete, is skipped.
        if (position < pagerAdapter.getCount()) {
            ReceiptFragment fragment = (ReceiptFragment) pagerAdapter.getItem(position);
            if (fragment.isDirty()) {
                if (finishAfterSaved) {
                    dataChanged = true;
                }
                Invoice previousInvoice = fragment.getPreviousInvoice();
                // Puts the fragment's edited invoice into the adapter list so the list and the
                // fragment agree.
                if (previousInvoice != null) {
                    pagerAdapter.replaceInvoice(position, fragment.getInvoice());
                }
                // The save is asynchronous; the count is bumped and the activity closed only when
                // the callback reports success, so a failed save leaves the page open.
                fragment.saveInvoiceAndNotify(saved -> {
                    if (saved && finishAfterSaved) {
                        int count = AppSettings.getInteger("__key_receipt_save_clicked_count", 0);
                        count++;
                        AppSettings.putInteger("__key_receipt_save_clicked_count", count);
                        onBackPressedCompat();
                    }
                });
            } else if (finishAfterSaved) {
                int count = AppSettings.getInteger("__key_receipt_save_clicked_count", 0);
                count++;
                AppSettings.putInteger("__key_receipt_save_clicked_count", count);
                onBackPressedCompat();
            }
        }
    }

    private void onDeleteInvoice() {
        AnalyticsEvents.trackEvent(this, AnalyticsEvents.ReceiptEvent.Delete_confirm);

        // With no pages there is nothing to delete, so the activity just closes.
        if (pagerAdapter.getCount() == 0) {
            finish();
        } else {
            int currentItem = getBinding().vp.getCurrentItem();
            ReceiptFragment fragment = (ReceiptFragment) pagerAdapter.getItem(currentItem);
            Long invoiceId = fragment.getInvoiceId();
            // An invoice without an id is only dropped from the pager and no delete request is
            // sent.
            if (invoiceId != null) {
                viewModel.deleteInvoice(invoiceId);
            }
            // The page is removed at once, without waiting for the delete result.
            pagerAdapter.removeInvoice(currentItem);
            pagerAdapter.notifyDataSetChanged();
            if (pagerAdapter.getCount() == 0) {
                dataChanged = true;
                finish();
            } else {
                // The adapter is set again so the pager rebuilds its pages. ViewPager clamps an
                // index past the end, so deleting index 4 of 5 shows the new index 3.
                getBinding().vp.setAdapter(pagerAdapter);
                getBinding().vp.setCurrentItem(currentItem);
            }
        }
    }

    private void onBackClick() {
        sendEvent("invoice_back");
        int currentItem = getBinding().vp.getCurrentItem();
        ReceiptFragment fragment = (ReceiptFragment) pagerAdapter.getItem(currentItem);
        // Only a page with unsaved edits asks; the dialog's Save closes only after a successful
        // save, and Not save closes while still marking data as changed.
        if(fragment.isDirty()){
            AlertDialog.Builder builder = new AlertDialog.Builder(self(), R.style.AdapterDialog).setMessage(R.string.receipt_view_save_tips).
                    setPositiveButton(R.string.text_save, (dialog, which) -> {
                        EventTracker.create("invoice_back_save").send();
                        fragment.saveInvoiceAndNotify(saved -> {
                            if(saved) {
                                dataChanged = true;
                                finish();
                            }
                        });
                    }).setNegativeButton(R.string.text_not_save, (dialog, which) -> {
                        EventTracker.create("invoice_back_unsave").send();
                        dataChanged = true;
                        finish();
                    });
            builder.create().show();
        }else {
            onBackPressedCompat();
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        if (loading) {
            dataChanged = true;
        }
    }

    @Override
    public void onProjectSelected(Project project) {
        dataChanged = true;
    }

    @Override
    public void onResult(Invoice previousInvoice, Invoice newInvoice) {

    }

    @Override
    public void onBackPressed() {
        // System back takes the same path as the toolbar back button, including the unsaved-edits
        // dialog.
        onBackClick();
    }

    /**
     * Holds its own list of invoices converted through ModelFactory and caches fragments by
     * invoice id. getItem therefore returns the same fragment for an invoice after prepends or
     * deletes shift its position, and the activity also calls getItem to reach the shown page's
     * fragment.
     */
    private static class ReceiptPagerAdapter extends FragmentPagerAdapter {

        private List<Invoice> invoices = new LinkedList<>();
        private LongSparseArray<ReceiptFragment> fragmentCache = new LongSparseArray<>();

        ReceiptPagerAdapter(FragmentManager fm, List<Invoice> invoices) {
            super(fm);
            Observable.fromIterable(invoices).map(ModelFactory::getInvoice).forEach(invoice -> this.invoices.add(invoice));
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            Invoice invoice = invoices.get(position);
            ReceiptFragment fragment = fragmentCache.get(invoice.getInvoiceId());
            if (fragment == null) {
                fragment = ReceiptFragment.newInstance(invoice);
                fragmentCache.put(invoice.getInvoiceId(), fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return invoices.size();
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter names the fragments it keeps by this id, so taking it from the
            // invoice instead of the position lets shifted pages find their own fragment.
            return invoices.get(position).hashCode();
        }

        void appendInvoices(List<Invoice> invoices) {
            List<Invoice> tempList = new LinkedList<>();
            Observable.fromIterable(invoices).map(ModelFactory::getInvoice).forEach(tempList::add);
            this.invoices.addAll(tempList);
        }

        void prependInvoices(List<Invoice> invoices) {
            List<Invoice> tempList = new LinkedList<>();
            Observable.fromIterable(invoices).map(ModelFactory::getInvoice).forEach(tempList::add);
            // Inserts the converted batch at the front in the order received, ahead of all
            // existing invoices.
            this.invoices.addAll(0, tempList);
        }

        void removeInvoice(int position) {
            this.invoices.remove(position);
        }

        void replaceInvoice(int position, Invoice invoice) {
            // Removing and then adding at the same index keeps every other invoice at its
            // position.
            this.invoices.remove(position);
            this.invoices.add(position, invoice);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume so the status bar stays in the non-light style over the colored
        // toolbar.
        StatusBarUtils.setLightStatusBar(getWindow(), false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Events are posted after super.onDestroy, and both can be posted when both flags are set.
        if (dataChanged) {
            postEvent(new RxMessage.CloseEvent());
        }
        if (saveClicked) {
            postEvent(new RxMessage(9));
        }
    }

}
