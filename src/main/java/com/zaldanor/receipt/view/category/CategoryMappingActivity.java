/*
 * Shows a list of category-matching rows loaded through CategoryMappingViewModel and lets the user
 * re-match, unmatch or delete rows before sending the whole list back. Tapping a row's second area
 * opens SelectCategoryActivity in mapping mode and stores the tapped row index in the view model.
 * The pick comes back as event code 2, and its handler reads that stored index to update the same
 * row. The toolbar's right button toggles the adapter's selectable state. When the update
 * succeeds, the account picker opens and this screen closes.
 */
package com.zaldanor.receipt.view.category;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;

import com.TorreNix.generatedAPI.model.QbCategoryMap;
import com.TorreNix.generatedAPI.model.SimpleUserCategory;
import com.TorreNix.generatedAPI.model.UserCategory;
import com.TorreNix.generatedAPI.quickbooks.GetMatchCategories;
import com.TorreNix.generatedAPI.quickbooks.UpdateMatchCategories;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.adapter.CategoryMappingAdapter;
import com.zaldanor.receipt.common.activity.DataBindingActivity;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.databinding.ActivityCategoryMappingBinding;
import com.zaldanor.receipt.view.account.AccountPickFragment;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.view.common.dialog.CategoryNamePopup;
import com.zaldanor.receipt.viewmodel.CategoryMappingViewModel;

import java.util.ArrayList;

public class CategoryMappingActivity extends DataBindingActivity<ActivityCategoryMappingBinding> {


    private CategoryMappingViewModel viewModel;
    private CategoryMappingAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_category_mapping;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        getBinding().ntb.setOnBackClickListener(v -> {
            finish();
        });


        getBinding().ntb.setRightText(R.string.text_delete);
        getBinding().ntb.setOnRightClickListener(v -> {
            // The label is chosen from the state before the toggle. Leaving selectable mode shows
            // the delete label again, and entering it shows cancel. The full refresh lets every
            // row redraw for the new state.
            getBinding().ntb.setRightText(adapter.isSelectable() ? R.string.text_delete : R.string.text_cancel);
            adapter.setSelectable(!adapter.isSelectable());
            adapter.notifyDataSetChanged();
        });

        viewModel = getViewModel(CategoryMappingViewModel.class);

