/*
 * Builds the authenticated POST call that uploads an image to the recognized-invoice-new path
 * together with two enum options, and reads back the invoices recognized in it. The image travels
 * through getFiles under image_file, while the two options go through getParams. parseResponse
 * turns the required invoice_list array into Invoice objects, which getInvoiceList exposes.
 * Request values and parsed results share this object.
 */
package com.TorreNix.generatedAPI.invoice;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;
import com.TorreNix.generatedAPI.base.ApiRequest2;
import com.TorreNix.generatedAPI.enums.TicketType;
import com.TorreNix.generatedAPI.enums.TriState;
import com.TorreNix.generatedAPI.model.Invoice;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecognizedInvoiceNewRequest extends ApiRequest implements ApiRequest2, Serializable {
    
  /**
   * Neither null nor existence is checked here; getFiles passes it on as stored.
   */
  protected File imageFile;
  
  /**
   * Required; its value field is sent under sample_invoice.
   */
  protected TicketType sampleInvoice;
  
  /**
   * Required; its value field is sent under is_multiple.
   */
  protected TriState isMultiple;
  
      
  /**
   * Null until a reply parses; each parse that gets past the array check replaces it with a new
   * list.
   */
  protected List<Invoice> invoiceList;
  
  @Override
  public void parseResponse(JSONObject responseObj) throws Exception {
     
      if (!responseObj.has("invoice_list")) {
                  throw new ApiException("invoiceList is missing in api RecognizedInvoiceNew");
              }
      // getJSONArray throws if invoice_list holds anything but an array, and the parse stops
      // before invoiceList changes.
      JSONArray arr_invoiceList = responseObj.getJSONArray("invoice_list");
                  invoiceList = new ArrayList<>();
                  for (int i = 0; i < arr_invoiceList.length(); i++) {
                      Object ar = arr_invoiceList.get(i);
                      JSONObject arrayobj;
                      // an empty JSON array stands for an empty object
                      if (ar instanceof JSONArray && ((JSONArray) ar).length() == 0) {
                          arrayobj = new JSONObject();
                      } else {
                          // An element that is neither an empty array nor an object throws
                          // ClassCastException here. By then invoiceList already points to the new
                          // list holding only the elements parsed so far, and parsedAt is not
                          // stamped.
                          arrayobj = (JSONObject) ar;
                      }
                      Invoice val = new Invoice(arrayobj);
                      invoiceList.add(val);
                  }
          parsedAt = new Date();
    
  }
  
  public RecognizedInvoiceNewRequest(
               File imageFile
                      ,TicketType sampleInvoice
                      ,TriState isMultiple
              ) {
    
      this.imageFile = imageFile;
      this.sampleInvoice = sampleInvoice;
      this.isMultiple = isMultiple;
      
  }
  
  @Override
  public Map<String, Object> getParams() {
    Map<String, Object> params = new HashMap<String, Object>();
    
      // Both options are required. sampleInvoice is checked first, so with both null the exception
      // names sampleInvoice.
      if (this.sampleInvoice == null) {
        throw new ApiException("sampleInvoice is null in " + getApiPath());
      } else {
        params.put("sample_invoice", this.sampleInvoice.value);
      }
  
      if (this.isMultiple == null) {
        throw new ApiException("isMultiple is null in " + getApiPath());
      } else {
        params.put("is_multiple", this.isMultiple.value);
      }
  
    return params;
  }

  @Override
  public Map<String, File> getFiles() {
    Map<String, File> files = new HashMap<String, File>();
    
            // imageFile is put in unconditionally, so a null image becomes a null map value rather
            // than a missing key.
            files.put("image_file", this.imageFile);
  
    return files;
  }
  
  @Override
  public String getPath(){
        return getApiPath();  
    }
    
  public static String getApiPath(){
    return "v3/item/recognized_invoice_new";
  }

  
           /**
            * Returns the parsed list itself, not a copy, or null before any parse.
            */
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

    if (obj1 != null && obj1 instanceof RecognizedInvoiceNewRequest) {
      RecognizedInvoiceNewRequest other = (RecognizedInvoiceNewRequest) obj1;

      // File.equals compares abstract pathnames, so two requests naming the same path are equal
      // even if the file contents differ. The other fields compare null-safely.
      if ((imageFile != null || other.imageFile == null) && (imageFile == null ||  imageFile.equals(other.imageFile) ) && (sampleInvoice != null || other.sampleInvoice == null) && (sampleInvoice == null ||  sampleInvoice.equals(other.sampleInvoice) ) && (isMultiple != null || other.isMultiple == null) && (isMultiple == null ||  isMultiple.equals(other.isMultiple) ) && (invoiceList != null || other.invoiceList == null) && (invoiceList == null ||  invoiceList.equals(other.invoiceList) )) {
        equal = true;
      }
    }

    return equal;
  }

  
}
