/*
 * Wraps an inflated dialog_share_app view tree that exposes no child view to code, so the binding
 * holds only its root LinearLayout. Instances come from inflate or bind, and both end in the
 * constructor. The constructor maps just slot 0, clears the root's layout tag, stores itself on
 * the root and queues a rebind. The lone dirty flag is set by invalidateAll and cleared by
 * executeBindings, and hasPendingBindings reports it. No views are updated.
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
import android.widget.LinearLayout;

import com.zaldanor.receipt.R;

/**
 * Binding for the dialog_share_app layout. The layout exposes no views to the code, so only the
 * root is mapped.
 */
public class DialogShareAppBinding extends ViewDataBinding {

    /**
     * Null: there are no included layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No view of this layout is read by id.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    public DialogShareAppBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields are tracked, so field changes never schedule a rebind.
        super(bindingComponent, root, 0);
        // 1 slots: the root only.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // With sViewsWithIds null, mapBindings has nothing to fill beyond this root slot.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag, so calling bind again on this root fails the tag check.
        this.mboundView0.setTag(null);
        // Lets the library find this binding from the root view later.
        setRootTag(root);
        // Replaces the all-ones field initializer, which ran just after super, with flag 0x1 and
        // schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag in the mapping below.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true after construction until executeBindings runs and zeroes the flags.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Zeroing under the lock means a later invalidateAll always leaves a set flag, so a
            // pending rebind is never lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogShareAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogShareAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The library inflates dialog_share_app and creates this binding through its mapper.
        // attachToRoot decides whether the root is added to root.
        return DataBindingUtil.<DialogShareAppBinding>inflate(inflater, R.layout.dialog_share_app, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogShareAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogShareAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated detached, so any layout_ attributes on the root are ignored before bind checks
        // the tag.
        return bind(inflater.inflate(R.layout.dialog_share_app, null, false), bindingComponent);
    }

    @NonNull
    public static DialogShareAppBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogShareAppBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries the root tag; any other view is rejected.
        if (!"layout/dialog_share_app_0".equals(view.getTag())) {
            // A null tag, for example on a root already bound, is shown as "null" in the message.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogShareAppBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