        initList();
        observeViewModel();
        viewModel.loadMatchCategories();
    }

    private void initList()
    {
        adapter = new CategoryMappingAdapter(new ArrayList<>());
        getBinding().rv.setAdapter(adapter);
        // The 1 is the vertical orientation constant, so a divider is drawn between stacked rows.
        getBinding().rv.addItemDecoration(new DividerItemDecoration(getActivityContext(), 1));

        adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter1, view, i) -> {
            switch (view.getId()) {
                case R.id.iv_trash:
                    // Removal only changes the adapter's list; the server sees it only when the
                    // next button sends the remaining rows.
                    adapter1.remove(i);
                    break;
                case R.id.v_bg1: {
                    QbCategoryMap qbCategoryMap = (QbCategoryMap) CategoryMappingActivity.this.adapter.getItem(i);
                    if (qbCategoryMap != null) {

                        // Shows the row's full name in a popup anchored to the tapped view.
                        CategoryNamePopup.show(CategoryMappingActivity.this.getActivityContext(), view, qbCategoryMap.getName(), true);
                    }
                    return;
                }
                case R.id.v_bg2: {
                    QbCategoryMap qbCategoryMap = (QbCategoryMap) CategoryMappingActivity.this.adapter.getItem(i);
                    if (qbCategoryMap != null) {
                        SimpleUserCategory simpleUserCategory = qbCategoryMap.getUserCategory();
                        UserCategory userCategory = null;
                        if (simpleUserCategory != null) {
                            userCategory = new UserCategory();
                            // A match without a category id is passed as NO_CATEGORY_ID. The
                            // picker's id lookup then selects its 'new category' row instead of
                            // falling back to a name match.
                            userCategory.setId(simpleUserCategory.getCategoryId() != null ? simpleUserCategory.getCategoryId() : SelectCategoryActivity.NO_CATEGORY_ID);
                            userCategory.setName(simpleUserCategory.getName());
                        }
                        SelectCategoryActivity.startForMapping(this, userCategory);
                        // The row index is kept in the view model because the pick arrives later
                        // as an event that carries no row information of its own.
                        viewModel.setMappingMode(i);
                    }
                    return;
                }
            }

        });

        getBinding().tvNext.setOnClickListener(v -> {
            // Sends every row currently in the adapter: edited mappings are included, and removed
            // rows are left out.
            viewModel.updateMatchCategories(adapter.getData());
        });

    }

    private void observeViewModel()
    {
        viewModel.getLiveData(GetMatchCategories.class)
                .observe(this, resource -> {
                    if (resource == null) return;
                    switch (resource.status) {
                        case SUCCESS:
                            assert resource.data != null;
                            // Replaces the whole list, so a reload drops any local edits that were
                            // not yet sent.
                            adapter.setNewData(resource.data.getMatchCategories());
                            break;
                        case FAILED:
                            DialogUtils.showShortToast(resource.message);
                            break;
                    }
                });

        viewModel.getLiveData(UpdateMatchCategories.class)
                .observe(this, resource -> {
                    if (resource == null) return;
                    switch (resource.status) {
                        case SUCCESS:
                            // On success the flow moves on to account picking, and finish removes
                            // this screen from the back stack.
                            ContainerActivity.of(AccountPickFragment.class).launch(getActivityContext());
                            finish();
                            break;
                        case FAILED:
                            DialogUtils.showShortToast(resource.message);
                            break;
                    }
                });

        // 2: a category was picked in SelectCategoryActivity
        this.subscribeToCode(2, message -> {
            UserCategory selectCategory = (UserCategory) message.data;
            // Looks up the row whose index was stored when the picker was opened; a null item ends
            // the handler with no change.
            QbCategoryMap qbCategoryMap = (QbCategoryMap) adapter.getItem(viewModel.getMappingMode());
            if (qbCategoryMap == null) {
                return;
            }

            if (!SelectCategoryActivity.UNSELECT_ID.equals(selectCategory.getId())) {
                // Every row is checked, including the one being edited, so one category can back
                // at most one row. If any row already maps to the picked name, a dialog names that
                // row and nothing changes. For example, with row A mapped to 'Meals', picking
                // 'Meals' for row B shows the warning naming A.
                for (int i = 0, l = adapter.getData().size(); i < l; i++) {
                    QbCategoryMap map = (QbCategoryMap) adapter.getData().get(i);
                    if (map.getUserCategory() != null && selectCategory.getName().equals(map.getUserCategory().getName())) {
                        new AlertDialog.Builder(getActivityContext(), R.style.AdapterDialog)
                                .setTitle(R.string.category_mapping_wrong_choice)
                                .setMessage(ResourceUtils.getFormattedString(R.string.category_mapping_wrong_choice_message, map.getName()))
                                .setPositiveButton(R.string.text_ok, null)
                                .create()
                                .show();
                        return;
                    }
                }

                // Picking the 'new category' entry stores a null id and reuses the row's own name,
                // so the mapping describes a category that does not exist yet. Any other pick
                // copies its id and name.
                boolean isNew = SelectCategoryActivity.NO_CATEGORY_ID.equals(selectCategory.getId());
                SimpleUserCategory simpleUserCategory = new SimpleUserCategory();
                simpleUserCategory.updateCategoryId(isNew ? null : selectCategory.getId());
                simpleUserCategory.setName(isNew ? qbCategoryMap.getName() : selectCategory.getName());
                qbCategoryMap.updateUserCategory(simpleUserCategory);
                adapter.notifyItemChanged(viewModel.getMappingMode());
            } else {
                // The unselect entry clears the row's mapping entirely.
                qbCategoryMap.updateUserCategory(null);
                adapter.notifyItemChanged(viewModel.getMappingMode());
            }

        });
    }
}
