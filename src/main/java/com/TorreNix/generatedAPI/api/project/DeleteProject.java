/*
 * Builds the authenticated POST request for the project delete endpoint, sending a project id and
 * an owner id and reading an is_success flag from the reply. getParams requires both ids.
 * parseResponse requires is_success and stamps parsedAt after storing it.
 */
package com.TorreNix.generatedAPI.api.project;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;
import com.TorreNix.generatedAPI.base.ApiRequest2;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeleteProject extends ApiRequest implements ApiRequest2, Serializable {
    @Override
    public void parseResponse(final JSONObject node) throws Exception {
        if (!node.has("is_success"))
            throw new ApiException("isSuccess is missing in api DeleteProject");
        // The boolean is read through the shared readBoolean helper.
        this.isSuccess = readBoolean(node, "is_success");
        parsedAt = new Date();
    }
    protected Long projectId;
    protected Long ownerId;
    /**
     * Null ids are accepted here and are rejected only when getParams runs.
     */
    public DeleteProject(final Long projectId, final Long ownerId) {
        this.projectId = projectId;
        this.ownerId = ownerId;
    }
    @Override
    public Map<String, Object> getParams() {
        final Map<String, Object> map = new HashMap<>();
        if (projectId == null)
            throw new ApiException("projectId is null in " + endpointPath());
        map.put("project_id", projectId);
        if (ownerId == null)
            throw new ApiException("ownerId is null in " + endpointPath());
        map.put("owner_id", ownerId);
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
        return "v3/project/delete_project";
    }
    protected Boolean isSuccess;


    @Override
    public boolean requiresAuth() {return true;}
    @Override
    public String[] getHttpMethods() {
        return new String[]{"post"};
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof DeleteProject)){
            return false;
        }
        DeleteProject o = (DeleteProject) other;
        if ((this.projectId != null || o.projectId != null) && (this.projectId == null || !this.projectId.equals(o.projectId)))
            return false;
        if ((this.ownerId != null || o.ownerId != null) && (this.ownerId == null || !this.ownerId.equals(o.ownerId)))
            return false;
        if ((this.isSuccess != null || o.isSuccess != null) && (this.isSuccess == null || !this.isSuccess.equals(o.isSuccess)))
            return false;
        return true;
    }
}
