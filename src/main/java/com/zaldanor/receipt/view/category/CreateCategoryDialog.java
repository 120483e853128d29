/*
 * Collects a new category name in an alert built from a data-bound layout and hands it to the
 * caller through CategoryCreateCallback. The add button trims the input. It dismisses and reports
 * the name only when the name is 1 to 30 characters long; otherwise it shows a toast and stays
 * open. The callback is also told about every dismissal, whether from cancel or after a successful
 * add.
 */
package com.zaldanor.receipt.view.category;

import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.databinding.DialogCreateCategoryBinding;

public class CreateCategoryDialog extends DialogFragment {

    public interface CategoryCreateCallback {
        void onCategoryCreated(String categoryName);

        void onDismiss();
    }

    private CategoryCreateCallback callback;

    public static CreateCategoryDialog newInstance(CategoryCreateCallback callback) {
        CreateCategoryDialog dialog = new CreateCategoryDialog();
        // An empty arguments bundle is attached, while the callback is kept only in an instance
        // field.
        dialog.setArguments(new Bundle());
        dialog.setCallback(callback);
        return dialog;
    }

    public void setCallback(CategoryCreateCallback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogCreateCategoryBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_create_category, null, false);
        binding.tvCancel.setOnClickListener((v) -> dismiss());
        binding.tvAdd.setOnClickListener((v) -> {
            // Trimming makes input of only spaces count as empty. Example: '  Food ' becomes
            // 'Food', length 4, which passes both checks.
            String input = binding.etName.getText().toString().trim();
            if (input.length() == 0) {
                DialogUtils.showShortToastRes(R.string.error_no_category_name);
            } else {
                if (input.length() > 30) {
                    DialogUtils.showShortToast(getString(R.string.error_category_name_exceed_max_length, 30));
                } else {
                    dismiss();
                    if (callback != null)
                        callback.onCategoryCreated(input);
                }
            }
        });
        return new AlertDialog.Builder(getContext())
                .setView(binding.getRoot())
                .setCancelable(false)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, so onDismiss reaches the callback whether or not a name was
        // produced.
        super.onDismiss(dialog);
        if (callback != null)
            callback.onDismiss();
    }
}
