/*
 * Builds the authenticated POST call that asks the get-total-amount path for one summary for a
 * project, date and sort field, and reads it back as a TotalAmount. The constructor stores four
 * values, and getParams requires all of them. parseResponse turns the reply's total_amount into
 * the totalAmount field. Unlike GetInvoiceListRequest, the date here is required rather than
 * optional.
 */
package com.TorreNix.generatedAPI.invoice;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;
import com.TorreNix.generatedAPI.base.ApiRequest2;
import com.TorreNix.generatedAPI.enums.SortField;
import com.TorreNix.generatedAPI.model.TotalAmount;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTotalAmountRequest extends ApiRequest implements ApiRequest2, Serializable {
    
  /**
   * Required here; getParams sends it as whole seconds.
   */
  protected Date date;
  
  protected SortField sortField;
  
  protected Long projectId;
  
  protected Integer timeZone;
  
      
  /**
   * Replaced on each successful parse by a new TotalAmount built from the reply; null before any
   * reply has been parsed.
   */
  protected TotalAmount totalAmount;
  
  @Override
  public void parseResponse(JSONObject responseObj) throws Exception {
     
      if (!responseObj.has("total_amount")) {
                  throw new ApiException("totalAmount is missing in api GetTotalAmount");
              }
      // get returns the raw value, so the empty-array check below can run before any cast.
      Object totalAmountObj = responseObj.get("total_amount");
              JSONObject totalAmount_obj;
              // an empty JSON array stands for an empty object
              if (totalAmountObj instanceof JSONArray && ((JSONArray)totalAmountObj).length() == 0) {
                  totalAmount_obj = new JSONObject();
              } else {
                  // A non-empty array or any other non-object value fails this cast with
                  // ClassCastException.
                  totalAmount_obj = (JSONObject)totalAmountObj;
              }
// The field is replaced only after the cast succeeds, so a bad value leaves the earlier
// totalAmount and parsedAt in place.
totalAmount = new TotalAmount(totalAmount_obj);
      parsedAt = new Date();
    
  }
  
  public GetTotalAmountRequest(
               Date date
                      ,SortField sortField
                      ,Long projectId
                      ,Integer timeZone
              ) {
    
      this.date = date;
      this.sortField = sortField;
      this.projectId = projectId;
      this.timeZone = timeZone;
      
  }
  
  @Override
  public Map<String, Object> getParams() {
    Map<String, Object> params = new HashMap<String, Object>();
    
      // All four values are required and are checked in the order date, sortField, projectId,
      // timeZone; the first null one throws an ApiException that names it.
      if (this.date == null) {
        throw new ApiException("date is null in " + getApiPath());
      } else {
        // Milliseconds are cut to whole seconds by integer division; for example, 86,400,500 ms
        // becomes 86,400.
        params.put("date", this.date.getTime()/1000);
      }
  
      if (this.sortField == null) {
        throw new ApiException("sortField is null in " + getApiPath());
      } else {
        // The enum's value field is what is sent under sort_field.
        params.put("sort_field", this.sortField.value);
      }
  
      if (this.projectId == null) {
        throw new ApiException("projectId is null in " + getApiPath());
      } else {
        params.put("project_id", this.projectId);
      }
  
      if (this.timeZone == null) {
        throw new ApiException("timeZone is null in " + getApiPath());
      } else {
        params.put("time_zone", this.timeZone);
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
    return "v3/item/get_total_amount";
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

    if (obj1 != null && obj1 instanceof GetTotalAmountRequest) {
      GetTotalAmountRequest other = (GetTotalAmountRequest) obj1;

      // Null-safe comparison of each of the four request values and the parsed totalAmount. When
      // both totalAmount values are set, TotalAmount's own equals decides.
      if ((date != null || other.date == null) && (date == null ||  date.equals(other.date) ) && (sortField != null || other.sortField == null) && (sortField == null ||  sortField.equals(other.sortField) ) && (projectId != null || other.projectId == null) && (projectId == null ||  projectId.equals(other.projectId) ) && (timeZone != null || other.timeZone == null) && (timeZone == null ||  timeZone.equals(other.timeZone) ) && (totalAmount != null || other.totalAmount == null) && (totalAmount == null ||  totalAmount.equals(other.totalAmount) )) {
        equal = true;
      }
    }

    return equal;
  }

  
}
