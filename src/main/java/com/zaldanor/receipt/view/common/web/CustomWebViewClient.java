/*
 * WebViewClient that forwards page start, page finish and URL-override decisions to a
 * WebPageListener. It also tracks whether a resource error occurred during the current load, so
 * onPageFinished can report it. The callback must be set before the WebView loads anything,
 * because each forwarding method calls it without a null check.
 */
package com.zaldanor.receipt.view.common.web;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldanor.receipt.common.util.LogUtils;

public class CustomWebViewClient extends WebViewClient {

    private WebPageListener callback;
    /**
     * Set by onReceivedError, cleared on each onPageStarted and reported on each onPageFinished.
     */
    private boolean hasError;

    public void setCallback(WebPageListener callback) {
        this.callback = callback;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        LogUtils.logDebug("onPageStarted: " + url);
        // Cleared at each page start so that an error from the previous page is not reported for
        // this one.
        this.hasError = false;
        callback.onPageStarted(webView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Entirely up to the listener: returning true stops the WebView from loading the URL
        // itself, and false lets it load normally.
        return callback.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        LogUtils.logDebug("onPageFinished:" + url);
        // The listener is told before the superclass runs, and it receives whatever error state
        // was collected since the last page start.
        callback.onPageFinished(webView, url, hasError);
        super.onPageFinished(webView, url);
    }

    /**
     * Any failed request reported through this overload marks the page as failed, including
     * requests for sub-resources as well as the main page.
     */
    @Override
    @TargetApi(android.os.Build.VERSION_CODES.M)
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
        markError();
        LogUtils.logError("onReceivedError: " + error.toString() + ", url: " + request.getUrl());
    }

    /**
     * HTTP error statuses are passed only to the superclass and do not set hasError.
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }

    private void markError() {
        this.hasError = true;
    }
}
