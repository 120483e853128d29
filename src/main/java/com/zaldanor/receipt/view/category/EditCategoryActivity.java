/*
 * Edits the user's category list. It loads categories, hands them to a drag-sortable list as
 * active and deleted groups, and lets the user add new ones through CreateCategoryDialog. Leaving
 * by hardware back or the toolbar back goes through saveAndExit, which calls the server only when
 * the view model's hasChanges check reports a difference. A successful reorder posts event code 1,
 * which SelectCategoryActivity uses to reload. The screen closes after the reorder succeeds or
 * fails. The inner drag controller keeps rows from being dragged across the adapter's divider row.
 */
package com.zaldanor.receipt.view.category;

import android.app.Activity;
import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.TorreNix.generatedAPI.api.category.ReorderCategories;
import com.TorreNix.generatedAPI.model.UserCategory;
import com.zaldanor.commons.event.EventBus;
import com.zaldanor.commons.event.RxMessage;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.commons.utils.NoDoubleClickListener;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.adapter.EditCategoryAdapter;
import com.zaldanor.receipt.common.activity.DataBindingActivity;
import com.zaldanor.receipt.databinding.ActivityEditCategoryBinding;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.viewmodel.EditCategoryViewModel;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

public class EditCategoryActivity extends DataBindingActivity<ActivityEditCategoryBinding> {


    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, EditCategoryActivity.class));
    }

    private EditCategoryViewModel viewModel;

    private EditCategoryAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_category;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {

        viewModel = ViewModelProviders.of(this).get(EditCategoryViewModel.class);

        initList();
        observeViewModel();

        viewModel.loadCategories();
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the save path, so pressing back saves changes instead of just
        // closing.
        saveAndExit();
    }

    private void saveAndExit() {
        sendEvent("category_setting_back");

        // Both lists are taken from the adapter's current order, fetched with arguments 0 and 2
        // for the kept ids and the deleted ids.
        List<Long> ids = adapter.getCategoryIds(0);
        List<Long> deletedIds = adapter.getCategoryIds(2);
        // With nothing changed, the screen closes at once; otherwise closing waits for the reorder
        // result handled in observeViewModel.
        if (!viewModel.hasChanges(ids, deletedIds)) {
            finish();
        } else {
            viewModel.reorderCategories(ids, deletedIds);
        }
    }

    private void showLoading(boolean enable) {

    }


    private void initList() {

        sendEvent("category_setting_page");

        getBinding().ntb.setOnBackClickListener(v -> saveAndExit());
        getBinding().ntb.setLeftVisible(true);
        getBinding().list.setDivider(null);
        // The adapter also receives the view model and acts as the list's drop listener.
        adapter = new EditCategoryAdapter(this, viewModel);
        getBinding().list.setDropListener(adapter);
        // The same controller is installed as float view manager and as touch listener, so it both
        // starts drags and positions the dragged row.
        CategoryDragController mFloatViewManager = new CategoryDragController(getBinding().list, adapter);

        getBinding().list.setFloatViewManager(mFloatViewManager);
        getBinding().list.setOnTouchListener(mFloatViewManager);
        getBinding().list.setAdapter(adapter);

        getBinding().llAdd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                sendEvent("category_setting_add");

                CreateCategoryDialog.newInstance(new CreateCategoryDialog.CategoryCreateCallback() {
                    @Override
                    public void onCategoryCreated(String categoryName) {
                        // The dialog reports only names of 1 to 30 characters after trimming; the
                        // creation result arrives through getCreateData.
                        viewModel.createCategory(categoryName);
                    }

                    @Override
                    public void onDismiss() {
                    }
                }).show(getSupportFragmentManager(), "CREATE_CATEGORY");
            }
        });

    }

    private void observeViewModel() {
        viewModel.getCategoryData().observe(this, resource -> {
            if (resource == null) {
                return;
            }

            switch (resource.status) {
                case SUCCESS:
                    assert resource.data != null;
                    showLoading(false);
                    // Categories are split by their deleted flag so the adapter receives active
                    // and deleted ones as separate groups.
                    List<UserCategory> normal = new ArrayList<>();
                    List<UserCategory> deleted = new ArrayList<>();
                    for (UserCategory category : resource.data.getCategories()) {
                        if (category.getDeleted()) {
                            deleted.add(category);
                        } else {
                            normal.add(category);
                        }
                    }
                    adapter.setCategories(normal, deleted);
                    break;
                case FAILED:
                    showLoading(false);
                    DialogUtils.showShortToast(resource.message);
                    break;
                case LOADING:
                    showLoading(true);
                    break;
            }
        });

        viewModel.getReorderData().observe(this, new Observer<Resource<ReorderCategories>>() {
            // Kept across callbacks so the dialog created on LOADING can be dismissed later on
            // SUCCESS or FAILED.
            private ProgressDialog progressDialog;

            @Override
            public void onChanged(Resource<ReorderCategories> resource) {

                if (resource == null) {
                    return;
                }

                switch (resource.status) {

                    case SUCCESS:
                        DialogUtils.dismissDialog(progressDialog);
                        // 1: categories changed, listeners reload them
                        EventBus.getInstance().post(new RxMessage(1));
                        finish();
                        break;
                    case FAILED:
                        DialogUtils.dismissDialog(progressDialog);
                        DialogUtils.showShortToast(resource.message);
                        // Failure also closes the screen, after the error toast, so unsaved order
                        // changes are dropped.
                        finish();
                        break;
                    case LOADING:
                        progressDialog = DialogUtils.createEmptyProgressDialog(getActivityContext());
                        break;
                }


            }
        });


        viewModel.getCreateData().observe(this, resource -> {
            if (resource == null) {
                return;
            }

            switch (resource.status) {
                case SUCCESS:
                    assert resource.data != null;
                    showLoading(false);
                    // A newly created category is added to the adapter directly instead of
                    // reloading the whole list.
                    adapter.addCategory(resource.data.getCategory());
                    break;
                case FAILED:
                    showLoading(false);
                    DialogUtils.showShortToast(resource.message);
                    break;
                case LOADING:
                    showLoading(true);
                    break;
            }


        });
    }

    //Drag-related
    private class CategoryDragController extends DragSortController {
        /**
         * Adapter position of the divider row, refreshed by the data set observer registered in
         * the constructor.
         */
        private int dividerPosition;
        /**
         * Position of the row being dragged, recorded when its float view is created; it decides
         * which side of the divider the row must stay on.
         */
        private int mPos;
        private int floatViewHeight = -1;
        private DragSortListView listView;
        private EditCategoryAdapter adapter;

        CategoryDragController(DragSortListView listView, EditCategoryAdapter categoryAdapter) {
            // Drags start from the view with id ll in each row, and gesture removal is turned off
            // on the next line.
            super(listView, R.id.ll, 2, 0);
            setRemoveEnabled(false);
            this.listView = listView;
            this.adapter = categoryAdapter;

            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Keeps dividerPosition current whenever the adapter reports a data change.
                    dividerPosition = categoryAdapter.getDividerPosition();
                }
            });
        }

        @Override
        public int startDragPosition(MotionEvent ev) {
            // dragHandleHitPosition gives the row under a touch on a drag handle. The divider's
            // own position is turned into -1, which tells the list that no drag starts.
            int pos = super.dragHandleHitPosition(ev);
            return pos == dividerPosition ? -1 : pos;  //Cannot drag divider
        }

        //Float view for drag
        @Override
        public View onCreateFloatView(int position) {
            this.mPos = position;
            // Passing null as the convert view makes the adapter build a new row view for the
            // floating copy.
            return adapter.getView(position, null, listView);
        }

        @Override
        public void onDestroyFloatView(View floatView) {
        }

        @Override
        public void onDragFloatView(View floatView, Point floatPoint, Point touchPoint) {
            int firstPosition = listView.getFirstVisiblePosition();
            int dividerHeight = listView.getDividerHeight();
            if (this.floatViewHeight == -1) {
                floatViewHeight = floatView.getHeight();
            }
            // getChildAt takes an index among visible children, so the divider's adapter position
            // is offset by the first visible position. The result is null when the divider is
            // scrolled off screen, and then no clamping happens.
            View dividerView = listView.getChildAt(dividerPosition - firstPosition);
            if (dividerView != null) {
                if (mPos > dividerPosition) {
                    //Items below the divider stay below it
                    int bottom = dividerView.getBottom() + dividerHeight;
                    if (floatPoint.y < bottom) {
                        floatPoint.y = bottom;
                    }
                } else {
                    //Items above the divider stay above it
                    int top = dividerView.getTop() - dividerHeight - floatView.getHeight();
                    if (floatPoint.y > top) {
                        floatPoint.y = top;
                    }
                }
            }
        }
    }

}
