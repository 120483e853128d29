/*
 * Gives typed access to the views of the fragment_corporate layout: a toolbar, a WebView, a
 * ProgressBar, an error LinearLayout and a reload TextView. Callers obtain an instance through
 * inflate, which builds the view tree, or bind, which accepts an existing root only if its tag
 * names this layout. The constructor collects all six views in one pass of mapBindings and keeps
 * them in final fields. A synchronized dirty-flag long tracks whether a rebind is pending; it is
 * set by invalidateAll and cleared by executeBindings, which updates no view.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.widget.NormalToolbar;

public class FragmentCorporateBinding extends ViewDataBinding {

    /**
     * Null means the layout has no include entries to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Resource id to array slot; slot 0 is reserved for the root LinearLayout, so the five ids
     * take slots 1 to 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ntb, 1);
        sViewsWithIds.put(R.id.wv, 2);
        sViewsWithIds.put(R.id.pb, 3);
        sViewsWithIds.put(R.id.ll_error, 4);
        sViewsWithIds.put(R.id.tv_reload, 5);
    }

    // views
    public final LinearLayout llError;
    private final LinearLayout mboundView0;
    public final NormalToolbar ntb;
    public final ProgressBar pb;
    public final TextView tvReload;
    public final WebView wv;

    public FragmentCorporateBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five ids above. Each slot is cast to its field type below,
        // so a view of a different class in the layout throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.llError = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the "layout/fragment_corporate_0" tag from the root, so a later bind on the same
        // view throws.
        this.mboundView0.setTag(null);
        this.ntb = (NormalToolbar) bindings[1];
        this.pb = (ProgressBar) bindings[3];
        this.tvReload = (TextView) bindings[5];
        this.wv = (WebView) bindings[2];
        setRootTag(root);
        // Marks the binding dirty from the start, so hasPendingBindings is true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces whatever was pending with bit 0; requestRebind then schedules the pass
                // that clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Cleared under the same lock as the read, so an invalidateAll racing with this pass
            // cannot slip between them unseen.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static FragmentCorporateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCorporateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentCorporateBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.zaldanor.receipt.R.layout.fragment_corporate, root, attachToRoot, bindingComponent);
    }
    public static FragmentCorporateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCorporateBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Null parent and no attach; bind then verifies the inflated root carries this layout's
        // tag.
        return bind(inflater.inflate(com.zaldanor.receipt.R.layout.fragment_corporate, null, false), bindingComponent);
    }
    public static FragmentCorporateBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCorporateBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Example: a view tagged "layout/fragment_contact_0" does not match and throws; a view
        // with a null tag also throws, since equals on a string literal returns false for null.
        if (!"layout/fragment_corporate_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCorporateBinding(bindingComponent, view);
    }
}
