/*
 * Logs in with email and password through an unauthenticated POST to "v3/user/login" and reads two
 * objects from the reply: a UserSession and a User. parseResponse parses user_session first and
 * user second; both keys are required, and parsedAt is set only at the end of parseUser, so it
 * marks a reply in which both parts were read. getUserSession and getUser return the parsed
 * objects, or null before any reply has been parsed.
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
 * 用户登录
 *
*/

public class Login extends ApiRequest implements com.TorreNix.generatedAPI.base.ApiRequest2,Serializable {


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
	    // Order matters: if user_session is missing the exception comes before user is looked at
	    // and nothing is stored, while if only user is missing, userSession from the new reply is
	    // already stored but user and parsedAt are not.
	    parseUserSession(response);
	    parseUser(response);
	}

	private void parseUserSession(JSONObject response) throws Exception {
	    Object obj = null;

	    if (!response.has("user_session")) {
	    	throw new ApiException("userSession is missing in api Login");
	    } else {
	    	obj = response.get("user_session");
	    }

	    // An empty array stands for an empty object, so "user_session": [] gives a UserSession
	    // built from {}; other non-object values fail at the cast.
	    if (obj instanceof JSONArray && ((JSONArray)obj).length() == 0) {
	        obj = new JSONObject();
	    }

	    // No parsedAt here; parseUser sets it once both objects have been built.
	    userSession = new UserSession((JSONObject)obj);
	}

	private void parseUser(JSONObject response) throws Exception {
	    Object obj = null;

	    if (!response.has("user")) {
	    	throw new ApiException("user is missing in api Login");
	    } else {
	    	obj = response.get("user");
	    }

	    // The same empty-array rule applies to the user object.
	    if (obj instanceof JSONArray && ((JSONArray)obj).length() == 0) {
	        obj = new JSONObject();
	    }

	    user = new User((JSONObject)obj);


    	// Reached only after both userSession and user have been rebuilt from this reply.
    	parsedAt = new Date();
	}

	/**
	 * Constructor with only required parameters
	 * @param email
	 * @param password
	*/
	public Login(String email, String password) {
		this.email = email;
		this.password = password;
	}

	/**
	 * {@inheritDoc}
	*/
	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> mapArgs = new HashMap<String, Object>();

		// email is checked before password, so with both null the message names email.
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
	    return "v3/user/login";
	}
	/** Returns the parameter user session */
	public UserSession getUserSession() {
		return userSession;
	}

	/** Returns the parameter user */
	public User getUser() {
		return user;
	}


	/** {@inheritDoc}
	*/
	@Override
	public boolean requiresAuth() {
		// The request is marked as not needing a session; the session it produces arrives in this
		// call's reply.
		return false;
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
		// Compares both credentials and both parsed objects, so equality changes once one side
		// parses a reply.
		boolean isEquals = false;
		if (otherObject != null && otherObject instanceof Login) {
			Login request = (Login)otherObject;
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
