/*
 * Gives typed access to the views of the add-seat fragment layout: four AddSeatItem rows, a close
 * icon, a scroll container, a continue label and a progress bar. The inflate and bind factories
 * produce it, and the constructor asks mapBindings to collect the tagged views into an array, then
 * casts each slot to its field. No variables or bound expressions exist, so the dirty-flag methods
 * only record whether a pass is pending, and executeBindings clears that under the instance lock.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.widget.AddSeatItem;

public class FragmentAddSeatBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 belongs to the root,
     * so ids start at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final AddSeatItem adiFirst;
    @NonNull
    public final AddSeatItem adiFourth;
    @NonNull
    public final AddSeatItem adiSecond;
    @NonNull
    public final AddSeatItem adiThird;
    @NonNull
    public final ImageView ivClose;
    /**
     * Unlike the other view fields this one is annotated nullable, so callers should check it
     * first.
     */
    @Nullable
    public final ProgressBar progressBar;
    @NonNull
    public final ScrollView svContainer;
    @NonNull
    public final TextView tvContinue;
    /**
     * Pending-rebind bits guarded by this; -1L sets all 64 bits, so a pass counts as pending from
     * construction on.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final FrameLayout mboundView0;

    static {
        // Each slot here must match the index the constructor reads: R.id.adi_first goes to 3 and
        // is cast from bindings[3].
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.sv_container, 2);
        sViewsWithIds.put(R.id.adi_first, 3);
        sViewsWithIds.put(R.id.adi_second, 4);
        sViewsWithIds.put(R.id.adi_third, 5);
        sViewsWithIds.put(R.id.adi_fourth, 6);
        sViewsWithIds.put(R.id.tv_continue, 7);
        sViewsWithIds.put(R.id.progress_bar, 8);
    }

    public FragmentAddSeatBinding(@Nullable DataBindingComponent bindingComponent_, @Nullable View root_) {
        super(bindingComponent_, root_, 0);
        // The count 9 covers slots 0 to 8, which is the root plus the eight mapped ids, so the
        // progress bar's slot 8 fits.
        final Object[] bindings = mapBindings(bindingComponent_, root_, 9, sIncludes, sViewsWithIds);
        this.adiFirst = (AddSeatItem) bindings[3];
        this.adiFourth = (AddSeatItem) bindings[6];
        this.adiSecond = (AddSeatItem) bindings[4];
        this.adiThird = (AddSeatItem) bindings[5];
        this.ivClose = (ImageView) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's layout marker once mapping is done, so a later direct bind on this
        // root fails the tag check.
        this.mboundView0.setTag(null);
        this.progressBar = (ProgressBar) bindings[8];
        this.svContainer = (ScrollView) bindings[2];
        this.tvContinue = (TextView) bindings[7];
        setRootTag(root_);
        // Leaves one pass scheduled, so executeBindings runs once after construction.
        invalidateAll();
    }

    public static FragmentAddSeatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentAddSeatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentAddSeatBinding) DataBindingUtil.<FragmentAddSeatBinding>inflate(inflater, R.layout.fragment_add_seat, root, attachToRoot, bindingComponent);
    }

    public static FragmentAddSeatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentAddSeatBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the new root
        // must carry its layout tag.
        return bind(inflater.inflate(R.layout.fragment_add_seat, null, false), bindingComponent);
    }

    public static FragmentAddSeatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentAddSeatBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that lacks this layout's tag, including one whose tag is null, before
        // any slot is cast.
        if (!"layout/fragment_add_seat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAddSeatBinding(bindingComponent, view);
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
            dirtyFlags = mDirtyFlags;
            // Reads and zeroes the flags in one locked step; there are no views to update
            // afterwards.
            mDirtyFlags = 0;
        }
    }
}
