/*
 * Wraps an inflated fragment_project_create tree and feeds one value, nameLength, into the title
 * field's maximum length. The constructor pulls the toolbar, title field and save row out by slot,
 * then marks the binding dirty and schedules a pass. setNameLength and invalidateAll set bits in
 * mDirtyFlags under the object's lock, and executeBindings takes and clears those bits before it
 * applies setMaxLength. Instances come from the static inflate and bind methods, and bind rejects
 * any view without this layout's root tag.
 */
package com.zaldanor.receipt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.widget.NormalToolbar;

/**
 * Binding for the fragment_project_create layout. The root sits at slot 0 and is found by its tag
 * "layout/fragment_project_create_0".
 */
public class FragmentProjectCreateBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ntb, 1);
        sViewsWithIds.put(R.id.et_title, 2);
        sViewsWithIds.put(R.id.ll_save, 3);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final AppCompatEditText etTitle;
    @NonNull
    public final LinearLayout llSave;
    @NonNull
    public final NormalToolbar ntb;
    // variables
    private int mNameLength;

    public FragmentProjectCreateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class to track no observable fields, which is why onFieldChange
        // below has nothing to handle.
        super(bindingComponent, root, 0);
        // 4 slots: the root plus slots 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Fields are read by slot number, not by declaration order: ntb is slot 1, etTitle slot 2
        // and llSave slot 3.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the layout tag after mapping means that passing this same root to bind again
        // fails the tag check.
        this.mboundView0.setTag(null);
        this.etTitle = (AppCompatEditText) bindings[2];
        this.llSave = (LinearLayout) bindings[3];
        this.ntb = (NormalToolbar) bindings[1];
        setRootTag(root);
        // Java sets mDirtyFlags to all ones after super returns and before the rest of this body
        // runs. This call replaces that value with 0x2 and schedules the first pass, so the length
        // is applied even if setNameLength is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This lock is shared by the flag writes here and in setNameLength and by the
        // read-and-clear in executeBindings. A bit set during a pass is therefore either seen by
        // that pass or kept for the next one.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by variable id: 4 nameLength. Any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            // A null value fails when the Integer is unboxed, and a value of any other type fails
            // the cast.
            setNameLength((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The value is stored before its flag is raised, so the next pass reads it. For example,
     * setNameLength(20) sets bit 0x1, and the pass then calls setMaxLength(etTitle, 20).
     */
    public void setNameLength(int NameLength) {
        this.mNameLength = NameLength;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public int getNameLength() {
        return mNameLength;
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
            mDirtyFlags = 0;
        }
        int nameLength = mNameLength;

        // Mask 0x3 covers nameLength (0x1) and full invalidation (0x2), and either bit reapplies
        // the length. Right after construction the flags are 0x2, so 0x2 & 0x3 = 2 and
        // setMaxLength runs with mNameLength, which is 0 if it was never set.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setMaxLength(this.etTitle, nameLength);
        }
    }

    @NonNull
    public static FragmentProjectCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProjectCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentProjectCreateBinding>inflate(inflater, R.layout.fragment_project_create, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentProjectCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProjectCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_project_create, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentProjectCreateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProjectCreateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries the root tag; any other view is rejected.
        if (!"layout/fragment_project_create_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentProjectCreateBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nameLength
        flag 1 (0x2L): null
        flag mapping end*/
}
