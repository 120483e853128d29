/*
 * Requests the list of projects for export, optionally sorted, and parses the reply into Project
 * objects. getParams sends sort_field only when one was given, so an empty parameter map is a
 * valid request. parseResponse requires project_list, builds a new list and stamps parsedAt, and
 * getProjects returns null before that. equals compares the sort field and the parsed list.
 */
package com.TorreNix.generatedAPI.api.billing;

import com.TorreNix.generatedAPI.enums.SortField;
import com.TorreNix.generatedAPI.model.Project;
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

public class ExportProjectPage extends ApiRequest implements ApiRequest2, Serializable{

    /**
     * Null until parseResponse runs and replaced by a fresh list on each parse.
     */
    protected List<Project> projects;
    
    @Override
    public void parseResponse(JSONObject json) throws Exception {
        // Project list
        if (!json.has("project_list")) {
            throw new ApiException("projectList is missing in api ExportProjectPage");
        }
        // getJSONArray throws JSONException if project_list is present but is not an array.
        JSONArray projectArray = json.getJSONArray("project_list");
        projects = new ArrayList<>();
        for (int i = 0; i < projectArray.length(); i++) {
            Object o = projectArray.get(i);
            // An empty array stands for an empty object
            if (o instanceof JSONArray && ((JSONArray)o).length() == 0) {
                // An element [] becomes {}, so Project is built from an object with no keys. Any
                // other non-object element fails the cast below.
                o = new JSONObject();
            }
            Project apObj = new Project((JSONObject)o);
            projects.add(apObj);
        }
        // Reached only after the whole list was converted without an exception.
        parsedAt = new Date();
    }
    
    protected SortField sortField;
    
    /*
     * Constructor for API ExportProjectPage
     */
    public ExportProjectPage(SortField sortField) {
        // Sort field
        this.sortField = sortField;
    }
    
    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // Sort field
        if (this.sortField != null) {
            // Unlike BillCreatePage, a null sortField is not an error here and the key is simply
            // left out.
            params.put("sort_field", this.sortField.value);
        }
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
        return "v3/bill/export_project_page";
    }

    // getters
    
    /*
     * Getter
     * Project list
     */
    public List<Project> getProjects() {
        return projects;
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
        if (o == null || !(o instanceof ExportProjectPage)) {
            return false;
        }
        // Each pair matches when both fields are null, or when this side is non-null and equals
        // the other. Both pairs must match, and the list is compared through List.equals.
        ExportProjectPage apiObj = (ExportProjectPage) o;
        // Sort field
        if ((this.sortField != null || apiObj.sortField == null) &&
                (this.sortField == null || this.sortField.equals(apiObj.sortField))) {
            // Project list
            if ((this.projects != null || apiObj.projects == null) &&
                    (this.projects == null || this.projects.equals(apiObj.projects))) {
                result = true;
            }
        }
        return result;
    }
}
