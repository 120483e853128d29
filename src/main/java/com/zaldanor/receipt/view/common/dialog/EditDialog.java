/*
 * Text-input dialog set up through a Builder, whose values newInstance copies into the fragment
 * before onCreateDialog builds the AlertDialog. On confirm, the listener receives the dialog, the
 * EditText and its current text. By default the positive button notifies the listener and then
 * AlertDialog closes itself. With clickOnShow, the button's handler is replaced once the dialog is
 * shown, so the dialog stays open and the listener must dismiss it, for example after it has
 * checked the input.
 */
package com.zaldanor.receipt.view.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.zaldanor.receipt.R;

public class EditDialog extends DialogFragment {

    private String title;
    private String text;
    private String hint;
    /**
     * Null means no length limit, and no filter is installed.
     */
    private Integer maxLength = null;
    private boolean clickOnShow = false;
    /**
     * Assigned in onCreateDialog and read later by both confirm handlers to get the typed text.
     */
    private EditText editText;
    private EditConfirmListener listener;
    private AlertDialog dialog;

    /**
     * Settings are copied into plain fields, not into fragment arguments, so they are not kept if
     * the system recreates the fragment.
     */
    public static EditDialog newInstance(Builder builder) {

        EditDialog fragment = new EditDialog();
        fragment.setText(builder.text);
        fragment.setTitle(builder.title);
        fragment.setMaxLength(builder.maxLength);
        fragment.setHint(builder.hint);
        fragment.setClickOnShow(builder.clickOnShow);
        fragment.setListener(builder.listener);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View editView = LayoutInflater.from(getContext()).inflate(R.layout.layout_edit, null, false);
        editText = editView.findViewById(R.id.et);
        editText.setText(text);
        editText.setHint(hint);
        // Replaces any filters from the layout with a single length filter. For example, a
        // maxLength of 20 stops typed or pasted text at 20 characters.
        if (maxLength != null) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        dialog = new AlertDialog.Builder(getContext(), R.style.AdapterDialog)
                .setTitle(title)
                .setNegativeButton(R.string.text_cancel, null)
                .setPositiveButton(R.string.text_confirm, (dialog, which) -> {
                    if (listener != null) {
                        listener.onConfirm(getDialog(), editText, editText.getText().toString());
                    }
                })
                .setView(editView)
                .create();
        // The positive button exists only once the dialog is shown, so its click handler is
        // swapped inside the show listener. The new handler skips AlertDialog's automatic
        // dismissal, so an invalid entry can be rejected while the dialog stays open.
        if (clickOnShow) {
            dialog.setOnShowListener(
                    d -> dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).
                            setOnClickListener(
                            v -> {
                                if (listener != null) {
                                    listener.onConfirm(getDialog(), editText, editText.getText().toString());
                                }
                            }
                    ));
        }
        return dialog;
    }

    /**
     * Called only from newInstance, before onCreateDialog, so editText is normally still null here
     * and the filter is installed later in onCreateDialog.
     */
    private void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
        if (editText != null) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    private void setText(String text) {
        this.text = text;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    private void setHint(String hint) {
        this.hint = hint;
    }

    private void setClickOnShow(boolean boo) {
        clickOnShow = boo;
    }

    private void setListener(EditConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Defaults are an empty title, text and hint, no length limit, automatic dismissal on confirm
     * and no listener.
     */
    public static class Builder {
        private String title = "";
        private String text = "";
        private String hint = "";
        private Integer maxLength = null;
        private boolean clickOnShow = false;
        private EditConfirmListener listener;

        public Builder() {
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setMaxLength(Integer maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setClickOnShow(boolean clickOnShow) {
            this.clickOnShow = clickOnShow;
            return this;
        }

        public Builder setListener(EditConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call creates a new fragment from the builder's current values, so one builder can
         * produce several dialogs.
         */
        public EditDialog build() {
            return newInstance(this);
        }
    }

    public interface EditConfirmListener {
        void onConfirm(Dialog dialog, EditText editText, String inputContent);
    }
}
