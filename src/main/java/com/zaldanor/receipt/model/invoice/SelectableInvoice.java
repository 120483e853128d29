/*
 * Pairs an invoice with a mutable selected flag for list selection.
 */
package com.zaldanor.receipt.model.invoice;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.TorreNix.generatedAPI.model.Invoice;

import java.util.LinkedList;
import java.util.List;

public class SelectableInvoice
{
    public final Invoice simpleInvoice;
    /**
     * Starts false, so every freshly wrapped invoice is unselected.
     */
    private boolean selected;

    public SelectableInvoice(Invoice invoice)
    {
        simpleInvoice = invoice;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public static List<SelectableInvoice> wrap(List<Invoice> list)
    {
        List<SelectableInvoice> result = new LinkedList<>();
        // fromIterable with no scheduler emits synchronously on the calling thread, so result is
        // fully filled, in input order, before the return; an empty input gives an empty list.
        Observable.fromIterable(list)
                .map((Function<Invoice, SelectableInvoice>) SelectableInvoice::new)
                .subscribe((Consumer<SelectableInvoice>) result::add);
        return result;
    }
}
