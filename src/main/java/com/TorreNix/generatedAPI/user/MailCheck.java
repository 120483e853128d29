/*
 * Asks the server whether an email address is already registered, with an unauthenticated POST to
 * "v3/user/mail_check". The constructor fixes the address, getParams sends it and rejects null,
 * and parseResponse stores the reply's is_registered flag and parsedAt. getIsRegistered returns
 * that flag; a null result means no reply has been parsed yet, not false.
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
 * 验证邮箱是否被注册
*/

public class MailCheck extends ApiRequest implements com.TorreNix.generatedAPI.base.ApiRequest2,Serializable {


	/** Field with name is_registered. */
	protected Boolean isRegistered;
	/** Field with name email. */
	protected String email;

	@Override
	public void parseResponse(JSONObject response) throws Exception {
	    parseIsRegistered(response);
	}

	private void parseIsRegistered(JSONObject response) throws Exception {
	    // A missing is_registered fails with ApiException and leaves the previous flag and
	    // timestamp in place.
	    if (!response.has("is_registered")) {
	    	throw new ApiException("isRegistered is missing in api MailCheck");
	    }

	    // The key read is is_registered, not is_success as in the other requests of this package.
	    isRegistered = readBoolean(response, "is_registered");

    	parsedAt = new Date();
	}

	/**
	 * Constructor with only required parameters
	 * @param email
	*/
	public MailCheck(String email) {
		this.email = email;
	}

	/**
	 * {@inheritDoc}
	*/
	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> mapArgs = new HashMap<String, Object>();

		// A null email is refused here, when the body is built, not in the constructor, so an
		// instance with a null address can exist until it is sent.
		if (email == null) {
			throw new ApiException("email is null in " + getApiPath());
		}
		mapArgs.put("email", email);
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
	    return "v3/user/mail_check";
	}
	/** Returns the parameter is registered */
	public Boolean getIsRegistered() {
		return isRegistered;
	}


	/** {@inheritDoc}
	*/
	@Override
	public boolean requiresAuth() {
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
		// Compares the address and the parsed flag, so equality can change after parsing.
		boolean isEquals = false;
		if (otherObject != null && otherObject instanceof MailCheck) {
			MailCheck request = (MailCheck)otherObject;
			isEquals = true;
			isEquals = isEquals && (this.email == null && request.email == null
					|| (this.email != null && this.email.equals(request.email)));
			isEquals = isEquals && (this.isRegistered == null && request.isRegistered == null
					|| (this.isRegistered != null && this.isRegistered.equals(request.isRegistered)));
		}
		return isEquals;
	}
}
