/*
 * Shows a premium center page for a signed-in user that does not depend on the purchase base
 * class. It sets a dark status bar, records a page event and fills in the user's display name and
 * benefit rows. Its buttons open an email composer, a messaging link, or close the activity.
 */
package com.zaldanor.receipt.view.vip;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.TorreNix.generatedAPI.model.User;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.tracking.analytics.EventTracker;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.common.util.IntentHelper;
import com.zaldanor.receipt.common.util.StatusBarUtils;
import com.zaldanor.receipt.common.util.VipUtils;
import com.zaldanor.receipt.databinding.FragmentVipPurchaseD2Binding;

public class VipPurchaseD2Fragment extends CommonFragment<FragmentVipPurchaseD2Binding> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_purchase_d2;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setStatusBarColor(getResources().getColor(R.color.vip_premium_background));
        StatusBarUtils.setLightStatusBar(getActivity().getWindow(), false);
        EventTracker.create("premium_d_setting_page_premium center").send();
        showUserInfo();
        bindClickListeners();
    }

    private void showUserInfo() {
        User user = AppSettings.getUser();
        // Defaults to true when the flag was never stored, so a user with no saved flag is shown
        // as a visitor.
        boolean isVisitor = AppSettings.getBoolean("__is_visitor", true);
        // With no stored user, the name and benefit rows keep their layout defaults.
        if (user != null) {
            if (isVisitor) {
                String uid = String.valueOf(user.getId());
                String did = AppSettings.getDeviceId();
                // Keeps only the last three characters of the device id, so the id must be at
                // least three long or substring throws; for example, "a1b2c3" becomes "2c3", which
                // is then formatted with the numeric user id.
                did = did.substring(did.length() - 3);
                getBinding().tvUsername.setText(getString(R.string.payment_premium_d_user_name, did, uid));
            } else {
                getBinding().tvUsername.setText(user.getName());
            }

            //企业用户
            getBinding().premiumMultipleUsers.setVisibility((VipUtils.isEnterprise(user) ) ? View.VISIBLE : View.GONE);
            // The detail and link texts are joined with "--", which the premiumDesktop view
            // receives as a single string.
            getBinding().premiumDesktop.setContent(getString(R.string.vip_d_advantages_8_detail) + "--" + getString(R.string.vip_d_advantages_8_link));
        }
    }

    private void bindClickListeners() {
        getBinding().tvEmail.setOnClickListener(v -> sendEmail());
        getBinding().tvWhatsapp.setOnClickListener(v -> openWhatsApp());
        getBinding().ntb.setOnBackClickListener(v -> getActivity().finish());
    }

    private void sendEmail() {
        IntentHelper.sendEmail(getContext(), "support@mail.example", "", "");
        EventTracker.create("about_email").send();
    }

    private void openWhatsApp() {
        try {
            // ACTION_VIEW leaves the choice of handler to the system; if nothing can open the
            // link, startActivity throws and the catch below only prints the trace.
            Intent intentWhatsApp = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=+15550100000"));
            startActivity(intentWhatsApp);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
