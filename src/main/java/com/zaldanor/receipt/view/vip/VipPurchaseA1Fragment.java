/*
 * Shows a first-open premium offer with a dark status bar and starts billing as soon as the views
 * are set up. Its three buttons close the screen, restore purchases, or buy by period. Each button
 * also sends its own analytics event. Purchase events from the base class are ignored here.
 */
package com.zaldanor.receipt.view.vip;

import android.os.Bundle;

import com.TorreNix.generatedAPI.enums.PeriodUnit;
import com.TorreNix.generatedAPI.model.AppConfig;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.tracking.analytics.EventTracker;
import com.zaldanor.receipt.common.fragment.BasePurchaseFragment;
import com.zaldanor.receipt.common.util.StatusBarUtils;
import com.zaldanor.receipt.databinding.FragmentVipPurchaseA1Binding;

public class VipPurchaseA1Fragment extends BasePurchaseFragment<FragmentVipPurchaseA1Binding> {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_purchase_a1;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setStatusBarColor(getResources().getColor(R.color.vip_premium_background));
        StatusBarUtils.setLightStatusBar(getActivity().getWindow(), false);
        bindClickListeners();
        // Called after the listeners are bound, but a tap before billing finishes setup reaches
        // the base class's restore or purchase code anyway.
        initBilling();
    }

    private void bindClickListeners() {
        getBinding().ivClose.setOnClickListener(v -> {
            getActivity().finish();
            EventTracker.create("premium_a1_firstopen_quiet").send();
        });
        getBinding().tvRestore.setOnClickListener(v -> {
            restorePurchases();
            EventTracker.create("premium_a1_firstopen_restore").send();
        });
        getBinding().tvClaim.setOnClickListener(v -> {
            // Selects the product by period unit and count instead of by SKU id, leaving the
            // lookup to the base class.
            purchaseByPeriod(PeriodUnit.Month, 3);
            EventTracker.create("premium_a1_firstopen_claim").send();
        });
    }

    /**
     * Empty and without a super call, so whatever the base class does on a purchase event does not
     * run for this screen.
     */
    @Override
    protected void onPurchaseEvent(AppConfig appConfig) {

    }
}
