package com.zaldanor.receipt.view.create;

import a.b.d.d_2;

import com.TorreNix.generatedAPI.api.model.Item;

import java.util.List;

/**
 * Behaves the same as ItemListCollector: it adds each Item to the given list.
 */
final class ItemListCollectorTwo implements d_2 {
    private final List items;

    private ItemListCollectorTwo(List items) {
        this.items = items;
    }

    static d_2 create(List items) {
        return new ItemListCollectorTwo(items);
    }

    /**
     * The cast rejects anything that is not an Item before it reaches the list.
     */
    @Override public void accept(Object item) {
        items.add((Item) item);
    }
}
