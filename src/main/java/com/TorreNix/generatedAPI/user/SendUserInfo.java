/*
 * Sends one email address in an authenticated POST to "v3/user/send_user_info" and expects an
 * is_success flag back. The constructor fixes the address, getParams refuses to build the body
 * when it is null, and parseResponse stores the flag with parsedAt. isSuccess is protected and has
 * no accessor in this class, so outside callers learn only whether parsing threw.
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
 * 发送用户数据
*/

public class SendUserInfo extends ApiRequest implements com.TorreNix.generatedAPI.base.ApiRequest2,Serializable {


	/** Field with name is_success. */
	protected Boolean isSuccess;
	/** Field with name email. */
	protected String email;

	@Override
	public void parseResponse(JSONObject response) throws Exception {
	    parseIsSuccess(response);
	}

	private void parseIsSuccess(JSONObject response) throws Exception {
	    // A reply without is_success raises ApiException; isSuccess and parsedAt keep their prior
	    // values.
	    if (!response.has("is_success")) {
	    	throw new ApiException("isSuccess is missing in api SendUserInfo");
	    }

	    isSuccess = readBoolean(response, "is_success");

    	parsedAt = new Date();
	}

	/**
	 * Constructor with only required parameters
	 * @param email
	*/
	public SendUserInfo(String email) {
		this.email = email;
	}

	/**
	 * {@inheritDoc}
	*/
	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> mapArgs = new HashMap<String, Object>();

		// The message carries the endpoint path, for example "email is null in
		// v3/user/send_user_info".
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
	    return "v3/user/send_user_info";
	}


	/** {@inheritDoc}
	*/
	@Override
	public boolean requiresAuth() {
		// Unlike GetVerifyCode, which also sends only an email, this request is marked as needing
		// a session.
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
		// Compares the address and the parsed flag, so equality can change after parsing.
		boolean isEquals = false;
		if (otherObject != null && otherObject instanceof SendUserInfo) {
			SendUserInfo request = (SendUserInfo)otherObject;
			isEquals = true;
			isEquals = isEquals && (this.email == null && request.email == null
					|| (this.email != null && this.email.equals(request.email)));
			isEquals = isEquals && (this.isSuccess == null && request.isSuccess == null
					|| (this.isSuccess != null && this.isSuccess.equals(request.isSuccess)));
		}
		return isEquals;
	}
}
