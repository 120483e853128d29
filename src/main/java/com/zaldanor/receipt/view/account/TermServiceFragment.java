/*
 * Shows the terms-of-service page in a WebView. setupWebView turns on JavaScript and wide viewport
 * and installs a client whose callback sends every navigation through loadUrl and toggles the
 * progress bar. onStart loads the terms page each time the fragment starts, and loadUrl does
 * nothing while offline. Back presses step back through WebView history first and go to the
 * activity only when there is no history left.
 */
package com.zaldanor.receipt.view.account;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zaldanor.commons.utils.NetworkUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.activity.DataBindingActivity;
import com.zaldanor.receipt.common.callback.BackPressHandler;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.common.util.LogUtils;
import com.zaldanor.receipt.databinding.FragmentTermServiceBinding;
import com.zaldanor.receipt.view.common.web.CustomWebViewClient;
import com.zaldanor.receipt.view.common.web.WebPageListener;

public class TermServiceFragment extends CommonFragment<FragmentTermServiceBinding> implements
    BackPressHandler {
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_term_service;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setupWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {

        WebSettings webSettings = getBinding().wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(false);

        CustomWebViewClient webViewClient = new CustomWebViewClient();
        webViewClient.setCallback(new WebPageListener() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the navigation is handled; loadUrl then loads
                // the URL itself, so the offline check applies to tapped links as well.
                loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url) {
                getBinding().pb.setVisibility(View.VISIBLE);
                LogUtils.logDebug("onPageFinished:" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url, boolean isError) {
                getBinding().pb.setVisibility(View.GONE);
                LogUtils.logDebug("onPageFinished:" + url);
            }
        });

        getBinding().wv.setWebViewClient(webViewClient);
    }

    private void loadUrl(String url) {

        // When offline the call returns without loading anything, so whatever page is already
        // shown stays in place.
        if (!NetworkUtils.isConnected()) {
            return;
        }

        getBinding().wv.loadUrl(url);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so returning to this fragment reloads the terms page from its
        // start.
        loadUrl(Uri.decode("https://app.example/clientH5/terms_service_page.html"));
    }

    @Override
    public void handleBackPress() {
        // The fallback cast needs the host activity to be a DataBindingActivity.
        if (getBinding().wv.canGoBack()) {
            getBinding().wv.goBack();
        }
        else ((DataBindingActivity) getActivity()).onBackPressedCompat();
    }
}
