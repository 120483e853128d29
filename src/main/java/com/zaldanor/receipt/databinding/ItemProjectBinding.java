/*
 * Binds the item_project layout, a RelativeLayout holding three image views, three text views and
 * a plain anchor View, to public final fields. Construction goes through bind, which checks the
 * root's tag, then through a single mapBindings walk that returns eight slots read by fixed index.
 * The inflate overloads that take a parent let the item receive the parent's layout params without
 * being attached. Only the dirty-flag long is mutable, and it is touched only inside synchronized
 * blocks.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldanor.receipt.R;

public class ItemProjectBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Seven ids numbered 1 to 7; the constructor depends on these exact indexes.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Typed only as View, so callers get no widget-specific methods from it.
     */
    public final View anchor;
    public final AppCompatImageView cb;
    public final AppCompatImageView ivFlag;
    public final AppCompatImageView ivImage;
    public final TextView tvMoney;
    public final TextView tvSubTitle;
    public final TextView tvTitle;
    private final RelativeLayout rootView;
    /**
     * -1 sets every bit, marking the binding dirty from creation.
     */
    private long mDirtyFlags = -1L;

    static {
        ItemProjectBinding.sViewsWithIds.put(R.id.cb, 1);
        ItemProjectBinding.sViewsWithIds.put(R.id.iv_image, 2);
        ItemProjectBinding.sViewsWithIds.put(R.id.iv_flag, 3);
        ItemProjectBinding.sViewsWithIds.put(R.id.tv_title, 4);
        ItemProjectBinding.sViewsWithIds.put(R.id.tv_sub_title, 5);
        ItemProjectBinding.sViewsWithIds.put(R.id.tv_money, 6);
        ItemProjectBinding.sViewsWithIds.put(R.id.anchor, 7);
    }

    public ItemProjectBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // Eight slots: 0 is the RelativeLayout root, 1 to 7 the registered ids.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, ItemProjectBinding.sIncludes, ItemProjectBinding.sViewsWithIds);
        this.anchor = (View)bindings[7];
        this.cb = (AppCompatImageView)bindings[1];
        this.ivFlag = (AppCompatImageView)bindings[3];
        this.ivImage = (AppCompatImageView)bindings[2];
        this.rootView = (RelativeLayout)bindings[0];
        // Clears the tag that identified the layout; it is not needed after mapping.
        this.rootView.setTag((Object)null);
        this.tvMoney = (TextView)bindings[6];
        this.tvSubTitle = (TextView)bindings[5];
        this.tvTitle = (TextView)bindings[4];
        this.setRootTag(root);
        // Leaves the binding pending its first rebind once the fields are set.
        this.invalidateAll();
    }

    /**
     * Flag 1 marks the only state this binding has, then a rebind is requested.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * Pending whenever any flag bit is set.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * No variables to set; returns true whatever is passed.
     */
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }

    /**
     * Field changes are never of interest, hence false.
     */
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /**
     * Consumes the pending flags; nothing further is bound.
     */
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ItemProjectBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Default component version of the parent-aware inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemProjectBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent component) {
        // With attachToRoot false the parent is used only for layout params, and the caller adds
        // the view itself.
        return (ItemProjectBinding)DataBindingUtil.inflate(inflater, R.layout.item_project, root, attachToRoot, component);
    }

    @NonNull
    public static ItemProjectBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemProjectBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent component) {
        // No parent is given, so no container supplies layout params.
        return bind(inflater.inflate(R.layout.item_project, (ViewGroup)null, false), component);
    }

    @NonNull
    public static ItemProjectBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemProjectBinding bind(@NonNull final View view, @Nullable final DataBindingComponent component) {
        // Throws for a view whose tag is not this layout's, including one with no tag.
        if (!"layout/item_project_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemProjectBinding(component, view);
    }
}
