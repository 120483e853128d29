/*
 * Shows a yearly and a monthly premium offer, with the price and SKU id of each stored on its own
 * label. onSkuDetailsReceived writes those labels and tags after the base class has looked up
 * subscription details, and each purchase button reads its SKU id back from a tag, so it can only
 * buy once details have arrived. The source passed in the arguments selects which set of analytics
 * event names trackEvent creates for each action.
 */
package com.zaldanor.receipt.view.vip;

import io.reactivex.Observable;

import android.os.Bundle;
import android.view.View;

import com.TorreNix.generatedAPI.enums.PaymentProductType;
import com.TorreNix.generatedAPI.model.User;
import com.TorreNix.generatedAPI.model.UserConfig;
import com.TorreNix.generatedAPI.model.VipPrice;
import com.android.billingclient.api.SkuDetails;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.tracking.analytics.EventTracker;
import com.zaldanor.receipt.common.fragment.BasePurchaseFragment;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.common.util.StatusBarUtils;
import com.zaldanor.receipt.databinding.FragmentVipPurchaseD1Binding;

import java.util.LinkedList;
import java.util.List;

public class VipPurchaseD1Fragment extends BasePurchaseFragment<FragmentVipPurchaseD1Binding> {
    private UserConfig purchaseInfo;
    /**
     * Read from "arg_from"; stays 0 when no arguments are passed, and trackEvent then matches no
     * case.
     */
    private int fromSource;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_purchase_d1;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setStatusBarColor(ResourceUtils.getColorById(R.color.premium_b_bg));
        StatusBarUtils.setLightStatusBar(getActivity().getWindow(), false);
        if (getArguments() != null) {
            fromSource = getArguments().getInt("arg_from");
        }
        // Type codes used throughout: 1 open, 2 restore, 3 close, 4 yearly purchase, 5 monthly
        // purchase.
        trackEvent(1);
        getBinding().pb.setOnClickListener(v -> {
            Object tag = getBinding().tvMoney.getTag();
            // The tag is null until onSkuDetailsReceived sets it, so an early tap skips the
            // purchase but still tracks the event.
            if (tag instanceof String) {
                purchase((String) tag);
            }
            trackEvent(4);
        });
        getBinding().tvRestore.setOnClickListener(v -> {
            restorePurchases();
            trackEvent(2);
        });
        getBinding().llSubscribe.setOnClickListener(v -> {
            Object tag = getBinding().tvMonthPrice.getTag();
            if (tag instanceof String) {
                purchase((String) tag);
            }
            trackEvent(5);
        });
        getBinding().ivClose.setOnClickListener(v -> {
            getActivity().finish();
            trackEvent(3);
        });
    }

    @Override
    protected void onUserConfigLoaded(UserConfig userConfig) {
        // Kept on the fragment before the refresh so the latest config is held while user state
        // reloads.
        purchaseInfo = userConfig;
        refreshUserState();
    }

    @Override
    protected void handleAvailableProducts(List<VipPrice> skuDetails) {
        super.handleAvailableProducts(skuDetails);
        // 重新查下订阅
        List<String> subsIds = new LinkedList<>();
        Observable.fromIterable(productSkus.values()).subscribe(subsIds::add);
        querySkuDetails("subs", subsIds);
    }

    @Override
    protected void onSkuDetailsReceived(List<SkuDetails> purchases) {
        super.onSkuDetailsReceived(purchases);
        // Expects a stored user. The yearly product type depends on that user, while the monthly
        // offer is always MonthA.
        User user = AppSettings.getUser();
        assert user != null;
        getBinding().tvMoney.setText(ResourceUtils.getFormattedString(R.string.payment_year_money_tips, getPriceText(getYearProductType(user))));
        // Text and tag come from the same product type, so the price shown and the SKU bought
        // match.
        getBinding().tvMoney.setTag(getSkuId(getYearProductType(user)));

        getBinding().tvMonthPrice.setText(ResourceUtils.getFormattedString(R.string.payment_month_money_tips, getPriceText(PaymentProductType.MonthA)));
        getBinding().tvMonthPrice.setTag(getSkuId(PaymentProductType.MonthA));

    }

    /**
     * Only sources 1 and 2 have event names. For example, fromSource 2 with type 4 creates the
     * "Limited time offer_year" name, and any other source or type creates nothing.
     */
    private void trackEvent(int type) {
        switch (fromSource) {
            case 1:
                switch (type) {
                    case 1:
                        EventTracker.create("premium_d_setting_page_upgrade for free");
                        break;
                    case 2:
                        EventTracker.create("premium_d_setting_page_upgrade for free_restore");
                        break;
                    case 3:
                        EventTracker.create("premium_d_setting_page_upgrade for free_quit");
                        break;
                    case 4:
                        EventTracker.create("premium_d_setting_page_upgrade for free_year");
                        break;
                    case 5:
                        EventTracker.create("premium_d_setting_page_upgrade for free_mon");
                        break;
                }
                break;
            case 2:
                switch (type) {
                    case 1:
                        EventTracker.create("premium_d_setting_page_Limited time offer");
                        break;
                    case 2:
                        EventTracker.create("premium_d_setting_page_Limited time offer_restore");
                        break;
                    case 3:
                        EventTracker.create("premium_d_setting_page_Limited time offer_quit");
                        break;
                    case 4:
                        EventTracker.create("premium_d_setting_page_Limited time offer_year");
                        break;
                    case 5:
                        EventTracker.create("premium_d_setting_page_Limited time offer_mon");
                        break;
                }
                break;
        }
    }

    @Override
    protected void showLoading() {
        getBinding().progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideLoading() {
        getBinding().progressBar.setVisibility(View.GONE);
    }

}
