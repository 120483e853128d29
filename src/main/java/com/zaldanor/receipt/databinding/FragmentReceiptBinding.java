/*
 * Holds typed references to every view in the fragment_receipt layout that carries an id, filled
 * once in the constructor. The static viewsWithIds table gives each id a slot from 1 to 13.
 * mapBindings walks the inflated tree and places each matching view in a 14-slot array whose slot
 * 0 is the layout root, and the constructor casts each slot to its field type. Every inflate and
 * bind overload leads into the two-argument bind or DataBindingUtil.inflate, and bind refuses
 * views not tagged as this layout. Nothing is bound from data, so executeBindings only clears the
 * pending flag set by invalidateAll.
 */
package com.zaldanor.receipt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.widget.NoCacheEditText;
import com.zaldanor.receipt.common.widget.ReceiptOption;

public class FragmentReceiptBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;
    public final AppCompatImageView ivFull;
    public final AppCompatImageView ivPic;
    public final LinearLayout ll;
    public final LinearLayout llContainer;
    private final RelativeLayout rootView;
    public final ReceiptOption roConsumeType;
    public final ReceiptOption roDate;
    public final ReceiptOption roMoney;
    public final ReceiptOption roProject;
    public final ReceiptOption roTax;
    public final TextView tvDetailSwitch;
    public final NoCacheEditText tvRemarks;
    public final TextView tvType;
    public final View vTop;

    static {
        // Slot numbers here must match the indices the constructor reads: R.id.iv_full maps to 12,
        // so ivFull is cast from bindings[12].
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.v_top, 1);
        viewsWithIds.put(R.id.ro_project, 2);
        viewsWithIds.put(R.id.ro_date, 3);
        viewsWithIds.put(R.id.ro_consume_type, 4);
        viewsWithIds.put(R.id.ro_money, 5);
        viewsWithIds.put(R.id.ll, 6);
        viewsWithIds.put(R.id.ro_tax, 7);
        viewsWithIds.put(R.id.tv_remarks, 8);
        viewsWithIds.put(R.id.ll_container, 9);
        viewsWithIds.put(R.id.tv_detail_switch, 10);
        viewsWithIds.put(R.id.iv_pic, 11);
        viewsWithIds.put(R.id.iv_full, 12);
        viewsWithIds.put(R.id.tv_type, 13);
    }

    public FragmentReceiptBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // Size 14 is slot 0 plus the thirteen mapped ids; a view whose class differs from its
        // field's type would throw ClassCastException here at construction.
        Object[] bindings = mapBindings(bindingComponent, root, 14, includes, viewsWithIds);
        this.ivFull = (AppCompatImageView) bindings[12];
        this.ivPic = (AppCompatImageView) bindings[11];
        this.ll = (LinearLayout) bindings[6];
        this.llContainer = (LinearLayout) bindings[9];
        this.rootView = (RelativeLayout) bindings[0];
        // The root's tag is cleared right after the root is captured, so the layout marker is gone
        // before setRootTag stores the binding on the view.
        this.rootView.setTag(null);
        this.roConsumeType = (ReceiptOption) bindings[4];
        this.roDate = (ReceiptOption) bindings[3];
        this.roMoney = (ReceiptOption) bindings[5];
        this.roProject = (ReceiptOption) bindings[2];
        this.roTax = (ReceiptOption) bindings[7];
        this.tvDetailSwitch = (TextView) bindings[10];
        this.tvRemarks = (NoCacheEditText) bindings[8];
        this.tvType = (TextView) bindings[13];
        this.vTop = (View) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 marks a rebind as pending; requestRebind then schedules executeBindings,
            // which sets the flag back to 0.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // This binding holds no variables, so any id is accepted and the value is dropped.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public static FragmentReceiptBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentReceiptBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentReceiptBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_receipt, root, attachToRoot, bindingComponent);
    }

    public static FragmentReceiptBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentReceiptBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_receipt, null, false), bindingComponent);
    }

    public static FragmentReceiptBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentReceiptBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the exact tag string is accepted. A view from another layout, or one with no tag,
        // reaches the exception, and its message shows the tag that was found.
        if ("layout/fragment_receipt_0".equals(view.getTag())) {
            return new FragmentReceiptBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
