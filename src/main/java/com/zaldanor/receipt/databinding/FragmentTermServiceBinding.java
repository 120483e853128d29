/*
 * Exposes the WebView and ProgressBar in the fragment_term_service layout as fields, and keeps the
 * RelativeLayout root private. mapBindings fills a three-slot array using the static id table,
 * with the root in slot 0, the WebView in 1 and the ProgressBar in 2, and the constructor casts
 * each slot. The inflate and bind factories all end at the constructor, and bind rejects views
 * whose tag doesn't name this layout. invalidateAll, hasPendingBindings and executeBindings share
 * one lock-guarded flag.
 */
package com.zaldanor.receipt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zaldanor.receipt.R;

public class FragmentTermServiceBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;
    public final ProgressBar pb;
    private final RelativeLayout rootView;
    public final WebView wv;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.wv, 1);
        viewsWithIds.put(R.id.pb, 2);
    }

    public FragmentTermServiceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // Slot indices come from viewsWithIds: R.id.pb was put at 2, so pb is cast from
        // objects[2]; a view of another class under that id would throw ClassCastException.
        Object[] objects = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.rootView = (RelativeLayout) objects[0];
        // Clearing this tag removes the layout marker, so a later bind call on the same root fails
        // the tag check.
        this.rootView.setTag(null);
        this.pb = (ProgressBar) objects[2];
        this.wv = (WebView) objects[1];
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
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // This returns true for any id and keeps nothing, since the binding holds no variables.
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

    public static FragmentTermServiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTermServiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Passing the parent lets the inflater use that parent's layout params, and
        // DataBindingUtil returns this binding type for the layout id, hence the cast.
        return (FragmentTermServiceBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_term_service, root, attachToRoot, bindingComponent);
    }

    public static FragmentTermServiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTermServiceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_term_service, null, false), bindingComponent);
    }

    public static FragmentTermServiceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTermServiceBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_term_service_0".equals(view.getTag())) {
            return new FragmentTermServiceBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
