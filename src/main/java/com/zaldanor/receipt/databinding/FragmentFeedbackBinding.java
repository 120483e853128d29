/*
 * Connects the fragment_feedback view tree to four nullable strings (email, facebook, instagram,
 * twitter) and keeps four text views in step with them. Each setter stores its value, sets one bit
 * in mDirtyFlags and asks for a rebind. executeBindings then takes those bits and writes only the
 * views whose bits are set. invalidateAll sets a bit that every check includes, so it forces all
 * four views to be written. The remaining views are reached only through the public fields. The
 * static inflate and bind methods are the entry points, and they refuse any view that lacks this
 * layout's root tag.
 */
package com.zaldanor.receipt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.widget.NormalToolbar;

/**
 * Binding for the fragment_feedback layout. The root sits at slot 0 and is found by its tag
 * "layout/fragment_feedback_0". The text views at slots 1, 2, 3, 4 show the email, facebook,
 * instagram, twitter variables and are found by their binding_N tags.
 */
public class FragmentFeedbackBinding extends ViewDataBinding {

    /**
     * Null because this layout has no include tags, so mapBindings builds no child bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id fill slots 5 to 14. No data expression uses them, so executeBindings never
     * writes to them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bar, 5);
        sViewsWithIds.put(R.id.tv_tips_top, 6);
        sViewsWithIds.put(R.id.et_feedback, 7);
        sViewsWithIds.put(R.id.et_connect, 8);
        sViewsWithIds.put(R.id.ll_find_us, 9);
        sViewsWithIds.put(R.id.ll_email, 10);
        sViewsWithIds.put(R.id.tv_whats_app, 11);
        sViewsWithIds.put(R.id.ll_facebook, 12);
        sViewsWithIds.put(R.id.ll_twitter, 13);
        sViewsWithIds.put(R.id.ll_instagram, 14);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * The bound text views stay private because only executeBindings sets their text.
     */
    @NonNull
    private final AppCompatTextView mboundView1;
    @NonNull
    private final AppCompatTextView mboundView2;
    @NonNull
    private final AppCompatTextView mboundView3;
    @NonNull
    private final AppCompatTextView mboundView4;
    /**
     * Id-found views are exposed so the fragment can wire listeners and read the inputs. Their
     * slot numbers follow the static table, not the order of these fields.
     */
    @NonNull
    public final NormalToolbar bar;
    @NonNull
    public final AppCompatEditText etConnect;
    @NonNull
    public final AppCompatEditText etFeedback;
    @NonNull
    public final LinearLayout llEmail;
    @NonNull
    public final LinearLayout llFacebook;
    @NonNull
    public final LinearLayout llFindUs;
    @NonNull
    public final LinearLayout llInstagram;
    @NonNull
    public final LinearLayout llTwitter;
    @NonNull
    public final TextView tvTipsTop;
    @NonNull
    public final TextView tvWhatsApp;
    // variables
    @Nullable
    private String mEmail;
    /**
     * Each variable may be null. It is read once per executeBindings pass and passed unchanged to
     * setText.
     */
    @Nullable
    private String mFacebook;
    @Nullable
    private String mInstagram;
    @Nullable
    private String mTwitter;

    public FragmentFeedbackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // A local field count of 0 means this binding watches no observable objects.
        super(bindingComponent, root, 0);
        // 15 slots: the root plus slots 1 to 14.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The binding tag only served to locate the view in mapBindings, so it is cleared right
        // after lookup.
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        // Views in slots 5 to 14 were located by id rather than by a binding tag, so there is no
        // tag to clear.
        this.bar = (NormalToolbar) bindings[5];
        this.etConnect = (AppCompatEditText) bindings[8];
        this.etFeedback = (AppCompatEditText) bindings[7];
        this.llEmail = (LinearLayout) bindings[10];
        this.llFacebook = (LinearLayout) bindings[12];
        this.llFindUs = (LinearLayout) bindings[9];
        this.llInstagram = (LinearLayout) bindings[14];
        this.llTwitter = (LinearLayout) bindings[13];
        this.tvTipsTop = (TextView) bindings[6];
        this.tvWhatsApp = (TextView) bindings[11];
        // Stores this binding on the root view so the same instance can be looked up from that
        // view later.
        setRootTag(root);
        // Without this, a view whose variable is never set would keep its layout text, because no
        // dirty bit would select it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is flag 4, which all four masks in executeBindings include. It assigns rather
            // than ORs, because every view is written anyway.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left by a setter or by invalidateAll means a pass is still owed. The read is
            // locked because setters change the flags under the same lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by variable id: 1 email, 2 facebook, 3 instagram, 5 twitter. Any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 1, 2, 3 and 5 are accepted, so setVariable(4, x) returns false and stores nothing.
        // An accepted id with a non-String value fails at the cast with ClassCastException.
        boolean variableSet = true;
        if (1 == variableId) {
            setEmail((String) variable);
        }
        else if (2 == variableId) {
            setFacebook((String) variable);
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

    public void setEmail(@Nullable String Email) {
        this.mEmail = Email;
        synchronized (this) {
            // The bit is set before requestRebind so the scheduled pass sees this change.
            mDirtyFlags |= 0x1L;
        }
        // The property id passed here matches the id that setVariable uses for this variable.
        notifyPropertyChanged(1);
        // requestRebind schedules a pass rather than running it at once. Several setters called in
        // a row therefore share one executeBindings.
        super.requestRebind();
    }

    @Nullable
    public String getEmail() {
        return mEmail;
    }

    public void setFacebook(@Nullable String Facebook) {
        this.mFacebook = Facebook;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public String getFacebook() {
        return mFacebook;
    }

    public void setInstagram(@Nullable String Instagram) {
        this.mInstagram = Instagram;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public String getInstagram() {
        return mInstagram;
    }

    public void setTwitter(@Nullable String Twitter) {
        this.mTwitter = Twitter;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // Twitter uses variable id 5 but flag bit 0x8. Its property id and its dirty bit do not
        // line up by number.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public String getTwitter() {
        return mTwitter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so an outside change notification never marks
        // anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock. A setter that runs during the pass
            // then sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String email = mEmail;
        String facebook = mFacebook;
        String instagram = mInstagram;
        String twitter = mTwitter;

        // Each mask joins one variable bit with the 0x10 invalidate bit. After invalidateAll,
        // flags are 0x10 and all four tests pass. After setFacebook alone, flags are 0x2: 0x2 &
        // 0x11 is 0, 0x2 & 0x12 is 0x2, so only the facebook view is written.
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, email);
        }

        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, facebook);
        }

        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, instagram);
        }

        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, twitter);
        }
    }

    @NonNull
    public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates under the given parent so the root gets that parent's layout params.
        // DataBindingUtil then builds the binding for the inflated root.
        return DataBindingUtil.<FragmentFeedbackBinding>inflate(inflater, R.layout.fragment_feedback, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, which checks the root tag before
        // building the binding.
        return bind(inflater.inflate(R.layout.fragment_feedback, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentFeedbackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFeedbackBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries the root tag; any other view is rejected.
        if (!"layout/fragment_feedback_0".equals(view.getTag())) {
            // A view with no tag also lands here, because equals on the literal is false for null.
            // The message then ends in "null".
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Each call builds a new binding over the given view. It does not look for one already
        // stored on that view.
        return new FragmentFeedbackBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): email
        flag 1 (0x2L): facebook
        flag 2 (0x4L): instagram
        flag 3 (0x8L): twitter
        flag 4 (0x10L): null
        flag mapping end*/
}
