/*
 * Builds the authenticated POST request for the payment restore endpoint and reads its reply. The
 * constructor stores data and an optional signature, and getParams turns them into request
 * parameters. parseResponse fills user and userSession from the response JSON and stamps parsedAt.
 * Both response parts are optional: a missing key leaves the field null rather than failing.
 */
package com.TorreNix.generatedAPI.a.payment;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;
import com.TorreNix.generatedAPI.base.ApiRequest2;
import com.TorreNix.generatedAPI.model.User;
import com.TorreNix.generatedAPI.model.UserSession;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RestorePayment extends ApiRequest implements ApiRequest2, Serializable {
    /**
     * Both parts are handled the same way. An empty JSON array in place of an object becomes an
     * empty JSONObject, so the model constructor still gets an object; any other non-object value
     * makes the cast throw ClassCastException. A response without user or user_session sets that
     * field to null, which also clears a value left by an earlier parse.
     */
    @Override
    public void parseResponse(final JSONObject node) throws Exception {
        if (node.has("user")) {
            Object sub = node.get("user");
            if (sub instanceof JSONArray && ((JSONArray) sub).length() == 0)
                sub = new JSONObject();
            this.user = new User((JSONObject) sub);
        } else {
            this.user = null;
        }
        if (node.has("user_session")) {
            Object sub = node.get("user_session");
            if (sub instanceof JSONArray && ((JSONArray) sub).length() == 0)
                sub = new JSONObject();
            this.userSession = new UserSession((JSONObject) sub);
        } else {
            this.userSession = null;
        }
        parsedAt = new Date();
    }
    protected String data;
    protected String signature;
    public RestorePayment(final String data, final String signature) {
        this.data = data;
        this.signature = signature;
    }
    @Override
    public Map<String, Object> getParams() {
        final Map<String, Object> map = new HashMap<>();
        if (data == null)
            throw new ApiException("data is null in " + endpointPath());
        map.put("data", data);
        if (signature != null)
            map.put("signature", signature);
        return map;
    }
    @Override
    public Map<String, File> getFiles() {
        return new HashMap<>();
    }

    @Override
    public String getPath() {
        return endpointPath();
    }
    public static String endpointPath() {
        return "v3/payment/restore";
    }
    protected User user;
    protected UserSession userSession;

    public User getUser() {
        return user;
    }
    public UserSession getUserSession() {
        return userSession;
    }

    @Override
    public boolean requiresAuth() {return true;}
    @Override
    public String[] getHttpMethods() {
        return new String[]{"post"};
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof RestorePayment)){
            return false;
        }
        RestorePayment o = (RestorePayment) other;
        if ((this.data != null || o.data != null) && (this.data == null || !this.data.equals(o.data)))
            return false;
        if ((this.signature != null || o.signature != null) && (this.signature == null || !this.signature.equals(o.signature)))
            return false;
        if ((this.user != null || o.user != null) && (this.user == null || !this.user.equals(o.user)))
            return false;
        if ((this.userSession != null || o.userSession != null) && (this.userSession == null || !this.userSession.equals(o.userSession)))
            return false;
        return true;
    }
}
