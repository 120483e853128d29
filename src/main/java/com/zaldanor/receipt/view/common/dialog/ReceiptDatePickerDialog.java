/*
 * Extends the library's date picker dialog with an extra clear button, added ahead of the existing
 * buttons in the done-button row. A tap on it notifies an optional DateClearListener. A picked
 * date still reaches the library's OnDateSetListener, which is passed in at creation.
 */
package com.zaldanor.receipt.view.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

public class ReceiptDatePickerDialog extends DatePickerDialog {

    private DateClearListener listener;

    /**
     * Follows the library's factory pattern but constructs this subclass, so the clear button is
     * added when its view is created.
     */
    public static ReceiptDatePickerDialog newInstance(OnDateSetListener callback, int year, int monthOfYear, int dayOfMonth) {
        ReceiptDatePickerDialog datePickerDialog = new ReceiptDatePickerDialog();
        datePickerDialog.initialize(callback, year, monthOfYear, dayOfMonth);
        return datePickerDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Relies on the library's layout having a LinearLayout with this id; if it is absent, the
        // addView call below throws.
        LinearLayout mdtp_done_background = view.findViewById(R.id.mdtp_done_background);
        // Inflated with the row as parent so its layout params match the row, but not attached; it
        // is added explicitly below at index 0.
        View clearButton = inflater.inflate(R.layout.date_picker_dialog_clear_button, mdtp_done_background, false);
        ((Button) clearButton).setTextColor(ResourceUtils.getColorById(R.color.colorAccent));
        clearButton.setOnClickListener(view1 -> {
            // tryVibrate() runs even when no clear listener is set.
            tryVibrate();
            // The dialog is not dismissed here; the listener receives this dialog and decides what
            // clearing means and whether to close it.
            if (listener != null) {
                listener.onClear(this);
            }
        });
        // Index 0 places the clear button before the buttons the library already placed in the
        // row.
        mdtp_done_background.addView(clearButton, 0);
        return view;
    }

    /**
     * Read only when the clear button is tapped, so it can be set at any point before that.
     */
    public void setListener(DateClearListener listener) {
        this.listener = listener;
    }

    public interface DateClearListener {
        void onClear(ReceiptDatePickerDialog dialog);
    }
}
