/*
 * Inflates a feature row layout into itself and fills its icon, title and content from XML
 * attributes; after that, only setContent changes it.
 */
package com.zaldanor.receipt.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.databinding.WidgetPremiumItemBinding;

/**
 * One feature row of the premium page: an icon, a title and a content line. Icon, title and
 * content come from the layout; the content may be replaced from code.
 */
public class PremiumItem extends FrameLayout {

    private WidgetPremiumItemBinding binding;

    public PremiumItem(Context context) {
        super(context);
        // Built in code, the row has no attributes and shows only what the layout itself defines.
        initLayout(context, null);
    }

    public PremiumItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
    }

    public PremiumItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs);
    }

    private void initLayout(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attached to this frame, so the row layout becomes its child and binding reaches its
        // views.
        binding = DataBindingUtil.inflate(inflater, R.layout.widget_premium_item, this, true);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PremiumItem, 0, 0);
            // Each attribute overrides the layout's own value only when present; a missing icon,
            // title or content leaves what widget_premium_item defines.
            Drawable icon = a.getDrawable(R.styleable.PremiumItem_pi_icon);
            if (icon != null) {
                binding.ivIcon.setImageDrawable(icon);
            }
            String title = a.getString(R.styleable.PremiumItem_pi_title);
            if (title != null) {
                binding.tvTitle.setText(title);
            }
            String content = a.getString(R.styleable.PremiumItem_pi_content);
            if (content != null) {
                binding.tvContent.setText(content);
            }
            // Recycled once read, as a TypedArray must be; nothing from it is kept.
            a.recycle();
        }
    }

    public void setContent(String content) {
        // Replaces any content set from the attribute; a null clears the line.
        binding.tvContent.setText(content);
    }
}
