/*
 * Wraps an inflated activity_gallery tree and exposes its pull-back container and three text views
 * as typed fields. The inflate overloads and bind all reach the constructor, which has mapBindings
 * place each view at the slot set in sViewsWithIds and then casts those slots into the fields. The
 * layout declares no variables, so the rebind cycle of invalidateAll, requestRebind and
 * executeBindings only sets and clears a single dirty bit.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldanor.receipt.R;
import ooo.oxo.library.widget.PullBackLayout;

/**
 * Binding for the activity_gallery layout. The root sits at slot 0 and is found by its tag
 * "layout/activity_gallery_0".
 */
public class ActivityGalleryBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other layouts, so no nested bindings are built.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The constructor's array indexes must match these numbers: R.id.reshot is put at 4 and read
     * as bindings[4] into reshot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pbl, 1);
        sViewsWithIds.put(R.id.tv_date, 2);
        sViewsWithIds.put(R.id.tv_money, 3);
        sViewsWithIds.put(R.id.reshot, 4);
    }

    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final PullBackLayout pbl;
    @NonNull
    public final TextView reshot;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvMoney;

    public ActivityGalleryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The trailing 0 means no observable fields are tracked.
        super(bindingComponent, root, 0);
        // 5 slots: the root plus slots 1 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Slot 0 is the root view passed in, cast to the RelativeLayout the layout declares.
        this.mboundView0 = (RelativeLayout) bindings[0];
        // After the tag is cleared, bind no longer accepts this view, so a second bind call on it
        // throws.
        this.mboundView0.setTag(null);
        // If the view with R.id.pbl is not a PullBackLayout, this cast throws ClassCastException
        // during construction.
        this.pbl = (PullBackLayout) bindings[1];
        this.reshot = (TextView) bindings[4];
        this.tvDate = (TextView) bindings[2];
        this.tvMoney = (TextView) bindings[3];
        // Attaches this binding to the root view so it can be retrieved from the view later.
        setRootTag(root);
        // Leaves hasPendingBindings true until the scheduled executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Synchronizing on the binding keeps reads and writes of mDirtyFlags consistent across the
        // three methods that use it.
        synchronized (this) {
            // Bit 0 is the only flag, and this value replaces the all-ones starting value.
            mDirtyFlags = 0x1L;
        }
        // Scheduling is left to the library; executeBindings does not run inside this call.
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
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and zeroes the flags together under the lock; with no variables, the copy
            // drives no view update.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.activity_gallery under root and binds it.
        return DataBindingUtil.<ActivityGalleryBinding>inflate(inflater, R.layout.activity_gallery, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent means the root's layout parameters are not resolved against a container
        // before the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_gallery, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityGalleryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGalleryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries the root tag; any other view is rejected.
        if (!"layout/activity_gallery_0".equals(view.getTag())) {
            // Reached for any mismatched tag, including a null one.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGalleryBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
