/*
 * Describes an authenticated POST to "v3/user/clear_user_info" that sends no parameters and no
 * files and expects a reply carrying an is_success flag. parseResponse stores that flag in
 * isSuccess and records parsedAt. isSuccess is protected and has no accessor in this class, so
 * outside callers learn only whether parsing threw.
 */
package com.TorreNix.generatedAPI.user;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * 清除用户信息
*/

public class ClearUserInfo extends ApiRequest implements com.TorreNix.generatedAPI.base.ApiRequest2,Serializable {


	/** Field with name is_success. */
	protected Boolean isSuccess;

	@Override
	public void parseResponse(JSONObject response) throws Exception {
	    parseIsSuccess(response);
	}

	private void parseIsSuccess(JSONObject response) throws Exception {
	    // A reply without is_success is rejected with ApiException before anything is stored, so
	    // isSuccess and parsedAt keep their earlier values.
	    if (!response.has("is_success")) {
	    	throw new ApiException("isSuccess is missing in api ClearUserInfo");
	    }

	    // readBoolean is inherited from ApiRequest and is given the snake_case key used in the
	    // reply, not the field name.
	    isSuccess = readBoolean(response, "is_success");

    	parsedAt = new Date();
	}

	/**
	 * Constructor
	*/
	public ClearUserInfo() {
	}


	/**
	 * {@inheritDoc}
	*/
	@Override
	public Map<String, Object> getParams() {
		// With no inputs the map is always empty, but a new map is returned on each call.
		Map<String, Object> mapArgs = new HashMap<String, Object>();

		return mapArgs;
	}

	/** {@inheritDoc}
	*/
	@Override
	public Map<String, File> getFiles() {
		Map<String, File> mapFiles = new HashMap<String, File>();

		return mapFiles;
	}

	/** {@inheritDoc}
	*/
	@Override
	public String getPath() {
	    return getApiPath();
	}

	/** Api path for the api */
	public static String getApiPath() {
	    return "v3/user/clear_user_info";
	}


	/** {@inheritDoc}
	*/
	@Override
	public boolean requiresAuth() {
		return true;
	}


	/** {@inheritDoc}
	*/
	@Override
	public String[] getHttpMethods() {
		return new String[]{"post"};
	}

	/** {@inheritDoc}
	*/
	@Override
	public boolean equals(Object otherObject) {
		// Only isSuccess takes part, so any two instances that have not parsed a reply compare
		// equal.
		boolean isEquals = false;
		if (otherObject != null && otherObject instanceof ClearUserInfo) {
			ClearUserInfo request = (ClearUserInfo)otherObject;
			isEquals = true;
			isEquals = isEquals && (this.isSuccess == null && request.isSuccess == null
					|| (this.isSuccess != null && this.isSuccess.equals(request.isSuccess)));
		}
		return isEquals;
	}
}
