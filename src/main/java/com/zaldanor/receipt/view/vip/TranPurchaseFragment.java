/*
 * Provides a purchase screen with no view setup of its own that turns subscriptions on in the base
 * class. Loading the user config triggers a user state refresh. Once the base class has handled
 * the product list, every SKU id it mapped is queried again as a subscription.
 */
package com.zaldanor.receipt.view.vip;

import io.reactivex.Observable;

import android.os.Bundle;

import com.TorreNix.generatedAPI.model.UserConfig;
import com.TorreNix.generatedAPI.model.VipPrice;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.fragment.BasePurchaseFragment;
import com.zaldanor.receipt.databinding.FragmentPurchaseTransBinding;

import java.util.LinkedList;
import java.util.List;

public class TranPurchaseFragment extends BasePurchaseFragment<FragmentPurchaseTransBinding> {

    @Override
    protected boolean isSubscriptionEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase_trans;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected void onUserConfigLoaded(UserConfig userConfig) {
        refreshUserState();
    }

    @Override
    protected void handleAvailableProducts(List<VipPrice> skuDetails) {
        super.handleAvailableProducts(skuDetails);
        // 重新查下订阅
        List<String> subsIds = new LinkedList<>();
        // fromIterable with no scheduler emits synchronously, so subsIds is complete before
        // querySkuDetails runs on the next line.
        Observable.fromIterable(productSkus.values()).subscribe(subsIds::add);
        querySkuDetails("subs", subsIds);
    }

}
