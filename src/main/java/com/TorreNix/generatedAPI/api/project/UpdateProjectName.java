/*
 * Builds an authenticated POST request that renames a project, sending "project_id" and "name" and
 * expecting an "is_success" flag back. Both inputs come from the constructor and are checked for
 * null only when getParams runs, in that order. parseResponse requires the flag, reads it through
 * the inherited readBoolean and then stamps parsedAt.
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

public class UpdateProjectName extends ApiRequest implements ApiRequest2, Serializable {

	protected Long projectId;  //The project Id of which name is to be change
	protected String name;  //The new name of the project
	protected Boolean isSuccess;  //Boolean value indicating success or failure.

	@Override
	public void parseResponse(JSONObject jsonObject) throws Exception {
		// A reply without the key throws before isSuccess or parsedAt change, so any earlier
		// values stay in place.
		if(!jsonObject.has("is_success")) throw new ApiException("isSuccess is missing in api UpdateProjectName");
		isSuccess = readBoolean(jsonObject, "is_success");
		parsedAt = new Date();
	}

	public UpdateProjectName(Long projectId, String name) {
		this.projectId = projectId;
		this.name = name;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		// The order of the checks decides the message: a request built with both inputs null
		// reports projectId, not name.
		if(projectId==null) throw new ApiException("projectId is null in " + endpoint());
		params.put("project_id", projectId);
		if(name==null) throw new ApiException("name is null in " + endpoint());
		params.put("name", name);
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
		return "v3/project/update_project_name";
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
		// Compares the inputs and the parsed flag. Two requests built with the same id and name
		// stop being equal once only one of them has parsed a reply, since null is then compared
		// with a value.
		boolean equal = false;
		if (object != null && object instanceof UpdateProjectName) {
			UpdateProjectName that = (UpdateProjectName) object;
			if (!(this.projectId == null && that.projectId != null) &&
					(this.projectId == null || this.projectId.equals(that.projectId))) {
				if (!(this.name == null && that.name != null) &&
						(this.name == null || this.name.equals(that.name))) {
					if (!(this.isSuccess == null && that.isSuccess != null) &&
							(this.isSuccess == null || this.isSuccess.equals(that.isSuccess))) {
						equal = true;
					}
				}
			}
		}
		return equal;
	}

}
