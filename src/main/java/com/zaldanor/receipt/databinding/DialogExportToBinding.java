/*
 * Wraps an inflated dialog_export_to tree and exposes its container, four export option rows and
 * cancel text as typed fields. All inflate and bind overloads end in the constructor, which has
 * mapBindings fill a seven-slot array by the indexes in sViewsWithIds and then casts each slot
 * into its field. No variables are declared, so the dirty-flag cycle of invalidateAll,
 * requestRebind and executeBindings only sets and clears one bit.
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
 * Binding for the dialog_export_to layout. The root sits at slot 0 and is found by its tag
 * "layout/dialog_export_to_0".
 */
public class DialogExportToBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The field order differs from the slot order: R.id.layout_concur is put at 5 and read as
     * bindings[5] into layoutConcur, while llContainer comes from slot 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_container, 1);
        sViewsWithIds.put(R.id.layout_mail, 2);
        sViewsWithIds.put(R.id.layout_contact, 3);
        sViewsWithIds.put(R.id.layout_qb, 4);
        sViewsWithIds.put(R.id.layout_concur, 5);
        sViewsWithIds.put(R.id.tv_cancel, 6);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout layoutConcur;
    @NonNull
    public final LinearLayout layoutContact;
    @NonNull
    public final LinearLayout layoutMail;
    @NonNull
    public final LinearLayout layoutQb;
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final TextView tvCancel;

    public DialogExportToBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The trailing 0 means no observable fields are tracked.
        super(bindingComponent, root, 0);
        // 7 slots: the root plus slots 1 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Slot 0 is the root view itself, cast to LinearLayout.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker that bind checks, so passing this view to bind again throws.
        this.mboundView0.setTag(null);
        // The casts follow the layout; a non-LinearLayout at R.id.layout_concur throws
        // ClassCastException during construction.
        this.layoutConcur = (LinearLayout) bindings[5];
        this.layoutContact = (LinearLayout) bindings[3];
        this.layoutMail = (LinearLayout) bindings[2];
        this.layoutQb = (LinearLayout) bindings[4];
        this.llContainer = (LinearLayout) bindings[1];
        this.tvCancel = (TextView) bindings[6];
        // Stores this binding on the root view so the view can lead back to it.
        setRootTag(root);
        // Marks the binding dirty, so hasPendingBindings is true until the scheduled
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps the flag write here consistent with the reads in hasPendingBindings and
        // executeBindings.
        synchronized (this) {
            // Only bit 0 exists, and 0x1 replaces the all-ones starting value.
            mDirtyFlags = 0x1L;
        }
        // The library schedules executeBindings; it does not run inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value means a pass is still owed.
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
        // No objects are observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and zeroes the flags in one locked step; with no bound expressions, the copy
            // drives no view update.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogExportToBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogExportToBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.dialog_export_to under root, attaching it only when
        // attachToRoot is true.
        return DataBindingUtil.<DialogExportToBinding>inflate(inflater, R.layout.dialog_export_to, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogExportToBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogExportToBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout parameters aren't resolved against a
        // container, then hands the view to the tag check in bind.
        return bind(inflater.inflate(R.layout.dialog_export_to, null, false), bindingComponent);
    }

    @NonNull
    public static DialogExportToBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogExportToBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries the root tag; any other view is rejected.
        if (!"layout/dialog_export_to_0".equals(view.getTag())) {
            // Any tag other than the layout marker, including null, ends up here.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogExportToBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
