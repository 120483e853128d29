/*
 * Builds the authenticated POST request to "v3/user/bind_email" and reads a user object back from
 * its reply. The constructor stores email and password, getParams turns them into the request body
 * and refuses to build it when either is null, and parseResponse later fills user from the
 * server's JSON and stamps parsedAt. getUser returns that parsed User, or null while no reply has
 * been parsed.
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

public class BindEmail extends ApiRequest implements com.TorreNix.generatedAPI.base.ApiRequest2,Serializable {


	/** Field with name user. */
	protected User user;
	/** Field with name email. */
	protected String email;
	/** Field with name password. */
	protected String password;

	@Override
	public void parseResponse(JSONObject response) throws Exception {
	    // The reply carries one field, so parsing hands straight to parseUser; any ApiException
	    // thrown there reaches the caller unchanged.
	    parseUser(response);
	}

	private void parseUser(JSONObject response) throws Exception {
	    Object obj = null;

	    // A reply without a user key is rejected before anything is stored, so user and parsedAt
	    // keep their earlier values.
	    if (!response.has("user")) {
	    	throw new ApiException("user is missing in api BindEmail");
	    } else {
	    	obj = response.get("user");
	    }

	    // An empty JSON array in place of an object is treated as an empty object, so "user": []
	    // yields a User built from {} instead of failing the cast below; any other non-object
	    // value still fails at the cast.
	    if (obj instanceof JSONArray && ((JSONArray)obj).length() == 0) {
	        obj = new JSONObject();
	    }

	    user = new User((JSONObject)obj);


    	// parsedAt is set only after user has been built, so a failed parse leaves the earlier
    	// timestamp in place.
    	parsedAt = new Date();
	}

	/**
	 * Constructor with only required parameters
	 * @param email
	 * @param password
	*/
	public BindEmail(String email, String password) {
		this.email = email;
		this.password = password;
	}

	/**
	 * {@inheritDoc}
	*/
	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> mapArgs = new HashMap<String, Object>();

		// Checks run in key order, so with both values null the exception names email, not
		// password.
		if (email == null) {
			throw new ApiException("email is null in " + getApiPath());
		}
		mapArgs.put("email", email);
		if (password == null) {
			throw new ApiException("password is null in " + getApiPath());
		}
		mapArgs.put("password", password);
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
	    return "v3/user/bind_email";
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
		// Compares both inputs and the parsed user, so two requests with the same credentials stop
		// being equal once only one of them has parsed a reply.
		boolean isEquals = false;
		if (otherObject != null && otherObject instanceof BindEmail) {
			BindEmail request = (BindEmail)otherObject;
			isEquals = true;
			isEquals = isEquals && (this.email == null && request.email == null
					|| (this.email != null && this.email.equals(request.email)));
			isEquals = isEquals && (this.password == null && request.password == null
					|| (this.password != null && this.password.equals(request.password)));
			isEquals = isEquals && (this.user == null && request.user == null
					|| (this.user != null && this.user.equals(request.user)));
		}
		return isEquals;
	}
}
