/*
 * Builds the authenticated POST call to v3/contact/send_project_to_contact. The constructor stores
 * a contact id, a list of invoice ids and a message. getParams requires all three and maps them to
 * contact_id, invoice_id_list and msg. The reply is reduced to the single flag read from
 * is_success, which is held in the success field.
 */
package com.TorreNix.generatedAPI.contact;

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

/**
 * Send project to contact
 */
public class SendProjectToContactRequest extends ApiRequest implements ApiRequest2, Serializable {
    /**
     * Null until parseResponse runs. It counts in equals, so a sent and an unsent request with
     * identical inputs differ.
     */
    protected Boolean success;
    protected Long contactId;
    protected List<Long> invoiceIds;
    protected String msg;

    @Override
    public void parseResponse(JSONObject response) throws Exception {
        if (!response.has("is_success")) {
            throw new ApiException("isSuccess is missing in api SendProjectToContact");
        }
        // Read through the inherited readBoolean helper. parsedAt is set only if that call
        // returns.
        success = readBoolean(response, "is_success");
        parsedAt = new Date();
    }

    public SendProjectToContactRequest(Long contactId, List<Long> invoiceIds, String msg ) {
        this.contactId = contactId;
        // The caller's list reference is kept, not copied, so later changes to it alter what
        // getParams sends and what equals compares.
        this.invoiceIds = invoiceIds;
        this.msg = msg;
    }

    /**
     * Parameters to POST in a map
     *
     * @return
     */
    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> p = new HashMap();
        if (this.contactId == null) {
            throw new ApiException("contactId is null in " + endpointPath());
        }
        p.put("contact_id", this.contactId);
        // The exception names invoiceIdList, while the parameter key below is invoice_id_list.
        if (this.invoiceIds == null) {
            throw new ApiException("invoiceIdList is null in " + endpointPath());
        }
        // The List object itself goes into the map. How it is encoded in the POST body is decided
        // by the code that sends the request.
        p.put("invoice_id_list", this.invoiceIds);
        if (this.msg == null) {
            throw new ApiException("msg is null in " + endpointPath());
        }
        p.put("msg", this.msg);
        return p;
    }

    /**
     * Files to POST as a multi-part form in a map
     *
     * @return
     */
    @Override
    public Map<String, File> getFiles() {
        return new HashMap<>();
    }

    /**
     * Return the API endpoint
     *
     * @return
     */
    @Override
    public String getPath() {
        return endpointPath();
    }

    /**
     * Return the API endpoint
     *
     * @return
     */
    public static String endpointPath() {
        return "v3/contact/send_project_to_contact";
    }

    /**
     * Whether the call requires authentication
     *
     * @return
     */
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
        if (o==null) return false;
        if (! (o instanceof SendProjectToContactRequest)) return false;
        SendProjectToContactRequest x = (SendProjectToContactRequest) o;
        if (contactId == null && x.contactId != null) return false;
        if (contactId != null && !contactId.equals(x.contactId)) return false;
        // List equality depends on order, so invoice ids [1, 2] and [2, 1] make two requests
        // unequal.
        if (invoiceIds == null && x.invoiceIds != null) return false;
        if (invoiceIds != null && !invoiceIds.equals(x.invoiceIds)) return false;
        if (msg == null && x.msg != null) return false;
        if (msg != null && !msg.equals(x.msg)) return false;
        if (success == null && x.success != null) return false;
        if (success != null && !success.equals(x.success)) return false;
        return true;
    }

}
