/*
 * Creates a category with the given name and reads back the created category. getParams requires a
 * non-null name and sends it as the only parameter. parseResponse requires the category key,
 * builds a UserCategory from it and stamps parsedAt, so getCategory returns null before a reply is
 * parsed. equals compares the name and the parsed category.
 */
package com.TorreNix.generatedAPI.api.category;

import com.TorreNix.generatedAPI.model.UserCategory;
import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;
import com.TorreNix.generatedAPI.base.ApiRequest2;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateCategory extends ApiRequest implements ApiRequest2, Serializable{

    /**
     * Null until parseResponse runs.
     */
    protected UserCategory category;
    
    @Override
    public void parseResponse(JSONObject json) throws Exception {
        // Category
        if (!json.has("category")) {
            throw new ApiException("category is missing in api CreateCategory");
        }
        // json.get returns the raw value, so an array can be detected before the cast to
        // JSONObject.
        Object categoryObj = json.get("category");
        // An empty array stands for an empty object
        if (categoryObj instanceof JSONArray) {
            // Only an empty array is turned into {}. A non-empty array is kept and makes the cast
            // below throw ClassCastException.
            categoryObj = ((JSONArray)categoryObj).length() == 0 ? new JSONObject() : categoryObj;
        }
        category = new UserCategory((JSONObject)categoryObj);
        parsedAt = new Date();
    }
    
    protected String name;
    
    /*
     * Constructor for API CreateCategory
     */
    public CreateCategory(String name) {
        // Name
        this.name = name;
    }
    
    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // Name
        if (this.name == null) {
            // Only null is rejected, so an empty name is still sent.
            throw new ApiException("name is null in " + this.getApiPath());
        }
        params.put("name", this.name);
        return params;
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
        return "v3/category/create_category";
    }

    // getters
    
    /*
     * Getter
     * Category
     */
    public UserCategory getCategory() {
        return category;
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
        if (o == null || !(o instanceof CreateCategory)) {
            return false;
        }
        // Each pair matches when both fields are null, or when this side is non-null and equals
        // the other. The category is compared through UserCategory.equals.
        CreateCategory apiObj = (CreateCategory) o;
        // Name
        if ((this.name != null || apiObj.name == null) &&
                (this.name == null || this.name.equals(apiObj.name))) {
            // Category
            if ((this.category != null || apiObj.category == null) &&
                    (this.category == null || this.category.equals(apiObj.category))) {
                result = true;
            }
        }
        return result;
    }
}
