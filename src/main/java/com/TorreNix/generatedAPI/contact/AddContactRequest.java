/*
 * Builds the authenticated POST call to v3/contact/add_contact. The constructor stores an email, a
 * friend name and an own name, and getParams checks each for null in that order before mapping
 * them to email, friend_name and own_name. parseResponse then reads two required arrays,
 * active_contacts and passive_contacts, and converts each element into a Contact. parsedAt is
 * stamped only after both lists are built.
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
 * Add contact
 */
public class AddContactRequest extends ApiRequest implements ApiRequest2, Serializable {
    /**
     * Both lists are null until parseResponse reaches them, and both count in equals alongside the
     * three inputs.
     */
    protected List<Contact> activeContacts;
    protected List<Contact> passiveContacts;
    protected String email;
    protected String friendName;
    protected String ownName;


    @Override
    public void parseResponse(JSONObject response) throws Exception {
        // Keys are checked one at a time. If active_contacts is present but passive_contacts is
        // missing, activeContacts is already filled when the ApiException is thrown, and parsedAt
        // is not updated.
        if (!response.has("active_contacts")) {
            throw new ApiException("activeContacts is missing in api AddContact");
        }
        Object o;
        JSONArray a;
        a = response.getJSONArray("active_contacts");
        this.activeContacts = new ArrayList<>();
        for (int i=0; i<a.length(); ++i) {
            o = a.get(i);
            // An empty array in an element slot becomes a Contact built from an empty JSON object.
            // Any other non-object element makes the cast throw ClassCastException.
            if (o instanceof JSONArray && ((JSONArray)o).length()==0){o = new JSONObject();} //let server return empty array issue pass

            Contact x = new Contact((JSONObject)o);
            this.activeContacts.add(x);
        }
        if (!response.has("passive_contacts")) {
            throw new ApiException("passiveContacts is missing in api AddContact");
        }
        // o and a are reused from the first loop; only the source array and the target list
        // change.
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
     * Inputs are not checked here. Nulls are only reported when getParams runs.
     */
    public AddContactRequest(String email, String friendName, String ownName ) {
        this.email = email;
        this.friendName = friendName;
        this.ownName = ownName;
    }

    /**
     * Parameters to POST in a map
     *
     * @return
     */
    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> p = new HashMap();
        // Checks run in field order, so with email and ownName both null the exception names
        // email.
        if (this.email == null) {
            throw new ApiException("email is null in " + endpointPath());
        }
        p.put("email", this.email);
        if (this.friendName == null) {
            throw new ApiException("friendName is null in " + endpointPath());
        }
        p.put("friend_name", this.friendName);
        if (this.ownName == null) {
            throw new ApiException("ownName is null in " + endpointPath());
        }
        p.put("own_name", this.ownName);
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
        return "v3/contact/add_contact";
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
        if (! (o instanceof AddContactRequest)) return false;
        // Inputs are compared first, then the parsed lists. For example, two requests for the same
        // email and names are equal before parsing but differ once only one of them has parsed a
        // response.
        AddContactRequest x = (AddContactRequest) o;
        if (this.email == null && x.email != null) return false;
        if (this.email != null && !this.email.equals(x.email)) return false;
        if (friendName == null && x.friendName != null) return false;
        if (friendName != null && !friendName.equals(x.friendName)) return false;
        if (ownName == null && x.ownName != null) return false;
        if (ownName != null && !ownName.equals(x.ownName)) return false;
        if (activeContacts == null && x.activeContacts != null) return false;
        if (activeContacts != null && !activeContacts.equals(x.activeContacts)) return false;
        if (passiveContacts == null && x.passiveContacts != null) return false;
        if (passiveContacts != null && !passiveContacts.equals(x.passiveContacts)) return false;
        return true;
    }

}
