/*
 * Requests a free trial of a given length and reads the updated user from the reply. The two
 * constructor arguments are kept as given and checked only when getParams builds the POST params
 * period_unit and period_count. parseResponse stores the returned User for getUser and stamps
 * parsedAt; getUser stays null until then.
 */
package com.TorreNix.generatedAPI.api.vip;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;
import com.TorreNix.generatedAPI.base.ApiRequest2;
import com.TorreNix.generatedAPI.enums.PeriodUnit;
import com.TorreNix.generatedAPI.model.User;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request for a free trial of periodCount periods of periodUnit; the reply must carry the updated
 * user.
 */
public class ObtainTrial extends ApiRequest implements ApiRequest2, Serializable {
    @Override
    public void parseResponse(final JSONObject node) throws Exception {
        if (!node.has("user"))
            throw new ApiException("user is missing in api ObtainTrial");
        // has() has already proved the key exists; a JSON null or any value other than an object
        // or an empty array fails the cast below with ClassCastException.
        Object sub = node.get("user");
        // An empty array sent in place of the user object is read as an empty object.
        if (sub instanceof JSONArray && ((JSONArray) sub).length() == 0)
            sub = new JSONObject();
        this.user = new User((JSONObject) sub);
        parsedAt = new Date();
    }
    protected PeriodUnit periodUnit;
    protected Integer periodCount;
    /**
     * Both arguments are required when params are built.
     */
    public ObtainTrial(final PeriodUnit periodUnit, final Integer periodCount) {
        this.periodUnit = periodUnit;
        this.periodCount = periodCount;
    }
    @Override
    public Map<String, Object> getParams() {
        final Map<String, Object> map = new HashMap<>();
        // Null checks run at send time, not in the constructor, so a request with a null argument
        // can be built but throws from here, e.g. "periodUnit is null in v3/payment/obtain_trial".
        if (periodUnit == null)
            throw new ApiException("periodUnit is null in " + endpointPath());
        // The enum's value field is sent, not the constant's name.
        map.put("period_unit", periodUnit.value);
        if (periodCount == null)
            throw new ApiException("periodCount is null in " + endpointPath());
        map.put("period_count", periodCount);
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
        return "v3/payment/obtain_trial";
    }
    protected User user;

    public User getUser() {
        return user;
    }

    @Override
    public boolean requiresAuth() {return true;}
    @Override
    public String[] getHttpMethods() {
        return new String[]{"post"};
    }
}
