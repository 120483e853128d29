/*
 * Offers three actions on a connected QB account: sync, open the configuration screen, and
 * disconnect. The sync result only drives the loading indicator and an error toast. A successful
 * disconnect updates the cached user, posts a ClearEvent and closes the screen, but only when a
 * cached user exists and its connection flag is true.
 */
package com.zaldanor.receipt.view.account;

import android.os.Bundle;
import android.view.View;

import com.TorreNix.generatedAPI.model.User;
import com.zaldanor.commons.event.RxMessage;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.commons.utils.NoDoubleClickListener;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.databinding.FragmentQbDashboardBinding;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.viewmodel.QuickBooksViewModel;

public class QbDashboardFragment extends CommonFragment<FragmentQbDashboardBinding> {
    private QuickBooksViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qb_dashboard;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        viewModel = getViewModel(QuickBooksViewModel.class);
        observeViewModel();
        bindClickListeners();

    }

    private void observeViewModel() {
        // A successful sync changes nothing here beyond hiding the loading indicator.
        viewModel.getSyncLiveData().observe(this, resource -> {
            if (resource != null) {
                switch (resource.status) {
                    case LOADING:
                        showLoading();
                        break;
                    case SUCCESS:
                        hideLoading();
                        break;
                    case FAILED:
                        hideLoading();
                        DialogUtils.showShortToast(resource.message);
                        break;
                }
            }
        });

        viewModel.getDisconnectLiveData().observe(this, resource -> {
            if (resource != null) {
                switch (resource.status) {
                    case LOADING:
                        showLoading();
                        break;
                    case SUCCESS:
                        hideLoading();
                        // If there is no cached user, or its flag is null or already false, the
                        // screen stays open after a successful disconnect.
                        User user = AppSettings.getUser();
                        if (user != null && user.getIsConnectQb() != null) {
                            if (user.getIsConnectQb()) {
                                user.updateIsConnectQb(false);
                                AppSettings.saveUser(user);
                                // Posted after the updated user has been saved to AppSettings.
                                postEvent(new RxMessage.ClearEvent());
                                finishActivity();
                            }
                        }

                        break;
                    case FAILED:
                        hideLoading();
                        DialogUtils.showShortToast(resource.message);

                        break;
                }
            }
        });

    }

    private void bindClickListeners() {
        getBinding().bar.setOnBackClickListener(v -> finishActivity());
        getBinding().tvSync.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                viewModel.sync();
            }
        });
        getBinding().tvConfig.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opens QbConfigFragment in a ContainerActivity. The dashboard is not finished, so
                // it remains underneath.
                ContainerActivity.of(QbConfigFragment.class).launch(getContext());
            }
        });
        getBinding().tvDisconnect.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                viewModel.disconnect();
            }
        });
    }

    private void finishActivity() {
        getActivity().finish();
    }
}
