/*
 * Gives shared access to VIP requests. Each method builds a request and passes it, with the
 * caller's listener, to the inherited getMessage.
 */
package com.zaldanor.receipt.model.repository;

import com.TorreNix.generatedAPI.enums.PeriodUnit;
import com.TorreNix.generatedAPI.api.vip.GetPrices;
import com.TorreNix.generatedAPI.api.vip.ObtainTrial;

public class VipRepository extends BaseRepository{

    private final static VipRepository instance = new VipRepository();

    public static VipRepository getInstance() {
        return instance;
    }

    public void getVipPrices(ConnectorListener<GetPrices> listener) {
        getMessage(new GetPrices(), listener);
    }

    /**
     * The duration is counted in units of type; both are passed to the request unchanged, null
     * included.
     */
    public void obtainTrail(PeriodUnit type,Integer duration,ConnectorListener<ObtainTrial> listener) {
        getMessage(new ObtainTrial(type,duration), listener);
    }

}
