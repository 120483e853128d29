/*
 * Holds the error container and reload label of an inflated layout_offline tree so code can reach
 * them directly, and the layout binds no variables. The constructor maps the two views by slot,
 * sets the single dirty bit and schedules a pass. executeBindings then clears that bit without
 * touching the views. The static inflate and bind methods build instances, and bind rejects any
 * view that does not carry this layout's root tag.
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
import android.widget.TextView;

import com.zaldanor.receipt.R;

/**
 * Binding for the layout_offline layout. The root sits at slot 0 and is found by its tag
 * "layout/layout_offline_0".
 */
public class LayoutOfflineBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_error, 1);
        sViewsWithIds.put(R.id.tv_reload, 2);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout llError;
    @NonNull
    public final TextView tvReload;

    public LayoutOfflineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are tracked, so onFieldChange returns false for everything.
        super(bindingComponent, root, 0);
        // 3 slots: the root plus slots 1 to 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // The root comes from slot 0, and a root that is not a LinearLayout fails this cast.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Once the layout tag is cleared, this root no longer passes the tag check in bind.
        this.mboundView0.setTag(null);
        // Slot numbers from the table decide the fields: llError is slot 1 and tvReload slot 2.
        this.llError = (LinearLayout) bindings[1];
        this.tvReload = (TextView) bindings[2];
        setRootTag(root);
        // Replaces the all-ones field start value with 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The same lock guards the read-and-clear in executeBindings, so a bit written during
            // a pass is kept for the next one.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no child bindings to ask, so only the local flag word is checked.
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
            // The pass consists of taking and zeroing the flags, because no view property depends
            // on data.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutOfflineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOfflineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the given parent and creates the matching binding.
        return DataBindingUtil.<LayoutOfflineBinding>inflate(inflater, R.layout.layout_offline, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutOfflineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOfflineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The tree is inflated with no parent, and bind then checks its root tag.
        return bind(inflater.inflate(R.layout.layout_offline, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutOfflineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOfflineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries the root tag; any other view is rejected.
        if (!"layout/layout_offline_0".equals(view.getTag())) {
            // The message carries the rejected tag, which is null for an untagged view.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutOfflineBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
