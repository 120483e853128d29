/*
 * Holds the sign-up state across screens and posts each step's result to the live data keyed by
 * that step's request class. checkEmail stores and checks the email. submitPassword stores the
 * password and either binds the email and hashed password to the current account or registers the
 * pair. login then uses the stored email and password, so the calls need the order checkEmail,
 * submitPassword, login, since both fields are null until set.
 */
package com.zaldanor.receipt.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;

import com.TorreNix.generatedAPI.user.BindEmail;
import com.TorreNix.generatedAPI.user.Login;
import com.TorreNix.generatedAPI.user.MailCheck;
import com.TorreNix.generatedAPI.user.Register;
import com.TorreNix.generatedAPI.util.HashUtils;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.model.repository.BaseRepository;
import com.zaldanor.receipt.model.repository.UserRepository;
import com.zaldanor.receipt.viewmodel.base.BaseViewModel;

/**
 * Sign-up flow shared by the email and password steps (activity scoped): check the email, then
 * register and log in, or bind the email to the current account when isBindPhone is set.
 */
public class RegisterViewModel extends BaseViewModel {

    private boolean bindPhone;
    private String email;
    private String password;

    public RegisterViewModel(Application application) {
        super(application);
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getEmail() {
        return email;
    }

    public LiveData<Resource<MailCheck>> getEmailCheckLiveData() {
        return getLiveData(MailCheck.class);
    }

    public LiveData<Resource<Register>> getRegisterLiveData() {
        return getLiveData(Register.class);
    }

    public LiveData<Resource<BindEmail>> getBindEmailLiveData() {
        return getLiveData(BindEmail.class);
    }

    public LiveData<Resource<Login>> getLoginLiveData() {
        return getLiveData(Login.class);
    }

    /**
     * The email is kept for the later steps as soon as it is sent for checking.
     */
    public void checkEmail(String email) {
        // The email is stored before the check answers, so a rejected email still replaces the
        // earlier one, and later steps always use the latest value passed here.
        this.email = email;
        UserRepository.getInstance().checkEmail(email, new BaseRepository.SimpleConnectorListener<>(getLiveData(MailCheck.class)));
    }

    /**
     * Binds the checked email to the current account when isBindPhone, otherwise registers it.
     * The password is kept for login().
     */
    public void submitPassword(String password) {
        // Kept in both branches so that login can follow either a bind or a registration.
        this.password = password;
        if (bindPhone) {
            // Hashed as login and register do, so the bound e-mail and password log in later.
            UserRepository.getInstance().bindEmail(email, HashUtils.hash(email + "+" + password), new BaseRepository.SimpleConnectorListener<>(getLiveData(BindEmail.class)));
        } else {
            // Registration is sent the stored email and the password as passed in, with no hashing
            // in this class.
            UserRepository.getInstance().register(email, password, new BaseRepository.SimpleConnectorListener<>(getLiveData(Register.class)));
        }
    }

    public void login() {
        // Sends the fields as they were last set; if submitPassword has not run yet, the password
        // is null.
        UserRepository.getInstance().login(email, password, new BaseRepository.SimpleConnectorListener<>(getLiveData(Login.class)));
    }
}
