/*
 * Builds the unauthenticated POST call to v3/config/get_app_config. The constructor fixes the
 * device type and version, and getParams turns them into the form parameters device_type and
 * version. parseResponse later turns the reply's app_config object into an AppConfig and stamps
 * parsedAt. The request inputs and the parsed result live on the same instance, so getAppConfig
 * returns null until parseResponse has succeeded.
 */
package com.TorreNix.generatedAPI.config;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;
import com.TorreNix.generatedAPI.base.ApiRequest2;
import com.TorreNix.generatedAPI.enums.DeviceType;
import com.TorreNix.generatedAPI.model.AppConfig;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Get app config
 */
public class AppConfigRequest extends ApiRequest implements ApiRequest2, Serializable {
    /**
     * Null until parseResponse runs. It also takes part in equals, so a parsed and an unparsed
     * request with the same inputs are not equal.
     */
    protected AppConfig appConfig;
    protected DeviceType deviceType;
    protected String version;

    @Override
    public void parseResponse(JSONObject response) throws Exception {
        // A missing key is an error, but a key that is present and holds an empty array is
        // tolerated below.
        if (!response.has("app_config")) {
            throw new ApiException("appConfig is missing in api GetAppConfig");
        }
        Object o;
        o = response.get("app_config");
        // An empty JSON array in place of the object is treated as an empty object, so AppConfig
        // is built from {}. Any other non-object value makes the cast on the next line throw
        // ClassCastException.
        if (o instanceof JSONArray && ((JSONArray)o).length()==0){o = new JSONObject();} //let server return empty array issue pass

        appConfig = new AppConfig((JSONObject)o);
        // Set only after AppConfig construction returns, so a failed parse leaves both appConfig
        // and parsedAt as they were.
        parsedAt = new Date();
    }

    public AppConfigRequest(DeviceType deviceType,String version ) {
        this.deviceType = deviceType;
        this.version = version;
    }

    /**
     * Parameters to POST in a map
     *
     * @return
     */
    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> p = new HashMap();
        // Both inputs are required, but the check runs when parameters are built, not at
        // construction. A null argument therefore only fails here, with an ApiException naming the
        // endpoint.
        if (this.deviceType == null) {
            throw new ApiException("deviceType is null in " + endpointPath());
        }
        // The enum's value field is what is sent, not its constant name.
        p.put("device_type", this.deviceType.value);
        if (this.version == null) {
            throw new ApiException("version is null in " + endpointPath());
        }
        p.put("version", this.version);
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
        return "v3/config/get_app_config";
    }

    /**
     * App config
     *
     * @return
     */
    public AppConfig getAppConfig() {
        return appConfig;
    }

    /**
     * Whether the call requires authentication
     *
     * @return
     */
    @Override
    public boolean requiresAuth() {
        return false;
    }

    @Override
    public String[] getHttpMethods() {
        return new String[]{"post"};
    }

    @Override
    public boolean equals(Object o) {
        if (o==null) return false;
        if (! (o instanceof AppConfigRequest)) return false;
        AppConfigRequest x = (AppConfigRequest) o;
        // Each field pair counts as equal when both are null or when equals holds from this side.
        // For example, version "2.1" against "2.1" passes, and "2.1" against null fails.
        if (this.deviceType == null && x.deviceType != null) return false;
        if (this.deviceType != null && !this.deviceType.equals(x.deviceType)) return false;
        if (this.version == null && x.version != null) return false;
        if (this.version != null && !this.version.equals(x.version)) return false;
        if (appConfig == null && x.appConfig != null) return false;
        if (appConfig != null && !appConfig.equals(x.appConfig)) return false;
        return true;
    }

}
