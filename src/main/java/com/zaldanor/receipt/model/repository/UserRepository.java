/*
 * Wraps user-account server calls behind one shared instance. Most methods build a request object
 * from their arguments and pass it with the caller's listener to the inherited getMessage. Login,
 * register and updatePassword never pass the password as typed; each passes a hash of the email
 * and password joined by "+". getUserInfoObservable is the reactive path: it fails at once when
 * AppSettings holds no user, and otherwise, on a response, sets ReceiptApp.isUserInfoFetched,
 * stores the check time and the returned user in AppSettings, and emits it wrapped as a success
 * Resource.
 */
package com.zaldanor.receipt.model.repository;

import io.reactivex.Observable;

import com.TorreNix.generatedAPI.enums.SnsType;
import com.TorreNix.generatedAPI.model.User;
import com.TorreNix.generatedAPI.user.BindEmail;
import com.TorreNix.generatedAPI.user.ClearUserInfo;
import com.TorreNix.generatedAPI.user.GetUserInfo;
import com.TorreNix.generatedAPI.user.GetVerifyCode;
import com.TorreNix.generatedAPI.user.Login;
import com.TorreNix.generatedAPI.user.Logout;
import com.TorreNix.generatedAPI.user.MailCheck;
import com.TorreNix.generatedAPI.user.Register;
import com.TorreNix.generatedAPI.user.SendUserInfo;
import com.TorreNix.generatedAPI.user.ThirdLogin;
import com.TorreNix.generatedAPI.user.UpdatePasswordRequest;
import com.TorreNix.generatedAPI.user.UpdateUserInfoRequest;
import com.TorreNix.generatedAPI.user.VerifyCodeCheckRequest;
import com.TorreNix.generatedAPI.user.VisitorLoginRequest;
import com.TorreNix.generatedAPI.util.HashUtils;
import com.zaldanor.commons.network.ServerConnector;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.receipt.ReceiptApp;
import com.zaldanor.receipt.model.data.Resource;

import java.io.File;

public class UserRepository extends BaseRepository {
    /**
     * Created eagerly when the class loads, so getInstance never returns null; with the private
     * constructor below, this is the only instance.
     */
    private static UserRepository repository = new UserRepository();

    public static UserRepository getInstance() {
        return repository;
    }

    private UserRepository() {
    }

    public void getUserInfo(ConnectorListener<GetUserInfo> listener) {
        getMessage(new GetUserInfo(), listener);
    }

    public Observable<Resource<User>> getUserInfoObservable() {
        // No request is made here; subscribers get an error straight away, and none of the state
        // in the map below is touched.
        if (AppSettings.getUser() == null) {
            return Observable.error(new Throwable("user not exist"));
        }
        return ServerConnector.request(new GetUserInfo()).map(userInfo -> {
            // The map body runs only for a response, so a failed request leaves the fetched flag,
            // the stored time and the saved user unchanged.
            ReceiptApp.isUserInfoFetched = true;
            // Milliseconds since the epoch of the last successful fetch. Any code that reads it
            // must use this exact key string.
            AppSettings.putLong("__key_last_user_info_check_time", System.currentTimeMillis());
            // Saved before the Resource is emitted, so a subscriber reading AppSettings.getUser
            // afterwards sees the new data.
            AppSettings.saveUser(userInfo.getUser());
            return Resource.success(userInfo.getUser());
        });
    }

    public void getVerifyCode(String phone, ConnectorListener<GetVerifyCode> listener) {
        getMessage(new GetVerifyCode(phone), listener);
    }

    public void login(String email, String password, ConnectorListener<Login> listener) {
        getMessage(new Login(email, HashUtils.hash(email + "+" + password)), listener);
    }

    public void logout(ConnectorListener<Logout> listener) {
        getMessage(new Logout(), listener);
    }

    public void bindEmail(String email, String code, ConnectorListener<BindEmail> listener) {
        getMessage(new BindEmail(email, code), listener);
    }

    public void checkEmail(String email, ConnectorListener<MailCheck> listener) {
        getMessage(new MailCheck(email), listener);
    }

    public void register(String email, String password, ConnectorListener<Register> listener) {
        // Same hash input as login, so an account created here can log in with the same email and
        // password.
        getMessage(new Register(email, HashUtils.hash(email + "+" + password)), listener);
    }

    public void updatePassword(String email, String password, String verifyCode, ConnectorListener<UpdatePasswordRequest> listener) {
        // The new password is hashed with the email, as for login; the mailed code is passed to
        // the request as given.
        getMessage(new UpdatePasswordRequest(email, HashUtils.hash(email + "+" + password), verifyCode), listener);
    }

    public void checkVerifyCode(String phone, String code, ConnectorListener<VerifyCodeCheckRequest> listener) {
        getMessage(new VerifyCodeCheckRequest(phone, code), listener);
    }

    public void visitorLogin(ConnectorListener<VisitorLoginRequest> listener) {
        getMessage(new VisitorLoginRequest(), listener);
    }

    public void updateUserInfo(String nickname, SnsType sex, String phone, String birthday, File avatar, String signature, ConnectorListener<UpdateUserInfoRequest> listener) {
        getMessage(new UpdateUserInfoRequest(nickname, sex, phone, birthday, avatar, signature), listener);
    }

    public void thirdPartLogin(String thirdPartId, SnsType type, String nickName, File avatar, String birthday, ConnectorListener<ThirdLogin> listener) {
        getMessage(new ThirdLogin(thirdPartId, type, nickName, avatar, birthday), listener);
    }

    public void clearUserInfo(ConnectorListener<ClearUserInfo> listener) {
        getMessage(new ClearUserInfo(), listener);
    }

    public void sendUserInfo(String s, ConnectorListener<SendUserInfo> listener) {
        getMessage(new SendUserInfo(s), listener);
    }

    /**
     * Static and instance-free; it only reads the device id from AppSettings.
     */
    public static String deviceId() {
        return AppSettings.getDeviceId();
    }

}
