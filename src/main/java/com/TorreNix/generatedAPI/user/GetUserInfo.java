/*
 * Fetches the current user's record with an authenticated POST to "v3/user/get_user_info" that
 * carries no parameters or files. parseResponse requires a user key in the reply, turns it into a
 * User and stamps parsedAt. getUser returns that User, or null while no reply has been parsed.
 */
package com.TorreNix.generatedAPI.user;

import com.TorreNix.generatedAPI.model.User;
import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetUserInfo extends ApiRequest implements com.TorreNix.generatedAPI.base.ApiRequest2,Serializable {


	/** Field with name user. */
	protected User user;

	@Override
	public void parseResponse(JSONObject response) throws Exception {
	    parseUser(response);
	}

	private void parseUser(JSONObject response) throws Exception {
	    Object obj = null;

	    // A reply without user fails with ApiException, so user keeps whatever an earlier parse
	    // set.
	    if (!response.has("user")) {
	    	throw new ApiException("user is missing in api GetUserInfo");
	    } else {
	    	obj = response.get("user");
	    }

	    // An empty JSON array is accepted as an empty object: "user": [] becomes a User built from
	    // {}; a non-empty array or a string still fails at the cast below.
	    if (obj instanceof JSONArray && ((JSONArray)obj).length() == 0) {
	        obj = new JSONObject();
	    }

	    user = new User((JSONObject)obj);


    	// Stamped only after the User has been built from this reply.
    	parsedAt = new Date();
	}

	/**
	 * Constructor
	*/
	public GetUserInfo() {
	}


	/**
	 * {@inheritDoc}
	*/
	@Override
	public Map<String, Object> getParams() {
		// There are no inputs, so the map is empty on every call.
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
	    return "v3/user/get_user_info";
	}
	/** Returns the parameter user */
	public User getUser() {
		return user;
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
		// Only the parsed user is compared, so all instances that have not parsed a reply are
		// equal to each other.
		boolean isEquals = false;
		if (otherObject != null && otherObject instanceof GetUserInfo) {
			GetUserInfo request = (GetUserInfo)otherObject;
			isEquals = true;
			isEquals = isEquals && (this.user == null && request.user == null
					|| (this.user != null && this.user.equals(request.user)));
		}
		return isEquals;
	}
}
