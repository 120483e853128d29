/*
 * Builds the authenticated POST call that sends a list of invoice ids to the delete-invoices path
 * and reads back a required success flag. The constructor sets the id list once. getParams checks
 * the list and places it in the parameters when the request is sent. parseResponse fills isSuccess
 * from the JSON reply.
 */
package com.TorreNix.generatedAPI.invoice;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;
import com.TorreNix.generatedAPI.base.ApiRequest2;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DeleteInvoicesRequest extends ApiRequest implements ApiRequest2, Serializable {
    
  /**
   * Required: getParams throws ApiException while this is null, but an empty list passes the
   * check.
   */
  protected List<Long> invoiceIdList;
  
      
  protected Boolean isSuccess;
  
  @Override
  public void parseResponse(JSONObject responseObj) throws Exception {
     
      if (!responseObj.has("is_success")) {
                  // A reply without is_success throws here, and isSuccess and parsedAt keep their
                  // earlier values.
                  throw new ApiException("isSuccess is missing in api DeleteInvoices");
              }
      isSuccess = readBoolean(responseObj,"is_success");
      parsedAt = new Date();
    
  }
  
  public DeleteInvoicesRequest(
               List<Long> invoiceIdList
              ) {
    
      this.invoiceIdList = invoiceIdList;
      
  }
  
  @Override
  public Map<String, Object> getParams() {
    Map<String, Object> params = new HashMap<String, Object>();
    
      // The null check runs each time parameters are built, so a request constructed with null
      // fails when it is sent, not when it is created.
      if (this.invoiceIdList == null) {
        throw new ApiException("invoiceIdList is null in " + getApiPath());
      } else {
        // The caller's own list object goes into params, so any change to it after construction
        // shows up in later getParams calls.
        params.put("invoice_id_list", this.invoiceIdList);
      }
  
    return params;
  }

  @Override
  public Map<String, File> getFiles() {
    Map<String, File> files = new HashMap<String, File>();
    
    return files;
  }
  
  @Override
  public String getPath(){
        return getApiPath();  
    }
    
  public static String getApiPath(){
    return "v3/item/delete_invoices";
  }

  
     

  @Override
  public boolean requiresAuth(){
    return  true;
  }

  @Override
  public String[] getHttpMethods(){
    return new String[]{"post"};
  }

  @Override
  public boolean equals(Object obj1) {
    
    boolean equal = false;

    if (obj1 != null && obj1 instanceof DeleteInvoicesRequest) {
      DeleteInvoicesRequest other = (DeleteInvoicesRequest) obj1;

      // Two requests are equal only when both the id list and the reply flag match null-safely.
      // The lists are compared with List.equals, element by element and in order.
      if ((invoiceIdList != null || other.invoiceIdList == null) && (invoiceIdList == null ||  invoiceIdList.equals(other.invoiceIdList) ) && (isSuccess != null || other.isSuccess == null) && (isSuccess == null ||  isSuccess.equals(other.isSuccess) )) {
        equal = true;
      }
    }

    return equal;
  }

  
}
