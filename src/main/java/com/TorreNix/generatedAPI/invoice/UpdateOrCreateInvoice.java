/*
 * Builds the POST request that updates or creates an invoice and reads back a single success flag.
 * A caller sets every input through the constructor, and can replace the date with setDate. The
 * request layer then calls getPath, getParams and getFiles to assemble the call, and parseResponse
 * later stores is_success into isSuccess. getParams checks inputs as it builds, so invoiceId and
 * invoiceDetails are the only inputs that may be null when it runs. The image travels as a file
 * part, apart from the parameter map.
 */
package com.TorreNix.generatedAPI.invoice;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.TorreNix.generatedAPI.model.InvoiceFieldFormat;
import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;
import com.TorreNix.generatedAPI.base.ApiRequest2;

/**
 * Request for the update-or-create invoice call. Callers supply every field through the
 * constructor; isSuccess is filled only by parseResponse from the response.
 */
public class UpdateOrCreateInvoice extends ApiRequest implements ApiRequest2, Serializable 
{
  protected Long invoiceId;
  protected Double total;
  protected Date date;
  protected Long itemEntryId;
  /**
   * Never put into getParams; it is sent only through getFiles under the image_file key.
   */
  protected File imageFile;
  protected String storeName;
  protected Long projectId;
  protected Integer consumeType;
  protected List<InvoiceFieldFormat> invoiceDetails;
  protected String remarks;
  protected Long currencyId;
  protected Double tax;
  protected Boolean isSuccess;

  /**
   * If is_success is absent, an ApiException is thrown before any field changes, so isSuccess
   * keeps whatever value it had.
   */
  @Override
  public void parseResponse(JSONObject responseObject) throws Exception {
    // OBJECT response return value
    {
      // set isSuccess;
      if (!responseObject.has("is_success")) {
        throw new ApiException("isSuccess is missing in api UpdateOrCreateInvoice");
      }
      this.isSuccess = readBoolean(responseObject, "is_success");
      // parsedAt is stamped only after is_success has been read, so a rejected response leaves
      // it unchanged.
      parsedAt = new Date();
    }
  }

  /**
   * Stores each argument as given, without checks; nulls are rejected only later, by getParams.
   * The invoiceDetails list is kept by reference, so changes the caller makes to it afterwards
   * show up in the next getParams call.
   */
  public UpdateOrCreateInvoice(
    Long invoiceId,
    Double total,
    Date date,
    Long itemEntryId,
    File imageFile,
    String storeName,
    Long projectId,
    Integer consumeType,
    List<InvoiceFieldFormat> invoiceDetails,
    String remarks,
    Long currencyId,
    Double tax
  ) {
    this.invoiceId = invoiceId;
    this.total = total;
    this.date = date;
    this.itemEntryId = itemEntryId;
    this.imageFile = imageFile;
    this.storeName = storeName;
    this.projectId = projectId;
    this.consumeType = consumeType;
    this.invoiceDetails = invoiceDetails;
    this.remarks = remarks;
    this.currencyId = currencyId;
    this.tax = tax;
  }

