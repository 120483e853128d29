/*
 * Asks the service to mail the chosen invoices to an address, with an optional CC address,
 * optional attachment flags and a date format, and reads back one success flag. The constructor
 * stores the values unchecked. getParams enforces the two required fields and encodes the rest,
 * leaving out every optional field that is null. parseResponse requires is_success, and equals
 * compares all inputs together with that parsed flag.
 */
package com.TorreNix.generatedAPI.api.billing;

import com.TorreNix.generatedAPI.enums.DateFormat;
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

public class SendBillByMail extends ApiRequest implements ApiRequest2, Serializable{

    /**
     * Null until parseResponse has run.
     */
    protected Boolean isSuccess;
    
    /**
     * is_success is required, and a missing key throws ApiException. The conversion goes through
     * the inherited readBoolean.
     */
    @Override
    public void parseResponse(JSONObject json) throws Exception {
        // Is success
        if (!json.has("is_success")) {
            throw new ApiException("isSuccess is missing in api SendBillByMail");
        }
        isSuccess = readBoolean(json, "is_success");
        // Set only after is_success was read, so a missing key leaves parsedAt unchanged.
        parsedAt = new Date();
    }
    
    /**
     * Placed in the parameter map as the List object itself, not joined into a string.
     */
    protected List<Long> invoiceIdList;
    
    protected String toMail;
    
    protected String ccMail;
    
    protected Boolean addZip;
    
    protected Boolean addPdf;
    
    protected Boolean addExcel;
    
    protected Boolean addCsv;
    
    protected DateFormat dateFormat;
    
    /*
     * Constructor for API SendBillByMail
     */
    public SendBillByMail(List<Long> invoiceIdList, String toMail, String ccMail, Boolean addZip, Boolean addPdf, Boolean addExcel, Boolean addCsv, DateFormat dateFormat) {
        // Invoice id list
        this.invoiceIdList = invoiceIdList;
        // To mail
        this.toMail = toMail;
        // CC mail
        this.ccMail = ccMail;
        // Add zip
        this.addZip = addZip;
        // Add pdf
        this.addPdf = addPdf;
        // Add excel
        this.addExcel = addExcel;
        // Add CSV
        this.addCsv = addCsv;
        // Date format
        this.dateFormat = dateFormat;
    }
    
    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // Invoice id list
        if (this.invoiceIdList == null) {
            // invoiceIdList and toMail are required, and only null is rejected, so an empty list
            // or an empty address passes this check.
            throw new ApiException("invoiceIdList is null in " + this.getApiPath());
        }
        params.put("invoice_id_list", this.invoiceIdList);
        // To mail
        if (this.toMail == null) {
            throw new ApiException("toMail is null in " + this.getApiPath());
        }
        params.put("to_mail", this.toMail);
        // CC mail
        if (this.ccMail != null) {
            // ccMail is optional and is left out of the map when null.
            params.put("cc_mail", this.ccMail);
        }
        // Add zip
        if (this.addZip != null) {
            // Booleans are sent as integers. For example, addZip true gives add_zip 1 and false
            // gives 0, while null leaves the key out instead of sending 0.
            params.put("add_zip", this.addZip ? 1: 0);
        }
        // Add pdf
        if (this.addPdf != null) {
            params.put("add_pdf", this.addPdf ? 1: 0);
        }
        // Add excel
        if (this.addExcel != null) {
            params.put("add_excel", this.addExcel ? 1: 0);
        }
        // Add CSV
        if (this.addCsv != null) {
            params.put("add_csv", this.addCsv ? 1: 0);
        }
        // Date format
        if (this.dateFormat != null) {
            // The enum's value field is sent, and the key is left out when no format is given.
            params.put("date_format", this.dateFormat.value);
        }
        return params;
    }
    
    @Override
    public Map<String, File> getFiles() {
        // Nothing is uploaded, so an empty map is returned.
        return new HashMap<>();
    }
    
    @Override
    public String getPath() {
        return getApiPath();
    }
    
    public static String getApiPath() {
        // Also used in the error messages of getParams.
        return "v3/bill/send_bill_by_mail";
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
        if (o == null || !(o instanceof SendBillByMail)) {
            return false;
        }
        // Nine field pairs are compared, each matching when both are null or when this side is
        // non-null and equals the other. isSuccess is part of the comparison, so two requests with
        // the same inputs differ when only one holds a non-null parsed flag.
        SendBillByMail apiObj = (SendBillByMail) o;
        // Invoice id list
        if ((this.invoiceIdList != null || apiObj.invoiceIdList == null) &&
                (this.invoiceIdList == null || this.invoiceIdList.equals(apiObj.invoiceIdList))) {
            // To mail
            if ((this.toMail != null || apiObj.toMail == null) &&
                    (this.toMail == null || this.toMail.equals(apiObj.toMail))) {
                // CC mail
                if ((this.ccMail != null || apiObj.ccMail == null) &&
                        (this.ccMail == null || this.ccMail.equals(apiObj.ccMail))) {
                    // Add zip
                    if ((this.addZip != null || apiObj.addZip == null) &&
                            (this.addZip == null || this.addZip.equals(apiObj.addZip))) {
                        // Add pdf
                        if ((this.addPdf != null || apiObj.addPdf == null) &&
                                (this.addPdf == null || this.addPdf.equals(apiObj.addPdf))) {
                            // Add excel
                            if ((this.addExcel != null || apiObj.addExcel == null) &&
                                    (this.addExcel == null || this.addExcel.equals(apiObj.addExcel))) {
                                // Add CSV
                                if ((this.addCsv != null || apiObj.addCsv == null) &&
                                        (this.addCsv == null || this.addCsv.equals(apiObj.addCsv))) {
                                    // Date format
                                    if ((this.dateFormat != null || apiObj.dateFormat == null) &&
                                            (this.dateFormat == null || this.dateFormat.equals(apiObj.dateFormat))) {
                                        // Is success
                                        if ((this.isSuccess != null || apiObj.isSuccess == null) &&
                                                (this.isSuccess == null || this.isSuccess.equals(apiObj.isSuccess))) {
                                            // Reached only when all nine pairs match.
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
        return result;
    }
}
