/*
 * Starts a visitor session with a POST that carries no parameters or files and needs no prior
 * authentication. parseResponse reads two objects from the reply, user_session and then user, and
 * builds a model from each. getUserSession and getUser return these models, and each stays null
 * until parsing has reached it. equals compares only the parsed results, because the request has
 * no inputs.
 */
package com.TorreNix.generatedAPI.user;

import com.TorreNix.generatedAPI.model.User;
import com.TorreNix.generatedAPI.model.UserSession;
import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;
import com.TorreNix.generatedAPI.base.ApiRequest2;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VisitorLoginRequest extends ApiRequest implements ApiRequest2, Serializable {
    /**
     * Filled from the reply's user_session object. It is always assigned before user is read.
     */
    protected UserSession userSession;
    protected User user;
    @Override
    public void parseResponse(JSONObject rv) throws Exception {
        // user_session is parsed first. If user is missing afterwards, userSession has already
        // been replaced but parsedAt has not been set.
        if (!rv.has("user_session"))
            throw new ApiException("userSession is missing in api VisitorLogin");
        Object u = rv.get("user_session");
        // An empty array stands in for an empty object, so the UserSession is built with no fields
        // and the cast does not fail.
        if (u instanceof JSONArray && ((JSONArray)u).length() == 0)
            u = new JSONObject();
        userSession = new UserSession((JSONObject) u);
        if (!rv.has("user"))
            throw new ApiException("user is missing in api VisitorLogin");
        Object u2 = rv.get("user");
        if (u2 instanceof JSONArray && ((JSONArray)u2).length() == 0)
            u2 = new JSONObject();
        user = new User((JSONObject) u2);
        this.parsedAt = new Date();
    }
    /**
     * The constructor takes no inputs, so every visitor login sends the same empty parameter map.
     */
    public VisitorLoginRequest(){
    }
    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        return params;
    }

    @Override
    public Map<String, File> getFiles() {
        Map<String, File> files = new HashMap<>();
        return files;
    }

    @Override
    public String getPath() {
        return endpoint();
    }

    public static String endpoint() {
        return "v3/user/visitor_login";
    }

    public UserSession getUserSession(){
        return userSession;
    }
    public User getUser(){
        return user;
    }

    @Override
    public boolean requiresAuth() {
        return false;
    }

    @Override
    public String[] getHttpMethods() {
        String[] t = { "post" };return t;
    }
    @Override
    public boolean equals(Object s) {
        if (s == null || !(s instanceof VisitorLoginRequest))
            return false;
        VisitorLoginRequest service = (VisitorLoginRequest) s;
        // Two unparsed instances compare equal, because both fields are null in each.
        return
                (this.userSession != null || service.userSession == null) && (this.userSession == null || this.userSession.equals(service.userSession)) &&
                (this.user != null || service.user == null) && (this.user == null || this.user.equals(service.user));
    }

} // end of Request class
