/*
 * Shows the data policy page in a WebView with agree and disagree buttons. The choice is kept both
 * in PrivacyViewModel and in AppSettings under "__key_is_privacy_policy_agreed". Agreeing persists
 * the flag and tells the host DataBindingActivity through onPrivacyAgreed. The back key steps back
 * through web history first and closes the activity only once the user has agreed. Destroying the
 * fragment releases MainActivity.privacyAgreedLock.
 */
package com.zaldanor.receipt.view.account;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.zaldanor.receipt.databinding.FragmentPrivacyPolicyBinding;
import com.zaldanor.receipt.view.common.web.CustomWebViewClient;
import com.zaldanor.receipt.view.common.web.WebPageListener;
import com.zaldanor.receipt.view.main.MainActivity;
import com.zaldanor.receipt.viewmodel.PrivacyViewModel;

public class PrivacyPolicyFragment extends CommonFragment<FragmentPrivacyPolicyBinding> implements BackPressHandler {

    private PrivacyViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_privacy_policy;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(this).get(PrivacyViewModel.class);
        // Restores the stored choice, defaulting to false on first run, so back press is blocked
        // until the user agrees.
        viewModel.setAgreed(AppSettings.getBoolean("__key_is_privacy_policy_agreed", false));

        getBinding().tvAgree.setOnClickListener(v -> {
            viewModel.setAgreed(true);
            // Persisted before notifying the host so later launches see the agreement. The host
            // activity must be a DataBindingActivity.
            AppSettings.putBoolean("__key_is_privacy_policy_agreed", true);
            ((DataBindingActivity) getActivity()).onPrivacyAgreed();
        });

        getBinding().tvDisagree.setOnClickListener(v -> {
            viewModel.setAgreed(false);
            // Disagreeing writes false explicitly, which withdraws an earlier agreement, and then
            // explains the consequence in a dialog.
            AppSettings.putBoolean("__key_is_privacy_policy_agreed", false);
            new AlertDialog.Builder(getContext(), R.style.AdapterDialog)
                    .setMessage(R.string.account_privacy_disagree_message)
                    .setPositiveButton(R.string.text_ok, null)
                    .create()
                    .show();
        });
        initWebView();
    }


    /**
     * Every link the page opens is routed through loadUrl and reported as handled, so navigation
     * stays inside this WebView and is skipped while offline. The progress bar is visible from
     * page start until page finish.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = getBinding().wv.getSettings();
        webSettings.setJavaScriptEnabled(true); // 支持Javascript
        webSettings.setUseWideViewPort(true); // 页面自适应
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
     * When there is no network connection, nothing is loaded and no message is shown.
     */
    private void loadUrl(String url) {
        if (NetworkUtils.isConnected()) {
            getBinding().wv.loadUrl(url);
        }
    }


    /**
     * Loads the policy page on every start, so returning to the fragment reloads it.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadUrl(Uri.decode("https://app.receipt.example/clientH5/data_policy.html"));
    }

    /**
     * With no web history and no agreement, back does nothing, which keeps the user on this screen
     * until they agree.
     */
    @Override
    public void handleBackPress() {
        if (getBinding().wv.canGoBack()) {
            getBinding().wv.goBack();
        } else if (viewModel.isAgreed()) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether or not the user agreed.
        MainActivity.privacyAgreedLock.release();
    }

}
