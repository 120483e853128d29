/*
 * Binds the fragment_purchase_b layout, whose root is a NestedScrollView, to typed fields for its
 * text views, close icon, PurchaseButton and progress bar. mapBindings fills eleven slots from the
 * id table, and the constructor casts them into fields. invalidateAll then sets the single dirty
 * bit and asks for a rebind. With no variables, includes or observed fields, executeBindings does
 * nothing but clear that bit. inflate builds the layout and routes through bind, which checks the
 * root's layout tag before constructing.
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

public class FragmentPurchaseBBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts, so only the id table guides mapBindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 10 are the id-bearing views and slot 0 is the root. The constructor casts by
        // these same numbers.
        sViewsWithIds.put(R.id.tv_restore, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_subtitle, 4);
        sViewsWithIds.put(R.id.ll, 5);
        sViewsWithIds.put(R.id.pb, 6);
        sViewsWithIds.put(R.id.tv_money, 7);
        sViewsWithIds.put(R.id.ll_subscribe, 8);
        sViewsWithIds.put(R.id.tv_month_price, 9);
        sViewsWithIds.put(R.id.progress_bar, 10);
    }

    // views
    @NonNull
    public final AppCompatImageView ivClose;
    @NonNull
    public final LinearLayout ll;
    @NonNull
    public final LinearLayout llSubscribe;
    /**
     * -1 leaves every bit set until the first executeBindings, so a new binding always reports
     * pending work.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final PurchaseButton pb;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final AppCompatTextView tvMoney;
    @NonNull
    public final AppCompatTextView tvMonthPrice;
    @NonNull
    public final AppCompatTextView tvRestore;
    @NonNull
    public final AppCompatTextView tvSubtitle;
    @NonNull
    public final AppCompatTextView tvTitle;

    public FragmentPurchaseBBinding(@NonNull DataBindingComponent bindingComponent,
                                    @NonNull View root) {
        // Zero observed fields, matching the empty switch in onFieldChange.
        super(bindingComponent, root, 0);
        // Eleven slots: the root plus the ten ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.ivClose = (AppCompatImageView) bindings[2];
        this.ll = (LinearLayout) bindings[5];
        this.llSubscribe = (LinearLayout) bindings[8];
        this.rootView = (NestedScrollView) bindings[0];
        // Removes the layout tag read during mapping. setRootTag then attaches this binding to the
        // root view.
        this.rootView.setTag(null);
        // pb is a PurchaseButton here, while the ProgressBar sits in slot 10 as progressBar.
        this.pb = (PurchaseButton) bindings[6];
        this.progressBar = (ProgressBar) bindings[10];
        this.tvMoney = (AppCompatTextView) bindings[7];
        this.tvMonthPrice = (AppCompatTextView) bindings[9];
        this.tvRestore = (AppCompatTextView) bindings[1];
        this.tvSubtitle = (AppCompatTextView) bindings[4];
        this.tvTitle = (AppCompatTextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because no variable can mark a narrower part dirty.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use, so it
        // never sees a half-updated value.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist, so the switch is empty and every id yields true without storing
     * anything.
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
        // Taking and zeroing the flags together means an invalidation during the pass sets the bit
        // again and schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentPurchaseBBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPurchaseBBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        // Passing the layout id lets DataBindingUtil build this binding and, if attachToRoot is
        // true, add the view to root.
        return DataBindingUtil.<FragmentPurchaseBBinding>inflate(inflater, R.layout.fragment_purchase_b, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentPurchaseBBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPurchaseBBinding inflate(@NonNull LayoutInflater inflater,
                                                   @NonNull DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then validates through bind.
        return bind(inflater.inflate(R.layout.fragment_purchase_b, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentPurchaseBBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPurchaseBBinding bind(@NonNull View view,
                                                @NonNull DataBindingComponent bindingComponent) {
        // A view tagged for any other layout, or untagged, throws with its actual tag in the
        // message.
        if (!"layout/fragment_purchase_b_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPurchaseBBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
