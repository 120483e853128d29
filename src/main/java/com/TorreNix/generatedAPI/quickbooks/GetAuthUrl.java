/*
 * Builds an authenticated POST request with no parameters or files and reads one string,
 * "auth_url", from the reply, which getAuthUrl then exposes. parseResponse throws ApiException
 * when the key is absent, before authUrl or parsedAt change. equals compares only that parsed
 * value, so two instances that have not parsed a reply are equal, because both hold null.
 */
package com.TorreNix.generatedAPI.quickbooks;

import com.TorreNix.generatedAPI.base.ApiRequest2;
import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetAuthUrl extends ApiRequest implements ApiRequest2, Serializable {

	protected String authUrl;  //URL for QuickBooks authentication

	@Override
	public void parseResponse(JSONObject jsonObject) throws Exception {
		if(!jsonObject.has("auth_url")) throw new ApiException("authUrl is missing in api GetAuthUrl");
		authUrl = jsonObject.getString("auth_url");
		parsedAt = new Date();
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		return params;
	}

	@Override
	public Map<String, File> getFiles() {
		return new HashMap<String, File>();
	}

	@Override
	public String getPath() { 
		return endpoint();
	} 

	public static String endpoint() {
		return "v3/quickbooks/get_auth_url";
	}

	/**
	 * Returns null until parseResponse has succeeded at least once; after that it returns the
	 * value from the latest reply.
	 */
	public String getAuthUrl() {
		return authUrl;
	}

	@Override
	public boolean requiresAuth() {
		return true;
	}

	@Override
	public String[] getHttpMethods() {
		return new String[] {"post"};
	}

	/**
	  * Does two api objects represent the same set of field values
	  */
	@Override
	public boolean equals(Object object) {
		boolean equal = false;
		if (object != null && object instanceof GetAuthUrl) {
			GetAuthUrl that = (GetAuthUrl) object;
			if (!(this.authUrl == null && that.authUrl != null) &&
					(this.authUrl == null || this.authUrl.equals(that.authUrl))) {
				equal = true;
			}
		}
		return equal;
	}

}
