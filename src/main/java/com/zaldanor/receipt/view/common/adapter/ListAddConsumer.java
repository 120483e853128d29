package com.zaldanor.receipt.view.common.adapter;

import a.b.d.d_2;

import java.util.List;

/**
 * Subscriber that appends each received value to the list; values must be ListItems or the cast
 * fails.
 */
final class ListAddConsumer implements d_2 {
    private final List list;

    private ListAddConsumer(List list) {
        this.list = list;
    }

    static d_2 forList(List list) {
        return new ListAddConsumer(list);
    }

    @Override
    public void accept(Object object) {
        list.add((InvoiceAdapter.ListItem) object);
    }
}
