/*
 * Wraps a view tree inflated from the showcase photo sample layout so callers can reach its close
 * icon, inner LinearLayout and FrameLayout root through typed fields. Every static inflate or bind
 * factory ends in the constructor. The constructor walks the tree once with mapBindings, fills the
 * fields from the returned array and marks the binding dirty. Nothing is bound to data, so a
 * rebind only clears the dirty flag.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zaldanor.receipt.R;

public class LayoutShowcasePhotoSampleBinding extends ViewDataBinding {

  /**
   * Null tells mapBindings there are no included layouts to map.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes =
      null;
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each view id to its slot in the bindings array, starting at 1 because slot 0 holds the
    // root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_close_intro, 1);
    sViewsWithIds.put(R.id.ll_dp, 2);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll sets it to 1 and executeBindings
   * sets it to 0.
   */
  private long mDirtyFlags = -1L;
  public final AppCompatImageView ivCloseIntro;
  public final LinearLayout llDp;
  public final FrameLayout rlBg;

  public LayoutShowcasePhotoSampleBinding(DataBindingComponent bindingComponent, View contentView) {
    super(bindingComponent, contentView, 0);
    // The count 3 is the root plus two mapped ids; R.id.ll_dp maps to 2, so bindings[2] becomes
    // llDp.
    final Object[] bindings = mapBindings(bindingComponent, contentView, 3, sIncludes, sViewsWithIds);
    this.ivCloseIntro = (AppCompatImageView) bindings[1];
    this.llDp = (LinearLayout) bindings[2];
    this.rlBg = (FrameLayout) bindings[0];
    // Clears the layout marker tag on the root now that mapping has read it.
    this.rlBg.setTag(null);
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
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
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
         mDirtyFlags = 0;
    }
  }

  public static LayoutShowcasePhotoSampleBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static LayoutShowcasePhotoSampleBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (LayoutShowcasePhotoSampleBinding)DataBindingUtil.<LayoutShowcasePhotoSampleBinding>inflate(inflater, com.zaldanor.receipt.R.layout.layout_showcase_photo_sample, root, attachToRoot, bindingComponent);
  }
  public static LayoutShowcasePhotoSampleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static LayoutShowcasePhotoSampleBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(com.zaldanor.receipt.R.layout.layout_showcase_photo_sample, null, false), bindingComponent);
  }
  public static LayoutShowcasePhotoSampleBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static LayoutShowcasePhotoSampleBinding bind(View view,
      DataBindingComponent bindingComponent) {
    // A view inflated from this layout carries exactly this tag string; any other tag, including
    // null, throws.
    if (!"layout/layout_showcase_photo_sample_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new LayoutShowcasePhotoSampleBinding(bindingComponent, view);
  }
}
