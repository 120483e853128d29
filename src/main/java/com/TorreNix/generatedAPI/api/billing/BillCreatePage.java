/*
 * Requests one page of bill data for a project over an optional month range and reads back the
 * matching invoices, their ids and the first and last invoice months. The constructor only stores
 * the query values. getParams checks them and turns them into a snake_case parameter map, with
 * dates sent as Unix seconds. getPath, getHttpMethods and requiresAuth name the endpoint, the POST
 * verb and the need for authentication. parseResponse fills the four result fields from the reply
 * and stamps parsedAt, so the getters return null until a reply has been parsed, and equals
 * compares both the request values and those results.
 */
package com.TorreNix.generatedAPI.api.billing;

import com.TorreNix.generatedAPI.enums.SortField;
import com.TorreNix.generatedAPI.model.Invoice;
import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;
import com.TorreNix.generatedAPI.base.ApiRequest2;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillCreatePage extends ApiRequest implements ApiRequest2, Serializable{

    /**
     * Set only by parseResponse, which builds a new list on each call, so it is null until the
     * first parse.
     */
    protected List<Invoice> invoices;
    
    /**
     * Kept as the raw text of invoice_id_list and not split into separate ids.
     */
    protected String invoiceIds;
    
    /**
     * Both month fields hold the reply's seconds value scaled to milliseconds, so they are in the
     * same units as java.util.Date.
     */
    protected Date firstInvoiceMonth;
    
    protected Date lastInvoiceMonth;
    
    @Override
    public void parseResponse(JSONObject json) throws Exception {
        // Invoice list
        if (!json.has("invoice_list")) {
            // Each of the four reply keys is required. A missing key stops parsing with
            // ApiException, but fields assigned earlier in the same call keep their new values, so
            // a failure on invoice_id_list still leaves invoices replaced.
            throw new ApiException("invoiceList is missing in api BillCreatePage");
        }
        // getJSONArray throws JSONException when the key is present but its value is not an array.
        JSONArray invoiceArray = json.getJSONArray("invoice_list");
        invoices = new ArrayList<>();
        for (int i = 0; i < invoiceArray.length(); i++) {
            // Elements are taken as they are, so an element that is neither a JSONObject nor an
            // empty JSONArray makes the cast to JSONObject below throw ClassCastException.
            Object o = invoiceArray.get(i);
            // An empty array stands for an empty object
            if (o instanceof JSONArray && ((JSONArray)o).length() == 0) {
                // An element [] becomes {}, so Invoice is built from an object with no keys
                // instead of failing the cast.
                o = new JSONObject();
            }
            Invoice apObj = new Invoice((JSONObject)o);
            invoices.add(apObj);
        }
        // Invoice id list
        if (!json.has("invoice_id_list")) {
            throw new ApiException("invoiceIdList is missing in api BillCreatePage");
        }
        invoiceIds = json.getString("invoice_id_list");
        // First invoice month
        if (!json.has("first_invoice_month")) {
            throw new ApiException("firstInvoiceMonth is missing in api BillCreatePage");
        }
        // The reply gives Unix seconds and Date expects milliseconds. Multiplying by 1000L keeps
        // the arithmetic in long, so 1700000000 becomes 1700000000000 without int overflow.
        firstInvoiceMonth = new Date(json.getLong("first_invoice_month") * 1000L);
        // Last invoice month
        if (!json.has("last_invoice_month")) {
            throw new ApiException("lastInvoiceMonth is missing in api BillCreatePage");
        }
        lastInvoiceMonth = new Date(json.getLong("last_invoice_month") * 1000L);
        // parsedAt is inherited and is reached only after every required key was read, so it marks
        // a complete parse.
        parsedAt = new Date();
    }
    
    /**
     * startMonth and endMonth are optional bounds and are left out of the request when null.
     */
    protected Date startMonth;
    
    protected Date endMonth;
    
    /**
     * The constructor accepts null here and in the four fields below, but getParams rejects a null
     * in any of these five fields.
     */
    protected SortField sortField;
    
    protected Long projectId;
    
    protected Long pageIndex;
    
    protected Long pageCount;
    
    protected Integer timeZone;
    
    /*
     * Constructor for API BillCreatePage
     */
    public BillCreatePage(Date startMonth, Date endMonth, SortField sortField, Long projectId, Long pageIndex, Long pageCount, Integer timeZone) {
        // Start month
        this.startMonth = startMonth;
        // End month
        this.endMonth = endMonth;
        // Sort field
        this.sortField = sortField;
        // Project id
        this.projectId = projectId;
        // Page index
        this.pageIndex = pageIndex;
        // Page count
        this.pageCount = pageCount;
        // Time zone
        this.timeZone = timeZone;
    }
    
    @Override
    public Map<String, Object> getParams() {
        // A new map is built on each call, so later changes to the fields show up in the next
        // call.
        Map<String, Object> params = new HashMap<>();
        // Start month
        if (this.startMonth != null) {
            // Integer division drops the milliseconds, so a getTime of 1700000000999 is sent as
            // 1700000000, and a boxed Long is stored.
            params.put("start_month", this.startMonth.getTime() / 1000);
        }
        // End month
        if (this.endMonth != null) {
            params.put("end_month", this.endMonth.getTime() / 1000);
        }
        // Sort field
        if (this.sortField == null) {
            // The required fields are checked in this order, and the first null throws before the
            // map is returned. getApiPath is static, so the message names the endpoint path.
            throw new ApiException("sortField is null in " + this.getApiPath());
        }
        // The enum's value field is sent, not its constant name.
        params.put("sort_field", this.sortField.value);
        // Project id
        if (this.projectId == null) {
            throw new ApiException("projectId is null in " + this.getApiPath());
        }
        params.put("project_id", this.projectId);
        // Page index
        if (this.pageIndex == null) {
            throw new ApiException("pageIndex is null in " + this.getApiPath());
        }
        params.put("page_index", this.pageIndex);
        // Page count
        if (this.pageCount == null) {
            throw new ApiException("pageCount is null in " + this.getApiPath());
        }
        params.put("page_count", this.pageCount);
        // Time zone
        if (this.timeZone == null) {
            throw new ApiException("timeZone is null in " + this.getApiPath());
        }
        params.put("time_zone", this.timeZone);
        return params;
    }
    
    @Override
    public Map<String, File> getFiles() {
        // This request uploads nothing, so an empty map is returned.
        return new HashMap<>();
    }
    
    @Override
    public String getPath() {
        return getApiPath();
    }
    
    public static String getApiPath() {
        // The same path is used by getPath and in the null-field error messages.
        return "v3/bill/bill_create_page";
    }

    // getters
    
    /*
     * Getter
     * Invoice list
     */
    public List<Invoice> getInvoices() {
        return invoices;
    }
    
    /*
     * Getter
     * Invoice id list
     */
    public String getInvoiceIds() {
        return invoiceIds;
    }
    
    /*
     * Getter
     * First invoice month
     */
    public Date getFirstInvoiceMonth() {
        return firstInvoiceMonth;
    }
    
    /*
     * Getter
     * Last invoice month
     */
    public Date getLastInvoiceMonth() {
        return lastInvoiceMonth;
    }

    @Override
    public boolean requiresAuth() {
        return true;
    }
    
    @Override
    public String[] getHttpMethods() {
        return new String[]{"post"};
    }
    
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        // A subclass instance passes the instanceof test. A null is already rejected by
        // instanceof, so the explicit null check only adds clarity.
        if (o == null || !(o instanceof BillCreatePage)) {
            return false;
        }
        // Each field pair matches when both are null, or when this side is non-null and equals the
        // other. The nested ifs reach true only if all eleven pairs match, and the invoice list is
        // compared element by element through List.equals.
        BillCreatePage apiObj = (BillCreatePage) o;
        // Start month
        if ((this.startMonth != null || apiObj.startMonth == null) &&
                (this.startMonth == null || this.startMonth.equals(apiObj.startMonth))) {
            // End month
            if ((this.endMonth != null || apiObj.endMonth == null) &&
                    (this.endMonth == null || this.endMonth.equals(apiObj.endMonth))) {
                // Sort field
                if ((this.sortField != null || apiObj.sortField == null) &&
                        (this.sortField == null || this.sortField.equals(apiObj.sortField))) {
                    // Project id
                    if ((this.projectId != null || apiObj.projectId == null) &&
                            (this.projectId == null || this.projectId.equals(apiObj.projectId))) {
                        // Page index
                        if ((this.pageIndex != null || apiObj.pageIndex == null) &&
                                (this.pageIndex == null || this.pageIndex.equals(apiObj.pageIndex))) {
                            // Page count
                            if ((this.pageCount != null || apiObj.pageCount == null) &&
                                    (this.pageCount == null || this.pageCount.equals(apiObj.pageCount))) {
                                // Time zone
                                if ((this.timeZone != null || apiObj.timeZone == null) &&
                                        (this.timeZone == null || this.timeZone.equals(apiObj.timeZone))) {
                                    // Invoice list
                                    if ((this.invoices != null || apiObj.invoices == null) &&
                                            (this.invoices == null ||
                                            this.invoices.equals(apiObj.invoices))) {
                                        // Invoice id list
                                        if ((this.invoiceIds != null || apiObj.invoiceIds == null) &&
                                                (this.invoiceIds == null ||
                                                this.invoiceIds.equals(apiObj.invoiceIds))) {
                                            // First invoice month
                                            if ((this.firstInvoiceMonth != null ||
                                                    apiObj.firstInvoiceMonth == null) &&
                                                    (this.firstInvoiceMonth == null ||
                                                    this.firstInvoiceMonth.equals(
                                                            apiObj.firstInvoiceMonth))) {
                                                // Last invoice month
                                                if ((this.lastInvoiceMonth != null ||
                                                        apiObj.lastInvoiceMonth == null) &&
                                                        (this.lastInvoiceMonth == null ||
                                                        this.lastInvoiceMonth.equals(
                                                                apiObj.lastInvoiceMonth))) {
                                                    // result starts false and is set only here, at the
                                                    // innermost level.
                                                    result = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
}
