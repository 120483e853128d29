package com.zaldanor.receipt.model.invoice;

import a.b.d.d_2;
import a.b.d.e_2;
import a.b.g_2;

import com.TorreNix.generatedAPI.api.model.SimpleInvoice;

import java.util.LinkedList;
import java.util.List;

/**
 * Pairs an invoice with a mutable selection flag; the flag starts false.
 */
public class SelectableInvoice
{
    public final SimpleInvoice simpleInvoice;
    private boolean selected;

    public SelectableInvoice(SimpleInvoice invoice)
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

    /**
     * Wraps each invoice in list order into a new LinkedList; an empty input gives an empty list.
     */
    public static List<SelectableInvoice> wrap(List<SimpleInvoice> list)
    {
        List<SelectableInvoice> result = new LinkedList<>();
        g_2.p(list)
                .b((e_2<SimpleInvoice, SelectableInvoice>) SelectableInvoice::new)
                .b((d_2<SelectableInvoice>) result::add);
        return result;
    }
}
