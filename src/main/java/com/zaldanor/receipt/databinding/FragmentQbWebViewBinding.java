/*
 * Wraps the fragment_qb_web_view layout so callers get its toolbar and frame container as typed
 * fields instead of looking them up. A static map from view ids to array slots drives mapBindings
 * in the constructor, which fills a three-slot array: slot 0 for the layout root, 1 for the
 * toolbar and 2 for the container. The static inflate and bind factories all end in the
 * constructor, and bind only accepts a view whose tag marks it as this layout. No variables are
 * bound, so the dirty flag only records that a rebind was requested, and executeBindings just
 * clears it.
 */
package com.zaldanor.receipt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.widget.NormalToolbar;

public class FragmentQbWebViewBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;
    public final NormalToolbar bar;
    public final FrameLayout container;
    private final LinearLayout rootView;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.bar, 1);
        viewsWithIds.put(R.id.container, 2);
    }

    public FragmentQbWebViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // The count 3 is the root plus the two ids in viewsWithIds, so bindings[1] is the toolbar
        // and bindings[2] the container; adding an id to the map means raising this count to
        // match.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.bar = (NormalToolbar) bindings[1];
        this.container = (FrameLayout) bindings[2];
        this.rootView = (LinearLayout) bindings[0];
        // Clearing the root's tag drops the layout marker that bind checks, so passing this same
        // root to bind again would throw.
        this.rootView.setTag(null);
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
        synchronized (this) {
            // The flag is nonzero from construction until executeBindings runs, so this reports
            // true right after inflation.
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

    public static FragmentQbWebViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentQbWebViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentQbWebViewBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_qb_web_view, root, attachToRoot, bindingComponent);
    }

    public static FragmentQbWebViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentQbWebViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_qb_web_view, null, false), bindingComponent);
    }

    public static FragmentQbWebViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentQbWebViewBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_qb_web_view_0".equals(view.getTag())) {
            return new FragmentQbWebViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
