/*
 * Binds the fragment_sort_field layout's toolbar and two menu items into public fields, so code
 * using the layout never searches the view tree itself. The static id table gives slots 1 to 3,
 * and the constructor asks mapBindings for a four-slot array, slot 0 being the layout root, then
 * casts each slot. Factory methods reach the constructor only through DataBindingUtil or the
 * tag-checking bind. A single long flag tracks whether a rebind is pending.
 */
package com.zaldanor.receipt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.widget.AccountMenuItem;
import com.zaldanor.receipt.common.widget.NormalToolbar;

public class FragmentSortFieldBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;
    public final AccountMenuItem amiDate;
    public final AccountMenuItem amiShotDate;
    private final LinearLayout rootView;
    public final NormalToolbar ntb;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ntb, 1);
        viewsWithIds.put(R.id.ami_date, 2);
        viewsWithIds.put(R.id.ami_shot_date, 3);
    }

    public FragmentSortFieldBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // Four covers the root and the three mapped ids, so amiShotDate comes from bindings[3]
        // because R.id.ami_shot_date was put at 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.amiDate = (AccountMenuItem) bindings[2];
        this.amiShotDate = (AccountMenuItem) bindings[3];
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.ntb = (NormalToolbar) bindings[1];
        setRootTag(root);
        // This is called last, after the fields and root tag are set, so the first pending pass
        // sees a fully built binding.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any value other than 0 counts as pending; 1 is written here whatever the flag held
            // before, including the -1 set during construction.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public static FragmentSortFieldBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSortFieldBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentSortFieldBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_sort_field, root, attachToRoot, bindingComponent);
    }

    public static FragmentSortFieldBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSortFieldBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with a null parent and attach set to false gives a detached root, which bind
        // then checks for this layout's tag.
        return bind(inflater.inflate(R.layout.fragment_sort_field, null, false), bindingComponent);
    }

    public static FragmentSortFieldBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSortFieldBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_sort_field_0".equals(view.getTag())) {
            return new FragmentSortFieldBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
