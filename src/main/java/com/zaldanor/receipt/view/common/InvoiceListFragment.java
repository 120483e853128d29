/*
 * Shows invoices in a paged RecyclerView that loads pages in two directions, filters by month, and
 * lets the user select invoices to delete or move. loadPage records the request's direction and
 * mode in shared fields (loading, appendMode, queryType) and asks InvoiceListViewModel for a page.
 * The observer in observeViewModels reads those fields to decide whether the page replaces the
 * list or merges into it, and which pull indicator to close. Bus events, the pull gestures, the
 * month picker and the edit-mode callbacks all lead back into refreshList, filterByDate,
 * loadNextPage or loadPreviousPage. initViews must finish before observeViewModels, and both
 * before the first refreshList.
 */
package com.zaldanor.receipt.view.common;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.TorreNix.generatedAPI.enums.SortDirection;
import com.TorreNix.generatedAPI.enums.SortField;
import com.TorreNix.generatedAPI.model.Currency;
import com.TorreNix.generatedAPI.model.Project;
import com.TorreNix.generatedAPI.model.Invoice;
import com.TorreNix.generatedAPI.model.UserConfig;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.whiteelephant.monthpicker.MonthPickerDialog;
import com.zaldanor.commons.event.RxMessage;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.commons.ui.recyclerview.HeaderDecoration;
import com.zaldanor.commons.ui.recyclerview.ItemClickHelper;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.tracking.analytics.EventTracker;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.common.util.AnalyticsEvents;
import com.zaldanor.receipt.common.util.DateUtils;
import com.zaldanor.receipt.common.util.LogUtils;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.common.widget.XRecyclerView;
import com.zaldanor.receipt.databinding.FragmentInvoiceListBinding;
import com.zaldanor.receipt.model.LoadingStatus;
import com.zaldanor.receipt.model.invoice.SelectableInvoice;
import com.zaldanor.receipt.model.data.Status;
import com.zaldanor.receipt.view.common.adapter.InvoiceAdapter2;
import com.zaldanor.receipt.view.create.ReceiptViewActivity;
import com.zaldanor.receipt.view.main.ProjectFragment;
import com.zaldanor.receipt.view.main.ProjectPickerFragment;
import com.zaldanor.receipt.viewmodel.InvoiceListViewModel;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * A Fragment shows a list of Invoices
 */
public class InvoiceListFragment extends CommonFragment<FragmentInvoiceListBinding> implements XRecyclerView.PullToRefreshListener, ProjectFragment.EditModeListener {
    /**
     * Argument keys. newInstance writes them and readArguments reads them; the project and sort
     * field keys are absent when null was passed.
     */
    private static final String ARG_SORT_FIELD = "fragment_invoice_list_arg_sort_field";
    private static final String ARG_IS_ARCHIVE = "fragment_invoice_list_arg_is_archive";
    private static final String ARG_PROJECT = "fragment_invoice_list_arg_project";

    /**
     * loading is set by loadPage and cleared by the first non-LOADING result, and the pull
     * handlers refuse a new request while it is true. appendMode tells the observer whether the
     * pending page merges into the list or replaces it.
     */
    private boolean loading = false, appendMode;
    /**
     * Month filter sent with each request. refreshList sets it to null, and a replacing result
     * sets it to the first summary's date, so later pulls page relative to that month.
     */
    private Date date = null;
    /**
     * After a refresh these are up=0 and down=-1. The first pull down requests page 0 and the
     * first pull up requests page 1, since page 0 came from the refresh.
     */
    private long upPageIndex = 0, downPageIndex = 0;

    private InvoiceAdapter2 invoiceAdapter;

    private InvoiceListViewModel viewModel;
    private Project project; // Necessary for Receipt View Page
    /**
     * Direction of the most recent request; the observer uses it to pick the indicator to finish
     * and the index to give back on failure.
     */
    private SortDirection queryType;
    private SortField sortField;
    private boolean archived = false;

