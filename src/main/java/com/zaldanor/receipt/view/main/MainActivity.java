/*
 * Hosts the app's two main tabs, the receipts tab (MainFragment) and the account tab, in one
 * container, and switches between them by showing one and hiding the other from a custom bottom
 * menu whose other buttons open the capture, manual entry and export screens. On start it may
 * first open a privacy-policy screen, then restores or creates both fragments, logs in as a
 * visitor or refreshes the stored user, registers a connectivity receiver and loads the app
 * configuration. View-model results drive the free-mode flag, the bottom ad, update prompts and a
 * purchase page, while other screens reach it through RxMessage events and numeric codes. A static
 * semaphore holds back the purchase page while the privacy permit is taken.
 */
package com.zaldanor.receipt.view.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.TorreNix.generatedAPI.api.ErrorCode;
import com.TorreNix.generatedAPI.enums.ServerMode;
import com.TorreNix.generatedAPI.model.AppConfig;
import com.TorreNix.generatedAPI.model.Project;
import com.TorreNix.generatedAPI.model.User;
import com.zaldanor.commons.event.RxMessage;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.commons.utils.NetworkUtils;
import com.zaldanor.commons.utils.NoDoubleClickListener;
import com.zaldanor.commons.utils.PrivacyUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.ReceiptApp;
import com.zaldanor.receipt.common.activity.DataBindingActivity;
import com.zaldanor.receipt.common.async.SkuDetailsQueryTask;
import com.zaldanor.receipt.common.callback.BackPressHandler;
import com.zaldanor.receipt.common.tracking.analytics.EventTracker;
import com.zaldanor.receipt.common.util.AnalyticsEvents;
import com.zaldanor.receipt.common.util.IntentHelper;
import com.zaldanor.receipt.common.util.LogUtils;
import com.zaldanor.receipt.common.util.PermissionHelper;
import com.zaldanor.receipt.common.util.ProjectHolder;
import com.zaldanor.receipt.common.util.UpdateChecker;
import com.zaldanor.receipt.common.util.UserSessionUtils;
import com.zaldanor.receipt.common.util.VipUtils;
import com.zaldanor.receipt.databinding.ActivityMainBinding;
import com.zaldanor.receipt.model.ModelFactory;
import com.zaldanor.receipt.view.account.AccountFragment;
import com.zaldanor.receipt.view.account.FeedbackFragment;
import com.zaldanor.receipt.view.account.PrivacyPolicyFragment;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.view.common.dialog.RatingDialog;
import com.zaldanor.receipt.view.create.ReceiptActivity;
import com.zaldanor.receipt.view.create.ReceiptViewActivity;
import com.zaldanor.receipt.view.export.ExportActivity;
import com.zaldanor.receipt.view.vip.PurchaseFragment;
import com.zaldanor.receipt.viewmodel.MainViewModel;
import com.google.android.gms.ads.MobileAds;

