/*
 * Inflates a toolbar layout into itself, configures it from XML attributes and exposes setters
 * that change the title, the back icon and the right action after creation. The right icon and
 * right text are shown or hidden by their content at creation and again by hideRight, while the
 * other setters flip visibility directly. The rightHidden field carries a hide request over to
 * later setRightText calls.
 */
package com.zaldanor.receipt.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.databinding.WidgetNormalToolbarBinding;

/**
 * Title bar with a left (back) icon, a centred title and a right action that is either an icon or
 * a text. The right icon shows only when one is set, the right text only when a text is set.
 */
public class NormalToolbar extends RelativeLayout {

    private WidgetNormalToolbarBinding binding;
    /**
     * Set only by hideRight and read only by setRightText, so a text set while the right side is
     * hidden stays hidden.
     */
    private boolean rightHidden;

    public NormalToolbar(Context context) {
        super(context);
        initLayout(context, null);
    }

    public NormalToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
    }

    public NormalToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs);
    }

    private void initLayout(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attached to this view, so the inflated layout is added as its child and binding holds
        // references to its views.
        binding = DataBindingUtil.inflate(inflater, R.layout.widget_normal_toolbar, this, true);

        Drawable rightIcon = null;
        String rightText = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NormalToolbar, 0, 0);
            String title = a.getString(R.styleable.NormalToolbar_nt_title);
            if (title != null) {
                binding.tvTitle.setText(title);
            }
            // The left icon and bottom line default to visible; a toolbar built in code has no
            // attributes and keeps whatever the layout file sets for them.
            binding.ivLeft.setVisibility(a.getBoolean(R.styleable.NormalToolbar_nt_leftVisible, true) ? VISIBLE : GONE);
            rightIcon = a.getDrawable(R.styleable.NormalToolbar_nt_rightIcon);
            rightText = a.getString(R.styleable.NormalToolbar_nt_rightText);
            binding.vBottom.setVisibility(a.getBoolean(R.styleable.NormalToolbar_nt_bottomLine, true) ? VISIBLE : GONE);
            // The TypedArray must be recycled once read; every value needed later was copied out
            // above.
            a.recycle();
        }
        if (rightIcon != null) {
            binding.ivRight.setImageDrawable(rightIcon);
        }
        // Runs with or without attributes, so a toolbar built in code starts with both right views
        // hidden.
        binding.ivRight.setVisibility(rightIcon != null ? VISIBLE : GONE);
        binding.tvRight.setText(rightText);
        binding.tvRight.setVisibility(!TextUtils.isEmpty(rightText) ? VISIBLE : GONE);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        binding.ivLeft.setOnClickListener(listener);
    }

    public void setLeftVisible(boolean visible) {
        binding.ivLeft.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The same listener serves the right icon and the right text.
     */
    public void setOnRightClickListener(OnClickListener listener) {
        binding.ivRight.setOnClickListener(listener);
        binding.tvRight.setOnClickListener(listener);
    }

    public void setRightVisible(boolean visible) {
        // Touches only the icon; the right text and rightHidden are left as they are.
        binding.ivRight.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Hides the whole right side; false shows again whichever of icon and text has content.
     */
    public void hideRight(boolean hide) {
        rightHidden = hide;
        binding.ivRight.setVisibility(!hide && binding.ivRight.getDrawable() != null ? VISIBLE : GONE);
        binding.tvRight.setVisibility(!hide && !TextUtils.isEmpty(binding.tvRight.getText()) ? VISIBLE : GONE);
    }

    public void setRightText(@StringRes int resId) {
        binding.tvRight.setText(resId);
        // Respects an earlier hideRight(true), unlike showRightText, which sets visibility
        // regardless of it.
        binding.tvRight.setVisibility(rightHidden ? GONE : VISIBLE);
    }

    public void showRightText(boolean show) {
        binding.tvRight.setVisibility(show ? VISIBLE : GONE);
    }

    public void setRightTextColor(int color) {
        binding.tvRight.setTextColor(color);
    }

    public void setTitle(String title) {
        binding.tvTitle.setText(title);
    }

    public void setTitleColor(int color) {
        binding.tvTitle.setTextColor(color);
    }
}
