/*
 * Gives typed access to the bottom toolbar layout. The layout holds four item groups numbered 1,
 * 2, 4 and 5, each made of a LinearLayout with an image view and a text view, plus a
 * CircleImageView, a LinearLayout in slot 1 and a private RelativeLayout root. Callers inflate or
 * bind through the static factories, and the constructor fills all fifteen slots from one
 * mapBindings pass. A dirty flag under the object's lock is the only state, and rebinding just
 * clears it.
 */
package com.zaldanor.receipt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.widget.CircleImageView;

public class WidgetBottomToolbarBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes =
      null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Each item group takes three consecutive slots, container then icon then text: group 4 is
    // ll_item_4 at 8, iv_4 at 9 and tv_4 at 10.
    sViewsWithIds.put(R.id.ll, 1);
    sViewsWithIds.put(R.id.ll_item_1, 2);
    sViewsWithIds.put(R.id.iv_1, 3);
    sViewsWithIds.put(R.id.tv_1, 4);
    sViewsWithIds.put(R.id.ll_item_2, 5);
    sViewsWithIds.put(R.id.iv_2, 6);
    sViewsWithIds.put(R.id.tv_2, 7);
    sViewsWithIds.put(R.id.ll_item_4, 8);
    sViewsWithIds.put(R.id.iv_4, 9);
    sViewsWithIds.put(R.id.tv_4, 10);
    sViewsWithIds.put(R.id.ll_item_5, 11);
    sViewsWithIds.put(R.id.iv_5, 12);
    sViewsWithIds.put(R.id.tv_5, 13);
    sViewsWithIds.put(R.id.civ_center, 14);
  }

  private long mDirtyFlags = -1L;
  /**
   * CircleImageView is the app's own widget; the binding only casts slot 14 to it.
   */
  public final CircleImageView civCenter;
  public final AppCompatImageView iv1;
  public final AppCompatImageView iv2;
  public final AppCompatImageView iv4;
  public final AppCompatImageView iv5;
  public final LinearLayout ll;
  public final LinearLayout llItem1;
  public final LinearLayout llItem2;
  public final LinearLayout llItem4;
  public final LinearLayout llItem5;
  /**
   * Private, so callers reach the root through getRoot().
   */
  private final RelativeLayout mboundView0;
  public final TextView tv1;
  public final TextView tv2;
  public final TextView tv4;
  public final TextView tv5;

  public WidgetBottomToolbarBinding(DataBindingComponent bindingComponent, View contentView) {
    super(bindingComponent, contentView, 0);
    // The count 15 is the root plus the fourteen ids in the table, slots 0 through 14.
    final Object[] bindings = mapBindings(bindingComponent, contentView, 15, sIncludes, sViewsWithIds);
    this.civCenter = (CircleImageView) bindings[14];
    this.iv1 = (AppCompatImageView) bindings[3];
    this.iv2 = (AppCompatImageView) bindings[6];
    this.iv4 = (AppCompatImageView) bindings[9];
    this.iv5 = (AppCompatImageView) bindings[12];
    this.ll = (LinearLayout) bindings[1];
    this.llItem1 = (LinearLayout) bindings[2];
    this.llItem2 = (LinearLayout) bindings[5];
    this.llItem4 = (LinearLayout) bindings[8];
    this.llItem5 = (LinearLayout) bindings[11];
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Removes the layout marker tag from the root after mapping has used it.
    this.mboundView0.setTag(null);
    this.tv1 = (TextView) bindings[4];
    this.tv2 = (TextView) bindings[7];
    this.tv4 = (TextView) bindings[10];
    this.tv5 = (TextView) bindings[13];
    setRootTag(contentView);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Marks the one pending bind pass; requestRebind below then schedules executeBindings.
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Read under the lock so it sees the latest value written by invalidateAll or
      // executeBindings.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      // Returns true for every variable id and keeps nothing.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
         // Clears the pending state; with no bound expressions there is nothing else to apply.
         mDirtyFlags = 0;
    }
  }

  public static WidgetBottomToolbarBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static WidgetBottomToolbarBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (WidgetBottomToolbarBinding)DataBindingUtil.<WidgetBottomToolbarBinding>inflate(inflater, com.zaldanor.receipt.R.layout.widget_bottom_toolbar, root, attachToRoot, bindingComponent);
  }
  public static WidgetBottomToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static WidgetBottomToolbarBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // Inflates detached from any parent, so no container layout params reach the root, then passes
    // through bind's tag check.
    return bind(inflater.inflate(com.zaldanor.receipt.R.layout.widget_bottom_toolbar, null, false), bindingComponent);
  }
  public static WidgetBottomToolbarBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static WidgetBottomToolbarBinding bind(View view, DataBindingComponent bindingComponent) {
    // A null or foreign tag means this is not this layout's root, so the call throws instead of
    // mapping the wrong views.
    if (!"layout/widget_bottom_toolbar_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new WidgetBottomToolbarBinding(bindingComponent, view);
  }
}
