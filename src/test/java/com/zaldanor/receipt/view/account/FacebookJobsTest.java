/*
 * Robolectric tests for logging in with Facebook and for adding an e-mail and password to a
 * Facebook account, without the Facebook SDK reaching the network. logInWithFacebook taps the
 * Facebook button, catches the SDK's login activity intent, builds the success result the SDK
 * would send back for a token of user "4711", and puts that user's profile into the SDK's cache
 * before delivering the result. The tests then check the account the StandIn rule's server made or
 * changed, the stored session, and the names and texts the screens show. The headerTapped field
 * lets the binding test tap the Me header again once its 500 ms guard is over.
 */
package com.zaldanor.receipt.view.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.TextView;

import com.TorreNix.generatedAPI.enums.SnsType;
import com.TorreNix.generatedAPI.util.HashUtils;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.StandIn;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.view.main.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Collections;

import standin.server.StandInServer;

/** Facebook login and binding an e-mail to the Facebook account. */
@RunWith(RobolectricTestRunner.class)
public class FacebookJobsTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Time of the header tap that opened the login screen, so awaitTapGuard can wait out the
     * header's 500 ms guard before the next tap.
     */
    private long headerTapped;

    @Before
    public void initFacebookSdk() {
        // The SDK's background work (its app settings from graph.facebook.com) is not run: no network.
        FacebookSdk.setExecutor(task -> { });
        // Runs after the executor is set, so any background task the SDK queues while it starts is
        // dropped.
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void facebookLoginHandsTheProfileToThirdLogin() throws Exception {
        MainActivity main = startApp();
        LoginActivity login = logInWithFacebook(main);

        StandIn.await(login::isFinishing);
        // The logged-in user must be a new server account carrying the token's user id "4711", the
        // Facebook type, and the name from the cached profile.
        StandInServer.Account fb = standIn.server.users.get(AppSettings.getUserSession().getUserId());
        assertEquals("4711", fb.snsUid);
        assertEquals(SnsType.FB.value, fb.snsType);
        assertEquals("Fay Book", fb.name);
        // The avatar address must be built from the Facebook user id, "4711/picture".
        assertTrue(fb.avatarUrl.contains("4711/picture"));
        assertEquals(login.getString(R.string.account_login_success_login), ShadowToast.getTextOfLatestToast());
        // Read with true as default, so a missing visitor flag also fails.
        assertFalse(AppSettings.getBoolean("__is_visitor", true));
        StandIn.await(() -> StandIn.visibleTexts(main).contains("Fay Book"));
    }

    @Test
    public void aFacebookUserBindsAnEmailAndPassword() throws Exception {
        MainActivity main = startApp();
        // Waits for the Facebook login to close the login screen before the header is tapped
        // again.
        StandIn.await(logInWithFacebook(main)::isFinishing);
        StandIn.awaitTapGuard(headerTapped); // the header ignores a second tap within 500 ms of the one that opened the login screen
        main.findViewById(R.id.ll_account).performClick();
        ContainerActivity info = Robolectric.buildActivity(ContainerActivity.class, StandIn.started(main, PersonInfoFragment.class)).setup().get();

        // The account row on the personal info screen starts the e-mail flow for a result; the
        // test builds it from that intent.
        info.findViewById(R.id.ami_account).performClick();
        ShadowActivity.IntentForResult bind = shadowOf(info).getNextStartedActivityForResult();
        ContainerActivity flow = Robolectric.buildActivity(ContainerActivity.class, bind.intent).setup().get();
        ((TextView) flow.findViewById(R.id.et_account)).setText("fay@mail.example");
        flow.findViewById(R.id.btn_continue).performClick();
        StandIn.await(() -> flow.findViewById(R.id.btn_join) != null);
        // The same screen that signs up new users is used here, but its button must read as
        // binding an account.
        assertEquals(flow.getString(R.string.text_bind_account), ((TextView) flow.findViewById(R.id.btn_join)).getText().toString());
        ((TextView) flow.findViewById(R.id.et_psd)).setText("secret4");
        flow.findViewById(R.id.btn_join).performClick();
        StandIn.await(flow::isFinishing);

        StandInServer.Account fay = standIn.server.userByEmail("fay@mail.example");
        // The account found by the e-mail carries the Facebook user id, so the e-mail and password
        // were put on the Facebook account.
        assertEquals("4711", fay.snsUid);
        // Stored as login will send it.
        assertEquals(HashUtils.hash("fay@mail.example+secret4"), fay.password);
        // The stored session must now belong to that account.
        assertEquals(fay.id, (long) AppSettings.getUserSession().getUserId());
        // Hands the flow's result to the info screen, which must then show the bound address.
        shadowOf(info).receiveResult(bind.intent, Activity.RESULT_OK, shadowOf(flow).getResultIntent());
        StandIn.await(() -> StandIn.visibleTexts(info).contains("fay@mail.example"));
    }

    /**
     * The Me tab's header opens the login screen; its Facebook button starts the SDK's login, and
     * the SDK's result (the token, and the profile it reads for that token) is handed back.
     */
    private LoginActivity logInWithFacebook(MainActivity main) throws Exception {
        main.findViewById(R.id.ll_item_5).performClick();
        StandIn.await(() -> main.findViewById(R.id.ll_account).isShown());
        main.findViewById(R.id.ll_account).performClick();
        headerTapped = System.currentTimeMillis();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, StandIn.started(main, LoginActivity.class)).setup().get();
        login.findViewById(R.id.ll_fb).performClick();
        // The Facebook button starts the SDK's login activity for a result; this intent is never
        // run, and the test answers it below.
        ShadowActivity.IntentForResult sdk = shadowOf(login).getNextStartedActivityForResult();

        // A token for the SDK's own application id and user "4711" with the public_profile
        // permission; the remaining constructor arguments are null.
        AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), "4711",
                Collections.singleton("public_profile"), null, null, null, null, null);
        Class<?> cache = Class.forName("com.facebook.internal.ProfileInformationCache");
        Method put = cache.getMethod("putProfileInformation", String.class, JSONObject.class);
        put.setAccessible(true);
        // Stores the profile JSON under the token string in the SDK's profile cache through
        // reflection, so the profile read for this token comes from the cache with the name "Fay
        // Book".
        put.invoke(null, token.getToken(), new JSONObject("{\"id\":\"4711\",\"name\":\"Fay Book\",\"first_name\":\"Fay\",\"last_name\":\"Book\"}"));
        Class<?> result = Class.forName("com.facebook.login.LoginClient$Result");
        Class<?> request = Class.forName("com.facebook.login.LoginClient$Request");
        // The SDK's private method that builds a success Result, reached through reflection and
        // made callable with setAccessible.
        Method success = result.getDeclaredMethod("createTokenResult", request, AccessToken.class);
        success.setAccessible(true);
        Bundle sent = sdk.intent.getBundleExtra("com.facebook.LoginFragment:Request");
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result",
                (Parcelable) success.invoke(null, sent.getParcelable("request"), token));
        // Delivered as RESULT_OK to the login screen, as if the user had finished the SDK's login.
        shadowOf(login).receiveResult(sdk.intent, Activity.RESULT_OK, data);
        return login;
    }

    private MainActivity startApp() {
        // The same start as a new install: agree on the policy screen, wait for the visitor user,
        // then clear the started intents so later lookups find only new ones.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Robolectric.buildActivity(ContainerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get()
                .findViewById(R.id.tv_agree).performClick();
        StandIn.await(() -> AppSettings.getUser() != null);
        shadowOf(main).clearNextStartedActivities();
        return main;
    }
}
