/*
 * Feeds a two-type list for picking a category: normal categories and an unselect entry. The
 * unselect entry is any category whose id equals SelectCategoryActivity.UNSELECT_ID. buildItems
 * turns categories into items and flags the one matching the current choice. convert binds the
 * name, the QB source icon and the check mark from that flag.
 */
package com.zaldanor.receipt.adapter;

import android.view.View;
import android.widget.ImageView;

import com.TorreNix.generatedAPI.enums.CategorySource;
import com.TorreNix.generatedAPI.model.UserCategory;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.view.category.SelectCategoryActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SelectCategoryAdapter extends BaseMultiItemQuickAdapter<SelectCategoryAdapter.CategoryItem, BaseViewHolder> {

    /**
     * selected is the only mutable field and drives the check mark in convert.
     */
    public static class CategoryItem implements MultiItemEntity {
        public final UserCategory category;
        public final int type;
        public boolean selected = false;

        public CategoryItem(UserCategory category, int type) {
            this.category = category;
            this.type = type;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }

    public SelectCategoryAdapter () {
        // The list starts empty; items from buildItems are supplied later.
        super(new LinkedList<>());

        // Item types: 1 = normal category, 2 = the "unselect" entry
        addItemType(1, R.layout.item_category);
        addItemType(2, R.layout.item_category_unselect);
    }

    public static List<CategoryItem> buildItems(List<UserCategory> allCategories, UserCategory selected) {
        List<CategoryItem> list = new ArrayList<>();
        // Null or empty input yields a new empty list rather than null.
        if (allCategories == null || allCategories.isEmpty())
            return list;

        for (UserCategory category : allCategories) {
            // Calling equals on the constant means a category with a null id simply becomes a
            // normal row.
            int type = SelectCategoryActivity.UNSELECT_ID.equals(category.getId())?
                    2 : 1;
            CategoryItem item = new CategoryItem(category, type);

            // The unselect entry is never flagged, even when it is the passed selection. Normal
            // rows match on id, so a different instance of the chosen category is still marked.
            if (selected != null && item.type != 2) {
                if (category.getId().equals(selected.getId())) {
                    item.selected = true;
                }
            }

            list.add(item);
        }

        return list;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryItem categoryItem) {
        UserCategory category = categoryItem.category;

        helper.setText(R.id.tv_name, category.getName());
        ImageView ivSource = helper.getView(R.id.iv_source);
        // Only categories whose source is QB show the source icon; visibility is reset in both
        // branches for recycled rows.
        if (category.getSource() == CategorySource.QB) {
            ivSource.setVisibility(View.VISIBLE);
            ivSource.setImageResource(R.drawable.icon_qb);
        } else {
            ivSource.setVisibility(View.GONE);
        }
        helper.getView(R.id.iv_choose).setVisibility(categoryItem.selected? View.VISIBLE : View.GONE);
    }
}
