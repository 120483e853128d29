/*
 * Singleton entry point for billing requests: each method builds the matching request object and
 * sends it through getMessage, reporting to the caller's listener.
 */
package com.zaldanor.receipt.model.repository;

import com.TorreNix.generatedAPI.api.billing.BillCreatePage;
import com.TorreNix.generatedAPI.api.billing.ExportProjectPage;
import com.TorreNix.generatedAPI.api.billing.SendBillByMail;
import com.TorreNix.generatedAPI.enums.SortField;
import com.zaldanor.receipt.common.util.DateUtils;

import java.util.Date;
import java.util.List;

public class BillRepository extends BaseRepository
{
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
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
    public void billCreatePage(Date beginTime, Date endTime, SortField sortField, Long startId, Long startTime, Long startInvoiceId, ConnectorListener<BillCreatePage> listener)
    {
        // The request also carries the device's timezone offset in hours from DateUtils; the start
        // values pass through unchanged, nulls included.
        getMessage(new BillCreatePage(beginTime, endTime, sortField, startId, startTime, startInvoiceId, DateUtils.getTimezoneOffsetHours()), listener);
    }

    /**
     * 发送邮件
     * sendBillByEmail
     */
    public void sendBillByEmail(List<Long> invoiceIds, String email, String subject, Boolean isReverse,
                                Boolean isImage, Boolean isPdf, Boolean isCsv, ConnectorListener<SendBillByMail> listener)
    {
        // The last request argument is always null; the format flags are forwarded as given.
        getMessage(new SendBillByMail(invoiceIds, email, subject, isReverse, isImage, isPdf, isCsv, null), listener);
    }

    /**
     * 导出
     */
    public void exportProjectPage(SortField sortField, ConnectorListener<ExportProjectPage> listener)
    {
        getMessage(new ExportProjectPage(sortField), listener);
    }

}
