/*
 * Builds the authenticated POST request that creates a project from a name and exposes the project
 * in the reply through getProject. getParams requires the name. parseResponse requires a project
 * key, builds the Project from it and stamps parsedAt.
 */
package com.TorreNix.generatedAPI.api.project;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;
import com.TorreNix.generatedAPI.base.ApiRequest2;
import com.TorreNix.generatedAPI.model.Project;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateProject extends ApiRequest implements ApiRequest2, Serializable {
    @Override
    public void parseResponse(final JSONObject node) throws Exception {
        if (!node.has("project"))
            throw new ApiException("project is missing in api CreateProject");
        Object sub = node.get("project");
        if (sub instanceof JSONArray && ((JSONArray) sub).length() == 0)
            sub = new JSONObject();
        this.project = new Project((JSONObject) sub);
        parsedAt = new Date();
    }
    protected String name;
    public CreateProject(final String name) {
        this.name = name;
    }
    @Override
    public Map<String, Object> getParams() {
        final Map<String, Object> map = new HashMap<>();
        if (name == null)
            throw new ApiException("name is null in " + endpointPath());
        map.put("name", name);
        return map;
    }
    @Override
    public Map<String, File> getFiles() {
        return new HashMap<>();
    }

    @Override
    public String getPath() {
        return endpointPath();
    }
    public static String endpointPath() {
        return "v3/project/create_project";
    }
    protected Project project;


    /**
     * Returns null until parseResponse has completed on this instance.
     */
    public Project getProject() {
        return project;
    }

    @Override
    public boolean requiresAuth() {return true;}
    @Override
    public String[] getHttpMethods() {
        return new String[]{"post"};
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof CreateProject)){
            return false;
        }
        CreateProject o = (CreateProject) other;
        if ((this.name != null || o.name != null) && (this.name == null || !this.name.equals(o.name)))
            return false;
        if ((this.project != null || o.project != null) && (this.project == null || !this.project.equals(o.project)))
            return false;
        return true;
    }
}