    /**
     * Emits whether any invoice is selected; each value is re-posted as a NetworkStateEvent. It is
     * created in observeViewModels.
     */
    private PublishSubject<Boolean> selectionSubject;

    /**
     * Creates a new InvoiceListFragment with specified {@link SortField} and {@link Project}
     *
     * @param project    the Project, may be null
     * @param sortField  the SortField, may be null
     * @param is_archive whether the list is shown as an archive
     * @return InvoiceListFragment
     */
    public static InvoiceListFragment newInstance(Project project, SortField sortField, boolean is_archive) {
        // Null project or sort field are left out of the bundle, so readArguments leaves those
        // fields null.
        Bundle args = new Bundle();
        if (project != null) {
            args.putSerializable(ARG_PROJECT, project);
        }
        if (sortField != null) {
            args.putSerializable(ARG_SORT_FIELD, sortField);
        }
        args.putBoolean(ARG_IS_ARCHIVE, is_archive);
        InvoiceListFragment fragment = new InvoiceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invoice_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // readArguments runs before initViews because the adapter is built with sortField and the
        // hints depend on archived. observeViewModels runs before refreshList so selectionSubject
        // and the list observer exist first.
        viewModel = ViewModelProviders.of(this).get(InvoiceListViewModel.class);
        readArguments();
        initViews();
        observeViewModels();
        refreshList();
    }

    private void readArguments() {
        Bundle args = getArguments();
        // Needs the bundle set by newInstance; a fragment built any other way has null arguments
        // and fails on the next line.
        assert args != null;
        if (args.containsKey(ARG_SORT_FIELD)) {
            sortField = (SortField) args.getSerializable(ARG_SORT_FIELD);
        }
        if (args.containsKey(ARG_PROJECT)) {
            project = (Project) args.getSerializable(ARG_PROJECT);
        }
        archived = args.getBoolean(ARG_IS_ARCHIVE, false);
    }

    private void initViews() {
        // The frame fl is shown while the list is empty; in archive mode its add hint and arrow
        // are hidden.
        getBinding().rv.setEmptyView(getBinding().fl);
        getBinding().tvAddHint.setVisibility(archived ? View.GONE : View.VISIBLE);
        getBinding().ivArrow.setVisibility(archived ? View.GONE : View.VISIBLE);
        invoiceAdapter = new InvoiceAdapter2(getContext(), sortField);

        // This header counts in getHeaderLayoutCount, which offsets data positions from adapter
        // positions in the click listener.
        View head = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_header, null, false);
        Glide.with(this.getContext()).load(R.drawable.pic).into((ImageView) head.findViewById(R.id.iv_loading));
        invoiceAdapter.addHeaderView(head);
        Glide.with(this.getContext()).load(R.drawable.pic).into(getBinding().ivLoading);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        getBinding().rv.setLayoutManager(manager);
        getBinding().rv.setPullToRefreshListener(this);
        getBinding().rv.setBottom(getBinding().vBottom);

        // The same decoration is passed to ItemClickHelper, so taps on a drawn section header
        // arrive there. The header's id is used as the time in milliseconds to open the month
        // picker on.
        HeaderDecoration headerDecoration = new HeaderDecoration(invoiceAdapter);
        getBinding().rv.addItemDecoration(headerDecoration);
        getBinding().rv.setAdapter(invoiceAdapter);
        getBinding().rv.setFakeHeader(getBinding().lSection.getRoot());

