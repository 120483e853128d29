/*
 * Builds an authenticated POST request with no parameters or files and reads back an "is_success"
 * flag that reports the sync status. parseResponse throws ApiException when the key is absent,
 * otherwise reads it through the inherited readBoolean and stamps parsedAt. equals compares only
 * that flag, so any two instances that have not parsed a reply are equal.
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

public class SyncData extends ApiRequest implements ApiRequest2, Serializable {

	protected Boolean isSuccess;  //Boolean value indicating status of sync

	@Override
	public void parseResponse(JSONObject jsonObject) throws Exception {
		if(!jsonObject.has("is_success")) throw new ApiException("isSuccess is missing in api SyncData");
		// The flag is assigned before parsedAt, so if readBoolean throws, parsedAt keeps its
		// earlier value.
		isSuccess = readBoolean(jsonObject, "is_success");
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
		return "v3/quickbooks/sync_data";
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
		if (object != null && object instanceof SyncData) {
			SyncData that = (SyncData) object;
			if (!(this.isSuccess == null && that.isSuccess != null) &&
					(this.isSuccess == null || this.isSuccess.equals(that.isSuccess))) {
				equal = true;
			}
		}
		return equal;
	}

}
