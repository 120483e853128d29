/*
 * Asks for a memo before sharing with a named contact. The name arrives in the arguments and is
 * shown in the header. Send requires a non-empty trimmed memo, dismisses the dialog and hands the
 * memo to ShareCallback.onShare, while Cancel only dismisses. The caller's onDismiss is notified
 * on every close.
 */
package com.zaldanor.receipt.view.contact;

import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.databinding.DialogShareToContactBinding;

public class ShareToContactDialog extends DialogFragment {

    private ShareCallback listener;

    public static ShareToContactDialog newInstance(String contactName, ShareCallback listener) {
        ShareToContactDialog dialog = new ShareToContactDialog();

        Bundle args = new Bundle();
        args.putString("__arg_contact_name", contactName);
        dialog.setArguments(args);

        dialog.setListener(listener);
        return dialog;
    }

    /**
     * Public, so a caller can replace the callback after creation.
     */
    public void setListener(ShareCallback listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogShareToContactBinding dialogBinding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()), R.layout.dialog_share_to_contact, null, false);

        Bundle args = getArguments();
        assert args != null;
        // Read with the untyped get and cast to String; a missing key gives null, which the
        // TextView shows as empty.
        String contactName = (String) args.get("__arg_contact_name");
        dialogBinding.tvContactName.setText(contactName);

        dialogBinding.tvCancel.setOnClickListener(v -> dismiss());
        dialogBinding.tvSend.setOnClickListener(v -> {
            String memo = dialogBinding.etMemo.getText().toString().trim();
            // An empty memo keeps the dialog open with a toast; for example "   " trims to "" and
            // is rejected.
            if (memo.length() == 0) {
                DialogUtils.showToast(R.string.error_no_share_contact_memo);
            } else {
                // A send also dismisses, so the caller receives onDismiss for both sent and
                // cancelled closes; only onShare marks a send.
                dismiss();
                if (listener != null) {
                    listener.onShare(memo);
                }
            }
        });

        return new AlertDialog.Builder(getContext(), R.style.AdapterDialog)
                .setView(dialogBinding.getRoot())
                .setCancelable(false)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public interface ShareCallback {
        void onShare(String memo);

        void onDismiss();
    }
}
