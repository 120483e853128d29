package com.zaldanor.receipt.view.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.tracking.analytics.EventTracker;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.common.util.UserSessionUtils;
import com.zaldanor.receipt.databinding.FragmentPasswordInputBinding;
import com.zaldanor.receipt.viewmodel.RegisterViewModel;

/**
 * The password step that follows RegisterEmailFragment, sharing its activity-scoped
 * RegisterViewModel. In bind mode, a successful bind saves the returned user and finishes.
 * Otherwise, a successful registration shows a progress dialog and starts a login. A successful
 * login saves the session, sends the "login_email" event and finishes. Both successful paths end
 * with RESULT_OK.
 */
public class RegisterPasswordFragment extends CommonFragment<FragmentPasswordInputBinding> {
    private ProgressDialog loadingDialog;

    private RegisterViewModel viewModel;

    public static RegisterPasswordFragment newInstance() {
        return new RegisterPasswordFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_password_input;
    }

    @Override
    protected void initViews(final Bundle savedInstanceState) {
        viewModel = getActivityViewModel(RegisterViewModel.class);
        // Both labels depend on the bind flag that RegisterEmailFragment stored on the view model.
        getBinding().llSign.setVisibility(viewModel.isBindPhone() ? View.GONE : View.VISIBLE);
        getBinding().btnJoin.setText(viewModel.isBindPhone() ? R.string.text_bind_account
                : R.string.text_sign_in);

        bindButtons();
        observeViewModel();
    }

    private void bindButtons() {
        getBinding().ntb.setOnBackClickListener(view -> getActivity().onBackPressed());

        getBinding().btnJoin.setOnClickListener(v -> {
            // Only non-empty input is required, and no length or strength rule is applied here.
            if (validatePasswordInput()) {
                final String password = getBinding().etPsd.getText().toString();
                viewModel.submitPassword(password);
            }
        });

        getBinding().tvSignUp.setOnClickListener(v -> getActivity().finish());
    }

    private void observeViewModel() {
        viewModel.getBindEmailLiveData().observe(this, r -> {
            if (r != null) {
                switch (r.status) {
                    case SUCCESS:
                        assert r.data != null;
                        AppSettings.saveUser(r.data.getUser());
                        finishWithSuccess();
                        break;
                    case FAILED:
                        DialogUtils.showShortToast(r.message);
                        break;
                }
            }
        });

        viewModel.getRegisterLiveData().observe(this, r -> {
            if (r != null) {
                switch (r.status) {
                    case SUCCESS:
                        // Kept in a field so that the login observer can dismiss it when the login
                        // result arrives.
                        loadingDialog = DialogUtils.createProgressDialogRes(getContext(), R.string.text_logging_in,
                                false);
                        loadingDialog.show();

                        // Login starts only after registration succeeds, and its result arrives on
                        // getLoginLiveData.
                        viewModel.login();
                        break;
                    case FAILED:
                        DialogUtils.showShortToast(r.message);
                        break;
                }
            }
        });

        viewModel.getLoginLiveData().observe(this, r -> {
            // Dismissed before the null check, so any login emission closes the dialog, whatever
            // its status.
            DialogUtils.dismissDialog(loadingDialog);
            if (r != null) {
                switch (r.status) {
                    case SUCCESS:
                        assert r.data != null;
                        UserSessionUtils.saveLoginState(r.data.getUser(), r.data.getUserSession(), false);

                        EventTracker.create("login_email").send();
                        finishWithSuccess();
                        break;
                    case FAILED:
                        DialogUtils.showShortToast(r.message);
                        break;
                }
            }
        });
    }

    private boolean validatePasswordInput() {
        final String password = getBinding().etPsd.getText().toString();
        if (TextUtils.isEmpty(password)) {
            DialogUtils.showShortToastRes(R.string.account_login_password_required);
            return false;
        }

        return true;
    }

    private void finishWithSuccess() {
        assert getActivity() != null;
        // An empty intent is returned, so the caller learns only that the flow succeeded.
        getActivity().setResult(Activity.RESULT_OK, new Intent());
        getActivity().finish();
    }
}
