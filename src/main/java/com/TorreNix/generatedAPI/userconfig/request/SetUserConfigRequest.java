/*
 * Changes two user settings, a currency id and a payment account, with an authenticated POST and
 * reads back the resulting configuration. Both inputs are optional: getParams sends only the
 * non-null ones, so passing null for one leaves it out of the call. The account is sent as the map
 * returned by its toMap method, which nests it inside the parameters. parseResponse reads
 * user_config into a UserConfig for getUserConfig, in the same way as GetUserConfigRequest.
 */
package com.TorreNix.generatedAPI.userconfig.request;

import com.TorreNix.generatedAPI.model.QbBankAccount;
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

public class SetUserConfigRequest extends ApiRequest implements ApiRequest2, Serializable {
    /**
     * A boxed Long is used so that null can mean "do not send currency_id".
     */
    protected Long currencyId;
    protected QbBankAccount qbPaymentAccount;
    protected UserConfig userConfig;
    @Override
    public void parseResponse(JSONObject rv) throws Exception {
        if (!rv.has("user_config"))
            throw new ApiException("userConfig is missing in api SetUserConfig");
        Object u = rv.get("user_config");
        // An empty array is replaced by an empty object before the cast, as in
        // GetUserConfigRequest.
        if (u instanceof JSONArray && ((JSONArray)u).length() == 0)
            u = new JSONObject();
        userConfig = new UserConfig((JSONObject) u);
        this.parsedAt = new Date();
    }
    // constructor use param
    public SetUserConfigRequest(Long currencyId, QbBankAccount qbPaymentAccount){
        this.currencyId = currencyId;
        this.qbPaymentAccount = qbPaymentAccount;
    }
    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        if (currencyId != null)
            params.put("currency_id", currencyId);
        // The account is sent as one nested map value under qb_payment_account, not flattened into
        // separate top-level keys.
        if (qbPaymentAccount != null)
            params.put("qb_payment_account", qbPaymentAccount.toMap());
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
        return "v3/userConfig/set_user_config";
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
        if (s == null || !(s instanceof SetUserConfigRequest))
            return false;
        SetUserConfigRequest service = (SetUserConfigRequest) s;
        // Both the inputs and the returned config are compared, so parsing one of two otherwise
        // identical requests makes them unequal.
        return
                (this.currencyId != null || service.currencyId == null) && (this.currencyId == null || this.currencyId.equals(service.currencyId)) &&
                (this.qbPaymentAccount != null || service.qbPaymentAccount == null) && (this.qbPaymentAccount == null || this.qbPaymentAccount.equals(service.qbPaymentAccount)) &&
                (this.userConfig != null || service.userConfig == null) && (this.userConfig == null || this.userConfig.equals(service.userConfig));
    }

} // end of Request class
