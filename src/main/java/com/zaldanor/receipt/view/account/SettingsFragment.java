/*
 * Drives the settings screen by filling each row's footer from values stored in AppSettings,
 * routing taps to other screens or dialogs, and writing choices back. A currency change arrives
 * either from CurrencyActivity through onActivityResult with request code 1 or from the bottom
 * picker fed by the view model's currency list. Both paths end in settingViewModel.updateCurrency,
 * whose observed result saves the new UserConfig, refreshes the footer and posts an RxMessage. The
 * sort footer is redrawn whenever a StopEvent arrives, which SortFieldFragment posts after storing
 * a new sort field. Cache size is measured inside a storage permission callback and shown as 0KB
 * after clearing.
 */
package com.zaldanor.receipt.view.account;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.TorreNix.generatedAPI.enums.SortField;
import com.TorreNix.generatedAPI.model.Currency;
import com.TorreNix.generatedAPI.model.User;
import com.TorreNix.generatedAPI.model.UserConfig;
import com.zaldanor.commons.event.RxMessage;
import com.zaldanor.commons.event.RxMessage.StopEvent;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.commons.utils.NoDoubleClickListener;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.activity.PermissionActivity;
import com.zaldanor.receipt.common.tracking.analytics.EventTracker;
import com.zaldanor.receipt.common.async.ClearCacheTask;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.common.util.AnalyticsEvents;
import com.zaldanor.receipt.common.util.FileHelper;
import com.zaldanor.receipt.common.util.LogUtils;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.common.util.PermissionHelper;
import com.zaldanor.receipt.common.util.DensityUtils;
import com.zaldanor.receipt.databinding.DialogCurrencyPickerBinding;
import com.zaldanor.receipt.databinding.FragmentSettingsBinding;
import com.zaldanor.receipt.view.category.EditCategoryActivity;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.view.common.CurrencyActivity;
import com.zaldanor.receipt.viewmodel.SettingViewModel;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class SettingsFragment extends CommonFragment<FragmentSettingsBinding> {
    
    /**
     * Assigned in initViews before observeViewModels runs; the observers, the picker's Done button
     * and onActivityResult all dereference it.
     */
    private SettingViewModel settingViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Must be set before observeViewModels and before any currency callback can fire, since
        // each of them calls into settingViewModel.
        settingViewModel = getViewModel(SettingViewModel.class);
        loadCacheSize();

        User user = AppSettings.getUser();
        UserConfig userConfig = AppSettings.getUserConfig();

        getBinding().ntb.setOnBackClickListener(v -> {
            getActivity().onBackPressed();
        });
        // Falls back to the "not input" string when no user is stored or its receive email is null
        // or empty. The same expression runs again in onActivityResult for request 18, so the
        // footer updates when that request returns OK.
        getBinding().amiEmail.setFooter(user == null || TextUtils.isEmpty(user.getReceiveEmail()) ? ResourceUtils.getStringById(R.string.account_info_item_not_input) : user.getReceiveEmail());

        getBinding().amiEmail.setOnClickListener(v -> {
            openEmailInfo();
        });

        getBinding().amiCache.setOnClickListener(v -> {
            clearCache();
        });

        getBinding().amiSort.setOnClickListener(v -> {
            sendEvent("setting_sortby");
            ContainerActivity.of(SortFieldFragment.class).launch(getContext());
        });
        // The sort field is stored as an integer under __key_sort_field and defaults to
        // CreateDate's value when unset. CreateDate shows the shot-date label, and any other value
        // shows the receipt-date label.
        SortField sortField = SortField.fromValue(AppSettings.getInteger("__key_sort_field", SortField.CreateDate.value));

        getBinding().amiSort.setFooter(ResourceUtils.getStringById(sortField == SortField.CreateDate ? R.string.receipt_view_sort_type_shot_date : R.string.receipt_view_sort_type_receipt_date));

        // Either the config or its default currency may be missing; in both cases the footer is
        // set to an empty string.
        Currency currency = userConfig == null ? null : userConfig.getDefaultCurrency();

        getBinding().amiCurrency.setFooter(currency == null ? "" : currency.getName());

        getBinding().amiCurrency.setOnClickListener(v -> {
            sendEvent("setting_currency");
            // Request code 1 is the one onActivityResult handles to read the chosen currency.
            CurrencyActivity.start(this, 1);
        });

        // The switch reads and writes the same __show_more_details flag, with false as the
        // default, so its state persists across visits without going through the view model.
        getBinding().sc.setChecked(AppSettings.getBoolean("__show_more_details", false));
        getBinding().sc.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppSettings.putBoolean("__show_more_details", isChecked);
            sendEvent("setting_show_more");
        });

        getBinding().amiCategory.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                sendEvent("setting_categories");
                EditCategoryActivity.start(getActivity());
            }
        });

        // SortFieldFragment posts StopEvent right after saving a new sort field, so this re-reads
        // the stored value and redraws the sort footer with the same label rule as above.
        subscribeEvent(StopEvent.class, stopEvent -> {
            SortField sortField1 = SortField.fromValue(AppSettings.getInteger("__key_sort_field", SortField.CreateDate.value));
            getBinding().amiSort.setFooter(ResourceUtils.getStringById(sortField1 == SortField.CreateDate ? R.string.receipt_view_sort_type_shot_date : R.string.receipt_view_sort_type_receipt_date));
        });

        observeViewModels();

        sendEvent("setting_page");
    }

    /**
     * Both observers follow this fragment's lifecycle. A null resource is ignored, and statuses
     * other than SUCCESS and FAILED fall through the switch and do nothing.
     */
    private void observeViewModels() {
        settingViewModel.getCurrencyList().observe(this, listResource -> {
            if (listResource != null) {
                switch (listResource.status) {
                    case SUCCESS:
                        // The list is passed unchanged to the picker, so its indexes line up with
                        // the wheel positions read later by the Done button.
                        showCurrencyPicker(listResource.data);
                        break;
                    case FAILED:
                        DialogUtils.showToast(listResource.message);
                        break;
                }
            }
        });

        settingViewModel.getUserConfigUpdate().observe(this, initResource -> {
            if (initResource != null) {
                switch (initResource.status) {
                    case SUCCESS:
                        assert initResource.data != null;
                        UserConfig userConfig = initResource.data.getUserConfig();
                        // Stores the returned config so the next initViews reads the new default
                        // currency from AppSettings. The footer is then refreshed from that
                        // config, and other subscribers are notified through postEvent.
                        AppSettings.saveUserConfig(userConfig);
                        getBinding().amiCurrency.setFooter(userConfig.getDefaultCurrency().getName());
                        postEvent(new RxMessage(5));
                        break;
                    case FAILED:
                        DialogUtils.showToast(initResource.message);
                        break;
                }
            }
        });
    }

    /**
     * Deletes the external files directory first, on the calling thread. ClearCacheTask then
     * receives a callback that sets the footer to 0KB and shows the confirmation toast.
     */
    private void clearCache() {
        FileHelper.deleteRecursively(getContext().getExternalFilesDir(null));
        new ClearCacheTask(() -> {
            getBinding().amiCache.setFooter("0KB");
            DialogUtils.showShortToastRes(R.string.setting_cache_cleared);
        }).execute();
    }

    /**
     * The host activity must be a PermissionActivity, or the cast throws. Sizes are measured only
     * inside the permission callback. The total is the external files dir plus the cache dir, each
     * skipped when null. For example, 2048 bytes plus 1024 bytes gives 3072, which FileHelper then
     * formats.
     */
    private void loadCacheSize() {
        Activity activity = getActivity();
        if (activity != null) {
            PermissionHelper.requestStoragePermission((PermissionActivity) activity, () -> {

                long totalCacheSize = 0;

                File extFilesDir = activity.getExternalFilesDir(null);
                if (extFilesDir != null) {
                    long cacheSize = FileHelper.getFileSize(extFilesDir);
                    LogUtils.logDebug(extFilesDir);
                    LogUtils.logDebug("External files dir size : " + cacheSize);
                    totalCacheSize += cacheSize;

                }

                // getCacheDir returns the app's internal cache directory, so the total combines
                // internal cache with external files.
                File extCacheDir = activity.getCacheDir();
                if (extCacheDir != null) {
                    long cacheSize = FileHelper.getFileSize(extCacheDir);
                    LogUtils.logDebug(extCacheDir);
                    LogUtils.logDebug("External cache dir size : " + cacheSize);
                    totalCacheSize += cacheSize;
                }

                String formatCacheSize = FileHelper.formatCacheSize(totalCacheSize);
                getBinding().amiCache.setFooter(formatCacheSize);

            });
        }
    }

    private void openEmailInfo() {
        ContainerActivity.startAddEmail(this, false, "");
        AnalyticsEvents.trackEvent(getActivity(), AnalyticsEvents.MeEvent.Person_info_email);
        EventTracker.create("myInformation_email").send();
    }

    /**
     * Builds a bottom-anchored dialog holding a wheel picker over the given currencies. Hide only
     * dismisses the dialog, while Done dismisses it and sends the currency at the wheel's current
     * position to updateCurrency.
     */
    @SuppressLint("InflateParams")
    private void showCurrencyPicker(List<Currency> currencyList) {
        // The binding is inflated with a null parent, which is why the InflateParams lint warning
        // is suppressed; the container's size is then set explicitly below.
        DialogCurrencyPickerBinding dialogCurrencyPickerBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_currency_picker, null, false);
        final Dialog dialog = new Dialog(getContext(), R.style.BottomDialog);
        dialog.setContentView(dialogCurrencyPickerBinding.getRoot());

        ViewGroup.LayoutParams params = dialogCurrencyPickerBinding.llContainer.getLayoutParams();
        // The container spans the full screen width and has a fixed 250 dp height, converted to
        // pixels for the current density.
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = DensityUtils.dpToPx(getContext(), 250);
        dialogCurrencyPickerBinding.llContainer.setLayoutParams(params);

        dialogCurrencyPickerBinding.wp.setCurtainColor(Color.TRANSPARENT);
        dialogCurrencyPickerBinding.wp.setCurtainBorderColor(Color.LTGRAY);

        dialogCurrencyPickerBinding.tvHide.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        dialogCurrencyPickerBinding.tvDone.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            int pos = dialogCurrencyPickerBinding.wp.getCurrentPosition();
            // The wheel position indexes currencyList directly. This holds because items is built
            // from currencyList in the same order.
            Currency currentCurrency = currencyList.get(pos);
            LogUtils.logDebug(currentCurrency);
            settingViewModel.updateCurrency(currentCurrency.getCurrencyId());
        });

        final List<CurrencyItem> items = new LinkedList<>();
        // With no scheduler given, this chain runs synchronously on subscribe, so items is full
        // before setDataList. Each CurrencyItem displays its currency's name through toString.
        Observable
                .fromIterable(currencyList)
                .map((Function<Currency, CurrencyItem>) CurrencyItem::new)
                .toList()
                .subscribe(list -> items.addAll(list));

        dialogCurrencyPickerBinding.wp.setDataList(items);

        Window window = dialog.getWindow();
        assert window != null;
        window.setGravity(Gravity.BOTTOM);
        // Tapping outside closes the picker without sending any update.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();//showing the dialog
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1, an OK result carries the chosen Currency as a Serializable under
        // __result_key_currency and triggers updateCurrency. For request 18, an OK result re-reads
        // the stored user to refresh the email footer. Any other result code changes nothing.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Currency currency = (Currency) data.getSerializableExtra("__result_key_currency");
                    LogUtils.logDebug(currency);
                    settingViewModel.updateCurrency(currency.getCurrencyId());
                }
                break;
            case 18:
                if (resultCode == Activity.RESULT_OK) {
                    User user = AppSettings.getUser();
                    getBinding().amiEmail.setFooter(user == null || TextUtils.isEmpty(user.getReceiveEmail()) ? ResourceUtils.getStringById(R.string.account_info_item_not_input) : user.getReceiveEmail());
                }
                break;
        }
    }

    /**
     * A wrapper whose toString returns the currency name; the wheel picker's data list holds these
     * wrappers.
     */
    private static class CurrencyItem {
        final Currency currency;

        CurrencyItem(Currency currency) {
            this.currency = currency;
        }

        @Override
        public String toString() {
            return currency.getName();
        }
    }
}
