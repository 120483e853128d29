/*
 * Builds the authenticated POST call that sends a list of invoice ids to the save-invoice-list
 * path and reads back a required success flag. The constructor stores the ids. getParams checks
 * them and sends them under invoice_id_list. parseResponse sets isSuccess from the reply.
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

public class SaveInvoiceListRequest extends ApiRequest implements ApiRequest2, Serializable {
    
  /**
   * Required when the request is sent: null makes getParams throw ApiException, while an empty
   * list is sent as it is.
   */
  protected List<Long> invoiceIdList;
  
      
  protected Boolean isSuccess;
  
  @Override
  public void parseResponse(JSONObject responseObj) throws Exception {
     
      // A missing is_success throws before isSuccess and parsedAt are touched, so both keep their
      // earlier values.
      if (!responseObj.has("is_success")) {
                  throw new ApiException("isSuccess is missing in api SaveInvoiceList");
              }
      isSuccess = readBoolean(responseObj,"is_success");
      parsedAt = new Date();
    
  }
  
  public SaveInvoiceListRequest(
               List<Long> invoiceIdList
              ) {
    
      this.invoiceIdList = invoiceIdList;
      
  }
  
  @Override
  public Map<String, Object> getParams() {
    Map<String, Object> params = new HashMap<String, Object>();
    
      if (this.invoiceIdList == null) {
        throw new ApiException("invoiceIdList is null in " + getApiPath());
      } else {
        // The stored list object is put into params directly, so edits made to it after
        // construction change what is sent.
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
    return "v3/item/save_invoice_list";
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

    if (obj1 != null && obj1 instanceof SaveInvoiceListRequest) {
      SaveInvoiceListRequest other = (SaveInvoiceListRequest) obj1;

      // Equal only when both the id lists and isSuccess match, each compared null-safely; the
      // lists are compared element by element, in order.
      if ((invoiceIdList != null || other.invoiceIdList == null) && (invoiceIdList == null ||  invoiceIdList.equals(other.invoiceIdList) ) && (isSuccess != null || other.isSuccess == null) && (isSuccess == null ||  isSuccess.equals(other.isSuccess) )) {
        equal = true;
      }
    }

    return equal;
  }

  
}
