/*
 * Binds the fragment_email_input layout to typed fields: a toolbar, an AppCompatEditText, an
 * AppCompatButton, a LinearLayout and a TextView. The static inflate overloads build the layout,
 * either through DataBindingUtil with an optional parent or by plain inflation followed by bind;
 * bind only accepts a root carrying this layout's tag. The constructor gathers all views with one
 * mapBindings pass and casts them into final fields. Whether a rebind is pending is kept in one
 * long guarded by the instance lock, set by invalidateAll and zeroed by executeBindings, which
 * assigns nothing to any view.
 */
package com.zaldanor.receipt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.widget.NormalToolbar;

public class FragmentEmailInputBinding extends ViewDataBinding {

    /**
     * No include entries, so nested layouts are not bound through this class.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns each view id a slot in the mapBindings result; the root uses slot 0, so ids take 1
     * to 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ntb, 1);
        sViewsWithIds.put(R.id.et_account, 2);
        sViewsWithIds.put(R.id.btn_continue, 3);
        sViewsWithIds.put(R.id.ll_sign, 4);
        sViewsWithIds.put(R.id.tv_sign_up, 5);
    }

    // views
    public final AppCompatButton btnContinue;
    public final AppCompatEditText etAccount;
    public final LinearLayout llSign;
    private final LinearLayout mboundView0;
    public final NormalToolbar ntb;
    public final TextView tvSignUp;

    public FragmentEmailInputBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: root plus five ids. The order of the field assignments below does not matter,
        // since each reads its own slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnContinue = (AppCompatButton) bindings[3];
        this.etAccount = (AppCompatEditText) bindings[2];
        this.llSign = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag, so bind on the same root would now throw.
        this.mboundView0.setTag(null);
        this.ntb = (NormalToolbar) bindings[1];
        this.tvSignUp = (TextView) bindings[5];
        setRootTag(root);
        // Ensures hasPendingBindings reports true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; any earlier value is overwritten rather than combined.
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
            // The lock around the read and the reset keeps a flag set by invalidateAll on another
            // thread from being cleared unseen.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static FragmentEmailInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentEmailInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil creates the binding for the fragment_email_input layout id; the cast
        // assumes that id maps to this class.
        return (FragmentEmailInputBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.zaldanor.receipt.R.layout.fragment_email_input, root, attachToRoot, bindingComponent);
    }
    public static FragmentEmailInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentEmailInputBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, leaving the view detached, then routes it through the tag
        // check in bind.
        return bind(inflater.inflate(com.zaldanor.receipt.R.layout.fragment_email_input, null, false), bindingComponent);
    }
    public static FragmentEmailInputBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentEmailInputBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Example: a root tagged "layout/fragment_export_by_mail_0" gives a mismatch here and a
        // RuntimeException naming that tag.
        if (!"layout/fragment_email_input_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentEmailInputBinding(bindingComponent, view);
    }
}
