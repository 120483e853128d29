/*
 * Gives typed access to the views of one account menu item: three image views, three text views
 * and a private RelativeLayout root. The static factories inflate the layout or accept an existing
 * view, and bind rejects any view without this layout's root tag. The constructor then fills every
 * field from a single mapBindings pass and marks the binding dirty. The dirty flag is the only
 * state, and it is guarded by the object's own lock.
 */
package com.zaldanor.receipt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldanor.receipt.R;

public class WidgetAccountMenuItemBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes =
      null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot numbers follow this table, not field order: iv_sub_icon is slot 3, so ivSubIcon reads
    // bindings[3] even though it is declared third among the fields.
    sViewsWithIds.put(R.id.iv_icon, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.iv_sub_icon, 3);
    sViewsWithIds.put(R.id.tv_sub_title, 4);
    sViewsWithIds.put(R.id.tv_foot, 5);
    sViewsWithIds.put(R.id.iv_more, 6);
  }

  private long mDirtyFlags = -1L;
  public final AppCompatImageView ivIcon;
  public final AppCompatImageView ivMore;
  public final AppCompatImageView ivSubIcon;
  /**
   * Private, so callers reach the root through getRoot().
   */
  private final RelativeLayout mboundView0;
  public final TextView tvFoot;
  public final AppCompatTextView tvSubTitle;
  public final TextView tvTitle;

  public WidgetAccountMenuItemBinding(DataBindingComponent bindingComponent, View contentView) {
    super(bindingComponent, contentView, 0);
    // The count 7 is the root plus the six mapped ids.
    final Object[] bindings = mapBindings(bindingComponent, contentView, 7, sIncludes, sViewsWithIds);
    this.ivIcon = (AppCompatImageView) bindings[1];
    this.ivMore = (AppCompatImageView) bindings[6];
    this.ivSubIcon = (AppCompatImageView) bindings[3];
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvFoot = (TextView) bindings[5];
    this.tvSubTitle = (AppCompatTextView) bindings[4];
    this.tvTitle = (TextView) bindings[2];
    setRootTag(contentView);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Nonzero means a bind pass is still due; after executeBindings runs it reads 0.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      // Accepts any variable id and discards the value, returning true.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
         // Resets the flag under the same lock that invalidateAll and hasPendingBindings use, so a
         // concurrent invalidate is not lost between the read and the reset.
         mDirtyFlags = 0;
    }
  }

  public static WidgetAccountMenuItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static WidgetAccountMenuItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates into root, honoring attachToRoot, and returns the binding
    // registered for this layout id, cast to this class.
    return (WidgetAccountMenuItemBinding)DataBindingUtil.<WidgetAccountMenuItemBinding>inflate(inflater, com.zaldanor.receipt.R.layout.widget_account_menu_item, root, attachToRoot, bindingComponent);
  }
  public static WidgetAccountMenuItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static WidgetAccountMenuItemBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(com.zaldanor.receipt.R.layout.widget_account_menu_item, null, false), bindingComponent);
  }
  public static WidgetAccountMenuItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static WidgetAccountMenuItemBinding bind(View view,
      DataBindingComponent bindingComponent) {
    // A mismatched tag means the view came from another layout, so mapping would cast the wrong
    // views; this check throws instead.
    if (!"layout/widget_account_menu_item_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new WidgetAccountMenuItemBinding(bindingComponent, view);
  }
}
