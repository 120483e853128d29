/*
 * Maps the views of the person-info screen (a toolbar, an avatar block, two AccountMenuItem rows,
 * a tips text and an ll_out row) onto public fields. The static inflate and bind methods funnel
 * into the constructor, which collects all seven id-bearing views plus the root in one pass of
 * mapBindings. No variables or observed fields exist, so the binding carries only a dirty flag
 * that is set on invalidation and cleared when the binding pass runs.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.widget.AccountMenuItem;
import com.zaldanor.receipt.common.widget.CircleImageView;
import com.zaldanor.receipt.common.widget.NormalToolbar;

/**
 * Binding for the fragment_person_info layout. The root sits at slot 0 and is found by its tag
 * "layout/fragment_person_info_0".
 */
public class FragmentPersonInfoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot; for example R.id.ami_account maps to 5, and the constructor
     * reads bindings[5] into amiAccount, so both sides must change together.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bar, 1);
        sViewsWithIds.put(R.id.rl_avatar, 2);
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.ami_name, 4);
        sViewsWithIds.put(R.id.ami_account, 5);
        sViewsWithIds.put(R.id.tv_tips, 6);
        sViewsWithIds.put(R.id.ll_out, 7);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final AccountMenuItem amiAccount;
    @NonNull
    public final AccountMenuItem amiName;
    @NonNull
    public final NormalToolbar bar;
    @NonNull
    public final CircleImageView ivAvatar;
    @NonNull
    public final LinearLayout llOut;
    @NonNull
    public final RelativeLayout rlAvatar;
    @NonNull
    public final TextView tvTips;

    public FragmentPersonInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 observable local fields, so no data object is ever watched by this binding.
        super(bindingComponent, root, 0);
        // 8 slots: the root plus slots 1 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The casts require the views at slots 5, 4 and 3 to be AccountMenuItem, AccountMenuItem
        // and CircleImageView instances; any other class throws ClassCastException here.
        this.amiAccount = (AccountMenuItem) bindings[5];
        this.amiName = (AccountMenuItem) bindings[4];
        this.bar = (NormalToolbar) bindings[1];
        this.ivAvatar = (CircleImageView) bindings[3];
        this.llOut = (LinearLayout) bindings[7];
        this.rlAvatar = (RelativeLayout) bindings[2];
        this.tvTips = (TextView) bindings[6];
        setRootTag(root);
        // Called last so the flag value left by the field initializer is replaced with 0x1 and a
        // first pass is requested only once every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind posts the pass instead of running it, so calling this repeatedly before
        // the pass costs one execution.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // Nothing is observed, so no field change can mark this binding dirty and false is
        // returned for any id.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the lock again here pairs with invalidateAll: once the flags are zeroed,
        // hasPendingBindings returns false until the next invalidation.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentPersonInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever default component DataBindingUtil holds, which is null unless one has been
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPersonInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentPersonInfoBinding>inflate(inflater, R.layout.fragment_person_info, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentPersonInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPersonInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_person_info, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentPersonInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPersonInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries the root tag; any other view is rejected.
        if (!"layout/fragment_person_info_0".equals(view.getTag())) {
            // Also thrown for a root that was already bound once, because the constructor clears
            // that view's default tag, leaving getTag() null.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPersonInfoBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
