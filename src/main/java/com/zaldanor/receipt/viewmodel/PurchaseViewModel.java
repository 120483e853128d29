/*
 * View model for the purchase screens. Each load or server call writes its outcome to the live
 * data keyed by its request or model class, taken from `BaseViewModel`'s `getLiveData`. The two
 * config loads subscribe directly and map errors with `ErrorMapper`. The other calls hand a
 * `SimpleConnectorListener` around that live data to a repository. Verify and restore first store
 * the purchase, so a screen can read it back with `getPurchase` when the result arrives.
 */
package com.zaldanor.receipt.viewmodel;

import android.app.Application;

import com.TorreNix.generatedAPI.a.payment.RestorePayment;
import com.TorreNix.generatedAPI.a.payment.VerifyOrder;
import com.TorreNix.generatedAPI.api.vip.GetPrices;
import com.TorreNix.generatedAPI.api.vip.ObtainTrial;
import com.TorreNix.generatedAPI.enums.PaymentProductType;
import com.TorreNix.generatedAPI.enums.PeriodUnit;
import com.TorreNix.generatedAPI.model.AppConfig;
import com.TorreNix.generatedAPI.model.UserConfig;
import com.android.billingclient.api.Purchase;
import com.zaldanor.receipt.common.util.ErrorMapper;
import com.zaldanor.receipt.model.repository.BaseRepository;
import com.zaldanor.receipt.model.repository.ConfigRepository;
import com.zaldanor.receipt.model.repository.PaymentRepository;
import com.zaldanor.receipt.model.repository.VipRepository;
import com.zaldanor.receipt.viewmodel.base.BaseViewModel;

/**
 * Purchase screens: user config, app config, prices, and the server side of a store purchase
 * (verify, restore) or a trial. Each result goes to the live data keyed by its class.
 */
public class PurchaseViewModel extends BaseViewModel {

    /**
     * The purchase last sent for verification or restore.
     */
    private Purchase purchase;

    public PurchaseViewModel(Application application) {
        super(application);
    }

    /**
     * Null until the first `verifyPurchase` or `restorePurchases`; afterwards it is the latest
     * purchase sent.
     */
    public Purchase getPurchase() {
        return purchase;
    }

    public void loadUserConfig() {
        // Success and error both write the `UserConfig` live data, so an observer tells them apart
        // by the value it receives.
        ConfigRepository.getInstance().getUserConfig()
                .subscribe(response -> getLiveData(UserConfig.class).setValue(response),
                        e -> getLiveData(UserConfig.class).setValue(ErrorMapper.toErrorResourceWithCode(e)));
    }

    public void loadAppConfig() {
        ConfigRepository.getInstance().getAppConfig()
                .subscribe(response -> getLiveData(AppConfig.class).setValue(response),
                        e -> getLiveData(AppConfig.class).setValue(ErrorMapper.toErrorResourceWithCode(e)));
    }

    public void loadPrices() {
        // No loading state is posted first; observers see only the result.
        VipRepository.getInstance().getVipPrices(new BaseRepository.SimpleConnectorListener<>(getLiveData(GetPrices.class)));
    }

    /**
     * The store receipt (original JSON) and its signature are sent; the server decides whom the
     * purchase belongs to.
     */
    public void restorePurchases(Purchase purchase) {
        // Stored before the request, so it is already set when the result reaches the
        // `RestorePayment` live data.
        this.purchase = purchase;
        PaymentRepository.getInstance().restore(purchase.getOriginalJson(), purchase.getSignature(),
                new BaseRepository.SimpleConnectorListener<>(getLiveData(RestorePayment.class)));
    }

    /**
     * The repository forwards its arguments in the order of VerifyOrder: signature, transaction
     * id (the order id), then the receipt data.
     */
    public void verifyPurchase(Purchase purchase, PaymentProductType productType) {
        // Overwrites any purchase stored by an earlier restore.
        this.purchase = purchase;
        PaymentRepository.getInstance().verify(productType, purchase.getSignature(), purchase.getOrderId(),
                purchase.getOriginalJson(), new BaseRepository.SimpleConnectorListener<>(getLiveData(VerifyOrder.class)));
    }

    public void obtainTrial(PeriodUnit periodUnit, Integer periodCount) {
        // Called with the repository method name as it stands; the period values are passed on
        // unchanged.
        VipRepository.getInstance().obtainTrail(periodUnit, periodCount,
                new BaseRepository.SimpleConnectorListener<>(getLiveData(ObtainTrial.class)));
    }
}
