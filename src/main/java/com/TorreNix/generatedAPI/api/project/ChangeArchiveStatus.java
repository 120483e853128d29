/*
 * Builds the authenticated POST request for the archive-status endpoint, sending only a project id
 * and reading a project back. getParams requires projectId. parseResponse requires a project key,
 * fills the project field and stamps parsedAt.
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

public class ChangeArchiveStatus extends ApiRequest implements ApiRequest2, Serializable {
    /**
     * A missing project key throws ApiException before project or parsedAt change. An empty JSON
     * array under the key is replaced by an empty JSONObject so the Project constructor receives
     * an object; other non-object values fail the cast with ClassCastException.
     */
    @Override
    public void parseResponse(final JSONObject node) throws Exception {
        if (!node.has("project"))
            throw new ApiException("project is missing in api ChangeArchiveStatus");
        Object sub = node.get("project");
        if (sub instanceof JSONArray && ((JSONArray) sub).length() == 0)
            sub = new JSONObject();
        this.project = new Project((JSONObject) sub);
        parsedAt = new Date();
    }
    protected Long projectId;
    public ChangeArchiveStatus(final Long projectId) {
        this.projectId = projectId;
    }
    @Override
    public Map<String, Object> getParams() {
        final Map<String, Object> map = new HashMap<>();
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
        return "v3/project/change_archive_status";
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
        if (other == null || !(other instanceof ChangeArchiveStatus)){
            return false;
        }
        ChangeArchiveStatus o = (ChangeArchiveStatus) other;
        if ((this.projectId != null || o.projectId != null) && (this.projectId == null || !this.projectId.equals(o.projectId)))
            return false;
        if ((this.project != null || o.project != null) && (this.project == null || !this.project.equals(o.project)))
            return false;
        return true;
    }
}
