/*
 * Wraps the fragment_invoice_list view tree. The tree embeds an included item_section_title
 * layout, whose binding this class holds and drives. The layout has no variables of its own, so
 * each pass only clears its own flags and runs any pending work in the child binding.
 * invalidateAll and hasPendingBindings reach into the child, so refreshing or polling the parent
 * covers both. A change reported by the child under field id 0 sets a dirty bit here.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.widget.XRecyclerView;

/**
 * Binding for the fragment_invoice_list layout. The root sits at slot 0 and is found by its tag
 * "layout/fragment_invoice_list_0". The included item_section_title layout gets its own binding at
 * slot 1.
 */
public class FragmentInvoiceListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized to the same 11 slots that mapBindings is given below.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The include is a direct child of the root (slot 0).
        sIncludes.setIncludes(0,
                new String[]{"item_section_title"},
                new int[]{1},
                new int[]{R.layout.item_section_title});
        // Each id maps to its slot in the bindings array.
        sViewsWithIds = new SparseIntArray();
        // Slot 1 belongs to the include, so the id table starts at 2.
        sViewsWithIds.put(R.id.rv, 2);
        sViewsWithIds.put(R.id.fl, 3);
        sViewsWithIds.put(R.id.ll_loading, 4);
        sViewsWithIds.put(R.id.iv_loading, 5);
        sViewsWithIds.put(R.id.pb, 6);
        sViewsWithIds.put(R.id.tv_tips, 7);
        sViewsWithIds.put(R.id.tv_add_hint, 8);
        sViewsWithIds.put(R.id.iv_arrow, 9);
        sViewsWithIds.put(R.id.v_bottom, 10);
    }

    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final FrameLayout fl;
    @NonNull
    public final AppCompatImageView ivArrow;
    @NonNull
    public final AppCompatImageView ivLoading;
    @NonNull
    public final LinearLayout llLoading;
    @NonNull
    public final ItemSectionTitleBinding lSection;
    @NonNull
    public final ProgressBar pb;
    @NonNull
    public final XRecyclerView rv;
    @NonNull
    public final TextView tvAddHint;
    @NonNull
    public final TextView tvTips;
    @NonNull
    public final View vBottom;

    public FragmentInvoiceListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // A local field count of 1 reserves local field id 0, which onFieldChange maps to
        // lSection.
        super(bindingComponent, root, 1);
        // 11 slots: the root plus slots 1 to 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.fl = (FrameLayout) bindings[3];
        this.ivArrow = (AppCompatImageView) bindings[9];
        this.ivLoading = (AppCompatImageView) bindings[5];
        this.llLoading = (LinearLayout) bindings[4];
        // mapBindings has already built the child binding for the include, and this takes it from
        // slot 1.
        this.lSection = (ItemSectionTitleBinding) bindings[1];
        // Makes this binding the parent of lSection, so the child's rebind requests are routed
        // through this binding.
        setContainedBinding(this.lSection);
        this.pb = (ProgressBar) bindings[6];
        this.rv = (XRecyclerView) bindings[2];
        this.tvAddHint = (TextView) bindings[8];
        this.tvTips = (TextView) bindings[7];
        this.vBottom = (View) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the invalidate bit. Bit 0x1 is left for changes in lSection.
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full refresh also rewrites the section title.
        lSection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child's pending work counts as this binding's, because executeBindings runs it.
        if (lSection.hasPendingBindings()) {
            return true;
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
        // Local field id 0 is the only one reserved by the constructor. Any other id returns
        // false.
        switch (localFieldId) {
            case 0:
                return onChangeLSection((ItemSectionTitleBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLSection(ItemSectionTitleBinding LSection, int fieldId) {
        // Only field id 0 from the child marks this binding dirty. Any other field id is ignored
        // and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                // Sets bit 0x1 so hasPendingBindings reports work until the next pass clears it.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No flag is tested before this call. The child decides for itself whether it has anything
        // to write.
        executeBindingsOn(lSection);
    }

    @NonNull
    public static FragmentInvoiceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInvoiceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates under the parent so the root gets its layout params. DataBindingUtil then
        // builds the binding and its child.
        return DataBindingUtil.<FragmentInvoiceListBinding>inflate(inflater, R.layout.fragment_invoice_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentInvoiceListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInvoiceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the root goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.fragment_invoice_list, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentInvoiceListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInvoiceListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries the root tag; any other view is rejected.
        if (!"layout/fragment_invoice_list_0".equals(view.getTag())) {
            // A null tag also fails the equals test, and the message ends in "null".
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentInvoiceListBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lSection
        flag 1 (0x2L): null
        flag mapping end*/
}
