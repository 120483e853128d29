/*
 * An RxJava Consumer that appends each item to the caller's list. Each item is cast to
 * InvoiceUpdateItem, so another type throws ClassCastException.
 */
package com.zaldanor.receipt.view.create;

import io.reactivex.functions.Consumer;

import com.TorreNix.generatedAPI.model.InvoiceUpdateItem;

import java.util.List;

final class ItemListCollector implements Consumer {
    private final List items;

    private ItemListCollector(List items) {
        this.items = items;
    }

    static Consumer create(List items) {
        return new ItemListCollector(items);
    }

    @Override public void accept(Object item) {
        items.add((InvoiceUpdateItem) item);
    }
}
