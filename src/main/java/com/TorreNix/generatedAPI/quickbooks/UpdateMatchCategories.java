/*
 * Builds an authenticated POST request that sends a list of QbCategoryMap entries under
 * "qb_category_map_list" and expects an "is_success" flag back. The list comes from the
 * constructor and is checked only for null when getParams runs. parseResponse requires the flag,
 * reads it with the inherited readBoolean and stamps parsedAt.
 */
package com.TorreNix.generatedAPI.quickbooks;

import com.TorreNix.generatedAPI.model.QbCategoryMap;
import com.TorreNix.generatedAPI.base.ApiRequest2;
import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UpdateMatchCategories extends ApiRequest implements ApiRequest2, Serializable {

	protected List<QbCategoryMap> qbCategoryMaps;  //List of QB category maps.
	protected Boolean isSuccess;  //Boolean value indicating success or failure.

	@Override
	public void parseResponse(JSONObject jsonObject) throws Exception {
		if(!jsonObject.has("is_success")) throw new ApiException("isSuccess is missing in api UpdateMatchCategories");
		isSuccess = readBoolean(jsonObject, "is_success");
		parsedAt = new Date();
	}

	public UpdateMatchCategories(List<QbCategoryMap> qbCategoryMaps) {
		this.qbCategoryMaps = qbCategoryMaps;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		// Only null is rejected; an empty list is passed on to the conversion below.
		if(qbCategoryMaps==null) throw new ApiException("qbCategoryMapList is null in " + endpoint());
		// The entries are not sent as objects. QbCategoryMap.toMapList converts them first, and
		// each call to getParams converts them again from the current list.
		params.put("qb_category_map_list", QbCategoryMap.toMapList(qbCategoryMaps));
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
		return "v3/quickbooks/update_match_categories";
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
		if (object != null && object instanceof UpdateMatchCategories) {
			UpdateMatchCategories that = (UpdateMatchCategories) object;
			// Compares the caller's list, which relies on QbCategoryMap equals and on element
			// order, and then the parsed flag, so equal inputs differ once only one request has
			// parsed a reply.
			if (!(this.qbCategoryMaps == null && that.qbCategoryMaps != null) &&
					(this.qbCategoryMaps == null || this.qbCategoryMaps.equals(that.qbCategoryMaps))) {
				if (!(this.isSuccess == null && that.isSuccess != null) &&
						(this.isSuccess == null || this.isSuccess.equals(that.isSuccess))) {
					equal = true;
				}
			}
		}
		return equal;
	}

}
