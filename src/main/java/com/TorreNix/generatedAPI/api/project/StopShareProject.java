/*
 * Builds an authenticated POST request that stops sharing one project, identified by the id given
 * to the constructor. getParams turns that id into the single "project_id" parameter, and no files
 * are attached. parseResponse reads nothing from the reply and only stamps parsedAt.
 */
package com.TorreNix.generatedAPI.api.project;

import com.TorreNix.generatedAPI.base.ApiRequest2;
import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StopShareProject extends ApiRequest implements ApiRequest2, Serializable {

	/**
	 * The only input and the only field equals compares; it may stay null until getParams rejects
	 * it.
	 */
	protected Long projectId;

	@Override
	public void parseResponse(JSONObject jsonObject) throws Exception {
		parsedAt = new Date();
	}

	public StopShareProject(Long projectId) {
		this.projectId = projectId;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		// ApiException must be unchecked because getParams declares no throws, so a null id fails
		// here, when parameters are built, not at construction.
		if(projectId==null) throw new ApiException("projectId is null in " + endpoint());
		params.put("project_id", projectId);
		return params;
	}

	@Override
	public Map<String, File> getFiles() {
		return new HashMap<String, File>();
	}

	@Override
	public String getPath() { 
		return endpoint();
	} 

	public static String endpoint() {
		return "v3/project/stop_share_project";
	}

	@Override
	public boolean requiresAuth() {
		return true;
	}

	@Override
	public String[] getHttpMethods() {
		return new String[] {"post"};
	}

	/**
	  * Does two api objects represent the same set of field values
	  */
	@Override
	public boolean equals(Object object) {
		boolean equal = false;
		if (object != null && object instanceof StopShareProject) {
			StopShareProject that = (StopShareProject) object;
			if (!(this.projectId == null && that.projectId != null) &&
					(this.projectId == null || this.projectId.equals(that.projectId))) {
				equal = true;
			}
		}
		return equal;
	}

}
