/*
 * Wraps an inflated activity_main tree and exposes its bottom ad, bottom toolbar, shadow view and
 * three bottom rows as typed fields. The static inflate and bind paths all end in the constructor,
 * where mapBindings fills a seven-slot array according to sViewsWithIds and each slot is cast into
 * its field. With no variables or observed fields, the dirty-flag cycle of invalidateAll,
 * requestRebind and executeBindings only raises and clears one bit.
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
import android.widget.RelativeLayout;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.widget.BottomAd;
import com.zaldanor.receipt.common.widget.BottomToolbar;

/**
 * Binding for the activity_main layout. The root sits at slot 0 and is found by its tag
 * "layout/activity_main_0".
 */
public class ActivityMainBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each number here must equal the index the constructor reads: R.id.v_shadow maps to 3 and is
     * read as bindings[3] into vShadow.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_ad, 1);
        sViewsWithIds.put(R.id.bt, 2);
        sViewsWithIds.put(R.id.v_shadow, 3);
        sViewsWithIds.put(R.id.ll_bottom, 4);
        sViewsWithIds.put(R.id.ll_move, 5);
        sViewsWithIds.put(R.id.ll_delete, 6);
    }

    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final BottomAd bottomAd;
    @NonNull
    public final BottomToolbar bt;
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    public final LinearLayout llDelete;
    @NonNull
    public final LinearLayout llMove;
    @NonNull
    public final View vShadow;

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The trailing 0 means no observable fields are tracked.
        super(bindingComponent, root, 0);
        // 7 slots: the root plus slots 1 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Slot 0 is the root view, cast to RelativeLayout.
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root loses the tag that bind checks, so a second bind on this view throws.
        this.mboundView0.setTag(null);
        // If the view with R.id.bottom_ad is not a BottomAd, the cast throws ClassCastException
        // during construction.
        this.bottomAd = (BottomAd) bindings[1];
        this.bt = (BottomToolbar) bindings[2];
        this.llBottom = (LinearLayout) bindings[4];
        this.llDelete = (LinearLayout) bindings[6];
        this.llMove = (LinearLayout) bindings[5];
        // Typed as plain View, so any view type at R.id.v_shadow passes the cast.
        this.vShadow = (View) bindings[3];
        // Stores this binding on the root view for later lookup.
        setRootTag(root);
        // Sets the dirty bit and schedules a pass, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Keeps mDirtyFlags consistent between invalidateAll, hasPendingBindings and
        // executeBindings.
        synchronized (this) {
            // 0x1 is the only flag, replacing the all-ones starting value.
            mDirtyFlags = 0x1L;
        }
        // Scheduling is left to the library; no binding work happens in this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is still owed.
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
        // Nothing is observed, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and zeroes the flags under the lock; no view depends on them, so the copy is
            // not read again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.activity_main under root, honouring attachToRoot, and
        // returns this binding type.
        return DataBindingUtil.<ActivityMainBinding>inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout parameters aren't resolved against a
        // container, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries the root tag; any other view is rejected.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            // Any other tag, including null, fails the equals test and throws here.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
