/*
 * Binds the widget_receipt_option layout to typed view fields in the same way as the other
 * binding. The inflate and bind factories either inflate the layout or validate an existing view's
 * tag, and the constructor casts the mapped views into fields. One of those views is the project's
 * NoCacheEditText. Nothing is bound to data: the dirty flag is the only state, and it is shared by
 * invalidateAll, hasPendingBindings and executeBindings under synchronized(this).
 */
package com.zaldanor.receipt.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.zaldanor.receipt.R;

public class WidgetReceiptOptionBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The values are array slots: 0 is the root FrameLayout and these four ids take slots 1 to
        // 4, which is why the mapped array has size 5.
        sViewsWithIds.put(R.id.ll, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_money_hint, 3);
        sViewsWithIds.put(R.id.tv_sub_title, 4);
    }
    // views
    public final android.widget.LinearLayout ll;
    private final android.widget.FrameLayout mboundView0;
    public final android.widget.TextView tvMoneyHint;
    public final com.zaldanor.receipt.common.widget.NoCacheEditText tvSubTitle;
    public final android.widget.TextView tvTitle;

    public WidgetReceiptOptionBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // If the layout's view at slot 4 is not a NoCacheEditText, the cast below throws
        // ClassCastException when the binding is created.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ll = (android.widget.LinearLayout) bindings[1];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's tag is nulled after mapping and before setRootTag stores this binding on the
        // root.
        this.mboundView0.setTag(null);
        this.tvMoneyHint = (android.widget.TextView) bindings[3];
        this.tvSubTitle = (com.zaldanor.receipt.common.widget.NoCacheEditText) bindings[4];
        this.tvTitle = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Schedules the first binding pass by setting the dirty flag and requesting a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is meaningful, and assigning it discards the all-ones initial value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true between an invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts every variable id and value without keeping either.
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
            // Reading and zeroing the flags together under the lock keeps a concurrent
            // invalidateAll from being cleared unseen; no view is updated by this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static WidgetReceiptOptionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static WidgetReceiptOptionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil building the binding class registered for this layout
        // id.
        return (WidgetReceiptOptionBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.widget_receipt_option, root, attachToRoot, bindingComponent);
    }
    public static WidgetReceiptOptionBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static WidgetReceiptOptionBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and not attached, and the result must still pass
        // bind's tag test.
        return bind(inflater.inflate(R.layout.widget_receipt_option, null, false), bindingComponent);
    }
    public static WidgetReceiptOptionBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static WidgetReceiptOptionBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag written for this layout, so a view from another layout or
        // one with a null tag raises a RuntimeException.
        if (!"layout/widget_receipt_option_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WidgetReceiptOptionBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
