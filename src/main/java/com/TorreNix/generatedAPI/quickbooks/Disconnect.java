/*
 * Builds an authenticated POST request to the QuickBooks disconnect path, with no parameters and
 * no files, and reads back a "user" object. parseResponse requires that key, turns its value into
 * a User and then stamps parsedAt. equals compares only that parsed user, so two unparsed
 * instances are equal.
 */
package com.TorreNix.generatedAPI.quickbooks;

import com.TorreNix.generatedAPI.model.User;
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

public class Disconnect extends ApiRequest implements ApiRequest2, Serializable {

	protected User user;  //The user object

	@Override
	public void parseResponse(JSONObject jsonObject) throws Exception {
		if(!jsonObject.has("user")) throw new ApiException("user is missing in api Disconnect");
		Object userObject = jsonObject.get("user");
		// An empty JSON array is swapped for an empty JSONObject so the cast below succeeds; for
		// example "user": [] yields a User built from {}. A non-empty array or any other
		// non-object value still makes the cast throw ClassCastException.
		if (userObject instanceof JSONArray && ((JSONArray) userObject).length() == 0)
			userObject = new JSONObject();
		user = new User((JSONObject) userObject);
		parsedAt = new Date();
	}

	/**
	 * There are no inputs: the class has only the implicit no-argument constructor, and each call
	 * returns a new empty map.
	 */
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
		return "v3/quickbooks/disconnect";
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
		if (object != null && object instanceof Disconnect) {
			Disconnect that = (Disconnect) object;
			if (!(this.user == null && that.user != null) &&
					(this.user == null || this.user.equals(that.user))) {
				equal = true;
			}
		}
		return equal;
	}

}
