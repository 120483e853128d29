/*
 * Wraps an inflated activity_login tree and exposes its two edit texts, login button, Facebook row
 * and three text links as typed fields. All inflate and bind entry points reach the constructor,
 * which lets mapBindings walk the tree once into an eight-slot array keyed by sViewsWithIds and
 * then casts each slot into its field. No variables are declared, so the dirty-flag cycle of
 * invalidateAll, requestRebind and executeBindings only sets and clears one bit without updating
 * any view.
 */
package com.zaldanor.receipt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldanor.receipt.R;

/**
 * Binding for the activity_login layout. The root sits at slot 0 and is found by its tag
 * "layout/activity_login_0".
 */
public class ActivityLoginBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers are not in field order: R.id.btn_login is put at 4 and read as bindings[4] into
     * btnLogin, while etAccount comes from slot 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_account, 1);
        sViewsWithIds.put(R.id.et_psd, 2);
        sViewsWithIds.put(R.id.tv_forget, 3);
        sViewsWithIds.put(R.id.btn_login, 4);
        sViewsWithIds.put(R.id.ll_fb, 5);
        sViewsWithIds.put(R.id.tv_sign_up, 6);
        sViewsWithIds.put(R.id.tv_term, 7);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final AppCompatButton btnLogin;
    @NonNull
    public final AppCompatEditText etAccount;
    @NonNull
    public final AppCompatEditText etPsd;
    @NonNull
    public final LinearLayout llFb;
    @NonNull
    public final TextView tvForget;
    @NonNull
    public final TextView tvSignUp;
    @NonNull
    public final TextView tvTerm;

    public ActivityLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The trailing 0 means no observable fields are tracked, so onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0);
        // 8 slots: the root plus slots 1 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Slot 0 is the root view itself, cast to LinearLayout.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker that bind checks, so this view can't be passed to bind a second time.
        this.mboundView0.setTag(null);
        // The casts depend on the layout's view types; a mismatch, such as a plain Button at
        // R.id.btn_login, throws ClassCastException.
        this.btnLogin = (AppCompatButton) bindings[4];
        this.etAccount = (AppCompatEditText) bindings[1];
        this.etPsd = (AppCompatEditText) bindings[2];
        this.llFb = (LinearLayout) bindings[5];
        this.tvForget = (TextView) bindings[3];
        this.tvSignUp = (TextView) bindings[6];
        this.tvTerm = (TextView) bindings[7];
        // Stores this binding on the root view for later lookup from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock makes writes to mDirtyFlags and the check in hasPendingBindings consistent with
        // each other.
        synchronized (this) {
            // Only bit 0 is used, and 0x1 replaces the all-ones initial value.
            mDirtyFlags = 0x1L;
        }
        // The library decides when executeBindings runs; it does not run here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so every id falls through. The method still returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No objects are observed, so no change leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and zeroes the flags in one locked step; there are no bound expressions, so
            // the copy goes unused.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.activity_login under root, attaching it only if
        // attachToRoot is true.
        return DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent the root's layout parameters are not resolved against a container;
        // the view then goes through the tag check.
        return bind(inflater.inflate(R.layout.activity_login, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries the root tag; any other view is rejected.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            // A null tag fails equals too, so untagged views end up here.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
