/*
 * Fetches the current user's configuration with an authenticated POST that sends no parameters or
 * files. parseResponse reads the reply's user_config object into a UserConfig, which getUserConfig
 * returns. The value stays null until a parse succeeds, and a missing key throws ApiException.
 */
package com.TorreNix.generatedAPI.userconfig.request;

import com.TorreNix.generatedAPI.model.UserConfig;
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

public class GetUserConfigRequest extends ApiRequest implements ApiRequest2, Serializable {
    protected UserConfig userConfig;
    @Override
    public void parseResponse(JSONObject rv) throws Exception {
        if (!rv.has("user_config"))
            throw new ApiException("userConfig is missing in api GetUserConfig");
        Object u = rv.get("user_config");
        // An empty JSON array in place of the object becomes an empty object, so a UserConfig is
        // still built and the cast does not fail.
        if (u instanceof JSONArray && ((JSONArray)u).length() == 0)
            u = new JSONObject();
        userConfig = new UserConfig((JSONObject) u);
        // parsedAt is updated only after the UserConfig has been built, so a failed parse leaves
        // the previous timestamp in place.
        this.parsedAt = new Date();
    }
    public GetUserConfigRequest(){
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
        return "v3/userConfig/get_user_config";
    }

    public UserConfig getUserConfig(){
        return userConfig;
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
        if (s == null || !(s instanceof GetUserConfigRequest))
            return false;
        GetUserConfigRequest service = (GetUserConfigRequest) s;
        // Only the parsed config is compared, so any two unparsed instances are equal.
        return
                (this.userConfig != null || service.userConfig == null) && (this.userConfig == null || this.userConfig.equals(service.userConfig));
    }

} // end of Request class
