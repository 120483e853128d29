package com.zaldanor.receipt.model.repository;

import com.TorreNix.generatedAPI.api.enums.PeriodUnit;
import com.TorreNix.generatedAPI.api.vip.VipPricesRequest;
import com.TorreNix.generatedAPI.api.vip.ObtainTrialRequest;

/**
 * Singleton for VIP price and trial requests.
 */
public class VipRepository extends BaseRepository{

    private final static VipRepository instance = new VipRepository();

    public static VipRepository getInstance() {
        return instance;
    }

    public void getVipPrices(ConnectorListener<VipPricesRequest> listener) {
        getMessage(new VipPricesRequest(), listener);
    }

    /**
     * The trial length is duration counted in units of type, both passed straight through to the
     * request.
     */
    public void obtainTrail(PeriodUnit type,Integer duration,ConnectorListener<ObtainTrialRequest> listener) {
        getMessage(new ObtainTrialRequest(type,duration), listener);
    }

}
