/*
 * Builds an authenticated POST request that sends a list of invoice ids under "invoice_id_list"
 * and expects an "is_success" flag back. The list comes from the constructor and is checked only
 * for null when getParams runs. parseResponse requires the flag, reads it with the inherited
 * readBoolean and stamps parsedAt.
 */
package com.TorreNix.generatedAPI.quickbooks;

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

public class SendBillByQb extends ApiRequest implements ApiRequest2, Serializable {

	protected List<Long> invoiceIds;  //The list of invoice Ids to send via QuickBooks
	protected Boolean isSuccess;  //Boolean value indicating whether the invoices were sent successfully.

	@Override
	public void parseResponse(JSONObject jsonObject) throws Exception {
		if(!jsonObject.has("is_success")) throw new ApiException("isSuccess is missing in api SendBillByQb");
		isSuccess = readBoolean(jsonObject, "is_success");
		parsedAt = new Date();
	}

	public SendBillByQb(List<Long> invoiceIds) {
		this.invoiceIds = invoiceIds;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		// Only null is rejected: an empty list passes and is sent as is.
		if(invoiceIds==null) throw new ApiException("invoiceIdList is null in " + endpoint());
		// The caller's list object itself goes into the map, so changes made to it after
		// construction show up in the parameters.
		params.put("invoice_id_list", invoiceIds);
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
		return "v3/quickbooks/send_bill_by_qb";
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
		if (object != null && object instanceof SendBillByQb) {
			SendBillByQb that = (SendBillByQb) object;
			// Comparing the lists uses List equals, so the same ids in a different order make the
			// requests unequal; the parsed flag is compared as well.
			if (!(this.invoiceIds == null && that.invoiceIds != null) &&
					(this.invoiceIds == null || this.invoiceIds.equals(that.invoiceIds))) {
				if (!(this.isSuccess == null && that.isSuccess != null) &&
						(this.isSuccess == null || this.isSuccess.equals(that.isSuccess))) {
					equal = true;
				}
			}
		}
		return equal;
	}

}
