/*
 * Builds the authenticated POST call to v3/contact/update_contact_status. contact_id must be set
 * and is always sent, while status is sent only when given. The reply's is_success flag is stored
 * in success, and parsedAt is stamped after it.
 */
package com.TorreNix.generatedAPI.contact;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;
import com.TorreNix.generatedAPI.base.ApiRequest2;
import com.TorreNix.generatedAPI.enums.ContactStatus;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Update contact status
 */
public class UpdateContactStatusRequest extends ApiRequest implements ApiRequest2, Serializable {
    protected Boolean success;
    protected Long contactId;
    /**
     * Optional: a null status is left out of the parameters rather than rejected.
     */
    protected ContactStatus status;

    @Override
    public void parseResponse(JSONObject response) throws Exception {
        if (!response.has("is_success")) {
            throw new ApiException("isSuccess is missing in api UpdateContactStatus");
        }
        // A missing key throws before success is touched, so an earlier value survives a failed
        // parse.
        success = readBoolean(response, "is_success");
        parsedAt = new Date();
    }

    public UpdateContactStatusRequest(Long contactId, ContactStatus status ) {
        this.contactId = contactId;
        this.status = status;
    }

    /**
     * Parameters to POST in a map
     *
     * @return
     */
    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> p = new HashMap();
        // Only contactId is mandatory. For example, contactId 42 with status null yields the map
        // {contact_id=42}.
        if (this.contactId == null) {
            throw new ApiException("contactId is null in " + endpointPath());
        }
        p.put("contact_id", this.contactId);
        if (this.status != null) {
            // The enum's value field is sent, not its constant name.
            p.put("status", this.status.value);
        }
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
        return "v3/contact/update_contact_status";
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
        if (! (o instanceof UpdateContactStatusRequest)) return false;
        UpdateContactStatusRequest x = (UpdateContactStatusRequest) o;
        // Compares the id, then status, then the parsed flag. Two null statuses count as equal.
        if (contactId == null && x.contactId != null) return false;
        if (contactId != null && !contactId.equals(x.contactId)) return false;
        if (status == null && x.status != null) return false;
        if (status != null && !status.equals(x.status)) return false;
        if (success == null && x.success != null) return false;
        if (success != null && !success.equals(x.success)) return false;
        return true;
    }

}
