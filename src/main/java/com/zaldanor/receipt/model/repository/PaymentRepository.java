/*
 * Singleton for purchase requests: restoring and verifying store purchases, obtaining a trial and
 * fetching prices, each sent through getMessage with the caller's listener.
 */
package com.zaldanor.receipt.model.repository;

import com.TorreNix.generatedAPI.enums.PaymentProductType;
import com.TorreNix.generatedAPI.enums.PeriodUnit;
import com.TorreNix.generatedAPI.a.payment.RestorePayment;
import com.TorreNix.generatedAPI.a.payment.VerifyOrder;
import com.TorreNix.generatedAPI.api.vip.GetPrices;
import com.TorreNix.generatedAPI.api.vip.ObtainTrial;

public class PaymentRepository extends BaseRepository
{

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private final static PaymentRepository instance = new PaymentRepository();

    public static PaymentRepository getInstance()
    {
        return instance;
    }

    /**
     * 恢复收据
     */
    public void restore(String orderId, String purchaseToken, ConnectorListener<RestorePayment> listener)
    {
        getMessage(new RestorePayment(orderId, purchaseToken), listener);
    }

    /**
     * 验证收据
     */
    public void verify(PaymentProductType productType, String orderId, String purchaseToken,
                       String skuId, ConnectorListener<VerifyOrder> listener)
    {
        // The two trailing values are always null and the final flag is always false here; only
        // product type, order id, token and sku id come from the caller.
        VerifyOrder req = new VerifyOrder(productType, orderId, purchaseToken, skuId, null, null, false);
        getMessage(req, listener);
    }

    /**
     * 获得试用
     */
    public void obtainTrail(PeriodUnit periodUnit, Integer periodCount, ConnectorListener<ObtainTrial> listener)
    {
        // Period unit and count are passed through unchecked, nulls included.
        getMessage(new ObtainTrial(periodUnit, periodCount), listener);
    }

    /**
     * 获取用户可以获得的产品
     */
    public void getPrices(ConnectorListener<GetPrices> listener)
    {
        getMessage(new GetPrices(), listener);
    }
}
