/*
 * Provides typed fields for each view of the item_receipt layout, including the RelativeLayout
 * root itself, exposed here as the public field rl. Callers obtain an instance through inflate or
 * bind. The tag check in bind guards the constructor, which fills a twelve-slot array from one
 * pass over the tree and casts slots into the fields. A dirty-flag long, set by invalidateAll and
 * cleared by executeBindings under the instance lock, is the whole binding state, since no
 * variables or observable fields exist.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldanor.receipt.R;

public class ItemReceiptBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eleven ids at slots 1 to 11; slot 0 belongs to the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final AppCompatImageView cb;
    public final FrameLayout fl;
    public final AppCompatImageView ivFlag;
    public final AppCompatImageView ivImage;
    public final AppCompatImageView ivVerify;
    public final LinearLayout llMoney;
    /**
     * Unlike a private root field, the root RelativeLayout is public here, so callers can reach it
     * directly.
     */
    public final RelativeLayout rl;
    public final TextView tvDate;
    public final TextView tvMoney;
    public final TextView tvSubMoney;
    public final TextView tvSubTitle;
    public final TextView tvTitle;
    /**
     * -1 means fully dirty until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        ItemReceiptBinding.sViewsWithIds.put(R.id.cb, 1);
        ItemReceiptBinding.sViewsWithIds.put(R.id.fl, 2);
        ItemReceiptBinding.sViewsWithIds.put(R.id.iv_image, 3);
        ItemReceiptBinding.sViewsWithIds.put(R.id.iv_flag, 4);
        ItemReceiptBinding.sViewsWithIds.put(R.id.iv_verify, 5);
        ItemReceiptBinding.sViewsWithIds.put(R.id.tv_title, 6);
        ItemReceiptBinding.sViewsWithIds.put(R.id.ll_money, 7);
        ItemReceiptBinding.sViewsWithIds.put(R.id.tv_money, 8);
        ItemReceiptBinding.sViewsWithIds.put(R.id.tv_sub_money, 9);
        ItemReceiptBinding.sViewsWithIds.put(R.id.tv_sub_title, 10);
        ItemReceiptBinding.sViewsWithIds.put(R.id.tv_date, 11);
    }

    public ItemReceiptBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // 12 slots: root at 0 plus eleven registered ids.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, ItemReceiptBinding.sIncludes, ItemReceiptBinding.sViewsWithIds);
        this.cb = (AppCompatImageView)bindings[1];
        this.fl = (FrameLayout)bindings[2];
        this.ivFlag = (AppCompatImageView)bindings[4];
        this.ivImage = (AppCompatImageView)bindings[3];
        this.ivVerify = (AppCompatImageView)bindings[5];
        this.llMoney = (LinearLayout)bindings[7];
        // The root from slot 0 goes straight into the public rl field.
        this.rl = (RelativeLayout)bindings[0];
        // Removes the layout tag from rl after mapping.
        this.rl.setTag((Object)null);
        this.tvDate = (TextView)bindings[11];
        this.tvMoney = (TextView)bindings[8];
        this.tvSubMoney = (TextView)bindings[9];
        this.tvSubTitle = (TextView)bindings[10];
        this.tvTitle = (TextView)bindings[6];
        // setRootTag uses the root view passed in, which is the same view stored in rl.
        this.setRootTag(root);
        // Schedules the initial rebind last, once all fields hold their views.
        this.invalidateAll();
    }

    /**
     * Marks the binding dirty and asks for executeBindings to run.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * True from invalidateAll until the next executeBindings.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Accepts any variable id and value by returning true without storing anything.
     */
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }

    /**
     * No observed fields, so this always answers false.
     */
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /**
     * The swap to 0 under the lock is the only effect.
     */
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ItemReceiptBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Uses the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemReceiptBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent component) {
        // The inflated layout comes back as this binding type; the parent only lends layout params
        // unless attachToRoot is true.
        return (ItemReceiptBinding)DataBindingUtil.inflate(inflater, R.layout.item_receipt, root, attachToRoot, component);
    }

    @NonNull
    public static ItemReceiptBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemReceiptBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent component) {
        // Detached inflation followed by the tag check in bind.
        return bind(inflater.inflate(R.layout.item_receipt, (ViewGroup)null, false), component);
    }

    @NonNull
    public static ItemReceiptBinding bind(@NonNull final View view) {
        // Default component shortcut for an existing view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemReceiptBinding bind(@NonNull final View view, @Nullable final DataBindingComponent component) {
        // Any tag other than this layout's, or none at all, ends in a RuntimeException naming the
        // tag found.
        if (!"layout/item_receipt_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemReceiptBinding(component, view);
    }
}
