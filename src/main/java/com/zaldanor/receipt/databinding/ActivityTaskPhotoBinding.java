/*
 * Binds the task-photo screen: a relative-layout root holding sixteen further slots, three of
 * which are whole included layouts with their own bindings (camera bottom bar, photo sample, photo
 * switch). The constructor fills every field from one mapBindings pass, registers the three child
 * bindings as contained, and marks everything dirty. invalidateAll, hasPendingBindings and
 * executeBindings each act on this binding first and then forward to the three children, so a
 * caller only deals with the parent. Changes reported by a child land in onFieldChange, which
 * turns them into bits of mDirtyFlags that executeBindings later clears.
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

import com.zaldanor.receipt.R;

public class ActivityTaskPhotoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 17 to match the slot count given to mapBindings: the root in slot 0 plus sixteen
        // more.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // Declares the three included layouts as children of slot 0, in slots 1, 2 and 3; the
        // names, slots and layout ids are matched by position, so the three arrays must stay the
        // same length and order.
        sIncludes.setIncludes(0,
            new String[] {"layout_camera_bottom", "layout_showcase_photo_sample", "layout_showcase_photo_switch"},
            new int[] {1, 2, 3},
            new int[] {com.zaldanor.receipt.R.layout.layout_camera_bottom, com.zaldanor.receipt.R.layout.layout_showcase_photo_sample, com.zaldanor.receipt.R.layout.layout_showcase_photo_switch});
        // View-id slots start at 4 because slots 0 to 3 belong to the root and the three includes;
        // a new id needs the next free slot and a larger count in both places that say 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 4);
        sViewsWithIds.put(R.id.v_shade, 5);
        sViewsWithIds.put(R.id.rl_mul, 6);
        sViewsWithIds.put(R.id.iv_pic, 7);
        sViewsWithIds.put(R.id.rl_num, 8);
        sViewsWithIds.put(R.id.tv_num, 9);
        sViewsWithIds.put(R.id.top, 10);
        sViewsWithIds.put(R.id.iv_flash, 11);
        sViewsWithIds.put(R.id.ll_change_mode, 12);
        sViewsWithIds.put(R.id.tv_single, 13);
        sViewsWithIds.put(R.id.tv_multiple, 14);
        sViewsWithIds.put(R.id.iv_close, 15);
        sViewsWithIds.put(R.id.tv_light_tip, 16);
    }
    @NonNull
    public final com.zaldanor.receipt.databinding.LayoutCameraBottomBinding bottom;
    /**
     * Marked nullable, unlike every other view field, so callers should check it before use.
     */
    @Nullable
    public final android.widget.FrameLayout fragmentContainer;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView ivClose;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView ivFlash;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView ivPic;
    @NonNull
    public final com.zaldanor.receipt.databinding.LayoutShowcasePhotoSampleBinding lSample;
    @NonNull
    public final com.zaldanor.receipt.databinding.LayoutShowcasePhotoSwitchBinding lSwitch;
    @NonNull
    public final android.widget.LinearLayout llChangeMode;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.RelativeLayout rlMul;
    @NonNull
    public final android.widget.RelativeLayout rlNum;
    @NonNull
    public final android.widget.RelativeLayout top;
    @NonNull
    public final android.widget.TextView tvLightTip;
    @NonNull
    public final android.widget.TextView tvMultiple;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView tvNum;
    @NonNull
    public final android.widget.TextView tvSingle;
    @NonNull
    public final View vShade;

    public ActivityTaskPhotoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observed local fields, one per included binding; onFieldChange
        // receives them as local ids 0 to 2.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        // Each included binding is registered as contained right after it is read, so a rebind
        // request from the child goes through this binding.
        this.bottom = (com.zaldanor.receipt.databinding.LayoutCameraBottomBinding) bindings[1];
        setContainedBinding(this.bottom);
        this.fragmentContainer = (android.widget.FrameLayout) bindings[4];
        this.ivClose = (android.support.v7.widget.AppCompatImageView) bindings[15];
        this.ivFlash = (android.support.v7.widget.AppCompatImageView) bindings[11];
        this.ivPic = (android.support.v7.widget.AppCompatImageView) bindings[7];
        this.lSample = (com.zaldanor.receipt.databinding.LayoutShowcasePhotoSampleBinding) bindings[2];
        setContainedBinding(this.lSample);
        this.lSwitch = (com.zaldanor.receipt.databinding.LayoutShowcasePhotoSwitchBinding) bindings[3];
        setContainedBinding(this.lSwitch);
        this.llChangeMode = (android.widget.LinearLayout) bindings[12];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlMul = (android.widget.RelativeLayout) bindings[6];
        this.rlNum = (android.widget.RelativeLayout) bindings[8];
        this.top = (android.widget.RelativeLayout) bindings[10];
        this.tvLightTip = (android.widget.TextView) bindings[16];
        this.tvMultiple = (android.widget.TextView) bindings[14];
        this.tvNum = (android.support.v7.widget.AppCompatTextView) bindings[9];
        this.tvSingle = (android.widget.TextView) bindings[13];
        this.vShade = (android.view.View) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x8, this binding's own full-rebind bit; bits 0x1 to 0x4 are reserved
                // for child changes and are set by the onChange methods.
                mDirtyFlags = 0x8L;
        }
        // Children are invalidated as well, so a full rebind also refreshes every included layout.
        bottom.invalidateAll();
        lSample.invalidateAll();
        lSwitch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work is reported if this binding or any of the three children has flags set,
            // checked in that order and stopping at the first hit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottom.hasPendingBindings()) {
            return true;
        }
        if (lSample.hasPendingBindings()) {
            return true;
        }
        if (lSwitch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids do not follow slot order: 0 is bottom (slot 1), 1 is lSwitch (slot 3), 2 is
        // lSample (slot 2); each handler sets its own bit, e.g. a change from lSwitch sets 0x2.
        switch (localFieldId) {
            case 0 :
                return onChangeBottom((com.zaldanor.receipt.databinding.LayoutCameraBottomBinding) object, fieldId);
            case 1 :
                return onChangeLSwitch((com.zaldanor.receipt.databinding.LayoutShowcasePhotoSwitchBinding) object, fieldId);
            case 2 :
                return onChangeLSample((com.zaldanor.receipt.databinding.LayoutShowcasePhotoSampleBinding) object, fieldId);
        }
        // Unknown local ids are ignored, so no rebind follows.
        return false;
    }
    private boolean onChangeBottom(LayoutCameraBottomBinding Bottom, int fieldId) {
        // field id 0 means the whole included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Returning true after setting the bit tells the base class to request a
                    // rebind; any other field id returns false and changes nothing.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLSwitch(LayoutShowcasePhotoSwitchBinding LSwitch, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLSample(LayoutShowcasePhotoSampleBinding LSample, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears all four bits at once under the lock, so a change reported while
            // the children run is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings now, in the order bottom, sample, switch, instead of
        // waiting for their own scheduled pass.
        executeBindingsOn(bottom);
        executeBindingsOn(lSample);
        executeBindingsOn(lSwitch);
    }

    @NonNull
    public static ActivityTaskPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTaskPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityTaskPhotoBinding>inflate(inflater, R.layout.activity_task_photo, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityTaskPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTaskPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the view through bind() and its tag check.
        return bind(inflater.inflate(R.layout.activity_task_photo, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityTaskPhotoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTaskPhotoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's marker, such as a view from another layout or one
        // already bound, is refused with a RuntimeException that shows the tag found.
        if (!"layout/activity_task_photo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTaskPhotoBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottom
        flag 1 (0x2L): l_switch
        flag 2 (0x4L): l_sample
        flag 3 (0x8L): null
        flag mapping end*/
}
