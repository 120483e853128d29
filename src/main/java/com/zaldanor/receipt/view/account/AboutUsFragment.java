/*
 * Shows the about screen. It binds contact values into the layout, wires each contact row to an
 * action, shows the app name and version, and logs a page event during setup. The three social
 * rows open the same in-app web view container, with a URL and the app name as the title. The
 * email row hands off to a mail helper. The messaging row starts a view intent and shows a
 * not-installed toast if that launch throws. Every row action except the messaging one sends its
 * own tracking event.
 */
package com.zaldanor.receipt.view.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.tracking.analytics.EventTracker;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.common.util.IntentHelper;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.databinding.FragmentAboutUsBinding;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.view.common.WebviewFragment;

public class AboutUsFragment extends CommonFragment<FragmentAboutUsBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_us;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Back finishes the whole host activity, not just this fragment.
        getBinding().bar.setOnBackClickListener(v -> getActivity().finish());

        // These bound values are only for display. The click handlers below use their own literal
        // copies, so a contact change must be made in both places.
        getBinding().setEmail("support@mail.example");
        getBinding().setFacebook("https://www.facebook.com/example");
        getBinding().setTwitter("https://twitter.com/example");
        getBinding().setInstagram("https://www.instagram.com/example");

        getBinding().llEmail.setOnClickListener(v -> sendEmail());
        getBinding().llWhatsApp.setOnClickListener(v -> openWhatsApp());
        getBinding().llFacebook.setOnClickListener(v -> openFacebook());
        getBinding().llTwitter.setOnClickListener(v -> openTwitter());
        getBinding().llInstagram.setOnClickListener(v -> openInstagram());
        // Gives two lines: the app name, then the version resource formatted with this literal.
        // The version is not read from build settings.
        String detail = ResourceUtils.getStringById(R.string.app_receipt)
                + "\n" + ResourceUtils.getFormattedString(R.string.account_about_app_version,
                "1.6.1");
        getBinding().tvDetail.setText(detail);
        EventTracker.create("about_page").send();
    }

    private void openFacebook() {
        // The URL and title go as string extras under these keys; the title is always the app
        // name.
        ContainerActivity
                .of(WebviewFragment.class)
                .withString("__extra_key_url", "https://www.facebook.com/example")
                .withString("__extra_key_title", ResourceUtils.getStringById(R.string.app_receipt))
                .launch(getContext());
        EventTracker.create("about_facebook").send();
    }

    private void openInstagram() {
        ContainerActivity
                .of(WebviewFragment.class)
                .withString("__extra_key_url", "https://www.instagram.com/example")
                .withString("__extra_key_title", ResourceUtils.getStringById(R.string.app_receipt))
                .launch(getContext());
        EventTracker.create("about_ins").send();
    }

    private void openTwitter() {
        ContainerActivity
                .of(WebviewFragment.class)
                .withString("__extra_key_url", "https://twitter.com/example")
                .withString("__extra_key_title", ResourceUtils.getStringById(R.string.app_receipt))
                .launch(getContext());
        EventTracker.create("about_twitter").send();
    }

    private void sendEmail() {
        // Subject and body are passed as empty strings.
        IntentHelper.sendEmail(getContext(), "support@mail.example", "", "");
        EventTracker.create("about_email").send();
    }

    private void openWhatsApp() {

        // Any exception from building or starting the intent is caught and reported as the app not
        // being installed. No tracking event is sent on either path.
        try {
            Intent sendIntent = new Intent("android.intent.action.VIEW");
            sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=+15550100000"));
            startActivity(sendIntent);
        } catch (Exception err) {
            DialogUtils.showShortToast(ResourceUtils.getFormattedStringFromIds(R.string.text_not_install, R.string.text_whatsapp));
        }
    }
}
