/*
 * Gives typed access to the enterprise purchase layout: a card, a continue button, price and
 * free-day texts, service, privacy and restore links, a close icon and a progress bar. No
 * variables or expressions are bound. The constructor maps the ten views and the root in one pass,
 * stores the binding on the root and requests a first rebind. The dirtyFlags field links
 * invalidateAll, executeBindings and hasPendingBindings, and each of them touches it only inside
 * synchronized(this).
 */
package com.zaldanor.receipt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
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

public class FragmentPurchaseEnterpriseBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.cv_enterprise, 1);
        viewsWithIds.put(R.id.tv_center_price, 2);
        viewsWithIds.put(R.id.tv_free_days, 3);
        viewsWithIds.put(R.id.tv_price, 4);
        viewsWithIds.put(R.id.bt_continue, 5);
        viewsWithIds.put(R.id.tv_service, 6);
        viewsWithIds.put(R.id.tv_privacy, 7);
        viewsWithIds.put(R.id.tv_restore, 8);
        viewsWithIds.put(R.id.iv_close, 9);
        viewsWithIds.put(R.id.progress_bar, 10);
    }

    /**
     * A value of -1 marks a new binding. invalidateAll sets it to 1 and executeBindings sets it to
     * 0.
     */
    private long dirtyFlags = -1L;
    @NonNull
    public final Button btContinue;
    @NonNull
    public final CardView cvEnterprise;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView tvCenterPrice;
    @NonNull
    public final TextView tvFreeDays;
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

    public FragmentPurchaseEnterpriseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 11 is the root plus ten IDs. For example, R.id.bt_continue sits at 5, so
        // bindings[5] becomes btContinue. Changing a view's type in the layout without changing
        // the matching cast throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewsWithIds);
        this.dirtyFlags = -1L;
        this.btContinue = (Button) bindings[5];
        this.cvEnterprise = (CardView) bindings[1];
        this.ivClose = (ImageView) bindings[9];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the layout marker that bind compared, now that the views are mapped.
        this.rootLayout.setTag((Object) null);
        this.progressBar = (ProgressBar) bindings[10];
        this.tvCenterPrice = (TextView) bindings[2];
        this.tvFreeDays = (TextView) bindings[3];
        this.tvPrice = (TextView) bindings[4];
        this.tvPrivacy = (TextView) bindings[7];
        this.tvRestore = (TextView) bindings[8];
        this.tvService = (TextView) bindings[6];
        this.setRootTag(root);
        // Sets the flag to 1 and schedules a pass, so hasPendingBindings is true until
        // executeBindings runs.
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
            // True from construction or invalidateAll until the next executeBindings clears the
            // flag.
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * With no variables declared, any id is accepted and the value is dropped.
     */
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Consumes the pending flag and sets no view state.
     */
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentPurchaseEnterpriseBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPurchaseEnterpriseBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates lookup and construction to DataBindingUtil by layout id, so the cast holds
        // only while fragment_purchase_enterprise resolves to this class.
        return (FragmentPurchaseEnterpriseBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_purchase_enterprise, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentPurchaseEnterpriseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPurchaseEnterpriseBinding inflate(LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then runs the same tag check as bind.
        return bind(inflater.inflate(R.layout.fragment_purchase_enterprise, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static FragmentPurchaseEnterpriseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPurchaseEnterpriseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not this layout's root marker, including a view with no tag.
        if (!"layout/fragment_purchase_enterprise_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentPurchaseEnterpriseBinding(bindingComponent, view);
        }
    }
}
