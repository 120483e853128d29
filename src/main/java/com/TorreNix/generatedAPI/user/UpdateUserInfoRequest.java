/*
 * Builds a POST to the user-info update endpoint in which every input is optional. getParams adds
 * only the values that are not null, so a caller can change just the name by passing null for the
 * rest. The avatar file goes separately through getFiles as an upload part under avatar_file,
 * while avatarUrl is sent as a plain parameter. parseResponse turns the reply's user object into a
 * User, which getUser returns. The call needs authentication.
 */
package com.TorreNix.generatedAPI.user;

import com.TorreNix.generatedAPI.enums.SnsType;
import com.TorreNix.generatedAPI.model.User;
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

public class UpdateUserInfoRequest extends ApiRequest implements ApiRequest2, Serializable {
    protected String name;
    protected SnsType snsType;
    protected String snsUid;
    protected String receiveEmail;
    protected File avatarFile;
    protected String avatarUrl;
    /**
     * Null until parseResponse succeeds. After that it holds the user object from the reply.
     */
    protected User user;
    @Override
    public void parseResponse(JSONObject rv) throws Exception {
        if (!rv.has("user"))
            throw new ApiException("user is missing in api UpdateUserInfo");
        Object u = rv.get("user");
        // An empty JSON array in place of the user object is treated as an empty object, so User
        // is built with no fields and the cast below does not fail. Any other non-object value
        // still fails the cast.
        if (u instanceof JSONArray && ((JSONArray)u).length() == 0)
            u = new JSONObject();
        user = new User((JSONObject) u);
        // parsedAt is set only after the User has been built, so a missing user key or a failed
        // cast leaves it unchanged.
        this.parsedAt = new Date();
    }
    // constructor use param
    public UpdateUserInfoRequest(String name, SnsType snsType, String snsUid, String receiveEmail, File avatarFile, String avatarUrl){
        this.name = name;
        this.snsType = snsType;
        this.snsUid = snsUid;
        this.receiveEmail = receiveEmail;
        this.avatarFile = avatarFile;
        this.avatarUrl = avatarUrl;
    }
    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        if (name != null)
            params.put("name", name);
        if (snsType != null)
            params.put("sns_type", snsType.value);
        if (snsUid != null)
            params.put("sns_uid", snsUid);
        if (receiveEmail != null)
            params.put("receive_email", receiveEmail);
        if (avatarUrl != null)
            params.put("avatar_url", avatarUrl);
        return params;
    }

    @Override
    public Map<String, File> getFiles() {
        Map<String, File> files = new HashMap<>();
        // Unlike getParams, no null check is made here, so the avatar_file entry is added even
        // when avatarFile is null.
        files.put("avatar_file", avatarFile);
        return files;
    }

    @Override
    public String getPath() {
        return endpoint();
    }

    public static String endpoint() {
        return "v3/user/update_user_info";
    }

    public User getUser(){
        return user;
    }

    @Override
    public boolean requiresAuth() {
        return true;
    }

    @Override
    public String[] getHttpMethods() {
        String[] t = { "post" };return t;
    }
    @Override
    public boolean equals(Object s) {
        if (s == null || !(s instanceof UpdateUserInfoRequest))
            return false;
        UpdateUserInfoRequest service = (UpdateUserInfoRequest) s;
        // Both the inputs and the parsed user are compared. Two requests with the same inputs are
        // therefore unequal once only one of them has been parsed.
        return
                (this.name != null || service.name == null) && (this.name == null || this.name.equals(service.name)) &&
                (this.snsType != null || service.snsType == null) && (this.snsType == null || this.snsType.equals(service.snsType)) &&
                (this.snsUid != null || service.snsUid == null) && (this.snsUid == null || this.snsUid.equals(service.snsUid)) &&
                (this.receiveEmail != null || service.receiveEmail == null) && (this.receiveEmail == null || this.receiveEmail.equals(service.receiveEmail)) &&
                (this.avatarFile != null || service.avatarFile == null) && (this.avatarFile == null || this.avatarFile.equals(service.avatarFile)) &&
                (this.avatarUrl != null || service.avatarUrl == null) && (this.avatarUrl == null || this.avatarUrl.equals(service.avatarUrl)) &&
                (this.user != null || service.user == null) && (this.user == null || this.user.equals(service.user));
    }

} // end of Request class
