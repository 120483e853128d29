/*
 * Pages invoices for the receipt viewer in two directions from one shared LoadingStatus.
 * loadNextPage and loadPreviousPage raise that direction's index and then call loadPage. loadPage
 * records the direction as the query type and asks ReceiptRepository for PAGE_COUNT invoices,
 * filtered by the status's date, sort field and optional project. The reply decides whether that
 * direction has more pages and is posted to the live data keyed by GetInvoiceListRequest, while an
 * error rolls the index back. setLoadingStatus must run before any load or getQueryType, because
 * pageState starts null.
 */
package com.zaldanor.receipt.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;

import com.TorreNix.generatedAPI.enums.SortDirection;
import com.TorreNix.generatedAPI.invoice.DeleteInvoicesRequest;
import com.TorreNix.generatedAPI.invoice.GetInvoiceListRequest;
import com.zaldanor.receipt.model.LoadingStatus;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.model.repository.BaseRepository;
import com.zaldanor.receipt.model.repository.ReceiptRepository;
import com.zaldanor.receipt.viewmodel.base.BaseViewModel;

/**
 * Receipt viewer paging on from where the invoice list stopped. The LoadingStatus handed over by
 * the list holds the query and one page index per direction: the next page (at the end of the
 * pager) is the next Up page, the previous page (at its start) the next Down page.
 */
public class ReceiptViewerViewModel extends BaseViewModel {

    /**
     * Page size sent with every request, and also the threshold that decides whether another page
     * exists in that direction.
     */
    private static final long PAGE_COUNT = 20L;

    private LoadingStatus pageState;
    /**
     * Both flags start true and turn false only after a short page in their direction. Nothing
     * here resets them and the load methods do not read them, so callers check them before paging.
     */
    private boolean hasNextPage = true;
    private boolean hasPreviousPage = true;

    public ReceiptViewerViewModel(Application application) {
        super(application);
    }

    public void setLoadingStatus(LoadingStatus loadingStatus) {
        this.pageState = loadingStatus;
    }

    public LoadingStatus getPageState() {
        return pageState;
    }

    /**
     * The direction of the last page asked for.
     */
    public SortDirection getQueryType() {
        return pageState.getQueryType();
    }

    public boolean hasNextPage() {
        return hasNextPage;
    }

    public boolean hasPreviousPage() {
        return hasPreviousPage;
    }

    public LiveData<Resource<GetInvoiceListRequest>> getInvoiceListResource() {
        return getLiveData(GetInvoiceListRequest.class);
    }

    public LiveData<Resource<DeleteInvoicesRequest>> getDeleteResource() {
        return getLiveData(DeleteInvoicesRequest.class);
    }

    public void loadNextPage() {
        // The index is raised before the request so that the new page is the one fetched. For
        // example, an Up index of 2 becomes 3, page 3 is asked for, and onError sets it back to 2.
        pageState.setUpPageIndex(pageState.getUpPageIndex() + 1);
        loadPage(SortDirection.Up, pageState.getUpPageIndex());
    }

    public void loadPreviousPage() {
        pageState.setDownPageIndex(pageState.getDownPageIndex() + 1);
        loadPage(SortDirection.Down, pageState.getDownPageIndex());
    }

    /**
     * A page shorter than PAGE_COUNT is the last one in its direction, so no further page is asked
     * for that way.
     */
    private void loadPage(SortDirection queryType, long pageIndex) {
        pageState.setQueryType(queryType);
        // A null project sends no project id, so the list is not filtered by project.
        ReceiptRepository.getInstance().getIndexList(pageState.getDate(), pageState.getSortField(), queryType,
                pageIndex, PAGE_COUNT, pageState.getProject() == null ? null : pageState.getProject().getProjectId(),
                new BaseRepository.ConnectorListener<GetInvoiceListRequest>() {
                    @Override
                    public void onNext(Resource<GetInvoiceListRequest> response) {
                        // A full page means there may be more: 20 items keep the flag true and 19
                        // turn it false. A last page that is exactly full leaves the flag true, so
                        // one more request returns an empty page and clears the flag then.
                        boolean more = response.data.getInvoiceList().size() >= PAGE_COUNT;
                        if (queryType == SortDirection.Up) {
                            hasNextPage = more;
                        } else {
                            hasPreviousPage = more;
                        }
                        getLiveData(GetInvoiceListRequest.class).setValue(response);
                    }

                    @Override
                    public void onError(Resource<GetInvoiceListRequest> response) {
                        if (queryType == SortDirection.Up) {
                            // pageIndex is the value captured when this request was sent, so this
                            // restores the index the call started from and a retry asks for the
                            // same page again.
                            pageState.setUpPageIndex(pageIndex - 1);
                        } else {
                            pageState.setDownPageIndex(pageIndex - 1);
                        }
                        getLiveData(GetInvoiceListRequest.class).setValue(response);
                    }
                });
    }

    public void deleteInvoice(Long invoiceId) {
        ReceiptRepository.getInstance().delete(invoiceId, new BaseRepository.SimpleConnectorListener<>(getLiveData(DeleteInvoicesRequest.class)));
    }
}
