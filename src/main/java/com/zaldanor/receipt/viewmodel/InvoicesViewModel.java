/*
 * Drives a paged invoice list for one project: reload fetches the first page and loadMore fetches
 * the following ones. Each request is a BillCreatePage of 20 rows built from the date filters,
 * sort field, project id and device timezone offset, handed to sendRequest together with
 * listState. The loading flag lets only one request run at a time, so finishLoading must be called
 * when a page arrives or fails, or both methods stay no-ops. refreshing records whether the latest
 * request was the first page, and pageOffset counts pages so that undoLoadMore can give back a
 * failed next page.
 */
package com.zaldanor.receipt.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.TorreNix.generatedAPI.api.billing.BillCreatePage;
import com.TorreNix.generatedAPI.enums.SortField;
import com.TorreNix.generatedAPI.model.Project;
import com.zaldanor.receipt.common.util.DateUtils;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.viewmodel.base.BaseViewModel;

import java.util.Date;

public class InvoicesViewModel extends BaseViewModel {

    /**
     * Created by invoiceResult; reload and loadMore pass the field as it stands, so it is null if
     * invoiceResult has not run yet.
     */
    private MutableLiveData<Resource<BillCreatePage>> listState;
    private Project project;
    private SortField sortField;
    /**
     * Starts true before any page has arrived, and only setHasMore changes it.
     */
    private boolean hasMore = true;
    private boolean refreshing;
    /**
     * Guard shared by reload and loadMore; set when a request starts and cleared only by
     * finishLoading.
     */
    private boolean loading;
    private boolean needReload = false;
    /**
     * Zero-based page index sent with each request; reload resets it to 0.
     */
    private long pageOffset = 0;
    private Date startDate = null;
    private Date endDate = null;
    private Date createStartDate = null;
    private Date createEndDate = null;
    private String keyword;
    /**
     * Ids of every invoice in the range, as the server sends them: "[12,34]".
     */
    private String invoiceIdList;
    /**
     * Set once everything was selected; the export then sends all ids except the unselected rows.
     */
    private boolean excludeMode;

    public InvoicesViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Resource<BillCreatePage>> invoiceResult() {
        if (listState == null) {
            listState = new MutableLiveData<>();
        }
        return listState;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public void setSortField(SortField sortField) {
        this.sortField = sortField;
    }

    public Project getProject() {
        return project;
    }

    public SortField getSortField() {
        return sortField;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * True when the request in flight, or the last one sent, was a reload, which lets the caller
     * tell a first page from a next one.
     */
    public boolean isFirstPage() {
        return refreshing;
    }

    public Date getStartDateFilter() {
        return startDate;
    }

    public void setStartDateFilter(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDateFilter() {
        return endDate;
    }

    public void setEndDateFilter(Date endDate) {
        this.endDate = endDate;
    }

    public void finishLoading() {
        loading = false;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Date getStartDate() {
        return createStartDate;
    }

    public void setStartDate(Date createStartDate) {
        this.createStartDate = createStartDate;
    }

    public Date getEndDate() {
        return createEndDate;
    }

    public void setEndDate(Date createEndDate) {
        this.createEndDate = createEndDate;
    }

    public String getInvoiceIdList() {
        return invoiceIdList;
    }

    public void setInvoiceIdList(String invoiceIdList) {
        this.invoiceIdList = invoiceIdList;
    }

    public boolean isExcludeMode() {
        return excludeMode;
    }

    /**
     * Selecting all switches to exclude mode, and deselecting all switches it off.
     */
    public void setAllSelected(boolean allSelected) {
        excludeMode = allSelected;
    }

    public boolean isNeedReload() {
        return needReload;
    }

    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

    public void reload() {
        // A reload that comes while any page is loading is dropped, not queued.
        if (!loading) {
            refreshing = true;
            pageOffset = 0;
            // The first page comes back with nothing selected.
            excludeMode = false;
            loading = true;
            // project must be set through setProject beforehand; with a null project this line
            // throws NullPointerException, and loadMore does the same.
            sendRequest(new BillCreatePage(startDate, endDate, sortField, project.getProjectId(), pageOffset, 20L, DateUtils.getTimezoneOffsetHours()), listState);
        }
    }

    public void loadMore() {
        // Like reload, this is ignored while a page is loading; hasMore is not read here, so the
        // caller decides whether to ask for more.
        if (!loading) {
            refreshing = false;
            loading = true;
            // The counter increments before the request, so after reload and two next pages
            // it is 2. A failed request gives it back through undoLoadMore.
            sendRequest(new BillCreatePage(startDate, endDate, sortField, project.getProjectId(), ++pageOffset, 20L, DateUtils.getTimezoneOffsetHours()), listState);
        }
    }

    /**
     * Called when a page fails to load: a next page's counter is given back, so the next loadMore
     * asks for the same page again.
     */
    public void undoLoadMore() {
        // After a failed reload, refreshing is true, so pageOffset stays 0 rather than dropping to
        // -1.
        if (!refreshing) {
            pageOffset--;
        }
    }
}
