package com.zaldanor.receipt.view.common;

import a.b.d.d_2;

import com.zaldanor.receipt.view.common.adapter.ProjectListAdapter;

import java.util.List;

/**
 * Collects each accepted element into the given list, casting it to ProjectItem before adding it.
 */
final class SelectableInvoiceCollector implements d_2 {
    private final List items;

    private SelectableInvoiceCollector(List items) {
        this.items = items;
    }

    static d_2 create(List items) {
        return new SelectableInvoiceCollector(items);
    }

    @Override
    public void accept(Object selectableInvoice) {
        //noinspection unchecked
        items.add((ProjectListAdapter.ProjectItem) selectableInvoice);
    }
}
