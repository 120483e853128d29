/*
 * Binds a dashboard layout with a toolbar and three text actions (sync, config and disconnect)
 * under a LinearLayout root. It holds no variables. The constructor pulls the root and four
 * ID-mapped views from one mapBindings call, clears the root tag, registers the binding on the
 * root and invalidates it. The dirtyFlags field is changed only inside synchronized(this) by
 * invalidateAll and executeBindings, and hasPendingBindings reads it there.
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
import android.widget.TextView;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.widget.NormalToolbar;

public class FragmentQbDashboardBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.bar, 1);
        viewsWithIds.put(R.id.tv_sync, 2);
        viewsWithIds.put(R.id.tv_config, 3);
        viewsWithIds.put(R.id.tv_disconnect, 4);
    }

    /**
     * Starts at -1, becomes 1 on invalidateAll, and 0 once executeBindings runs.
     */
    private long dirtyFlags = -1L;
    @NonNull
    public final NormalToolbar bar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvConfig;
    @NonNull
    public final TextView tvDisconnect;
    @NonNull
    public final TextView tvSync;

    public FragmentQbDashboardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The length 5 is the root plus four IDs. For example, R.id.tv_sync was put at 2, so
        // bindings[2] becomes tvSync. The order of the field reads does not matter, because each
        // uses a fixed slot.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.dirtyFlags = -1L;
        this.bar = (NormalToolbar) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout marker tag that bind compared against.
        this.rootLayout.setTag((Object) null);
        this.tvConfig = (TextView) bindings[3];
        this.tvDisconnect = (TextView) bindings[4];
        this.tvSync = (TextView) bindings[2];
        this.setRootTag(root);
        // Called last so that every field is set before the first pass is scheduled.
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
     * No variables exist, so any id returns true and nothing is stored.
     */
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * Nothing is observed, so no field change leads to a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the pending flag without touching any view.
     */
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentQbDashboardBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentQbDashboardBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the class from the layout id. The cast holds while
        // fragment_qb_dashboard maps to this binding.
        return (FragmentQbDashboardBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_qb_dashboard, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentQbDashboardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentQbDashboardBinding inflate(LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root is not attached, and then runs the bind check.
        return bind(inflater.inflate(R.layout.fragment_qb_dashboard, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static FragmentQbDashboardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentQbDashboardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is null or belongs to another layout is rejected with a
        // RuntimeException that names the tag.
        if (!"layout/fragment_qb_dashboard_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentQbDashboardBinding(bindingComponent, view);
        }
    }
}
