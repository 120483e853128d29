// Stand-in for MonthPicker (com.whiteelephant.monthpicker, a fork; not served by any registry): a
// dialog with a month wheel and a year wheel. Confirming reports the month (0-11) and the year.
package com.whiteelephant.monthpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * Unlike the library's dialog, which shows a month grid and a year list, this stub shows two
 * NumberPicker wheels and has no month range, month-only or year-only modes.
 */
public class MonthPickerDialog {

    private final AlertDialog dialog;

    private MonthPickerDialog(Builder builder) {
        Context context = builder.context;

        final NumberPicker monthPicker = new NumberPicker(context);
        String[] months = new String[12];
        System.arraycopy(new DateFormatSymbols(Locale.getDefault()).getShortMonths(), 0, months, 0, 12);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(months);
        // An activated month outside 0-11 is clamped here, while the library's Builder throws
        // IllegalArgumentException for such a month.
        monthPicker.setValue(clamp(builder.activatedMonth, 0, 11));

        final NumberPicker yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(builder.minYear);
        yearPicker.setMaxValue(Math.max(builder.minYear, builder.maxYear));
        yearPicker.setValue(clamp(builder.activatedYear, yearPicker.getMinValue(), yearPicker.getMaxValue()));
        yearPicker.setWrapSelectorWheel(false);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        content.addView(monthPicker);
        content.addView(yearPicker);

        final OnDateSetListener listener = builder.listener;
        AlertDialog.Builder dialogBuilder = builder.theme != 0
                ? new AlertDialog.Builder(context, builder.theme)
                : new AlertDialog.Builder(context);
        dialog = dialogBuilder
                .setTitle(builder.title)
                .setView(content)
                .setPositiveButton(builder.positiveText != null ? builder.positiveText : context.getString(android.R.string.ok),
                        (d, which) -> {
                            if (listener != null) {
                                listener.onDateSet(monthPicker.getValue(), yearPicker.getValue());
                            }
                        })
                .setNegativeButton(builder.negativeText != null ? builder.negativeText : context.getString(android.R.string.cancel),
                        null)
                .create();
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public void show() {
        dialog.show();
    }

    public interface OnDateSetListener {
        /**
         * @param selectedMonth 0 for January to 11 for December
         */
        void onDateSet(int selectedMonth, int selectedYear);
    }

    public static class Builder {
        private final Context context;
        private final OnDateSetListener listener;
        private int activatedMonth;
        private int activatedYear;
        private int minYear = 1900;
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        private int theme;
        private String title;
        private String positiveText;
        private String negativeText;

        /**
         * @param month the month first shown, 0 for January
         */
        public Builder(Context context, OnDateSetListener listener, int year, int month) {
            this.context = context;
            this.listener = listener;
            this.activatedYear = year;
            this.activatedMonth = month;
        }

        public Builder setActivatedMonth(int month) {
            this.activatedMonth = month;
            return this;
        }

        public Builder setActivatedYear(int year) {
            this.activatedYear = year;
            return this;
        }

        public Builder setMinYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        /**
         * The dialog theme (the fork's addition).
         */
        public Builder setTheme(@StyleRes int theme) {
            this.theme = theme;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The confirm button's text (the fork's addition).
         */
        public Builder setPositiveText(String text) {
            this.positiveText = text;
            return this;
        }

        /**
         * The cancel button's text (the fork's addition).
         */
        public Builder setNegativeText(String text) {
            this.negativeText = text;
            return this;
        }

        public MonthPickerDialog build() {
            return new MonthPickerDialog(this);
        }
    }
}
