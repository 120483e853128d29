/*
 * Builds the authenticated POST request for the project share endpoint, sending a ProjectType and
 * a project id and reading a project back. getParams requires both values. parseResponse requires
 * the project key, builds a Project and stamps parsedAt.
 */
package com.TorreNix.generatedAPI.api.project;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;
import com.TorreNix.generatedAPI.base.ApiRequest2;
import com.TorreNix.generatedAPI.enums.ProjectType;
import com.TorreNix.generatedAPI.model.Project;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareProject extends ApiRequest implements ApiRequest2, Serializable {
    @Override
    public void parseResponse(final JSONObject node) throws Exception {
        if (!node.has("project"))
            throw new ApiException("project is missing in api ShareProject");
        Object sub = node.get("project");
        if (sub instanceof JSONArray && ((JSONArray) sub).length() == 0)
            sub = new JSONObject();
        this.project = new Project((JSONObject) sub);
        parsedAt = new Date();
    }
    protected ProjectType projectType;
    protected Long projectId;
    public ShareProject(final ProjectType projectType, final Long projectId) {
        this.projectType = projectType;
        this.projectId = projectId;
    }
    @Override
    public Map<String, Object> getParams() {
        final Map<String, Object> map = new HashMap<>();
        if (projectType == null)
            throw new ApiException("projectType is null in " + endpointPath());
        map.put("project_type", projectType.value);
        if (projectId == null)
            throw new ApiException("projectId is null in " + endpointPath());
        map.put("project_id", projectId);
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
        return "v3/project/share_project";
    }
    protected Project project;


    @Override
    public boolean requiresAuth() {return true;}
    @Override
    public String[] getHttpMethods() {
        return new String[]{"post"};
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof ShareProject)){
            return false;
        }
        ShareProject o = (ShareProject) other;
        if ((this.projectType != null || o.projectType != null) && (this.projectType == null || !this.projectType.equals(o.projectType)))
            return false;
        if ((this.projectId != null || o.projectId != null) && (this.projectId == null || !this.projectId.equals(o.projectId)))
            return false;
        if ((this.project != null || o.project != null) && (this.project == null || !this.project.equals(o.project)))
            return false;
        return true;
    }
}
