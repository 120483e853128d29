/*
 * Inflates a form row into itself, applies title, editability and numeric input from XML
 * attributes, and wraps the sub title edit text with setters for its text, input rules and
 * listeners. Hosts read the value back with getSubTitle, watch edits through text watchers, and
 * supply a KeyboardRequestListener that the focus listener calls.
 */
package com.zaldanor.receipt.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.support.annotation.StringRes;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.databinding.WidgetReceiptOptionBinding;

/**
 * One row of the receipt form: a title, an optional money hint (the currency) and an edit text,
 * the sub title, holding the value. A row that is not editable passes taps on to its own click
 * listener, which then usually opens a picker.
 */
public class ReceiptOption extends FrameLayout {

    /**
     * Told when the sub title gets the focus, so the host can bring up the soft keyboard for it.
     */
    public interface KeyboardRequestListener {
        void onKeyboardRequest(View view);
    }

    private WidgetReceiptOptionBinding binding;
    private KeyboardRequestListener keyboardRequestListener;

    public ReceiptOption(Context context) {
        super(context);
        initLayout(context, null);
    }

    public ReceiptOption(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
    }

    public ReceiptOption(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs);
    }

    private void initLayout(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.widget_receipt_option, this, true);
        // Called before the attributes are read, so the hint starts hidden; no attribute sets it.
        setMoneyHint(null);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ReceiptOption, 0, 0);
            String title = a.getString(R.styleable.ReceiptOption_ro_title);
            if (title != null) {
                binding.tvTitle.setText(title);
            }
            // Editable defaults to true and numeric to false, but only when attributes exist; a
            // row built in code keeps the edit text's settings from the layout.
            setEditable(a.getBoolean(R.styleable.ReceiptOption_ro_editable, true));
            setNumeric(a.getBoolean(R.styleable.ReceiptOption_ro_numeric, false));
            a.recycle();
        }

        // Set after the attributes, and it looks up the listener at focus time, so a listener set
        // later still works; a non-editable row never takes focus, so it never asks for the
        // keyboard.
        binding.tvSubTitle.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && keyboardRequestListener != null) {
                keyboardRequestListener.onKeyboardRequest(v);
            }
        });
    }

    public void setTitle(String title) {
        binding.tvTitle.setText(title);
    }

    public void setTitle(@StringRes int resId) {
        binding.tvTitle.setText(resId);
    }

    public void setSubTitle(String subTitle) {
        binding.tvSubTitle.setText(subTitle);
    }

    public String getSubTitle() {
        // Returns the current text as a String whatever the input type, so the caller must still
        // parse the value of a numeric row.
        return binding.tvSubTitle.getText().toString();
    }

    public void setSubTitleSelection(int index) {
        // The index must lie within the current text length, or EditText throws
        // IndexOutOfBoundsException.
        binding.tvSubTitle.setSelection(index);
    }

    /**
     * Shown beside the title; an empty hint hides it.
     */
    public void setMoneyHint(String hint) {
        binding.tvMoneyHint.setText(hint);
        binding.tvMoneyHint.setVisibility(TextUtils.isEmpty(hint) ? GONE : VISIBLE);
    }

    /**
     * A row that is not editable takes no focus or touches in its sub title, so taps reach the
     * row's click listener.
     */
    public void setEditable(boolean editable) {
        binding.tvSubTitle.setFocusable(editable);
        binding.tvSubTitle.setFocusableInTouchMode(editable);
        binding.tvSubTitle.setClickable(editable);
        binding.tvSubTitle.setLongClickable(editable);
        // Hiding the cursor keeps a non-editable row from looking ready for input.
        binding.tvSubTitle.setCursorVisible(editable);
    }

    /**
     * Numeric rows take signed decimal numbers.
     */
    public void setNumeric(boolean numeric) {
        binding.tvSubTitle.setInputType(numeric
                ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED
                : InputType.TYPE_CLASS_TEXT);
    }

    public void setSingleLine(boolean singleLine) {
        binding.tvSubTitle.setSingleLine(singleLine);
    }

    public void setMaxLength(int maxLength) {
        // Replaces every filter on the edit text with this one length limit.
        binding.tvSubTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void addTextChangedListener(TextWatcher watcher) {
        // Watchers also fire when setSubTitle changes the text, not only when the user types.
        binding.tvSubTitle.addTextChangedListener(watcher);
    }

    public void removeTextChangedListener(TextWatcher watcher) {
        binding.tvSubTitle.removeTextChangedListener(watcher);
    }

    public void setKeyboardRequestListener(KeyboardRequestListener listener) {
        this.keyboardRequestListener = listener;
    }
}
