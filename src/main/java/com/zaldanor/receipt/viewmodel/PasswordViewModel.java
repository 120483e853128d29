/*
 * Walks a password reset as a sequence of calls that share state. checkEmail stores the email,
 * which sendVerifyCode and checkVerifyCode reuse; submitPassword sends it with the stored code and
 * the new password, and login signs in with the email and that new password. Each step must follow
 * the steps whose fields it reads, or it sends null in their place. Every request goes through
 * UserRepository with a SimpleConnectorListener that wraps the step's LiveData field as it is at
 * call time, so the matching getter should run before the step or the listener receives null.
 */
package com.zaldanor.receipt.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.TorreNix.generatedAPI.user.GetVerifyCode;
import com.TorreNix.generatedAPI.user.Login;
import com.TorreNix.generatedAPI.user.MailCheck;
import com.TorreNix.generatedAPI.user.UpdatePasswordRequest;
import com.TorreNix.generatedAPI.user.VerifyCodeCheckRequest;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.model.repository.BaseRepository;
import com.zaldanor.receipt.model.repository.UserRepository;

public class PasswordViewModel extends ViewModel {

    private MutableLiveData<Resource<MailCheck>> checkEmailState;
    private MutableLiveData<Resource<GetVerifyCode>> verifyCodeState;
    private MutableLiveData<Resource<VerifyCodeCheckRequest>> checkVerifyCodeState;
    private MutableLiveData<Resource<UpdatePasswordRequest>> updatePasswordState;
    private MutableLiveData<Resource<Login>> loginState;

    /**
     * Set by checkEmail and read by every later step.
     */
    private String email;
    /**
     * Set by checkVerifyCode; submitPassword sends it along and getToken returns it.
     */
    private String verifyCode;
    /**
     * Set by submitPassword so that login can reuse it.
     */
    private String newPassword;

    public MutableLiveData<Resource<MailCheck>> getEmailCheckLiveData() {
        if (checkEmailState == null) {
            checkEmailState = new MutableLiveData<>();
        }
        return checkEmailState;
    }

    public MutableLiveData<Resource<GetVerifyCode>> getSendCodeResult() {
        if (verifyCodeState == null) {
            verifyCodeState = new MutableLiveData<>();
        }
        return verifyCodeState;
    }

    public MutableLiveData<Resource<VerifyCodeCheckRequest>> getCheckCodeResult() {
        if (checkVerifyCodeState == null) {
            checkVerifyCodeState = new MutableLiveData<>();
        }
        return checkVerifyCodeState;
    }

    public MutableLiveData<Resource<UpdatePasswordRequest>> getPasswordResult() {
        if (updatePasswordState == null) {
            updatePasswordState = new MutableLiveData<>();
        }
        return updatePasswordState;
    }

    public MutableLiveData<Resource<Login>> getLoginResult() {
        if (loginState == null) {
            loginState = new MutableLiveData<>();
        }
        return loginState;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Returns the verify code stored by checkVerifyCode, or null before that call.
     */
    public String getToken() {
        return verifyCode;
    }

    public void checkEmail(String email) {
        this.email = email;
        // The email is stored before the request, so it is kept even if the check fails.
        UserRepository.getInstance().checkEmail(email, new BaseRepository.SimpleConnectorListener<>(checkEmailState));
    }

    /**
     * Uses the email from checkEmail, which is null if checkEmail was never called.
     */
    public void sendVerifyCode() {
        UserRepository.getInstance().getVerifyCode(email, new BaseRepository.SimpleConnectorListener<>(verifyCodeState));
    }

    public void checkVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
        UserRepository.getInstance().checkVerifyCode(email, verifyCode, new BaseRepository.SimpleConnectorListener<>(checkVerifyCodeState));
    }

    public void submitPassword(String newPassword) {
        this.newPassword = newPassword;
        // The new password and the code stay stored even if the update fails, and a later login
        // call uses them anyway.
        UserRepository.getInstance().updatePassword(email, newPassword, verifyCode, new BaseRepository.SimpleConnectorListener<>(updatePasswordState));
    }

    public void login() {
        UserRepository.getInstance().login(email, newPassword, new BaseRepository.SimpleConnectorListener<>(loginState));
    }
}
