/*
 * Wraps the fragment_contact layout so callers get typed references to its toolbar, list,
 * empty-state layout and add-contact text view without looking each one up by id. The static
 * inflate and bind methods either inflate the layout or take an already inflated root, check its
 * layout tag and run the constructor. The constructor walks the view tree once through mapBindings
 * and casts each found view into a final field. A single dirty-flag long, guarded by synchronizing
 * on the instance, records whether a rebind is pending: invalidateAll sets it, and executeBindings
 * clears it without writing to any view.
 */
package com.zaldanor.receipt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.widget.NormalToolbar;

public class FragmentContactBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings resolves only views found directly in this tree.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its slot in the array mapBindings returns; slot 0 holds the
     * root, so the ids start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.rv_contact, 2);
        sViewsWithIds.put(R.id.layout_contact_empty, 3);
        sViewsWithIds.put(R.id.tv_add_contact, 4);
    }

    // views
    public final LinearLayout layoutContactEmpty;
    private final LinearLayout mboundView0;
    public final RecyclerView rvContact;
    public final NormalToolbar titleBar;
    public final AppCompatTextView tvAddContact;

    public FragmentContactBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 5 is the array length: the root in slot 0 plus the four mapped ids in slots 1
        // to 4. If a view has another type than its field, the casts below throw
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.layoutContactEmpty = (LinearLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so passing this same root to bind again fails
        // the tag check and throws.
        this.mboundView0.setTag(null);
        this.rvContact = (RecyclerView) bindings[2];
        this.titleBar = (NormalToolbar) bindings[1];
        this.tvAddContact = (AppCompatTextView) bindings[4];
        setRootTag(root);
        // Starts with a pending rebind so the first executeBindings pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever set here; any nonzero value makes hasPendingBindings return
                // true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
            dirtyFlags = mDirtyFlags;
            // Read and reset happen inside one lock, so a flag set by invalidateAll on another
            // thread is not lost between the read and the clear.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static FragmentContactBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentContactBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentContactBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.zaldanor.receipt.R.layout.fragment_contact, root, attachToRoot, bindingComponent);
    }
    public static FragmentContactBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentContactBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply; the new root then goes
        // through the tag check in bind.
        return bind(inflater.inflate(com.zaldanor.receipt.R.layout.fragment_contact, null, false), bindingComponent);
    }
    public static FragmentContactBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentContactBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Example: a root tagged "layout/fragment_corporate_0", or one with no tag, fails this
        // equals check and throws, with the actual tag (or "null") in the message.
        if (!"layout/fragment_contact_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentContactBinding(bindingComponent, view);
    }
}
