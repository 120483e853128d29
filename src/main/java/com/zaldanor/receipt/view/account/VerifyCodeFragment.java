/*
 * Handles the verification-code step of a password reset. The user requests a code, waits out a
 * 60-second resend countdown, types the code and submits it. Requests and results go through a
 * PasswordViewModel taken from the host activity. On a successful check, the activity, which must
 * implement VerifyCodeFragmentInteraction, receives the email and token. The countdown runs on a
 * Handler that reposts itself every second until it reaches zero or the view is destroyed.
 */
package com.zaldanor.receipt.view.account;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.databinding.FragmentVerifyCodeBinding;
import com.zaldanor.receipt.viewmodel.PasswordViewModel;

public class VerifyCodeFragment extends CommonFragment<FragmentVerifyCodeBinding> {
    
    private PasswordViewModel passwordViewModel;

    /**
     * Bound to the looper of the thread that constructs the fragment; countDown, the runnable and
     * onDestroyView all use this same instance.
     */
    private Handler handler = new Handler();
    private int countdownSeconds = 60;
    /**
     * Each tick decrements before updating the text. countDown shows 60, then the ticks show 59
     * down to 1. At 0 the tick does not repost, and resetVerifyCodeButton immediately replaces the
     * "0" text with the request-code label.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            getBinding().tvGetVerifyCode.setText(String.format(ResourceUtils.getStringById(R.string.account_password_reset_verify_code_again_hint), countdownSeconds));
            if (countdownSeconds == 0) {
                resetVerifyCodeButton();
            }
            else {
                handler.postDelayed(countdownRunnable, 1000);
            }
        }
    };
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verify_code;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Checked up front so the cast in the check-code observer cannot fail later; a host
        // without the interface fails as soon as views are set up.
        if (!(getActivity() instanceof VerifyCodeFragmentInteraction)) {
            throw new IllegalArgumentException("Associated activity must implement VerifyCodeFragmentInteraction");
        }

        passwordViewModel = getActivityViewModel(PasswordViewModel.class);
        setupViews();
        observeData();
    }
    
    private void setupViews() {
        getBinding().ntb.setOnBackClickListener(view -> getActivity().onBackPressed());
        // The email in this hint, and the email passed on success, both come from
        // passwordViewModel.
        getBinding().tvHint.setText(ResourceUtils.getFormattedString(R.string.account_password_reset_check_email_sub_title, passwordViewModel.getEmail()));
        // Stays invisible until a send succeeds.
        getBinding().tvHint.setVisibility(View.INVISIBLE);

        getBinding().tvGetVerifyCode.setOnClickListener(view -> {
            // validateInput tests the text of this same tvGetVerifyCode view, not the typed code.
            if (validateInput()) {
                passwordViewModel.sendVerifyCode();
            }
        });
        getBinding().etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only while the code field holds at least one character.
                if (!TextUtils.isEmpty(s)) {
                    getBinding().btnNext.setEnabled(true);
                }
                else {
                    getBinding().btnNext.setEnabled(false);
                }
            }
        });
        getBinding().btnNext.setOnClickListener(view -> {
            String pinCode = getBinding().etAccount.getText().toString();
            passwordViewModel.checkVerifyCode(pinCode);
        });
    }
    
    private void observeData() {
        // Observers are registered only while the model has no token. If a token is already set,
        // send and check results are not observed by this fragment.
        if (passwordViewModel.getToken() == null) {
            passwordViewModel.getSendCodeResult().observe(this, resource -> {
                if (resource != null) {
                    switch (resource.status) {
                        case SUCCESS: {
                            getBinding().tvHint.setVisibility(View.VISIBLE);
                            countDown();
                            break;
                        }
                        case FAILED: {
                            DialogUtils.showToast(resource.message);
                            break;
                        }
                    }
                }
            });
            passwordViewModel.getCheckCodeResult().observe(this, resource -> {
                if (resource != null) {
                    switch (resource.status) {
                        case SUCCESS: {
                            ((VerifyCodeFragmentInteraction) getActivity()).onVerifyCodeSent(passwordViewModel.getEmail(), passwordViewModel.getToken());
                            break;
                        }
                        case FAILED: {
                            DialogUtils.showToast(resource.message);
                            break;
                        }
                    }
                }
            });
        }
    }
    
    private boolean validateInput() {
        boolean result = true;
        if (TextUtils.isEmpty(getBinding().tvGetVerifyCode.getText().toString())) {
            DialogUtils.showShortToastRes(R.string.text_verify_code_required);
            result = false;
        }
        return result;
    }
    
    /**
     * Each successful send resets the count to 60, greys out and disables the button, and
     * schedules the first tick one second later.
     */
    private void countDown() {
        countdownSeconds = 60;
        getBinding().tvGetVerifyCode.setTextColor(ResourceUtils.getColorById(R.color.grey2));
        getBinding().tvGetVerifyCode.setEnabled(false);
        getBinding().tvGetVerifyCode.setText(String.format(ResourceUtils.getStringById(R.string.account_password_reset_verify_code_again_hint), countdownSeconds));
        handler.postDelayed(countdownRunnable, 1000);
    }
    
    private void resetVerifyCodeButton() {
        getBinding().tvGetVerifyCode.setEnabled(true);
        getBinding().tvGetVerifyCode.setTextColor(ResourceUtils.getColorById(R.color.colorPrimary));
        getBinding().tvGetVerifyCode.setText(ResourceUtils.getStringById(R.string.account_password_reset_verify_code_hint));
    }

    @Override
    public void onDestroyView() {
        // Removing any pending tick stops the runnable from touching the binding after the view is
        // gone.
        handler.removeCallbacks(countdownRunnable);
        super.onDestroyView();
    }

    public interface VerifyCodeFragmentInteraction {
        void onVerifyCodeSent(String email, String token);
    }
}
