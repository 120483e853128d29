/*
 * Creates an account from email and password through a POST to "v3/user/register", marked as
 * needing auth, and reads a UserSession and a User from the reply. parseResponse handles
 * user_session before user; both keys are required, and parsedAt is set only after both objects
 * are built. The parsed fields are protected with no accessors in this class, so they are
 * reachable only from subclasses or this package.
 */
package com.TorreNix.generatedAPI.user;

import com.TorreNix.generatedAPI.model.User;
import com.TorreNix.generatedAPI.model.UserSession;
import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 用户注册
*/

public class Register extends ApiRequest implements com.TorreNix.generatedAPI.base.ApiRequest2,Serializable {


	/** Field with name user_session. */
	protected UserSession userSession;
	/** Field with name user. */
	protected User user;
	/** Field with name email. */
	protected String email;
	/** Field with name password. */
	protected String password;

	@Override
	public void parseResponse(JSONObject response) throws Exception {
	    // If user_session is missing, parsing stops before user is read; if only user is missing,
	    // userSession is already replaced while user and parsedAt are not.
	    parseUserSession(response);
	    parseUser(response);
	}

	private void parseUserSession(JSONObject response) throws Exception {
	    Object obj = null;

	    if (!response.has("user_session")) {
	    	throw new ApiException("userSession is missing in api Register");
	    } else {
	    	obj = response.get("user_session");
	    }

	    // "user_session": [] is treated as {} so the cast succeeds; any other non-object value
	    // fails at the cast.
	    if (obj instanceof JSONArray && ((JSONArray)obj).length() == 0) {
	        obj = new JSONObject();
	    }

	    userSession = new UserSession((JSONObject)obj);
	}

	private void parseUser(JSONObject response) throws Exception {
	    Object obj = null;

	    if (!response.has("user")) {
	    	throw new ApiException("user is missing in api Register");
	    } else {
	    	obj = response.get("user");
	    }

	    // The same empty-array rule applies to the user object.
	    if (obj instanceof JSONArray && ((JSONArray)obj).length() == 0) {
	        obj = new JSONObject();
	    }

	    user = new User((JSONObject)obj);


    	// Set last, so it marks a reply in which both objects were read.
    	parsedAt = new Date();
	}

	/**
	 * Constructor with only required parameters
	 * @param email
	 * @param password
	*/
	public Register(String email, String password) {
		this.email = email;
		this.password = password;
	}

	/**
	 * {@inheritDoc}
	*/
	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> mapArgs = new HashMap<String, Object>();

		// email is validated first, so the exception for two null inputs names email.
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
	    return "v3/user/register";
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
		// Covers both inputs and both parsed objects, so equality changes once only one side has
		// parsed a reply.
		boolean isEquals = false;
		if (otherObject != null && otherObject instanceof Register) {
			Register request = (Register)otherObject;
			isEquals = true;
			isEquals = isEquals && (this.email == null && request.email == null
					|| (this.email != null && this.email.equals(request.email)));
			isEquals = isEquals && (this.password == null && request.password == null
					|| (this.password != null && this.password.equals(request.password)));
			isEquals = isEquals && (this.userSession == null && request.userSession == null
					|| (this.userSession != null && this.userSession.equals(request.userSession)));
			isEquals = isEquals && (this.user == null && request.user == null
					|| (this.user != null && this.user.equals(request.user)));
		}
		return isEquals;
	}
}
