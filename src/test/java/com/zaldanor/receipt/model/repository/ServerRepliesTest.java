/*
 * Drives the app's repositories and view models against the server held by the StandIn rule, and
 * checks what each reply leaves behind. A visitor login stores a session the server recognises. A
 * refresh with an unknown token comes back as the auth-failure code and its localized message. A
 * wrong password's server text reaches the login result unchanged. A second recognition past the
 * free quota maps to the quota error. Replies arrive asynchronously, so every test waits on its
 * LiveData with StandIn.await. visitorLogin is the shared setup: it saves the session, so later
 * calls carry its token.
 */
package com.zaldanor.receipt.model.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.TorreNix.generatedAPI.api.ErrorCode;
import com.TorreNix.generatedAPI.enums.TicketType;
import com.TorreNix.generatedAPI.enums.TriState;
import com.TorreNix.generatedAPI.invoice.RecognizedInvoiceNewRequest;
import com.TorreNix.generatedAPI.model.User;
import com.TorreNix.generatedAPI.model.UserSession;
import com.TorreNix.generatedAPI.user.Login;
import com.TorreNix.generatedAPI.user.Register;
import com.TorreNix.generatedAPI.user.VisitorLoginRequest;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.StandIn;
import com.zaldanor.receipt.common.util.ErrorMapper;
import com.zaldanor.receipt.common.util.UserSessionUtils;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.model.data.Status;
import com.zaldanor.receipt.viewmodel.LoginViewModel;
import com.zaldanor.receipt.viewmodel.MainViewModel;
import com.zaldanor.receipt.viewmodel.ReceiptActivityViewModel;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The app's repositories against the stand-in server: sessions kept and cleared, failed replies mapped to the app's errors. */
@RunWith(RobolectricTestRunner.class)
public class ServerRepliesTest {

    /**
     * Gives each test the server and its in-memory tables (sessions, users, freeRecognitions),
     * which the assertions read directly; JUnit builds a new instance, and so a new rule, per
     * test.
     */
    @Rule
    public StandIn standIn = new StandIn();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void visitorLoginKeepsTheSessionAndABadOneGivesTheAuthFailure() throws Exception {
        UserSession kept = visitorLogin();
        // The server keys sessions by access token, so the token the client stored must resolve to
        // the same user id the client stored with it.
        assertEquals(kept.getUserId(), standIn.server.sessions.get(kept.getAccessToken()));
        assertTrue(standIn.server.users.get(kept.getUserId()).visitor);

        // Same user id but a token the server never issued, so the refreshUser call below is sent
        // with a token it cannot match.
        AppSettings.saveUserSession(new UserSession(new JSONObject("{\"user_id\":" + kept.getUserId()
                + ",\"access_token\":\"stale\",\"device_type\":1,\"device_id\":\"D\"}")));
        MainViewModel main = new MainViewModel(app);
        main.refreshUser();
        // Any non-null Resource ends the wait; a failure also arrives as a value, with the
        // server's error code in udf1.
        StandIn.await(() -> main.getLiveData(User.class).getValue() != null);
        Resource<User> failed = main.getLiveData(User.class).getValue();
        assertTrue(ErrorMapper.matchesCode(failed.getUdf1(), ErrorCode.ERROR_AUTH_FAIL));
        assertEquals(app.getString(R.string.error_auth_fail), failed.message);

        // After the failed auth, clearing the login state must leave AppSettings with no session
        // at all.
        UserSessionUtils.clearLoginState();
        assertNull(AppSettings.getUserSession());
    }

    @Test
    public void emailLoginWithAWrongPasswordComesBackAsTheAppsError() {
        // The listener posts the repository's reply into registered; waiting on it means the
        // account exists before the login is attempted.
        MutableLiveData<Resource<Register>> registered = new MutableLiveData<>();
        UserRepository.getInstance().register("ann@mail.example", "secret1", new BaseRepository.SimpleConnectorListener<>(registered));
        StandIn.await(() -> registered.getValue() != null);

        LoginViewModel login = new LoginViewModel();
        LiveData<Resource<Login>> result = login.getLoginResult();
        // The password differs from the registered one; the asserted message is the server's own
        // text, not a mapped resource string.
        login.login("ann@mail.example", "secret2");
        StandIn.await(() -> result.getValue() != null);
        assertEquals(Status.FAILED, result.getValue().status);
        assertEquals("Wrong password", result.getValue().message);
    }

    @Test
    public void aNonVipUserPastTheFreeRecognitionsGetsTheQuotaError() throws Exception {
        visitorLogin();
        // With a limit of 1, the first recognition below is within the quota and the second goes
        // past it.
        standIn.server.freeRecognitions = 1;
        // The file holds three arbitrary bytes; the assertions depend only on how many
        // recognitions are made.
        File image = File.createTempFile("receipt", ".jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        ReceiptActivityViewModel receipts = new ReceiptActivityViewModel(app);

        LiveData<Resource<RecognizedInvoiceNewRequest>> first = receipts.recognize(image, TicketType.None, TriState.None);
        StandIn.await(() -> first.getValue() != null);
        assertEquals(Status.SUCCESS, first.getValue().status);
        LiveData<Resource<RecognizedInvoiceNewRequest>> second = receipts.recognize(image, TicketType.None, TriState.None);
        StandIn.await(() -> second.getValue() != null);
        // udf1 carries the numeric error code; matchesCode compares it with the enum, and
        // getLocalizedNameById turns it into the resource string.
        Long code = second.getValue().getUdf1();
        assertTrue(ErrorMapper.matchesCode(code, ErrorCode.ERROR_LIMIT_RECOGNIZE_COUNT_OF_NON_VIP));
        assertEquals(app.getString(R.string.error_limit_recognize_count_of_non_vip), ErrorMapper.getLocalizedNameById(code));
    }

    /** Visitor login through the repository, stored as MainActivity stores it. */
    private UserSession visitorLogin() {
        MutableLiveData<Resource<VisitorLoginRequest>> visitor = new MutableLiveData<>();
        // SimpleConnectorListener wraps the MutableLiveData, so the reply lands where the wait
        // below can see it.
        UserRepository.getInstance().visitorLogin(new BaseRepository.SimpleConnectorListener<>(visitor));
        StandIn.await(() -> visitor.getValue() != null);
        // Saved with the visitor flag true. The session is then read back from AppSettings, so the
        // caller gets what was stored, not the raw reply.
        UserSessionUtils.saveLoginState(visitor.getValue().data.getUser(), visitor.getValue().data.getUserSession(), true);
        return AppSettings.getUserSession();
    }
}
