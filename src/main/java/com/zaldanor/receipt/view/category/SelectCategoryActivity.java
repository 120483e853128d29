/*
 * Shows a searchable category list and returns the chosen one. The choice goes back either as an
 * activity result or, when started with the mapping action, as event code 2 for
 * CategoryMappingActivity. In mapping mode, 'new category' and 'unselect' rows with ids
 * NO_CATEGORY_ID and UNSELECT_ID are inserted at the top, and the toolbar's right button opens
 * EditCategoryActivity. A preselected category from the intent is matched against the loaded list
 * by id, then by name, passed to the item builder and scrolled to. Event code 1 reloads the list,
 * so edits made in EditCategoryActivity appear here.
 */
package com.zaldanor.receipt.view.category;

import io.reactivex.Observable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.TorreNix.generatedAPI.enums.CategorySource;
import com.TorreNix.generatedAPI.model.UserCategory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldanor.commons.event.EventBus;
import com.zaldanor.commons.event.RxMessage;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.commons.utils.NoDoubleClickListener;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.adapter.SelectCategoryAdapter;
import com.zaldanor.receipt.common.activity.DataBindingActivity;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.databinding.ActivitySelectCategoryBinding;
import com.zaldanor.receipt.viewmodel.SelectCategoryViewModel;

import java.util.List;

public class SelectCategoryActivity extends DataBindingActivity<ActivitySelectCategoryBinding> {

    /**
     * Ids of the two rows added only in mapping mode; callers compare against them with equals.
     * CategoryMappingActivity also uses NO_CATEGORY_ID for a match that has no category id.
     */
    public final static Long NO_CATEGORY_ID = -1L;
    public final static Long UNSELECT_ID = -2L;

    private SelectCategoryViewModel viewModel;
    private SelectCategoryAdapter adapter;
    private boolean isMappingMode;

    /**
     * Display texts of the two mapping rows; the search filter also compares names against them to
     * keep those rows visible.
     */
    private String newCategoryText = ResourceUtils.getStringById(R.string.text_new_category_with_name);
    private String unselectText = ResourceUtils.getStringById(R.string.text_unselect);


