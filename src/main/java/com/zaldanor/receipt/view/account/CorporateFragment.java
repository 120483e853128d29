/*
 * Shows a remote cooperation page in a WebView, with a reload action and an error panel for
 * offline or failed loads. Every load, including links followed inside the page, goes through
 * loadUrlIfConnected, which checks connectivity first. Page script can call resolveClickEvent
 * through the "androidCallback" bridge to open WhatsApp or compose an email, and each choice is
 * tracked. Back presses step back through the WebView history before leaving.
 */
package com.zaldanor.receipt.view.account;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.commons.utils.NetworkUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.activity.DataBindingActivity;
import com.zaldanor.receipt.common.callback.BackPressHandler;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.common.util.IntentHelper;
import com.zaldanor.receipt.common.util.LogUtils;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.databinding.FragmentCorporateBinding;
import com.zaldanor.receipt.view.common.web.CustomWebViewClient;
import com.zaldanor.receipt.view.common.web.WebPageListener;

public class CorporateFragment extends CommonFragment<FragmentCorporateBinding> implements BackPressHandler {
    /**
     * Set in onPageFinished, even for errors, so onStart loads the default page only until some
     * page has finished once.
     */
    private boolean pageLoaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_corporate;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        getBinding().ntb.setOnBackClickListener(v -> getActivity().finish());
        getBinding().tvReload.setOnClickListener(v -> loadDefaultPage());
        setupWebView();
        // Sent on every initViews, so a recreated view sends the event again.
        sendEvent("cooperation_page");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings webSettings = getBinding().wv.getSettings();
        //设置属性(设置是否可与Js交互，详细请自行查阅文档)
        // 如果访问的页面中有Javascript，则webview必须设置支持Javascript。
        webSettings.setJavaScriptEnabled(true);

        webSettings.setUseWideViewPort(false);//设置是否支持viewport属性，默认值 false
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadWithOverviewMode(true);


        // Exposes this fragment's @JavascriptInterface methods to page script as androidCallback.
        getBinding().wv.addJavascriptInterface(this, "androidCallback");
        webSettings.setAppCacheEnabled(false); //是否应用缓存API
        CustomWebViewClient mWebViewClient = new CustomWebViewClient();
        mWebViewClient.setCallback(new WebPageListener() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadUrlIfConnected(url);
                // Returning true stops the WebView from loading on its own; the load happens only
                // through the connectivity check.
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
                pageLoaded = true;
                // The error panel is only shown here; it is hidden again when loadUrlIfConnected
                // starts a load.
                if (isError) {
                    getBinding().llError.setVisibility(View.VISIBLE);
                }
            }
        });
        getBinding().wv.setWebViewClient(mWebViewClient);
    }
    private void loadUrlIfConnected(String url) {
        // Offline: nothing loads, the spinner hides and the error panel appears, where the reload
        // text retries the default page.
        if (NetworkUtils.isConnected()) {
            getBinding().wv.loadUrl(url);
            getBinding().pb.setVisibility(View.VISIBLE);
            getBinding().llError.setVisibility(View.GONE);
        } else {
            getBinding().pb.setVisibility(View.GONE);
            getBinding().llError.setVisibility(View.VISIBLE);
        }
    }

    @JavascriptInterface
    public void resolveClickEvent(String eventName, String value) {
        switch (eventName) {
            case "WhatsApp":
                sendEvent("cooperation_whatsapp");
                // Any exception from opening WhatsApp is shown as a not-installed toast, and the
                // event has already been sent.
                try {
                    IntentHelper.openWhatsApp(getContext(), value);
                } catch (Exception e) {
                    DialogUtils.showShortToast(ResourceUtils.getFormattedStringFromIds(R.string.text_not_install, R.string.text_whatsapp));
                }
                break;
            case "Email Address": {
                // Opens an email to the given address with an empty subject and body.
                IntentHelper.sendEmail(getContext(), value, "", "");
                sendEvent("cooperation_email");
            }
            break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, but the page reloads only while
        // pageLoaded is false.
        if (!pageLoaded) {
            loadDefaultPage();
        }

    }

    private void loadDefaultPage() {
        String url = Uri.decode("https://webapp.example/clientH5/collaboration.html");
        loadUrlIfConnected(url);
    }

    @Override
    public void handleBackPress() {
        // Goes back in the page history first; with no history left, the activity's compat back
        // handling runs.
        if (getBinding().wv.canGoBack()) {
            getBinding().wv.goBack();
        } else {
            ((DataBindingActivity) getActivity()).onBackPressedCompat();
        }
    }
}
