/*
 * Builds the authenticated POST request for the project list endpoint. It sends no parameters and
 * reads back a list of Project objects together with an integer archive_amount. parseResponse
 * requires both keys, and results are read through getProjectList and getArchiveAmount.
 */
package com.TorreNix.generatedAPI.api.project;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;
import com.TorreNix.generatedAPI.base.ApiRequest2;
import com.TorreNix.generatedAPI.model.Project;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetProjectList extends ApiRequest implements ApiRequest2, Serializable {
    @Override
    public void parseResponse(final JSONObject node) throws Exception {
        if (!node.has("project_list"))
            throw new ApiException("projectList is missing in api GetProjectList");
        final JSONArray array = node.getJSONArray("project_list");
        this.projectList = new ArrayList<>();
        for (int j = 0; j < array.length(); j++) {
            Object sub = array.get(j);
            if (sub instanceof JSONArray && ((JSONArray) sub).length() == 0)
                sub = new JSONObject();
            this.projectList.add(new Project((JSONObject) sub));
        }
        if (!node.has("archive_amount"))
            throw new ApiException("archiveAmount is missing in api GetProjectList");
        this.archiveAmount = node.getInt("archive_amount");
        parsedAt = new Date();
    }

    @Override
    public Map<String, Object> getParams() {
        final Map<String, Object> map = new HashMap<>();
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
        return "v3/project/get_project_list";
    }
    protected List<Project> projectList;
    protected Integer archiveAmount;

    public List<Project> getProjectList() {
        return projectList;
    }
    public Integer getArchiveAmount() {
        return archiveAmount;
    }

    @Override
    public boolean requiresAuth() {return true;}
    @Override
    public String[] getHttpMethods() {
        return new String[]{"post"};
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof GetProjectList)){
            return false;
        }
        GetProjectList o = (GetProjectList) other;
        if ((this.projectList != null || o.projectList != null) && (this.projectList == null || !this.projectList.equals(o.projectList)))
            return false;
        if ((this.archiveAmount != null || o.archiveAmount != null) && (this.archiveAmount == null || !this.archiveAmount.equals(o.archiveAmount)))
            return false;
        return true;
    }
}
