/*
 * Builds a five-position bottom bar: labeled items at positions 1, 2, 4 and 5, each with a default
 * and a selected icon, and an image-only center item at position 3. Each setItem call stores that
 * slot's icon ids and installs a click handler. On click, the handler resets all four icons to
 * their defaults, marks the clicked one as selected (always for items 1 and 5, optionally for 2
 * and 4), and then calls the caller's listener. setSelectedItem and resetIcons rely on the ids
 * stored by the setItem calls, so those calls should come first. The background color comes from
 * an XML attribute.
 */
package com.zaldanor.receipt.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.databinding.WidgetBottomToolbarBinding;

import java.util.Arrays;
import java.util.List;

public class BottomToolbar extends RelativeLayout {

    private WidgetBottomToolbarBinding binding;

    /**
     * Read from the first styleable attribute; the default -1 is applied as is when the attribute
     * is absent.
     */
    private int backgroundColor;
    /**
     * Icon resource ids for positions 1, 2, 4 and 5. There are no fields for position 3, and each
     * id stays 0 until its setItem call runs.
     */
    private int defaultIcon1;
    private int selectedIcon1;
    private int defaultIcon2;
    private int selectedIcon2;
    private int defaultIcon4;
    private int selectedIcon4;
    private int defaultIcon5;
    private int selectedIcon5;

    public BottomToolbar(Context context) {
        super(context);
        initLayout(context, null, 0);
    }

    public BottomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs, 0);
    }

    public BottomToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs, defStyleAttr);
    }

    private void initLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = LayoutInflater.from(context);

        binding = DataBindingUtil.inflate(inflater, R.layout.widget_bottom_toolbar, this, true);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomToolbar, 0, 0);

            backgroundColor = a.getColor(0, -1);
            binding.ll.setBackgroundColor(backgroundColor);

            a.recycle();
        }
    }

    /**
     * Item 1 always takes the selected state on click; items 2 and 4 take a selectOnClick flag to
     * decide.
     */
    public void setItem1(@StringRes int text,
                         @DrawableRes int defaultIconResId,
                         @DrawableRes int selectIconResId,
                         View.OnClickListener clickListener)
    {
        defaultIcon1 = defaultIconResId;
        selectedIcon1 = selectIconResId;
        binding.llItem1.setOnClickListener(v -> {
            // All icons are reset first so only one can look selected. The clicked icon is
            // switched before the listener runs, so the listener already sees the new selection.
            resetIcons();

            binding.iv1.setImageResource(selectIconResId);

            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });
        binding.tv1.setText(text);
        // Calling this again replaces both the listener and the stored icon ids.
        binding.iv1.setImageResource(defaultIconResId);
    }

    public void setItem2(@StringRes int text,
                         @DrawableRes int defaultIconResId,
                         @DrawableRes int selectIconResId,
                         boolean selectOnClick,
                         View.OnClickListener clickListener)
    {
        defaultIcon2 = defaultIconResId;
        selectedIcon2 = selectIconResId;
        binding.llItem2.setOnClickListener(v -> {
            // When selectOnClick is false, the click is only forwarded, and every icon keeps its
            // current state.
            if (selectOnClick) {
                resetIcons();
                binding.iv2.setImageResource(selectIconResId);
            }

            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });
        binding.tv2.setText(text);
        binding.iv2.setImageResource(defaultIconResId);
    }

    public void setItem4(@StringRes int text,
                         @DrawableRes int defaultIconResId,
                         @DrawableRes int selectIconResId,
                         boolean selectOnClick,
                         View.OnClickListener clickListener)
    {
        defaultIcon4 = defaultIconResId;
        selectedIcon4 = selectIconResId;
        binding.llItem4.setOnClickListener(v -> {
            if (selectOnClick) {
                resetIcons();
                binding.iv4.setImageResource(selectIconResId);
            }

            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });
        binding.tv4.setText(text);
        binding.iv4.setImageResource(defaultIconResId);
    }

    /**
     * Behaves like item 1: a click always selects it.
     */
    public void setItem5(@StringRes int text,
                         @DrawableRes int defaultIconResId,
                         @DrawableRes int selectIconResId,
                         View.OnClickListener clickListener)
    {
        defaultIcon5 = defaultIconResId;
        selectedIcon5 = selectIconResId;
        binding.llItem5.setOnClickListener(v -> {
            resetIcons();

            binding.iv5.setImageResource(selectIconResId);

            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });
        binding.tv5.setText(text);
        binding.iv5.setImageResource(defaultIconResId);
    }

    /**
     * The center item has no selected icon and is not touched by resetIcons or setSelectedItem.
     */
    public void setCenterItem(@DrawableRes int defaultIconResId,
                              View.OnClickListener clickListener) {
        binding.civCenter.setImageResource(defaultIconResId);
        binding.civCenter.setOnClickListener(clickListener);
    }

    /**
     * The index counts positions 1 to 5, with 3 being the center, which is ignored. Other icons
     * are not reset here, so earlier highlights stay as they are.
     */
    public void setSelectedItem(int index) {
        if (index == 3) {
            return;
        }

        // Maps the position to a slot in the four-element arrays. For example, 1 gives 0, 2 gives
        // 1, 4 gives 2 and 5 gives 3. An index outside 1 to 5, such as 0 giving -1, throws
        // IndexOutOfBoundsException.
        int selectedIndex = index > 3 ? index - 2 : index - 1;

        List<TextView> tvs = Arrays.asList(binding.tv1, binding.tv2, binding.tv4, binding.tv5);
        List<ImageView> ims = Arrays.asList(binding.iv1, binding.iv2, binding.iv4, binding.iv5);
        int[] selectedIcons = new int[] {selectedIcon1, selectedIcon2, selectedIcon4, selectedIcon5};

        ims.get(selectedIndex).setImageResource(selectedIcons[selectedIndex]);
    }

    /**
     * Applies each slot's stored default id; a slot whose setItem call never ran gets id 0.
     */
    private void resetIcons() {
        binding.iv1.setImageResource(defaultIcon1);
        binding.iv2.setImageResource(defaultIcon2);
        binding.iv4.setImageResource(defaultIcon4);
        binding.iv5.setImageResource(defaultIcon5);
    }
}
