/*
 * Signs in through a social account with an authenticated POST to "v3/user/third_login" that can
 * carry both form fields and an avatar file. The constructor takes all five inputs; getParams
 * requires snsUid and snsType and adds name and avatarUrl only when set, while getFiles always
 * lists avatarFile under avatar_file. The reply must hold user_session and user, which
 * parseResponse reads in that order into userSession and user before stamping parsedAt; the two
 * getters return them, or null before any parse.
 */
package com.TorreNix.generatedAPI.user;

import com.TorreNix.generatedAPI.enums.SnsType;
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
 * 第三方登录
 * 支持第三方登录的接口
*/

public class ThirdLogin extends ApiRequest implements com.TorreNix.generatedAPI.base.ApiRequest2,Serializable {


	/** Field with name user_session. */
	protected UserSession userSession;
	/** Field with name user. */
	protected User user;
	/** Field with name sns_uid. */
	protected String snsUid;
	/** Field with name sns_type. */
	protected SnsType snsType;
	/** Field with name name. */
	protected String name;
	/** Field with name avatar_file. */
	protected File avatarFile;
	/** Field with name avatar_url. */
	protected String avatarUrl;

	@Override
	public void parseResponse(JSONObject response) throws Exception {
	    // If user_session is missing nothing is stored; if only user is missing, userSession is
	    // already replaced but user and parsedAt are not.
	    parseUserSession(response);
	    parseUser(response);
	}

	private void parseUserSession(JSONObject response) throws Exception {
	    Object obj = null;

	    if (!response.has("user_session")) {
	    	throw new ApiException("userSession is missing in api ThirdLogin");
	    } else {
	    	obj = response.get("user_session");
	    }

	    // An empty array is read as {}, so "user_session": [] gives a UserSession built from an
	    // empty object; other non-object values fail at the cast.
	    if (obj instanceof JSONArray && ((JSONArray)obj).length() == 0) {
	        obj = new JSONObject();
	    }

	    userSession = new UserSession((JSONObject)obj);
	}

	private void parseUser(JSONObject response) throws Exception {
	    Object obj = null;

	    if (!response.has("user")) {
	    	throw new ApiException("user is missing in api ThirdLogin");
	    } else {
	    	obj = response.get("user");
	    }

	    // The same empty-array rule applies to the user object.
	    if (obj instanceof JSONArray && ((JSONArray)obj).length() == 0) {
	        obj = new JSONObject();
	    }

	    user = new User((JSONObject)obj);


    	// Set only after both objects have been built from the same reply.
    	parsedAt = new Date();
	}

	/**
	 * Constructor with all parameters; name, avatarFile and avatarUrl may be null
	 * @param snsUid
	 * @param snsType
	 * @param name
	 * @param avatarFile
	 * @param avatarUrl
	*/
	public ThirdLogin(String snsUid, SnsType snsType, String name, File avatarFile, String avatarUrl) {
		this.snsUid = snsUid;
		this.snsType = snsType;
		this.name = name;
		this.avatarFile = avatarFile;
		this.avatarUrl = avatarUrl;
	}

	/**
	 * {@inheritDoc}
	*/
	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> mapArgs = new HashMap<String, Object>();

		// snsUid is checked first, so with snsUid and snsType both null the message names snsUid.
		if (snsUid == null) {
			throw new ApiException("snsUid is null in " + getApiPath());
		}
		mapArgs.put("sns_uid", snsUid);
		if (snsType == null) {

			throw new ApiException("snsType is null in " + getApiPath());
		}
		// The value sent is the enum's value field, not its constant name.
		mapArgs.put("sns_type", snsType.value);
		// Optional text fields are omitted when null: with name "x" and avatarUrl null the body
		// holds sns_uid, sns_type and name only.
		if (name != null) {
			mapArgs.put("name", name);
		}

		if (avatarUrl != null) {
			mapArgs.put("avatar_url", avatarUrl);
		}
		return mapArgs;
	}

	/** {@inheritDoc}
	*/
	@Override
	public Map<String, File> getFiles() {
		Map<String, File> mapFiles = new HashMap<String, File>();
		// The entry is added whether or not a file was given, so the map always holds the
		// avatar_file key, with a null value when avatarFile is null.
		mapFiles.put("avatar_file", avatarFile);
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
	    return "v3/user/third_login";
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
		// Compares all five inputs and both parsed objects; File.equals compares abstract
		// pathnames, not file contents, so two paths naming the same file in different forms are
		// unequal.
		boolean isEquals = false;
		if (otherObject != null && otherObject instanceof ThirdLogin) {
			ThirdLogin request = (ThirdLogin)otherObject;
			isEquals = true;
			isEquals = isEquals && (this.snsUid == null && request.snsUid == null
					|| (this.snsUid != null && this.snsUid.equals(request.snsUid)));
			isEquals = isEquals && (this.snsType == null && request.snsType == null
					|| (this.snsType != null && this.snsType.equals(request.snsType)));
			isEquals = isEquals && (this.name == null && request.name == null
					|| (this.name != null && this.name.equals(request.name)));
			isEquals = isEquals && (this.avatarFile == null && request.avatarFile == null
					|| (this.avatarFile != null && this.avatarFile.equals(request.avatarFile)));
			isEquals = isEquals && (this.avatarUrl == null && request.avatarUrl == null
					|| (this.avatarUrl != null && this.avatarUrl.equals(request.avatarUrl)));
			isEquals = isEquals && (this.userSession == null && request.userSession == null
					|| (this.userSession != null && this.userSession.equals(request.userSession)));
			isEquals = isEquals && (this.user == null && request.user == null
					|| (this.user != null && this.user.equals(request.user)));
		}
		return isEquals;
	}
}
