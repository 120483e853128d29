/*
 * Shows one account-menu row with an icon, a title, a subtitle, a sub-icon, a footer and a
 * trailing "more" icon, all held through a data-binding object inflated into this layout.
 * Construction inflates the layout, remembers the footer's original colors and then applies any
 * XML attributes. After that, callers change the row only through the public setters, each of
 * which acts directly on the bound child views. The footer color captured at inflation is what
 * lets resetStyle undo setFooterColor.
 */
package com.zaldanor.receipt.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.util.DensityUtils;
import com.zaldanor.receipt.databinding.WidgetAccountMenuItemBinding;

/**
 * A more expanded menu item widget with icon, title, sub-title and icon
 */
public class AccountMenuItem extends RelativeLayout{

    /**
     * Assigned once in initLayout before any setter can run; every public method reaches the child
     * views through it.
     */
    private WidgetAccountMenuItemBinding binding;
    /**
     * Captured right after inflation, before any setter can change it, so it always holds the
     * colors the layout itself declared.
     */
    private ColorStateList defaultFooterColors;

    public AccountMenuItem(Context context) {
        super(context);
        initLayout(context, null, 0);
    }

    public AccountMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs, 0);
    }

    public AccountMenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs, defStyleAttr);
    }

    /**
     * defStyleAttr is accepted, but the attributes are resolved with no default style attribute or
     * resource, so only values given in the XML tag or its style take effect.
     */
    private void initLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // attachToRoot is true, so the inflated views become children of this RelativeLayout
        // rather than a separate tree.
        binding = DataBindingUtil.inflate(inflater, R.layout.widget_account_menu_item, this, true);
        defaultFooterColors = binding.tvFoot.getTextColors();

        // The one-argument constructor passes null here, so a row built in code keeps every
        // default from the layout file.
        if (attrs != null) {
            // Indices into R.styleable.AccountMenuItem
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AccountMenuItem, 0, 0);

            String title = a.getString(4);
            binding.tvTitle.setText(title);

            // -1 serves as "not given", so the layout's title color stays unless the attribute
            // supplies another value.
            int titleColor = a.getColor(5, -1);
            if (titleColor != -1) {
                binding.tvTitle.setTextColor(titleColor);
            }

            Drawable icon = a.getDrawable(1);
            if (icon != null) {
                binding.ivIcon.setImageDrawable(icon);
            }

            // The leading icon is shown unless the attribute explicitly turns it off.
            boolean showIcon = a.getBoolean(0, true);
            binding.ivIcon.setVisibility(showIcon?VISIBLE:GONE);

            // The sub-icon only becomes visible when a drawable is supplied; otherwise its
            // visibility from the layout is left alone.
            Drawable subIcon = a.getDrawable(2);
            if (subIcon != null) {
                binding.ivSubIcon.setVisibility(VISIBLE);
                binding.ivSubIcon.setImageDrawable(subIcon);
            }

            String subTitle = a.getString(3);
            // A missing or empty subtitle leaves whatever text the layout provides.
            if (!TextUtils.isEmpty(subTitle)) {
                binding.tvSubTitle.setText(subTitle);
            }

            // With the icon gone, the title gets brand-new layout params: wrap width, full height,
            // a 20dp left margin and vertical centering. Any RelativeLayout rules the layout file
            // placed on the title are dropped.
            if (!showIcon) {
                RelativeLayout.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.setMargins(DensityUtils.dpToPx(getContext(), 20), 0, 0, 0);
                binding.tvTitle.setLayoutParams(lp);
                binding.tvTitle.setGravity(Gravity.CENTER_VERTICAL);
            }

            // The more icon defaults to visible, and its image is replaced only when a drawable is
            // given.
            boolean showMore = a.getBoolean(7, true);
            binding.ivMore.setVisibility(showMore ? VISIBLE : GONE);
            Drawable moreIcon = a.getDrawable(6);
            if (moreIcon != null) {
                binding.ivMore.setImageDrawable(moreIcon);
            }

            // Recycled only after the last read; reading from the array after this point is not
            // allowed.
            a.recycle();
        }
    }

    public void setTitle(String title) {
        binding.tvTitle.setText(title);
    }

    /**
     * Forces the subtitle visible again, which undoes an earlier hideSubTitle.
     */
    public void setSubTitle(@StringRes int resId) {
        binding.tvSubTitle.setText(resId);
        if (binding.tvSubTitle.getVisibility() != View.VISIBLE) {
            binding.tvSubTitle.setVisibility(View.VISIBLE);
        }
    }

    public void hideSubTitle() {
        binding.tvSubTitle.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE keeps the sub-icon's space, unlike hideSubTitle, which uses GONE and lets
     * neighboring views move.
     */
    public void hideSubIcon() {
        binding.ivSubIcon.setVisibility(View.INVISIBLE);
    }

    public void setFooter(String footer) {
        binding.tvFoot.setText(footer);
    }

    public void setFooterColor(int footerColor) {
        binding.tvFoot.setTextColor(footerColor);
    }

    /**
     * Clears only the text; a color set by setFooterColor stays until resetStyle is called.
     */
    public void resetFooter() {
        binding.tvFoot.setText("");
    }

    /**
     * Restores the footer color the layout gave it.
     */
    public void resetStyle() {
        binding.tvFoot.setTextColor(defaultFooterColors);
    }

    /** Marks the row as the chosen one with a check in place of the more icon. */
    public void setChecked(boolean checked) {
        // The check image replaces any custom more icon and is still set after unchecking.
        // Unchecked rows use INVISIBLE, so the row keeps the icon's width.
        binding.ivMore.setImageResource(R.drawable.oval_yes);
        binding.ivMore.setVisibility(checked ? VISIBLE : INVISIBLE);
    }

    /**
     * Uses GONE here, whereas setChecked(false) uses INVISIBLE and keeps the space.
     */
    public void setMoreVisible(boolean visible){binding.ivMore.setVisibility(visible?VISIBLE:GONE);}
}
