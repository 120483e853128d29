/*
 * Backs a drag-sort list for editing categories as one flat list: enabled categories, a divider
 * row, then hidden categories. Taps on a row's icon move a category across the divider. Custom
 * categories are instead queued in the view model's pending ids. drop re-derives every row's
 * section from the divider's new index, and getCategoryIds reads the result back by type.
 */
package com.zaldanor.receipt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.TorreNix.generatedAPI.enums.CategorySource;
import com.TorreNix.generatedAPI.model.UserCategory;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.tracking.analytics.EventTracker;
import com.zaldanor.receipt.viewmodel.EditCategoryViewModel;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class EditCategoryAdapter extends BaseAdapter implements DragSortListView.DropListener {

    private LayoutInflater inflater;
    private List<EditCategoryItem> items = new LinkedList<>();
    private Context mContext;
    private EditCategoryViewModel viewModel;
    /**
     * Index of the divider row, which equals the number of enabled rows above it. Every insert,
     * remove and drop must keep the two in step.
     */
    private int dividerPosition;

    public EditCategoryAdapter(Context context, EditCategoryViewModel viewModel) {
        mContext = context;
        this.viewModel = viewModel;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setCategories(List<UserCategory> enabled, List<UserCategory> disabled) {
        // With 3 enabled and 2 hidden categories, rows 0 to 2 are enabled, 3 is the divider and 4
        // to 5 are hidden, 6 rows in all.
        dividerPosition = enabled.size();

        items.clear();
        items.addAll(EditCategoryItem.createItems(0, enabled));
        // The divider item has no category; getView and drop check for type 1 before touching it.
        items.add(new EditCategoryItem(1, null));
        items.addAll(EditCategoryItem.createItems(2, disabled));

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // The divider row cannot be clicked or selected.
        return position != dividerPosition;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions and change whenever rows move.
        return position;
    }

    // Item types: 0 = enabled category, 1 = section divider, 2 = hidden category
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // With three view types declared, ListView only recycles a view of the same type, so a
        // divider layout is never reused for a category row.
        if (convertView == null) {
            if (type == 1) {
                convertView = inflater.inflate(R.layout.item_category_section, parent, false);
            } else {
                convertView = inflater.inflate(R.layout.item_section_category, parent, false);
            }
        }

        if (type != 1) {
            EditCategoryItem cateItem = items.get(position);
            UserCategory category = cateItem.category;

            ((TextView) convertView.findViewById(R.id.tv_name)).setText(category.getName());

            ImageView ivSource = convertView.findViewById(R.id.iv_source);
            if (category.getSource() == CategorySource.QB) {
                ivSource.setVisibility(View.VISIBLE);
                ivSource.setImageResource(R.drawable.icon_qb);
            } else {
                ivSource.setVisibility(View.GONE);
            }

            convertView.findViewById(R.id.tv_custom).setVisibility(category.getCustom() ? View.VISIBLE : View.GONE);

            ImageView ivOpt = convertView.findViewById(R.id.iv_opt);
            // Hidden rows show an add icon, and enabled rows show a delete icon.
            ivOpt.setImageResource(type == 2? R.drawable.icon_list_add : R.drawable.icon_list_delete);
            // position and type are captured from this bind; notifyDataSetChanged rebinds rows, so
            // listeners never act on stale indexes.
            ivOpt.setOnClickListener(v -> {
                // Divider at index 1 means exactly one enabled category, which may not be removed.
                if (dividerPosition == 1 && type == 0) {
                    DialogUtils.showShortToastRes(R.string.error_must_exist_one_category);
                    return;
                }

                // After this removal, rows below shift up by one, which is why the divider index
                // drops for an enabled row.
                items.remove(position);
                if  (type == 0) {
                    // 执行移除操作
                    EventTracker.create("category_setting_delete").send();
                    dividerPosition--;
                    if (category.getCustom()) {
                        // 如果是客户自定义的分类，直接删除，而不是移到disable区
                        viewModel.getPendingIds().add(category.getId());
                    } else {
                        cateItem.type = 2;
                        category.setDeleted(true);
                        // dividerPosition + 1 is the first hidden slot. From A,B,C, divider, D,
                        // tapping B gives A,C, divider, B,D with the divider at 2.
                        items.add(dividerPosition + 1, cateItem);
                    }
                } else {
                    // A hidden row sits below the divider, so removing it leaves dividerPosition
                    // unchanged. It is inserted just above the divider, at the end of the enabled
                    // section: A, divider, D,E with E tapped becomes A,E, divider, D with the
                    // divider at 2.
                    EventTracker.create("category_setting_add_delete").send();
                    cateItem.type = 0;
                    category.setDeleted(false);
                    items.add(dividerPosition, cateItem);
                    dividerPosition ++;
                }

                notifyDataSetChanged();
            });
        } else {
            // A divider in the last row means there are no hidden categories, so it is hidden.
            // Otherwise it is made visible, because the view may be recycled.
            if (position + 1 == items.size()) {
                convertView.setVisibility(View.GONE);
            } else {
                convertView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public void drop(int from, int to) {
        // A drop onto the same index changes nothing.
        if (from == to)
            return;

        EditCategoryItem item = items.remove(from);
        items.add(to, item);

        // Re-derive the divider index and each row's section after the move.
        dividerPosition = 0;
        // The divider can move with the drag, so its index is found again by scanning for type 1.
        while (items.get(dividerPosition).type != 1) {
            dividerPosition++;
        }
        int index = 0;
        // Rows above the divider become type 0 and rows below become type 2. The deleted flag is
        // changed only for rows that crossed: dragging hidden D from index 4 to 1 in A,B,C,
        // divider, D makes it enabled and not deleted.
        for (EditCategoryItem row : items) {
            if (row.type != 1) {
                int type = index < dividerPosition ? 0 : 2;
                if (row.type != type) {
                    row.type = type;
                    row.category.setDeleted(type == 2);
                }
            }
            index++;
        }
        notifyDataSetChanged();
    }

    /**
     * New categories go to the end of the enabled section, directly above the divider.
     */
    public void addCategory(UserCategory category) {
        EditCategoryItem item = new EditCategoryItem(0, category);
        items.add(dividerPosition, item);
        dividerPosition++;
        notifyDataSetChanged();
    }

    /**
     * Ids come back in list order, so they reflect the user's arrangement.
     */
    public List<Long> getCategoryIds(int type) {
        List<Long> ids = new ArrayList<>();
        for (EditCategoryItem item : items) {
            if (item.type == type) {
                ids.add(item.category.getId());
            }
        }

        return ids;
    }

    public int getDividerPosition() {
        return dividerPosition;
    }

    /**
     * type is mutable because rows move between sections; the category reference never changes.
     */
    public static class EditCategoryItem {
        int type;
        public final UserCategory category;

        EditCategoryItem(int type, UserCategory category) {
            this.type = type;
            this.category = category;
        }

        static List<EditCategoryItem> createItems(int type, List<UserCategory> categories) {
            List<EditCategoryItem> list = new LinkedList<>();
            for (UserCategory category : categories) {
                list.add(new EditCategoryItem(type, category));
            }
            return list;
        }
    }
}
