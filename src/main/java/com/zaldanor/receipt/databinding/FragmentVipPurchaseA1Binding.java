/*
 * Holds direct references to the views of the fragment_vip_purchase_a1 layout, whose root is a
 * ScrollView, so callers reach them without searching the tree. The static inflate and bind
 * methods produce a root view, check its layout tag, and run the constructor. The constructor maps
 * the tree once into an eight-slot array and casts each slot into a public field. No variables or
 * observable fields are declared, so invalidateAll, requestRebind and executeBindings only set and
 * clear mDirtyFlags and never write to a view.
 */
package com.zaldanor.receipt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaldanor.receipt.R;

public class FragmentVipPurchaseA1Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * ids start at 1, and the constructor's indexes must match these numbers.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final AppCompatImageView ivClose;
    public final LinearLayout llBody;
    public final LinearLayout llFooter;
    public final LinearLayout llHeader;
    public final TextView tvClaim;
    public final TextView tvContent;
    public final TextView tvRestore;
    private final ScrollView rootView;
    /**
     * Starts at -1 with every bit set, so hasPendingBindings reports true even before the
     * constructor's invalidateAll lowers it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        FragmentVipPurchaseA1Binding.sViewsWithIds.put(R.id.tv_restore, 1);
        FragmentVipPurchaseA1Binding.sViewsWithIds.put(R.id.iv_close, 2);
        FragmentVipPurchaseA1Binding.sViewsWithIds.put(R.id.ll_header, 3);
        FragmentVipPurchaseA1Binding.sViewsWithIds.put(R.id.tv_content, 4);
        FragmentVipPurchaseA1Binding.sViewsWithIds.put(R.id.ll_body, 5);
        FragmentVipPurchaseA1Binding.sViewsWithIds.put(R.id.ll_footer, 6);
        FragmentVipPurchaseA1Binding.sViewsWithIds.put(R.id.tv_claim, 7);
    }

    public FragmentVipPurchaseA1Binding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // Returns 8 slots: the root at 0 plus the seven ids registered above at 1 to 7.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, FragmentVipPurchaseA1Binding.sIncludes, FragmentVipPurchaseA1Binding.sViewsWithIds);
        this.ivClose = (AppCompatImageView)bindings[2];
        this.llBody = (LinearLayout)bindings[5];
        this.llFooter = (LinearLayout)bindings[6];
        this.llHeader = (LinearLayout)bindings[3];
        this.rootView = (ScrollView)bindings[0];
        // Clears the plain layout tag once mapping is done. setRootTag below then stores this
        // binding on the root under its own key.
        this.rootView.setTag((Object)null);
        this.tvClaim = (TextView)bindings[7];
        this.tvContent = (TextView)bindings[4];
        this.tvRestore = (TextView)bindings[1];
        this.setRootTag(root);
        // Leaves a rebind pending, so hasPendingBindings stays true until executeBindings runs.
        this.invalidateAll();
    }

    /**
     * Sets the dirty bit under the lock, then asks the base class to schedule executeBindings
     * outside the lock.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Declares no variables. Nothing is stored, and true comes back for every id and value.
     */
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }

    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /**
     * Snapshots and clears the flags atomically. With no bound expressions, nothing is applied to
     * the views.
     */
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentVipPurchaseA1Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVipPurchaseA1Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent component) {
        // The parent supplies layout params even when attachToRoot is false.
        return (FragmentVipPurchaseA1Binding)DataBindingUtil.inflate(inflater, R.layout.fragment_vip_purchase_a1, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentVipPurchaseA1Binding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVipPurchaseA1Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent component) {
        // Inflates with no parent and without attaching, then routes through bind so the tag check
        // still applies.
        return bind(inflater.inflate(R.layout.fragment_vip_purchase_a1, (ViewGroup)null, false), component);
    }

    @NonNull
    public static FragmentVipPurchaseA1Binding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVipPurchaseA1Binding bind(@NonNull final View view, @Nullable final DataBindingComponent component) {
        // A view from any other layout carries a different or missing tag. It fails here rather
        // than at the casts in the constructor.
        if (!"layout/fragment_vip_purchase_a1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentVipPurchaseA1Binding(component, view);
    }
}
