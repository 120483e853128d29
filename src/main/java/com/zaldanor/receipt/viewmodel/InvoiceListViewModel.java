/*
 * Exposes three invoice operations to a screen: deleting invoices, loading a page of them and
 * moving them into a project. Each operation reports through its own LiveData of Resource, created
 * lazily by its getter. Every repository callback checks that field for null before setting it, so
 * a result is published only if the screen fetched the getter before the request completed.
 * Success and error go to the same LiveData, and observers tell them apart from the Resource
 * itself. Requests run through the singleton ReceiptRepository and ProjectRepository.
 */
package com.zaldanor.receipt.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.TorreNix.generatedAPI.enums.SortDirection;
import com.TorreNix.generatedAPI.enums.SortField;
import com.TorreNix.generatedAPI.invoice.DeleteInvoicesRequest;
import com.TorreNix.generatedAPI.invoice.GetInvoiceListRequest;
import com.TorreNix.generatedAPI.api.project.MoveInvoicesToProject;
import com.zaldanor.receipt.common.util.ProjectHolder;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.model.repository.BaseRepository;
import com.zaldanor.receipt.model.repository.ProjectRepository;
import com.zaldanor.receipt.model.repository.ReceiptRepository;

import java.util.Date;
import java.util.List;

public class InvoiceListViewModel extends ViewModel {

    /**
     * Null until getDeleteResult runs; deleteInvoices writes both outcomes here.
     */
    private MutableLiveData<Resource<DeleteInvoicesRequest>> deleteState;
    private MutableLiveData<Resource<GetInvoiceListRequest>> indexState;
    private MutableLiveData<Resource<MoveInvoicesToProject>> moveState;

    /**
     * Returns the same instance on every call, so observers attached before and after a delete
     * share one stream.
     */
    public MutableLiveData<Resource<DeleteInvoicesRequest>> getDeleteResult() {
        if (deleteState == null) {
            deleteState = new MutableLiveData<>();
        }
        return deleteState;
    }

    public MutableLiveData<Resource<MoveInvoicesToProject>> getMoveResult() {
        if (moveState == null) {
            moveState = new MutableLiveData<>();
        }
        return moveState;
    }

    public MutableLiveData<Resource<GetInvoiceListRequest>> getInvoiceListResource() {
        if (indexState == null) {
            indexState = new MutableLiveData<>();
        }
        return indexState;
    }

    /**
     * invoiceIds is read again inside the callback after the request returns, so the caller should
     * not change the list while the delete is in flight.
     */
    public void deleteInvoices(List<Long> invoiceIds) {
        ReceiptRepository.getInstance().delete(invoiceIds,
                new BaseRepository.ConnectorListener<DeleteInvoicesRequest>() {
                    @Override
                    public void onNext(Resource<DeleteInvoicesRequest> resource) {
                        if (deleteState != null) {
                            // Drop the cached current project when its id matches the first deleted id
                            if (!invoiceIds.isEmpty()) {
                                if (ProjectHolder.getProject() != null
                                        && ProjectHolder.getProject().getProjectId().equals(invoiceIds.get(0))) {
                                    // The cache is cleared before deleteState is set, so an
                                    // observer reacting to the result already sees ProjectHolder
                                    // without the project.
                                    ProjectHolder.setProject(null);
                                }
                            }
                            // All of this sits inside the null check, so when deleteState was
                            // never created the cache clearing above is skipped as well.
                            deleteState.setValue(resource);
                        }
                    }

                    @Override
                    public void onError(Resource<DeleteInvoicesRequest> resource) {
                        if (deleteState != null) {
                            deleteState.setValue(resource);
                        }
                    }
                });
    }

    /**
     * A loading Resource is posted before the request so the screen can show progress. It is
     * skipped if getInvoiceListResource was never called. All six arguments pass through unchanged.
     */
    public void loadInvoices(Date startDate, SortField sortField, SortDirection sortDirection, Long pageIndex, Long pageCount, Long projectId) {
        if (indexState != null) {
            indexState.setValue(Resource.loading(null));
        }
        // The loading state and the result share indexState; if a second call starts while one is
        // running, loading is posted again and both results land there in the order their
        // callbacks run.
        ReceiptRepository.getInstance().getIndexList(startDate, sortField, sortDirection, pageIndex, pageCount, projectId,
                new BaseRepository.ConnectorListener<GetInvoiceListRequest>() {
                    @Override
                    public void onNext(Resource<GetInvoiceListRequest> resource) {
                        if (indexState != null) {
                            indexState.setValue(resource);
                        }
                    }

                    @Override
                    public void onError(Resource<GetInvoiceListRequest> resource) {
                        if (indexState != null) {
                            indexState.setValue(resource);
                        }
                    }
                });
    }

    /**
     * Unlike loadInvoices, no loading state is posted first. The first value observers get is the
     * outcome.
     */
    public void moveInvoices(List<Long> invoiceIds, Long projectId) {
        // The id list and the target project id go to ProjectRepository.moveProject unchanged, and
        // success and error share moveState.
        ProjectRepository.getInstance().moveProject(invoiceIds, projectId,
                new BaseRepository.ConnectorListener<MoveInvoicesToProject>() {
                    @Override
                    public void onNext(Resource<MoveInvoicesToProject> resource) {
                        if (moveState != null) {
                            moveState.setValue(resource);
                        }
                    }

                    @Override
                    public void onError(Resource<MoveInvoicesToProject> resource) {
                        if (moveState != null) {
                            moveState.setValue(resource);
                        }
                    }
                });
    }

}
