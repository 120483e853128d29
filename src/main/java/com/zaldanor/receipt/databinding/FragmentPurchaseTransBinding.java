/*
 * Binds the purchase transition layout, whose only mapped view is the root. No views are looked up
 * by ID. The constructor stores the root, registers the binding on it and requests a rebind. The
 * dirtyFlags field is shared by invalidateAll, executeBindings and hasPendingBindings under the
 * instance lock.
 */
package com.zaldanor.receipt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldanor.receipt.R;

public class FragmentPurchaseTransBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    private long dirtyFlags = -1L;
    @NonNull
    private final View rootLayout;

    public FragmentPurchaseTransBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 1 holds only the root, at index 0.
        Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
        this.dirtyFlags = -1L;
        // The root is kept as a plain View, so the layout may use any view class at its top.
        this.rootLayout = (View) bindings[0];
        // Removes the root marker tag that bind checked.
        this.rootLayout.setTag((Object) null);
        this.setRootTag(root);
        // Schedules a first pass even though no expressions exist, which sets hasPendingBindings
        // to true until it runs.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * No variables exist, so every id is accepted and reported as set.
     */
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the pending flag. No view is updated.
     */
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentPurchaseTransBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPurchaseTransBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentPurchaseTransBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_purchase_trans, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentPurchaseTransBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPurchaseTransBinding inflate(LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the view is unattached when bind checks its tag.
        return bind(inflater.inflate(R.layout.fragment_purchase_trans, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static FragmentPurchaseTransBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPurchaseTransBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's root marker, including a view with no tag, ends
        // in a RuntimeException.
        if (!"layout/fragment_purchase_trans_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentPurchaseTransBinding(bindingComponent, view);
        }
    }
}
