/*
 * Singleton for invoice requests: listing invoices and totals, recognizing a file as a new
 * invoice, saving, updating, deleting and clearing unsaved invoices, plus creating a project. Each
 * method turns its arguments into one request object and passes it with the listener to
 * getMessage; update alone takes a request the caller has already built.
 */
package com.zaldanor.receipt.model.repository;

import com.TorreNix.generatedAPI.enums.SortDirection;
import com.TorreNix.generatedAPI.enums.SortField;
import com.TorreNix.generatedAPI.enums.TicketType;
import com.TorreNix.generatedAPI.enums.TriState;
import com.TorreNix.generatedAPI.invoice.ClearUnsavedInvoicesRequest;
import com.TorreNix.generatedAPI.invoice.DeleteInvoicesRequest;
import com.TorreNix.generatedAPI.invoice.GetInvoiceListRequest;
import com.TorreNix.generatedAPI.invoice.GetTotalAmountRequest;
import com.TorreNix.generatedAPI.invoice.RecognizedInvoiceNewRequest;
import com.TorreNix.generatedAPI.invoice.SaveInvoiceListRequest;
import com.TorreNix.generatedAPI.invoice.UpdateAllInvoiceInfoRequest;
import com.TorreNix.generatedAPI.invoice.UpdateOrCreateInvoice;
import com.TorreNix.generatedAPI.model.InvoiceUpdateItem;
import com.TorreNix.generatedAPI.api.project.CreateProject;
import com.zaldanor.receipt.common.util.DateUtils;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ReceiptRepository extends BaseRepository
{

    private static ReceiptRepository repository;

    public static ReceiptRepository getInstance()
    {
        if (repository == null)
        {
            // Checked again inside the lock, so two threads that both pass the first check still
            // create just one instance.
            synchronized (ReceiptRepository.class)
            {
                if (repository == null)
                {
                    repository = new ReceiptRepository();
                }
            }
        }
        return repository;
    }

    private ReceiptRepository()
    {
    }

    public void clearUnsavedInvoices(ConnectorListener<ClearUnsavedInvoicesRequest> listener)
    {
        getMessage(new ClearUnsavedInvoicesRequest(), listener);
    }

    public void delete(Long invoiceId, ConnectorListener<DeleteInvoicesRequest> listener)
    {
        // Wraps the single id in Collections.singletonList, so one invoice uses the same delete
        // request as the list overload.
        getMessage(new DeleteInvoicesRequest(Collections.singletonList(invoiceId)), listener);
    }

    public void delete(List<Long> invoiceIds, ConnectorListener<DeleteInvoicesRequest> listener)
    {
        getMessage(new DeleteInvoicesRequest(invoiceIds), listener);
    }

    public void createProject(String projectName, ConnectorListener<CreateProject> listener)
    {
        // Sends the same CreateProject request as ProjectRepository.createProject.
        getMessage(new CreateProject(projectName), listener);
    }

    public void getIndexList(Date startMonth, SortField sortField, SortDirection sortDirection, Long pageIndex,
                             Long pageCount, Long projectId, ConnectorListener<GetInvoiceListRequest> listener)
    {
        // Adds the device timezone offset in hours from DateUtils and leaves the three trailing
        // request fields null; the paging values pass through unchanged.
        getMessage(new GetInvoiceListRequest(startMonth, sortField, sortDirection, pageIndex,
                pageCount, projectId, DateUtils.getTimezoneOffsetHours(),
                null, null, null), listener);
    }

    public void getTotalAmount(Date month, SortField sortField, Long projectId, ConnectorListener<GetTotalAmountRequest> listener)
    {
        // Also carries the timezone offset, so totals are requested with the same offset as the
        // list above.
        getMessage(new GetTotalAmountRequest(month, sortField, projectId, DateUtils.getTimezoneOffsetHours()), listener);
    }

    public void recognizeNew(File file, TicketType ticketType, TriState fromEmail, ConnectorListener<RecognizedInvoiceNewRequest> listener)
    {
        // A null ticket type is replaced by TicketType.None before the request is built, so the
        // request never receives null for it.
        if (ticketType == null) ticketType = TicketType.None;
        getMessage(new RecognizedInvoiceNewRequest(file, ticketType, fromEmail), listener);

    }

    public void save(List<Long> invoiceIds, ConnectorListener<SaveInvoiceListRequest> listener)
    {
        getMessage(new SaveInvoiceListRequest(invoiceIds), listener);
    }

    public void update(UpdateOrCreateInvoice request, ConnectorListener<UpdateOrCreateInvoice> listener)
    {
        // The caller builds the request, so this only dispatches it.
        getMessage(request, listener);
    }

    public void updateAll(List<InvoiceUpdateItem> invoices, ConnectorListener<UpdateAllInvoiceInfoRequest> listener)
    {
        getMessage(new UpdateAllInvoiceInfoRequest(invoices), listener);

    }
}
