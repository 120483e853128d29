/*
 * Sends an authenticated POST to "v3/user/logout" with no parameters or files and expects an
 * is_success flag in the reply. parseResponse stores the flag in isSuccess and records parsedAt.
 * isSuccess is protected and has no accessor in this class, so outside callers learn only whether
 * parsing threw.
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
 * 用户退出
 * 退出登录
*/

public class Logout extends ApiRequest implements com.TorreNix.generatedAPI.base.ApiRequest2,Serializable {


	/** Field with name is_success. */
	protected Boolean isSuccess;

	@Override
	public void parseResponse(JSONObject response) throws Exception {
	    parseIsSuccess(response);
	}

	private void parseIsSuccess(JSONObject response) throws Exception {
	    // Without is_success the parse fails with ApiException and neither isSuccess nor parsedAt
	    // is changed.
	    if (!response.has("is_success")) {
	    	throw new ApiException("isSuccess is missing in api Logout");
	    }

	    isSuccess = readBoolean(response, "is_success");

    	parsedAt = new Date();
	}

	/**
	 * Constructor
	*/
	public Logout() {
	}


	/**
	 * {@inheritDoc}
	*/
	@Override
	public Map<String, Object> getParams() {
		// There are no inputs, so this is always an empty map, newly created on each call.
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
	    return "v3/user/logout";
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
		// Only isSuccess is compared, so any two instances that have not parsed a reply are equal.
		boolean isEquals = false;
		if (otherObject != null && otherObject instanceof Logout) {
			Logout request = (Logout)otherObject;
			isEquals = true;
			isEquals = isEquals && (this.isSuccess == null && request.isSuccess == null
					|| (this.isSuccess != null && this.isSuccess.equals(request.isSuccess)));
		}
		return isEquals;
	}
}
