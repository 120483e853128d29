/*
 * Binds the camera fragment layout, whose RelativeLayout root holds a single mapped CameraView
 * exposed as cv. The bind factories check the root's layout tag, then the constructor collects the
 * tagged views with mapBindings and casts slot 1 to CameraView. No variables or expressions exist,
 * so rebinding only clears the dirty flag.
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
import android.widget.RelativeLayout;

import com.zaldanor.receipt.R;
import com.google.android.cameraview.CameraView;

public class FragmentCameraBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds one entry, sending the camera view id to slot 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final CameraView cv;
    /**
     * Starts with every bit set, so hasPendingBindings is true before the first pass.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.cv, 1);
    }

    public FragmentCameraBinding(@Nullable DataBindingComponent bindingComponent_, @Nullable View root_) {
        super(bindingComponent_, root_, 0);
        // Two slots: 0 for the root and 1 for the camera view.
        final Object[] bindings = mapBindings(bindingComponent_, root_, 2, sIncludes, sViewsWithIds);
        this.cv = (CameraView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout marker from the root after mapping; a second direct bind on this root
        // would then throw.
        this.mboundView0.setTag(null);
        setRootTag(root_);
        // Replaces the initial all-bits value with 1L and schedules the first pass.
        invalidateAll();
    }

    public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentCameraBinding) DataBindingUtil.<FragmentCameraBinding>inflate(inflater, R.layout.fragment_camera, root, attachToRoot, bindingComponent);
    }

    public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root is not attached anywhere and is checked by bind.
        return bind(inflater.inflate(R.layout.fragment_camera, null, false), bindingComponent);
    }

    public static FragmentCameraBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCameraBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag fails this equals check, so the view is never cast
        // wrongly.
        if (!"layout/fragment_camera_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCameraBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports success for every variable id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing under the lock means a concurrent invalidateAll either lands before and is
            // consumed, or after and stays pending.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
