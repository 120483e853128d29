package com.zaldanor.receipt.view.create;

import a.b.d.d_2;

import com.TorreNix.generatedAPI.api.model.Item;

import java.util.List;

/**
 * Callback that adds each received Item to the shared list it was given.
 */
final class ItemListCollector implements d_2 {
    private final List items;

    private ItemListCollector(List items) {
        this.items = items;
    }

    static d_2 create(List items) {
        return new ItemListCollector(items);
    }

    /**
     * The cast rejects anything that is not an Item before it reaches the list.
     */
    @Override public void accept(Object item) {
        items.add((Item) item);
    }
}
