/*
 * Loads the user's consumption categories, keeps snapshots of their server order and of the hidden
 * set, and sends an edited order and hidden set back through CategoryRepository. loadCategories
 * splits the categories into visible and deleted id lists and fills the shared category cache with
 * the visible ones. hasChanges compares a screen's lists with those snapshots, and
 * reorderCategories sends the screen's lists with the pending ids added to the hidden ones. Each
 * request posts a loading state and then its result to its own lazily created LiveData.
 */
package com.zaldanor.receipt.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.TorreNix.generatedAPI.api.category.CreateCategory;
import com.TorreNix.generatedAPI.api.category.GetConsumptionCategories;
import com.TorreNix.generatedAPI.api.category.ReorderCategories;
import com.TorreNix.generatedAPI.model.UserCategory;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.model.invoice.ConsumptionCategoryCache;
import com.zaldanor.receipt.model.repository.BaseRepository;
import com.zaldanor.receipt.model.repository.CategoryRepository;

import java.util.ArrayList;
import java.util.List;

public class EditCategoryViewModel extends ViewModel {

    private MutableLiveData<Resource<GetConsumptionCategories>> categoryData;
    private MutableLiveData<Resource<ReorderCategories>> reorderData;
    private MutableLiveData<Resource<CreateCategory>> createData;

    /**
     * Visible category ids in server order, rebuilt by each successful load.
     */
    private List<Long> orderedIds = new ArrayList<>();
    /**
     * Ids of categories flagged deleted, in server order.
     */
    private List<Long> hiddenIds = new ArrayList<>();
    /**
     * Ids added by callers through getPendingIds. This class never clears them, so they stay part
     * of every later hasChanges check and reorder request.
     */
    private List<Long> pendingIds = new ArrayList<>();


    public MutableLiveData<Resource<GetConsumptionCategories>> getCategoryData() {
        if (categoryData == null) {
            categoryData = new MutableLiveData<>();
        }
        return categoryData;
    }

    public MutableLiveData<Resource<ReorderCategories>> getReorderData() {
        if (reorderData == null) {
            reorderData = new MutableLiveData<>();

        }
        return reorderData;
    }

    public MutableLiveData<Resource<CreateCategory>> getCreateData() {
        if (createData == null) {
            createData = new MutableLiveData<>();
        }
        return createData;
    }


    /**
     * Returns the live list, so additions made by the caller are seen by hasChanges and
     * reorderCategories.
     */
    public List<Long> getPendingIds() {
        return pendingIds;
    }

    public void loadCategories() {
        getCategoryData().setValue(Resource.loading(null));
        BaseRepository.ConnectorListener listener = new BaseRepository.ConnectorListener<GetConsumptionCategories>() {
            @Override
            public void onNext(Resource<GetConsumptionCategories> response) {
                assert response.data != null;
                List<UserCategory> categories = new ArrayList<>();
                for (UserCategory category : response.data.getCategories()) {
                    // Only categories not flagged deleted go into the cache.
                    if (!category.getDeleted()) {
                        categories.add(category);
                    }
                }
                ConsumptionCategoryCache.setCategoriesCache(categories);
                // Both snapshots are cleared before refilling, so a second load does not append
                // duplicates.
                orderedIds.clear();
                hiddenIds.clear();
                for (UserCategory category : response.data.getCategories()) {
                    if (category.getDeleted()) {
                        hiddenIds.add(category.getId());
                    } else {
                        orderedIds.add(category.getId());
                    }
                }
                // Posted after the cache and snapshots are updated, so observers calling
                // hasChanges compare against the new data.
                getCategoryData().setValue(response);
            }

            @Override
            public void onError(Resource<GetConsumptionCategories> response) {
                getCategoryData().setValue(response);
            }
        };
        CategoryRepository.getInstance().getCategories(listener);
    }

    public void reorderCategories(List<Long> orderedCategoryIds, List<Long> hiddenCategoryIds) {
        // A copy is made so that adding the pending ids leaves the caller's list untouched.
        // Example: hidden [3] and pending [7] are sent as deleted [3, 7].
        List<Long> deletedIds = new ArrayList<>(hiddenCategoryIds);
        deletedIds.addAll(pendingIds);
        getReorderData().setValue(Resource.loading(null));

        BaseRepository.ConnectorListener listener = new BaseRepository.ConnectorListener<ReorderCategories>() {
            @Override
            public void onNext(Resource<ReorderCategories> response) {
                // After a successful reorder the cache is set to null, which discards the order
                // cached by loadCategories. On error the cache is kept.
                ConsumptionCategoryCache.setCategoriesCache(null);
                getReorderData().setValue(response);
            }

            @Override
            public void onError(Resource<ReorderCategories> response) {
                getReorderData().setValue(response);
            }
        };

        CategoryRepository.getInstance().reorderCategories(orderedCategoryIds, deletedIds, listener);
    }

    public boolean hasChanges(List<Long> orderedCategoryIds, List<Long> hiddenCategoryIds) {
        // Any pending id counts as a change, even if both lists match.
        if (pendingIds.size() > 0) return true;
        // Sizes are checked first, so the index loops below cannot run past the end of the
        // screen's lists. Example: snapshot [1, 2, 3] against screen [1, 3, 2] passes this check
        // and returns true at index 1.
        if (orderedCategoryIds.size() != orderedIds.size() || hiddenCategoryIds.size() != hiddenIds.size())
            return true;
        for (int i = 0; i < orderedIds.size(); i++) {
            if (orderedCategoryIds.get(i).longValue() != orderedIds.get(i).longValue()) return true;
        }
        for (int i = 0; i < hiddenIds.size(); i++) {
            if (hiddenCategoryIds.get(i).longValue() != hiddenIds.get(i).longValue()) return true;
        }
        return false;
    }

    public void createCategory(String name) {
        getCreateData().setValue(Resource.loading(null));
        BaseRepository.ConnectorListener listener = new BaseRepository.ConnectorListener<CreateCategory>() {
            @Override
            public void onNext(Resource<CreateCategory> response) {
                assert response.data != null;
                getCreateData().setValue(response);
            }

            @Override
            public void onError(Resource<CreateCategory> response) {
                getCreateData().setValue(response);
            }
        };
        CategoryRepository.getInstance().createCategory(name, listener);
    }


}
