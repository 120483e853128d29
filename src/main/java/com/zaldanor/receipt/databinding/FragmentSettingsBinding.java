/*
 * Gives the settings screen typed access to the toolbar, title, switch and five menu items
 * declared in the fragment_settings layout. Construction runs mapBindings against the static
 * id-to-slot table, producing a nine-slot array (root at 0, views at 1 to 8) from which each field
 * is cast once. The inflate overloads either let DataBindingUtil build the binding for a parent,
 * or inflate without a parent and pass the view to bind, which checks the layout tag before
 * constructing. The only state is the dirty flag, set by invalidateAll and cleared by
 * executeBindings under the object's lock.
 */
package com.zaldanor.receipt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.widget.AccountMenuItem;
import com.zaldanor.receipt.common.widget.NormalToolbar;

public class FragmentSettingsBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;
    public final AccountMenuItem amiCache;
    public final AccountMenuItem amiCategory;
    public final AccountMenuItem amiCurrency;
    public final AccountMenuItem amiEmail;
    public final AccountMenuItem amiSort;
    private final LinearLayout rootView;
    public final NormalToolbar ntb;
    public final SwitchCompat sc;
    public final TextView tvTitle;

    static {
        // Map order sets the slots: R.id.ntb is 1 and R.id.ami_cache is 8, so the constructor
        // reads amiCache from bindings[8].
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ntb, 1);
        viewsWithIds.put(R.id.ami_email, 2);
        viewsWithIds.put(R.id.ami_sort, 3);
        viewsWithIds.put(R.id.tv_title, 4);
        viewsWithIds.put(R.id.sc, 5);
        viewsWithIds.put(R.id.ami_category, 6);
        viewsWithIds.put(R.id.ami_currency, 7);
        viewsWithIds.put(R.id.ami_cache, 8);
    }

    public FragmentSettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // Nine is one slot for the root plus the eight mapped ids; the array index used for each
        // field must come from the same table.
        Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewsWithIds);
        this.amiCache = (AccountMenuItem) bindings[8];
        this.amiCategory = (AccountMenuItem) bindings[6];
        this.amiCurrency = (AccountMenuItem) bindings[7];
        this.amiEmail = (AccountMenuItem) bindings[2];
        this.amiSort = (AccountMenuItem) bindings[3];
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.ntb = (NormalToolbar) bindings[1];
        this.sc = (SwitchCompat) bindings[5];
        this.tvTitle = (TextView) bindings[4];
        // This runs after all fields are assigned, so the root view carries this binding for later
        // lookups; invalidateAll follows to queue the first pass.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // The check is synchronized so that a flag written by invalidateAll on one thread is seen
        // by a check on another.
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
        // There are no expressions to evaluate, so a pass only marks the binding clean;
        // hasPendingBindings returns false afterwards until invalidateAll runs again.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentSettingsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_settings, root, attachToRoot, bindingComponent);
    }

    public static FragmentSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSettingsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_settings, null, false), bindingComponent);
    }

    public static FragmentSettingsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSettingsBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_settings_0".equals(view.getTag())) {
            return new FragmentSettingsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
