/*
 * Builds the authenticated POST call to the clear-unsaved-invoices path and reads back one
 * required success flag. The call sends no parameters and no files. A caller builds it with no
 * arguments. The sending code then reads getPath, getHttpMethods, getParams and getFiles, and
 * passes the JSON reply to parseResponse, which fills isSuccess.
 */
package com.TorreNix.generatedAPI.invoice;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;
import com.TorreNix.generatedAPI.base.ApiRequest2;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ClearUnsavedInvoicesRequest extends ApiRequest implements ApiRequest2, Serializable {
    
      
  /**
   * Null until parseResponse succeeds; after that it holds the reply's is_success value.
   */
  protected Boolean isSuccess;
  
  @Override
  public void parseResponse(JSONObject responseObj) throws Exception {
     
      // A reply without is_success throws before isSuccess or parsedAt change, so both keep
      // whatever values they had before.
      if (!responseObj.has("is_success")) {
                  throw new ApiException("isSuccess is missing in api ClearUnsavedInvoices");
              }
      isSuccess = readBoolean(responseObj,"is_success");
      // parsedAt is stamped only after every required field has parsed, so a failed parse leaves
      // it unchanged.
      parsedAt = new Date();
    
  }
  
  public ClearUnsavedInvoicesRequest(
              ) {
    
  }
  
  @Override
  public Map<String, Object> getParams() {
    Map<String, Object> params = new HashMap<String, Object>();
    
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
    return "v3/item/clear_unsaved_invoices";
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

    if (obj1 != null && obj1 instanceof ClearUnsavedInvoicesRequest) {
      ClearUnsavedInvoicesRequest other = (ClearUnsavedInvoicesRequest) obj1;

      // Null-safe comparison: two nulls match, a null against a non-null does not, and otherwise
      // Boolean.equals decides. For example, TRUE against TRUE is equal, but null against FALSE is
      // not.
      if ((isSuccess != null || other.isSuccess == null) && (isSuccess == null ||  isSuccess.equals(other.isSuccess) )) {
        equal = true;
      }
    }

    return equal;
  }

  
}
