/*
 * Callbacks a page host implements to react to load events from CustomWebViewClient. webError is
 * true when a load error was received after the page started.
 */
package com.zaldanor.receipt.view.common.web;

import android.webkit.WebView;

public interface WebPageListener {
    void onPageStarted(WebView webView, String url);

    void onPageFinished(WebView webView, String url, boolean webError);

    boolean shouldOverrideUrlLoading(WebView webView, String url);
}
