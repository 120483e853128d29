/*
 * Loads and saves the matched category mappings through CategoryRepository. Each call hands the
 * repository a SimpleConnectorListener bound to the base class's LiveData keyed by the request
 * type: GetMatchCategories for loading and UpdateMatchCategories for saving. A mapping mode
 * integer is also held for the screen.
 */
package com.zaldanor.receipt.viewmodel;

import android.app.Application;

import com.TorreNix.generatedAPI.model.QbCategoryMap;
import com.TorreNix.generatedAPI.quickbooks.GetMatchCategories;
import com.TorreNix.generatedAPI.quickbooks.UpdateMatchCategories;
import com.zaldanor.receipt.model.repository.BaseRepository;
import com.zaldanor.receipt.model.repository.CategoryRepository;
import com.zaldanor.receipt.viewmodel.base.BaseViewModel;

import java.util.List;

public class CategoryMappingViewModel extends BaseViewModel {
    /**
     * Only stored and read back for callers. Neither repository call uses it.
     */
    private int mappingMode;

    public CategoryMappingViewModel(Application application) {
        super(application);

    }

    public void loadMatchCategories() {
        CategoryRepository.getInstance().getMatchCategories(new BaseRepository.SimpleConnectorListener<>(getLiveData(GetMatchCategories.class)));
    }

    /**
     * The list goes to the repository as given, and the outcome lands in the UpdateMatchCategories
     * LiveData.
     */
    public void updateMatchCategories(List<QbCategoryMap> qbCategoryMaps) {
        CategoryRepository.getInstance().updateMatchCategories(qbCategoryMaps, new BaseRepository.SimpleConnectorListener<>(getLiveData(UpdateMatchCategories.class)));

    }

    public int getMappingMode() {
        return mappingMode;
    }

    public void setMappingMode(int mode) {
        mappingMode = mode;
    }
}
