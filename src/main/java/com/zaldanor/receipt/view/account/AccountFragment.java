/*
 * Builds the account screen. It reads the stored user and app config from AppSettings, fills the
 * header, the VIP badge and the group section, and wires each menu row to a destination screen, a
 * dialog or an analytics event. refreshUserInfo is the central redraw: it runs at start and again
 * when a data, clear or bus-code-6 event arrives or the User live data changes. The group rows are
 * driven through viewModel.groupLiveData, whose observer picks which rows to show, so callers push
 * a Group into it instead of editing those views. updateVipState resets the VIP views to defaults
 * and asks the view model to refresh, and the AppConfig observer then overrides them on a
 * successful result when the server mode is not Free.
 */
package com.zaldanor.receipt.view.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.TorreNix.generatedAPI.enums.ServerMode;
import com.TorreNix.generatedAPI.group.JoinGroupRequest;
import com.TorreNix.generatedAPI.model.AppConfig;
import com.TorreNix.generatedAPI.model.Group;
import com.TorreNix.generatedAPI.model.User;
import com.zaldanor.commons.event.RxMessage;
import com.zaldanor.commons.network.ServerConnector;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.commons.utils.NoDoubleClickListener;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.ReceiptApp;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.common.glide.GlideHelper;
import com.zaldanor.receipt.common.tracking.analytics.EventTracker;
import com.zaldanor.receipt.common.util.InviteDialog;
import com.zaldanor.receipt.common.util.ErrorMapper;
import com.zaldanor.receipt.common.util.AnalyticsEvents;
import com.zaldanor.receipt.common.util.IntentHelper;
import com.zaldanor.receipt.common.util.LogUtils;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.common.util.VipUtils;
import com.zaldanor.receipt.databinding.FragmentAccountBinding;
import com.zaldanor.receipt.model.repository.UserRepository;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.view.common.dialog.RatingDialog;
import com.zaldanor.receipt.view.vip.PurchaseEnterpriseFragment;
import com.zaldanor.receipt.view.vip.PurchaseFragment;
import com.zaldanor.receipt.view.vip.PurchaseUpgradeFragment;
import com.zaldanor.receipt.view.vip.VipPurchaseD2Fragment;
import com.zaldanor.receipt.viewmodel.AccountViewModel;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

public class AccountFragment extends CommonFragment<FragmentAccountBinding> {

    /**
     * Cached from the "__is_visitor" setting on each refreshUserInfo. It defaults to true when the
     * setting is unset, so a fresh store counts as not logged in. openAccount and openAccounting
     * read this cached copy, while the join-group handler reads the setting afresh.
     */
    private boolean isVisitor;

    /**
     * Assigned first in initViews, because refreshUserInfo, updateVipState and every observer
     * below dereference it.
     */
    private AccountViewModel viewModel;


    public static AccountFragment newInstance() {
        return new AccountFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Must precede refreshUserInfo, which writes groupLiveData and calls refreshVip through
        // this field.
        this.viewModel = getViewModel(AccountViewModel.class);
        getBinding().amiGroupMember.setFooterColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        refreshUserInfo();
        bindClickListeners();
        // The banner row is shown only when a cached config exists and flags it. With no config,
        // the layout's own visibility and text stay as they are.
        AppConfig appConfig = AppSettings.getAppConfig();
        if (appConfig != null) {
            getBinding().llNewMsg.setVisibility(appConfig.isNeedShow() ? VISIBLE : GONE);
            getBinding().tvNewMsg.setText(appConfig.getTitle());
        }
    }

