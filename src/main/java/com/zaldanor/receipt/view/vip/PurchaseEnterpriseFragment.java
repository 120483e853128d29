/*
 * Single-product paywall for the yearly enterprise (team) subscription. Once billing details reach
 * skuDetailsLiveData, the observer writes that product's price into the headline and the renewal
 * notice and shows a free-trial line. Continue buys the same product, and Restore hands off to the
 * base class. The terms and privacy links open their pages through ContainerActivity.
 */
package com.zaldanor.receipt.view.vip;

import android.os.Bundle;
import android.view.View;

import com.TorreNix.generatedAPI.enums.PaymentProductType;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.fragment.BasePurchaseFragment;
import com.zaldanor.receipt.databinding.FragmentPurchaseEnterpriseBinding;
import com.zaldanor.receipt.view.account.PrivacyPolicyFragment2;
import com.zaldanor.receipt.view.account.TermServiceFragment;
import com.zaldanor.receipt.view.common.ContainerActivity;

public class PurchaseEnterpriseFragment extends BasePurchaseFragment<FragmentPurchaseEnterpriseBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase_enterprise;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((FragmentPurchaseEnterpriseBinding)this.getBinding()).tvRestore.setOnClickListener((v) -> {
            this.restorePurchases();
        });
        ((FragmentPurchaseEnterpriseBinding)this.getBinding()).ivClose.setOnClickListener((v) -> {
            this.requireActivity().finish();
        });
        // Runs on every posted update. It skips the update while detached, because getString needs
        // a context, and when the details are null.
        this.skuDetailsLiveData.observe(this, (skuDetails) -> {
            if (this.getContext() != null && skuDetails != null) {
                PaymentProductType type = PaymentProductType.YearEnterprise;
                String price = this.getPriceText(type);
                // The trial length is a fixed 7 passed into the format string, not read from the
                // billing details, and tvFreeDays becomes visible only once a price has been
                // drawn.
                String freeTrialDay = this.getString(R.string.vip_try_days_for_free, 7);
                ((FragmentPurchaseEnterpriseBinding)this.getBinding()).tvCenterPrice.setText(this.getString(R.string.text_vip_team_year, price));
                ((FragmentPurchaseEnterpriseBinding)this.getBinding()).tvPrice.setText(this.getString(R.string.vip_price_year_and_cancel, price));
                ((FragmentPurchaseEnterpriseBinding)this.getBinding()).tvFreeDays.setText(freeTrialDay);

                ((FragmentPurchaseEnterpriseBinding)this.getBinding()).tvFreeDays.setVisibility(View.VISIBLE);
            }

        });
        ((FragmentPurchaseEnterpriseBinding)this.getBinding()).btContinue.setOnClickListener((v) -> {
            // The product is fixed, so this screen keeps no selection state and Continue needs no
            // null check.
            PaymentProductType selectType = PaymentProductType.YearEnterprise;
            String productId = this.getSkuId(selectType);
            this.purchase(productId);
        });
        ((FragmentPurchaseEnterpriseBinding)this.getBinding()).tvService.setOnClickListener((v) -> {
            ContainerActivity.of(TermServiceFragment.class).launchFromFragment(this);
        });
        ((FragmentPurchaseEnterpriseBinding)this.getBinding()).tvPrivacy.setOnClickListener((v) -> {
            ContainerActivity.of(PrivacyPolicyFragment2.class).launchFromFragment(this);
        });
    }

    @Override
    protected void showProgress() {
        ((FragmentPurchaseEnterpriseBinding)this.getBinding()).progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideProgress() {
        ((FragmentPurchaseEnterpriseBinding)this.getBinding()).progressBar.setVisibility(View.GONE);
    }
}
