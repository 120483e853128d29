/*
 * Collects a new password twice, submits it through a PasswordViewModel and then logs in. Two
 * observers chain the steps: a successful password result shows a progress dialog and calls login,
 * and the login result dismisses that dialog. A successful login then saves the login state, sends
 * a "login_email" event and finishes the activity with RESULT_OK. Failures at either step only
 * show the server message.
 */
package com.zaldanor.receipt.view.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.tracking.analytics.EventTracker;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.common.util.UserSessionUtils;
import com.zaldanor.receipt.databinding.FragmentChangePasswordBinding;
import com.zaldanor.receipt.viewmodel.PasswordViewModel;

public class ChangePasswordFragment extends CommonFragment<FragmentChangePasswordBinding> {

    private ProgressDialog progressDialog;
    private PasswordViewModel passwordViewModel;

    public static ChangePasswordFragment newInstance() {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_password;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Obtained with getActivityViewModel rather than getViewModel.
        passwordViewModel = getActivityViewModel(PasswordViewModel.class);

        bindButtons();
        observeViewModel();
    }

    private void bindButtons() {
        // Back goes through the activity's onBackPressed instead of finishing it directly, so the
        // activity's own back handling applies.
        getBinding().ntb.setOnBackClickListener(v -> getActivity().onBackPressed());

        getBinding().btnNext.setOnClickListener(v -> {
            if (validateInputs()) {
                // Only the first field is submitted, after validateInputs has confirmed that both
                // fields match.
                String password = getBinding().etPsd.getText().toString();
                passwordViewModel.submitPassword(password);
            }
        });
    }

    private void observeViewModel() {
        passwordViewModel.getPasswordResult().observe(this, result -> {
            if (result == null) {
                return;
            }
            switch (result.status) {
                case SUCCESS:
                    // Stored in the field so the login observer can dismiss it when the login
                    // result arrives.
                    progressDialog = DialogUtils.createProgressDialogRes(getContext(), R.string.text_logging_in, false);
                    progressDialog.show();
                    passwordViewModel.login();
                    break;
                case FAILED:
                    DialogUtils.showShortToast(result.message);
                    break;
            }
        });

        passwordViewModel.getLoginResult().observe(this, result -> {
            // Dismissed before the null check, so the dialog closes for any emitted value.
            DialogUtils.dismissDialog(progressDialog);
            if (result == null) {
                return;
            }
            switch (result.status) {
                case SUCCESS:
                    assert result.data != null;
                    // Saves the user and session returned by login as the current login state.
                    UserSessionUtils.saveLoginState(result.data.getUser(), result.data.getUserSession(), false);
                    EventTracker.create("login_email").send();
                    finishWithSuccess();
                    break;
                case FAILED:
                    DialogUtils.showShortToast(result.message);
                    break;
            }
        });
    }

    /**
     * Checks run in order and only the first failing check shows its toast; for example "abc" and
     * "abd" pass both empty checks, fail the match and return false.
     */
    private boolean validateInputs() {
        boolean result = false;

        String newPassword = getBinding().etPsd.getText().toString();
        String newPassword2 = getBinding().etPsdAgain.getText().toString();

        if (TextUtils.isEmpty(newPassword)) {
            DialogUtils.showToast(R.string.account_password_reset_password_required);
        } else if (TextUtils.isEmpty(newPassword2)) {
            DialogUtils.showToast(R.string.account_password_reset_confirm_password_required);
        } else if (!newPassword.equals(newPassword2)) {
            DialogUtils.showToast(R.string.account_password_reset_password_the_same);
        } else {
            result = true;
        }

        return result;
    }

    private void finishWithSuccess() {
        assert getActivity() != null;
        getActivity().setResult(Activity.RESULT_OK, new Intent());
        getActivity().finish();
    }
}
