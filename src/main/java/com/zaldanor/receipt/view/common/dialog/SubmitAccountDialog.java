/*
 * Dialog that asks for an email address and checks it on confirm. A blank field and a badly formed
 * address each show their own short toast and leave the dialog open. Only an address that passes
 * both checks is passed, together with the dialog, to the listener, which decides whether to
 * dismiss.
 */
package com.zaldanor.receipt.view.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.util.ValueUtils;
import com.zaldanor.receipt.databinding.DialogSubmitRequestBinding;

public class SubmitAccountDialog extends DialogFragment {

    private SubmitListener listener;

    public static SubmitAccountDialog newInstance(SubmitListener listener) {

        SubmitAccountDialog fragment = new SubmitAccountDialog();
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        DialogSubmitRequestBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_submit_request, null, false);
        // The confirm button belongs to the bound layout, not to AlertDialog, so tapping it never
        // closes the dialog on its own.
        binding.btnConfirm.setOnClickListener(v -> {
            String email = binding.etEmail.getText().toString();
            // The empty check runs first so that a blank field shows the "required" message rather
            // than the invalid-format one.
            if (TextUtils.isEmpty(email)) {
                DialogUtils.showShortToastRes(R.string.account_login_email_required);
                return;
            }
            if (!ValueUtils.isEmail(email)) {
                DialogUtils.showShortToastRes(R.string.error_invalid_email);
                return;
            }
            // With no listener, a valid address is accepted but nothing further happens.
            if (listener != null) {
                listener.onSubmit(email, getDialog());
            }
        });

        return new AlertDialog.Builder(getContext(), R.style.AdapterDialog)
                .setView(binding.getRoot())
                .create();
    }

    private void setListener(SubmitListener listener) {
        this.listener = listener;
    }

    public interface SubmitListener {
        void onSubmit(String email, Dialog dialog);
    }

}
