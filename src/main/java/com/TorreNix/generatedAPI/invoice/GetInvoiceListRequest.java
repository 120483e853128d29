/*
 * Builds the authenticated POST call that asks the get-invoice-list path for one page of invoices,
 * and reads back invoice records, per-group totals and an optional count. The constructor stores
 * ten filter and paging values. getParams turns them into wire keys, throwing ApiException for the
 * first required value that is null. parseResponse then turns the reply's two required arrays into
 * TotalAmount and Invoice objects, which the two getters expose. Request values and reply values
 * live in the same object, and equals compares both kinds.
 */
package com.TorreNix.generatedAPI.invoice;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;
import com.TorreNix.generatedAPI.base.ApiRequest2;
import com.TorreNix.generatedAPI.enums.PresenceFilter;
import com.TorreNix.generatedAPI.enums.SortDirection;
import com.TorreNix.generatedAPI.enums.SortField;
import com.TorreNix.generatedAPI.model.Invoice;
import com.TorreNix.generatedAPI.model.TotalAmount;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetInvoiceListRequest extends ApiRequest implements ApiRequest2, Serializable {
    
  /**
   * Optional; when set, it is sent as whole seconds since the epoch.
   */
  protected Date date;
  
  protected SortField sortField;
  
  /**
   * Holds a SortDirection and is sent under query_type; required.
   */
  protected SortDirection queryType;
  
  /**
   * pageIndex and pageCount are both required and are sent exactly as given; no range check
   * happens here.
   */
  protected Long pageIndex;
  
  protected Long pageCount;
  
  /**
   * Required; sent under project_id as given.
   */
  protected Long projectId;
  
  protected Integer timeZone;
  
  /**
   * Optional, like date, keyword and taxType: each is left out of the request when null.
   */
  protected List<Long> consumeTypeIdList;
  
  protected String keyword;
  
  protected PresenceFilter taxType;
  
      
  /**
   * Filled by parseResponse; stays null until a reply has been parsed.
   */
  protected List<TotalAmount> totalAmountList;
  
  protected List<Invoice> invoiceList;
  
  /**
   * Stays null when the reply has no total key. Such a reply also resets it to null, even if an
   * earlier parse had set it.
   */
  protected Integer total;
  
  @Override
  public void parseResponse(JSONObject responseObj) throws Exception {
     
      if (!responseObj.has("total_amount_list")) {
                  throw new ApiException("totalAmountList is missing in api GetInvoiceList");
              }
      // getJSONArray throws if the value is not a JSON array, so an object or a string here stops
      // the parse.
      JSONArray arr_totalAmountList = responseObj.getJSONArray("total_amount_list");
                  // A new list replaces any earlier one. It is assigned before invoice_list is
                  // checked, so a reply missing invoice_list leaves totalAmountList updated while
                  // invoiceList and parsedAt keep their earlier values.
                  totalAmountList = new ArrayList<>();
                  for (int i = 0; i < arr_totalAmountList.length(); i++) {
                      Object ar = arr_totalAmountList.get(i);
                      JSONObject arrayobj;
                      // an empty JSON array stands for an empty object
                      if (ar instanceof JSONArray && ((JSONArray) ar).length() == 0) {
                          arrayobj = new JSONObject();
                      } else {
                          // An element that is neither an empty array nor a JSON object makes this
                          // cast throw ClassCastException, leaving the list holding only the
                          // elements parsed so far.
                          arrayobj = (JSONObject) ar;
                      }
                      TotalAmount val = new TotalAmount(arrayobj);
                      totalAmountList.add(val);
                  }
          if (!responseObj.has("invoice_list")) {
                  throw new ApiException("invoiceList is missing in api GetInvoiceList");
              }
      // invoice_list goes through the same element rule as total_amount_list: an empty array
      // becomes an empty object before it is wrapped.
      JSONArray arr_invoiceList = responseObj.getJSONArray("invoice_list");
                  invoiceList = new ArrayList<>();
                  for (int i = 0; i < arr_invoiceList.length(); i++) {
                      Object ar = arr_invoiceList.get(i);
                      JSONObject arrayobj;
                      if (ar instanceof JSONArray && ((JSONArray) ar).length() == 0) {
                          arrayobj = new JSONObject();
                      } else {
                          arrayobj = (JSONObject) ar;
                      }
                      Invoice val = new Invoice(arrayobj);
                      invoiceList.add(val);
                  }
          if (responseObj.has("total")) {
        // getInt throws if the value cannot be read as an int, so the parse stops before parsedAt
        // is stamped.
        total = responseObj.getInt("total");
      } else {
        total = null;
      }
      parsedAt = new Date();
    
  }
  
  public GetInvoiceListRequest(
               Date date
                      ,SortField sortField
                      ,SortDirection queryType
                      ,Long pageIndex
                      ,Long pageCount
                      ,Long projectId
                      ,Integer timeZone
                      ,List<Long> consumeTypeIdList
                      ,String keyword
                      ,PresenceFilter taxType
              ) {
    
      this.date = date;
      this.sortField = sortField;
      this.queryType = queryType;
      this.pageIndex = pageIndex;
      this.pageCount = pageCount;
      this.projectId = projectId;
      this.timeZone = timeZone;
      this.consumeTypeIdList = consumeTypeIdList;
      this.keyword = keyword;
      this.taxType = taxType;
      
  }
  
  @Override
  public Map<String, Object> getParams() {
    Map<String, Object> params = new HashMap<String, Object>();
    
      if (this.date != null) {
            // Integer division truncates to whole seconds: a Date at 1,700,000,000,999 ms is sent
            // as 1,700,000,000.
            params.put("date", this.date.getTime()/1000);
          }
  
      // Required values are checked in this order, so with both sortField and pageIndex null, the
      // exception names sortField.
      if (this.sortField == null) {
        throw new ApiException("sortField is null in " + getApiPath());
      } else {
        // The enum's value field is sent, not the enum object itself.
        params.put("sort_field", this.sortField.value);
      }
  
      if (this.queryType == null) {
        throw new ApiException("queryType is null in " + getApiPath());
      } else {
        params.put("query_type", this.queryType.value);
      }
  
      if (this.pageIndex == null) {
        throw new ApiException("pageIndex is null in " + getApiPath());
      } else {
        params.put("page_index", this.pageIndex);
      }
  
      if (this.pageCount == null) {
        throw new ApiException("pageCount is null in " + getApiPath());
      } else {
        params.put("page_count", this.pageCount);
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
  
      // Optional values that are null are left out of the map entirely rather than sent as null.
      if (this.consumeTypeIdList != null) {
        params.put("consume_type_id_list", this.consumeTypeIdList);
      }
  
      if (this.keyword != null) {
        params.put("keyword", this.keyword);
      }
  
      if (this.taxType != null) {
        params.put("tax_type", this.taxType.value);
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
    return "v3/item/get_invoice_list";
  }

  
           /**
            * Returns the list built by the last parse itself, not a copy; it is null before any
            * reply has been parsed.
            */
           public List<TotalAmount> getTotalAmountList() {
               return totalAmountList;
           }
        
           public List<Invoice> getInvoiceList() {
               return invoiceList;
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

    if (obj1 != null && obj1 instanceof GetInvoiceListRequest) {
      GetInvoiceListRequest other = (GetInvoiceListRequest) obj1;

      // Each field pair is compared null-safely: both null counts as equal, one null does not, and
      // otherwise equals decides. Reply fields count too, so a parsed request and an unparsed one
      // with the same filters are unequal, because one invoiceList is null and the other is not.
      if ((date != null || other.date == null) && (date == null ||  date.equals(other.date) ) && (sortField != null || other.sortField == null) && (sortField == null ||  sortField.equals(other.sortField) ) && (queryType != null || other.queryType == null) && (queryType == null ||  queryType.equals(other.queryType) ) && (pageIndex != null || other.pageIndex == null) && (pageIndex == null ||  pageIndex.equals(other.pageIndex) ) && (pageCount != null || other.pageCount == null) && (pageCount == null ||  pageCount.equals(other.pageCount) ) && (projectId != null || other.projectId == null) && (projectId == null ||  projectId.equals(other.projectId) ) && (timeZone != null || other.timeZone == null) && (timeZone == null ||  timeZone.equals(other.timeZone) ) && (consumeTypeIdList != null || other.consumeTypeIdList == null) && (consumeTypeIdList == null ||  consumeTypeIdList.equals(other.consumeTypeIdList) ) && (keyword != null || other.keyword == null) && (keyword == null ||  keyword.equals(other.keyword) ) && (taxType != null || other.taxType == null) && (taxType == null ||  taxType.equals(other.taxType) ) && (totalAmountList != null || other.totalAmountList == null) && (totalAmountList == null ||  totalAmountList.equals(other.totalAmountList) ) && (invoiceList != null || other.invoiceList == null) && (invoiceList == null ||  invoiceList.equals(other.invoiceList) ) && (total != null || other.total == null) && (total == null ||  total.equals(other.total) )) {
        equal = true;
      }
    }

    return equal;
  }

  
}
