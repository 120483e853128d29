/*
 * Sends one email address in an unauthenticated POST to "v3/user/get_verify_code" and reads back
 * an is_success flag. The constructor fixes the address, getParams rejects a null address before
 * any body is built, and parseResponse stores the flag and parsedAt. requiresAuth returns false
 * here, unlike ClearUserInfo or Logout, so the request is marked as not needing a session.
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
 * 邮箱验证（获取验证码）
*/

public class GetVerifyCode extends ApiRequest implements com.TorreNix.generatedAPI.base.ApiRequest2,Serializable {


	/** Field with name is_success. */
	protected Boolean isSuccess;
	/** Field with name email. */
	protected String email;

	@Override
	public void parseResponse(JSONObject response) throws Exception {
	    parseIsSuccess(response);
	}

	private void parseIsSuccess(JSONObject response) throws Exception {
	    // A missing is_success raises ApiException and leaves isSuccess and parsedAt as they were.
	    if (!response.has("is_success")) {
	    	throw new ApiException("isSuccess is missing in api GetVerifyCode");
	    }

	    // The flag is read only after the key is known to exist.
	    isSuccess = readBoolean(response, "is_success");

    	parsedAt = new Date();
	}

	/**
	 * Constructor with only required parameters
	 * @param email
	*/
	public GetVerifyCode(String email) {
		this.email = email;
	}

	/**
	 * {@inheritDoc}
	*/
	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> mapArgs = new HashMap<String, Object>();

		// The message names this endpoint's path, for example "email is null in
		// v3/user/get_verify_code".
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
	    return "v3/user/get_verify_code";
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
		// Equality covers the email and the parsed flag, so it can change once a reply is parsed.
		boolean isEquals = false;
		if (otherObject != null && otherObject instanceof GetVerifyCode) {
			GetVerifyCode request = (GetVerifyCode)otherObject;
			isEquals = true;
			isEquals = isEquals && (this.email == null && request.email == null
					|| (this.email != null && this.email.equals(request.email)));
			isEquals = isEquals && (this.isSuccess == null && request.isSuccess == null
					|| (this.isSuccess != null && this.isSuccess.equals(request.isSuccess)));
		}
		return isEquals;
	}
}
