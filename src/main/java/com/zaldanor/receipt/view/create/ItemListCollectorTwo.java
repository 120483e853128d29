/*
 * Like ItemListCollector, it appends each received item to the list passed to create. An item that
 * is not an InvoiceUpdateItem throws before anything is added.
 */
package com.zaldanor.receipt.view.create;

import io.reactivex.functions.Consumer;

import com.TorreNix.generatedAPI.model.InvoiceUpdateItem;

import java.util.List;

final class ItemListCollectorTwo implements Consumer {
    private final List items;

    private ItemListCollectorTwo(List items) {
        this.items = items;
    }

    static Consumer create(List items) {
        return new ItemListCollectorTwo(items);
    }

    @Override public void accept(Object item) {
        items.add((InvoiceUpdateItem) item);
    }
}
