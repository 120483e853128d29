/*
 * Paywall with a yearly and a monthly subscription button, sending an analytics event for each
 * user step. initViews reads the event prefix from the arguments and logs an open event. Once
 * billing details arrive, onSkuDetailsReceived writes the yearly price (product picked per user by
 * getYearProductType) and the MonthA price into two text views and stores each product id as that
 * view's tag. The buttons buy whatever id the tag holds. onUserConfigLoaded keeps the config and
 * calls refreshUserState, and onDestroy logs a quit event.
 */
package com.zaldanor.receipt.view.vip;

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
import com.zaldanor.receipt.databinding.FragmentPurchaseBBinding;

import java.util.List;

public class PurchaseFragmentB extends BasePurchaseFragment<FragmentPurchaseBBinding> {
    /**
     * Base name for every analytics event here; suffixes _year, _mon, _restore and _quit are
     * appended to it.
     */
    private String trackEventPrefix;
    private UserConfig userConfig;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase_b;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setStatusBarColor(ResourceUtils.getColorById(R.color.premium_b_bg));
        StatusBarUtils.setLightStatusBar(this.requireActivity().getWindow(), false);
        trackEventPrefix = getArguments().getString("__key_track_event_prefix");
        ((FragmentPurchaseBBinding) getBinding()).pb.setOnClickListener(view -> {
            // The tag is set only in onSkuDetailsReceived; until then it is not a String, so the
            // purchase is skipped while the _year event is still sent.
            Object productId = ((FragmentPurchaseBBinding) getBinding()).tvMoney.getTag();
            if (productId instanceof String) {
                purchase((String) productId);
            }
            EventTracker.create(trackEventPrefix + "_year").send();
        });

        ((FragmentPurchaseBBinding) getBinding()).tvRestore.setOnClickListener((v) -> {
            EventTracker.create(trackEventPrefix + "_restore").send();
            this.restorePurchases();
        });
        ((FragmentPurchaseBBinding) getBinding()).llSubscribe.setOnClickListener(view -> {
            // Same tag scheme as the yearly button, using tvMonthPrice's tag for the MonthA
            // product id.
            Object productId = ((FragmentPurchaseBBinding) getBinding()).tvMonthPrice.getTag();
            if (productId instanceof String) {
                purchase((String) productId);
            }
            EventTracker.create(trackEventPrefix + "_mon").send();
        });
        ((FragmentPurchaseBBinding) this.getBinding()).ivClose.setOnClickListener((v) -> {
            this.requireActivity().finish();
        });
        // Open event, sent with the bare prefix once all listeners are wired.
        EventTracker.create(trackEventPrefix).send();
    }

    @Override
    protected void onUserConfigLoaded(UserConfig userConfig) {
        this.userConfig = userConfig;
        refreshUserState();
    }


    @Override
    protected void handleAvailableProducts(List<VipPrice> prices) {
        super.handleAvailableProducts(prices);

    }

    @Override
    protected void onSkuDetailsReceived(List<SkuDetails> skuDetails) {
        // Calls super first, then reads prices and ids. AppSettings.getUser() is expected to
        // return a user, since getYearProductType is given it to choose the yearly product.
        super.onSkuDetailsReceived(skuDetails);
        User user = AppSettings.getUser();
        assert user != null;
        ((FragmentPurchaseBBinding) getBinding()).tvMoney.setText(ResourceUtils.getFormattedString(R.string.payment_year_money_tips, getPriceText(getYearProductType(user))));
        ((FragmentPurchaseBBinding) getBinding()).tvMoney.setTag(getSkuId(getYearProductType(user)));

        ((FragmentPurchaseBBinding) getBinding()).tvMonthPrice.setText(ResourceUtils.getFormattedString(R.string.payment_month_money_tips, getPriceText(PaymentProductType.MonthA)));
        ((FragmentPurchaseBBinding) getBinding()).tvMonthPrice.setTag(getSkuId(PaymentProductType.MonthA));
    }


    @Override
    protected void showProgress() {
        ((FragmentPurchaseBBinding) this.getBinding()).progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideProgress() {
        ((FragmentPurchaseBBinding) this.getBinding()).progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quit event, sent on each onDestroy whichever path closed the screen, paired with the
        // open event from initViews.
        EventTracker.create(trackEventPrefix + "_quit").send();
    }
}
