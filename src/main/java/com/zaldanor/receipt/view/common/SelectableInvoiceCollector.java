/*
 * Wraps a raw list in an RxJava Consumer whose accept adds each received element to that list
 * after casting it to a project list item.
 */
package com.zaldanor.receipt.view.common;

import io.reactivex.functions.Consumer;

import com.zaldanor.receipt.view.common.adapter.ProjectListAdapter;

import java.util.List;

final class SelectableInvoiceCollector implements Consumer {
    private final List items;

    private SelectableInvoiceCollector(List items) {
        this.items = items;
    }

    static Consumer create(List items) {
        return new SelectableInvoiceCollector(items);
    }

    /**
     * An argument that is not a ProjectItem throws ClassCastException before anything is added.
     */
    @Override
    public void accept(Object selectableInvoice) {
        //noinspection unchecked
        items.add((ProjectListAdapter.ProjectItem) selectableInvoice);
    }
}
