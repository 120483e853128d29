/*
 * Gives typed access to the bottom ad layout: an AdView in slot 1, a LinearLayout in slot 2 and a
 * private RelativeLayout root. The static inflate and bind factories lead to the constructor,
 * which maps the three slots in one pass and marks the binding dirty. Nothing is bound to data, so
 * each rebind only resets the dirty flag.
 */
package com.zaldanor.receipt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaldanor.receipt.R;
import com.google.android.gms.ads.AdView;

public class WidgetBottomAdBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes =
      null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 1 holds the ad view and slot 2 the remove container; the constructor's casts rely on
    // these numbers.
    sViewsWithIds.put(R.id.ad, 1);
    sViewsWithIds.put(R.id.ll_remove, 2);
  }

  private long mDirtyFlags = -1L;
  /**
   * An AdView from the Google Mobile Ads SDK; nothing in this binding loads or configures an ad.
   */
  public final AdView ad;
  public final LinearLayout llRemove;
  private final RelativeLayout mboundView0;

  public WidgetBottomAdBinding(DataBindingComponent bindingComponent, View contentView) {
    super(bindingComponent, contentView, 0);
    // The count 3 is the root plus the two mapped ids.
    final Object[] bindings = mapBindings(bindingComponent, contentView, 3, sIncludes, sViewsWithIds);
    this.ad = (AdView) bindings[1];
    this.llRemove = (LinearLayout) bindings[2];
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Drops the layout marker tag from the root once mapping has consumed it.
    this.mboundView0.setTag(null);
    setRootTag(contentView);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    // Called from the constructor too, so a new binding always starts with one pass pending.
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
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable field is registered, so this always reports no change.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
         mDirtyFlags = 0;
    }
  }

  public static WidgetBottomAdBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static WidgetBottomAdBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (WidgetBottomAdBinding)DataBindingUtil.<WidgetBottomAdBinding>inflate(inflater, com.zaldanor.receipt.R.layout.widget_bottom_ad, root, attachToRoot, bindingComponent);
  }
  public static WidgetBottomAdBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static WidgetBottomAdBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // Inflating without a parent gives the root no container layout params; bind still checks the
    // tag.
    return bind(inflater.inflate(com.zaldanor.receipt.R.layout.widget_bottom_ad, null, false), bindingComponent);
  }
  public static WidgetBottomAdBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static WidgetBottomAdBinding bind(View view, DataBindingComponent bindingComponent) {
    // Rejects any view not tagged as this layout's root, a null tag included.
    if (!"layout/widget_bottom_ad_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new WidgetBottomAdBinding(bindingComponent, view);
  }
}
