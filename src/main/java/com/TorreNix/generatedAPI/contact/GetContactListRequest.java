/*
 * Builds the authenticated POST call to v3/contact/get_contact_list, which sends no parameters.
 * parseResponse requires both active_contacts and passive_contacts arrays and converts every
 * element of each into a Contact, in order. It stamps parsedAt only after both lists are built,
 * and the two getters then return those lists.
 */
package com.TorreNix.generatedAPI.contact;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;
import com.TorreNix.generatedAPI.base.ApiRequest2;
import com.TorreNix.generatedAPI.model.Contact;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Get contact list
 */
public class GetContactListRequest extends ApiRequest implements ApiRequest2, Serializable {
    /**
     * Null until parsed. Since the request has no inputs, the two lists make up the whole of
     * equals.
     */
    protected List<Contact> activeContacts;
    protected List<Contact> passiveContacts;

    @Override
    public void parseResponse(JSONObject response) throws Exception {
        // Each key is checked just before it is read, so a reply lacking passive_contacts fails
        // after activeContacts has already been replaced.
        if (!response.has("active_contacts")) {
            throw new ApiException("activeContacts is missing in api GetContactList");
        }
        Object o;
        JSONArray a;
        // org.json throws here if the value is present but is not an array.
        a = response.getJSONArray("active_contacts");
        this.activeContacts = new ArrayList<>();
        for (int i=0; i<a.length(); ++i) {
            o = a.get(i);
            // Empty-array elements are treated as empty objects. For example, active_contacts [[]]
            // yields one Contact built from {}.
            if (o instanceof JSONArray && ((JSONArray)o).length()==0){o = new JSONObject();} //let server return empty array issue pass

            Contact x = new Contact((JSONObject)o);
            this.activeContacts.add(x);
        }
        if (!response.has("passive_contacts")) {
            throw new ApiException("passiveContacts is missing in api GetContactList");
        }
        a = response.getJSONArray("passive_contacts");
        this.passiveContacts = new ArrayList<>();
        for (int i=0; i<a.length(); ++i) {
            o = a.get(i);
            if (o instanceof JSONArray && ((JSONArray)o).length()==0){o = new JSONObject();} //let server return empty array issue pass

            Contact x = new Contact((JSONObject)o);
            this.passiveContacts.add(x);
        }
        parsedAt = new Date();
    }

    /**
     * Parameters to POST in a map
     *
     * @return
     */
    @Override
    public Map<String, Object> getParams() {
        // Always an empty map, since the request carries no inputs of its own.
        Map<String, Object> p = new HashMap();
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
        return "v3/contact/get_contact_list";
    }

    /**
     * Active contacts
     *
     * @return
     */
    public List<Contact> getActiveContacts() {
        // Returns the list itself, not a copy, so a caller's changes show up in this request and
        // in equals. Returns null before a successful parse.
        return activeContacts;
    }

    /**
     * Passive contacts
     *
     * @return
     */
    public List<Contact> getPassiveContacts() {
        return passiveContacts;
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
        if (! (o instanceof GetContactListRequest)) return false;
        GetContactListRequest x = (GetContactListRequest) o;
        // Before any parse both lists are null, so any two unparsed instances are equal.
        if (activeContacts == null && x.activeContacts != null) return false;
        if (activeContacts != null && !activeContacts.equals(x.activeContacts)) return false;
        if (passiveContacts == null && x.passiveContacts != null) return false;
        if (passiveContacts != null && !passiveContacts.equals(x.passiveContacts)) return false;
        return true;
    }

}
