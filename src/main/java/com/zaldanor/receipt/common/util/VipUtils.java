/*
 * Derives membership answers from the fields of a User. The seconds-left check in
 * hasActiveSubscription is the base that the trial, Enterprise and paid-access checks build on,
 * while the team checks read the user's group and its admin. setCurrentTeam is the one method that
 * writes: it updates the stored user and notifies listeners.
 */
package com.zaldanor.receipt.common.util;

import android.content.Context;

import com.TorreNix.generatedAPI.enums.VipType;
import com.TorreNix.generatedAPI.model.Group;
import com.TorreNix.generatedAPI.model.User;
import com.TorreNix.generatedAPI.model.UserVipInfo;
import com.zaldanor.commons.event.EventBus;
import com.zaldanor.commons.event.RxMessage;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.receipt.R;

/**
 * Membership checks on a user as the server sent it. Nothing here grants membership: every answer
 * comes from the user's is_vip flag, its VIP info (type and seconds left) and its group. A null
 * user is never a member.
 */
public class VipUtils {

    /**
     * Records the team the group screens last saw (null after leaving one) in the stored user and
     * tells the Me tab to redraw its team section.
     */
    public static void setCurrentTeam(Group team) {
        User user = AppSettings.getUser();
        if (user != null) {
            user.updateGroup(team);
            // Saved before the event is posted, so a listener that reloads the user reads the new
            // team.
            AppSettings.saveUser(user);
            EventBus.getInstance().post(new RxMessage.LoadEvent());
        }
    }

    /**
     * The server's VIP flag for the user.
     */
    public static boolean isVip(User user) {
        return user != null && Boolean.TRUE.equals(user.getIsVip());
    }

    /**
     * A team member whose team's owner is VIP.
     */
    public static boolean isTeamVip(User user) {
        // Only the admin's flag is read; the user's own is_vip plays no part, and a group without
        // an admin gives false.
        return hasTeam(user) && isVip(user.getGroup().getAdmin());
    }

    /**
     * VIP info is present and has time left. Trials count while they last.
     */
    public static boolean hasActiveSubscription(User user) {
        UserVipInfo info = getVipInfo(user);
        // Zero seconds left counts as no subscription; a null user, missing info or missing
        // seconds also give false.
        return info != null && info.getLeftSeconds() != null && info.getLeftSeconds() > 0;
    }

    /**
     * Mail export: an active subscription, or free exports left on the account.
     */
    public static boolean hasPaidAccess(User user) {
        // A user with no VIP info but 3 export mails left still passes; with 0 mails left and no
        // time left it fails.
        return hasActiveSubscription(user)
                || (user != null && user.getLeftExportEmailCount() != null && user.getLeftExportEmailCount() > 0);
    }

    /**
     * A trial that still has time left.
     */
    public static boolean isTrialUser(User user) {
        VipType type = getVipType(user);
        return hasActiveSubscription(user) && (type == VipType.TrialEnterprise || type == VipType.TrialProfessional);
    }

    /**
     * Enterprise membership with time left, trial included.
     */
    public static boolean isEnterprise(User user) {
        VipType type = getVipType(user);
        return hasActiveSubscription(user) && (type == VipType.Enterprise || type == VipType.TrialEnterprise);
    }

    /**
     * Paid Enterprise or Professional membership with time left; trials do not count.
     */
    public static boolean isProfessionalOrEnterprise(User user) {
        VipType type = getVipType(user);
        return hasActiveSubscription(user) && (type == VipType.Enterprise || type == VipType.Professional);
    }

    /**
     * The user had a trial and it has no time left.
     */
    public static boolean isTrialExpired(User user) {
        VipType type = getVipType(user);
        // Unlike the other checks, this one needs only a trial type and no time left; a user with
        // no VIP info is never expired.
        return (type == VipType.TrialEnterprise || type == VipType.TrialProfessional) && !hasActiveSubscription(user);
    }

    /**
     * Days left, a started day counting whole; 0 without VIP info.
     */
    public static int getVipDaysLeft(User user) {
        UserVipInfo info = getVipInfo(user);
        if (info == null || info.getLeftSeconds() == null) {
            return 0;
        }
        // Adding 86399 before dividing rounds up: 1 second gives 1 day, 86400 gives 1, 86401 gives
        // 2, and 0 gives 0.
        return (info.getLeftSeconds() + 86399) / 86400;
    }

    public static boolean hasTeam(User user) {
        return user != null && user.getGroup() != null;
    }

    /**
     * The admin of the user's team, or a paying Enterprise member who has no team yet.
     */
    public static boolean isTeamOwner(User user) {
        if (!hasTeam(user)) {
            // Without a team, only a non-trial Enterprise type with time left counts: Enterprise
            // with 100 seconds left gives true, and TrialEnterprise gives false.
            return isEnterprise(user) && !isTrialUser(user);
        }
        User admin = user.getGroup().getAdmin();
        // With a team, ownership is an id match with the group's admin; a missing admin or admin
        // id gives false.
        return admin != null && admin.getId() != null && admin.getId().equals(user.getId());
    }

    public static boolean isTeamEnterprise(User user) {
        return hasTeam(user) && isEnterprise(user);
    }

    /**
     * The name a visitor account is shown under: the last three characters of the device id and
     * the user id.
     */
    public static String getDisplayName(Context context, User user) {
        String deviceId = AppSettings.getDeviceId();
        // A device id "abc12345" and user id 42 pass "345" and "42" to the format string.
        return context.getString(R.string.payment_premium_d_user_name,
                deviceId.substring(deviceId.length() - 3), String.valueOf(user.getId()));
    }

    private static UserVipInfo getVipInfo(User user) {
        return user == null ? null : user.getUserVipInfo();
    }

    private static VipType getVipType(User user) {
        UserVipInfo info = getVipInfo(user);
        return info == null ? null : info.getVipType();
    }
}
