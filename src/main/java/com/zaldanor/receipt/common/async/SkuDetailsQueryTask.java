/*
 * Loads subscription prices from the server, then asks the billing client for the matching SKU
 * details and stores them in SkuDetailsCache. The handler drives the loop by running retryRunnable
 * again every 2000 ms until skuDetailsLoaded becomes true. Each run picks its step from the shared
 * state: with no price list it fetches the prices, otherwise it reuses the cached list and queries
 * only the billing client. The BillingManager listener only logs, so the outcome is seen only
 * through the cache and the flag.
 */
package com.zaldanor.receipt.common.async;

import io.reactivex.Observable;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;

import com.TorreNix.generatedAPI.api.vip.GetPrices;
import com.TorreNix.generatedAPI.model.VipPrice;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.zaldanor.receipt.common.billing.BillingManager;
import com.zaldanor.receipt.common.util.LogUtils;
import com.zaldanor.receipt.common.util.SkuDetailsCache;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.model.repository.BaseRepository;
import com.zaldanor.receipt.model.repository.PaymentRepository;

import java.util.LinkedList;
import java.util.List;

public class SkuDetailsQueryTask extends IntentService {

    /**
     * Created anew on each handled intent; querySkuDetails uses it for the billing query.
     */
    private BillingManager billingClient;
    private Handler handler;
    /**
     * Holds the server price list after the first success, so that later retries skip the price
     * request.
     */
    private List<VipPrice> skuDetails;
    /**
     * The only stop condition for the retry loop; it is set only when the billing query returns OK
     * with a non-empty list.
     */
    private boolean skuDetailsLoaded = false;


    public SkuDetailsQueryTask() {
        super("SkuDetailsQueryTask");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        billingClient = new BillingManager(this, new BillingManager.Listener() {
            @Override
            public void onBillingClientSetupFinished() {
                LogUtils.logDebug("onBillingClientSetupFinished");
            }

            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                LogUtils.logDebug("onPurchasesUpdated purchases: " + purchases);
            }
        });
        handler = new Handler();
        handler.post(retryRunnable);
    }

    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (!skuDetailsLoaded) {
                if (skuDetails == null) {
                    queryPrices();
                } else {
                    querySkuDetails(skuDetails);
                }
            }
        }

        private void queryPrices() {
            PaymentRepository.getInstance().getPrices(new BaseRepository.ConnectorListener<GetPrices>() {
                @Override
                public void onNext(Resource<GetPrices> resource) {
                    // A status other than SUCCESS or FAILED schedules nothing here, so the loop
                    // continues only if another callback posts a retry.
                    switch (resource.status) {
                        case SUCCESS:
                            skuDetails = resource.data.getVipPrices();
                            querySkuDetails(skuDetails);
                            break;
                        case FAILED:
                            handler.postDelayed(retryRunnable, 2000);
                            break;
                    }
                }

                @Override
                public void onError(Resource<GetPrices> resource) {
                    handler.postDelayed(retryRunnable, 2000);
                }
            });
        }

        private void querySkuDetails(List<VipPrice> skuDetails) {
            List<String> skuList = new LinkedList<>();
            Observable.fromIterable(skuDetails)
                    .forEach(vipPrice -> skuList.add(vipPrice.getPaymentId()));
            billingClient.querySkuDetailsAsync("subs", skuList,
                    (responseCode, skuDetailsList) -> {
                        LogUtils.logDebug("querySkuDetails : " + responseCode);
                        LogUtils.logDebug("querySkuDetails : " + skuDetailsList);
                        int status = responseCode;
                        // A non-OK response or an empty list leaves the flag false, so the retry
                        // already scheduled below runs the query again.
                        if (status != BillingClient.BillingResponse.OK) {
                            LogUtils.logDebug("Unsuccessful query for type: subs. Error code: " + status);
                        } else if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                            LogUtils.logDebug("querySkuDetail success.");
                            SkuDetailsCache.getInstance().setSkuDetails(skuDetailsList);
                            skuDetailsLoaded = true;
                        } else {
                            LogUtils.logDebug("onSkuDetailsResponse empty SkuDetails.");
                        }
                    });
            // This retry is posted as soon as the query is sent, even on success. If the answer
            // arrives first, the next run finds skuDetailsLoaded true and does nothing, which ends
            // the loop.
            handler.postDelayed(retryRunnable, 2000);
        }
    };
}