  @Override
  public Map<String, Object> getParams() {
    // Required inputs are checked in this order: total, date, itemEntryId, storeName, projectId,
    // consumeType, remarks, currencyId, tax. The first null one throws with its name and the path,
    // and no map is returned. The method declares no checked exception, so ApiException must be
    // unchecked.
    Map<String, Object> params = new HashMap<String, Object>();
    // A null invoiceId leaves the id key out of the map altogether rather than sending it as null.
    if (invoiceId != null) {
      params.put("id", invoiceId);
    }
    if (total == null) {
      throw new ApiException("total is null in " + getPath());
    }
    params.put("total", total);
    if (date == null) {
      throw new ApiException("date is null in " + getPath());
    }
    // Milliseconds are divided down to whole seconds and the remainder is dropped, so
    // 1,700,000,000,999 ms is sent as 1700000000.
    params.put("date", date.getTime()/1000L);
    if (itemEntryId == null) {
      throw new ApiException("itemEntryId is null in " + getPath());
    }
    params.put("item_entry_id", itemEntryId);
    if (storeName == null) {
      throw new ApiException("storeName is null in " + getPath());
    }
    params.put("store_name", storeName);
    if (projectId == null) {
      throw new ApiException("projectId is null in " + getPath());
    }
    params.put("project_id", projectId);
    if (consumeType == null) {
      throw new ApiException("consumeType is null in " + getPath());
    }
    params.put("consume_type", consumeType);
    // A null list omits invoice_detail. Any non-null list, even an empty one, is converted by
    // InvoiceFieldFormat.toMapList and sent.
    if (invoiceDetails != null) {
      params.put("invoice_detail", InvoiceFieldFormat.toMapList(invoiceDetails));
    }
    if (remarks == null) {
      throw new ApiException("remarks is null in " + getPath());
    }
    params.put("remarks", remarks);
    if (currencyId == null) {
      throw new ApiException("currencyId is null in " + getPath());
    }
    params.put("currency_id", currencyId);
    if (tax == null) {
      throw new ApiException("tax is null in " + getPath());
    }
    params.put("tax", tax);
    return params;
  }

  @Override
  public Map<String, File> getFiles() {
    // A new map on each call, holding the single key image_file with imageFile as its value, null
    // included.
    Map<String, File> files = new HashMap<String, File>();
    files.put("image_file", imageFile);
    return files;
  }

  public static String apiPath() {
    return "v3/item/update_or_create_invoice";
  }

  @Override
  public String getPath() {
    return UpdateOrCreateInvoice.apiPath();
  }

  /**
   * The only setter; it changes the date that the next getParams call checks and converts.
   */
  public void setDate(Date date) {
    this.date = date;
  }

  @Override
  public boolean requiresAuth() {
    return true;
  }

  @Override
  public String[] getHttpMethods() {
    return new String[] { "post" };
  }

  /**
   * Also compares isSuccess, so two requests built from the same arguments stop being equal once
   * only one of them has parsed a response.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof UpdateOrCreateInvoice)) {
      return false;
    }
    UpdateOrCreateInvoice o = (UpdateOrCreateInvoice) obj;
    return 
        (
            (this.invoiceId == null && o.invoiceId == null) || (this.invoiceId != null && this.invoiceId.equals(o.invoiceId))
         ) && 
        (
            (this.total == null && o.total == null) || (this.total != null && this.total.equals(o.total))
         ) && 
        (
            (this.date == null && o.date == null) || (this.date != null && this.date.equals(o.date))
         ) && 
        (
            (this.itemEntryId == null && o.itemEntryId == null) || (this.itemEntryId != null && this.itemEntryId.equals(o.itemEntryId))
         ) && 
        (
            (this.imageFile == null && o.imageFile == null) || (this.imageFile != null && this.imageFile.equals(o.imageFile))
         ) && 
        (
            (this.storeName == null && o.storeName == null) || (this.storeName != null && this.storeName.equals(o.storeName))
         ) && 
        (
            (this.projectId == null && o.projectId == null) || (this.projectId != null && this.projectId.equals(o.projectId))
         ) && 
        (
            (this.consumeType == null && o.consumeType == null) || (this.consumeType != null && this.consumeType.equals(o.consumeType))
         ) && 
        (
            (this.invoiceDetails == null && o.invoiceDetails == null) || (this.invoiceDetails != null && this.invoiceDetails.equals(o.invoiceDetails))
         ) && 
        (
            (this.remarks == null && o.remarks == null) || (this.remarks != null && this.remarks.equals(o.remarks))
         ) && 
        (
            (this.currencyId == null && o.currencyId == null) || (this.currencyId != null && this.currencyId.equals(o.currencyId))
         ) && 
        (
            (this.tax == null && o.tax == null) || (this.tax != null && this.tax.equals(o.tax))
         ) && 
        ((this.isSuccess == null && o.isSuccess == null) || (this.isSuccess != null && this.isSuccess.equals(o.isSuccess)));
  }
}