    /**
     * Redraws the header, the debug text, the VIP state and the group section from AppSettings. A
     * null user gives the logged-out avatar and text, still resets the VIP views and skips the
     * group push.
     */
    private void refreshUserInfo() {
        User user = AppSettings.getUser();
        isVisitor = AppSettings.getBoolean("__is_visitor", true);
        // Glide receives either a drawable id or a URL string. The placeholder picture is used
        // when there is no user or the avatar URL is null or empty.
        GlideHelper.with(getContext())
                .loadObject(user == null || TextUtils.isEmpty(user.getAvatarUrl()) ?
                        R.drawable.pic_person_photograph_logout
                        : user.getAvatarUrl())
                .into(getBinding().ivAccount);
        // A visitor sees the not-logged-in text even when a stored user exists.
        getBinding().tvAccount.setText(isVisitor || user == null ? ResourceUtils.getStringById(R.string.text_not_login) : user.getName());
        if (ReceiptApp.debugMode) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Device id :").append(UserRepository.deviceId()).append("\n");
            stringBuilder.append("User :");
            if (user != null) {
                // Puts braces and commas on their own lines for a readable dump. For example,
                // {a=1, b=2} becomes a line with {, then a=1, then " b=2", then }.
                stringBuilder.append(user.toMap().toString()
                        .replace("}", "\n}\n")
                        .replace("{", "\n{\n")
                        .replace(",", ",\n")
                );
            } else {
                stringBuilder.append("null");
            }
            stringBuilder.append("\n");
            getBinding().tvDebug.setText(stringBuilder.toString());
        }
        // Runs on every refresh, so the VIP views are reset and refreshVip is requested again each
        // time.
        updateVipState(user);

