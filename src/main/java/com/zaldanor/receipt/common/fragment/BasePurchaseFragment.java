/*
 * Base for purchase screens, tying Google Play billing to a view model that talks to the backend.
 * onCreate builds a BillingManager whose listener sends each returned purchase to the view model,
 * either to verify it or, after the user confirms a restore, to restore it. onCreate also
 * registers one LiveData observer per backend call and then loads the user config. The rest of the
 * price chain follows from there: a loaded config triggers a price load, each product type is
 * mapped to a SKU, SKU details are queried from billing, and their prices fill skuPrices and
 * skuDetailsLiveData. Subclasses can hook in through showProgress, hideProgress, onPurchaseEvent,
 * getYearProductType and isSubscriptionEnabled.
 */
package com.zaldanor.receipt.common.fragment;

import android.app.ProgressDialog;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

import com.TorreNix.generatedAPI.a.payment.RestorePayment;
import com.TorreNix.generatedAPI.a.payment.VerifyOrder;
import com.TorreNix.generatedAPI.api.vip.GetPrices;
import com.TorreNix.generatedAPI.api.vip.ObtainTrial;
import com.TorreNix.generatedAPI.enums.PaymentProductType;
import com.TorreNix.generatedAPI.enums.PeriodUnit;
import com.TorreNix.generatedAPI.model.AppConfig;
import com.TorreNix.generatedAPI.model.User;
import com.TorreNix.generatedAPI.model.UserConfig;
import com.TorreNix.generatedAPI.model.UserSession;
import com.TorreNix.generatedAPI.model.VipPrice;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.zaldanor.commons.event.RxMessage;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.billing.BillingManager;
import com.zaldanor.receipt.common.util.LogUtils;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.common.util.SkuDetailsCache;
import com.zaldanor.receipt.viewmodel.PurchaseViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public abstract class BasePurchaseFragment<T extends ViewDataBinding> extends CommonFragment<T> {
    private PurchaseViewModel viewModel;
    private BillingManager billingManager;
    private ProgressDialog progressDialog;
    /**
     * Number of purchases still waiting for a VerifyOrder result; the progress dialog is dismissed
     * when it counts down to zero.
     */
    private int pendingPurchaseCount;
    /**
     * Selects the restore branch in onPurchasesUpdated; set only when a restore is confirmed and
     * cleared by an empty purchase list or any RestorePayment result.
     */
    private boolean restoring = false;
    /**
     * Milliseconds before skuQueryRetry runs after a query that missed the cache.
     */
    private long retryDelay = 1500;
    private boolean skuDetailsLoaded = false;
    private Handler handler = new Handler();
    /**
     * Type and ids from the last query that missed the cache, kept so skuQueryRetry can repeat it.
     */
    private String skuType;
    private List<String> skuIds;
    /**
     * Repeats the last SKU query unless a successful response already set skuDetailsLoaded; since
     * that query posts this runnable again on a cache miss, retries continue every retryDelay
     * until details load or the shared cache holds them.
     */
    private Runnable skuQueryRetry = new Runnable() {
        @Override
        public void run() {
            if (!skuDetailsLoaded) {
                querySkuDetails(skuType, skuIds);
            }
        }
    };

    /**
     * Receives the latest SKU details list so subclasses can observe it.
     */
    protected MutableLiveData<List<SkuDetails>> skuDetailsLiveData = new MutableLiveData<>();

    /**
     * Product type to SKU id, filled from backend prices; a later price for the same type replaces
     * the earlier SKU.
     */
    protected Map<PaymentProductType, String> productSkus = new EnumMap<PaymentProductType, String>(PaymentProductType.class);
    /**
     * SKU id to the formatted price string from its billing SkuDetails.
     */
    protected Map<String, String> skuPrices = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model must exist before the billing listener or the observers can use it.
        viewModel = getViewModel(PurchaseViewModel.class);

        billingManager = new BillingManager(getActivity(), new BillingManager.Listener() {

            @Override
            public void onBillingClientSetupFinished() {
                LogUtils.logDebug("onBillingClientSetupFinished");
            }

            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                LogUtils.logDebug("onPurchasesUpdated purchases: " + purchases);
                // Skips all handling once the fragment is detached or subclasses turn
                // subscriptions off.
                if (isDetached() || !isSubscriptionEnabled()) {
                    return;
                }

                // A null or empty list shows no dialog; a restore that finds nothing ends here,
                // so the next purchase is verified as a purchase.
                if (purchases == null || purchases.isEmpty()) {
                    LogUtils.logDebug("Empty purchase list.");
                    restoring = false;
                    return;
                }

                // fromIterable with no scheduler runs subscribe synchronously, so every purchase
                // has been handed to the view model before this method returns.
                if (restoring) {
                    pendingPurchaseCount = purchases.size();
                    Observable.fromIterable(purchases)
                            .subscribe(purchase -> {
                                viewModel.restorePurchases(purchase);
                            });
                } else {
                    // The count is set before any VerifyOrder result can arrive; for two purchases
                    // it starts at 2, and the dialog closes after the second result.
                    pendingPurchaseCount = purchases.size();
                    Observable.fromIterable(purchases)
                            .subscribe(purchase -> {
                                // The SKU is mapped back to its product type, giving None when no
                                // loaded price uses that SKU.
                                viewModel.verifyPurchase(purchase, findProductBySku(purchase.getSku()));
                            });

                    if (pendingPurchaseCount != 0) {
                        progressDialog = DialogUtils.createEmptyProgressDialog(getContext());
                        progressDialog.show();
                    }
                }
            }
        });

        // Observers are attached before the first request, so the UserConfig result reaches
        // onUserConfigLoaded.
        observeViewModel();

        viewModel.loadUserConfig();
    }

    protected void showProgress() {
    }

    protected void hideProgress() {
    }

    protected void initBilling() {
        // A successful result reaches onPurchaseEvent through the AppConfig observer.
        viewModel.loadAppConfig();
    }

    protected void onPurchaseEvent(AppConfig appConfig) {
    }

    protected void onUserConfigLoaded(UserConfig userConfig) {
        // Starts the price chain: loadPrices, then handleAvailableProducts, then the SKU query.
        refreshUserState();
    }

    protected void restorePurchases() {
        new AlertDialog.Builder(getContext(), R.style.AdapterDialog)
                .setMessage(R.string.payment_restore_message)
                .setNegativeButton(R.string.text_cancel, null)
                .setPositiveButton(R.string.text_confirm, (dialog, which) -> {
                    // The flag has to be set before queryPurchases, so the listener takes the
                    // restore branch when the purchases come back.
                    restoring = true;
                    billingManager.queryPurchases();
                })
                .create()
                .show();
    }

    protected void purchaseByPeriod(PeriodUnit proType, Integer courseId) {
        // Asks for a trial rather than starting a billing flow; the ObtainTrial observer saves the
        // returned user and shows the trial dialog.
        viewModel.obtainTrial(proType, courseId);
    }

    protected void purchase(String skuType) {
        billingManager.initiatePurchaseFlow(skuType, "subs");
    }

    protected void upgradeSubscription(String skuType, String productId) {
        // Passes productId to the billing manager as a one-element mutable list, together with the
        // subscription type.
        billingManager.initiatePurchaseFlow(skuType, new ArrayList<String>(Collections.singletonList(productId)), "subs");
    }

    protected void refreshUserState() {
        viewModel.loadPrices();
    }

    /**
     * For prices of types A and B paid as "x" and "y", productSkus gains A→"x" and B→"y"; the
     * query then asks for every SKU in the map, including ones from earlier calls.
     */
    protected void handleAvailableProducts(List<VipPrice> prices) {
        Observable.fromIterable(prices)
                .subscribe(price -> {
                    String skuId = productSkus.put(price.getProductType(), price.getPaymentId());
                });

        LinkedList<String> skuIds = new LinkedList<>();
        Observable.fromIterable(productSkus.values()).subscribe(skuIds::add);

        // "subs" is the billing library's subscription SKU type.
        querySkuDetails("subs", skuIds);
    }

    protected void querySkuDetails(String skuType, List<String> skuIds) {
        LogUtils.logDebug("querySkuDetails : " + skuIds);

        List<SkuDetails> cache = SkuDetailsCache.getInstance().getSkuDetails();
        // A non-empty shared cache is used directly, with no progress indicator, no network query
        // and no retry posted.
        if (cache != null && !cache.isEmpty()) {
            onSkuDetailsReceived(cache);
        } else {
            this.skuType = skuType;
            this.skuIds = skuIds;

            // Progress stays shown until onSkuDetailsReceived; a failed or empty response leaves
            // it up for the retry.
            showProgress();

            billingManager.querySkuDetailsAsync(skuType, skuIds, (responseCode, skuDetailsList) -> {
                LogUtils.logDebug("querySkuDetails : " + responseCode);
                LogUtils.logDebug("querySkuDetails : " + String.valueOf(skuDetailsList));
                // If successful, indicate the querying is done.
                if (responseCode != 0) {
                    LogUtils.logDebug("Unsuccessful query for type: subs. Error code: " + responseCode);
                    return;
                }

                if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                    LogUtils.logDebug("onSkuDetailsResponse empty SkuDetails.");
                    return;
                }

                LogUtils.logDebug("querySkuDetail success.");
                // Details are cached even when subscriptions are disabled, so a later query or
                // retry is served from the cache.
                SkuDetailsCache.getInstance().setSkuDetails(skuDetailsList);
                if (isSubscriptionEnabled()) {
                    skuDetailsLoaded = true;
                    onSkuDetailsReceived(skuDetailsList);
                }
            });

            // The retry is posted whatever the async query later returns; skuDetailsLoaded decides
            // whether it does anything.
            handler.postDelayed(skuQueryRetry, retryDelay);
        }
    }

    /**
     * Records each SKU's price for getPriceText, hides progress and then publishes the list;
     * setValue must run on the main thread.
     */
    protected void onSkuDetailsReceived(List<SkuDetails> skuDetailsList) {
        Observable.fromIterable(skuDetailsList)
                .subscribe(skuDetails -> {
                    String skuId = skuPrices.put(skuDetails.getSku(), skuDetails.getPrice());
                });
        hideProgress();

        skuDetailsLiveData.setValue(skuDetailsList);
    }

    protected PaymentProductType getYearProductType(User user) {
        // The user is ignored here and the year product is always YearOldUserA; subclasses can
        // override this.
        return PaymentProductType.YearOldUserA;
    }

    protected String getSkuId(PaymentProductType proType) {
        return productSkus.get(proType);
    }

    /**
     * Returns "" when the type has no SKU, and null when the SKU is known but its details have not
     * arrived yet.
     */
    protected String getPriceText(PaymentProductType proType) {
        String skuId = productSkus.get(proType);
        return skuId == null ? "" : skuPrices.get(skuId);
    }

    /**
     * Return false to make billing and SKU callbacks skip their UI and state updates.
     */
    protected boolean isSubscriptionEnabled() {
        return true;
    }

    private void observeViewModel() {

        viewModel.getLiveData(RestorePayment.class)
                .observe(this, resource -> {
                    // The flag is cleared and the dialog dismissed before the null check, so every
                    // restore result ends restore mode, even a failed one.
                    restoring = false;
                    DialogUtils.dismissDialog(progressDialog);
                    if (resource == null) {
                        return;
                    }

                    switch (resource.status) {
                        case SUCCESS:
                            assert resource.data != null;
                            User oldUser = resource.data.getUser();
                            UserSession oldSession = resource.data.getUserSession();

                            if (oldUser == null || oldSession == null) {
                                DialogUtils.showShortToastRes(R.string.payment_restore_failed);
                                LogUtils.logError("Failed to restore!");
                                return;
                            }

                            User newUser = AppSettings.getUser();
                            assert newUser != null;

                            // The restored account is saved only when it matches the signed-in
                            // user's id; otherwise a toast names the other account and nothing is
                            // saved.
                            if (oldUser.getId().equals(newUser.getId())) {
                                AppSettings.saveUser(oldUser);
                                AppSettings.saveUserSession(oldSession);
                                showPaymentResultDialog(viewModel.getPurchase().getSku(),
                                        PAYMENT_STATE_RESTORED);
                                LogUtils.logError("Restore succeed!");
                            } else {
                                LogUtils.logError("Restored to " + oldUser.getName());
                                DialogUtils.showShortToast(
                                        ResourceUtils.getFormattedString(
                                                R.string.payment_restore_to_another, oldUser.getName()));
                            }
                            break;

                        case FAILED:
                            LogUtils.logError("Restore failed!");
                            DialogUtils.showShortToast(resource.message);
                            break;
                    }
                });

        viewModel.getLiveData(VerifyOrder.class)
                .observe(this, resource -> {
                    // The count goes down before the null check, so each emission counts as one
                    // finished purchase.
                    --pendingPurchaseCount;
                    if (pendingPurchaseCount == 0) {
                        DialogUtils.dismissDialog(progressDialog);
                    }
                    if (resource == null) {
                        return;
                    }

                    switch (resource.status) {
                        case SUCCESS:
                            assert resource.data != null;
                            AppSettings.saveUser(resource.data.getUser());
                            // The saved user is updated on every success, but the paid dialog
                            // appears only when the backend reports the user has paid.
                            if(resource.data.getHasPaid()) {
                                showPaymentResultDialog(viewModel.getPurchase().getSku(), PAYMENT_STATE_PAID);
                            }
                            break;

                        case FAILED:
                            DialogUtils.showShortToast(resource.message);
                            LogUtils.logDebug("VerifyOrderMessage : " + resource.message);
                            break;
                    }
                });

        viewModel.getLiveData(ObtainTrial.class)
                .observe(this, resource -> {
                    if (resource == null) {
                        return;
                    }

                    switch (resource.status) {
                        case SUCCESS:
                            assert resource.data != null;
                            AppSettings.saveUser(resource.data.getUser());
                            showPaymentResultDialog(viewModel.getPurchase().getSku(), PAYMENT_STATE_TRIAL);
                            break;

                        case FAILED:
                            DialogUtils.showShortToast(resource.message);
                            break;
                    }
                });

        viewModel.getLiveData(UserConfig.class)
                .observe(this, resource -> {
                    if (resource == null) {
                        return;
                    }

                    switch (resource.status) {
                        case SUCCESS:
                            // Success continues into onUserConfigLoaded, which by default reloads
                            // prices.
                            onUserConfigLoaded(resource.data);
                            break;

                        case FAILED:
                            LogUtils.logDebug("UserConfig : " + resource.message);
                            DialogUtils.showShortToast(resource.message);
                            break;
                    }
                });

        viewModel.getLiveData(GetPrices.class)
                .observe(this, resource -> {
                    if (resource == null) {
                        return;
                    }

                    switch (resource.status) {
                        case SUCCESS:
                            handleAvailableProducts(resource.data.getVipPrices());
                            break;

                        case FAILED:
                            LogUtils.logDebug("GetPricesMessage : " + resource.message);
                            break;
                    }
                });

        viewModel.getLiveData(AppConfig.class)
                .observe(this, resource -> {
                    if (resource == null) {
                        return;
                    }

                    switch (resource.status) {
                        case SUCCESS:
                            onPurchaseEvent(resource.data);
                            break;

                        case FAILED:
                            LogUtils.logDebug("AppConfig : " + resource.message);
                            break;
                    }
                });
    }

    /**
     * Selects which result dialog showPaymentResultDialog builds.
     */
    private static final int PAYMENT_STATE_TRIAL = 1;
    private static final int PAYMENT_STATE_PAID = 2;
    private static final int PAYMENT_STATE_RESTORED = 3;

    /**
     * Each dialog's OK button finishes the hosting activity, and an RxMessage is posted through
     * postEvent after the switch for every state, even one with no dialog.
     */
    private void showPaymentResultDialog(String skuId, int paymentState) {
        switch (paymentState) {
            case PAYMENT_STATE_TRIAL:
                new AlertDialog.Builder(getContext(), R.style.AdapterDialog)
                        .setTitle(R.string.payment_trial_success)
                        .setMessage(R.string.payment_trial_success_message)
                        .setPositiveButton(R.string.text_ok, (dialog, which) -> getActivity().finish())
                        .create()
                        .show();
                break;
            case PAYMENT_STATE_PAID:
                new AlertDialog.Builder(getContext(), R.style.AdapterDialog)
                        .setTitle(R.string.payment_success)
                        .setMessage(R.string.payment_success_message)
                        .setPositiveButton(R.string.text_ok, (dialog, which) -> getActivity().finish())
                        .create()
                        .show();
                break;
            case PAYMENT_STATE_RESTORED:
                new AlertDialog.Builder(getContext(), R.style.AdapterDialog)
                        .setTitle(R.string.payment_restore_success_title)
                        .setMessage(R.string.payment_restore_success_message)
                        .setPositiveButton(R.string.text_ok, (dialog, which) -> getActivity().finish())
                        .create()
                        .show();
                break;
        }
        postEvent(new RxMessage(6));
    }

    /**
     * Linear scan over productSkus in enum order, returning the first type whose SKU equals skuId,
     * or None when nothing matches.
     */
    private PaymentProductType findProductBySku(String skuId) {
        for (Map.Entry<PaymentProductType, String> entry : productSkus.entrySet()) {
            if (entry.getValue().equals(skuId)) {
                return entry.getKey();
            }
        }
        return PaymentProductType.None;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers onCreate never having run before onDestroy.
        if (billingManager != null) {
            billingManager.destroy();
        }
    }
}
