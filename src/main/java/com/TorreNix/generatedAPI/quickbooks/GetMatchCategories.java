/*
 * Builds an authenticated POST request with no parameters or files and reads the reply's "data"
 * array into a list of QbCategoryMap, exposed through getMatchCategories. parseResponse requires
 * the key, builds a new list on each call and fills it in array order before stamping parsedAt.
 */
package com.TorreNix.generatedAPI.quickbooks;

import com.TorreNix.generatedAPI.model.QbCategoryMap;
import com.TorreNix.generatedAPI.base.ApiRequest2;
import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMatchCategories extends ApiRequest implements ApiRequest2, Serializable {

	protected List<QbCategoryMap> matchCategories;  //List of categories

	@Override
	public void parseResponse(JSONObject jsonObject) throws Exception {
		if(!jsonObject.has("data")) throw new ApiException("data is missing in api GetMatchCategories");
		// getJSONArray throws JSONException when "data" holds something other than an array. An
		// empty array gives an empty list, not null.
		JSONArray jsonMatchCategories = jsonObject.getJSONArray("data");
		// The new list is assigned before the loop. If an element fails, matchCategories points at
		// the partly filled list while parsedAt keeps its old value.
		matchCategories = new ArrayList<QbCategoryMap>();
		for(int i = 0; i < jsonMatchCategories.length(); i++) {
			Object matchCategoriesObject = jsonMatchCategories.get(i);
			// An empty array element becomes an empty object, so [[], {...}] yields two maps, the
			// first built from {}. Any other non-object element makes the cast throw.
			if (matchCategoriesObject instanceof JSONArray && ((JSONArray) matchCategoriesObject).length() == 0)
				matchCategoriesObject = new JSONObject();
			QbCategoryMap qbCategoryMapItem = new QbCategoryMap((JSONObject) matchCategoriesObject);
			matchCategories.add(qbCategoryMapItem);
		}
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
		return "v3/quickbooks/get_match_categories";
	}

	public List<QbCategoryMap> getMatchCategories() {
		return matchCategories;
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
		if (object != null && object instanceof GetMatchCategories) {
			GetMatchCategories that = (GetMatchCategories) object;
			// The list equals depends on QbCategoryMap's equals and on element order.
			if (!(this.matchCategories == null && that.matchCategories != null) &&
					(this.matchCategories == null || this.matchCategories.equals(that.matchCategories))) {
				equal = true;
			}
		}
		return equal;
	}

}
