/*
 * Checks VipUtils against users built from JSON in the shape the server sends, and checks that
 * PhotoViewModel.clearUnsaved delivers each reply to that call's own live data. The StandIn rule
 * runs the server for each test. The second test is first refused with no session, and then
 * succeeds after a visitor login saves one. The user helper builds the user JSON with optional VIP
 * info and an optional team whose admin is a copy of the user under another id.
 */
package com.zaldanor.receipt.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.LiveData;

import com.TorreNix.generatedAPI.api.ErrorCode;
import com.TorreNix.generatedAPI.invoice.ClearUnsavedInvoicesRequest;
import com.TorreNix.generatedAPI.model.User;
import com.TorreNix.generatedAPI.user.VisitorLoginRequest;
import com.zaldanor.commons.network.ServerConnector;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.receipt.ReceiptApp;
import com.zaldanor.receipt.StandIn;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.model.data.Status;
import com.zaldanor.receipt.viewmodel.PhotoViewModel;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the jobs rest on: the licence gates VipUtils draws from the user the server sends, and
 * a view model handing a request's reply (or its error) to the live data its screen observes.
 */
@RunWith(RobolectricTestRunner.class)
public class VipRulesTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void vipGatesFollowTheVipInfoTheServerSends() throws Exception {
        // Vip types: 0 Enterprise, 1 TrialEnterprise, 2 Professional, 3 TrialProfessional.
        User trial = user(1, 3, 86400 * 2 + 3600, null);
        // The trial has two days and an hour left, and getVipDaysLeft reporting 3 shows that
        // partial days are rounded up.
        assertTrue(VipUtils.hasActiveSubscription(trial) && VipUtils.isTrialUser(trial));
        assertFalse(VipUtils.isProfessionalOrEnterprise(trial) || VipUtils.isTrialExpired(trial));
        assertEquals(3, VipUtils.getVipDaysLeft(trial));

        // A trial that ran out is no longer a trial member of any tier, only an expired trial.
        User expiredTrial = user(2, 1, 0, null);
        // With 0 seconds left, is_vip is sent as false and no tier counts, yet the VIP type still
        // marks the user as a lapsed trial.
        assertFalse(VipUtils.hasActiveSubscription(expiredTrial) || VipUtils.isTrialUser(expiredTrial) || VipUtils.isEnterprise(expiredTrial));
        assertTrue(VipUtils.isTrialExpired(expiredTrial));
        User lapsedProfessional = user(3, 2, 0, null);
        // A lapsed paid tier counts neither as paid nor as an expired trial, so isTrialExpired
        // depends on the VIP type and not only on the time left.
        assertFalse(VipUtils.isProfessionalOrEnterprise(lapsedProfessional) || VipUtils.isTrialExpired(lapsedProfessional));

        // A paying enterprise member owns a team even before it has one; a trial does not count as paid.
        User enterprise = user(4, 0, 86400 * 300, null);
        // With no adminId there is no group key, so ownership here comes from the Enterprise tier
        // alone.
        assertTrue(VipUtils.isEnterprise(enterprise) && VipUtils.isProfessionalOrEnterprise(enterprise) && VipUtils.isTeamOwner(enterprise));
        assertFalse(VipUtils.isTrialUser(enterprise) || VipUtils.hasTeam(enterprise));

        // In a team only its admin is the owner; a member without Enterprise may not open team projects.
        User owner = user(5, 0, 86400, 5L);
        User member = user(6, null, 0, 5L);
        // The owner's adminId equals its own id 5, while the member's id 6 differs; that
        // difference alone separates owner from member.
        assertTrue(VipUtils.isTeamOwner(owner) && VipUtils.isTeamEnterprise(owner));
        // The member has no VIP info and is_vip false, so its team VIP status comes from the
        // group's admin.
        assertTrue(VipUtils.hasTeam(member) && VipUtils.isTeamVip(member));
        assertFalse(VipUtils.isTeamOwner(member) || VipUtils.isTeamEnterprise(member) || VipUtils.isVip(member));
        // Null users are accepted and give false.
        assertFalse(VipUtils.isVip(null) || VipUtils.hasActiveSubscription(null) || VipUtils.isTeamOwner(null));

        // The switches that would lift the gates stay off.
        assertFalse(ReceiptApp.vipUnlocked || ReceiptApp.isQbEnabled || ReceiptApp.hideSubscription);
    }

    @Test
    public void aRequestsReplyOrItsErrorReachesTheLiveDataOfThatCall() {
        // A fresh view model, and each clearUnsaved call below returns its own live data.
        PhotoViewModel viewModel = new PhotoViewModel(RuntimeEnvironment.getApplication());

        // No session yet: the server's refusal arrives mapped, with its code.
        LiveData<Resource<ClearUnsavedInvoicesRequest>> refused = viewModel.clearUnsaved();
        StandIn.await(() -> refused.getValue() != null);
        assertEquals(Status.FAILED, refused.getValue().status);
        // getUdf1 carries the server's error code as a Long.
        assertEquals(Long.valueOf(ErrorCode.ERROR_AUTH_FAIL.value), refused.getValue().getUdf1());
        assertEquals("Please log in again", refused.getValue().message);

        // The login runs outside the view model, and saveLoginState stores the session that the
        // next request sends.
        ServerConnector.request(new VisitorLoginRequest())
                .subscribe(r -> UserSessionUtils.saveLoginState(r.getUser(), r.getUserSession(), true));
        // Waits for the stored session, since the login reply is handled on the main looper that
        // await idles.
        StandIn.await(() -> AppSettings.getUserSession() != null);
        LiveData<Resource<ClearUnsavedInvoicesRequest>> done = viewModel.clearUnsaved();
        StandIn.await(() -> done.getValue() != null);
        assertEquals(Status.SUCCESS, done.getValue().status);
        assertNotNull(done.getValue().data);
        // The first call's live data still holds its failure, because a later request does not
        // overwrite it.
        assertEquals(Status.FAILED, refused.getValue().status);
    }

    /** A user as the server sends it: VIP info when vipType is given, a team when adminId is. */
    private static User user(long id, Integer vipType, int leftSeconds, Long adminId) throws Exception {
        JSONObject u = new JSONObject().put("id", id).put("avatar_url", "").put("name", "u" + id).put("sns_type", 0)
                .put("receive_email", "1").put("is_connect_qb", false).put("is_vip", vipType != null && leftSeconds > 0);
        if (vipType != null) {
            u.put("user_vip_info", new JSONObject().put("device_type", 1).put("product_type", 8)
                    .put("vip_type", vipType).put("left_seconds", leftSeconds));
        }
        if (adminId != null) {
            // The admin is a copy of this user under adminId, with is_vip forced true and its VIP
            // info removed, so the admin is VIP without any tier.
            JSONObject admin = new JSONObject(u.toString()).put("id", adminId).put("is_vip", true);
            admin.remove("user_vip_info");
            // The member list is empty, so team membership for these users comes from admin_user
            // alone.
            u.put("group", new JSONObject().put("admin_user", admin).put("member_users", new org.json.JSONArray()).put("status", 1));
        }
        return new User(u);
    }
}
