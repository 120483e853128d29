/*
 * Shows a server-rendered preview of chosen invoices in a WebView and can hand the same ids on to
 * the mail export screen. initViews reads the ids, the preview type and the button flag from
 * arguments, requires the hosting activity to implement ExportEditInteraction when the button is
 * shown, then sets up the toolbar and WebView and records a page event. The preview URL is built
 * from the stored user session, with the page picked by preview type.
 */
package com.zaldanor.receipt.view.export;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.TorreNix.generatedAPI.enums.DeviceType;
import com.TorreNix.generatedAPI.model.UserSession;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.tracking.analytics.EventTracker;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.databinding.FragmentExportPreviewBinding;
import com.zaldanor.receipt.view.common.ContainerActivity;

public class ExportPreviewFragment extends CommonFragment<FragmentExportPreviewBinding> {

    private long[] invoiceIds;
    /**
     * These defaults match the ones readArguments passes, so a missing argument changes nothing.
     */
    private int previewType = 1;
    private boolean showExportButton = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_export_preview;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        readArguments();
        FragmentActivity activity = getActivity();
        // The interface check applies only when the export button is shown; any activity can host
        // a preview without it.
        if (showExportButton) {
            if (!(activity instanceof ExportEditFragment.ExportEditInteraction)) {
                throw new IllegalArgumentException("The associated activity must implement ExportEditInteraction");
            }
        }
        setupToolbar();
        setupWebView();
        sendEvent("preview_page");
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        assert arguments != null;
        // Null when the argument is missing; joinIds then yields "", and openExportByMail forwards
        // the null as is.
        invoiceIds = arguments.getLongArray("__invoices_ids");
        showExportButton = arguments.getBoolean("__export_show_export_button", true);
        previewType = arguments.getInt("__export_preview_type", 1);
    }

    private void setupToolbar() {
        getBinding().ntb.setOnBackClickListener(v -> {
            getActivity().onBackPressed();
        });
        getBinding().ntb.setOnRightClickListener(v -> {
            EventTracker.create("preview_export").send();
            openExportByMail();
        });
        // The right toolbar action is hidden when the export button is turned off.
        getBinding().ntb.hideRight(!showExportButton);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        getBinding().wv.setScrollbarFadingEnabled(true);
        getBinding().wv.getSettings().setJavaScriptEnabled(true);
        getBinding().wv.getSettings().setBuiltInZoomControls(false);
        getBinding().wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getBinding().wv.getSettings().setDomStorageEnabled(true);
        getBinding().wv.getSettings().setAppCacheEnabled(true);
        getBinding().wv.getSettings().setBlockNetworkImage(false);
        getBinding().wv.setHorizontalScrollBarEnabled(false);
        // Returning true for every request stops the WebView from following links inside the page.
        // The initial loadUrl is not affected.
        getBinding().wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return true;
            }
        });
        // Later settings win over earlier ones: built-in zoom, turned off above, ends up on here,
        // while its on-screen controls stay hidden.
        getBinding().wv.getSettings().setUseWideViewPort(true);
        getBinding().wv.getSettings().setSupportZoom(true);
        getBinding().wv.getSettings().setBuiltInZoomControls(true);
        getBinding().wv.getSettings().setDisplayZoomControls(false);
        getBinding().wv.getSettings().setLoadWithOverviewMode(true);
        getBinding().wv.loadUrl(buildPreviewUrl());
    }

    private void openExportByMail() {
        if (getActivity() != null) {
            ContainerActivity.of(ExportByMailFragment.class)
                    .withLongArray("__extra_invoices_ids", invoiceIds)
                    .launchFromFragment(this);
        }
    }

    /**
     * <p>invoice_id_list	数组、形如 [1234, 1235, 936]
     * user_id		用户ID
     * access_token		accessToken
     * device_type		枚举
     */
    private String buildPreviewUrl() {
        UserSession userSession = AppSettings.getUserSession();
        String page = null;
        // Types 1, 2 and 3 pick a page; any other value leaves page null, which string
        // concatenation writes into the path as "null".
        switch (previewType) {
            case 1:
                page = "/clientH5/bill_preview.html";
                break;
            case 2:
                page = "/client/bill_pdf_preview";
                break;
            case 3:
                page = "/clientH5/bill_csv_preview.html";
                break;
            default:
                break;
        }
        assert userSession != null;
        // For example, ids {1234, 1235} give invoice_id_list=[1234,1235], followed by the
        // session's user id, access token and the Android device type value.
        return "https://portal.example" + page +
                "?invoice_id_list=[" + joinIds(invoiceIds) +
                "]&user_id=" + userSession.getUserId() +
                "&access_token=" + userSession.getAccessToken() +
                "&device_type=" + DeviceType.ANDROID.value;
    }

    /**
     * Joins with commas and no spaces, for example {7, 8, 9} gives "7,8,9". An empty array also
     * gives "".
     */
    private String joinIds(long[] ids) {
        if (ids == null) {
            return "";
        }
        int iMax = ids.length;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < iMax; i++) {
            b.append(ids[i]);
            if (i != iMax - 1) {
                b.append(",");
            }
        }
        return b.toString();
    }

}
