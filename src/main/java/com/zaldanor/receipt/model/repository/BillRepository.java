package com.zaldanor.receipt.model.repository;

import com.TorreNix.generatedAPI.api.bill.BillCreatePageRequest;
import com.TorreNix.generatedAPI.api.bill.ExportProjectPageRequest;
import com.TorreNix.generatedAPI.api.bill.SendBillByEmailRequest;
import com.TorreNix.generatedAPI.api.enums.SortField;
import com.zaldanor.receipt.common.util.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * Eagerly created singleton; every method only builds a request and hands it to getMessage.
 */
public class BillRepository extends BaseRepository
{
    private static BillRepository repository = new BillRepository();

    public static BillRepository getInstance()
    {
        return repository;
    }

    private BillRepository()
    {
    }

    /**
     * 用户发票列表分页接口
     */
    public void billCreatePage(Date beginTime, Date endTime, SortField sortField, Long startId, Long startTime, Long startInvoiceId, ConnectorListener<BillCreatePageRequest> listener)
    {
        // The device timezone offset in hours is sent along so the server can group dates in local
        // time.
        getMessage(new BillCreatePageRequest(beginTime, endTime, sortField, startId, startTime, startInvoiceId, DateUtils.getTimezoneOffsetHours()), listener);
    }

    /**
     * 发送邮件
     * sendBillByEmail
     */
    public void sendBillByEmail(List<Long> invoiceIds, String email, String subject, Boolean isReverse,
                                Boolean isImage, Boolean isPdf, Boolean isCsv, ConnectorListener<SendBillByEmailRequest> listener)
    {
        // The last request argument is always passed as null here.
        getMessage(new SendBillByEmailRequest(invoiceIds, email, subject, isReverse, isImage, isPdf, isCsv, null), listener);
    }

    /**
     * 导出
     */
    public void exportProjectPage(SortField sortField, ConnectorListener<ExportProjectPageRequest> listener)
    {
        getMessage(new ExportProjectPageRequest(sortField), listener);
    }

}
