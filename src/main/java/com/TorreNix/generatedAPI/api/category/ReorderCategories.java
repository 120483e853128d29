/*
 * Sends a new category order along with the ids of categories to delete. The reply carries no
 * fields this class reads. Both lists are required when getParams runs and are placed in the map
 * as given. parseResponse only stamps parsedAt, so success is judged only by the reply arriving
 * and parsing without error. equals compares the two input lists.
 */
package com.TorreNix.generatedAPI.api.category;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;
import com.TorreNix.generatedAPI.base.ApiRequest2;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ReorderCategories extends ApiRequest implements ApiRequest2, Serializable{

    @Override
    public void parseResponse(JSONObject json) throws Exception {
        // The reply's content is ignored, so any JSON object, even one with no keys, counts as
        // parsed.
        parsedAt = new Date();
    }
    
    /**
     * categoryIds and deleteCategoryIds may be null at construction, but getParams rejects either
     * one being null.
     */
    protected List<Long> categoryIds;
    
    protected List<Long> deleteCategoryIds;
    
    /*
     * Constructor for API ReorderCategories
     */
    public ReorderCategories(List<Long> categoryIds, List<Long> deleteCategoryIds) {
        // Category ids
        this.categoryIds = categoryIds;
        // Delete category ids
        this.deleteCategoryIds = deleteCategoryIds;
    }
    
    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // Category ids
        if (this.categoryIds == null) {
            // Only null is rejected, so empty lists pass. An empty deleteCategoryIds means nothing
            // is marked for deletion.
            throw new ApiException("categoryIds is null in " + this.getApiPath());
        }
        // The list object itself goes into the map, so its element order is kept as the caller
        // built it.
        params.put("category_ids", this.categoryIds);
        // Delete category ids
        if (this.deleteCategoryIds == null) {
            throw new ApiException("deleteCategoryIds is null in " + this.getApiPath());
        }
        params.put("delete_category_ids", this.deleteCategoryIds);
        return params;
    }
    
    @Override
    public Map<String, File> getFiles() {
        // Nothing is uploaded, so an empty map is returned.
        return new HashMap<>();
    }
    
    @Override
    public String getPath() {
        return getApiPath();
    }
    
    public static String getApiPath() {
        return "v3/category/reorder_categories";
    }

    @Override
    public boolean requiresAuth() {
        return true;
    }
    
    @Override
    public String[] getHttpMethods() {
        return new String[]{"post"};
    }
    
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o == null || !(o instanceof ReorderCategories)) {
            return false;
        }
        // Each list pair matches when both are null, or when this side is non-null and equals the
        // other. List.equals depends on order, so [1, 2] and [2, 1] are unequal.
        ReorderCategories apiObj = (ReorderCategories) o;
        // Category ids
        if ((this.categoryIds != null || apiObj.categoryIds == null) &&
                (this.categoryIds == null || this.categoryIds.equals(apiObj.categoryIds))) {
            // Delete category ids
            if ((this.deleteCategoryIds != null || apiObj.deleteCategoryIds == null) &&
                    (this.deleteCategoryIds == null || this.deleteCategoryIds.equals(apiObj.deleteCategoryIds))) {
                result = true;
            }
        }
        return result;
    }
}
