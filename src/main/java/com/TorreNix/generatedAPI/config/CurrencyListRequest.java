/*
 * Builds the unauthenticated POST call to v3/config/get_currency_list, which sends no parameters.
 * parseResponse turns each element of the reply's currency_list array into a Currency, in array
 * order, and getCurrencies exposes the result. The list is null until a parse succeeds and is
 * rebuilt from scratch on each parse.
 */
package com.TorreNix.generatedAPI.config;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;
import com.TorreNix.generatedAPI.base.ApiRequest2;
import com.TorreNix.generatedAPI.model.Currency;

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
 * Get currency list
 */
public class CurrencyListRequest extends ApiRequest implements ApiRequest2, Serializable {
    /**
     * Compared in equals, so two instances are equal only when their parsed lists match element by
     * element, or when both are unparsed.
     */
    protected List<Currency> currencies;

    @Override
    public void parseResponse(JSONObject response) throws Exception {
        if (!response.has("currency_list")) {
            throw new ApiException("currencyList is missing in api GetCurrencyList");
        }
        Object o;
        JSONArray a;
        // getJSONArray throws if currency_list holds something other than an array, even though
        // has() passed.
        a = response.getJSONArray("currency_list");
        // A new list replaces the old one before it is filled, so a parse that fails midway leaves
        // a partial list rather than the previous one.
        this.currencies = new ArrayList<>();
        for (int i=0; i<a.length(); ++i) {
            o = a.get(i);
            // Empty-array elements become Currency objects built from an empty JSON object. For
            // example, [[], {...}] yields two currencies.
            if (o instanceof JSONArray && ((JSONArray)o).length()==0){o = new JSONObject();} //let server return empty array issue pass

            Currency x = new Currency((JSONObject)o);
            this.currencies.add(x);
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
        // The request has no inputs, so this map is always empty.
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
        return "v3/config/get_currency_list";
    }

    /**
     * Currency list
     *
     * @return
     */
    public List<Currency> getCurrencies() {
        return currencies;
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
        if (! (o instanceof CurrencyListRequest)) return false;
        CurrencyListRequest x = (CurrencyListRequest) o;
        if (currencies == null && x.currencies != null) return false;
        if (currencies != null && !currencies.equals(x.currencies)) return false;
        return true;
    }

}
