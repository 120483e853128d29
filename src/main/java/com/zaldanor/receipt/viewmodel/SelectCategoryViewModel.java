/*
 * Loads the user's consumption categories through CategoryRepository and keeps the category the
 * user picked. loadCategories first posts a loading state. On success it posts the full response
 * to the status live data and a filtered list, without deleted categories, to categoryList. On
 * error only the status changes, and the last list stays in place.
 */
package com.zaldanor.receipt.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.TorreNix.generatedAPI.api.category.GetConsumptionCategories;
import com.TorreNix.generatedAPI.model.UserCategory;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.model.repository.BaseRepository;
import com.zaldanor.receipt.model.repository.CategoryRepository;
import com.zaldanor.receipt.viewmodel.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Category picker: the selected category and the list of categories that are not hidden. The
 * request status goes to getCategoryStatus, the list itself to getCategoryList.
 */
public class SelectCategoryViewModel extends BaseViewModel {

    private UserCategory selectedCategory;
    /**
     * Kept apart from the keyed live data so observers receive the filtered list rather than the
     * raw response.
     */
    private final MutableLiveData<List<UserCategory>> categoryList = new MutableLiveData<>();

    public SelectCategoryViewModel(Application application) {
        super(application);
    }

    public UserCategory getSelectedCategory() {
        return selectedCategory;
    }

    public void setSelectedCategory(UserCategory selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    /**
     * Each load posts a new list; the screen may add its own rows to it.
     */
    public LiveData<List<UserCategory>> getCategoryList() {
        return categoryList;
    }

    public LiveData<Resource<GetConsumptionCategories>> getCategoryStatus() {
        return getLiveData(GetConsumptionCategories.class);
    }

    public void loadCategories() {
        // Set synchronously before the request, so an observer can show progress at once.
        getLiveData(GetConsumptionCategories.class).setValue(Resource.loading(null));
        CategoryRepository.getInstance().getCategories(new BaseRepository.ConnectorListener<GetConsumptionCategories>() {
            @Override
            public void onNext(Resource<GetConsumptionCategories> response) {
                List<UserCategory> categories = new ArrayList<>();
                for (UserCategory category : response.data.getCategories()) {
                    // Boolean.TRUE.equals treats a null deleted flag as not deleted, so such
                    // categories are kept.
                    if (!Boolean.TRUE.equals(category.getDeleted())) {
                        categories.add(category);
                    }
                }
                // The status is posted before the list, so an observer of the status sees success
                // one step before the new list is set.
                getLiveData(GetConsumptionCategories.class).setValue(response);
                categoryList.setValue(categories);
            }

            @Override
            public void onError(Resource<GetConsumptionCategories> response) {
                getLiveData(GetConsumptionCategories.class).setValue(response);
            }
        });
    }
}
