/*
 * Builds an authenticated POST request with no parameters or files and reads the reply's "user_qb"
 * object into a UserBankAccounts, which getUserQbInfo then exposes. parseResponse throws
 * ApiException when the key is absent, converts the value and then stamps parsedAt. equals
 * compares only that parsed object, through UserBankAccounts' own equals.
 */
package com.TorreNix.generatedAPI.quickbooks;

import com.TorreNix.generatedAPI.model.UserBankAccounts;
import com.TorreNix.generatedAPI.base.ApiRequest2;
import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetUserQbInfo extends ApiRequest implements ApiRequest2, Serializable {

	protected UserBankAccounts userQbInfo;  //The user qb object

	@Override
	public void parseResponse(JSONObject jsonObject) throws Exception {
		// The message names "userQb" while the key checked is "user_qb"; either way, nothing is
		// assigned when it is missing.
		if(!jsonObject.has("user_qb")) throw new ApiException("userQb is missing in api GetUserQbInfo");
		Object userQbInfoObject = jsonObject.get("user_qb");
		// An empty JSON array stands in for an empty object here: "user_qb": [] becomes a
		// UserBankAccounts built from {}. A non-empty array or any other non-object value makes
		// the cast throw ClassCastException.
		if (userQbInfoObject instanceof JSONArray && ((JSONArray) userQbInfoObject).length() == 0)
			userQbInfoObject = new JSONObject();
		userQbInfo = new UserBankAccounts((JSONObject) userQbInfoObject);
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
		return "v3/quickbooks/get_user_qb_info";
	}

	/**
	 * Returns null until parseResponse has succeeded.
	 */
	public UserBankAccounts getUserQbInfo() {
		return userQbInfo;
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
		if (object != null && object instanceof GetUserQbInfo) {
			GetUserQbInfo that = (GetUserQbInfo) object;
			if (!(this.userQbInfo == null && that.userQbInfo != null) &&
					(this.userQbInfo == null || this.userQbInfo.equals(that.userQbInfo))) {
				equal = true;
			}
		}
		return equal;
	}

}
