/*
 * Maps the views of the fragment_verify_code layout (a toolbar, hint text, account input, a text
 * view and a button) to typed fields for the screen that uses it. The static table assigns ids to
 * slots 1 to 5, and the constructor has mapBindings fill a six-slot array, slot 0 being the root,
 * before casting each slot to its field. Binding happens once, and no data variables feed the
 * views, so the dirty flag only records whether a rebind pass is pending. bind guards construction
 * with a tag check, and every inflate overload leads to it or to DataBindingUtil.
 */
package com.zaldanor.receipt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.widget.NormalToolbar;

public class FragmentVerifyCodeBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;
    public final AppCompatButton btnNext;
    public final AppCompatEditText etAccount;
    private final LinearLayout rootView;
    public final NormalToolbar ntb;
    public final TextView tvGetVerifyCode;
    public final AppCompatTextView tvHint;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ntb, 1);
        viewsWithIds.put(R.id.tv_hint, 2);
        viewsWithIds.put(R.id.et_account, 3);
        viewsWithIds.put(R.id.tv_get_verify_code, 4);
        viewsWithIds.put(R.id.btn_next, 5);
    }

    public FragmentVerifyCodeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // Six slots hold the root plus five ids, so btnNext reads objects[5] because R.id.btn_next
        // was put at 5.
        Object[] objects = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.btnNext = (AppCompatButton) objects[5];
        this.etAccount = (AppCompatEditText) objects[3];
        this.rootView = (LinearLayout) objects[0];
        this.rootView.setTag(null);
        this.ntb = (NormalToolbar) objects[1];
        this.tvGetVerifyCode = (TextView) objects[4];
        this.tvHint = (AppCompatTextView) objects[2];
        setRootTag(root);
        // This queues the first binding pass only once every field and the root tag are in place.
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
            // This is true from construction until executeBindings runs, and again after any
            // invalidateAll.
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
        // Nothing here is observed, so no field change ever triggers a rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public static FragmentVerifyCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentVerifyCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentVerifyCodeBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_verify_code, root, attachToRoot, bindingComponent);
    }

    public static FragmentVerifyCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentVerifyCodeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated without a parent, so it is not attached and no parent's layout
        // params are applied.
        return bind(inflater.inflate(R.layout.fragment_verify_code, null, false), bindingComponent);
    }

    public static FragmentVerifyCodeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentVerifyCodeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the exact layout tag matches; any other tag, or none, throws, and the message shows
        // the tag that was found.
        if ("layout/fragment_verify_code_0".equals(view.getTag())) {
            return new FragmentVerifyCodeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
