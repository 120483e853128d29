package com.zaldanor.receipt.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.TorreNix.generatedAPI.api.billing.BillCreatePage;
import com.TorreNix.generatedAPI.api.enums.SortField;
import com.TorreNix.generatedAPI.api.model.Project;
import com.zaldanor.receipt.common.util.DateUtils;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.viewmodel.base.BaseViewModel;

import java.util.Date;

/**
 * Paged bill list. The loading flag gates both load methods and is cleared only by finishLoading.
 * The caller must call finishLoading once a page is handled, or every later load is ignored.
 */
public class InvoicesViewModel extends BaseViewModel {

    private MutableLiveData<Resource<BillCreatePage>> listState;
    private Project project;
    private SortField sortField;
    private boolean hasMore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean needReload = false;
    private long pageOffset = 0;
    private Date startDate = null;
    private Date endDate = null;
    private Date createStartDate = null;
    private Date createEndDate = null;
    private String keyword;

    public InvoicesViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Resource<BillCreatePage>> getListLiveData() {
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

    /**
     * Starts true and changes only through setHasMore.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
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

    public Date getCreateStartDate() {
        return createStartDate;
    }

    public void setCreateStartDate(Date createStartDate) {
        this.createStartDate = createStartDate;
    }

    public Date getCreateEndDate() {
        return createEndDate;
    }

    public void setCreateEndDate(Date createEndDate) {
        this.createEndDate = createEndDate;
    }

    public boolean isNeedReload() {
        return needReload;
    }

    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

    /**
     * Requires setProject first, since a null project throws NullPointerException here. Resets the
     * page counter to 0 and marks refreshing.
     */
    public void loadFirstPage() {
        if (!loading) {
            refreshing = true;
            pageOffset = 0;
            loading = true;
            // Page size is fixed at 20, and the counter counts pages, not rows.
            sendRequest(new BillCreatePage(startDate, endDate, sortField, project.getProjectId(), pageOffset, 20L, DateUtils.getTimezoneOffsetHours()), listState);
        }
    }

    public void loadNextPage() {
        if (!loading) {
            refreshing = false;
            loading = true;
            // The counter increments before the request, so after loadFirstPage and two next pages
            // it is 2. Nothing here rolls it back if the request fails.
            sendRequest(new BillCreatePage(startDate, endDate, sortField, project.getProjectId(), ++pageOffset, 20L, DateUtils.getTimezoneOffsetHours()), listState);
        }
    }
}
