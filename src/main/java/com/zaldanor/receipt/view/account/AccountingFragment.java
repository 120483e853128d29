/*
 * Shows an accounting screen with one QB item whose footer reflects whether the saved user is
 * connected, and routes taps on that item. The item is reset and its footer drawn from
 * AppSettings.getUser() at start, and the footer is redrawn on a ClearEvent and whenever the view
 * model's user result succeeds. A tap opens the dashboard for a connected user and otherwise
 * starts the connect flow. That flow fetches an auth URL once, caches it in url and opens it in a
 * web view. When ReceiptApp.isQbEnabled is off, a user without an active subscription is sent to
 * the purchase screen instead.
 */
package com.zaldanor.receipt.view.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.TorreNix.generatedAPI.api.ErrorCode;
import com.TorreNix.generatedAPI.model.User;
import com.TorreNix.generatedAPI.quickbooks.GetAuthUrl;
import com.zaldanor.commons.event.RxMessage;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.commons.utils.NoDoubleClickListener;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.ReceiptApp;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.common.util.ErrorMapper;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.common.util.VipUtils;
import com.zaldanor.receipt.databinding.FragmentAccountingBinding;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.model.repository.BaseRepository;
import com.zaldanor.receipt.model.repository.QuickBooksRepository;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.view.vip.PurchaseFragment;
import com.zaldanor.receipt.viewmodel.AccountingViewModel;

public class AccountingFragment extends CommonFragment<FragmentAccountingBinding> {

    private AccountingViewModel accountingViewModel;
    /**
     * Auth URL cached after the first successful fetch, so later taps open the web view without
     * another request.
     */
    private String url = null;
    /**
     * Set before the fetch starts and never cleared in this class, so while it is true and url is
     * still empty, a tap starts no further request.
     */
    private boolean urlRequested = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_accounting;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The view model must exist before observeViewModel subscribes to its user result.
        accountingViewModel = getViewModel(AccountingViewModel.class);
        initViews();
        bindClickListeners();
        observeViewModel();
    }

    private void initViews() {
        // The reset runs before updateConnectionFooter, so the footer text set next is the last
        // one written.
        resetQbView();

        updateConnectionFooter();
    }

    private void bindClickListeners() {
        getBinding().bar.setOnBackClickListener(v -> {
            getActivity().finish();
        });
        getBinding().amiQbOnline.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // With the flag on, the subscription check is skipped; both branches then use the
                // same connected test, where a null connect flag counts as not connected.
                if (ReceiptApp.isQbEnabled) {
                    User user = AppSettings.getUser();
                    if (user != null && user.getIsConnectQb() != null && user.getIsConnectQb()) {
                        ContainerActivity.of(QbDashboardFragment.class).launch(getContext());
                    } else {
                        startQuickBooksConnect();
                    }
                } else {
                    if (VipUtils.hasActiveSubscription(AppSettings.getUser())) {
                        User user = AppSettings.getUser();
                        if (user != null && user.getIsConnectQb() != null && user.getIsConnectQb()) {
                            ContainerActivity.of(QbDashboardFragment.class).launch(getContext());
                        } else {
                            startQuickBooksConnect();
                        }
                    } else {
                        // Without an active subscription the connect flow is never reached; the
                        // user goes to the purchase screen.
                        ContainerActivity.of(PurchaseFragment.class).launch(getContext());
                    }
                }
            }
        });
    }


    private void observeViewModel() {
        // A ClearEvent only redraws the footer from whatever user AppSettings holds at that
        // moment.
        subscribeEvent(RxMessage.ClearEvent.class, message -> updateConnectionFooter());
        accountingViewModel.getUserResult().observe(this, result -> {
            // A null value is ignored, so nothing is saved or shown for it.
            if (result == null) {
                return;
            }
            switch (result.status) {
                case SUCCESS:
                    // Saves the user from the result's data and redraws the footer from it.
                    User user = result.data == null ? null : result.data.getUser();
                    // A success without a user leaves the saved user and the footer unchanged.
                    if (user != null) {
                        AppSettings.saveUser(user);
                        updateConnectionFooter();
                    }
                    break;
                // Only SUCCESS and FAILED are handled; any other status does nothing.
                case FAILED:
                    DialogUtils.showShortToast(result.message);
                    break;
            }
        });
    }

    private void startQuickBooksConnect() {
        // A cached URL opens at once; an empty one triggers a single fetch, unless one has already
        // been requested.
        if (!TextUtils.isEmpty(url)) {
            openQbWebView();
        } else if (!urlRequested) {
            urlRequested = true;
            QuickBooksRepository.getInstance().getAuthUrl(new BaseRepository.ConnectorListener<GetAuthUrl>() {
                @Override
                public void onNext(Resource<GetAuthUrl> resource) {
                    // When the response has no data, nothing opens and urlRequested stays true.
                    if (resource.data != null) {
                        url = resource.data.getAuthUrl();
                        openQbWebView();
                    }
                }

                @Override
                public void onError(Resource<GetAuthUrl> resource) {
                    // This error code means the account is already connected: the footer shows
                    // connected, the saved user's flag is set to true and saved only if it was not
                    // already true, and the dashboard opens.
                    if (ErrorMapper.matchesCode(resource.getUdf1(), ErrorCode.ERROR_HAS_CONNECT_QB)) {
                        getBinding().amiQbOnline.setFooter(ResourceUtils.getStringById(R.string.account_quick_books_connected));
                        User user = AppSettings.getUser();
                        if (user != null && (user.getIsConnectQb() == null || !user.getIsConnectQb())) {
                            user.updateIsConnectQb(true);
                            AppSettings.saveUser(user);
                        }
                        ContainerActivity.of(QbDashboardFragment.class).launch(getContext());
                    } else {
                        DialogUtils.showShortToast(resource.message);
                    }
                }
            });
        }
    }

    private void openQbWebView() {
        // The cached url is passed to the web view screen as a string extra.
        ContainerActivity.of(QbWebViewFragment.class)
                .withString("__extra_key_url", url)
                .launch(getContext());
    }

    /**
     * 恢复初始化状态
     */
    private void resetQbView() {
        getBinding().amiQbOnline.resetFooter();
        getBinding().amiQbOnline.resetStyle();
    }

    private void updateConnectionFooter() {
        User user = AppSettings.getUser();
        // Boolean.TRUE is the only value that counts as connected; null or false clears the footer
        // to an empty string.
        if (user != null && user.getIsConnectQb() != null && user.getIsConnectQb()) {
            getBinding().amiQbOnline.setFooter(ResourceUtils.getStringById(R.string.account_quick_books_connected));
        } else {
            getBinding().amiQbOnline.setFooter("");
        }
    }

}
