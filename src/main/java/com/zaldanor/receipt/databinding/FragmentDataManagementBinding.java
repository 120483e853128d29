/*
 * Exposes the views of the fragment_data_management layout as public final fields: a toolbar, a
 * WebView, a ProgressBar and two AppCompatButton fields named tvDelete and tvRequest. Instances
 * come from the static inflate methods, which build the layout, or from bind, which rejects any
 * root whose tag is not this layout's. The constructor runs mapBindings once over the tree and
 * casts each slot into its field. Rebind state is a single long guarded by the instance lock:
 * invalidateAll sets bit 0 and requests a rebind, and executeBindings resets it to 0 without
 * touching any view.
 */
package com.zaldanor.receipt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.widget.NormalToolbar;

public class FragmentDataManagementBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each entry places a view id at a fixed array slot; slot 0 is taken by the root, so numbering
     * starts at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ntb, 1);
        sViewsWithIds.put(R.id.wv, 2);
        sViewsWithIds.put(R.id.pb, 3);
        sViewsWithIds.put(R.id.tv_delete, 4);
        sViewsWithIds.put(R.id.tv_request, 5);
    }

    // views
    private final LinearLayout mboundView0;
    public final NormalToolbar ntb;
    public final ProgressBar pb;
    public final AppCompatButton tvDelete;
    public final AppCompatButton tvRequest;
    public final WebView wv;

    public FragmentDataManagementBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 6 covers the root and five ids. The two button fields are cast to
        // AppCompatButton, so the layout must use that class for them or construction throws
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is removed here, so a second bind call on this root fails the tag
        // check.
        this.mboundView0.setTag(null);
        this.ntb = (NormalToolbar) bindings[1];
        this.pb = (ProgressBar) bindings[3];
        this.tvDelete = (AppCompatButton) bindings[4];
        this.tvRequest = (AppCompatButton) bindings[5];
        this.wv = (WebView) bindings[2];
        setRootTag(root);
        // Leaves a pending rebind so the first frame runs executeBindings, which resets the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 alone signals pending work; hasPendingBindings only tests for nonzero.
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
            // Read-and-clear under the lock keeps a concurrent invalidateAll from being dropped
            // between the two steps.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static FragmentDataManagementBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDataManagementBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the binding for this layout id, and the result is cast to this
        // class; attachToRoot controls whether the new view is added to root.
        return (FragmentDataManagementBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.zaldanor.receipt.R.layout.fragment_data_management, root, attachToRoot, bindingComponent);
    }
    public static FragmentDataManagementBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDataManagementBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is given, so the view is not attached; bind checks the tag before
        // constructing.
        return bind(inflater.inflate(com.zaldanor.receipt.R.layout.fragment_data_management, null, false), bindingComponent);
    }
    public static FragmentDataManagementBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDataManagementBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Example: passing the root of fragment_email_input, tagged
        // "layout/fragment_email_input_0", fails here and throws with that tag in the message.
        if (!"layout/fragment_data_management_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDataManagementBinding(bindingComponent, view);
    }
}
