/*
 * Binds the change-password layout: a toolbar, two password edit fields and a next button under a
 * LinearLayout root. The bind factories check the root's layout tag, and the constructor gathers
 * the four mapped views by slot through mapBindings, casting them to their AppCompat and toolbar
 * types. No expressions are bound, so executeBindings only clears the pending flag that
 * invalidateAll sets.
 */
package com.zaldanor.receipt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.widget.NormalToolbar;

public class FragmentChangePasswordBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Links each view id to its slot; slot 0 is kept for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final AppCompatButton btnNext;
    @NonNull
    public final AppCompatEditText etPsd;
    @NonNull
    public final AppCompatEditText etPsdAgain;
    /**
     * -1L marks every bit dirty until the constructor's invalidateAll narrows it to 1L.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final NormalToolbar ntb;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // The order here fixes the casts below: ntb at 1, et_psd at 2, et_psd_again at 3, btn_next
        // at 4.
        sViewsWithIds.put(R.id.ntb, 1);
        sViewsWithIds.put(R.id.et_psd, 2);
        sViewsWithIds.put(R.id.et_psd_again, 3);
        sViewsWithIds.put(R.id.btn_next, 4);
    }

    public FragmentChangePasswordBinding(@Nullable DataBindingComponent bindingComponent_, @Nullable View root_) {
        super(bindingComponent_, root_, 0);
        // Five slots, 0 for the root and 1 to 4 for the mapped views; btn_next at 4 is the
        // highest.
        final Object[] bindings = mapBindings(bindingComponent_, root_, 5, sIncludes, sViewsWithIds);
        this.btnNext = (AppCompatButton) bindings[4];
        this.etPsd = (AppCompatEditText) bindings[2];
        this.etPsdAgain = (AppCompatEditText) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout marker is no longer needed after mapping; removing it makes a repeat
        // direct bind on this root throw.
        this.mboundView0.setTag(null);
        this.ntb = (NormalToolbar) bindings[1];
        setRootTag(root_);
        // Leaves a single pass scheduled for after construction.
        invalidateAll();
    }

    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout resource and parent go to DataBindingUtil, and the result is cast to this
        // binding type.
        return (FragmentChangePasswordBinding) DataBindingUtil.<FragmentChangePasswordBinding>inflate(inflater, R.layout.fragment_change_password, root, attachToRoot, bindingComponent);
    }

    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the inflated root stands alone and is passed
        // to bind.
        return bind(inflater.inflate(R.layout.fragment_change_password, null, false), bindingComponent);
    }

    public static FragmentChangePasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentChangePasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root from another layout or with no tag fails here, so the views are never cast to the
        // wrong types.
        if (!"layout/fragment_change_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentChangePasswordBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough, as nothing beyond a pending pass is tracked.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value without storing them.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so observed changes never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The local copy is taken and the shared flags zeroed atomically; nothing else
            // follows.
            mDirtyFlags = 0;
        }
    }
}
