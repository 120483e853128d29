/*
 * Binds the fragment_project_picker layout to typed fields for its toolbar, list, add row and
 * shadow view. The static id table tells mapBindings which slot each view fills, and the
 * constructor casts the six slots into fields and marks the binding dirty. There are no variables,
 * observed fields or includes, so a rebind only clears the dirty flag. Callers get an instance
 * from inflate or bind, and bind rejects views not tagged as this layout.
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
import android.widget.TextView;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.widget.EmptySupportRecyclerView;
import com.zaldanor.receipt.common.widget.NormalToolbar;

public class FragmentProjectPickerBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no include tags, so mapBindings gets null and looks only at views with ids.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 are the id-bearing views and slot 0 is the root. The constructor reads the
        // same numbers, so the two must change together.
        sViewsWithIds.put(R.id.ntb, 1);
        sViewsWithIds.put(R.id.rv, 2);
        sViewsWithIds.put(R.id.ll, 3);
        sViewsWithIds.put(R.id.tv_add, 4);
        sViewsWithIds.put(R.id.v_shadow, 5);
    }

    // views
    @NonNull
    public final LinearLayout ll;
    /**
     * -1 sets every bit, so hasPendingBindings stays true until the first pass. After that only
     * bit 0x1 is ever set.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final NormalToolbar ntb;
    @NonNull
    public final EmptySupportRecyclerView rv;
    @NonNull
    public final TextView tvAdd;
    @NonNull
    public final View vShadow;

    public FragmentProjectPickerBinding(@NonNull DataBindingComponent bindingComponent,
                                        @NonNull View root) {
        // Zero observed fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ll = (LinearLayout) bindings[3];
        this.rootView = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping. setRootTag then ties the root to this
        // binding.
        this.rootView.setTag(null);
        this.ntb = (NormalToolbar) bindings[1];
        this.rv = (EmptySupportRecyclerView) bindings[2];
        this.tvAdd = (TextView) bindings[4];
        this.vShadow = (View) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single bit covers the whole layout, since nothing narrower can change.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for any id though nothing is stored, because the layout declares no variables.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags under the lock is the entire pass, and it turns hasPendingBindings
        // false.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentProjectPickerBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProjectPickerBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentProjectPickerBinding>inflate(inflater, R.layout.fragment_project_picker, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentProjectPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProjectPickerBinding inflate(@NonNull LayoutInflater inflater,
                                                       @NonNull DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the caller attaches the root itself.
        return bind(inflater.inflate(R.layout.fragment_project_picker, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentProjectPickerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProjectPickerBinding bind(@NonNull View view,
                                                    @NonNull DataBindingComponent bindingComponent) {
        // A view not tagged as the root of fragment_project_picker, including one with no tag,
        // throws instead of being cast.
        if (!"layout/fragment_project_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentProjectPickerBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
