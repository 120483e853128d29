/*
 * Wraps the fragment_vip_purchase_d2 layout, rooted in a LinearLayout, exposing a NormalToolbar,
 * two PremiumItem rows and several text views as public final fields. The inflate overloads either
 * let DataBindingUtil build the binding or inflate directly and pass the view to bind. bind
 * verifies the layout tag and calls the constructor, which maps the tree into eleven slots and
 * assigns the fields by slot index. The class keeps only a dirty-flag long. Because it declares no
 * variables or observed fields, each rebind merely resets that flag and views change only when
 * callers set them through the fields.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.widget.NormalToolbar;
import com.zaldanor.receipt.common.widget.PremiumItem;

public class FragmentVipPurchaseD2Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns ids ntb to tv_whatsapp the slots 1 through 10, in the order the constructor reads
     * them back.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout llFooter;
    public final LinearLayout llItems;
    public final RelativeLayout llUser;
    /**
     * A NormalToolbar found at slot 1.
     */
    public final NormalToolbar ntb;
    /**
     * premiumDesktop and premiumMultipleUsers share the PremiumItem type but come from slots 7 and
     * 6 respectively.
     */
    public final PremiumItem premiumDesktop;
    public final PremiumItem premiumMultipleUsers;
    public final TextView tvDescription;
    public final TextView tvEmail;
    public final TextView tvUsername;
    public final TextView tvWhatsapp;
    private final LinearLayout rootView;
    /**
     * Initialised to -1 so the binding counts as pending until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        FragmentVipPurchaseD2Binding.sViewsWithIds.put(R.id.ntb, 1);
        FragmentVipPurchaseD2Binding.sViewsWithIds.put(R.id.ll_user, 2);
        FragmentVipPurchaseD2Binding.sViewsWithIds.put(R.id.tv_description, 3);
        FragmentVipPurchaseD2Binding.sViewsWithIds.put(R.id.tv_username, 4);
        FragmentVipPurchaseD2Binding.sViewsWithIds.put(R.id.ll_items, 5);
        FragmentVipPurchaseD2Binding.sViewsWithIds.put(R.id.premium_multiple_users, 6);
        FragmentVipPurchaseD2Binding.sViewsWithIds.put(R.id.premium_desktop, 7);
        FragmentVipPurchaseD2Binding.sViewsWithIds.put(R.id.ll_footer, 8);
        FragmentVipPurchaseD2Binding.sViewsWithIds.put(R.id.tv_email, 9);
        FragmentVipPurchaseD2Binding.sViewsWithIds.put(R.id.tv_whatsapp, 10);
    }

    public FragmentVipPurchaseD2Binding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // 11 slots: index 0 for the LinearLayout root and 1 to 10 for the ids above.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, FragmentVipPurchaseD2Binding.sIncludes, FragmentVipPurchaseD2Binding.sViewsWithIds);
        this.llFooter = (LinearLayout)bindings[8];
        this.llItems = (LinearLayout)bindings[5];
        // llUser is cast to RelativeLayout, not LinearLayout; the cast must match the view type in
        // the layout or construction throws ClassCastException.
        this.llUser = (RelativeLayout)bindings[2];
        this.rootView = (LinearLayout)bindings[0];
        // Drops the root's layout tag now that the views are mapped.
        this.rootView.setTag((Object)null);
        this.ntb = (NormalToolbar)bindings[1];
        this.premiumDesktop = (PremiumItem)bindings[7];
        this.premiumMultipleUsers = (PremiumItem)bindings[6];
        this.tvDescription = (TextView)bindings[3];
        this.tvEmail = (TextView)bindings[9];
        this.tvUsername = (TextView)bindings[4];
        this.tvWhatsapp = (TextView)bindings[10];
        // Binds this object to the root view before the rebind request below.
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Resets the flags to the single bit 1 rather than OR-ing, since 1 is the only flag this
     * binding uses.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Scheduling happens after the synchronized block ends.
        this.requestRebind();
    }

    /**
     * Reads the flags under the lock so a concurrent executeBindings cannot be observed midway.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Every variable id is accepted with true and discarded.
     */
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }

    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No field ids are observed, so changes never trigger a rebind.
        return false;
    }

    /**
     * Takes and zeroes the flags in one locked step; there are no expressions to evaluate
     * afterwards.
     */
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentVipPurchaseD2Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Fills in DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVipPurchaseD2Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent component) {
        // The parent gives the inflated root its layout params; attachToRoot decides whether it is
        // also added.
        return (FragmentVipPurchaseD2Binding)DataBindingUtil.inflate(inflater, R.layout.fragment_vip_purchase_d2, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentVipPurchaseD2Binding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVipPurchaseD2Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent component) {
        // Inflates detached, then validates the result through bind.
        return bind(inflater.inflate(R.layout.fragment_vip_purchase_d2, null, false), component);
    }

    @NonNull
    public static FragmentVipPurchaseD2Binding bind(@NonNull final View view) {
        // Delegates with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVipPurchaseD2Binding bind(@NonNull final View view, @Nullable final DataBindingComponent component) {
        // Only a root inflated from fragment_vip_purchase_d2 passes; any other view throws, and
        // the message shows the tag it actually had.
        if (!"layout/fragment_vip_purchase_d2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentVipPurchaseD2Binding(component, view);
    }
}
