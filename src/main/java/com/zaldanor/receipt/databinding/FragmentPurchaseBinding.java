/*
 * Binds the fragment_purchase layout, a FrameLayout root, to typed fields for its plan frames,
 * price and label text views, continue button, close icon and progress bar. A static table gives
 * each view id a slot, mapBindings fills fifteen slots, and the constructor casts them into fields
 * before marking the binding dirty. The layout has no variables, includes or observed fields, so
 * executeBindings only clears the dirty bit. inflate creates the layout, and bind checks that the
 * view's tag names this layout before building the object.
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

public class FragmentPurchaseBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No include tags in this layout, so mapBindings gets null for includes.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 14 hold the id-bearing views and slot 0 the root. The enterprise and
        // professional views each take a frame, a label and a price slot.
        sViewsWithIds.put(R.id.tv_enterprise, 1);
        sViewsWithIds.put(R.id.tv_professional, 2);
        sViewsWithIds.put(R.id.fl_enterprise, 3);
        sViewsWithIds.put(R.id.tv_enterprise_price, 4);
        sViewsWithIds.put(R.id.fl_professional, 5);
        sViewsWithIds.put(R.id.tv_professional_price, 6);
        sViewsWithIds.put(R.id.tv_free_days, 7);
        sViewsWithIds.put(R.id.tv_price, 8);
        sViewsWithIds.put(R.id.bt_continue, 9);
        sViewsWithIds.put(R.id.tv_service, 10);
        sViewsWithIds.put(R.id.tv_privacy, 11);
        sViewsWithIds.put(R.id.tv_restore, 12);
        sViewsWithIds.put(R.id.iv_close, 13);
        sViewsWithIds.put(R.id.progress_bar, 14);
    }

    // views
    @NonNull
    public final Button btContinue;
    @NonNull
    public final FrameLayout flEnterprise;
    @NonNull
    public final FrameLayout flProfessional;
    @NonNull
    public final ImageView ivClose;
    /**
     * Every bit is set at start, so hasPendingBindings is true until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView tvEnterprise;
    @NonNull
    public final TextView tvEnterprisePrice;
    @NonNull
    public final TextView tvFreeDays;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvPrivacy;
    @NonNull
    public final TextView tvProfessional;
    @NonNull
    public final TextView tvProfessionalPrice;
    @NonNull
    public final TextView tvRestore;
    @NonNull
    public final TextView tvService;

    public FragmentPurchaseBinding(@NonNull DataBindingComponent bindingComponent,
                                   @NonNull View root) {
        // Zero watched fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // Fifteen slots: the root plus the fourteen ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.btContinue = (Button) bindings[9];
        this.flEnterprise = (FrameLayout) bindings[3];
        this.flProfessional = (FrameLayout) bindings[5];
        this.ivClose = (ImageView) bindings[13];
        this.rootView = (FrameLayout) bindings[0];
        // The layout tag is cleared once mapping has used it, and setRootTag then binds the root
        // view to this object.
        this.rootView.setTag(null);
        this.progressBar = (ProgressBar) bindings[14];
        this.tvEnterprise = (TextView) bindings[1];
        this.tvEnterprisePrice = (TextView) bindings[4];
        this.tvFreeDays = (TextView) bindings[7];
        this.tvPrice = (TextView) bindings[8];
        this.tvPrivacy = (TextView) bindings[11];
        this.tvProfessional = (TextView) bindings[2];
        this.tvProfessionalPrice = (TextView) bindings[6];
        this.tvRestore = (TextView) bindings[12];
        this.tvService = (TextView) bindings[10];
        setRootTag(root);
        // Called last so the first rebind sees all fields assigned.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single bit stands for the whole layout.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True only while the dirty bit is set, meaning after construction or invalidateAll and before
     * the next executeBindings.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * With no declared variables, any id falls through the empty switch and still returns true.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to zero under the lock, so an invalidation arriving mid-pass is kept for
        // the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the binding for R.layout.fragment_purchase and honours
        // attachToRoot.
        return DataBindingUtil.<FragmentPurchaseBinding>inflate(inflater, R.layout.fragment_purchase, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater,
                                                  @NonNull DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the view through bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_purchase, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentPurchaseBinding bind(@NonNull View view) {
        // Uses the default component set on DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPurchaseBinding bind(@NonNull View view,
                                               @NonNull DataBindingComponent bindingComponent) {
        // Any view that is not the root of fragment_purchase, including one without a tag, throws
        // rather than being cast.
        if (!"layout/fragment_purchase_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPurchaseBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