        ItemClickHelper itemClickHelper = new ItemClickHelper(getBinding().rv, headerDecoration);
        itemClickHelper.setOnItemClickListener((itemView, position, id) -> {
            EventTracker.create("consumption_time").send();
            showMonthPicker(id);
        });
        getBinding().rv.addOnItemTouchListener(itemClickHelper);
        // A full change must drop the decoration's cached headers before the pinned row is
        // re-evaluated; removals only need the visibility update.
        invoiceAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headerDecoration.invalidateHeaders();
                showPinnedSection();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                showPinnedSection();
            }
        });

        // position indexes getData(), while notifyItemChanged needs the adapter position. With one
        // header, data position 2 is adapter item 3.
        invoiceAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            LogUtils.logDebug("===== position "+position);
            LogUtils.logDebug("===== isEditState "+invoiceAdapter.isSelectionMode());
            SelectableInvoice selectableInvoice = (SelectableInvoice) invoiceAdapter.getData().get(position);
            if (invoiceAdapter.isSelectionMode()) {
                selectableInvoice.setSelected(!selectableInvoice.isSelected());
                invoiceAdapter.notifyItemChanged(invoiceAdapter.getHeaderLayoutCount() + position);
                // Reports whether any invoice is selected
                Observable.fromIterable(invoiceAdapter.getData()).any((Predicate<SelectableInvoice>) SelectableInvoice::isSelected).subscribe(selectionSubject::onNext);
            } else {
                AnalyticsEvents.trackEvent(getHostActivity(), AnalyticsEvents.BillEvent.Receipt_view);
                EventTracker.create("consumption_enter").send();
                openReceiptView(position);
            }
        });

        // Prefix prefers the currency mark, then its name, and is empty if neither is set. A mark
        // of "X" gives "X " before the zero totals shown until data arrives.
        UserConfig config = AppSettings.getUserConfig();
        String currencyPrefix = "";
        if (config != null && config.getDefaultCurrency() != null) {
            Currency defaultCurrency = config.getDefaultCurrency();
            if (!TextUtils.isEmpty(defaultCurrency.getMark())) {
                currencyPrefix = defaultCurrency.getMark() + " ";
            } else if (!TextUtils.isEmpty(defaultCurrency.getName())) {
                currencyPrefix = defaultCurrency.getName() + " ";
            }
        }
        getBinding().lSection.tvExpand.setText(ResourceUtils.getFormattedString(R.string.receipt_view_section_title_expand, currencyPrefix, .0f));
        getBinding().lSection.tvTax.setText(ResourceUtils.getFormattedString(R.string.receipt_view_section_title_tax, currencyPrefix, .0f));
        // date is still null on first build, so the current month is shown.
        getBinding().lSection.tvDate.setText(DateUtils.formatDate(date == null ? new Date() : date, "yyyy-MM"));
        getBinding().lSection.getRoot().setOnClickListener(v -> {
            EventTracker.create("consumption_time").send();
            showMonthPicker(date == null ? System.currentTimeMillis() : date.getTime());
        });

    }

    private void observeViewModels() {
        selectionSubject = PublishSubject.create();
        // Selection state reaches the host only through this NetworkStateEvent.
        selectionSubject.subscribe((Consumer<Boolean>) aBoolean -> postEvent(new RxMessage.NetworkStateEvent(aBoolean)));

        // DataEvent, CloseEvent and PauseEvent all reload from the first page with the date filter
        // cleared.
        subscribeEvent(RxMessage.DataEvent.class, dataEvent -> {
            refreshList();
        });
        subscribeEvent(RxMessage.CloseEvent.class, closeEvent -> refreshList());

        // ErrorEvent deletes the selected invoices. With nothing selected it only shows a toast
        // and sends no request.
        subscribeEvent(RxMessage.ErrorEvent.class, errorEvent -> {
            List<Long> invoiceIds = new LinkedList<>();
            Observable.fromIterable(invoiceAdapter.getData()).filter(SelectableInvoice::isSelected).subscribe(it -> {
                invoiceIds.add(it.simpleInvoice.getInvoiceId());
            });
            if (invoiceIds.isEmpty()) {
                DialogUtils.showShortToastRes(R.string.receipt_project_at_least_one);
            } else {
                viewModel.deleteInvoices(invoiceIds);
            }
        });
        // StartEvent opens the project picker with request code 29. The selection is read again in
        // onActivityResult when the picker returns.
        subscribeEvent(RxMessage.StartEvent.class, startEvent -> {
            List<Long> invoiceIds = new LinkedList<>();
            Observable.fromIterable(invoiceAdapter.getData()).filter(SelectableInvoice::isSelected).subscribe(it -> {
                invoiceIds.add(it.simpleInvoice.getInvoiceId());
            });
            if (invoiceIds.isEmpty()) {
                DialogUtils.showShortToastRes(R.string.receipt_project_at_least_one);
            } else {
                ContainerActivity.of(ProjectPickerFragment.class)
                        .withSerializable("app_fragment_project_picker_arg_project", project)
                        .launchFromFragmentForResult(this, 29);
            }
        });

        // Sort field is re-read from settings, defaulting to CreateDate. The adapter gets it
        // before the reload so rows and headers use the new order.
        subscribeEvent(RxMessage.StopEvent.class, stopEvent -> {
            sortField = SortField.fromValue(AppSettings.getInteger("__key_sort_field", SortField.CreateDate.value));
            invoiceAdapter.setSortField(sortField);
            refreshList();
        });

        subscribeEvent(RxMessage.PauseEvent.class, pauseEvent -> {
            refreshList();
        });

        // The selection is cleared before reloading so no stale selected state survives the
        // replaced data.
        subscribeToCode(5, event -> {
            invoiceAdapter.clearSelections();
            refreshList();
        });

        viewModel.getInvoiceListResource().observe(this, listResource -> {
            // LOADING is posted as each page request starts, so the guard and the pull indicator
            // stay until its result arrives.
            if (listResource != null && listResource.status == Status.LOADING) {
                setFooterVisible(true);
                return;
            }
            // Runs for every non-LOADING value, including null, so the guard and the indicator of
            // the last request's direction are always released.
            loading = false;
            boolean isPullDown = queryType == SortDirection.Down;

            if (isPullDown) {
                getBinding().rv.finishPullDown(true);
            } else {
                getBinding().rv.finishPullUp();
            }

            // A null resource only closes the indicators.
            if (listResource == null)
                return;

            switch (listResource.status) {
                case FAILED:
                    setFooterVisible(false);
                    // A failed pull gives its page index back, so the next pull asks for it again.
                    if (appendMode) {
                        if (isPullDown) {
                            downPageIndex--;
                        } else {
                            upPageIndex--;
                        }
                    }
                    DialogUtils.showShortToast(listResource.message);
                    break;
                case SUCCESS:
                    setFooterVisible(false);
                    assert listResource.data != null;
                    List<Invoice> invoiceList = listResource.data.getInvoiceList();
                    // Summaries are set before the rows change, so headers drawn for the new rows
                    // can use them.
                    invoiceAdapter.setSummaries(listResource.data.getTotalAmountList());

                    int initialRecordCount = invoiceAdapter.getItemCount(); //加载更多之前的总条数
                    if (appendMode) {
                        // Pull-down pages go to one end and pull-up pages to the other. After a
                        // pull down the list scrolls by the rows gained, e.g. 10 before and 30
                        // after gives 20.
                        invoiceAdapter.updateInvoices(invoiceList, isPullDown);

                        int appendedRecordCount = invoiceAdapter.getItemCount();
                        if (isPullDown) {
                            getBinding().rv.scrollToAppended(appendedRecordCount - initialRecordCount);
                        }
                    } else {
                        // A replacing load resets the rows and takes the first summary's date as
                        // the filter for the following page requests; with no summaries the date
                        // stays as sent.
                        invoiceAdapter.replaceData(SelectableInvoice.wrap(invoiceList));
                        if (listResource.data.getTotalAmountList().size() > 0) {
                            date = listResource.data.getTotalAmountList().get(0).getDate();
                        }
                    }
                    break;
                default:
            }

        });

        // Delete and move results are handled alike: on success they leave selection mode, reload
        // and show a toast. LOADING is ignored.
        viewModel.getDeleteResult().observe(this, result -> {
            if (result != null) {
                switch (result.status) {

                    case SUCCESS:
                        setEditState(false);
                        refreshList();
                        DialogUtils.showShortToastRes(R.string.text_delete_succeed);
                        break;
                    case FAILED:
                        DialogUtils.showShortToast(result.message);
                        break;
                    case LOADING:
                    default:
                }
            }
        });

        viewModel.getMoveResult().observe(this, result -> {
            if (result != null) {
                switch (result.status) {

                    case SUCCESS:
                        setEditState(false);
                        refreshList();
                        DialogUtils.showShortToastRes(R.string.text_move_succeed);
                        break;
                    case FAILED:
                        DialogUtils.showShortToast(result.message);
                        break;
                    case LOADING:
                    default:
                }
            }
        });
    }

    private void setFooterVisible(boolean visible) {
        // The progress bar is only shown while loading a list that holds nothing but header views
        visible = visible && (invoiceAdapter.getItemCount() == invoiceAdapter.getHeaderLayoutCount());
        getBinding().pb.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // The pinned month row stands in for the list's own section header while the list has no rows.
    private void showPinnedSection() {
        // INVISIBLE rather than GONE keeps the row's layout space while the list draws its own
        // headers.
        getBinding().lSection.getRoot().setVisibility(invoiceAdapter.getData().isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The picker takes 0-based months and Joda uses 1-based ones. For March, Joda month 3 opens
     * the picker at 2. The max year is the later of now and the selected year, so a future
     * selection stays reachable.
     */
    private void showMonthPicker(long time) {
        org.joda.time.DateTime dateTime = new org.joda.time.DateTime();
        org.joda.time.DateTime selected = new org.joda.time.DateTime(time);
        new MonthPickerDialog.Builder(getContext(), (selectedMonth, selectedYear) -> {
            // Picker month 2 becomes Joda month 3, day 1 at midnight; the label updates and the
            // list reloads from that month.
            org.joda.time.DateTime selectedDate = new org.joda.time.DateTime(selectedYear, selectedMonth + 1, 1, 0, 0);
            getBinding().lSection.tvDate.setText(DateUtils.formatDate(selectedDate.toDate(), "yyyy-MM"));
            filterByDate(selectedDate.toDate());
        }, selected.getYear(), selected.getMonthOfYear() - 1)
                .setActivatedMonth(selected.getMonthOfYear() - 1)
                .setActivatedYear(selected.getYear())
                .setMinYear(1970)
                .setTheme(R.style.AdapterDialog)
                .setMaxYear(Math.max(dateTime.getYear(), selected.getYear()))
                .setTitle(ResourceUtils.getStringById(R.string.receipt_view_pick_date))
                .setPositiveText(ResourceUtils.getStringById(R.string.text_confirm))
                .setNegativeText(ResourceUtils.getStringById(R.string.text_cancel))
                .build()
                .show();
    }

    /**
     * The receipt page gets the loaded invoices and the current paging state through the static
     * ReceiptViewActivity.loadingStatus, set before the activity starts. position is the data
     * index.
     */
    private void openReceiptView(int position) {
        List<Invoice> simpleInvoices = new LinkedList<>();
        Observable.fromIterable(invoiceAdapter.getData())
                .map((Function<SelectableInvoice, Invoice>) selectableInvoice -> selectableInvoice.simpleInvoice)
                .subscribe((Consumer<Invoice>) simpleInvoices::add);
        ReceiptViewActivity.loadingStatus = new LoadingStatus(sortField, date, project, queryType, upPageIndex, downPageIndex, position, simpleInvoices);
        ReceiptViewActivity.start(this);
    }

    public Project getProject() {
        return project;
    }

    /**
     * The shared fields are set before the request so the observer reads them for this page's
     * result. Pages hold 20 items, and a null project id requests invoices without a project
     * filter.
     */
    private void loadPage(Long pageIndex, SortDirection queryType, boolean appendMode) {
        this.loading = true;
        this.appendMode = appendMode;
        this.queryType = queryType;
        viewModel.loadInvoices(date, sortField, queryType, pageIndex, 20L, project == null ? null : project.getProjectId());
    }

    private void refreshList() {
        // Unlike filterByDate, this drops the month filter.
        date = null;
        upPageIndex = 0L;
        downPageIndex = -1L;
        loadPage(upPageIndex, SortDirection.Up, false);
    }

    private void loadNextPage() {
        // Indexes are incremented before the request is sent, so each pull asks for the next
        // unseen page; a failed load gives the index back.
        downPageIndex++;
        loadPage(downPageIndex, SortDirection.Down, true);
    }

    /**
     * Incremented before sending, like loadNextPage; a failed result decrements it again.
     */
    private void loadPreviousPage() {
        upPageIndex++;
        loadPage(upPageIndex, SortDirection.Up, true);
    }

    /**
     * Same reset as refreshList, but keeps the picked month as the filter.
     */
    private void filterByDate(Date date) {
        this.date = date;
        upPageIndex = 0L;
        downPageIndex = -1L;
        loadPage(upPageIndex, SortDirection.Up, false);
    }

    @Override
    public void onEditClick() {
        setEditState(true);
    }

    @Override
    public void onEditCancelClick() {
        setEditState(false);
    }

    /**
     * Entering or leaving selection mode clears every selection. Entering posts
     * NetworkStateEvent(false) because nothing is selected yet; leaving posts a RefreshEvent.
     */
    private void setEditState(boolean editState) {
        invoiceAdapter.setSelectionMode(editState);
        Observable.fromIterable(invoiceAdapter.getData()).subscribe(invoice -> {
            invoice.setSelected(false);
        });
        invoiceAdapter.notifyDataSetChanged();
        if (invoiceAdapter.isSelectionMode()) {
            postEvent(new RxMessage.NetworkStateEvent(false));
        } else {
            postEvent(new RxMessage.RefreshEvent());
        }
    }


    @Override
    public void onPullDown() {
        // While a request is pending the gesture is closed with false and no page is requested.
        if (!loading) {
            AnalyticsEvents.trackEvent(getHostActivity(), AnalyticsEvents.BillEvent.Pull_down);
            EventTracker.create("consumption_page_down").send();
                loadNextPage();
        } else {
            getBinding().rv.finishPullDown(false);
        }
    }

    @Override
    public void onPullUp() {
        // Shows the loading row in place of the tips; onPullReset swaps them back.
        if (!loading) {
            AnalyticsEvents.trackEvent(getHostActivity(), AnalyticsEvents.BillEvent.Pull_up);
            EventTracker.create("consumption_page_up").send();
                loadPreviousPage();
            getBinding().tvTips.setVisibility(View.GONE);
            getBinding().llLoading.setVisibility(View.VISIBLE);

        } else {
            getBinding().rv.finishPullUp();
        }
    }

    @Override
    public void onPullReset() {
        // Assumes the pinned row sits in a FrameLayout; its top margin returns to 0 when the pull
        // ends.
        getBinding().tvTips.setVisibility(View.VISIBLE);
        getBinding().llLoading.setVisibility(View.GONE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getBinding().lSection.getRoot().getLayoutParams();
        layoutParams.topMargin = 0;
        getBinding().lSection.getRoot().setLayoutParams(layoutParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 29 is the project picker started on StartEvent. The selection is collected again
        // here, and an empty one only shows a toast.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 29: // result of the project picker
                    String __result_bundle_key_project = "__result_bundle_key_project";
                    Project targetProject = (Project) data.getSerializableExtra(__result_bundle_key_project);
                    List<Long> invoiceIds = new LinkedList<>();
                    Observable.fromIterable(invoiceAdapter.getData()).filter(SelectableInvoice::isSelected).subscribe(it -> {
                        invoiceIds.add(it.simpleInvoice.getInvoiceId());
                    });
                    if (invoiceIds.isEmpty()) {
                        DialogUtils.showShortToastRes(R.string.receipt_project_at_least_one);
                    } else {
                        viewModel.moveInvoices(invoiceIds, targetProject.getProjectId());
                    }
                    break;
            }
        }
    }
}
