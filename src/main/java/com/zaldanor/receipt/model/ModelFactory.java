package com.zaldanor.receipt.model;

import com.TorreNix.generatedAPI.common.model.Invoice;
import com.TorreNix.generatedAPI.common.model.InvoiceUpdateItem;
import com.TorreNix.generatedAPI.common.model.ItemEntity;
import com.TorreNix.generatedAPI.common.model.Project;
import com.TorreNix.generatedAPI.common.model.UserCategory;
import com.TorreNix.generatedAPI.common.model.UserConfig;
import com.zaldanor.commons.account.AccountStore;
import com.zaldanor.receipt.common.util.AccountUtil;
import com.zaldanor.receipt.common.util.ProjectUtil;

import java.util.Date;

public class ModelFactory {

    public static Attachment getAttachment() {
        return new Attachment();
    }

    /**
     * New invoices get blank number and remark, today's date, zero amount and discount, and id 0
     * for category and item.
     */
    public static Invoice getInvoice() {
        return prepareBasicModel();
    }

    public static Invoice getInvoice(Project project) {
        Invoice invoice = prepareBasicModel();
        invoice.setProject(project);
        return invoice;
    }

    /**
     * Currency stays null when no user config is loaded.
     */
    private static Invoice prepareBasicModel() {
        UserConfig userConfig = AccountStore.getUserConfig();
        Invoice invoice = new Invoice();
        invoice.setNumber("");
        invoice.setDate(new Date());
        invoice.setAmount(0.0);
        UserCategory userCategory = new UserCategory();
        // Id 0 stands for a category with no real pick yet.
        userCategory.setId(0L);
        invoice.setCategory(userCategory);
        // Paid is left null, not false, so it stays unset until chosen.
        invoice.setPaid(null);
        invoice.setItemEntity(getDefaultItemEntity());
        invoice.setCurrency(userConfig != null ? userConfig.getDefaultCurrency() : null);
        //设置备注
        invoice.setRemark("");
        //卡券折扣
        invoice.setDiscount(0.0);
        return invoice;
    }

    private static ItemEntity getDefaultItemEntity() {
        ItemEntity itemEntity = new ItemEntity();
        itemEntity.setId(0L);
        return itemEntity;
    }

    public static InvoiceUpdateItem getInvoiceUpdateItem(Invoice invoice) {
        InvoiceUpdateItem item = new InvoiceUpdateItem();
        item.setId(invoice.getId());
        item.setAmount(invoice.getAmount());
        item.setDate(invoice.getDate());
        // A missing contact is sent as id 0.
        item.setContactId(invoice.getContact() == null ? 0L : invoice.getContact().getId());
        item.setNumber(invoice.getNumber());
        // Throws if the invoice has no category or its id is null.
        item.setCategoryId(invoice.getCategory().getId().intValue());
        Project current = ProjectUtil.getProject();
        long projectId = 0;
        // The invoice's own project is kept only if it is not archived and either has no group or
        // the user is on a team enterprise account; otherwise the current project is used, else 0.
        if (invoice.getProject() != null && invoice.getProject().getArchive() != true && (invoice.getProject().getGroupId() == null || AccountUtil.isTeamEnterprise(AccountStore.getUserInfo()))) {
            projectId = invoice.getProject().getProjectId();
        } else if (current != null) {
            projectId = current.getProjectId();
        }
        item.setProjectId(projectId);
        item.setPaid(invoice.isPaid());
        // Throws if the user category is null.
        item.setUserCategoryId(invoice.getUserCategory().getId());
        item.setDescription(invoice.getDescription() == null ? "" : invoice.getDescription());
        //卡券折扣
        item.setDiscount(invoice.getDiscount());
        return item;
    }


    /**
     * Builds a fresh invoice from selected fields of data; contact, category, project and user
     * category objects are shared, not copied.
     */
    public static Invoice getInvoice(Invoice data) {
        Invoice invoice = new Invoice();
        invoice.setId(data.getId());
        invoice.setAmount(data.getAmount());
        invoice.setDate(data.getDate());
        invoice.setContact(data.getContact());
        invoice.setCategory(data.getCategory());
        invoice.setNumber(data.getNumber());
        invoice.setProject(data.getProject());
        invoice.setReviewed(data.isReviewed());
        // This overwrites the amount set above, so the copy carries the amount with tax.
        invoice.setAmount(data.getAmountWithTax());
        invoice.setUserCategory(data.getUserCategory());
        invoice.setPaid(data.isPaid());
        invoice.setDescription(data.getDescription());
        invoice.setRemark(data.getRemark());
        invoice.setDiscount(data.getDiscount());
        return invoice;
    }

}
