/*
 * Holds typed references for the project screen: a left image, a project name and cancel text, and
 * six LinearLayout rows from ll_edit to ll_delete. All factory methods arrive at the constructor,
 * which maps ten slots in one walk of the view tree and casts each to its field. The layout binds
 * no data, so the dirty flag, set by invalidateAll and cleared by executeBindings, is the
 * binding's only state.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldanor.receipt.R;

/**
 * Binding for the fragment_project layout. The root sits at slot 0 and is found by its tag
 * "layout/fragment_project_0".
 */
public class FragmentProjectBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds nine id-to-slot pairs; slot 9 for R.id.ll_delete is the highest, which is why
     * mapBindings is asked for 10 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_left, 1);
        sViewsWithIds.put(R.id.tv_project_name, 2);
        sViewsWithIds.put(R.id.tv_cancel, 3);
        sViewsWithIds.put(R.id.ll_edit, 4);
        sViewsWithIds.put(R.id.ll_shoot, 5);
        sViewsWithIds.put(R.id.ll_manual, 6);
        sViewsWithIds.put(R.id.ll_export, 7);
        sViewsWithIds.put(R.id.ll_move, 8);
        sViewsWithIds.put(R.id.ll_delete, 9);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final AppCompatImageView ivLeft;
    @NonNull
    public final LinearLayout llDelete;
    @NonNull
    public final LinearLayout llEdit;
    @NonNull
    public final LinearLayout llExport;
    @NonNull
    public final LinearLayout llManual;
    @NonNull
    public final LinearLayout llMove;
    @NonNull
    public final LinearLayout llShoot;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvProjectName;

    public FragmentProjectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 observable local fields; this binding never watches a data object.
        super(bindingComponent, root, 0);
        // 10 slots: the root plus slots 1 to 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // Slot 0 comes from the root's layout tag, the only slot not listed in sViewsWithIds.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ivLeft = (AppCompatImageView) bindings[1];
        // Slots are read out of id order: llDelete takes slot 9 while llEdit takes slot 4, exactly
        // as the map assigns them.
        this.llDelete = (LinearLayout) bindings[9];
        this.llEdit = (LinearLayout) bindings[4];
        this.llExport = (LinearLayout) bindings[7];
        this.llManual = (LinearLayout) bindings[6];
        this.llMove = (LinearLayout) bindings[8];
        this.llShoot = (LinearLayout) bindings[5];
        this.tvCancel = (TextView) bindings[3];
        this.tvProjectName = (TextView) bindings[2];
        setRootTag(root);
        // Must follow every field assignment, since it leads to executeBindings; it overwrites the
        // all-ones start value with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Requests a later pass; repeated calls before that pass result in a single
        // executeBindings run.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero means a pass is still owed; right after construction the value is 0x1, and
            // it drops to 0 when executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so every id falls through. The method still returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // A long write is not guaranteed atomic without a lock, so guarding this reset with the
        // same lock as invalidateAll keeps hasPendingBindings from seeing half an update.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentProjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Builds the binding through DataBindingUtil; when attachToRoot is true the inflated root
        // is also added to the parent.
        return DataBindingUtil.<FragmentProjectBinding>inflate(inflater, R.layout.fragment_project, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentProjectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating without a parent drops the root's layout_ attributes, then bind verifies the
        // tag before construction.
        return bind(inflater.inflate(R.layout.fragment_project, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentProjectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProjectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries the root tag; any other view is rejected.
        if (!"layout/fragment_project_0".equals(view.getTag())) {
            // The exception carries the view's actual tag, for example
            // "layout/fragment_person_info_0" when another screen's root is passed, or "null" for
            // an untagged view.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentProjectBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
