/*
 * Fetches the consumption category list. It sends no parameters and no files. parseResponse
 * requires category_list, converts each element into a UserCategory and stamps parsedAt, and
 * getCategories returns null before that. equals compares only the parsed list, so two unparsed
 * instances are always equal.
 */
package com.TorreNix.generatedAPI.api.category;

import com.TorreNix.generatedAPI.model.UserCategory;
import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;
import com.TorreNix.generatedAPI.base.ApiRequest2;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetConsumptionCategories extends ApiRequest implements ApiRequest2, Serializable{

    /**
     * Null until parseResponse runs and replaced by a new list on each parse.
     */
    protected List<UserCategory> categories;
    
    @Override
    public void parseResponse(JSONObject json) throws Exception {
        // Category list
        if (!json.has("category_list")) {
            throw new ApiException("categoryList is missing in api GetConsumptionCategories");
        }
        // getJSONArray throws JSONException when category_list is not an array.
        JSONArray categoryArray = json.getJSONArray("category_list");
        categories = new ArrayList<>();
        for (int i = 0; i < categoryArray.length(); i++) {
            Object o = categoryArray.get(i);
            // An empty array stands for an empty object
            if (o instanceof JSONArray && ((JSONArray)o).length() == 0) {
                // An element [] becomes {}, so UserCategory is built from an object with no keys.
                // Any other non-object element fails the cast below.
                o = new JSONObject();
            }
            UserCategory apObj = new UserCategory((JSONObject)o);
            categories.add(apObj);
        }
        parsedAt = new Date();
    }

    @Override
    public Map<String, Object> getParams() {
        // The request takes no inputs, so the parameter map is always empty.
        return new HashMap<>();
    }
    
    @Override
    public Map<String, File> getFiles() {
        return new HashMap<>();
    }
    
    @Override
    public String getPath() {
        return getApiPath();
    }
    
    public static String getApiPath() {
        return "v3/category/get_consumption_categories";
    }

    // getters
    
    /*
     * Getter
     * Category list
     */
    public List<UserCategory> getCategories() {
        return categories;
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
        if (o == null || !(o instanceof GetConsumptionCategories)) {
            return false;
        }
        // The lists match when both are null, or when this list is non-null and equal element by
        // element through List.equals.
        GetConsumptionCategories apiObj = (GetConsumptionCategories) o;
        // Category list
        if ((this.categories != null || apiObj.categories == null) &&
                (this.categories == null || this.categories.equals(apiObj.categories))) {
            result = true;
        }
        return result;
    }
}
