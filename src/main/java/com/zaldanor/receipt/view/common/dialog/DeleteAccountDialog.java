/*
 * Confirmation dialog for deleting an account, built from a data-binding layout. Its delete button
 * stays disabled until the user taps an acknowledgement row. A delete tap passes the live dialog
 * to a listener supplied by the caller, and the dialog is not dismissed here.
 */
package com.zaldanor.receipt.view.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.databinding.DialogDeleteAccountBinding;

public class DeleteAccountDialog extends DialogFragment {

    /**
     * Stored only on the fragment instance and not in its arguments. After the system recreates
     * the fragment this is null, and delete taps do nothing.
     */
    private DeleteConfirmListener listener;
    /**
     * Toggle state of the acknowledgement row; it starts false, so the dialog opens with deletion
     * blocked.
     */
    private boolean agreed = false;

    public static DeleteAccountDialog newInstance(DeleteConfirmListener listener) {

        DeleteAccountDialog fragment = new DeleteAccountDialog();
        fragment.setListener(listener);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogDeleteAccountBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_delete_account, null, false);
        binding.tvDelete.setEnabled(false);
        // Each tap flips agreed and then updates three things together: the check icon, the button
        // colour (red when agreed, grey otherwise) and whether the button is enabled.
        binding.llUnderstand.setOnClickListener(v -> {
            agreed = !agreed;
            binding.ivOval.setImageResource(agreed ? R.drawable.oval_yes_hold : R.drawable.oval_yes);
            binding.tvDelete.setBackgroundColor(agreed ? Color.parseColor("#F54B42") : Color.parseColor("#CCCCCC"));
            binding.tvDelete.setEnabled(agreed);
        });

        binding.tvCancel.setOnClickListener(v -> {
            dismiss();
        });

        // The click only reaches this handler while agreed is true, because the button is disabled
        // otherwise. Dismissing the dialog is left to the listener.
        binding.tvDelete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm(getDialog());
            }
        });

        return new AlertDialog.Builder(getContext(), R.style.AdapterDialog)
                .setView(binding.getRoot())
                .create();
    }

    private void setListener(DeleteConfirmListener listener) {
        this.listener = listener;
    }

    public interface DeleteConfirmListener {
        void onConfirm(Dialog dialog);
    }

}
