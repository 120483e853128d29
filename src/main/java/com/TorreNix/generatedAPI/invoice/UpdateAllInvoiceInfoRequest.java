/*
 * Builds the authenticated POST call that sends a list of invoice update items to the
 * update-all-invoice-info path and reads back a required success flag. The constructor keeps the
 * items. getParams converts them with InvoiceUpdateItem.toMapList and sends the result under
 * invoice_list. parseResponse sets isSuccess.
 */
package com.TorreNix.generatedAPI.invoice;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;
import com.TorreNix.generatedAPI.base.ApiRequest2;
import com.TorreNix.generatedAPI.model.InvoiceUpdateItem;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UpdateAllInvoiceInfoRequest extends ApiRequest implements ApiRequest2, Serializable {
    
  /**
   * Required: a null list makes getParams throw ApiException, while an empty one passes the check.
   */
  protected List<InvoiceUpdateItem> invoiceList;
  
      
  protected Boolean isSuccess;
  
  @Override
  public void parseResponse(JSONObject responseObj) throws Exception {
     
      // Without is_success the parse throws, so isSuccess and parsedAt keep their earlier values.
      if (!responseObj.has("is_success")) {
                  throw new ApiException("isSuccess is missing in api UpdateAllInvoiceInfo");
              }
      isSuccess = readBoolean(responseObj,"is_success");
      parsedAt = new Date();
    
  }
  
  public UpdateAllInvoiceInfoRequest(
               List<InvoiceUpdateItem> invoiceList
              ) {
    
      this.invoiceList = invoiceList;
      
  }
  
  @Override
  public Map<String, Object> getParams() {
    Map<String, Object> params = new HashMap<String, Object>();
    
      if (this.invoiceList == null) {
        throw new ApiException("invoiceList is null in " + getApiPath());
      } else {
        // The items are not sent as objects. toMapList converts them on each getParams call, so
        // the conversion happens when the request is sent, not at construction.
        params.put("invoice_list", InvoiceUpdateItem.toMapList(this.invoiceList));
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
    return "v3/item/update_all_invoice_info";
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

    if (obj1 != null && obj1 instanceof UpdateAllInvoiceInfoRequest) {
      UpdateAllInvoiceInfoRequest other = (UpdateAllInvoiceInfoRequest) obj1;

      // Null-safe comparison of the update items and the success flag. The items are compared with
      // List.equals, so each InvoiceUpdateItem's own equals decides, in order.
      if ((invoiceList != null || other.invoiceList == null) && (invoiceList == null ||  invoiceList.equals(other.invoiceList) ) && (isSuccess != null || other.isSuccess == null) && (isSuccess == null ||  isSuccess.equals(other.isSuccess) )) {
        equal = true;
      }
    }

    return equal;
  }

  
}
