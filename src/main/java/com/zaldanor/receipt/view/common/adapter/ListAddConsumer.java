/*
 * RxJava Consumer that casts each accepted value to InvoiceAdapter.ListItem and appends it to the
 * given list; buildItems collects its rows this way.
 */
package com.zaldanor.receipt.view.common.adapter;

import io.reactivex.functions.Consumer;

import java.util.List;

final class ListAddConsumer implements Consumer {
    private final List list;

    private ListAddConsumer(List list) {
        this.list = list;
    }

    static Consumer forList(List list) {
        return new ListAddConsumer(list);
    }

    @Override
    public void accept(Object object) {
        list.add((InvoiceAdapter.ListItem) object);
    }
}
