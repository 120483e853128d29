/*
 * Binds a settings layout made of a toolbar and two menu item widgets under a LinearLayout root.
 * The binding exposes them as final fields and holds no variables. Construction maps the three IDs
 * and the root, clears the root tag, registers the binding and requests a first pass. The
 * dirtyFlags field, guarded by synchronized(this), is the only state that invalidateAll,
 * executeBindings and hasPendingBindings share.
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
import com.zaldanor.receipt.common.widget.AccountMenuItem;
import com.zaldanor.receipt.common.widget.NormalToolbar;

public class FragmentQbConfigBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.bar, 1);
        viewsWithIds.put(R.id.ami_payment_account, 2);
        viewsWithIds.put(R.id.ami_category_setting, 3);
    }

    /**
     * Nonzero while a rebind is pending.
     */
    private long dirtyFlags = -1L;
    @NonNull
    public final AccountMenuItem amiCategorySetting;
    @NonNull
    public final AccountMenuItem amiPaymentAccount;
    @NonNull
    public final NormalToolbar bar;
    @NonNull
    private final LinearLayout rootLayout;

    public FragmentQbConfigBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 4 is the root plus three IDs. For example, R.id.ami_payment_account sits at 2,
        // so bindings[2] becomes amiPaymentAccount. A view of another class under that ID makes
        // the cast throw.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.dirtyFlags = -1L;
        this.amiCategorySetting = (AccountMenuItem) bindings[3];
        this.amiPaymentAccount = (AccountMenuItem) bindings[2];
        this.bar = (NormalToolbar) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Frees the root tag after its layout marker has served the bind check.
        this.rootLayout.setTag((Object) null);
        this.setRootTag(root);
        // Sets the flag and schedules executeBindings, so the binding reports pending bindings
        // until that pass runs.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Any variable id is accepted and the value is discarded, because the layout declares none.
     */
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag, because the layout has nothing to bind.
     */
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentQbConfigBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentQbConfigBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The returned binding comes from DataBindingUtil's lookup by layout id, so the cast
        // depends on fragment_qb_config resolving to this class.
        return (FragmentQbConfigBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_qb_config, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentQbConfigBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentQbConfigBinding inflate(LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then validates the root through bind.
        return bind(inflater.inflate(R.layout.fragment_qb_config, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static FragmentQbConfigBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentQbConfigBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws with the tag shown if the view is not this layout's root, including when the tag
        // is null.
        if (!"layout/fragment_qb_config_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentQbConfigBinding(bindingComponent, view);
        }
    }
}
