/*
 * Web page screen. `initViews` reads the URL and title arguments, titles the toolbar, creates a
 * WebView inside the binding's container, configures it and loads the URL. Both the toolbar back
 * and the device back go through `handleBackPress`, which steps back in page history before
 * closing. The WebView follows the fragment's resume and pause. It is removed and destroyed in
 * `onDestroyView`, which sets the field to null; every other use checks for null.
 */
package com.zaldanor.receipt.view.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.activity.DataBindingActivity;
import com.zaldanor.receipt.common.callback.BackPressHandler;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.common.util.LogUtils;
import com.zaldanor.receipt.databinding.FragmentCommonWebBinding;
import com.zaldanor.receipt.view.common.web.CustomWebViewClient;
import com.zaldanor.receipt.view.common.web.WebPageListener;

/**
 * Shows one web page, given by the "__extra_key_url" argument, under a toolbar titled with the
 * "__extra_key_title" argument. Back walks the page history before it leaves the screen.
 */
public class WebviewFragment extends CommonFragment<FragmentCommonWebBinding> implements BackPressHandler {

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_web;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // With no arguments, both values are null; the title is set as null and no page loads.
        String url = arguments == null ? null : arguments.getString("__extra_key_url");
        String title = arguments == null ? null : arguments.getString("__extra_key_title");

        getBinding().ntb.setTitle(title);
        // Same path as the device back, so the toolbar also walks page history first.
        getBinding().ntb.setOnBackClickListener(v -> handleBackPress());

        // The WebView is made here and put into the container, so it lives only as long as this
        // view.
        webView = new WebView(getContext());
        getBinding().container.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initWebView();

        if (url != null) {
            // With a null URL the WebView stays blank.
            webView.loadUrl(url);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode scales a page to the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        CustomWebViewClient customWebViewClient = new CustomWebViewClient();
        customWebViewClient.setCallback(new WebPageListener() {
            @Override
            public void onPageStarted(WebView view, String url) {
                LogUtils.logDebug("onPageStarted:" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url, boolean webError) {
                LogUtils.logDebug("onPageFinished:" + url + ", error: " + webError);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this WebView.
                return false;
            }
        });
        webView.setWebViewClient(customWebViewClient);
    }

    @Override
    public void handleBackPress() {
        // The activity's own `onBackPressed` is not called here: in `ContainerActivity` it would
        // send this fragment's back press straight back into this method.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (getActivity() instanceof DataBindingActivity) {
            ((DataBindingActivity) getActivity()).onBackPressedCompat();
        } else if (getActivity() != null) {
            // Plain finish for any other host activity; it does nothing once the fragment is
            // detached.
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Resumed after `super` and paused before it, so the WebView only runs between those
            // two points.
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Removed from the container before `destroy`. The field is then set to null, so a
            // back press after this point skips history and leaves the screen.
            getBinding().container.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
