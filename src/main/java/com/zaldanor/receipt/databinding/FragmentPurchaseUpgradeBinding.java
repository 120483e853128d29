/*
 * Holds typed references to the upgrade purchase layout: a price text, a continue button, service,
 * privacy and restore links, a close icon and a progress bar. No data is bound. The constructor
 * takes the root and seven ID-mapped views from one mapBindings pass, stores the binding on the
 * root, then invalidates it. A long dirtyFlags, read and written under the instance lock, tracks
 * whether a rebind pass is pending.
 */
package com.zaldanor.receipt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldanor.receipt.R;

public class FragmentPurchaseUpgradeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.tv_price, 1);
        viewsWithIds.put(R.id.bt_continue, 2);
        viewsWithIds.put(R.id.tv_service, 3);
        viewsWithIds.put(R.id.tv_privacy, 4);
        viewsWithIds.put(R.id.tv_restore, 5);
        viewsWithIds.put(R.id.iv_close, 6);
        viewsWithIds.put(R.id.progress_bar, 7);
    }

    /**
     * Holds -1 before construction finishes, 1 after invalidateAll, and 0 after executeBindings.
     */
    private long dirtyFlags = -1L;
    @NonNull
    public final Button btContinue;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvPrivacy;
    @NonNull
    public final TextView tvRestore;
    @NonNull
    public final TextView tvService;
    @NonNull
    private final FrameLayout rootLayout;

    public FragmentPurchaseUpgradeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array length 8 is the root plus seven IDs. For example, R.id.tv_price sits at slot
        // 1, so bindings[1] becomes tvPrice. A cast fails with ClassCastException if that view's
        // class changes in the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewsWithIds);
        this.dirtyFlags = -1L;
        this.btContinue = (Button) bindings[2];
        this.ivClose = (ImageView) bindings[6];
        this.rootLayout = (FrameLayout) bindings[0];
        // Drops the root's marker tag once mapping has used it.
        this.rootLayout.setTag((Object) null);
        this.progressBar = (ProgressBar) bindings[7];
        this.tvPrice = (TextView) bindings[1];
        this.tvPrivacy = (TextView) bindings[4];
        this.tvRestore = (TextView) bindings[5];
        this.tvService = (TextView) bindings[3];
        // Lets the binding be found again from the root view.
        this.setRootTag(root);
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
     * Accepts and ignores any variable, because the layout declares none.
     */
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * Never requests a rebind, because nothing is observed.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the dirty flag so hasPendingBindings turns false. No view is written.
     */
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentPurchaseUpgradeBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPurchaseUpgradeBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from the layout id, so this cast relies on
        // fragment_purchase_upgrade mapping here.
        return (FragmentPurchaseUpgradeBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_purchase_upgrade, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentPurchaseUpgradeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPurchaseUpgradeBinding inflate(LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates unattached and then applies the same root-tag check as bind.
        return bind(inflater.inflate(R.layout.fragment_purchase_upgrade, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static FragmentPurchaseUpgradeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPurchaseUpgradeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing tag or another layout's tag throws here, before any view is cast.
        if (!"layout/fragment_purchase_upgrade_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentPurchaseUpgradeBinding(bindingComponent, view);
        }
    }
}
