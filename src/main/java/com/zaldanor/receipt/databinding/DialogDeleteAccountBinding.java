/*
 * Binds the delete-account dialog layout: an understand row, an oval image and cancel and delete
 * buttons under a linear layout root. The static inflate and bind methods build an instance once
 * the root's tag confirms it is this layout. The constructor pulls each view from its slot into a
 * final field. A single dirty bit tracks a pending rebind, and because there are no variables or
 * observed fields, executeBindings does nothing but clear it.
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

public class DialogDeleteAccountBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each view id is assigned a slot from 1 to 4 in the array mapBindings fills; slot 0 is always
     * the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_understand, 1);
        sViewsWithIds.put(R.id.iv_oval, 2);
        sViewsWithIds.put(R.id.tv_cancel, 3);
        sViewsWithIds.put(R.id.tv_delete, 4);
    }
    @NonNull
    public final android.support.v7.widget.AppCompatImageView ivOval;
    @NonNull
    public final android.widget.LinearLayout llUnderstand;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.AppCompatButton tvCancel;
    @NonNull
    public final android.support.v7.widget.AppCompatButton tvDelete;

    public DialogDeleteAccountBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed local fields, so onFieldChange has nothing to dispatch and returns false.
        super(bindingComponent, root, 0);
        // The count of five covers the root and the four id views; adding a view id here needs a
        // new slot and a larger count.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivOval = (android.support.v7.widget.AppCompatImageView) bindings[2];
        this.llUnderstand = (android.widget.LinearLayout) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared after lookup, so once setRootTag runs a repeated bind()
        // on this view fails.
        this.mboundView0.setTag(null);
        // Both action views are buttons even though their names begin with tv.
        this.tvCancel = (android.support.v7.widget.AppCompatButton) bindings[3];
        this.tvDelete = (android.support.v7.widget.AppCompatButton) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the only flag, 0x1, overwriting the all-ones starting value, then a rebind
                // is requested.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from an invalidation until executeBindings has cleared the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout defines no variables; any id is reported as set and the value is not stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags inside one lock so a concurrent invalidateAll is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogDeleteAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogDeleteAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaching it to root only when attachToRoot is
        // true, and returns its binding.
        return DataBindingUtil.<DialogDeleteAccountBinding>inflate(inflater, R.layout.dialog_delete_account, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogDeleteAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then relies on bind() to check the root tag.
        return bind(inflater.inflate(R.layout.dialog_delete_account, null, false), bindingComponent);
    }

    @NonNull
    public static DialogDeleteAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogDeleteAccountBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view not tagged as this layout's root, such as one from another layout, triggers a
        // RuntimeException quoting its tag.
        if (!"layout/dialog_delete_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogDeleteAccountBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
