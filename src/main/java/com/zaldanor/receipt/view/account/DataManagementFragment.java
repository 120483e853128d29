/*
 * Hosts the privacy data screen: a WebView page that reloads on every onStart, plus delete-account
 * and data-request actions. Deletion takes three steps: confirming the dialog calls confirmDelete,
 * a successful prepare result calls startDelete, and the result arriving under VisitorLoginRequest
 * is saved as the new login state before the activity finishes. One progressDialog field spans
 * these steps, and each observer dismisses it before any new one is shown. A data request sends
 * the email typed in its dialog and toasts the outcome.
 */
package com.zaldanor.receipt.view.account;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.TorreNix.generatedAPI.model.User;
import com.TorreNix.generatedAPI.user.VisitorLoginRequest;
import com.zaldanor.commons.event.RxMessage;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.commons.utils.NetworkUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.callback.BackPressHandler;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.common.util.LogUtils;
import com.zaldanor.receipt.common.util.UserSessionUtils;
import com.zaldanor.receipt.databinding.FragmentDataManagementBinding;
import com.zaldanor.receipt.view.common.web.CustomWebViewClient;
import com.zaldanor.receipt.view.common.web.WebPageListener;
import com.zaldanor.receipt.view.common.dialog.DeleteAccountDialog;
import com.zaldanor.receipt.view.common.dialog.SubmitAccountDialog;
import com.zaldanor.receipt.viewmodel.DataManageViewModel;

public class DataManagementFragment extends CommonFragment<FragmentDataManagementBinding> implements BackPressHandler  {

    /**
     * Shared by the delete steps; each step replaces the reference only after the previous
     * observer has dismissed the old dialog.
     */
    private ProgressDialog progressDialog;
    private DataManageViewModel dataManageViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_management;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        dataManageViewModel = ViewModelProviders.of(this).get(DataManageViewModel.class);
        getBinding().ntb.setOnBackClickListener(v -> getActivity().finish());
        getBinding().tvDelete.setOnClickListener(v -> DeleteAccountDialog.newInstance((dialog) -> {
            // The progress dialog is shown before the confirm dialog is dismissed, so the screen
            // stays covered while confirmDelete runs.
            progressDialog = DialogUtils.createEmptyProgressDialog(getContext());
            progressDialog.show();
            dataManageViewModel.confirmDelete();
            dialog.dismiss();
        }).show(getFragmentManager(), "DELETE"));

        getBinding().tvRequest.setOnClickListener(v -> SubmitAccountDialog.newInstance((email, dialog) -> {
            // The email from the dialog is passed to the view model as given.
            dataManageViewModel.submitRequest(email);
            dialog.dismiss();
        }).show(getFragmentManager(), "SUBMIT"));

        setupWebView();

        dataManageViewModel.getPrepareResult().observe(this, result -> {
            // Dismissed before the null check, so the first step's dialog closes for any emitted
            // value.
            DialogUtils.dismissDialog(progressDialog);
            if (result == null) {
                return;
            }
            switch (result.status) {
                case SUCCESS:
                    // A fresh dialog covers the second step until the final result arrives.
                    progressDialog = DialogUtils.createEmptyProgressDialog(getContext());
                    progressDialog.show();
                    dataManageViewModel.startDelete();
                    break;
                case FAILED:
                    DialogUtils.showShortToast(result.message);
                    break;
            }
        });

        dataManageViewModel.getSubmitResult().observe(this, result -> {
            if (result == null) {
                return;
            }
            switch (result.status) {
                case SUCCESS:
                    DialogUtils.showToast(R.string.account_privacy_data_management_submit_request_success);
                    break;
                case FAILED:
                    DialogUtils.showShortToast(result.message);
                    break;
            }
        });

        // Final delete step: the response carries a user and session that become the saved login
        // state.
        dataManageViewModel.getLiveData(VisitorLoginRequest.class).observe(this, result -> {
            DialogUtils.dismissDialog(progressDialog);
            if (result == null) return;

            switch (result.status) {
                case SUCCESS:
                    assert result.data != null;
                    User user = result.data.getUser();
                    LogUtils.logError(user.getVip());
                    UserSessionUtils.saveLoginState(user, result.data.getUserSession(), true);
                    // Posting DataEvent lets other subscribers react to the new login state before
                    // this activity finishes.
                    postEvent(new RxMessage.DataEvent());
                    LogUtils.logDebug("MainActivity LoginStateChangeMessage");
                    DialogUtils.showToast(R.string.text_delete_succeed);
                    // The screen closes only on success; a failure leaves the user here with a
                    // toast.
                    getActivity().finish();
                    break;
                case FAILED:
                    DialogUtils.showShortToast(result.message);
                    break;
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings webSettings = getBinding().wv.getSettings();
        //设置属性(设置是否可与Js交互，详细请自行查阅文档)
        // 如果访问的页面中有Javascript，则webview必须设置支持Javascript。
        webSettings.setJavaScriptEnabled(true);
        //设置是否支持viewport属性，默认值 false
        webSettings.setUseWideViewPort(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setAppCacheEnabled(false); //是否应用缓存API
        CustomWebViewClient mWebViewClient = new CustomWebViewClient();
        mWebViewClient.setCallback(new WebPageListener() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Followed links go through the connectivity check instead of the WebView's own
                // loading.
                loadUrlIfConnected(url);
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
        getBinding().wv.setWebViewClient(mWebViewClient);
    }

    private void loadUrlIfConnected(String url) {
        // Offline, nothing loads and no error is shown; the current page stays as it is.
        if (NetworkUtils.isConnected()) {
            getBinding().wv.loadUrl(url);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so returning to the screen reloads the page and drops its
        // history.
        String url = Uri.decode("https://webapp.example/clientH5/data_management.html");
        loadUrlIfConnected(url);
    }

    @Override
    public void handleBackPress() {
        // Steps back through the page history first, then finishes the activity.
        if (getBinding().wv.canGoBack()) {
            getBinding().wv.goBack();
        } else {
            getActivity().finish();
        }
    }
}
