/*
 * Wraps the purchase screen layout as a typed holder of its views. It has no bound variables and
 * no expressions. Three factories end in bind, which checks the root tag and calls the
 * constructor; the four-argument inflate hands off to DataBindingUtil.inflate. The constructor
 * finds the root and ten views through mapBindings, then marks the binding dirty. The dirtyFlags
 * field is the only mutable state: invalidateAll sets it to 1, executeBindings clears it, and
 * hasPendingBindings reads it, each under the instance lock.
 */
package com.zaldanor.receipt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.widget.PurchaseButton;

public class FragmentPurchaseCBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.tv_restore, 1);
        viewsWithIds.put(R.id.iv_close, 2);
        viewsWithIds.put(R.id.tv_title, 3);
        viewsWithIds.put(R.id.iv, 4);
        viewsWithIds.put(R.id.tv_subtitle1, 5);
        viewsWithIds.put(R.id.tv_subtitle2, 6);
        viewsWithIds.put(R.id.tv_subtitle3, 7);
        viewsWithIds.put(R.id.pb, 8);
        viewsWithIds.put(R.id.tv_manual, 9);
        viewsWithIds.put(R.id.progress_bar, 10);
    }

    /**
     * Nonzero means a rebind is pending. It starts at -1 and is set to 1 by invalidateAll.
     */
    private long dirtyFlags = -1L;
    @NonNull
    public final AppCompatImageView iv;
    @NonNull
    public final AppCompatImageView ivClose;
    @NonNull
    public final PurchaseButton pb;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final AppCompatTextView tvManual;
    @NonNull
    public final AppCompatTextView tvRestore;
    @NonNull
    public final AppCompatTextView tvSubtitle1;
    @NonNull
    public final AppCompatTextView tvSubtitle2;
    @NonNull
    public final AppCompatTextView tvSubtitle3;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    private final NestedScrollView rootLayout;

    public FragmentPurchaseCBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The length 11 holds the root at index 0 plus the ten ID slots. For example, R.id.iv was
        // put at 4, so bindings[4] is the image view. If the view under an ID has another class,
        // its cast below throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewsWithIds);
        this.dirtyFlags = -1L;
        this.iv = (AppCompatImageView) bindings[4];
        this.ivClose = (AppCompatImageView) bindings[2];
        this.rootLayout = (NestedScrollView) bindings[0];
        // The root's tag held the layout marker that bind checked, so it is cleared once the views
        // are mapped.
        this.rootLayout.setTag((Object) null);
        this.pb = (PurchaseButton) bindings[8];
        this.progressBar = (ProgressBar) bindings[10];
        this.tvManual = (AppCompatTextView) bindings[9];
        this.tvRestore = (AppCompatTextView) bindings[1];
        this.tvSubtitle1 = (AppCompatTextView) bindings[5];
        this.tvSubtitle2 = (AppCompatTextView) bindings[6];
        this.tvSubtitle3 = (AppCompatTextView) bindings[7];
        this.tvTitle = (AppCompatTextView) bindings[3];
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(root);
        // Runs last, after every field is assigned, and schedules the first executeBindings pass.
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
     * The layout declares no variables, so any id and value are accepted, nothing is stored, and
     * the call reports true.
     */
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * No observable fields are tracked, so a change never asks for a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the pending state, because there are no expressions to write to the views.
     */
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentPurchaseCBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPurchaseCBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentPurchaseCBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_purchase_c, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentPurchaseCBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPurchaseCBinding inflate(LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and without attaching, so no parent layout parameters apply
        // to the root before bind checks its tag.
        return bind(inflater.inflate(R.layout.fragment_purchase_c, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static FragmentPurchaseCBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPurchaseCBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag fails too, because equals with a null argument is false. A view from any
        // other layout throws a RuntimeException that names its tag.
        if (!"layout/fragment_purchase_c_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentPurchaseCBinding(bindingComponent, view);
        }
    }
}
