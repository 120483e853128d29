/*
 * Binds the common web fragment layout, exposing a NormalToolbar and a FrameLayout container under
 * a LinearLayout root. The bind factories verify the root's layout tag before the constructor maps
 * the two views by slot from the mapBindings array. The dirty-flag methods track only whether a
 * pass is pending, since there are no variables or expressions to update.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.widget.NormalToolbar;

public class FragmentCommonWebBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot map for mapBindings; ids start at 1 because slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final FrameLayout container;
    /**
     * Nonzero while a pass is pending; the initial -1L has every bit set.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final NormalToolbar ntb;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // The toolbar goes to slot 1 and the container to slot 2, matching the casts in the
        // constructor.
        sViewsWithIds.put(R.id.ntb, 1);
        sViewsWithIds.put(R.id.container, 2);
    }

    public FragmentCommonWebBinding(@Nullable DataBindingComponent bindingComponent_, @Nullable View root_) {
        super(bindingComponent_, root_, 0);
        // Three slots in all: root, toolbar and container.
        final Object[] bindings = mapBindings(bindingComponent_, root_, 3, sIncludes, sViewsWithIds);
        this.container = (FrameLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // After mapping, the root's layout marker is cleared, so calling bind on it again fails
        // the tag check.
        this.mboundView0.setTag(null);
        this.ntb = (NormalToolbar) bindings[1];
        setRootTag(root_);
        // Schedules the first pass with the flags set to 1L.
        invalidateAll();
    }

    public static FragmentCommonWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCommonWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentCommonWebBinding) DataBindingUtil.<FragmentCommonWebBinding>inflate(inflater, R.layout.fragment_common_web, root, attachToRoot, bindingComponent);
    }

    public static FragmentCommonWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCommonWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attaching, so the root is checked by bind on its own.
        return bind(inflater.inflate(R.layout.fragment_common_web, null, false), bindingComponent);
    }

    public static FragmentCommonWebBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCommonWebBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Null or mismatched tags throw here, before any slot is cast.
        if (!"layout/fragment_common_web_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCommonWebBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True between invalidateAll and the next executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for every id without storing the value.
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
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock keeps a concurrent invalidateAll from being lost; no views
            // change.
            mDirtyFlags = 0;
        }
    }
}
