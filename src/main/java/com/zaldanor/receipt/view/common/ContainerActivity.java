/*
 * Single-fragment host activity. The static starters build an intent with
 * `FragmentLoader.Builder`, setting the fragment class, its arguments and, for some flows, a
 * request code. `onInitView` reads the class and the argument bundle back from the intent and
 * shows a new instance in `fragment_container`. The interaction callbacks of the multi-screen
 * account flows swap the next screen into the same container. Back goes to the shown fragment
 * first when it is a `BackPressHandler`.
 */
package com.zaldanor.receipt.view.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.activity.DataBindingActivity;
import com.zaldanor.receipt.common.callback.BackPressHandler;
import com.zaldanor.receipt.common.fragment.FragmentLoader;
import com.zaldanor.receipt.common.util.LogUtils;
import com.zaldanor.receipt.databinding.ActivityContainerBinding;
import com.zaldanor.receipt.view.account.ChangeEmailFragment;
import com.zaldanor.receipt.view.account.ChangePasswordFragment;
import com.zaldanor.receipt.view.account.RegisterEmailFragment;
import com.zaldanor.receipt.view.account.RegisterPasswordFragment;
import com.zaldanor.receipt.view.account.ResetPasswordFragment;
import com.zaldanor.receipt.view.account.VerifyCodeFragment;
import com.zaldanor.receipt.view.contact.ContactAddFragment;
import com.zaldanor.receipt.view.contact.ContactFragment;

import java.util.ArrayList;

/**
 * Hosts one fragment screen. The fragment class and its arguments come from the intent that
 * FragmentLoader.Builder writes; the account flows that run over several screens (sign up,
 * forgotten password) move on to their next screen inside this activity, so the screens of one
 * flow share the activity-scoped view model.
 */
public class ContainerActivity extends DataBindingActivity<ActivityContainerBinding>
        implements RegisterEmailFragment.RegisterEmailInteraction,
        ResetPasswordFragment.ResetPasswordInteraction,
        VerifyCodeFragment.VerifyCodeFragmentInteraction {

    /**
     * Request codes of the flows started for a result. LoginActivity finishes the login on an OK
     * result for 64 and 65; PersonInfoFragment refreshes on 18, 19 and 66; the e-mail screen
     * answers 18 to SettingsFragment and ExportEditFragment.
     */
    private static final int REQUEST_FORGOT_PASSWORD = 64;
    private static final int REQUEST_SIGN_UP = 65;
    private static final int REQUEST_ADD_EMAIL = 18;
    private static final int REQUEST_ACCOUNT = 19;

    /**
     * Shorthand that the starters below use; callers outside this class can build any fragment
     * screen the same way.
     */
    public static <T extends Fragment> FragmentLoader.Builder<T> of(Class<T> clazz) {
        return FragmentLoader.builder(clazz);
    }

    /**
     * Reset flow: e-mail, verify code, new password.
     */
    public static void startForgotPassword(Activity activity) {
        of(ResetPasswordFragment.class).startForResult(activity, REQUEST_FORGOT_PASSWORD);
    }

    /**
     * Sign-up flow: e-mail, then password.
     */
    public static void startSignUp(Activity activity) {
        // The false flag tells `RegisterEmailFragment` this is a fresh sign-up; `startAccount`
        // passes true on the same screen.
        of(RegisterEmailFragment.class)
                .withBoolean("__args_key_is_bind_phone", false)
                .startForResult(activity, REQUEST_SIGN_UP);
    }

    /**
     * Binds an e-mail and password to the signed-in account, through the sign-up screens.
     */
    public static void startAccount(Fragment fragment) {
        of(RegisterEmailFragment.class)
                .withBoolean("__args_key_is_bind_phone", true)
                .launchFromFragmentForResult(fragment, REQUEST_ACCOUNT);
    }

    /**
     * Opens the receiving e-mail screen; an empty address lets it show the stored one.
     */
    public static void startAddEmail(Fragment fragment, boolean showRateAppDialog, String email) {
        // `email` is put as given, even when null or empty.
        of(ChangeEmailFragment.class)
                .withBoolean("__extra_key_show_rate_app_dialog", showRateAppDialog)
                .withString("__extra_default_email_address", email)
                .launchFromFragmentForResult(fragment, REQUEST_ADD_EMAIL);
    }

    /**
     * Opens the contact list in the given mode; the invoice ids are left out when null.
     */
    public static void startExportByContact(Fragment fragment, int mode, ArrayList<Long> invoiceIds) {
        FragmentLoader.Builder<ContactFragment> builder = of(ContactFragment.class).withInt("__arg_mode", mode);
        // When the ids are null the key is absent, so `ContactFragment` finds no value rather than
        // an empty list.
        if (invoiceIds != null) {
            builder.withSerializable("__arg_invoice_ids", invoiceIds);
        }
        builder.launchFromFragment(fragment);
    }

    public static void openContactAdd(Fragment fragment) {
        of(ContactAddFragment.class).launchFromFragment(fragment);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_container;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // After recreation the fragment manager has already restored the hosted fragment.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        // These keys must match what `FragmentLoader.Builder` writes. If the class extra is
        // missing, `newInstance` below throws a `NullPointerException`; the catch logs it and the
        // activity finishes.
        Class<?> fragmentClass = (Class<?>) intent.getSerializableExtra("__action_open_fragment_extra_class");
        Bundle arguments = intent.getBundleExtra("__action_open_fragment_extra_bundle");
        Fragment fragment = null;
        try {
            // Needs a public no-argument constructor; a fragment without one lands in the catch
            // and the screen closes.
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            LogUtils.logError("ContainerActivity cannot create " + fragmentClass + ": " + e);
        }
        if (fragment == null) {
            finish();
            return;
        }
        // The bundle may be null when the builder added no arguments; the fragment then has none.
        fragment.setArguments(arguments);
        showFragment(fragment);
    }

    private void showFragment(Fragment fragment) {
        FragmentLoader.replaceFragment(this, fragment, R.id.fragment_container);
    }

    @Override
    public void onEmailAccepted(String email) {
        // The email is not passed on; the password screen is created without arguments.
        showFragment(RegisterPasswordFragment.newInstance());
    }

    @Override
    public void onResetEmailReady(String email) {
        // Second step of the reset flow; the email and, later, the token are dropped here as well.
        showFragment(new VerifyCodeFragment());
    }

    @Override
    public void onVerifyCodeSent(String email, String token) {
        showFragment(ChangePasswordFragment.newInstance());
    }

    @Override
    public void onBackPressed() {
        // Reads whatever fragment sits in the container now, so after a flow step it is the latest
        // screen.
        Fragment currentFragment = getFragmentAt(R.id.fragment_container);
        // A fragment that handles back itself gets the press; otherwise the activity closes as
        // usual.
        if (currentFragment instanceof BackPressHandler) {
            ((BackPressHandler) currentFragment).handleBackPress();
        } else {
            super.onBackPressed();
        }
    }
}
