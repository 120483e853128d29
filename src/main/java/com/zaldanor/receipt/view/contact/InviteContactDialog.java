/*
 * Dialog offering two ways to invite an email address: a generic share or an email message. The
 * address travels in the arguments and fills the title. The caller's InviteAction receives both
 * button taps and a callback on every dismissal, while the close icon only dismisses. It is built
 * as an AlertDialog with a custom view and the AdapterDialog style.
 */
package com.zaldanor.receipt.view.contact;

import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.databinding.DialogInviteContactBinding;

public class InviteContactDialog extends DialogFragment {

    /**
     * Set only through newInstance and not kept in the arguments; each use checks for null so taps
     * are ignored when it is absent.
     */
    private InviteAction listener;

    public static InviteContactDialog newInstance(String email, InviteAction listener) {
        Bundle args = new Bundle();
        args.putString("__arg_email", email);

        InviteContactDialog dialog = new InviteContactDialog();
        dialog.setArguments(args);
        dialog.setListener(listener);
        return dialog;
    }

    private void setListener(InviteAction listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogInviteContactBinding dialogBinding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()), R.layout.dialog_invite_contact, null, false);
        Bundle args = getArguments();
        assert args != null;
        String inviteEmail = args.getString("__arg_email");

        // The email is formatted into the title string resource.
        dialogBinding.tvTitle.setText(getString(R.string.text_invite_contact_title, inviteEmail));
        dialogBinding.tvOther.setOnClickListener(v -> {
            if (listener != null) {
                listener.onShareInvite();
            }
        });
        dialogBinding.tvEmail.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEmailInvite();
            }
        });
        dialogBinding.ivClose.setOnClickListener(v -> dismiss());

        return new AlertDialog.Builder(getContext(), R.style.AdapterDialog)
                .setView(dialogBinding.getRoot())
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onInviteDismissed();
        }
    }

    public interface InviteAction {
        void onShareInvite();

        void onEmailInvite();

        void onInviteDismissed();
    }
}
