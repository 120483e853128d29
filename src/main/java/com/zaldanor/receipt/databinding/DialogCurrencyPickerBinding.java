/*
 * Binds the currency-picker dialog layout, whose root linear layout is exposed as llContainer
 * alongside a top bar, hide and done images and a wheel picker. inflate and bind turn a layout or
 * inflated view into an instance after checking the root's tag, and the constructor fetches each
 * view once by slot. One dirty bit marks a pending rebind; with no variables and no observed
 * fields, executeBindings only clears it.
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

public class DialogCurrencyPickerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View ids map to slots 1 to 4, slot 0 being the root, for five slots in all as passed to
     * mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_top, 1);
        sViewsWithIds.put(R.id.tv_hide, 2);
        sViewsWithIds.put(R.id.tv_done, 3);
        sViewsWithIds.put(R.id.wp, 4);
    }
    @NonNull
    public final android.widget.LinearLayout llContainer;
    @NonNull
    public final android.widget.RelativeLayout rlTop;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView tvDone;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView tvHide;
    @NonNull
    public final com.zaldanor.receipt.common.widget.WheelPicker wp;

    public DialogCurrencyPickerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, which matches onFieldChange returning false for any input.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.llContainer = (android.widget.LinearLayout) bindings[0];
        // The root is public here as llContainer; its layout tag is cleared once found, so after
        // setRootTag a second bind() on it fails the tag check.
        this.llContainer.setTag(null);
        this.rlTop = (android.widget.RelativeLayout) bindings[1];
        // Slot 3 holds the done view and slot 2 the hide view, as set in sViewsWithIds; both are
        // image views despite their names.
        this.tvDone = (android.support.v7.widget.AppCompatImageView) bindings[3];
        this.tvHide = (android.support.v7.widget.AppCompatImageView) bindings[2];
        this.wp = (com.zaldanor.receipt.common.widget.WheelPicker) bindings[4];
        setRootTag(root);
        // Marks everything dirty and schedules a rebind as the final step of construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and overwrites the all-ones initial value of the field.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are defined; every id is accepted and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset are done under the lock shared with invalidateAll, so an
            // invalidation is never both cleared and missed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogCurrencyPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogCurrencyPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root, attaching only when asked, and returns the binding
        // for the inflated root.
        return DataBindingUtil.<DialogCurrencyPickerBinding>inflate(inflater, R.layout.dialog_currency_picker, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogCurrencyPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogCurrencyPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Detached inflation followed by bind(), so the root tag is checked before construction.
        return bind(inflater.inflate(R.layout.dialog_currency_picker, null, false), bindingComponent);
    }

    @NonNull
    public static DialogCurrencyPickerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogCurrencyPickerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException showing the tag found when the view is not this layout's root,
        // for example a view from another layout.
        if (!"layout/dialog_currency_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogCurrencyPickerBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
