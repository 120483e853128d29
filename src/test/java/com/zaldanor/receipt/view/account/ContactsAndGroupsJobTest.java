/*
 * Runs the Me tab's contact and team features through MainActivity and the screens it starts, with
 * the other accounts prepared directly on the StandIn server through standIn.call. register
 * creates an account with the client's password hash and returns a user_id and access_token pair,
 * which call uses to act as that user. Each test starts a fresh install with startApp. logIn
 * completes whichever login screen the app has just started, so it must follow right after the tap
 * that triggers the login. Assertions read both the visible texts of the screens and the server's
 * contacts, users and groups tables.
 */
package com.zaldanor.receipt.view.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.TorreNix.generatedAPI.util.HashUtils;
import com.facebook.FacebookSdk;
import com.google.gson.JsonObject;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.StandIn;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.view.contact.ContactAddFragment;
import com.zaldanor.receipt.view.contact.ContactFragment;
import com.zaldanor.receipt.view.main.MainActivity;
import com.zaldanor.receipt.view.vip.PurchaseEnterpriseFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Contacts (list, add, invite, block/unblock) and teams (join, invite, members, quit, remove) from the Me tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContactsAndGroupsJobTest {

    /**
     * Every account uses this password. register hashes it with the email, while logIn types it
     * plain, so a login succeeds only if the client builds the same hash.
     */
    private static final String PW = "secret1";

    /**
     * Supplies the server whose contacts, users, groups and request log the tests read, and the
     * call method used to act as other users.
     */
    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void setUp() {
        // Initialised before any activity is built in the test.
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void contactsListAddBlockAndUnblock() throws Exception {
        // register returns the pair array {"user_id", id, "access_token", token}, so index 1 is
        // the user id.
        String[] me = register("me@mail.test");
        register("fred@mail.test");
        // A third account adds me as a contact from its side, so my contact list starts with that
        // one entry.
        standIn.call("contact/add_contact", register("boss@mail.test"), "email", "me@mail.test", "friend_name", "Me", "own_name", "Boss");
        MainActivity main = startApp();
        // The Me tab's account row starts the login screen, which logIn then completes as me.
        main.findViewById(R.id.ll_item_5).performClick();
        main.findViewById(R.id.ll_account).performClick();
        logIn(main, "me@mail.test");

        main.findViewById(R.id.ami_contact).performClick();
        ContainerActivity list = StandIn.screen(main, ContactFragment.class);
        StandIn.await(() -> StandIn.visibleTexts(list).contains("Boss"));
        assertTrue(StandIn.visibleTexts(list).contains(list.getString(R.string.text_block)));
        // The only contact record on the server at this point, taken before the toggles so its
        // status can be watched.
        JsonObject passive = standIn.server.contacts.values().iterator().next();
        // The first tap blocks: the row's button turns to unblock and the record's status becomes
        // 0. The second tap restores status 1.
        list.findViewById(R.id.tv_action).performClick();
        StandIn.await(() -> StandIn.visibleTexts(list).contains(list.getString(R.string.text_unblock)));
        assertEquals(0, passive.get("status").getAsInt());
        list.findViewById(R.id.tv_action).performClick();
        StandIn.await(() -> StandIn.visibleTexts(list).contains(list.getString(R.string.text_block)));
        assertEquals(1, passive.get("status").getAsInt());

        list.findViewById(R.id.tv_add_contact).performClick();
        ContainerActivity add = StandIn.screen(list, ContactAddFragment.class);
        fill(add, "Fred", "fred@mail.test", "Me");
        StandIn.await(add::isFinishing);
        // The new record is found by owner id, which must equal my user id from register.
        JsonObject added = standIn.server.contacts.values().stream()
                .filter(c -> c.get("owner_id").getAsString().equals(me[1])).findFirst().get();
        assertEquals("Fred", added.get("friend_name").getAsString());
        StandIn.await(() -> StandIn.visibleTexts(list).contains("fred@mail.test"));

    }

    @Test
    public void addingAnAddressWithoutAccountOffersAnInviteAndAnEmptyEmailIsRefused() {
        // No login here: the visitor adds the contact.
        MainActivity main = startApp();
        main.findViewById(R.id.ll_item_5).performClick();
        main.findViewById(R.id.ami_contact).performClick();
        ContainerActivity list = StandIn.screen(main, ContactFragment.class);
        list.findViewById(R.id.tv_add_contact).performClick();
        Intent addScreen = StandIn.next(list);
        assertEquals(ContactAddFragment.class, addScreen.getSerializableExtra("__action_open_fragment_extra_class"));
        ContainerActivity add = Robolectric.buildActivity(ContainerActivity.class, addScreen).setup().get();

        // An address with no account makes the add screen show the invite dialog, tagged
        // INVITE_CONTACT, instead of finishing.
        fill(add, "Nobody", "nobody@mail.test", "Me");
        StandIn.await(() -> add.getSupportFragmentManager().findFragmentByTag("INVITE_CONTACT") != null);
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) invite.findViewById(R.id.tv_title)).getText().toString().contains("nobody@mail.test"));
        // The other-app option sends a text that contains the address, and the add screen stays
        // open.
        invite.findViewById(R.id.tv_other).performClick();
        assertTrue(StandIn.next(add).getStringExtra(Intent.EXTRA_TEXT).contains("nobody@mail.test"));
        assertFalse(add.isFinishing());

        // A fresh add screen from the same intent, so the first screen's dialog plays no part.
        ContainerActivity again = Robolectric.buildActivity(ContainerActivity.class, addScreen).setup().get();
        // An empty email must be refused on the client: the server's request count stays the same.
        int before = standIn.server.requests.size();
        fill(again, "Nobody", "", "Me");
        assertEquals(again.getString(R.string.error_invalid_email), ShadowToast.getTextOfLatestToast());
        assertEquals(before, standIn.server.requests.size());
    }

    @Test
    public void joinWithACodeAfterLoginSeeMembersAndQuit() throws Exception {
        String[] owner = register("owner@mail.test");
        // createGroup returns the invite code that joining needs.
        String code = standIn.server.createGroup(Long.parseLong(owner[1]), 5);
        String[] me = register("me@mail.test");
        long myId = Long.parseLong(me[1]);
        MainActivity main = startApp();
        main.findViewById(R.id.ll_item_5).performClick();

        // Not a team owner: inviting offers the team subscription.
        main.findViewById(R.id.ami_invite_member).performClick();
        assertEquals(PurchaseEnterpriseFragment.class, StandIn.next(main).getSerializableExtra("__action_open_fragment_extra_class"));

        // Joining needs an account: the visitor is sent to log in.
        main.findViewById(R.id.ami_join_group).performClick();
        // The join tap started the login screen; after logIn, enterCode taps join again as the
        // logged-in user.
        logIn(main, "me@mail.test");
        enterCode(main, "WRONG1");
        StandIn.await(() -> "Wrong invitation code".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the user without a group on the server.
        assertNull(standIn.server.users.get(myId).groupId);

        enterCode(main, code);
        // A valid code shows the members row and hides the join row.
        StandIn.await(() -> main.findViewById(R.id.ami_group_member).getVisibility() == View.VISIBLE);
        assertNotNull(standIn.server.users.get(myId).groupId);
        assertEquals(View.GONE, main.findViewById(R.id.ami_join_group).getVisibility());

        main.findViewById(R.id.ami_group_member).performClick();
        ContainerActivity members = StandIn.screen(main, GroupMemberFragment.class);
        ViewGroup rows = members.findViewById(R.id.ll_container);
        StandIn.await(() -> rows.getChildCount() == 2);
        assertEquals("owner", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_email)).getText().toString());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.iv_delete).getVisibility());
        assertNotNull(AppSettings.getUser().getGroup());

        members.findViewById(R.id.tv_quit).performClick();
        // The quit confirmation is a platform AlertDialog, so confirm presses its positive button.
        confirm();
        StandIn.await(members::isFinishing);
        assertNull(standIn.server.users.get(myId).groupId);
        // After quitting, both the server user and the stored user have no group, and the join row
        // comes back.
        assertNull(AppSettings.getUser().getGroup());
        StandIn.await(() -> main.findViewById(R.id.ami_join_group).getVisibility() == View.VISIBLE);
    }

    @Test
    public void teamOwnerInvitesAndRemovesAMember() throws Exception {
        String[] owner = register("owner@mail.test");
        String code = standIn.server.createGroup(Long.parseLong(owner[1]), 5);
        String[] member = register("mia@mail.test");
        // The member joins through the server directly, so the owner's member list starts with two
        // rows.
        standIn.call("group/join_group", member, "invite_code", code);
        MainActivity main = startApp();
        main.findViewById(R.id.ll_item_5).performClick();
        main.findViewById(R.id.ll_account).performClick();
        logIn(main, "owner@mail.test");

        main.findViewById(R.id.ami_invite_member).performClick();
        // The invite dialog's code text ends with the group's invite code.
        TextView codeView = ShadowDialog.getLatestDialog().findViewById(R.id.tv_invite_code);
        assertTrue(codeView.getText().toString().endsWith(code));

        main.findViewById(R.id.ami_group_member).performClick();
        ContainerActivity members = StandIn.screen(main, GroupMemberFragment.class);
        ViewGroup rows = members.findViewById(R.id.ll_container);
        StandIn.await(() -> rows.getChildCount() == 2);
        assertEquals("mia", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_email)).getText().toString());
        // Removing the member's row: after confirming, one row is left and the server group keeps
        // a single member id.
        rows.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        confirm();
        StandIn.await(() -> rows.getChildCount() == 1);
        assertNull(standIn.server.users.get(Long.parseLong(member[1])).groupId);
        assertEquals(1, standIn.server.groups.values().iterator().next().getAsJsonArray("member_ids").size());
    }

    private void enterCode(MainActivity main, String code) {
        // Each call taps the join row again, opening a new dialog, which is then the latest one.
        main.findViewById(R.id.ami_join_group).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_code)).setText(code);
        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void confirm() {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void fill(Activity add, String friend, String email, String myName) {
        ((EditText) add.findViewById(R.id.et_friend_name)).setText(friend);
        ((EditText) add.findViewById(R.id.et_email)).setText(email);
        ((EditText) add.findViewById(R.id.et_my_name)).setText(myName);
        // Submits the form; the caller decides what should follow, whether a finish, an invite
        // dialog or a toast.
        add.findViewById(R.id.tv_add).performClick();
    }

    /** Logs in on the login screen the activity just started. */
    private static void logIn(Activity from, String email) {
        // The next started activity must be the login screen, checked by its class name.
        Intent intent = StandIn.next(from);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(email);
        ((EditText) login.findViewById(R.id.et_psd)).setText(PW);
        login.findViewById(R.id.btn_login).performClick();
        StandIn.await(login::isFinishing);
        // After the login the visitor flag is false. The default passed is true, so a missing key
        // would fail.
        assertFalse(AppSettings.getBoolean("__is_visitor", true));
    }

    /** A new install: agree to the privacy policy, then the visitor login. */
    private static MainActivity startApp() {
        // On a fresh start, the first activity MainActivity starts is the privacy gate.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityController<ContainerActivity> policy = Robolectric.buildActivity(ContainerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        policy.get().findViewById(R.id.tv_agree).performClick();
        policy.pause().stop().destroy();
        // Waits for all three to be stored, so the visitor login and app config are done before
        // the tests act.
        StandIn.await(() -> AppSettings.getUserSession() != null && AppSettings.getUser() != null && AppSettings.getAppConfig() != null);
        return main;
    }

    /** An account made by another device of its owner, through the server's own protocol; returns its session fields. */
    private String[] register(String email) throws Exception {
        // Called with an empty session array because the account does not exist yet. The password
        // hash is built from the email, "+" and PW.
        JsonObject s = standIn.call("user/register", new String[0], "email", email, "password", HashUtils.hash(email + "+" + PW)).getAsJsonObject("user_session");
        // Returned in the key-value form standIn.call takes, so later calls act as this account.
        return new String[]{"user_id", s.get("user_id").getAsString(), "access_token", s.get("access_token").getAsString()};
    }
}
