/*
 * Asks for the purchasable VIP prices and reads them into a list of VipPrice models. As an
 * ApiRequest2 it supplies an empty param and file map, a fixed POST path and authentication, and
 * parseResponse fills the list that getVipPrices returns. getVipPrices is null until a parse has
 * got past the key check, and parsedAt is set only after every entry has been read.
 */
package com.TorreNix.generatedAPI.api.vip;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;
import com.TorreNix.generatedAPI.base.ApiRequest2;
import com.TorreNix.generatedAPI.model.VipPrice;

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
 * Request for the VIP products the user can buy; takes no parameters, the reply must carry
 * "vip_prices".
 */
public class GetPrices extends ApiRequest implements ApiRequest2, Serializable {
    @Override
    public void parseResponse(final JSONObject node) throws Exception {
        if (!node.has("vip_prices"))
            throw new ApiException("vipPrices is missing in api GetPrices");
        final JSONArray array = node.getJSONArray("vip_prices");
        // A new list on every parse, so parsing a second reply replaces the earlier prices instead
        // of appending to them.
        this.vipPrices = new ArrayList<>();
        for (int j = 0; j < array.length(); j++) {
            Object sub = array.get(j);
            // Empty-array entries are read as empty objects.
            if (sub instanceof JSONArray && ((JSONArray) sub).length() == 0)
                sub = new JSONObject();
            // An entry that is neither an object nor an empty array fails this cast with
            // ClassCastException, which ends the parse before parsedAt is set.
            this.vipPrices.add(new VipPrice((JSONObject) sub));
        }
        parsedAt = new Date();
    }

    @Override
    public Map<String, Object> getParams() {
        return new HashMap<>();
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
        return "v3/payment/get_prices";
    }
    protected List<VipPrice> vipPrices;

    public List<VipPrice> getVipPrices() {
        return vipPrices;
    }

    @Override
    public boolean requiresAuth() {return true;}
    @Override
    public String[] getHttpMethods() {
        return new String[]{"post"};
    }
}
