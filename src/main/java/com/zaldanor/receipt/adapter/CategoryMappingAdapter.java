/*
 * Shows each category mapping as two names: the mapping's own name and the name of its user
 * category. An unmapped row shows an empty grey second name. The trash icon appears only while the
 * adapter is selectable. Taps on both name backgrounds and on the trash icon are reported as child
 * clicks.
 */
package com.zaldanor.receipt.adapter;

import android.graphics.Color;
import android.view.View;

import com.TorreNix.generatedAPI.model.QbCategoryMap;
import com.TorreNix.generatedAPI.model.SimpleUserCategory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldanor.receipt.R;

import java.util.List;

public class CategoryMappingAdapter extends BaseQuickAdapter<QbCategoryMap, BaseViewHolder> {

    private boolean selectable;

    public CategoryMappingAdapter(List<QbCategoryMap> bankAccounts) {
        super(R.layout.item_category_mapping, bankAccounts);
    }


    @Override
    protected void convert(BaseViewHolder helper, QbCategoryMap item) {
        SimpleUserCategory category = item.getUserCategory();

        helper.setText(R.id.tv_category1, item.getName());
        // An unmapped entry has a null user category and shows empty grey text; mapped ones show
        // black text.
        helper.setText(R.id.tv_category2, category == null? "" : category.getName());
        helper.setTextColor(R.id.tv_category2, category == null? Color.GRAY : Color.BLACK);

        // These ids are delivered through the adapter's item-child click listener rather than a
        // whole-row click.
        helper.addOnClickListener(R.id.v_bg1);
        helper.addOnClickListener(R.id.v_bg2);

        helper.addOnClickListener(R.id.iv_trash);
        helper.getView(R.id.iv_trash).setVisibility(selectable? View.VISIBLE : View.GONE);
    }

    public boolean isSelectable() {
        return selectable;
    }

    /**
     * Only the flag is stored; rows show or hide the trash icon when they are next bound.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
