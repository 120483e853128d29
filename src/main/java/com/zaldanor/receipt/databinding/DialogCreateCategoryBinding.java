/*
 * Binds the create-category dialog layout: two linear layouts, a name edit text and add and cancel
 * texts, found once in the constructor and kept in final fields. Callers obtain an instance
 * through inflate or bind, which check that the view is this layout's root before building the
 * binding. One dirty bit tracks whether a rebind is pending; there are no variables and no
 * observed fields, so executeBindings only clears that bit.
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

public class DialogCreateCategoryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 4 come from view ids; slot 1 has no id entry and is filled by mapBindings from
     * that view's own binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.et_name, 2);
        sViewsWithIds.put(R.id.tv_cancel, 3);
        sViewsWithIds.put(R.id.tv_add, 4);
    }
    @NonNull
    public final android.support.v7.widget.AppCompatEditText etName;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView tvAdd;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView tvCancel;

    public DialogCreateCategoryBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No local fields are observed here, matching an onFieldChange that returns false for any
        // input.
        super(bindingComponent, root, 0);
        // Five slots: the root, the untagged-by-id inner layout in slot 1 and the three id views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.etName = (android.support.v7.widget.AppCompatEditText) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Both unnamed layouts have their binding tags cleared once found; for the root this also
        // makes a repeat bind() on it fail the tag check.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvAdd = (android.support.v7.widget.AppCompatTextView) bindings[4];
        this.tvCancel = (android.support.v7.widget.AppCompatTextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with 0x1, the single flag, meaning the
                // whole layout needs a rebind.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending only while the flag is set, from invalidateAll until executeBindings clears
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables belong to this layout; any id is reported as accepted and the value is not
        // kept.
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
            // Copying and zeroing happen in one synchronized block so an invalidation cannot be
            // lost between the read and the clear.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogCreateCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which can be null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogCreateCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout into root, attached only when attachToRoot is
        // true, and build the binding.
        return DataBindingUtil.<DialogCreateCategoryBinding>inflate(inflater, R.layout.dialog_create_category, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogCreateCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogCreateCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then binds, so the tag check in bind() applies.
        return bind(inflater.inflate(R.layout.dialog_create_category, null, false), bindingComponent);
    }

    @NonNull
    public static DialogCreateCategoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogCreateCategoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not tagged as this layout's root with a RuntimeException that names the
        // tag it carried.
        if (!"layout/dialog_create_category_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogCreateCategoryBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