        // Pushing the group fires the groupLiveData observer. With no user, the section keeps
        // whatever it last showed.
        if (user != null) {
            viewModel.groupLiveData.setValue(user.getGroup());
        }
    }

    /**
     * Registers the click handlers on the binding, the bus subscriptions and the live-data
     * observers tied to this fragment. It is called once, from initViews.
     */
    private void bindClickListeners() {
        getBinding().ivCloseNewMsg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Hides the banner only for this view instance; the next initViews reapplies the
                // config flag.
                getBinding().llNewMsg.setVisibility(INVISIBLE);
            }
        });
        getBinding().llAccount.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                openAccount();
            }
        });
        getBinding().llShare.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                EventTracker.create("mine_share").send();
                shareApp();
            }
        });
        //vip 页面
        getBinding().amiVipSupport.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AppConfig appConfig = AppSettings.getAppConfig();
                // Falls back to a fixed support address when there is no config or its VIP support
                // email is null or empty.
                if (appConfig == null || TextUtils.isEmpty(appConfig.getVipSupportEmail())) {
                    IntentHelper.sendEmail(getContext(), "support@mail.example", "", "");
                } else {
                    IntentHelper.sendEmail(getContext(), appConfig.getVipSupportEmail(), "", "");
                }
                sendEvent("VIPSUPPORT_PAGE");
            }
        });
        getBinding().amiContact.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                openContact();
            }
        });
        getBinding().amiAccounting.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                EventTracker.create("mine_accounting").send();
                openAccounting();
            }
        });
        getBinding().amiRate.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                rateApp();
            }
        });
        getBinding().amiFeedback.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                openFeedback();
            }
        });
        getBinding().amiAbout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                openAbout();
            }
        });
        getBinding().amiCorporate.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                openCorporate();
            }
        });
        getBinding().amiSettings.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                EventTracker.create("mine_settings").send();
                ContainerActivity.of(SettingsFragment.class).launch(getContext());
            }
        });
        getBinding().amiTerms.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ContainerActivity.of(TermServiceFragment.class).launch(getContext());
            }
        });
        getBinding().amiPrivacy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                EventTracker.create("mine_privacypolicy").send();
                ContainerActivity.of(PrivacyPolicyFragment2.class).launch(getContext());
            }
        });
        // Branch order matters. A paid enterprise user goes to VipPurchaseD2Fragment. An
        // enterprise user who is on trial skips the first branch and is handled by the next branch
        // that matches. Users matching none of the VIP checks reach the last branch. Every branch
        // launches for a result with request code 0.
        getBinding().tvSubscriptionCenter.setOnClickListener(v -> {
            User user = AppSettings.getUser();
            if (VipUtils.isEnterprise(user) && !VipUtils.isTrialUser(user)) {
                ContainerActivity.of(VipPurchaseD2Fragment.class).launchFromFragmentForResult(this, 0);
                EventTracker.create("setting_page_premium center").send();
            } else if (VipUtils.isProfessionalOrEnterprise(user)) {
                ContainerActivity.of(PurchaseUpgradeFragment.class).launchFromFragmentForResult(this, 0);
            } else if (VipUtils.isTrialUser(user)) {
                ContainerActivity.of(PurchaseFragment.class).launchFromFragmentForResult(this, 0);
                EventTracker.create("setting_page_Limited time offer").send();
            } else {
                ContainerActivity.of(PurchaseFragment.class).launchFromFragmentForResult(this, 0);
                EventTracker.create("setting_page_upgrade for free").send();
            }
        });
        // Exits silently when the fragment is detached, when no user is stored, or when the user
        // already has a group. A visitor is sent to login instead of seeing the dialog.
        getBinding().amiJoinGroup.setOnClickListener(v -> {
            Context context = getContext();
            if (context == null) {
                return;
            }
            EventTracker.create("mine_join_group").send();
            User user = AppSettings.getUser();
            if (user == null) {
                return;
            }
            // Reads the setting directly rather than the cached isVisitor, again defaulting to
            // true when unset.
            if (AppSettings.getBoolean("__is_visitor", true)) {
                LoginActivity.start(this);
                return;
            }

            if (user.getGroup() != null) {
                return;
            }
            // Inflated with no parent for use as the dialog body; et is captured by the OK lambda
            // to read the typed code.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_input_code, null);
            EditText et = view.findViewById(R.id.et_code);
            new AlertDialog.Builder(context)
                    .setTitle("Invitation code")
                    .setView(view)
                    .setPositiveButton(R.string.text_ok, (dialog, which) -> {
                        String code = et.getText().toString().trim();
                        // After trimming, a blank or whitespace-only code is dropped with no
                        // request and no message.
                        if (!code.isEmpty()) {
                            ServerConnector.request(new JoinGroupRequest(code))
                                    .subscribe(
                                            response -> {
                                                Group group = response.getGroup();
                                                if (group != null) {
                                                    // Updates the stored user and pushes the group, so
                                                    // the observer hides the join row. A response
                                                    // without a group changes nothing. A failure shows a
                                                    // short toast with the mapped error message.
                                                    user.updateGroup(group);
                                                    viewModel.groupLiveData.setValue(group);
                                                }
                                            },
                                            error -> DialogUtils.showShortToast(ErrorMapper.toErrorResource(error).message));
                        }
                    })
                    .setNegativeButton(R.string.text_cancel, null)
                    .show();
        });
        // A team owner gets the invite dialog with the current group value, which may be null.
        // Other paid tiers are offered the upgrade screen, and everyone else the enterprise
        // purchase screen.
        getBinding().amiInviteMember.setOnClickListener(view -> {
            EventTracker.create("mine_invite_member").send();
            User user = AppSettings.getUser();
            if (VipUtils.isTeamOwner(user) && viewModel.groupLiveData != null) {
                InviteDialog.showInviteDialog(this, viewModel.groupLiveData.getValue());
            } else if (VipUtils.isProfessionalOrEnterprise(user)) {
                ContainerActivity.of(PurchaseUpgradeFragment.class).launchFromFragmentForResult(this, 0);
            } else {
                ContainerActivity.of(PurchaseEnterpriseFragment.class).launchFromFragmentForResult(this, 0);
            }

        });
        getBinding().amiGroupMember.setOnClickListener(view -> {
            EventTracker.create("mine_group_member").send();
            ContainerActivity.of(GroupMemberFragment.class).launch(getContext());
        });
        // The event payload is not read; any DataEvent triggers a full redraw from AppSettings.
        subscribeEvent(RxMessage.DataEvent.class, group -> {
            LogUtils.logDebug("AccountFragment LoginStateChangeMessage");
            refreshUserInfo();
        });
        subscribeEvent(RxMessage.ClearEvent.class, event -> {
            LogUtils.logDebug("AccountFragment UserInfoChangeMessage");
            refreshUserInfo();
        });
        // Re-pushes only the stored group, without redrawing the header or the VIP state.
        subscribeEvent(RxMessage.LoadEvent.class, event -> {
            User user = AppSettings.getUser();
            if (user != null) {
                viewModel.groupLiveData.setValue(user.getGroup());
            }
        });
        // Bus code 6 also triggers a full redraw.
        subscribeToCode(6, event -> refreshUserInfo());
        // On reconnect, only the VIP views are reset and refreshVip is requested; disconnect
        // events change nothing.
        subscribeEvent(RxMessage.ConnectedEvent.class, event -> {
            if (event.connected) {
                updateVipState(AppSettings.getUser());
            }
        });
        // Picks one of three layouts. A team owner gets the invite and member rows with join
        // hidden. A user with no group gets the join and invite rows with members hidden. A member
        // of someone else's group gets the members row and the other-users hint only. The owner
        // check comes first, so it applies even when group is null.
        viewModel.groupLiveData.observe(this, group -> {
            User user = AppSettings.getUser();
            if (VipUtils.isTeamOwner(user)) {
                getBinding().amiJoinGroup.setVisibility(GONE);
                getBinding().tvGroupHint.setText(R.string.text_group_share_section_description_group_admin);
                getBinding().amiInviteMember.setVisibility(VISIBLE);
                getBinding().amiGroupMember.setVisibility(VISIBLE);
                if (group != null && group.getMembers() != null) {
                    // The shown count is the members list size plus one; for example, a list of 3
                    // shows 4. The footer is left unchanged when members is null.
                    getBinding().amiGroupMember.setFooter(
                            getString(R.string.text_group_share_group_member_item_member_count, group.getMembers().size() + 1)
                    );
                }
            } else if (group == null) {
                getBinding().amiJoinGroup.setVisibility(VISIBLE);
                getBinding().tvGroupHint.setText(R.string.text_group_share_section_description_group_admin);
                getBinding().amiInviteMember.setVisibility(VISIBLE);
                getBinding().amiGroupMember.setVisibility(GONE);
            } else {
                getBinding().amiGroupMember.setVisibility(VISIBLE);
                if (group.getMembers() != null) {
                    getBinding().amiGroupMember.setFooter(
                            getString(R.string.text_group_share_group_member_item_member_count, group.getMembers().size() + 1)
                    );
                }
                getBinding().amiJoinGroup.setVisibility(GONE);
                getBinding().tvGroupHint.setText(R.string.text_group_share_section_description_others);
                getBinding().amiInviteMember.setVisibility(GONE);
            }
        });
        // Any User update, whatever its status or data, triggers a full redraw.
        viewModel.getLiveData(User.class).observe(this, r -> {
            refreshUserInfo();
        });
        // Only a SUCCESS result whose config is non-null and not in Free mode changes the views.
        // Other statuses and Free mode leave updateVipState's defaults in place.
        viewModel.getLiveData(AppConfig.class).observe(this, r -> {
            if (r == null) {
                return;
            }
            switch (r.status) {
                case SUCCESS:
                    AppConfig data = r.data;
                    User user = AppSettings.getUser();
                    if (data != null && data.getServerMode() != ServerMode.Free) {
                        // In a non-Free mode, sharing is hidden and the subscription center entry
                        // and badge are shown; the text then depends on the user's tier.
                        getBinding().llShare.setVisibility(GONE);
                        getBinding().tvSubscriptionCenter.setVisibility(VISIBLE);
                        getBinding().ivVipIcon.setVisibility(VISIBLE);
                        if (VipUtils.isProfessionalOrEnterprise(user)) {
                            getBinding().tvSubscriptionStatus.setText("");
                            getBinding().tvSubscriptionCenter.setText(R.string.payment_premium_center);
                            getBinding().ivVipIcon.setImageResource(R.drawable.icon_vip);
                            getBinding().amiVipSupport.setVisibility(VISIBLE);
                        } else if (VipUtils.isTrialUser(user)) {
                            getBinding().tvSubscriptionStatus.setVisibility(VISIBLE);
                            // The day count both selects the plural form and fills its
                            // placeholder; for example, 1 uses the singular form and 5 the plural.
                            int daysLeft = VipUtils.getVipDaysLeft(user);
                            getBinding().tvSubscriptionStatus.setText(getResources().getQuantityString(R.plurals.payment_trial_and_time_left, daysLeft, daysLeft));
                            getBinding().tvSubscriptionCenter.setText(R.string.payment_premium_center_trial);
                            getBinding().ivVipIcon.setImageResource(R.drawable.icon_vip);
                            getBinding().amiVipSupport.setVisibility(VISIBLE);
                        } else {
                            // Non-subscribers get the non-VIP icon and text. The support row keeps
                            // the visibility updateVipState gave it.
                            getBinding().tvSubscriptionStatus.setText("");
                            getBinding().tvSubscriptionCenter.setText(R.string.payment_premium_center_non_subscription);
                            getBinding().ivVipIcon.setImageResource(R.drawable.icon_non_vip);
                        }
                    }
                    break;
            }

        });
    }

    /**
     * Starts a plain-text ACTION_SEND whose body is the store listing link.
     */
    private void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.zaldanor.receipt");
        startActivity(sendIntent);
    }

    /**
     * Uses the cached isVisitor from the last refresh. Visitors go to login and others to the
     * personal info screen, each with its own tracking event.
     */
    private void openAccount() {
        AnalyticsEvents.trackEvent(getActivity(), AnalyticsEvents.MeEvent.Person_info_avatar);
        if (isVisitor) {
            LoginActivity.start(this);
            EventTracker.create("mine_login").send();
        } else {
            ContainerActivity.of(PersonInfoFragment.class).launch(getContext());
            EventTracker.create("mine_page").send();
        }
    }

    private void openContact() {
        EventTracker.create("mine_contact").send();
        ContainerActivity.startExportByContact(this, 0, null);
    }

    /**
     * Visitors get a sign-in prompt instead of the accounting screen; Cancel just closes it.
     */
    private void openAccounting() {
        if (isVisitor) {
            new AlertDialog.Builder(getContext(), R.style.AdapterDialog)
                    .setMessage(R.string.accounting_login_message)
                    .setPositiveButton(R.string.text_sign_in, (dialog, which) -> LoginActivity.start(this))
                    .setNegativeButton(R.string.text_cancel, null)
                    .create()
                    .show();
        } else {
            ContainerActivity.of(AccountingFragment.class).launch(getContext());
        }
    }

    /**
     * Without a fragment manager or a cached config, the store opens directly and no rating event
     * is sent. Otherwise the rating dialog is shown and its open is tracked.
     */
    private void rateApp() {
        EventTracker.create("mine_evaluate").send();
        AppConfig appConfig = AppSettings.getAppConfig();
        if (getFragmentManager() == null || appConfig == null) {
            IntentHelper.openAppStore(getContext());
        } else {
            RatingDialog.newInstance((dialog, rating) -> {
                // A zero rating keeps the dialog open with a prompt. A rating above 3 (for example
                // 4) opens the store; otherwise (for example 2) feedback opens with type 2. In
                // both cases the dialog then closes and the star count is tracked.
                if (rating == 0) {
                    DialogUtils.showShortToastRes(R.string.account_rate_required_toast);
                    return;
                }
                if (rating > 3) {
                    IntentHelper.openAppStore(getContext());
                } else {
                    ContainerActivity.of(FeedbackFragment.class)
                            .withInt("__args_type", 2)
                            .launch(getContext());
                }
                dialog.dismiss();
                // The rating is cast to int for the event parameter, dropping any fraction.
                EventTracker.create("TAPSTAR_PAGE_STARCOUNT").addParam("TAPSTAR_PAGE_STARCOUNT_", (int) rating).send();
            }).show(getFragmentManager(), "RATING");
            sendEvent("TAPSTAR_PAGE_RATE");
        }
    }

    private void openFeedback() {
        ContainerActivity.of(FeedbackFragment.class).launch(getContext());
        EventTracker.create("mine_feedback").send();
    }

    private void openAbout() {
        ContainerActivity.of(AboutUsFragment.class).launch(getContext());
        EventTracker.create("mine_about").send();
    }

    private void openCorporate() {
        ContainerActivity.of(CorporateFragment.class).launch(getContext());
        EventTracker.create("mine_cooperate").send();
    }

    /**
     * Resets the VIP area to its defaults: share visible, subscription center and status hidden,
     * badge shown as VIP or non-VIP, and the support row visible only for professional, enterprise
     * or trial users. It then asks the view model to refresh, and the resulting AppConfig may
     * override these views.
     */
    private void updateVipState(User user) {
        getBinding().llShare.setVisibility(VISIBLE);
        getBinding().tvSubscriptionCenter.setVisibility(GONE);
        getBinding().tvSubscriptionStatus.setVisibility(GONE);
        getBinding().ivVipIcon.setVisibility(GONE);
        boolean vip = VipUtils.isProfessionalOrEnterprise(user) || VipUtils.isTrialUser(user);
        getBinding().amiVipSupport.setVisibility(vip ? VISIBLE : GONE);
        getBinding().ivVipIcon.setVisibility(VISIBLE);
        getBinding().ivVipIcon.setImageResource(vip ? R.drawable.icon_vip : R.drawable.icon_non_vip);
        viewModel.refreshVip();
    }

}
