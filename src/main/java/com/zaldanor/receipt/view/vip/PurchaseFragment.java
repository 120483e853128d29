/*
 * Paywall letting the user choose between the yearly enterprise (team) plan and the yearly
 * professional (per-user) plan. selectedProduct holds the choice, starting at YearEnterprise, and
 * the two tabs change it. Its observer and the skuDetailsLiveData observer both call
 * refreshPriceViews, which draws nothing until a choice and loaded details both exist. The details
 * observer also fills both tab prices and the 7-day trial line, and Continue buys whichever plan
 * is selected. Restore, close, terms and privacy actions are wired as on the other purchase
 * screens.
 */
package com.zaldanor.receipt.view.vip;

import android.arch.lifecycle.MutableLiveData;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.TorreNix.generatedAPI.enums.PaymentProductType;
import com.android.billingclient.api.SkuDetails;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.fragment.BasePurchaseFragment;
import com.zaldanor.receipt.common.util.DensityUtils;
import com.zaldanor.receipt.databinding.FragmentPurchaseBinding;
import com.zaldanor.receipt.view.account.PrivacyPolicyFragment2;
import com.zaldanor.receipt.view.account.TermServiceFragment;
import com.zaldanor.receipt.view.common.ContainerActivity;

import java.util.List;

public class PurchaseFragment extends BasePurchaseFragment<FragmentPurchaseBinding> {

    /**
     * Selected plan; only YearEnterprise and YearProfessional are ever set here, and
     * refreshPriceViews relies on that to decide which tab is highlighted.
     */
    private MutableLiveData<PaymentProductType> selectedProduct = new MutableLiveData<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.selectedProduct.setValue(PaymentProductType.YearEnterprise);
        ((FragmentPurchaseBinding) this.getBinding()).tvRestore.setOnClickListener((v) -> {
            this.restorePurchases();
        });
        ((FragmentPurchaseBinding) this.getBinding()).ivClose.setOnClickListener((v) -> {
            this.requireActivity().finish();
        });
        // First fires with YearEnterprise once the fragment starts, when prices may not be loaded
        // yet, so refreshPriceViews may return without drawing.
        this.selectedProduct.observe(this, (entry) -> {
            this.refreshPriceViews();
        });
        // The closing refreshPriceViews call redraws the selected plan once prices are known,
        // covering a selection observer that already ran with no details.
        this.skuDetailsLiveData.observe(this, (skuDetails) -> {
            String teamPrice = this.getPriceText(PaymentProductType.YearEnterprise);
            ((FragmentPurchaseBinding) this.getBinding()).tvEnterprisePrice.setText(this.getString(R.string.text_vip_team_year, teamPrice));
            String price = this.getPriceText(PaymentProductType.YearProfessional);
            ((FragmentPurchaseBinding) this.getBinding()).tvProfessionalPrice.setText(this.getString(R.string.text_vip_user_year, price));
            String freeTrialDay = this.getString(R.string.vip_try_days_for_free, 7);
            ((FragmentPurchaseBinding) this.getBinding()).tvFreeDays.setText(freeTrialDay);
            ((FragmentPurchaseBinding) this.getBinding()).tvFreeDays.setVisibility(View.VISIBLE);
            this.refreshPriceViews();
        });
        ((FragmentPurchaseBinding) this.getBinding()).btContinue.setOnClickListener((v) -> {
            PaymentProductType selectType = (PaymentProductType) this.selectedProduct.getValue();
            if (selectType != null) {
                String productId = this.getSkuId(selectType);
                this.purchase(productId);
            }

        });
        ((FragmentPurchaseBinding) this.getBinding()).tvEnterprise.setOnClickListener((v) -> {
            // Setting only on a real change matters because setValue notifies observers even when
            // the value is equal, which would cause a redundant relayout.
            if (this.selectedProduct.getValue() != PaymentProductType.YearEnterprise) {
                this.selectedProduct.setValue(PaymentProductType.YearEnterprise);
            }

        });
        ((FragmentPurchaseBinding) this.getBinding()).tvProfessional.setOnClickListener((v) -> {
            // Same change check as the enterprise tab.
            if (this.selectedProduct.getValue() != PaymentProductType.YearProfessional) {
                this.selectedProduct.setValue(PaymentProductType.YearProfessional);
            }

        });
        ((FragmentPurchaseBinding) this.getBinding()).tvService.setOnClickListener((v) -> {
            ContainerActivity.of(TermServiceFragment.class).launchFromFragment(this);
        });
        ((FragmentPurchaseBinding) this.getBinding()).tvPrivacy.setOnClickListener((v) -> {
            ContainerActivity.of(PrivacyPolicyFragment2.class).launchFromFragment(this);
        });
    }

    @Override
    protected void showProgress() {
        ((FragmentPurchaseBinding) this.getBinding()).progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideProgress() {
        ((FragmentPurchaseBinding) this.getBinding()).progressBar.setVisibility(View.GONE);
    }

    // the selected tab has no top margin and shows its details frame
    private void refreshPriceViews() {
        // Returns quietly when detached, since dpToPx and getString need a context, and before
        // both a plan and details exist.
        if (this.getContext() != null) {
            PaymentProductType selectType = (PaymentProductType) this.selectedProduct.getValue();
            List<SkuDetails> skuDetails = (List<SkuDetails>) this.skuDetailsLiveData.getValue();
            if (selectType != null && skuDetails != null) {
                // The unselected tab is pushed down by 7 dp, converted to pixels, and the selected
                // one sits flush. requestLayout is needed because editing LayoutParams fields in
                // place does not trigger a new layout on its own.
                String price = this.getPriceText(selectType);
                ((FragmentPurchaseBinding) this.getBinding()).tvPrice.setText(this.getString(R.string.vip_price_year_and_cancel, price));
                ((LinearLayout.LayoutParams) ((FragmentPurchaseBinding) this.getBinding()).tvEnterprise.getLayoutParams()).topMargin = selectType == PaymentProductType.YearEnterprise ? 0 : DensityUtils.dpToPx(this.getContext(), 7.0F);
                ((LinearLayout.LayoutParams) ((FragmentPurchaseBinding) this.getBinding()).tvProfessional.getLayoutParams()).topMargin = selectType == PaymentProductType.YearProfessional ? 0 : DensityUtils.dpToPx(this.getContext(), 7.0F);
                ((FragmentPurchaseBinding) this.getBinding()).tvEnterprise.requestLayout();
                ((FragmentPurchaseBinding) this.getBinding()).tvProfessional.requestLayout();
                ((FragmentPurchaseBinding) this.getBinding()).flEnterprise.setVisibility(selectType == PaymentProductType.YearEnterprise ? View.VISIBLE : View.GONE);
                ((FragmentPurchaseBinding) this.getBinding()).flProfessional.setVisibility(selectType == PaymentProductType.YearProfessional ? View.VISIBLE : View.GONE);
            }
        }
    }
}
