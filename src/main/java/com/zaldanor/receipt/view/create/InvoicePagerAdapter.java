/*
 * Feeds a ViewPager with one ReceiptFragment per WrappedInvoice through two parallel lists, where
 * the fragment at index i is built from the invoice at index i. Every add and remove touches both
 * lists at the same positions so the indices stay aligned.
 */
package com.zaldanor.receipt.view.create;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zaldanor.receipt.model.WrappedInvoice;

import java.util.LinkedList;
import java.util.List;

public class InvoicePagerAdapter extends FragmentPagerAdapter {

    private List<WrappedInvoice> invoices = new LinkedList<>();
    private List<ReceiptFragment> fragments = new LinkedList<>();

    InvoicePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for an index outside the fragment list, such as -1 or size().
        if (position >= fragments.size() || position < 0) { return null; }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return invoices.size();
    }

    @Override
    public long getItemId(int position) {
        return fragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // When the pager refreshes, a fragment still in the list keeps its index, and a removed
        // one gets -1 and so POSITION_NONE.
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    public void addInvoice(WrappedInvoice invoice) {
        invoices.add(invoice);
        // Builds the fragment from the invoice's data in the same step, so both lists grow by one
        // together.
        fragments.add(ReceiptFragment.newInstance(invoice.data));
    }

    public void addInvoices(List<WrappedInvoice> _invoices) {
        invoices.addAll(_invoices);
        for (WrappedInvoice i : _invoices) {
            fragments.add(ReceiptFragment.newInstance(i.data));
        }
    }

    /**
     * Removes by index from both lists. pos must be within 0 to size()-1, or remove throws.
     */
    public void removeItem(int pos) {
        invoices.remove(pos);
        fragments.remove(pos);
    }

    public List<WrappedInvoice> getInvoices() { return invoices; }

    public List<ReceiptFragment> getFragments() {
        return fragments;
    }

}
