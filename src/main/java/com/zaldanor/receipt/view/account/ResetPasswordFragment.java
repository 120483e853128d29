/*
 * The first step of a password reset. It validates the typed email, asks the activity-scoped
 * PasswordViewModel whether that email is registered, and passes a registered email to the host
 * through ResetPasswordInteraction. Its check is the reverse of RegisterEmailFragment's, which
 * accepts only emails that are not yet registered.
 */
package com.zaldanor.receipt.view.account;

import android.os.Bundle;
import android.text.TextUtils;

import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.common.util.ValueUtils;
import com.zaldanor.receipt.databinding.FragmentPasswordResetBinding;
import com.zaldanor.receipt.viewmodel.PasswordViewModel;

public class ResetPasswordFragment extends CommonFragment<FragmentPasswordResetBinding> {
    private PasswordViewModel viewModel;

    public static ResetPasswordFragment newInstance() {
        // The arguments bundle is empty. newInstance passes no options.
        final Bundle args = new Bundle();
        final ResetPasswordFragment fragment = new ResetPasswordFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_password_reset;
    }

    @Override
    protected void initViews(final Bundle savedInstanceState) {
        // The host must implement ResetPasswordInteraction, because a registered email is
        // delivered through a cast to it.
        if (!(getActivity() instanceof ResetPasswordInteraction)) {
            throw new IllegalArgumentException(
                    "Associated activity must implement OnResetPasswordInteraction");
        }

        viewModel = getActivityViewModel(PasswordViewModel.class);

        bindButtons();
        observeEmailCheck();
    }

    private void bindButtons() {
        // Back finishes the whole activity, instead of calling onBackPressed as the registration
        // steps do.
        getBinding().btn.setOnBackClickListener(view -> getActivity().finish());
        getBinding().btnNext.setOnClickListener(v -> {
            if (validateEmailInput()) {
                final String email = getBinding().etAccount.getText().toString();
                viewModel.checkEmail(email);
            }
        });
    }

    private void observeEmailCheck() {
        // The observer is attached only while the view model holds no email, so a fragment created
        // after an email has been set does not handle check results.
        if (viewModel.getEmail() == null) {
            viewModel.getEmailCheckLiveData().observe(this, r -> {
                if (r != null) {
                    switch (r.status) {
                        case SUCCESS:
                            assert r.data != null;
                            // An unknown email shows a toast. A registered one goes to the host as
                            // the view model's stored email.
                            if (!r.data.getIsRegistered()) {
                                DialogUtils.showShortToastRes(R.string.account_password_email_not_exists);
                            } else {
                                ((ResetPasswordInteraction) getActivity())
                                        .onResetEmailReady(viewModel.getEmail());
                            }
                            break;
                        case FAILED:
                            DialogUtils.showShortToast(r.message);
                            break;
                    }
                }
            });
        }
    }

    private boolean validateEmailInput() {
        final String email = getBinding().etAccount.getText().toString();
        // An empty field is reported before a malformed one, with the same toasts as the
        // registration email step.
        if (TextUtils.isEmpty(email)) {
            DialogUtils.showShortToastRes(R.string.account_login_email_required);
            return false;
        } else if (!ValueUtils.isEmail(email)) {
            DialogUtils.showShortToastRes(R.string.error_invalid_email);
            return false;
        }

        return true;
    }

    public interface ResetPasswordInteraction {
        void onResetEmailReady(String email);
    }
}
