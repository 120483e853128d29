/*
 * Binds the change-email layout, exposing a NormalToolbar and a MailBoxAssociateView under a
 * LinearLayout root. The bind factories verify the root's layout tag, then the constructor pulls
 * the two views out of the mapBindings array by slot. Rebinding has nothing to evaluate; the flag
 * methods only record and clear pending work under the instance lock.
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
import com.zaldanor.receipt.common.widget.MailBoxAssociateView;
import com.zaldanor.receipt.common.widget.NormalToolbar;

public class FragmentChangeEmailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final MailBoxAssociateView etEmail;
    /**
     * Guarded by this; nonzero means a pass is still pending.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final NormalToolbar ntb;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // The toolbar takes slot 1 and the email view slot 2, the same indices the constructor
        // casts.
        sViewsWithIds.put(R.id.ntb, 1);
        sViewsWithIds.put(R.id.et_email, 2);
    }

    public FragmentChangeEmailBinding(@Nullable DataBindingComponent bindingComponent_, @Nullable View root_) {
        super(bindingComponent_, root_, 0);
        // Three slots: the root at 0 plus the two mapped views.
        final Object[] bindings = mapBindings(bindingComponent_, root_, 3, sIncludes, sViewsWithIds);
        this.etEmail = (MailBoxAssociateView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout marker from the root once the views are found, so bind on the same root
        // afterwards throws.
        this.mboundView0.setTag(null);
        this.ntb = (NormalToolbar) bindings[1];
        setRootTag(root_);
        // Sets one dirty bit and schedules a pass, which executeBindings then clears.
        invalidateAll();
    }

    public static FragmentChangeEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentChangeEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given parent and returns the binding, cast
        // back to this type.
        return (FragmentChangeEmailBinding) DataBindingUtil.<FragmentChangeEmailBinding>inflate(inflater, R.layout.fragment_change_email, root, attachToRoot, bindingComponent);
    }

    public static FragmentChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentChangeEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflation without a parent still goes through bind, so the tag check runs on the fresh
        // root.
        return bind(inflater.inflate(R.layout.fragment_change_email, null, false), bindingComponent);
    }

    public static FragmentChangeEmailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentChangeEmailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root without this exact layout tag, null included, throws before slots are read.
        if (!"layout/fragment_change_email_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentChangeEmailBinding(bindingComponent, view);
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
            // True from an invalidation until the next executeBindings zeroes the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Only clears the flags; no views are written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
