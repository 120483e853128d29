/*
 * Paywall with one yearly subscription button whose title, texts and analytics prefix depend on an
 * integer screen type from the arguments. Types 1 and 2 swap in scan-related title and subtitle
 * texts, and type 1 also shows a manual-entry link that closes the screen. Types 0 and 1 replace
 * the passed event prefix. After the base class handles the available products,
 * handleAvailableProducts queries subscription details for every id in productSkus.
 * onSkuDetailsReceived then puts the user's yearly price on the button and its product id in the
 * button's tag, which the click handler buys.
 */
package com.zaldanor.receipt.view.vip;

import io.reactivex.Observable;

import android.os.Bundle;
import android.view.View;

import com.TorreNix.generatedAPI.model.User;
import com.TorreNix.generatedAPI.model.UserConfig;
import com.TorreNix.generatedAPI.model.VipPrice;
import com.android.billingclient.api.SkuDetails;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.tracking.analytics.EventTracker;
import com.zaldanor.receipt.common.fragment.BasePurchaseFragment;
import com.zaldanor.receipt.common.util.LogUtils;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.common.util.StatusBarUtils;
import com.zaldanor.receipt.databinding.FragmentPurchaseCBinding;

import java.util.LinkedList;
import java.util.List;

public class PurchaseFragmentC extends BasePurchaseFragment<FragmentPurchaseCBinding> {
    private String trackEventPrefix;
    private UserConfig userConfig;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase_c;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        assert getArguments() != null;
        // Handled values are 0, 1 and 2; any other value keeps the layout's texts, hides tvManual
        // and uses the passed prefix.
        int type = getArguments().getInt("__key_type");
        trackEventPrefix = getArguments().getString("__key_track_event_prefix");
        // the screen type overrides the passed event prefix
        if (type == 1) {
            trackEventPrefix = "premium_c_scantime";
        } else if (type == 0) {
            trackEventPrefix = "premium_c_exporttime";
        }
        setStatusBarColor(ResourceUtils.getColorById(R.color.premium_b_bg));
        StatusBarUtils.setLightStatusBar(this.requireActivity().getWindow(), false);

        ((FragmentPurchaseCBinding) getBinding()).tvManual.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        ((FragmentPurchaseCBinding) getBinding()).tvManual.setOnClickListener(view -> {
            // finish only schedules the close, so the event line after it still runs.
            requireActivity().finish();
            EventTracker.create(trackEventPrefix + "_manually").send();
        });
        ((FragmentPurchaseCBinding) getBinding()).ivClose.setOnClickListener((v) -> {
            this.requireActivity().finish();
        });

        ((FragmentPurchaseCBinding) getBinding()).tvRestore.setOnClickListener((v) -> {
            this.restorePurchases();
            EventTracker.create(trackEventPrefix + "_restore").send();
        });
        ((FragmentPurchaseCBinding) getBinding()).pb.setOnClickListener(view -> {
            // The tag holds a product id only after onSkuDetailsReceived; before that a tap only
            // logs the _year event.
            Object productId = ((FragmentPurchaseCBinding) getBinding()).pb.getTag();
            if (productId instanceof String) {
                purchase((String) productId);
            }
            EventTracker.create(trackEventPrefix + "_year").send();
        });

        if (type == 1) {
            ((FragmentPurchaseCBinding) getBinding()).tvTitle.setText(R.string.payment_premium_c_scan_title);
            ((FragmentPurchaseCBinding) getBinding()).tvSubtitle1.setText(R.string.payment_premium_c_scan_subtitle1);
        } else if (type == 2) {
            ((FragmentPurchaseCBinding) getBinding()).tvTitle.setText(R.string.payment_premium_c_scan_title);
            ((FragmentPurchaseCBinding) getBinding()).tvSubtitle1.setText(R.string.payment_premium_c_scan_subtitle2);
            ((FragmentPurchaseCBinding) getBinding()).tvSubtitle2.setText(R.string.payment_premium_c_scan_subtitle3);
        }
        EventTracker.create(trackEventPrefix).send();
    }

    @Override
    protected void onUserConfigLoaded(UserConfig userConfig) {
        LogUtils.logDebug("onGetUserConfig");
        this.userConfig = userConfig;
        refreshUserState();
    }

    @Override
    protected void handleAvailableProducts(List<VipPrice> prices) {
        LogUtils.logDebug("onGetPrices");
        super.handleAvailableProducts(prices);
        // Every id in the base class's productSkus map is requested with the "subs" type,
        // whichever screen type is shown.
        List<String> subsProductIds = new LinkedList<>();
        Observable.fromIterable(productSkus.values()).forEach(subsProductIds::add);
        querySkuDetails("subs", subsProductIds);
    }

    @Override
    protected void onSkuDetailsReceived(List<SkuDetails> skuDetails) {
        LogUtils.logDebug("onGetSkuDetails");
        // Calls super first. The button text and the tag both use getYearProductType for the same
        // user, so the price shown matches the id that gets bought.
        super.onSkuDetailsReceived(skuDetails);
        User user = AppSettings.getUser();
        assert user != null;
        ((FragmentPurchaseCBinding) getBinding()).pb.setMoneyText(ResourceUtils.getFormattedString(R.string.payment_year_money_tips, getPriceText(getYearProductType(user))));
        ((FragmentPurchaseCBinding) getBinding()).pb.setTag(getSkuId(getYearProductType(user)));
    }


    @Override
    protected void showProgress() {
        ((FragmentPurchaseCBinding) this.getBinding()).progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideProgress() {
        ((FragmentPurchaseCBinding) this.getBinding()).progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quit event, paired with the open event sent at the end of initViews, using the possibly
        // overridden prefix.
        EventTracker.create(trackEventPrefix + "_quit").send();
    }
}
