/*
 * Binds the add-contact layout: a NormalToolbar, three edit fields and an add label under a
 * LinearLayout root. The bind factories require the root to carry this layout's tag, after which
 * the constructor reads the five mapped views from the mapBindings array by slot. No variables or
 * expressions are bound, so invalidateAll, hasPendingBindings and executeBindings only set, test
 * and clear a single dirty flag under the instance lock.
 */
package com.zaldanor.receipt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.widget.NormalToolbar;

public class FragmentContactAddBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its slot in the mapped array, leaving slot 0 for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final AppCompatEditText etEmail;
    @NonNull
    public final AppCompatEditText etFriendName;
    @NonNull
    public final AppCompatEditText etMyName;
    /**
     * Guarded by this; -1L makes a pass count as pending from the start.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final NormalToolbar titleBar;
    @NonNull
    public final AppCompatTextView tvAdd;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // The slots here fix the casts below, e.g. et_email at 3 is read as bindings[3], not in
        // field order.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.et_friend_name, 2);
        sViewsWithIds.put(R.id.et_email, 3);
        sViewsWithIds.put(R.id.et_my_name, 4);
        sViewsWithIds.put(R.id.tv_add, 5);
    }

    public FragmentContactAddBinding(@Nullable DataBindingComponent bindingComponent_, @Nullable View root_) {
        super(bindingComponent_, root_, 0);
        // Six slots: the root at 0 and the five mapped views at 1 to 5, tv_add being the last.
        final Object[] bindings = mapBindings(bindingComponent_, root_, 6, sIncludes, sViewsWithIds);
        this.etEmail = (AppCompatEditText) bindings[3];
        this.etFriendName = (AppCompatEditText) bindings[2];
        this.etMyName = (AppCompatEditText) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout marker from the root once mapping is done, so a repeat direct bind on
        // it throws.
        this.mboundView0.setTag(null);
        this.titleBar = (NormalToolbar) bindings[1];
        this.tvAdd = (AppCompatTextView) bindings[5];
        setRootTag(root_);
        // Narrows the flags to 1L and schedules one pass.
        invalidateAll();
    }

    public static FragmentContactAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentContactAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate into the given parent and returns the binding cast to this
        // type.
        return (FragmentContactAddBinding) DataBindingUtil.<FragmentContactAddBinding>inflate(inflater, R.layout.fragment_contact_add, root, attachToRoot, bindingComponent);
    }

    public static FragmentContactAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentContactAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then relies on bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_contact_add, null, false), bindingComponent);
    }

    public static FragmentContactAddBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentContactAddBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with no tag or another layout's tag fails this check, so no slot is cast to the
        // wrong type.
        if (!"layout/fragment_contact_add_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentContactAddBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit marks the one kind of pending work this binding has.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero flags mean executeBindings has not yet run since the last invalidation.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for every variable id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Takes and zeroes the flags atomically; no view is written after that.
            mDirtyFlags = 0;
        }
    }
}
