/*
 * The email step of registration, which also serves to bind an email when isBindPhone is true. It
 * validates the typed email, asks the activity-scoped RegisterViewModel to check it, and hands an
 * unregistered email to the host activity through RegisterEmailInteraction. The bind flag is
 * stored on the shared view model, where RegisterPasswordFragment later reads it to choose its
 * labels.
 */
package com.zaldanor.receipt.view.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.common.util.ValueUtils;
import com.zaldanor.receipt.databinding.FragmentEmailInputBinding;
import com.zaldanor.receipt.viewmodel.RegisterViewModel;

public class RegisterEmailFragment extends CommonFragment<FragmentEmailInputBinding> {
    private RegisterViewModel viewModel;

    public static RegisterEmailFragment newInstance(final boolean isBindPhone) {
        final RegisterEmailFragment fragment = new RegisterEmailFragment();
        final Bundle args = new Bundle();
        args.putBoolean("__args_key_is_bind_phone", isBindPhone);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_email_input;
    }

    @Override
    protected void initViews(final Bundle savedInstanceState) {
        // The host must implement RegisterEmailInteraction, because an accepted email is delivered
        // through a cast to it.
        if (!(getActivity() instanceof RegisterEmailInteraction)) {
            throw new IllegalArgumentException(
                    "Activity must implement RegisterEmailInteraction");
        }

        viewModel = getActivityViewModel(RegisterViewModel.class);
        final Bundle args = getArguments();

        // Defaults to false when the fragment has no arguments, for example when it is created
        // without newInstance.
        boolean isBindPhone = false;
        if (args != null && args.containsKey("__args_key_is_bind_phone")) {
            isBindPhone = args.getBoolean("__args_key_is_bind_phone");
        }

        viewModel.setBindPhone(isBindPhone);

        // In bind mode, the row for switching to sign-in is hidden.
        getBinding().llSign.setVisibility(isBindPhone ? View.GONE : View.VISIBLE);

        bindButtons();

        observeEmailCheck();
    }

    private void bindButtons() {
        getBinding().ntb.setOnBackClickListener(view -> getActivity().onBackPressed());

        getBinding().btnContinue.setOnClickListener(v -> {
            if (validateEmailInput()) {
                final String email = getBinding().etAccount.getText().toString();
                viewModel.checkEmail(email);
            }
        });

        getBinding().tvSignUp.setOnClickListener(v -> getActivity().finish());
    }

    private void observeEmailCheck() {
        // The observer is attached only while the view model holds no email. When an email is
        // already set at creation, check results are not handled by this fragment.
        if (viewModel.getEmail() == null) {
            viewModel.getEmailCheckLiveData().observe(this, r -> {
                if (r != null) {
                    switch (r.status) {
                        case SUCCESS:
                            assert r.data != null;
                            // An already registered email is rejected. Otherwise the host receives
                            // the email stored in the view model, not the text field's current
                            // contents.
                            if (r.data.getIsRegistered()) {
                                DialogUtils.showShortToastRes(R.string.account_login_email_exists);
                            } else {
                                ((RegisterEmailInteraction) getActivity())
                                        .onEmailAccepted(viewModel.getEmail());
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
        // Checks run in order: an empty field shows the "required" toast, and anything
        // ValueUtils.isEmail rejects shows the "invalid" toast.
        if (TextUtils.isEmpty(email)) {
            DialogUtils.showShortToastRes(R.string.account_login_email_required);
            return false;
        } else if (!ValueUtils.isEmail(email)) {
            DialogUtils.showShortToastRes(R.string.error_invalid_email);
            return false;
        }

        return true;
    }

    public interface RegisterEmailInteraction {
        void onEmailAccepted(String email);
    }
}
