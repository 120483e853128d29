/*
 * Shows which payment account is currently chosen for the QB connection and lets the user change
 * it, either through an account picker screen or through a popup of bank accounts. initViews wires
 * everything, in this order: it gets the view model, binds the clicks, registers the observers,
 * and then shows the cached UserConfig or asks the view model to load it. Results from loading the
 * config and from updating it both go through handleAccountResult. That method caches the returned
 * UserConfig in AppSettings and refreshes the footer of the payment account row. Whenever the
 * QB-info LiveData delivers bank accounts, they replace paymentAccounts and the popup opens.
 */
package com.zaldanor.receipt.view.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.TorreNix.generatedAPI.model.QbBankAccount;
import com.TorreNix.generatedAPI.model.UserConfig;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.commons.utils.NoDoubleClickListener;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.databinding.FragmentQbConfigBinding;
import com.zaldanor.receipt.model.data.Status;
import com.zaldanor.receipt.view.category.CategoryMappingActivity;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.viewmodel.QuickBooksViewModel;

import java.util.List;

public class QbConfigFragment extends CommonFragment<FragmentQbConfigBinding> {

    private QuickBooksViewModel viewModel;
    /**
     * Filled only by a successful QB-info result. The popup and its click listener both read this
     * field.
     */
    private List<QbBankAccount> paymentAccounts;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qb_config;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The view model must be set before observeViewModel and loadPaymentAccount, because both
        // of them dereference it.
        viewModel = getViewModel(QuickBooksViewModel.class);
        bindClickListeners();
        observeViewModel();
        loadPaymentAccount();

    }

    private void bindClickListeners() {
        getBinding().bar.setOnBackClickListener(v -> getActivity().finish());

        getBinding().amiPaymentAccount.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The picker's answer comes back through onActivityResult under the same request
                // code, 1, which is the only code that method handles.
                ContainerActivity.of(AccountPickFragment.class).withInt("__args_launch_type", 1).launchFromFragmentForResult(QbConfigFragment.this, 1);
            }
        });

        getBinding().amiCategorySetting.setOnClickListener(v -> startActivity(new Intent(getContext(), CategoryMappingActivity.class)));

    }

    private void observeViewModel() {
        // Unlike the config observers, a failure here shows the toast even when the message is
        // empty. A success whose data is null only hides the loading indicator and leaves
        // paymentAccounts unchanged.
        viewModel.getQbInfoLiveData().observe(this, resource -> {
            if (resource != null) {
                switch (resource.status) {
                    case LOADING:
                        showLoading();
                        break;
                    case SUCCESS:
                        if (resource.data != null) {
                            paymentAccounts = resource.data.getUserQbInfo().getBankAccounts();
                            showAccountMenu();
                        }
                        hideLoading();
                        break;
                    case FAILED:
                        hideLoading();
                        DialogUtils.showShortToast(resource.message);
                        break;

                }
            }
        });

        // Loading and updating share one handler, so both persist the config and refresh the row
        // in the same way.
        viewModel.getConfigLiveData().observe(this, resource -> {
            if (resource != null) {
                handleAccountResult(resource.status, resource.data != null ? resource.data.getUserConfig() : null, resource.message);
            }
        });

        viewModel.getUpdateConfigLiveData().observe(this, resource -> {
            if (resource != null) {
                handleAccountResult(resource.status, resource.data != null ? resource.data.getUserConfig() : null, resource.message);
            }
        });
    }

    /**
     * A cached config skips the network call entirely. If AppSettings already holds a config, the
     * footer is set at once and loadUserConfig is never called.
     */
    private void loadPaymentAccount() {
        UserConfig config = AppSettings.getUserConfig();
        if (config != null) {
            showAccountName(config);
        } else {
            viewModel.loadUserConfig();
        }
    }

    /**
     * On SUCCESS with a null config, only the loading indicator is hidden, and the cache and the
     * row stay as they were. On FAILED, a toast appears only when the message is non-empty.
     */
    private void handleAccountResult(Status status, UserConfig config, String message) {
        switch (status) {
            case LOADING:
                showLoading();
                break;
            case SUCCESS:
                if (config != null) {
                    AppSettings.saveUserConfig(config);
                    showAccountName(config);
                }
                hideLoading();
                break;
            case FAILED:
                hideLoading();
                if (!TextUtils.isEmpty(message)) {
                    DialogUtils.showShortToast(message);
                }
                break;

        }
    }

    private void showAccountName(UserConfig config) {
        // No payment account chosen yet leaves the row empty.
        getBinding().amiPaymentAccount.setFooter(config.getPaymentAccount() == null ? "" : config.getPaymentAccount().getName());
    }

    /**
     * A null or empty account list shows nothing. The popup is anchored to the payment account
     * row.
     */
    private void showAccountMenu() {
        if (paymentAccounts != null && !paymentAccounts.isEmpty()) {
            PopupMenu popupMenu;
            // The PopupMenu constructor that takes a gravity exists only from API 19 (KITKAT), so
            // older devices fall back to the default placement.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                popupMenu = new PopupMenu(getContext(), getBinding().amiPaymentAccount, Gravity.END);
            } else {
                popupMenu = new PopupMenu(getContext(), getBinding().amiPaymentAccount);
            }
            // The item id is the index into paymentAccounts
            for (int i = 0; i < paymentAccounts.size(); i++) {
                popupMenu.getMenu().add(Menu.NONE, i, 0, paymentAccounts.get(i).getName());
            }

            popupMenu.setOnMenuItemClickListener(item -> {
                // For example, tapping the third entry gives id 2, which selects
                // paymentAccounts.get(2).
                int index = item.getItemId();
                QbBankAccount account = paymentAccounts.get(index);
                // The update result arrives on getUpdateConfigLiveData, and handleAccountResult
                // then saves the new config and shows its name.
                viewModel.updatePaymentAccount(account);
                return true;
            });

            popupMenu.show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picker results are ignored. The chosen account is read from the
        // "__extra_payment_account" extra and sent through the same update path as a popup choice.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    QbBankAccount account = (QbBankAccount) data.getSerializableExtra("__extra_payment_account");
                    viewModel.updatePaymentAccount(account);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
