/*
 * Builds an authenticated POST to "v3/user/commit_advice" from four inputs fixed in the
 * constructor: content and type are required, contact and name are optional. getParams checks the
 * required ones, leaves absent optional ones out of the body and sends the enum's value field for
 * type. The reply must hold an is_success flag, which parseResponse stores together with parsedAt;
 * isSuccess is protected and has no accessor here.
 */
package com.TorreNix.generatedAPI.user;

import com.TorreNix.generatedAPI.enums.SupportLevel;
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
 * 提交建议
*/

public class CommitAdvice extends ApiRequest implements com.TorreNix.generatedAPI.base.ApiRequest2,Serializable {


	/** Field with name is_success. */
	protected Boolean isSuccess;
	/** Field with name content. */
	protected String content;
	/** Field with name contact. */
	protected String contact;
	/** Field with name name. */
	protected String name;
	/** Field with name type. */
	protected SupportLevel type;

	@Override
	public void parseResponse(JSONObject response) throws Exception {
	    parseIsSuccess(response);
	}

	private void parseIsSuccess(JSONObject response) throws Exception {
	    // A missing is_success aborts parsing with ApiException and leaves isSuccess and parsedAt
	    // untouched.
	    if (!response.has("is_success")) {
	    	throw new ApiException("isSuccess is missing in api CommitAdvice");
	    }

	    isSuccess = readBoolean(response, "is_success");

    	parsedAt = new Date();
	}

	/**
	 * Constructor with all parameters; contact and name may be null
	 * @param content
	 * @param contact
	 * @param name
	 * @param type
	*/
	public CommitAdvice(String content, String contact, String name, SupportLevel type) {
		this.content = content;
		this.contact = contact;
		this.name = name;
		this.type = type;
	}

	/**
	 * {@inheritDoc}
	*/
	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> mapArgs = new HashMap<String, Object>();

		// content is checked first, so a request with both content and type null reports content.
		if (content == null) {
			throw new ApiException("content is null in " + getApiPath());
		}
		mapArgs.put("content", content);
		// Optional keys are omitted rather than sent as null: contact "a@b" with name null yields
		// a body holding content, contact and type but no name key.
		if (contact != null) {
			mapArgs.put("contact", contact);
		}

		if (name != null) {
			mapArgs.put("name", name);
		}

		// By this point content and the optional keys are already in the map, but the exception
		// discards that map, so no partial body is ever returned.
		if (type == null) {

			throw new ApiException("type is null in " + getApiPath());
		}
		// The value sent is the enum's value field, not its constant name.
		mapArgs.put("type", type.value);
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
	    return "v3/user/commit_advice";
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
		// Compares all four inputs and the parsed flag, so two identical submissions stop being
		// equal once only one of them has parsed a reply.
		boolean isEquals = false;
		if (otherObject != null && otherObject instanceof CommitAdvice) {
			CommitAdvice request = (CommitAdvice)otherObject;
			isEquals = true;
			isEquals = isEquals && (this.content == null && request.content == null
					|| (this.content != null && this.content.equals(request.content)));
			isEquals = isEquals && (this.contact == null && request.contact == null
					|| (this.contact != null && this.contact.equals(request.contact)));
			isEquals = isEquals && (this.name == null && request.name == null
					|| (this.name != null && this.name.equals(request.name)));
			isEquals = isEquals && (this.type == null && request.type == null
					|| (this.type != null && this.type.equals(request.type)));
			isEquals = isEquals && (this.isSuccess == null && request.isSuccess == null
					|| (this.isSuccess != null && this.isSuccess.equals(request.isSuccess)));
		}
		return isEquals;
	}
}
