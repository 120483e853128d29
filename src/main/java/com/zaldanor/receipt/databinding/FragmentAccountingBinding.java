/*
 * Holds direct references to the toolbar and the single accounting menu item of the
 * fragment_accounting layout, plus its private root LinearLayout. The factories check the root tag
 * and call the constructor, which fills a 3-entry array through mapBindings, casts the slots into
 * fields and schedules one pass. Nothing is bound, so setVariable ignores its arguments and
 * executeBindings only clears the dirty flags.
 */
package com.zaldanor.receipt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldanor.receipt.R;

public class FragmentAccountingBinding extends android.databinding.ViewDataBinding {

    /**
     * No included layouts exist, so mapBindings receives null for the include table.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps bar to slot 1 and ami_qb_online to slot 2. Slot 0 is the root and has no entry.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bar, 1);
        sViewsWithIds.put(R.id.ami_qb_online, 2);
    }
    // views
    @android.support.annotation.NonNull
    public final com.zaldanor.receipt.common.widget.AccountMenuItem amiQbOnline;
    @android.support.annotation.NonNull
    public final com.zaldanor.receipt.common.widget.NormalToolbar bar;
    /**
     * The root LinearLayout is private and comes from slot 0.
     */
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * super is told there are 0 observable fields, so every change report returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    public FragmentAccountingBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Three entries: the root plus the two ids in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.amiQbOnline = (com.zaldanor.receipt.common.widget.AccountMenuItem) bindings[2];
        this.bar = (com.zaldanor.receipt.common.widget.NormalToolbar) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once it is resolved. setRootTag then links root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only bit in use. It overwrites the all-ones start value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true until a pass clears the flags, and again after each invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * There are no variables, so any id is accepted without storing anything.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under the lock is all a pass does here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @android.support.annotation.NonNull
    public static FragmentAccountingBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentAccountingBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_accounting under root and returns the binding, cast to
        // this class.
        return (FragmentAccountingBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_accounting, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentAccountingBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentAccountingBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so that the tag check runs.
        return bind(inflater.inflate(R.layout.fragment_accounting, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentAccountingBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentAccountingBinding bind(@android.support.annotation.NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without the fragment_accounting layout tag, including one with a null tag, throws
        // a RuntimeException.
        if (!"layout/fragment_accounting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAccountingBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
