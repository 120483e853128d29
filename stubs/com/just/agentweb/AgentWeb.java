// Stand-in for AgentWeb 4.0.x (com.just.agentweb, not served by any registry): a WebView placed
// in a parent view, with a thin progress line along its top edge, an error view shown when the
// main page fails to load (its reload view reloads), and back/key/lifecycle helpers.
package com.just.agentweb;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

public class AgentWeb {

    private final AgentBuilder builder;
    private final FrameLayout frame;
    private final WebView webView;
    private final View indicator;
    private View errorView;

    private AgentWeb(AgentBuilder builder) {
        this.builder = builder;
        Context context = builder.fragment.getContext();
        frame = new FrameLayout(context);
        webView = new WebView(context);
        frame.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (builder.useIndicator) {
            indicator = new View(context);
            indicator.setBackgroundColor(builder.indicatorColor);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    builder.indicatorHeightDp, context.getResources().getDisplayMetrics());
            frame.addView(indicator, new FrameLayout.LayoutParams(0, Math.max(1, height)));
            indicator.setVisibility(View.GONE);
        } else {
            indicator = null;
        }

        if (builder.errorLayout != 0) {
            errorView = LayoutInflater.from(context).inflate(builder.errorLayout, frame, false);
            errorView.setVisibility(View.GONE);
            frame.addView(errorView);
            View reload = builder.reloadId == 0 ? errorView : errorView.findViewById(builder.reloadId);
            if (reload != null) {
                reload.setOnClickListener(v -> {
                    errorView.setVisibility(View.GONE);
                    webView.reload();
                });
            }
        }

        webView.setWebViewClient(new DelegatingClient(builder.webViewClient));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                showProgress(newProgress);
            }
        });
        builder.parent.addView(frame, builder.layoutParams);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment);
    }

    WebView getWebView() {
        return webView;
    }

    void ready() {
        IAgentWebSettings settings = builder.settings != null ? builder.settings : new AgentWebSettingsImpl();
        settings.toSetting(webView);
        for (Map.Entry<String, Object> entry : builder.javascriptInterfaces.entrySet()) {
            webView.addJavascriptInterface(entry.getValue(), entry.getKey());
        }
    }

    private void showProgress(int progress) {
        if (indicator == null) {
            return;
        }
        if (progress >= 100) {
            indicator.setVisibility(View.GONE);
            return;
        }
        indicator.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lp = indicator.getLayoutParams();
        // The width is set straight to the share of the frame, with no animation between values as
        // in the library's indicator. For example, progress 40 on a frame 1080 px wide gives 432
        // px, and before layout a frame width of 0 gives 0.
        lp.width = frame.getWidth() * progress / 100;
        indicator.setLayoutParams(lp);
    }

    private void showError() {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Goes back in the page history.
     *
     * @return false when there is no earlier page
     */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * The back key goes back in the page history; other keys are not handled.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return back();
        }
        return false;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                webView.onResume();
            }

            @Override
            public void onPause() {
                webView.onPause();
            }

            @Override
            public void onDestroy() {
                webView.stopLoading();
                ViewGroup parent = (ViewGroup) frame.getParent();
                if (parent != null) {
                    parent.removeView(frame);
                }
                frame.removeView(webView);
                webView.destroy();
            }
        };
    }

    /**
     * Passes every page event to the caller's client and shows the error view when the main page
     * fails.
     */
    private class DelegatingClient extends WebViewClient {
        /**
         * Only the callbacks overridden below reach the caller's client. Others, such as
         * onReceivedSslError, run WebViewClient's own defaults rather than being passed on as the
         * library's client delegate does.
         */
        private final WebViewClient delegate;

        DelegatingClient(WebViewClient delegate) {
            this.delegate = delegate == null ? new WebViewClient() : delegate;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return delegate.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return delegate.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            delegate.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            delegate.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                showError();
            }
            delegate.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                showError();
            }
            delegate.onReceivedError(view, request, error);
        }
    }

    /**
     * Collects the parent, indicator, error view, settings, client and JavaScript interfaces.
     */
    public static class AgentBuilder {
        private final Fragment fragment;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean useIndicator;
        private int indicatorColor;
        private int indicatorHeightDp;
        private int errorLayout;
        private int reloadId;
        private IAgentWebSettings settings;
        private WebViewClient webViewClient;
        private final Map<String, Object> javascriptInterfaces = new LinkedHashMap<>();

        AgentBuilder(Fragment fragment) {
            this.fragment = fragment;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator(@ColorInt int color, int heightDp) {
            this.useIndicator = true;
            this.indicatorColor = color;
            this.indicatorHeightDp = heightDp;
            return this;
        }

        public AgentBuilder setMainFrameErrorView(@LayoutRes int layoutRes, @IdRes int reloadId) {
            this.errorLayout = layoutRes;
            this.reloadId = reloadId;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public AgentBuilder addJavascriptInterface(String name, Object object) {
            javascriptInterfaces.put(name, object);
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            if (parent == null) {
                throw new IllegalStateException("setAgentWebParent must be called before createAgentWeb");
            }
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
