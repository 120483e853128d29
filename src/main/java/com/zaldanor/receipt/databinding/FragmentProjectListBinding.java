/*
 * Binds the fragment_project_list layout to typed view fields so callers reach its views without
 * lookups, and holds the nested binding of an included offline layout. A static table maps view
 * ids to slots in the array that mapBindings fills, and the constructor casts each slot into a
 * field, registers the nested binding, then marks everything dirty. After requestRebind,
 * executeBindings clears the dirty bits and forwards to the offline binding, since this layout
 * declares no variables of its own. Instances come from inflate or bind, and bind rejects a view
 * whose tag does not name this layout.
 */
package com.zaldanor.receipt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.widget.EmptySupportRecyclerView;

public class FragmentProjectListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eighteen slots: index 0 is the root, 1 the container of the include, 2 the included
        // binding, and 3 to 17 the id-bearing views below. The include is declared on parent slot
        // 1 with its binding in slot 2, inflated from layout_offline.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1,
                new String[]{"layout_offline"},
                new int[]{2},
                new int[]{R.layout.layout_offline});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the slot its view takes in the bindings array, and the constructor reads
        // the same indices, so changing one side without the other casts the wrong view.
        sViewsWithIds.put(R.id.rl_bar, 3);
        sViewsWithIds.put(R.id.iv_left, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.ll_add_project, 6);
        sViewsWithIds.put(R.id.iv_add, 7);
        sViewsWithIds.put(R.id.tv_add, 8);
        sViewsWithIds.put(R.id.btn_subscribe, 9);
        sViewsWithIds.put(R.id.tv, 10);
        sViewsWithIds.put(R.id.tv_subtitle, 11);
        sViewsWithIds.put(R.id.srl, 12);
        sViewsWithIds.put(R.id.rv, 13);
        sViewsWithIds.put(R.id.btn_share, 14);
        sViewsWithIds.put(R.id.ll_empty, 15);
        sViewsWithIds.put(R.id.pb, 16);
        sViewsWithIds.put(R.id.v_bottom, 17);
    }

    // views
    @NonNull
    public final AppCompatButton btnShare;
    @NonNull
    public final LinearLayout btnSubscribe;
    @NonNull
    public final AppCompatImageView ivAdd;
    @NonNull
    public final AppCompatImageView ivLeft;
    @NonNull
    public final RelativeLayout ll;
    @NonNull
    public final LinearLayout llAddProject;
    @NonNull
    public final LinearLayout llEmpty;
    /**
     * Starts at -1, with all bits set, so a fresh binding reports pending work. Bit 0x1 then marks
     * a change in the offline binding and bit 0x2 a full invalidation.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final LayoutOfflineBinding offline;
    @NonNull
    public final ProgressBar pb;
    @NonNull
    public final RelativeLayout rlBar;
    @NonNull
    public final EmptySupportRecyclerView rv;
    @NonNull
    public final SwipeRefreshLayout srl;
    @NonNull
    public final AppCompatTextView tv;
    @NonNull
    public final TextView tvAdd;
    @NonNull
    public final AppCompatTextView tvSubtitle;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final View vBottom;

    public FragmentProjectListBinding(@NonNull DataBindingComponent bindingComponent,
                                      @NonNull View root) {
        // The count of 1 leaves room for one watched field, which onFieldChange handles as local
        // id 0, the offline binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.btnShare = (AppCompatButton) bindings[14];
        this.btnSubscribe = (LinearLayout) bindings[9];
        this.ivAdd = (AppCompatImageView) bindings[7];
        this.ivLeft = (AppCompatImageView) bindings[4];
        this.ll = (RelativeLayout) bindings[1];
        // Tags are cleared once mapBindings has read them. setRootTag below then links the root
        // view to this binding.
        this.ll.setTag(null);
        this.llAddProject = (LinearLayout) bindings[6];
        this.llEmpty = (LinearLayout) bindings[15];
        this.rootView = (RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        this.offline = (LayoutOfflineBinding) bindings[2];
        // Registering the child lets changes in the offline binding reach onFieldChange and mark
        // this binding dirty.
        setContainedBinding(this.offline);
        this.pb = (ProgressBar) bindings[16];
        this.rlBar = (RelativeLayout) bindings[3];
        this.rv = (EmptySupportRecyclerView) bindings[13];
        this.srl = (SwipeRefreshLayout) bindings[12];
        this.tv = (AppCompatTextView) bindings[10];
        this.tvAdd = (TextView) bindings[8];
        this.tvSubtitle = (AppCompatTextView) bindings[11];
        this.tvTitle = (AppCompatTextView) bindings[5];
        this.vBottom = (View) bindings[17];
        setRootTag(root);
        // Runs only after every field is assigned, because it touches offline and schedules a
        // rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Uses bit 0x2 rather than 0x1, so a full refresh stays distinct from an offline-only
            // change. The nested binding is invalidated as well.
            mDirtyFlags = 0x2L;
        }
        offline.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding has dirty bits or the offline child does. The child is checked
        // outside this object's lock.
        if (offline.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The layout declares no variables, so the empty switch matches nothing, yet the call still
     * reports success for any id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the offline binding. Any other id is ignored and returns false.
        switch (localFieldId) {
            case 0:
                return onChangeOffline((LayoutOfflineBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeOffline(LayoutOfflineBinding Offline, int fieldId) {
        // Only field id 0 sets bit 0x1 and reports a change. Any other field id leaves the flags
        // as they are.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock, so a change arriving during this pass sets
        // new bits for another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // executeBindingsOn(children)
        executeBindingsOn(offline);
    }

    @NonNull
    public static FragmentProjectListBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProjectListBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil so the library resolves the binding class from the layout
        // id and can attach the view to root.
        return DataBindingUtil.<FragmentProjectListBinding>inflate(inflater, R.layout.fragment_project_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentProjectListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProjectListBinding inflate(@NonNull LayoutInflater inflater,
                                                     @NonNull DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then hands the view to bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.fragment_project_list, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentProjectListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProjectListBinding bind(@NonNull View view,
                                                  @NonNull DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. Any other view, or one with no tag,
        // throws; for example, the root of fragment_project_picker fails here.
        if (!"layout/fragment_project_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentProjectListBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): offline
        flag 1 (0x2L): null
        flag mapping end*/
}
