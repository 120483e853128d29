/*
 * Builds an upgrade screen for the enterprise yearly plan on top of BasePurchaseFragment, which
 * owns billing, SKU lookup and the price LiveData. The price label is filled whenever the base
 * class's skuDetailsLiveData emits, and the continue button hands the enterprise and professional
 * yearly SKU ids to the base upgrade call. The progress bar is shown or hidden only through the
 * showLoading and hideLoading overrides the base class invokes.
 */
package com.zaldanor.receipt.view.vip;

import android.os.Bundle;
import android.view.View;

import com.TorreNix.generatedAPI.enums.PaymentProductType;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.fragment.BasePurchaseFragment;
import com.zaldanor.receipt.databinding.FragmentPurchaseUpgradeBinding;
import com.zaldanor.receipt.view.account.PrivacyPolicyFragment2;
import com.zaldanor.receipt.view.account.TermServiceFragment;
import com.zaldanor.receipt.view.common.ContainerActivity;

public class PurchaseUpgradeFragment extends BasePurchaseFragment<FragmentPurchaseUpgradeBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase_upgrade;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        getBinding().tvRestore.setOnClickListener(view -> restorePurchases());
        getBinding().ivClose.setOnClickListener(view -> getActivity().finish());
        // Registered with this fragment as lifecycle owner; the getContext() check still stops
        // getString from running once the fragment is detached.
        skuDetailsLiveData.observe(this, paymentTypePrice -> {
            if (getContext() == null) {
                return;
            }
            // The emitted value is only tested for null; the text is always built from the
            // enterprise yearly price, so a null emission leaves the previous label unchanged.
            PaymentProductType paymentProductType = PaymentProductType.YearEnterprise;
            if (paymentTypePrice != null) {
                String price = getPriceText(paymentProductType);
                getBinding().tvPrice.setText(
                        getString(R.string.text_vip_price_team_year_and_cancel, price));
            }
        });

        // Enterprise yearly SKU id goes first and professional yearly second; the ids are read at
        // click time, so they reflect whatever SKUs the base class has loaded by then.
        getBinding().btContinue.setOnClickListener(
                v -> upgradeSubscription(getSkuId(PaymentProductType.YearEnterprise),
                        getSkuId(PaymentProductType.YearProfessional)));
        getBinding().tvService.setOnClickListener(
                v -> ContainerActivity.of(TermServiceFragment.class).launchFromFragment(PurchaseUpgradeFragment.this));
        getBinding().tvPrivacy.setOnClickListener(
                v -> ContainerActivity.of(PrivacyPolicyFragment2.class).launchFromFragment(PurchaseUpgradeFragment.this));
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
