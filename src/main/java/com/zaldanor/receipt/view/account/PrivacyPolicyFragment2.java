/*
 * Shows the same data policy page as PrivacyPolicyFragment, but records agreement as soon as it
 * opens. It lets the user switch between agree and disagree, which restyles the two buttons and
 * updates the same AppSettings flag. The toolbar's back button notifies the host
 * DataBindingActivity only while agreed. Its right button opens DataManagementFragment in a
 * ContainerActivity. Unlike PrivacyPolicyFragment, it does not touch
 * MainActivity.privacyAgreedLock.
 */
package com.zaldanor.receipt.view.account;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.commons.utils.NetworkUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.activity.DataBindingActivity;
import com.zaldanor.receipt.common.callback.BackPressHandler;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.common.util.LogUtils;
import com.zaldanor.receipt.databinding.FragmentPrivacyPolicy2Binding;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.view.common.web.CustomWebViewClient;
import com.zaldanor.receipt.view.common.web.WebPageListener;
import com.zaldanor.receipt.viewmodel.PrivacyViewModel;

public class PrivacyPolicyFragment2 extends CommonFragment<FragmentPrivacyPolicy2Binding> implements BackPressHandler {

    private PrivacyViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_privacy_policy2;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(this).get(PrivacyViewModel.class);
        // The flag is written as true before it is read, so the view model always starts as
        // agreed, even if the user disagreed on an earlier visit.
        AppSettings.putBoolean("__key_is_privacy_policy_agreed", true);
        viewModel.setAgreed(AppSettings.getBoolean("__key_is_privacy_policy_agreed", true));

        // While the user has disagreed, this back button does nothing. Once agreed, the host is
        // notified through onPrivacyAgreed.
        getBinding().ntb.setOnBackClickListener(view -> {
            if (viewModel.isAgreed()) {
                ((DataBindingActivity) getActivity()).onPrivacyAgreed();
            }
        });
        getBinding().ntb.setOnRightClickListener(view -> {
            ContainerActivity.of(DataManagementFragment.class).launch(getContext());
        });


        // Highlights agree in blue and dims disagree to grey. It then stores true and hides the
        // tip that disagreeing shows.
        getBinding().tvAgree.setOnClickListener(v -> {
            getBinding().tvAgree.setBackgroundResource(R.drawable.ic_oval_blue);
            getBinding().tvDisagree.setBackgroundDrawable(null);
            getBinding().tvAgree.setTextColor(Color.WHITE);
            getBinding().tvDisagree.setTextColor(Color.parseColor("#888888"));
            getBinding().ll.setBackgroundResource(R.drawable.ic_oval_blue_rectangle);
            viewModel.setAgreed(true);
            AppSettings.putBoolean("__key_is_privacy_policy_agreed", true);
            getBinding().tvTips.setVisibility(View.GONE);
        });

        // The mirror of the agree handler: red highlight, the flag stored as false, and the tip
        // shown.
        getBinding().tvDisagree.setOnClickListener(v -> {
            getBinding().tvAgree.setBackgroundDrawable(null);
            getBinding().tvDisagree.setBackgroundResource(R.drawable.ic_oval_red);
            getBinding().tvAgree.setTextColor(Color.parseColor("#888888"));
            getBinding().tvDisagree.setTextColor(Color.WHITE);
            getBinding().ll.setBackgroundResource(R.drawable.ic_oval_red_rectangle);
            viewModel.setAgreed(false);
            AppSettings.putBoolean("__key_is_privacy_policy_agreed", false);
            getBinding().tvTips.setVisibility(View.VISIBLE);
        });
        initWebView();
    }


    /**
     * Same setup as in PrivacyPolicyFragment. Links stay inside the WebView through loadUrl, and
     * the progress bar tracks each page load.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = getBinding().wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(false);
        CustomWebViewClient customWebViewClient = new CustomWebViewClient();
        customWebViewClient.setCallback(new WebPageListener() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url) {
                getBinding().pb.setVisibility(View.VISIBLE);
                LogUtils.logDebug("onPageFinished:" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url, boolean isReceived) {
                getBinding().pb.setVisibility(View.GONE);
                LogUtils.logDebug("onPageFinished:" + url);
            }
        });
        getBinding().wv.setWebViewClient(customWebViewClient);
    }

    /**
     * Skips the load silently when there is no network connection.
     */
    private void loadUrl(String url) {
        if (NetworkUtils.isConnected()) {
            getBinding().wv.loadUrl(url);
        }
    }


    /**
     * Reloads the policy page each time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadUrl(Uri.decode("https://app.receipt.example/clientH5/data_policy.html"));
    }

    /**
     * Web history is consumed first. With none left, the activity closes only while agreed, so
     * after disagreeing this key does nothing.
     */
    @Override
    public void handleBackPress() {
        if (getBinding().wv.canGoBack()) {
            getBinding().wv.goBack();
        } else if (viewModel.isAgreed()) {
            getActivity().finish();
        }
    }

}
