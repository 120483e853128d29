/*
 * Lists a project's invoices page by page so the user can choose which ones to export, with a
 * start/end date filter and sorting by invoice date or create (shooting) date. onCreateView
 * inflates the binding once, and initData then gets the InvoicesViewModel, copies in the project
 * and the stored sort field, wires the listeners, registers observers and asks for the first
 * reload. Each result either replaces the list (first page, which also supplies the full id list
 * and date range) or appends to it. Selection lives on the adapter items, and the select-all
 * icon's tag holds the select-all state. getSelectedInvoiceIds combines that state with the view
 * model's id list to give the ids to export.
 */
package com.zaldanor.receipt.view.export;

import io.reactivex.Observable;

import android.app.DatePickerDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.TorreNix.generatedAPI.enums.SortField;
import com.TorreNix.generatedAPI.model.Invoice;
import com.TorreNix.generatedAPI.model.Project;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldanor.commons.event.RxMessage;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.tracking.analytics.EventTracker;
import com.zaldanor.receipt.common.fragment.BaseFragment;
import com.zaldanor.receipt.common.util.DateUtils;
import com.zaldanor.receipt.common.util.LogUtils;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.common.util.VipUtils;
import com.zaldanor.receipt.databinding.FragmentInvoicesBinding;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.view.common.adapter.InvoiceAdapter;
import com.zaldanor.receipt.view.vip.PurchaseFragment;
import com.zaldanor.receipt.viewmodel.InvoicesViewModel;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class InvoicesFragment extends BaseFragment {
    private FragmentInvoicesBinding binding;
    private InvoicesViewModel viewModel;
    private InvoiceAdapter adapter;
    /**
     * Cached root view; non-null means initData has already run for this fragment instance.
     */
    private View rootView;

    /**
     * Puts the optional project into the arguments bundle under the key that loadArguments reads
     * back.
     */
    public static InvoicesFragment newInstance(Project project) {
        Bundle args = new Bundle();
        if (project != null) {
            args.putSerializable("fragment_invoices_arg_project", project);
        }

        InvoicesFragment fragment = new InvoicesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.logDebug("============  " + savedInstanceState);
        LogUtils.logDebug("============  " + rootView);

        // Inflation and setup happen only on the first call; later calls return the cached root,
        // so listeners, observers and the first reload are set up once per instance.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_invoices, container, false);
            rootView = binding.getRoot();
            initData(savedInstanceState);

        }
        return rootView;
    }

    private void initData(Bundle savedInstanceState) {
        LogUtils.logDebug("====================  " + savedInstanceState);
        viewModel = ViewModelProviders.of(this)
            .get(InvoicesViewModel.class);
        // initViews reads the project name and sort field that loadArguments puts on the view
        // model, so loadArguments must run first.
        loadArguments();
        initViews();
        observeData();
        viewModel.reload();

        EventTracker.create("export_consumption_page").send();
    }

    private void loadArguments() {
        assert getArguments() != null;
        Project project = (Project) getArguments().getSerializable("fragment_invoices_arg_project");
        // Falls back to CreateDate when no sort field is stored; initViews reads the same settings
        // key again to colour the sort tabs.
        SortField sortField = SortField.fromValue(AppSettings.getInteger("__key_sort_field", SortField.CreateDate.value));

        viewModel.setProject(project);
        viewModel.setSortField(sortField);
    }

    private void initViews() {
        binding.tvProjectName.setText(viewModel.getProject()
            .getName());
        updateDateLabels();

        binding.ivLeft.setOnClickListener(v -> getActivity().onBackPressed());
        binding.llStart.setOnClickListener(v -> {
            EventTracker.create("export_consumption_start_time")
                .send();
            showDatePicker(true);
        });
        binding.llEnd.setOnClickListener(v -> {
            EventTracker.create("export_consumption_end_time")
                .send();
            showDatePicker(false);
        });
        binding.llAll.setOnClickListener(v -> {
            EventTracker.create("export_consumption_all_selected")
                .send();
            toggleSelectAll();
        });
        // fl1 and fl2 are the two sort tabs; clicking the tab that is already active does nothing,
        // so it causes no reload and sends no tracking events.
        binding.fl1.setOnClickListener(v -> {
            if (viewModel.getSortField() != SortField.Date) {
                EventTracker.create("common_invoice_time")
                    .send();
                EventTracker.create("export_consumption_invoice_date")
                    .send();
                changeSortField(SortField.Date);
            }
        });
        binding.fl2.setOnClickListener(v -> {
            if (viewModel.getSortField() != SortField.CreateDate) {
                EventTracker.create("common_shooting_time")
                    .send();
                EventTracker.create("export_consumption_shooting_date")
                    .send();
                changeSortField(SortField.CreateDate);
            }
        });
        updateSortColors(SortField.fromValue(AppSettings.getInteger("__key_sort_field", SortField.CreateDate.value)));

        adapter = new InvoiceAdapter(getContext(), true);
        adapter.setSortField(viewModel.getSortField());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.rv.setLayoutManager(layoutManager);
        binding.rv.setAdapter(adapter);
        binding.rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Load the next page once the last item is reached while scrolling down
                if (layoutManager.findLastVisibleItemPosition() + 1 == layoutManager.getItemCount() && dy > 0) {
                    // hasMore comes from the size of the last page in observeData, so loadMore is
                    // requested only while the last page was full.
                    if (viewModel.hasMore()) {
                        viewModel.loadMore();
                    }
                }
            }
        });

        // A subscription row opens the purchase screen only for users without an active
        // subscription; any other row toggles its selection, and deselecting a row also clears the
        // select-all icon and tag because the list is no longer fully selected.
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            InvoiceAdapter.ListItem item = (InvoiceAdapter.ListItem) this.adapter.getItem(position);
            if (item != null) {
                if (item.type == InvoiceAdapter.ListItem.ItemType.SUBSCRIPTION) {
                    if (!VipUtils.hasActiveSubscription(AppSettings.getUser())) {
                        EventTracker.create("export_consumption_page_try for free")
                            .send();
                        ContainerActivity.of(PurchaseFragment.class)
                            .launchFromFragment(this);
                    }
                } else {
                    item.setSelected(!item.isSelected());
                    this.adapter.notifyItemChanged(position);
                    if (!item.isSelected()) {
                        resetSelectAllIcon();
                    }
                }
            }
        });
    }

    /**
     * Highlights the active tab: tv1/v1 for Date, and tv2/v2 for any other field, so CreateDate
     * lights the second tab. Every call also sends a sort tracking event, including the first call
     * from initViews.
     */
    private void updateSortColors(SortField sortField) {
        binding.tv1.setTextColor(sortField == SortField.Date ? ResourceUtils.getColorById(R.color.colorAccent) : Color.parseColor("#AAAAAA"));
        binding.tv2.setTextColor(sortField != SortField.Date ? ResourceUtils.getColorById(R.color.colorAccent) : Color.parseColor("#AAAAAA"));

        binding.v1.setBackgroundColor(sortField == SortField.Date ? ResourceUtils.getColorById(R.color.colorAccent) : Color.WHITE);
        binding.v2.setBackgroundColor(sortField != SortField.Date ? ResourceUtils.getColorById(R.color.colorAccent) : Color.WHITE);

        EventTracker.create("export_consumption_sort")
            .send();
    }

    private void resetSelectAllIcon() {
        binding.ivAll.setImageResource(R.drawable.icon_exportpage_choose_default);
        // A null tag is what toggleSelectAll and later page loads treat as "not all selected".
        binding.ivAll.setTag(null);
    }

    private void observeData() {

        viewModel.invoiceResult()
            .observe(this, listResource -> {
                // finishLoading runs for every emission, including null results and failures.
                viewModel.finishLoading();
                if (listResource != null) {
                    switch (listResource.status) {
                        case FAILED: {
                            // A failed page calls undoLoadMore and shows the message, and leaves
                            // the adapter's current items unchanged.
                            viewModel.undoLoadMore();
                            DialogUtils.showToast(listResource.message);
                            break;
                        }
                        case SUCCESS: {
                            assert listResource.data != null;
                            List<Invoice> invoices = listResource.data.getInvoices();
                            // On the first page the items are replaced with unselected ones. The
                            // full id list and the first/last invoice months are stored as the
                            // data range. Select-all is reset to match the new items, and the
                            // labels are refreshed.
                            if (viewModel.isFirstPage()) {
                                adapter.setNewData(InvoiceAdapter.ListItem.buildItems(invoices, false, true));
                                viewModel.setInvoiceIdList(listResource.data.getInvoiceIds());
                                viewModel.setStartDate(listResource.data.getFirstInvoiceMonth());
                                viewModel.setEndDate(listResource.data.getLastInvoiceMonth());
                                resetSelectAllIcon();
                                updateDateLabels();
                            } else {
                                Object tag = binding.ivAll.getTag();
                                // Appended rows start selected only when the select-all tag is
                                // Boolean true, so new pages follow the current select-all state.
                                adapter.addData(InvoiceAdapter.ListItem.buildItems(invoices, (tag != null && tag instanceof Boolean && (boolean) tag), false));
                            }
                            // A page of exactly 20 invoices means more may follow: 20 gives
                            // hasMore true, while 13 gives false and the scroll listener stops
                            // asking.
                            viewModel.setHasMore(invoices.size() == 20);
                            break;
                        }
                        default:
                            break;
                    }
                }
            });

        // A pause event and message code 3 clear the selection; codes 6 and 7 reload the data.
        subscribeEvent(RxMessage.PauseEvent.class, v -> clearSelection());
        subscribeToCode(6, v -> viewModel.reload());
        subscribeToCode(7, v -> viewModel.reload());
        subscribeToCode(3, v -> clearSelection());
    }

    /**
     * Selected rows that hold an invoice are marked exported first, because that step filters on
     * isSelected. Every row is then deselected, the icon is reset, and the view model is told that
     * not all items are selected.
     */
    private void clearSelection() {
        Observable.fromIterable(adapter.getData())
            .filter(InvoiceAdapter.ListItem::isSelected)
            .subscribe(listItem -> {
                if (listItem != null && listItem.simpleInvoice != null) {
                    listItem.simpleInvoice.setIsExported(true);
                }
            });
        Observable.fromIterable(adapter.getData())
            .subscribe(item -> item.setSelected(false));
        adapter.notifyDataSetChanged();
        resetSelectAllIcon();
        viewModel.setAllSelected(false);
    }

    private void showDatePicker(boolean isStart) {
        Date date;
        // The picker opens on the filter date if one is set, otherwise on the data's start or end
        // date; a null date makes Joda's DateTime use the current time.
        if (isStart) {
            date = viewModel.getStartDateFilter() == null ? viewModel.getStartDate() : viewModel.getStartDateFilter();
        } else {
            date = viewModel.getEndDateFilter() == null ? viewModel.getEndDate() : viewModel.getEndDateFilter();
        }
        org.joda.time.DateTime dateTime = new org.joda.time.DateTime(date);
        Context context = getContext();
        // Dereferences the context so that a detached fragment fails here with a
        // NullPointerException before the dialog is built.
        context.getClass();
        // Joda months run 1–12 but DatePickerDialog months run 0–11, hence the minus one when
        // opening the picker: March is 3 in Joda and 2 in the picker.
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            Date selectedDate = DateUtils.createDate(year, month, dayOfMonth);
            // A date later than the current moment is rejected with a toast and leaves the filters
            // unchanged; otherwise the filter is stored, the labels are refreshed and the data is
            // reloaded.
            if (selectedDate.getTime() > System.currentTimeMillis()) {
                DialogUtils.showToast(R.string.receipt_view_date_invalid);
            } else {
                if (isStart) {
                    viewModel.setStartDateFilter(selectedDate);
                } else {
                    viewModel.setEndDateFilter(selectedDate);
                }
                updateDateLabels();
                viewModel.reload();
            }
        }, dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth());
        // An empty listener is given only so that the neutral button exists; getButton returns it
        // only after show, which is why its real handler is attached below.
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, ResourceUtils.getStringById(R.string.receipt_view_today), (dialog1, which) -> {
        });
        dialog.show();
        // Replace the default dismiss behaviour so the "today" button only moves the picker
        Button button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        button.setOnClickListener(v -> {
            org.joda.time.DateTime todayDate = new org.joda.time.DateTime();
            // Converts the month to 0-based, as the constructor call does.
            dialog.updateDate(todayDate.getYear(), todayDate.getMonthOfYear() - 1, todayDate.getDayOfMonth());
        });
    }

    /**
     * Updates the tab colours, the adapter's sort field and the view model's sort field before
     * reloading, so the reloaded rows are shown with the new field.
     */
    private void changeSortField(SortField sortField) {
        updateSortColors(sortField);
        adapter.setSortField(sortField);
        viewModel.setSortField(sortField);
        viewModel.reload();
    }

    private void updateDateLabels() {
        // Each label uses the user's filter first, then the data range from the first page, then
        // today; with no filter and a null start date, the start label shows today as yyyy-MM-dd.
        Date startDate = viewModel.getStartDateFilter() == null ? (viewModel.getStartDate() == null ? new Date() : viewModel.getStartDate()) : viewModel.getStartDateFilter();
        Date endDate = viewModel.getEndDateFilter() == null ? (viewModel.getEndDate() == null ? new Date() : viewModel.getEndDate()) : viewModel.getEndDateFilter();
        binding.tvStart.setText(DateUtils.formatDate(startDate, "yyyy-MM-dd"));
        binding.tvEnd.setText(DateUtils.formatDate(endDate, "yyyy-MM-dd"));
    }

    private void toggleSelectAll() {
        List<InvoiceAdapter.ListItem> data = adapter.getData();
        Object tag = binding.ivAll.getTag();
        // A null or false tag means not all items are selected, so the click selects all; a true
        // tag deselects all. The first click turns null into true.
        boolean isSelected = tag == null || (tag instanceof Boolean && !(boolean) tag);
        binding.ivAll.setTag(isSelected);
        binding.ivAll.setImageResource(isSelected ? R.drawable.icon_expoet_choose_press : R.drawable.icon_exportpage_choose_default);

        // Only rows whose state differs are changed; then the whole list is redrawn and the new
        // state is passed to the view model.
        Observable.fromIterable(data)
            .filter(item -> isSelected != item.isSelected())
            .subscribe(item -> item.setSelected(isSelected));
        adapter.notifyDataSetChanged();
        viewModel.setAllSelected(isSelected);
    }


    /**
     * The view model's id list covers all invoices, but the adapter holds only the loaded pages.
     * In exclude mode the result is all ids minus the unselected loaded invoices; otherwise it is
     * the selected loaded invoice ids.
     */
    public List<Long> getSelectedInvoiceIds() {
        List<Long> selectedInvIds = new LinkedList<>();
        List<Long> allInvIds = new LinkedList<>();
        List<Long> subInvIds = new LinkedList<>();

        if (viewModel.getInvoiceIdList() != null) {
            // The id list is a bracketed, comma-separated string
            int length = viewModel.getInvoiceIdList()
                .length();
            // Drops the first and last characters, splits on commas and skips empty parts, so
            // "[12,34]" gives 12 and 34 and "[]" gives nothing. Parts must be plain digits,
            // because Long.parseLong throws on anything else, spaces included.
            Observable.fromArray(viewModel.getInvoiceIdList()
                .substring(1, length - 1)
                .split(",")).filter(s -> !TextUtils.isEmpty(s))
                .subscribe(s -> allInvIds.add(Long.parseLong(s)));

            // subInvIds keeps an untouched copy of all ids, because allInvIds is changed by the
            // exclude-mode removal below.
            subInvIds.addAll(allInvIds);

            // In exclude mode the unselected items are removed from all ids, otherwise the selected ones are collected
            Observable.fromIterable(adapter.getData())
                .filter(v -> {
                    if (viewModel.isExcludeMode()) {
                        return !v.isSelected();
                    } else {
                        return v.isSelected();
                    }
                })
                .subscribe(listItem -> {
                    // Only INVOICE rows add ids; subscription rows are ignored in both modes.
                    if (listItem.type == InvoiceAdapter.ListItem.ItemType.INVOICE) {
                        assert listItem.simpleInvoice != null;
                        if (viewModel.isExcludeMode()) {
                            allInvIds.remove(listItem.simpleInvoice.getInvoiceId());
                        } else {
                            selectedInvIds.add(listItem.simpleInvoice.getInvoiceId());
                        }
                    }
                });
            List<Long> result = viewModel.isExcludeMode() ? allInvIds : selectedInvIds;
            // If nothing ends up chosen, every row is marked selected, the select-all tag and icon
            // are set, and all ids are returned. For example, in exclude mode with ids [1,2] both
            // loaded and unselected, allInvIds empties and [1,2] is returned.
            if (result.isEmpty()) {
                Observable.fromIterable(adapter.getData())
                    .subscribe(v -> v.setSelected(true));
                adapter.notifyDataSetChanged();
                binding.ivAll.setTag(true);
                binding.ivAll.setImageResource(R.drawable.icon_expoet_choose_press);
                result = subInvIds;
            }
            return result;
        }
        // selectedInvIds is still empty here, so a missing id list yields an empty result.
        return selectedInvIds;
    }
}
