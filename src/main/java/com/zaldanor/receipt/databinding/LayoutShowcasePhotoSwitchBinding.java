/*
 * Binds the showcase photo switch layout, whose only exposed view is its RelativeLayout root in
 * rlBg. The static factories inflate or take an existing view and route it to the constructor. The
 * constructor maps a one-slot array, stores the root and schedules a rebind. That rebind has
 * nothing to set beyond clearing the dirty flag.
 */
package com.zaldanor.receipt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zaldanor.receipt.R;

public class LayoutShowcasePhotoSwitchBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes =
      null;
  private static final SparseIntArray sViewsWithIds;

  static {
    // Null because no child view is mapped by id; only the root, in slot 0, is captured.
    sViewsWithIds = null;
  }

  private long mDirtyFlags = -1L;
  public final RelativeLayout rlBg;

  public LayoutShowcasePhotoSwitchBinding(DataBindingComponent bindingComponent, View contentView) {
    super(bindingComponent, contentView, 0);
    // The count 1 covers just the root slot.
    final Object[] bindings = mapBindings(bindingComponent, contentView, 1, sIncludes, sViewsWithIds);
    this.rlBg = (RelativeLayout) bindings[0];
    this.rlBg.setTag(null);
    setRootTag(contentView);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    // Schedules executeBindings instead of running it at once; the flag is set first under the
    // lock, so hasPendingBindings reports true until that pass runs.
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
      // Ignores both arguments and returns true for any variable id.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false means no field change ever asks for a rebind.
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

  public static LayoutShowcasePhotoSwitchBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static LayoutShowcasePhotoSwitchBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (LayoutShowcasePhotoSwitchBinding)DataBindingUtil.<LayoutShowcasePhotoSwitchBinding>inflate(inflater, com.zaldanor.receipt.R.layout.layout_showcase_photo_switch, root, attachToRoot, bindingComponent);
  }
  public static LayoutShowcasePhotoSwitchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static LayoutShowcasePhotoSwitchBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // Inflates with no parent, so no container's layout params are applied to the root; bind then
    // checks the tag before wrapping.
    return bind(inflater.inflate(com.zaldanor.receipt.R.layout.layout_showcase_photo_switch, null, false), bindingComponent);
  }
  public static LayoutShowcasePhotoSwitchBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static LayoutShowcasePhotoSwitchBinding bind(View view,
      DataBindingComponent bindingComponent) {
    if (!"layout/layout_showcase_photo_switch_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new LayoutShowcasePhotoSwitchBinding(bindingComponent, view);
  }
}