import java.util.concurrent.Semaphore;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MainActivity extends DataBindingActivity<ActivityMainBinding> {
    /**
     * Single-permit semaphore shared by the whole class. onInitView takes the permit while the
     * privacy screen is pending, and showPremiumPageIfNeeded waits on it from a background thread,
     * so the purchase check cannot run while the permit is held.
     */
    public static Semaphore privacyAgreedLock = new Semaphore(1);

    /**
     * Handles connectivity broadcasts by republishing the current state as a ConnectedEvent and,
     * when connected, loading the app config again, so a config load that failed offline gets
     * another try once the network returns.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean connected = NetworkUtils.isConnected();
            postEvent(new RxMessage.ConnectedEvent(connected));
            if (connected) {
                viewModel.loadAppConfig();
            }
        }
    }

    /**
     * These tags name both fragments in the fragment manager and in saved state, and are also the
     * switchTab keys; being final fields set from literals makes them constants, which the String
     * switch needs for its case labels.
     */
    private final String mainFragmentTag = "__key_fragment_main";
    private final String accountFragmentTag = "__key_fragment_account";

    private MainViewModel viewModel;
    private MainFragment mainFragment;
    private AccountFragment accountFragment;
    private NetworkChangeReceiver networkReceiver;
    /**
     * Lets showPremiumPageIfNeeded act at most once until a DataEvent clears it again.
     */
    private boolean premiumPromptShown = false;
    /**
     * Read by the bottom ad's click handler to choose which analytics event to send.
     */
    private String currentFragmentTag = mainFragmentTag;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // Ads are initialised before any ad view is used; the same call also appears in the
        // two-argument onCreate.
        MobileAds.initialize(this, getString(R.string.admob_application_id));
        viewModel = getViewModel(MainViewModel.class);

        // The privacy screen opens only when the policy applies and the agreement flag stored in
        // AppSettings is still false.
        if (PrivacyUtils.isPrivacyPolicyRequired() && !AppSettings.getBoolean("__key_is_privacy_policy_agreed", false)) {
            // 65535 is the request code for the privacy policy screen; FragmentActivity accepts
            // only request codes that fit in the lower 16 bits.
            ContainerActivity.of(PrivacyPolicyFragment.class).startForResult(this, 65535);
            try {
                // On first use the permit is free, so this returns at once on the main thread;
                // holding it makes the background acquire in showPremiumPageIfNeeded block until
                // the permit is released again.
                privacyAgreedLock.acquire();
            } catch (InterruptedException e) {
                // An interrupt is only logged and start-up continues without the permit.
                e.printStackTrace();
            }
        }

        // Fragments must exist before switchTab shows one and hides the other.
        restoreFragments(savedInstanceState);
        initMenu();
        switchTab(mainFragmentTag);
        observeViewModel();
        refreshLoginState();
        registerNetworkReceiver();

        // The config load also repeats on reconnect and, after non-auth failures, every 2000 ms.
        viewModel.loadAppConfig();
    }

    /**
     * On a fresh start creates new fragments; on recreation takes back the instances stored by
     * onSaveInstanceState under the tags, so the fragment manager does not end up with duplicates.
     * Both share one container and only visibility decides which shows, so each is added only if
     * it is not added yet.
     */
    private void restoreFragments(Bundle savedInstanceState) {
        LogUtils.logDebug("====================  " + savedInstanceState);
        LogUtils.logDebug("====================  " + mainFragment);
        LogUtils.logDebug("====================  " + accountFragment);

        FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState == null) {
            mainFragment = MainFragment.newInstance();
            accountFragment = AccountFragment.newInstance();
        } else {
            // The returned instances are the ones the fragment manager already restored, so
            // isAdded is true below and no second add is made.
            mainFragment = (MainFragment) fm.getFragment(savedInstanceState, mainFragmentTag);
            accountFragment = (AccountFragment) fm.getFragment(savedInstanceState, accountFragmentTag);
        }

        LogUtils.logDebug("====================  " + mainFragment);
        LogUtils.logDebug("====================  " + accountFragment);

        if (!mainFragment.isAdded()) {
            fm.beginTransaction().add(R.id.fragment_container, mainFragment, mainFragmentTag).commit();
        }
        if (!accountFragment.isAdded()) {
            fm.beginTransaction().add(R.id.fragment_container, accountFragment, accountFragmentTag).commit();
        }
    }

    /**
     * Shows one fragment and hides the other in a single transaction, sends that tab's analytics
     * events and records the tag; an unknown tag skips the transaction but still becomes
     * currentFragmentTag.
     */
    private void switchTab(String fragmentTag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        switch (fragmentTag) {
            case mainFragmentTag:
                fragmentManager.beginTransaction().show(mainFragment).hide(accountFragment).commit();
                AnalyticsEvents.trackEvent(this, AnalyticsEvents.MainEvent.Bill);
                EventTracker.create("expenses_page").send();
                break;
            case accountFragmentTag:
                fragmentManager.beginTransaction().show(accountFragment).hide(mainFragment).commit();
                AnalyticsEvents.trackEvent(this, AnalyticsEvents.MainEvent.Me);
                EventTracker.create("invoice_clip_me").send();
                break;
        }
        currentFragmentTag = fragmentTag;
    }

    /**
     * Wires the bottom bar: items 1 and 5 switch tabs, items 2 and 4 open export and manual entry,
     * and the center item starts the camera flow. Each uses NoDoubleClickListener to drop repeated
     * taps.
     */
    private void initMenu() {
        getBinding().bt.setItem1(R.string.main_menu_item_1, R.drawable.icon_zhangdan_default, R.drawable.icon_zhangdan_press, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                switchTab(mainFragmentTag);
            }
        });

        getBinding().bt.setItem2(R.string.main_menu_item_2, R.drawable.icon_daochu_default, R.drawable.icon_daochu, false, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                onExportClick();
            }
        });

        getBinding().bt.setItem4(R.string.main_menu_item_4, R.drawable.icon_pen_default, 0, false, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                onWriteClick();
            }
        });

        getBinding().bt.setItem5(R.string.main_menu_item_5, R.drawable.icon_wode_default, R.drawable.icon_wode_press, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                switchTab(accountFragmentTag);
            }
        });

        getBinding().bt.setCenterItem(R.drawable.icon_photograph_default2, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                onShootClick();
            }
        });

        // Selects item 1, matching the switchTab(mainFragmentTag) that follows in onInitView.
        getBinding().bt.setSelectedItem(1);

        // The delete and move buttons sit in llBottom, the bar that replaces the menu while
        // editing (see the NetworkStateEvent and RefreshEvent handlers); they only post ErrorEvent
        // and StartEvent for subscribers to act on.
        getBinding().llDelete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                EventTracker.create("consumption_edit_delete").send();
                postEvent(new RxMessage.ErrorEvent());
            }
        });
        getBinding().llMove.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                EventTracker.create("consumption_edit_move").send();
                postEvent(new RxMessage.StartEvent());
            }
        });
    }

    /**
     * Uses the project open in MainFragment, or ProjectHolder's project when the list is showing;
     * consumption_shoot is sent only when a project is open.
     */
    private void onShootClick() {
        Project project = mainFragment != null ? mainFragment.getProject() : null;
        if (project != null) {
            EventTracker.create("consumption_shoot").send();
        }

        // Effectively final copy for use inside the permission lambdas.
        final Project p = project;

        // Storage permission is asked first, then camera; the shot screen opens only inside the
        // camera callback.
        PermissionHelper.requestStoragePermission(MainActivity.this, () ->
                PermissionHelper.requestCameraPermission(MainActivity.this, () -> {
                    ReceiptActivity.launchForShot(MainActivity.this,
                            p == null ? ProjectHolder.getProject() : p);
                    EventTracker.create("invoice_clip_shoot").send();
                }));
    }

    /**
     * Same project choice as onShootClick, then opens the entry screen with a new invoice built
     * for that project.
     */
    private void onWriteClick() {
        Project project = mainFragment != null ? mainFragment.getProject() : null;
        if (project != null) {
            EventTracker.create("consumption_write").send();
        }
        ReceiptActivity.launchForSingle(MainActivity.this, ModelFactory.getInvoice(project == null ? ProjectHolder.getProject() : project));
        EventTracker.create("invoice_clip_write").send();
    }

    private void onExportClick() {
        Project project = mainFragment != null ? mainFragment.getProject() : null;
        if (project != null) {
            EventTracker.create("consumption_export").send();
        }
        // Unlike the other actions there is no ProjectHolder fallback, so export gets null when no
        // project is open.
        ExportActivity.start(this, project, null);
        EventTracker.create("invoice_clip_export").send();
    }

    private void observeViewModel() {
        // On success the session is saved and a DataEvent posted, which clears premiumPromptShown
        // and reruns the ad and purchase checks.
        viewModel.getVisitorLoginResult().observe(this, resource -> {
            if (resource != null) {
                switch (resource.status) {
                    case SUCCESS:
                        assert resource.data != null;
                        UserSessionUtils.saveLoginState(resource.data.getUser(), resource.data.getUserSession(), true);
                        postEvent(new RxMessage.DataEvent());
                        LogUtils.logDebug("MainActivity LoginStateChangeMessage");
                        break;
                    case FAILED:
                        DialogUtils.showToast(resource.message);
                        break;
                }
            }
        });

        // A successful user refresh may open the purchase page; a failure whose udf1 code is
        // ERROR_AUTH_FAIL falls back to a visitor login, and other failures are ignored.
        viewModel.getLiveData(User.class).observe(this, resource -> {
            if (resource != null) {
                switch (resource.status) {
                    case SUCCESS:
                        showPremiumPageIfNeeded();
                        break;
                    case FAILED:
                        if (resource.getUdf1() != null) {
                            ErrorCode errorCode = ErrorCode.fromValue(resource.getUdf1().intValue());
                            switch (errorCode) {
                                case ERROR_AUTH_FAIL:
                                    viewModel.visitorLogin();
                                    break;
                            }
                        }
                        break;
                }
            }
        });

        viewModel.getLiveData(AppConfig.class).observe(this, resource -> {
            if (resource != null) {
                switch (resource.status) {
                    case SUCCESS:
                        AppConfig config = resource.data;
                        if (config != null) {
                            // Global flag read by updateBottomAd, showPremiumPageIfNeeded and
                            // MainFragment.refreshSubscribeState, so it is set before code 7
                            // notifies listeners.
                            ReceiptApp.isFreeMode = config.getServerMode() == ServerMode.Free;
                            postEvent(new RxMessage(7));
                            showAdIfPaid(config.getServerMode());
                            showPremiumPageIfNeeded();

                            // This activity also listens for code 8 and calls
                            // showPremiumPageIfNeeded again; whichever run comes second returns
                            // early once the first has set premiumPromptShown.
                            postEvent(new RxMessage(8));
                            if (config.isNeedUpdate()) {
                                final boolean isForce = config.isNeedForceUpdate();
                                // Optional updates are offered only when UpdateChecker allows a
                                // check; forced ones always show. The break leaves the switch and
                                // skips the dialog.
                                if (!isForce && !UpdateChecker.shouldCheckUpdate()) {
                                    break;
                                }

                                String message = getString(R.string.main_update_app_version_tips);
                                // Forced update: the dialog cannot be cancelled and stays open
                                // after the store opens; optional update: cancellable and
                                // dismissed on click.
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext(), R.style.AdapterDialog)
                                        .setMessage(message).setCancelable(isForce ? false : true)
                                        .setPositiveButton(R.string.text_confirm, null);

                                final AlertDialog dialog = builder.create();
                                // The button's listener is set in onShow because AlertDialog's own
                                // button handler dismisses the dialog; setting it on the Button
                                // keeps a forced-update dialog open.
                                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                    @Override
                                    public void onShow(DialogInterface dialogInterface) {
                                        Button btn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                        btn.setOnClickListener(v -> {
                                            IntentHelper.openAppStore(getActivityContext());
                                            if (!isForce) {
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                });
                                dialog.show();
                                // Records the check so shouldCheckUpdate can throttle the next
                                // optional prompt.
                                UpdateChecker.recordUpdateCheck();
                            }
                        }
                        break;
                    // Failures without a udf1 code are not retried here.
                    case FAILED:
                        if (resource.getUdf1() != null) {
                            ErrorCode errorCode = ErrorCode.fromValue(resource.getUdf1().intValue());
                            switch (errorCode) {
                                case ERROR_AUTH_FAIL:
                                    viewModel.visitorLogin();
                                    break;
                                // Each failure schedules one more attempt, so a lasting error
                                // repeats the load every 2000 ms.
                                default:
                                    // Retry loading the configuration after a short delay
                                    new Handler().postDelayed(() -> viewModel.loadAppConfig(), 2000);
                                    break;
                            }
                        }
                        break;
                }
            }
        });

        // NetworkStateEvent and RefreshEvent switch between the bottom menu and the llBottom edit
        // bar with its shadow; MainFragment posts RefreshEvent when it leaves a project outside
        // archive mode.
        subscribeEvent(RxMessage.NetworkStateEvent.class, event -> {
            getBinding().llBottom.setVisibility(View.VISIBLE);
            getBinding().vShadow.setVisibility(View.VISIBLE);
            getBinding().bt.setVisibility(View.GONE);
        });
        subscribeEvent(RxMessage.RefreshEvent.class, event -> {
            getBinding().llBottom.setVisibility(View.GONE);
            getBinding().vShadow.setVisibility(View.GONE);
            getBinding().bt.setVisibility(View.VISIBLE);
        });

        subscribeToCode(6, event -> updateBottomAd());
        // The rating prompt needs a save count of at least 3 and a stored config; the flag is set
        // before showing, so it appears once even if dismissed.
        subscribeToCode(9, event -> {
            if (!AppSettings.getBoolean("__key_is_user_intro_showed", false)
                    && AppSettings.getInteger("__key_receipt_save_clicked_count", 0) >= 3
                    && AppSettings.getAppConfig() != null) {
                AppSettings.putBoolean("__key_is_user_intro_showed", true);
                // Example: 0 stars shows a toast and keeps the dialog open; 3.5 or 4 stars (above
                // 3.0) opens the store; 1 to 3 opens feedback with type 2. The star count is
                // logged truncated to an int.
                RatingDialog.newInstance((d, r) -> {
                    if (r == 0.0f) {
                        DialogUtils.showToast(R.string.account_rate_required_toast);
                    } else {
                        if (r > 3.0f) {
                            IntentHelper.openAppStore(getActivityContext());
                        } else {
                            ContainerActivity.of(FeedbackFragment.class)
                                    .withInt("__args_type", 2)
                                    .launch(getActivityContext());
                        }
                        d.dismiss();
                        EventTracker.create("TAPSTAR_PAGE_STARCOUNT")
                                .addParam("TAPSTAR_PAGE_STARCOUNT_", (int) r).send();
                    }
                }).show(getSupportFragmentManager(), "RATING");
                sendEvent("TAPSTAR_PAGE_SAVE");
            }
        });

        // A login change clears premiumPromptShown so the new user gets a fresh purchase check.
        subscribeEvent(RxMessage.DataEvent.class, event -> {
            premiumPromptShown = false;
            updateBottomAd();
            showPremiumPageIfNeeded();
        });

        subscribeToCode(8, event -> {
            showPremiumPageIfNeeded();
        });
    }


    /**
     * Waits on an io thread until the privacy permit is free and returns it at once so later calls
     * also pass, then checks on the main thread. The first time it opens PurchaseFragment; after
     * that only once more, when the trial has expired. Each case is guarded by its own stored
     * flag.
     */
    private void showPremiumPageIfNeeded() {
        Observable
                .create(emitter -> {
                    // Waits in the background until the privacy policy lock is free
                    privacyAgreedLock.acquire();
                    privacyAgreedLock.release();
                    emitter.onNext(true);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    User user = AppSettings.getUser();
                    AppConfig appConfig = AppSettings.getAppConfig();
                    // Returns before setting premiumPromptShown, so a later call after the user or
                    // config arrives can still open the page.
                    if (premiumPromptShown || user == null || ReceiptApp.isFreeMode || appConfig == null) {
                        return;
                    }

                    if (!AppSettings.getBoolean("__key_is_premium_page_b_displayed_fore_new_user", false)) {
                        ContainerActivity.of(PurchaseFragment.class).launchActivity(MainActivity.this);
                        AppSettings.putBoolean("__key_is_premium_page_b_displayed_fore_new_user", true);
                    } else if (VipUtils.isTrialExpired(user) && !AppSettings.getBoolean("__key_premium_page_b_displayed_for_probation_period_expired_user", false)) {
                        ContainerActivity.of(PurchaseFragment.class).launchActivity(MainActivity.this);
                        AppSettings.putBoolean("__key_premium_page_b_displayed_for_probation_period_expired_user", true);
                    }
                    // Set even when neither branch launched, so the check runs once per reset.
                    premiumPromptShown = true;
                });
    }

    /**
     * With no stored user a visitor login starts; otherwise the user is refreshed, and an auth
     * failure there falls back to visitor login in observeViewModel.
     */
    private void refreshLoginState() {
        User user = AppSettings.getUser();
        if (user == null) {
            viewModel.visitorLogin();
        } else {
            viewModel.refreshUser();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.logDebug("MainActivity#onResume()");
        ReceiptViewActivity.loadingStatus = null;
        // Process-wide flag so the SKU query service starts once per process, not on every resume.
        if (!ReceiptApp.skuQueryStarted) {
            ReceiptApp.skuQueryStarted = true;

            startService(new Intent(this, SkuDetailsQueryTask.class));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FragmentManager fm = getSupportFragmentManager();
        // Read back by restoreFragments with getFragment under the same tags.
        fm.putFragment(outState, mainFragmentTag, mainFragment);
        fm.putFragment(outState, accountFragmentTag, accountFragment);
    }

    private void registerNetworkReceiver() {
        networkReceiver = new NetworkChangeReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // The receiver is registered in code and unregistered in onDestroy.
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the visible tab: MainFragment handles it itself and may call
        // onBackPressedCompat, while the account tab gets it only if it implements
        // BackPressHandler.
        if (mainFragment != null && !mainFragment.isHidden()) {
            mainFragment.handleBackPress();
        } else if (accountFragment != null && !accountFragment.isHidden()) {
            if (accountFragment instanceof BackPressHandler) {
                ((BackPressHandler) accountFragment).handleBackPress();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        MobileAds.initialize(this, getString(R.string.admob_application_id));
    }

    /**
     * Shows the ad unless the user has an active subscription or free mode is on; otherwise hides
     * it.
     */
    private void updateBottomAd() {
        if (!VipUtils.hasActiveSubscription(AppSettings.getUser()) && !ReceiptApp.isFreeMode) {
            getBinding().bottomAd.showAd(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Example: main tab with a project open sends consumption_enter_ad, main tab
                    // on the list sends invoice_ad, and the account tab sends setting_page_ad.
                    EventTracker.create(mainFragmentTag.equals(currentFragmentTag) ?
                            (mainFragment != null && mainFragment.isInProjectDetail() ? "consumption_enter_ad" : "invoice_ad") : "setting_page_ad").send();

                    if (mainFragmentTag.equals(currentFragmentTag) && mainFragment != null && mainFragment.isInProjectDetail()) {
                    }
                    ContainerActivity.of(PurchaseFragment.class).launchActivity(MainActivity.this);
                }
            });
        } else {
            getBinding().bottomAd.hideAd();
        }
    }

    /**
     * In free mode the ad view stays hidden.
     */
    private void showAdIfPaid(ServerMode serverMode) {
        // Outside free mode the view is made visible first, then updateBottomAd decides whether an
        // ad is shown or hidden.
        if (serverMode != ServerMode.Free) {
            getBinding().bottomAd.setVisibility(View.VISIBLE);
            updateBottomAd();
        }
    }

    /**
     * Called by MainFragment.onArchiveChanged to hide the menu in archive mode.
     */
    public void setMenuVisible(boolean visible) {
        getBinding().bt.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
