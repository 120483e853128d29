/*
 * Lets the user edit the address that receipts are emailed to and submit it. The field is
 * prefilled from the argument or, when that is empty, from the saved user's receive email, with a
 * suggestion dropdown. The right toolbar action validates the text and calls changeEmail. On
 * success the observer records the prefilled address in a saved set, saves the returned user,
 * shows a toast and finishes the activity with RESULT_OK.
 */
package com.zaldanor.receipt.view.account;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.TorreNix.generatedAPI.model.User;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.config.AppConfig;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.common.util.ValueUtils;
import com.zaldanor.receipt.common.widget.EmailTokenizer;
import com.zaldanor.receipt.databinding.FragmentChangeEmailBinding;
import com.zaldanor.receipt.viewmodel.ChangeEmailViewModel;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class ChangeEmailFragment extends CommonFragment<FragmentChangeEmailBinding> {

    private ChangeEmailViewModel changeEmailViewModel;

    /**
     * Both arguments are read in initViews; an empty or null defaultEmailAddress falls back to the
     * saved user's receive email.
     */
    public static ChangeEmailFragment newInstance(boolean showRateAppDialog, String defaultEmailAddress) {
        ChangeEmailFragment fragment = new ChangeEmailFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("__extra_key_show_rate_app_dialog", showRateAppDialog);
        bundle.putString("__extra_default_email_address", defaultEmailAddress);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_email;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        changeEmailViewModel = ViewModelProviders.of(this).get(ChangeEmailViewModel.class);
        Bundle arguments = getArguments();
        // Java assert statements run only when assertions are enabled; with them off, a null here
        // fails later at its first use instead.
        assert arguments != null;
        String emailAddress = arguments.getString("__extra_default_email_address");
        User user = AppSettings.getUser();
        assert user != null;
        // Example: an argument of "" or null makes the field start with user.getReceiveEmail().
        if (TextUtils.isEmpty(emailAddress)) {
            emailAddress = user.getReceiveEmail();
        }
        // Suggestions come from AppConfig.EMAIL_SUGGESTIONS, each shown with the item_drop_list
        // layout.
        ArrayAdapter<String> emailAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), R.layout.item_drop_list, AppConfig.EMAIL_SUGGESTIONS);
        EmailTokenizer emailTokenizer = new EmailTokenizer();
        getBinding().etEmail.setAdapter(emailAdapter);
        getBinding().etEmail.setTokenizer(emailTokenizer);
        getBinding().etEmail.setText(emailAddress);
        getBinding().ntb.setOnBackClickListener(v -> {
            getActivity().finish();
        });

        getBinding().ntb.setOnRightClickListener(v -> {
            String newEmail = getBinding().etEmail.getText().toString();
            // Text that fails ValueUtils.isEmail shows an error toast and sends no request.
            if (ValueUtils.isEmail(newEmail)) {
                changeEmailViewModel.changeEmail(newEmail);
            } else {
                DialogUtils.showToast(R.string.error_invalid_email);
            }
        });

        // Copied into an effectively final local because the lambda below captures it and
        // emailAddress is reassigned above.
        String finalEmailAddress = emailAddress;
        changeEmailViewModel.getChangeEmailResult().observe(this, result -> {
            if (result == null) {
                return;
            }
            switch (result.status) {
                case SUCCESS:
                    // Reads the saved set with an empty default, adds the address the field was
                    // prefilled with when it is not empty, and writes the set back.
                    Set<String> inputEmailAddresses = AppSettings.getStringSet("__key_input_email_addresses", new HashSet<>());
                    if (!TextUtils.isEmpty(finalEmailAddress)) {
                        inputEmailAddresses.add(finalEmailAddress);
                    }
                    AppSettings.putStringSet("__key_input_email_addresses", inputEmailAddresses);
                    // Success is expected to carry data; the user in it replaces the saved user.
                    assert result.data != null;
                    AppSettings.saveUser(result.data.getUser());
                    DialogUtils.showToast(R.string.receipt_view_update_succeed);
                    finishWithSuccess();
                    break;
                case FAILED:
                    DialogUtils.showShortToast(result.message);
                    break;
            }
        });
    }


    private void finishWithSuccess() {
        Intent resultIntent = new Intent();
        // An empty result intent with RESULT_OK lets the caller tell success from a plain back
        // press.
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        getActivity().finish();
    }
}
