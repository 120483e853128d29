/*
 * Static factories that build Invoice objects for new entries and copies, and turn an invoice into
 * an InvoiceUpdateItem request. New invoices take their currency from the stored user config. An
 * update item takes its project from the invoice when that project qualifies, and otherwise from
 * the project held by ProjectHolder. No state is kept between calls.
 */
package com.zaldanor.receipt.model;

import com.TorreNix.generatedAPI.model.Invoice;
import com.TorreNix.generatedAPI.model.InvoiceUpdateItem;
import com.TorreNix.generatedAPI.model.ItemEntry;
import com.TorreNix.generatedAPI.model.Project;
import com.TorreNix.generatedAPI.model.UserCategory;
import com.TorreNix.generatedAPI.model.UserConfig;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.receipt.common.util.ProjectHolder;
import com.zaldanor.receipt.common.util.VipUtils;

import java.util.Date;

public class ModelFactory {

    public static Attachment getAttachment() {
        return new Attachment();
    }

    /**
     * New invoices get a blank remark, today's date, zero total, and id 0 for category and image.
     */
    public static Invoice getInvoice() {
        return prepareBasicModel();
    }

    public static Invoice getInvoice(Project project) {
        Invoice invoice = prepareBasicModel();
        invoice.setProject(project);
        return invoice;
    }

    private static Invoice prepareBasicModel() {
        // The user config may be null; the invoice's currency is then left null.
        UserConfig userConfig = AppSettings.getUserConfig();
        Invoice invoice = new Invoice();
        // new Date() records the current moment, time of day included.
        invoice.setDate(new Date());
        invoice.setTotal(0.0);
        UserCategory userCategory = new UserCategory();
        userCategory.setId(0L);
        invoice.setUserCategory(userCategory);
        // The image is a placeholder ItemEntry whose only set field is id 0.
        invoice.setImage(getDefaultItemEntity());
        invoice.setCurrency(userConfig != null ? userConfig.getDefaultCurrency() : null);
        //设置备注
        invoice.setRemarks("");
        return invoice;
    }

    private static ItemEntry getDefaultItemEntity() {
        ItemEntry itemEntity = new ItemEntry();
        itemEntity.setId(0L);
        return itemEntity;
    }

    public static InvoiceUpdateItem getInvoiceUpdateItem(Invoice invoice) {
        InvoiceUpdateItem item = new InvoiceUpdateItem();
        item.setId(invoice.getInvoiceId());
        item.setTotal(invoice.getTotal());
        item.setDate(invoice.getDate());
        // A missing image is sent as id 0.
        item.setItemEntryId(invoice.getImage() == null ? 0L : invoice.getImage().getId());
        item.setStoreName(invoice.getStoreName());
        // Needs a user category with a non-null id, and the long id is narrowed to int; invoices
        // from prepareBasicModel carry id 0.
        item.setConsumeType(invoice.getUserCategory().getId().intValue());
        Project current = ProjectHolder.getProject();
        long projectId = 0;
        // The invoice's own project is used only if it is not archived and either has no group or
        // the user is a team enterprise. Otherwise the currently held project is used, and 0 if
        // there is none. For example, an archived project while project 7 is current yields 7.
        if (invoice.getProject() != null && invoice.getProject().getArchive() != true && (invoice.getProject().getGroupId() == null || VipUtils.isTeamEnterprise(AppSettings.getUser()))) {
            projectId = invoice.getProject().getProjectId();
        } else if (current != null) {
            projectId = current.getProjectId();
        }
        item.setProjectId(projectId);
        // A null remark is sent as an empty string, so the request always carries a string.
        item.setRemarks(invoice.getRemarks() == null ? "" : invoice.getRemarks());
        // A missing currency is left out of the request.
        item.setCurrencyId(invoice.getCurrency() == null ? null : invoice.getCurrency().getCurrencyId());
        // The tax and invoice detail objects are passed by reference, not copied.
        item.setTax(invoice.getTax());
        item.setInvoiceDetails(invoice.getInvoiceDetails());
        return item;
    }


    /**
     * Builds a fresh invoice from the fields of data; image, project, user category, currency and
     * list objects are shared, not copied.
     */
    public static Invoice getInvoice(Invoice data) {
        Invoice invoice = new Invoice();
        invoice.setInvoiceId(data.getInvoiceId());
        invoice.setTotal(data.getTotal());
        invoice.setDate(data.getDate());
        invoice.setImage(data.getImage());
        invoice.setCreatedAt(data.getCreatedAt());
        invoice.setRegions(data.getRegions());
        invoice.setStoreName(data.getStoreName());
        invoice.setProject(data.getProject());
        invoice.setUserCategory(data.getUserCategory());
        invoice.setRemarks(data.getRemarks());
        invoice.setIsExported(data.getIsExported());
        invoice.setCurrency(data.getCurrency());
        invoice.setExportType(data.getExportType());
        invoice.setInvoiceDetails(data.getInvoiceDetails());
        invoice.setTax(data.getTax());
        return invoice;
    }

}
