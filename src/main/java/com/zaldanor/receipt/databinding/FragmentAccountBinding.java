/*
 * Holds direct references to the twenty-five views with ids in the fragment_account layout, plus
 * its root NestedScrollView, and binds no data to them. A static factory checks the root tag and
 * calls the constructor. The constructor fills a 26-entry array through mapBindings, casts each
 * entry into a typed field and schedules one pass with invalidateAll. The class has no variables
 * and no observed fields. As a result, setVariable ignores its arguments and executeBindings only
 * clears the dirty flags, so the binding's work is view lookup.
 */
package com.zaldanor.receipt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldanor.receipt.R;

public class FragmentAccountBinding extends android.databinding.ViewDataBinding {

    /**
     * No included layouts are declared, so mapBindings receives null as the include table.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout view id to its slot in the bindings array. The entries cover slots 1 to 25;
     * slot 0, the root, has no entry.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot order follows these entries, not the field order. For example, llNewMsg is slot 1,
        // while amiAbout, the first field, is slot 20.
        sViewsWithIds.put(R.id.ll_new_msg, 1);
        sViewsWithIds.put(R.id.tv_new_msg, 2);
        sViewsWithIds.put(R.id.iv_close_new_msg, 3);
        sViewsWithIds.put(R.id.ll_account, 4);
        sViewsWithIds.put(R.id.iv_account, 5);
        sViewsWithIds.put(R.id.iv_vip_icon, 6);
        sViewsWithIds.put(R.id.tv_account, 7);
        sViewsWithIds.put(R.id.tv_subscription_center, 8);
        sViewsWithIds.put(R.id.tv_subscription_status, 9);
        sViewsWithIds.put(R.id.ll_share, 10);
        // Slots 11 to 24 are menu items plus the group hint text. The constructor casts them to
        // AccountMenuItem or TextView, so a view of another class at one of these ids throws
        // ClassCastException.
        sViewsWithIds.put(R.id.ami_vip_support, 11);
        sViewsWithIds.put(R.id.ami_invite_member, 12);
        sViewsWithIds.put(R.id.ami_join_group, 13);
        sViewsWithIds.put(R.id.ami_group_member, 14);
        sViewsWithIds.put(R.id.tv_group_hint, 15);
        sViewsWithIds.put(R.id.ami_contact, 16);
        sViewsWithIds.put(R.id.ami_accounting, 17);
        sViewsWithIds.put(R.id.ami_rate, 18);
        sViewsWithIds.put(R.id.ami_feedback, 19);
        sViewsWithIds.put(R.id.ami_about, 20);
        sViewsWithIds.put(R.id.ami_corporate, 21);
        sViewsWithIds.put(R.id.ami_settings, 22);
        sViewsWithIds.put(R.id.ami_terms, 23);
        sViewsWithIds.put(R.id.ami_privacy, 24);
        // tv_debug takes the last slot, 25, which makes the array size 26.
        sViewsWithIds.put(R.id.tv_debug, 25);
    }
    // views
    @android.support.annotation.NonNull
    public final com.zaldanor.receipt.common.widget.AccountMenuItem amiAbout;
    /**
     * Each public view field is final and is set exactly once in the constructor, from the slot
     * that its id maps to above.
     */
    @android.support.annotation.NonNull
    public final com.zaldanor.receipt.common.widget.AccountMenuItem amiAccounting;
    @android.support.annotation.NonNull
    public final com.zaldanor.receipt.common.widget.AccountMenuItem amiContact;
    @android.support.annotation.NonNull
    public final com.zaldanor.receipt.common.widget.AccountMenuItem amiCorporate;
    @android.support.annotation.NonNull
    public final com.zaldanor.receipt.common.widget.AccountMenuItem amiFeedback;
    @android.support.annotation.NonNull
    public final com.zaldanor.receipt.common.widget.AccountMenuItem amiGroupMember;
    @android.support.annotation.NonNull
    public final com.zaldanor.receipt.common.widget.AccountMenuItem amiInviteMember;
    @android.support.annotation.NonNull
    public final com.zaldanor.receipt.common.widget.AccountMenuItem amiJoinGroup;
    @android.support.annotation.NonNull
    public final com.zaldanor.receipt.common.widget.AccountMenuItem amiPrivacy;
    @android.support.annotation.NonNull
    public final com.zaldanor.receipt.common.widget.AccountMenuItem amiRate;
    @android.support.annotation.NonNull
    public final com.zaldanor.receipt.common.widget.AccountMenuItem amiSettings;
    @android.support.annotation.NonNull
    public final com.zaldanor.receipt.common.widget.AccountMenuItem amiTerms;
    @android.support.annotation.NonNull
    public final com.zaldanor.receipt.common.widget.AccountMenuItem amiVipSupport;
    /**
     * ivAccount is cast to the app's CircleImageView rather than a plain ImageView, so the view at
     * iv_account has to be of that class.
     */
    @android.support.annotation.NonNull
    public final com.zaldanor.receipt.common.widget.CircleImageView ivAccount;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivCloseNewMsg;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivVipIcon;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout llAccount;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout llNewMsg;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout llShare;
    /**
     * The root scroll view is kept private. It sits in slot 0 and has no entry in the id table.
     */
    @android.support.annotation.NonNull
    private final android.support.v4.widget.NestedScrollView mboundView0;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvAccount;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.AppCompatTextView tvDebug;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvGroupHint;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.AppCompatTextView tvNewMsg;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvSubscriptionCenter;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvSubscriptionStatus;
    /**
     * super is given 0 as the observable field count, so no field ids exist and every change
     * report returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    public FragmentAccountBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree from root and returns 26 entries, one for each slot in
        // the table plus the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.amiAbout = (com.zaldanor.receipt.common.widget.AccountMenuItem) bindings[20];
        this.amiAccounting = (com.zaldanor.receipt.common.widget.AccountMenuItem) bindings[17];
        this.amiContact = (com.zaldanor.receipt.common.widget.AccountMenuItem) bindings[16];
        this.amiCorporate = (com.zaldanor.receipt.common.widget.AccountMenuItem) bindings[21];
        this.amiFeedback = (com.zaldanor.receipt.common.widget.AccountMenuItem) bindings[19];
        this.amiGroupMember = (com.zaldanor.receipt.common.widget.AccountMenuItem) bindings[14];
        this.amiInviteMember = (com.zaldanor.receipt.common.widget.AccountMenuItem) bindings[12];
        this.amiJoinGroup = (com.zaldanor.receipt.common.widget.AccountMenuItem) bindings[13];
        this.amiPrivacy = (com.zaldanor.receipt.common.widget.AccountMenuItem) bindings[24];
        this.amiRate = (com.zaldanor.receipt.common.widget.AccountMenuItem) bindings[18];
        this.amiSettings = (com.zaldanor.receipt.common.widget.AccountMenuItem) bindings[22];
        this.amiTerms = (com.zaldanor.receipt.common.widget.AccountMenuItem) bindings[23];
        this.amiVipSupport = (com.zaldanor.receipt.common.widget.AccountMenuItem) bindings[11];
        this.ivAccount = (com.zaldanor.receipt.common.widget.CircleImageView) bindings[5];
        this.ivCloseNewMsg = (android.widget.ImageView) bindings[3];
        this.ivVipIcon = (android.widget.ImageView) bindings[6];
        this.llAccount = (android.widget.LinearLayout) bindings[4];
        this.llNewMsg = (android.widget.LinearLayout) bindings[1];
        this.llShare = (android.widget.LinearLayout) bindings[10];
        this.mboundView0 = (android.support.v4.widget.NestedScrollView) bindings[0];
        // Clears the tag of the view in slot 0 once it is resolved. setRootTag below then links
        // root to this binding.
        this.mboundView0.setTag(null);
        this.tvAccount = (android.widget.TextView) bindings[7];
        this.tvDebug = (android.support.v7.widget.AppCompatTextView) bindings[25];
        this.tvGroupHint = (android.widget.TextView) bindings[15];
        this.tvNewMsg = (android.support.v7.widget.AppCompatTextView) bindings[2];
        this.tvSubscriptionCenter = (android.widget.TextView) bindings[8];
        this.tvSubscriptionStatus = (android.widget.TextView) bindings[9];
        setRootTag(root);
        // Schedules a first pass. With nothing bound, that pass only clears the flags.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the only bit the class uses. It replaces the all-ones start value rather
                // than being ORed in.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings pass clears the
            // flags, and again after each invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * This binding holds no variables, so both arguments are ignored and true is returned for
     * every id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under the lock is the whole of a pass here, since no
            // view takes a bound value.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @android.support.annotation.NonNull
    public static FragmentAccountBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component from DataBindingUtil and keeps the caller's
        // parent and attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentAccountBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_account under root and returns the binding, which is
        // cast to this class.
        return (FragmentAccountBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_account, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentAccountBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentAccountBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then routes through bind so that the tag
        // check runs.
        return bind(inflater.inflate(R.layout.fragment_account, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentAccountBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentAccountBinding bind(@android.support.annotation.NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with the fragment_account layout tag is accepted. Any other tag,
        // including null, throws a RuntimeException that shows the tag found.
        if (!"layout/fragment_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAccountBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
