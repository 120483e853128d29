/*
 * Star-rating dialog that reports the current rating to a listener when OK is tapped. The dialog
 * stays open after reporting, and Cancel closes it without reporting anything.
 */
package com.zaldanor.receipt.view.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.LayoutInflater;
import android.view.View;

import com.zaldanor.receipt.R;

public class RatingDialog extends DialogFragment {

    private RatingListener listener;

    /**
     * A public no-argument constructor lets the framework recreate the fragment, but the listener
     * is not restored when that happens.
     */
    public RatingDialog() {
    }

    public static RatingDialog newInstance(RatingListener listener) {

        Bundle args = new Bundle();

        RatingDialog fragment = new RatingDialog();
        fragment.setArguments(args);
        fragment.setListener(listener);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_rating, null, false);
        AppCompatRatingBar ratingBar = contentView.findViewById(R.id.rb);
        // Sets the rating bar's maximum to 5, whatever the layout declares.
        ratingBar.setMax(5);
        // The positive button is given a null handler here; the real one is attached after the
        // dialog is shown, when the button exists.
        AlertDialog ratingDialog = new AlertDialog.Builder(getContext(), R.style.AdapterDialog)
                .setView(contentView)
                .setTitle(R.string.account_rate_dialog_title)
                .setNegativeButton(R.string.text_cancel, null)
                .setPositiveButton(R.string.text_ok, null)
                .create();
        // Replacing the button's click handler skips AlertDialog's automatic dismissal. The
        // listener gets the dialog and the bar's rating as a float, read at the moment of the tap,
        // and decides whether to close.
        ratingDialog.setOnShowListener(dialog -> ratingDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                (v -> {
                    if (listener != null) {
                        listener.onRate(getDialog(), ratingBar.getRating());
                    }
                })
        ));
        return ratingDialog;
    }

    private void setListener(RatingListener listener) {
        this.listener = listener;
    }

    public interface RatingListener {
        void onRate(Dialog dialog, float rate);
    }
}
