/*
 * Holds direct references to four views with ids in the fragment_account_pick layout: a toolbar, a
 * RecyclerView, a tips container and a finish text view. It also holds the private root
 * ConstraintLayout. The factories check the root tag and call the constructor, which fills a
 * 5-entry array through mapBindings and casts each slot into a typed field. No data is bound:
 * setVariable stores nothing and executeBindings only clears the dirty flags.
 */
package com.zaldanor.receipt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldanor.receipt.R;

public class FragmentAccountPickBinding extends android.databinding.ViewDataBinding {

    /**
     * There are no included layouts, so the include table given to mapBindings is null.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 1 to 4 of the bindings array. Slot 0 is the root, which has no entry.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ntb, 1);
        sViewsWithIds.put(R.id.rv, 2);
        sViewsWithIds.put(R.id.ll_tips, 3);
        sViewsWithIds.put(R.id.tv_finish, 4);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout llTips;
    /**
     * The root ConstraintLayout is private and sits in slot 0.
     */
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @android.support.annotation.NonNull
    public final com.zaldanor.receipt.common.widget.NormalToolbar ntb;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView rv;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.AppCompatTextView tvFinish;
    /**
     * super receives 0 observable fields, so there is nothing to react to and every change report
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    public FragmentAccountPickBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // The array holds 5 entries: the root plus the four ids in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.llTips = (android.widget.LinearLayout) bindings[3];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the root's tag after it is resolved. setRootTag below then links root to this
        // binding.
        this.mboundView0.setTag(null);
        this.ntb = (com.zaldanor.receipt.common.widget.NormalToolbar) bindings[1];
        this.rv = (android.support.v7.widget.RecyclerView) bindings[2];
        this.tvFinish = (android.support.v7.widget.AppCompatTextView) bindings[4];
        setRootTag(root);
        // Schedules one pass, which for this binding only clears the flags.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit this class uses. It replaces the all-ones start value.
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
     * There are no variables to set, so the arguments are ignored and true is returned for any id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under the lock is the whole pass, since no view takes
            // a bound value.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @android.support.annotation.NonNull
    public static FragmentAccountPickBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentAccountPickBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_account_pick under root and returns the binding, cast
        // to this class.
        return (FragmentAccountPickBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_account_pick, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentAccountPickBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentAccountPickBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so that the tag check applies.
        return bind(inflater.inflate(R.layout.fragment_account_pick, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentAccountPickBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentAccountPickBinding bind(@android.support.annotation.NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the fragment_account_pick layout tag. Anything else, including a
        // null tag, throws a RuntimeException.
        if (!"layout/fragment_account_pick_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAccountPickBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
