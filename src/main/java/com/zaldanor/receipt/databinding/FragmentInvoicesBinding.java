/*
 * Wraps the fragment_invoices view tree and gives the fragment direct fields for fifteen views:
 * image buttons, text views, rows, two frames, two plain views and a list. No variables are
 * declared, so nothing is written into these views by the binding. The single dirty bit only
 * tracks whether the first pass has run. Construction goes through the static inflate or bind
 * methods, which require this layout's root tag.
 */
package com.zaldanor.receipt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldanor.receipt.R;

/**
 * Binding for the fragment_invoices layout. The root sits at slot 0 and is found by its tag
 * "layout/fragment_invoices_0".
 */
public class FragmentInvoicesBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot in the bindings array.
        sViewsWithIds = new SparseIntArray();
        // Fifteen views found by id fill slots 1 to 15. Slot 0 is the root, found by its tag.
        sViewsWithIds.put(R.id.iv_left, 1);
        sViewsWithIds.put(R.id.tv_project_name, 2);
        sViewsWithIds.put(R.id.ll_all, 3);
        sViewsWithIds.put(R.id.iv_all, 4);
        sViewsWithIds.put(R.id.ll_start, 5);
        sViewsWithIds.put(R.id.tv_start, 6);
        sViewsWithIds.put(R.id.ll_end, 7);
        sViewsWithIds.put(R.id.tv_end, 8);
        sViewsWithIds.put(R.id.fl1, 9);
        sViewsWithIds.put(R.id.tv1, 10);
        sViewsWithIds.put(R.id.v1, 11);
        sViewsWithIds.put(R.id.fl2, 12);
        sViewsWithIds.put(R.id.tv2, 13);
        sViewsWithIds.put(R.id.v2, 14);
        sViewsWithIds.put(R.id.rv, 15);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final FrameLayout fl1;
    @NonNull
    public final FrameLayout fl2;
    @NonNull
    public final AppCompatImageView ivAll;
    @NonNull
    public final AppCompatImageView ivLeft;
    @NonNull
    public final LinearLayout llAll;
    @NonNull
    public final LinearLayout llEnd;
    @NonNull
    public final LinearLayout llStart;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tv2;
    @NonNull
    public final TextView tvEnd;
    @NonNull
    public final TextView tvProjectName;
    @NonNull
    public final TextView tvStart;
    @NonNull
    public final View v1;
    @NonNull
    public final View v2;

    public FragmentInvoicesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // A local field count of 0 means no observable objects are watched.
        super(bindingComponent, root, 0);
        // 16 slots: the root plus slots 1 to 15.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's binding tag is cleared once mapBindings has found it.
        this.mboundView0.setTag(null);
        // Each field takes its own slot from the static table. For example, fl1 is slot 9 and fl2
        // is slot 12, so the order here does not match slot order.
        this.fl1 = (FrameLayout) bindings[9];
        this.fl2 = (FrameLayout) bindings[12];
        this.ivAll = (AppCompatImageView) bindings[4];
        this.ivLeft = (AppCompatImageView) bindings[1];
        this.llAll = (LinearLayout) bindings[3];
        this.llEnd = (LinearLayout) bindings[7];
        this.llStart = (LinearLayout) bindings[5];
        this.rv = (RecyclerView) bindings[15];
        this.tv1 = (TextView) bindings[10];
        this.tv2 = (TextView) bindings[13];
        this.tvEnd = (TextView) bindings[8];
        this.tvProjectName = (TextView) bindings[2];
        this.tvStart = (TextView) bindings[6];
        this.v1 = (View) bindings[11];
        this.v2 = (View) bindings[14];
        // Records this binding on the root view so it can be found from there later.
        setRootTag(root);
        // Sets the flag so the binding reports pending work until its first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit, as the flag mapping below shows.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero only between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so every id falls through. The method still returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always returns false and marks nothing.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the flags is the whole pass, because no view has a bound expression.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentInvoicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInvoicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates under the parent so the root gets its layout params. DataBindingUtil then
        // builds the binding.
        return DataBindingUtil.<FragmentInvoicesBinding>inflate(inflater, R.layout.fragment_invoices, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentInvoicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInvoicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the inflated root goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.fragment_invoices, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentInvoicesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInvoicesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries the root tag; any other view is rejected.
        if (!"layout/fragment_invoices_0".equals(view.getTag())) {
            // A null tag also fails here, and the message ends in "null".
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentInvoicesBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