    /**
     * Non-mapping start: the pick comes back as a result under the extra key __result_category.
     */
    public static void start(Fragment fragment, int requestCode, UserCategory selectedCategory) {
        Intent intent = new Intent(fragment.getContext(), SelectCategoryActivity.class);
        if (selectedCategory != null) {
            intent.putExtra("__args_category", selectedCategory);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startForMapping(Activity activity, UserCategory selectedCategory) {
        Intent intent = new Intent(activity, SelectCategoryActivity.class);
        if (selectedCategory != null) {
            intent.putExtra("__args_category", selectedCategory);
        }
        // onInitView checks this action string to enter mapping mode; this start does not request
        // a result.
        intent.setAction("__action_start_mapping");
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_category;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {

        Intent intent = getIntent();
        isMappingMode = "__action_start_mapping".equals(intent.getAction());

        viewModel = getViewModel(SelectCategoryViewModel.class);

        initViews();

        observeViewModel();

        observeEvents();

        // The preselected category is set before loading so the list observer can match it against
        // the loaded categories.
        if (intent.hasExtra("__args_category")) {
            UserCategory c = (UserCategory) intent.getSerializableExtra("__args_category");
            viewModel.setSelectedCategory(c);
        }
        viewModel.loadCategories();
    }


    private void initViews() {

        getBinding().ntb.setOnBackClickListener(v -> finish());
        getBinding().ntb.setLeftVisible(true);
        // Only mapping mode offers the shortcut to the category editor.
        getBinding().ntb.setRightVisible(isMappingMode);
        getBinding().ntb.setOnRightClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                EditCategoryActivity.start(SelectCategoryActivity.this);
            }
        });
        getBinding().rv.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        adapter = new SelectCategoryAdapter();
        getBinding().rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            private long lastClickTime = 0L;

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                long currentTime = System.currentTimeMillis();
                // A click within 500 ms of the last accepted one is ignored. For example, taps at
                // 1000 and 1300 ms keep only the first, and the screen finishes right after an
                // accepted pick.
                if (currentTime - lastClickTime > 500) {
                    lastClickTime = currentTime;
                    SelectCategoryAdapter.CategoryItem item = (SelectCategoryAdapter.CategoryItem) SelectCategoryActivity.this.adapter.getItem(position);
                    assert item != null;
                    if (isMappingMode) {
                        // 2: a category was picked for mapping
                        EventBus.getInstance().post(new RxMessage(2, item.category));
                    } else {
                        Intent intent = new Intent();
                        // Only this path sets a result; in mapping mode the starter learns of the
                        // pick only through the event.
                        intent.putExtra("__result_category", item.category);
                        setResult(RESULT_OK, intent);
                    }

                    finish();
                }


            }
        });


        getBinding().et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching is a case-insensitive substring test, so an empty search keeps every
                // category.
                String searchStr = s.toString().toLowerCase();
                // In mapping mode the two extra rows are already in this list, because the list
                // observer inserts them into the same list object the LiveData holds. Matching
                // their names keeps them in every search result.
                List<UserCategory> list = viewModel.getCategoryList().getValue();
                if (list != null) {
                    // With no scheduler given, this chain runs synchronously inside the
                    // text-change call.
                    Observable.fromIterable(list)
                            .filter(b -> b.getName().toLowerCase().contains(searchStr)
                                    || newCategoryText.equals(b.getName())
                                    || unselectText.equals(b.getName())
                            )
                            .toList()
                            .subscribe(categories -> adapter.setNewData(SelectCategoryAdapter.buildItems(categories, viewModel.getSelectedCategory())));
                }
            }
        });

        getBinding().ivClose.setOnClickListener(v -> {
            // Clearing the text triggers afterTextChanged, which restores the full list.
            getBinding().et.setText("");
        });
    }


    private void observeViewModel() {
        viewModel.getCategoryStatus().observe(this, resource -> {
            if (resource == null) {
                return;
            }

            switch (resource.status) {
                case FAILED:
                    DialogUtils.showShortToast(resource.message);
                    break;
            }
        });

        viewModel.getCategoryList().observe(this, categories -> {
            if (categories != null) {


                if (isMappingMode) {
                    final UserCategory c_new = new UserCategory();
                    c_new.setId(NO_CATEGORY_ID);
                    c_new.setName(newCategoryText);
                    c_new.setSource(CategorySource.RL);
                    // Inserted at indices 0 and 1, so 'new category' comes first and 'unselect'
                    // second.
                    categories.add(0, c_new);


                    final UserCategory c_none = new UserCategory();
                    c_none.setId(UNSELECT_ID);
                    c_none.setName(unselectText);
                    c_none.setSource(CategorySource.RL);
                    categories.add(1, c_none);
                }

                //match the selected category by id, then by name
                UserCategory selectedCategory = viewModel.getSelectedCategory();
                if (selectedCategory != null) {
                    boolean find = false;
                    for (UserCategory c : categories) {
                        // For example, an incoming id of -1 from CategoryMappingActivity matches
                        // the 'new category' row.
                        if (c.getId().equals(selectedCategory.getId())) {
                            find = true;
                            // The list's own instance replaces the incoming one, so later id
                            // comparisons and the item builder use loaded data.
                            selectedCategory = c;
                            break;
                        }
                    }

                    if (!find) {
                        for (UserCategory c : categories) {
                            if (c.getName().equals(selectedCategory.getName())) {
                                find = true;
                                selectedCategory = c;
                                break;
                            }
                        }
                        if (!find) {
                            // With neither an id nor a name match, the selection is cleared and
                            // stored as null in the view model.
                            selectedCategory = null;
                        }
                    }

                    viewModel.setSelectedCategory(selectedCategory);
                }


                //build data
                List<SelectCategoryAdapter.CategoryItem> items = SelectCategoryAdapter.buildItems(categories, selectedCategory);
                adapter.setNewData(items);

                //scroll
                if (selectedCategory != null) {
                    // Scrolls to the first item whose category id equals the selected one.
                    for (int i = 0, l = adapter.getData().size(); i < l; i++) {
                        SelectCategoryAdapter.CategoryItem item = (SelectCategoryAdapter.CategoryItem) adapter.getData().get(i);
                        if (selectedCategory.getId().equals(item.category.getId())) {
                            getBinding().rv.smoothScrollToPosition(i);
                            break;
                        }
                    }
                }

            }
        });
    }


    private void observeEvents() {
        // 1: categories changed elsewhere
        this.subscribeToCode(1, message -> viewModel.loadCategories());
    }


}
