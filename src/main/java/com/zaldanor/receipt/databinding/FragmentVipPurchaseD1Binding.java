/*
 * Gives typed access to the views of the fragment_vip_purchase_d1 layout, whose root is a
 * NestedScrollView, including a PurchaseButton and a ProgressBar. Every inflate path ends either
 * in DataBindingUtil or in bind, and bind rejects views whose tag does not name this layout before
 * constructing. The constructor resolves all ten registered ids in one walk into an eleven-slot
 * array and fills the final fields, so they are fixed for the binding's life. Binding state is a
 * single long of dirty flags guarded by the instance lock; setting and clearing it is the only
 * work the rebind cycle does here.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.widget.PurchaseButton;

public class FragmentVipPurchaseD1Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for each registered id, from 1 to 10; 0 is left for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final AppCompatImageView ivClose;
    public final LinearLayout ll;
    public final LinearLayout llSubscribe;
    public final PurchaseButton pb;
    public final ProgressBar progressBar;
    public final AppCompatTextView tvMoney;
    public final AppCompatTextView tvMonthPrice;
    public final AppCompatTextView tvRestore;
    public final AppCompatTextView tvSubtitle;
    public final AppCompatTextView tvTitle;
    private final NestedScrollView rootView;
    /**
     * All bits set at creation, so a pending rebind is reported from the first moment.
     */
    private long mDirtyFlags = -1L;

    static {
        FragmentVipPurchaseD1Binding.sViewsWithIds.put(R.id.tv_restore, 1);
        FragmentVipPurchaseD1Binding.sViewsWithIds.put(R.id.iv_close, 2);
        FragmentVipPurchaseD1Binding.sViewsWithIds.put(R.id.tv_title, 3);
        FragmentVipPurchaseD1Binding.sViewsWithIds.put(R.id.tv_subtitle, 4);
        FragmentVipPurchaseD1Binding.sViewsWithIds.put(R.id.ll, 5);
        FragmentVipPurchaseD1Binding.sViewsWithIds.put(R.id.pb, 6);
        FragmentVipPurchaseD1Binding.sViewsWithIds.put(R.id.tv_money, 7);
        FragmentVipPurchaseD1Binding.sViewsWithIds.put(R.id.ll_subscribe, 8);
        FragmentVipPurchaseD1Binding.sViewsWithIds.put(R.id.tv_month_price, 9);
        FragmentVipPurchaseD1Binding.sViewsWithIds.put(R.id.progress_bar, 10);
    }

    public FragmentVipPurchaseD1Binding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // The size 11 is the root at slot 0 plus the ten ids registered above, at slots 1 to 10.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, FragmentVipPurchaseD1Binding.sIncludes, FragmentVipPurchaseD1Binding.sViewsWithIds);
        this.ivClose = (AppCompatImageView)bindings[2];
        this.ll = (LinearLayout)bindings[5];
        this.llSubscribe = (LinearLayout)bindings[8];
        this.rootView = (NestedScrollView)bindings[0];
        // The root's tag has served its purpose once mapping is done, so it is cleared.
        this.rootView.setTag((Object)null);
        this.pb = (PurchaseButton)bindings[6];
        this.progressBar = (ProgressBar)bindings[10];
        this.tvMoney = (AppCompatTextView)bindings[7];
        this.tvMonthPrice = (AppCompatTextView)bindings[9];
        this.tvRestore = (AppCompatTextView)bindings[1];
        this.tvSubtitle = (AppCompatTextView)bindings[4];
        this.tvTitle = (AppCompatTextView)bindings[3];
        // Attaches this binding to the root view so it can later be looked up from the view.
        this.setRootTag(root);
        // Requests the first rebind as the last constructor step, after every field is assigned.
        this.invalidateAll();
    }

    /**
     * Writes the flag under the same lock that executeBindings and hasPendingBindings use, so no
     * reader sees a half-updated value.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * False only between an executeBindings call and the next invalidateAll.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * No variable ids exist for this layout. The argument is ignored and true is returned.
     */
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }

    /**
     * Nothing observable is bound, so every field change is reported as not requiring a rebind.
     */
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /**
     * Resetting the flags to 0 is what makes hasPendingBindings turn false after a rebind.
     */
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentVipPurchaseD1Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Supplies the default component, which may be null, and defers to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVipPurchaseD1Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent component) {
        // Returns the binding DataBindingUtil builds for R.layout.fragment_vip_purchase_d1, cast
        // to this class.
        return (FragmentVipPurchaseD1Binding)DataBindingUtil.inflate(inflater, R.layout.fragment_vip_purchase_d1, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentVipPurchaseD1Binding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVipPurchaseD1Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent component) {
        // Passing a null parent means the root gets no layout params from a container.
        return bind(inflater.inflate(R.layout.fragment_vip_purchase_d1, null, false), component);
    }

    @NonNull
    public static FragmentVipPurchaseD1Binding bind(@NonNull final View view) {
        // Uses the default component for views inflated elsewhere.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVipPurchaseD1Binding bind(@NonNull final View view, @Nullable final DataBindingComponent component) {
        // Compares against the tag expected on this layout's root; a view with no tag also fails,
        // since getTag returns null.
        if (!"layout/fragment_vip_purchase_d1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentVipPurchaseD1Binding(component, view);
    }
}
