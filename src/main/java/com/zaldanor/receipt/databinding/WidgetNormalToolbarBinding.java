/*
 * Gives typed access to the normal toolbar layout: left and right image views, right and title
 * text views, a plain bottom View and a public RelativeLayout root. The static factories inflate
 * the layout or check an existing view's root tag before the constructor runs. The constructor
 * maps all six slots in one pass and leaves one bind pending. That pass has no data to apply and
 * only clears the dirty flag.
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

import com.zaldanor.receipt.R;

public class WidgetNormalToolbarBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes =
      null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_left, 1);
    sViewsWithIds.put(R.id.iv_right, 2);
    sViewsWithIds.put(R.id.tv_right, 3);
    sViewsWithIds.put(R.id.v_bottom, 4);
    // tv_title gets slot 5 after v_bottom's 4, so tvTitle reads bindings[5]; slot order comes from
    // this table, not from field order.
    sViewsWithIds.put(R.id.tv_title, 5);
  }

  private long mDirtyFlags = -1L;
  public final AppCompatImageView ivLeft;
  public final AppCompatImageView ivRight;
  public final RelativeLayout rl;
  public final AppCompatTextView tvRight;
  public final AppCompatTextView tvTitle;
  /**
   * Declared as plain View, so the cast holds for any view class found at slot 4.
   */
  public final View vBottom;

  public WidgetNormalToolbarBinding(DataBindingComponent bindingComponent, View contentView) {
    super(bindingComponent, contentView, 0);
    // The count 6 is the root plus the five mapped ids.
    final Object[] bindings = mapBindings(bindingComponent, contentView, 6, sIncludes, sViewsWithIds);
    this.ivLeft = (AppCompatImageView) bindings[1];
    this.ivRight = (AppCompatImageView) bindings[2];
    // Slot 0 is the root; here it is exposed as a public field as well as through getRoot().
    this.rl = (RelativeLayout) bindings[0];
    this.rl.setTag(null);
    this.tvRight = (AppCompatTextView) bindings[3];
    this.tvTitle = (AppCompatTextView) bindings[5];
    this.vBottom = (View) bindings[4];
    setRootTag(contentView);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    // Runs after the flag is set, so a caller checking hasPendingBindings in between still sees
    // true.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      // Returns true for any variable id without storing the value.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so this returns false.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
         // Resets the flag under the same lock as invalidateAll, so a concurrent invalidate is not
         // lost.
         mDirtyFlags = 0;
    }
  }

  public static WidgetNormalToolbarBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static WidgetNormalToolbarBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (WidgetNormalToolbarBinding)DataBindingUtil.<WidgetNormalToolbarBinding>inflate(inflater, com.zaldanor.receipt.R.layout.widget_normal_toolbar, root, attachToRoot, bindingComponent);
  }
  public static WidgetNormalToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static WidgetNormalToolbarBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // Inflates with a null parent, so no container layout params are applied to the root; bind
    // verifies the tag afterwards.
    return bind(inflater.inflate(com.zaldanor.receipt.R.layout.widget_normal_toolbar, null, false), bindingComponent);
  }
  public static WidgetNormalToolbarBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static WidgetNormalToolbarBinding bind(View view, DataBindingComponent bindingComponent) {
    // Only the root of this layout carries this tag string; a null or different tag throws before
    // any cast is attempted.
    if (!"layout/widget_normal_toolbar_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new WidgetNormalToolbarBinding(bindingComponent, view);
  }
}
