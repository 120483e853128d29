/*
 * Wraps an invoice with the id of the invoice it repeats and two flags that record whether the
 * repeat and illegal tips were shown. Instances come only from newInstance, since the constructor
 * is private, and both flags start false.
 */
package com.zaldanor.receipt.model;

import com.TorreNix.generatedAPI.model.Invoice;

public class WrappedInvoice {
    /**
     * Id of the invoice this one repeats; 0 when not a repeat.
     */
    public Long repeatInvoiceId;
    public Invoice data;
    public boolean repeatTipsShowed;
    public boolean illegalTipsShowed;


    private WrappedInvoice(Long repeatInvoiceId, Invoice data) {
        repeatTipsShowed = false;
        illegalTipsShowed = false;
        this.repeatInvoiceId = repeatInvoiceId;
        this.data = data;
    }

    public static WrappedInvoice newInstance(Long repeatInvoiceId, Invoice data) {
        return new WrappedInvoice(repeatInvoiceId, data);
    }

    @Override
    public String toString() {
        // illegalTipsShowed is not part of this text.
        return "WrappedInvoice{" +
                "repeatInvoiceId=" + repeatInvoiceId +
                ", data=" + data +
                ", repeatTipsShowed=" + repeatTipsShowed +
                '}';
    }
}
