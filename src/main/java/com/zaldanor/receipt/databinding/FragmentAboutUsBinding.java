/*
 * Holds direct references to the views of the fragment_about_us layout and writes one string, the
 * email, into a private text view. A static factory, inflate or bind, checks the root tag and
 * calls the constructor. The constructor resolves nine view slots through mapBindings and then
 * calls invalidateAll to schedule a first pass. Setters store strings in fields, but only setEmail
 * also sets a dirty bit and requests a rebind. executeBindings later reads and clears those bits
 * under a lock and writes the email text when the matching bits are set.
 */
package com.zaldanor.receipt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldanor.receipt.R;

public class FragmentAboutUsBinding extends android.databinding.ViewDataBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null as its include table.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slot indices in the array that mapBindings fills. Slots 0 and 1 have
     * no entry here; the constructor still reads them from the same array and then clears their
     * tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots run from 2 to 8. Together with the two unmapped slots, the array needs 9 entries,
        // which is the size the constructor passes.
        sViewsWithIds.put(R.id.bar, 2);
        sViewsWithIds.put(R.id.tv_detail, 3);
        sViewsWithIds.put(R.id.ll_email, 4);
        sViewsWithIds.put(R.id.ll_whats_app, 5);
        sViewsWithIds.put(R.id.ll_facebook, 6);
        sViewsWithIds.put(R.id.ll_twitter, 7);
        sViewsWithIds.put(R.id.ll_instagram, 8);
    }
    // views
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;
    @android.support.annotation.NonNull
    public final com.zaldanor.receipt.common.widget.NormalToolbar bar;
    /**
     * This text view has no public field; executeBindings is the only code here that writes it,
     * with the email.
     */
    @android.support.annotation.NonNull
    private final android.support.v7.widget.AppCompatTextView mboundView1;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout llEmail;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout llFacebook;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout llInstagram;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout llTwitter;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout llWhatsApp;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.AppCompatTextView tvDetail;
    // variables
    @Nullable
    private java.lang.String mEmail;
    /**
     * Facebook, Instagram and Twitter values are only stored and handed back by their getters.
     * executeBindings never reads them, so changing them alters no view.
     */
    @Nullable
    private java.lang.String mFacebook;
    @Nullable
    private java.lang.String mInstagram;
    @Nullable
    private java.lang.String mTwitter;
    // getters
    @Nullable
    public String getFacebook() {
        return mFacebook;
    }
    @Nullable
    public String getEmail() {
        return mEmail;
    }
    @Nullable
    public String getInstagram() {
        return mInstagram;
    }
    @Nullable
    public String getTwitter() {
        return mTwitter;
    }
    // setters
    public void setFacebook(@Nullable String Facebook) {
        // Stores the value without setting a dirty bit or requesting a rebind; setInstagram and
        // setTwitter below do the same.
        this.mFacebook = Facebook;
    }
    public void setEmail(@Nullable String Email) {
        this.mEmail = Email;
        // Bit 0x2 marks the email as changed. It is set under the same lock that executeBindings
        // uses to read and clear the flags, so a change made during a pass is kept for the next
        // pass.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Id 1 is the same id that setVariable maps to the email, so property-change callbacks
        // registered on this binding hear of the change under that id.
        notifyPropertyChanged(1);
        // Schedules a later executeBindings pass instead of writing the text view here.
        super.requestRebind();
    }
    public void setInstagram(@Nullable String Instagram) {
        this.mInstagram = Instagram;
    }
    public void setTwitter(@Nullable String Twitter) {
        this.mTwitter = Twitter;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observable fields to super, so there is no field id to handle
        // and every report returns false.
        switch (localFieldId) {
        }
        return false;
    }

    public FragmentAboutUsBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills a 9-entry array with the layout's views. Entries 2 to 8 follow the id table above;
        // entries 0 and 1 hold the root layout and the email text view.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.bar = (com.zaldanor.receipt.common.widget.NormalToolbar) bindings[2];
        this.llEmail = (android.widget.LinearLayout) bindings[4];
        this.llFacebook = (android.widget.LinearLayout) bindings[6];
        this.llInstagram = (android.widget.LinearLayout) bindings[8];
        this.llTwitter = (android.widget.LinearLayout) bindings[7];
        this.llWhatsApp = (android.widget.LinearLayout) bindings[5];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags on slots 0 and 1 once they are resolved. setRootTag below then links the
        // root view to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.v7.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvDetail = (android.support.v7.widget.AppCompatTextView) bindings[3];
        setRootTag(root);
        // Sets the full-refresh bit and schedules the first pass. That pass shows whatever mEmail
        // holds at the time, which is null if setEmail was never called.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit. It replaces the flags rather than being ORed in,
                // so it also drops the all-ones start value.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the all-ones start value held before
            // the constructor runs invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 1, 2, 3 and 5 select email, facebook, instagram and twitter. The value is cast to
        // String, so another type throws ClassCastException. Any other id leaves every field
        // unchanged and returns false.
        if (2 == variableId) {
            setFacebook((String) variable);
        }
        else if (1 == variableId) {
            setEmail((String) variable);
        }
        else if (3 == variableId) {
            setInstagram((String) variable);
        }
        else if (5 == variableId) {
            setTwitter((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step. A setter that runs after this point
            // sets its bit for a new pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The pass uses this local copy, so the view gets a single value even if setEmail runs
        // meanwhile.
        java.lang.String email = mEmail;

        // 0x12 combines the email bit 0x2 and the full-refresh bit 0x10. After only setEmail the
        // flags are 0x2, and 0x2 & 0x12 = 0x2. After invalidateAll they are 0x10. In both cases
        // the text is written; with flags 0 nothing is written.
        if ((dirtyFlags & 0x12L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, email);
        }
    }

    @android.support.annotation.NonNull
    public static FragmentAboutUsBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component from DataBindingUtil and passes the parent and
        // the attach choice through unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentAboutUsBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_about_us under root and returns its binding, which is
        // cast to this class.
        return (FragmentAboutUsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_about_us, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentAboutUsBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentAboutUsBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so that the root
        // tag check still applies.
        return bind(inflater.inflate(R.layout.fragment_about_us, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentAboutUsBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentAboutUsBinding bind(@android.support.annotation.NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the fragment_about_us layout tag. Any other view, including one
        // whose tag is null, throws a RuntimeException that names the tag it found.
        if (!"layout/fragment_about_us_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAboutUsBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
