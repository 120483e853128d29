/*
 * Signs a user in either with email and password or through Facebook, and closes itself once a
 * session has been stored. Both routes go through LoginViewModel. Email input feeds login(), while
 * a Facebook result becomes profile data for thirdPartyLogin(), and each route has its own live
 * data observed here. Facebook results arrive via onActivityResult, which must forward them to
 * callbackManager so the callback registered in onInitView runs. Every success saves the user and
 * session, posts a DataEvent and finishes.
 */
package com.zaldanor.receipt.view.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.TorreNix.generatedAPI.enums.SnsType;
import com.TorreNix.generatedAPI.model.User;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.zaldanor.commons.event.RxMessage.DataEvent;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.activity.DataBindingActivity;
import com.zaldanor.receipt.common.tracking.analytics.EventTracker;
import com.zaldanor.receipt.common.util.AnalyticsEvents;
import com.zaldanor.receipt.common.util.LogUtils;
import com.zaldanor.receipt.common.util.UserSessionUtils;
import com.zaldanor.receipt.databinding.ActivityLoginBinding;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.viewmodel.LoginViewModel;

import java.io.File;
import java.util.Collections;

public class LoginActivity extends DataBindingActivity<ActivityLoginBinding> {
    /**
     * Routes activity results to the Facebook callback registered in onInitView.
     */
    private CallbackManager callbackManager = CallbackManager.Factory.create();
    /**
     * Created only by the email route; both observers pass it to dismissDialog, where it can still
     * be null after a Facebook login.
     */
    private ProgressDialog progressDialog;
    private LoginViewModel viewModel;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    /**
     * Takes the fragment's activity as the intent context but launches through the fragment
     * itself.
     */
    public static void start(Fragment fragment) {
        Context context = fragment.getActivity();
        Intent intent = new Intent(context, LoginActivity.class);
        fragment.startActivity(intent);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        viewModel = getViewModel(LoginViewModel.class);
        setupListeners();
        // Observers are attached before the Facebook callback is registered, so results from
        // either route already have a listener.
        observeLoginResult();
        EventTracker.create("login_page").send();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            private ProfileTracker profileTracker = null;

            @Override
            public void onSuccess(LoginResult loginResult) {
                handleLoginResult(loginResult);
            }

            @Override
            public void onCancel() {
                // A cancelled Facebook login is ignored silently.
                ;
            }

            @Override
            public void onError(FacebookException error) {
                DialogUtils.showToast(R.string.text_login_fail);
            }

            public void handleLoginResult(LoginResult loginResult) {
                // The SDK profile may not be loaded yet right after login; a ProfileTracker then
                // waits for the first profile change, stops itself and continues.
                if (Profile.getCurrentProfile() == null) {

                    profileTracker = new ProfileTracker() {
                        @Override
                        protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                            if (profileTracker != null) {
                                profileTracker.stopTracking();
                            }
                            loginWithFacebook();
                        }
                    };

                } else {
                    loginWithFacebook();
                }
            }
        });
    }

    private void loginWithFacebook() {
        Profile profile = Profile.getCurrentProfile();
        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        // Both profile and access token are required; a missing one counts as a failed login.
        if (profile == null || accessToken == null) {
            DialogUtils.showToast(R.string.text_login_fail);
            return;
        }

        String name = profile.getName();
        // The picture is requested at 200 by 200 pixels and sent as a URL string.
        String picUrl = profile.getProfilePictureUri(200, 200).toString();
        // No picture file is passed; the URL above stands in for it.
        File desc = null;
        // The Facebook profile id serves as the third-party identifier under SnsType.FB.
        viewModel.thirdPartyLogin(name, desc, picUrl, SnsType.FB, profile.getId());
    }

    private void observeLoginResult() {
        viewModel.getLoginResult().observe(this, res -> {
            DialogUtils.dismissDialog(progressDialog);
            if (res != null) {
                switch (res.status) {
                    case SUCCESS:
                        assert res.data != null;
                        UserSessionUtils.saveLoginState(res.data.getUser(), res.data.getUserSession(), false);
                        DialogUtils.showToast(R.string.account_login_success_login);
                        finishLogin();
                        break;
                    case FAILED:
                        DialogUtils.showToast(res.message);
                        break;
                }
            }
        });
        viewModel.getThirdLoginResult().observe(this, res -> {
            DialogUtils.dismissDialog(progressDialog);
            if (res != null) {
                switch (res.status) {
                    case SUCCESS:
                        assert res.data != null;
                        // Unlike the email route, a third-party success also logs the user, after
                        // the screen has been asked to finish.
                        User user = res.data.getUser();
                        UserSessionUtils.saveLoginState(user, res.data.getUserSession(), false);
                        DialogUtils.showToast(R.string.account_login_success_login);
                        finishLogin();
                        LogUtils.logUser(user);
                        break;
                    case FAILED:
                        DialogUtils.showToast(res.message);
                        break;
                }
            }
        });
    }

    private void setupListeners() {
        getBinding().btnLogin.setOnClickListener((v) -> {
            EventTracker.create("login_email").send();
            loginWithEmail();
        });
        getBinding().tvForget.setOnClickListener((v) -> ContainerActivity.startForgotPassword(LoginActivity.this));
        getBinding().tvSignUp.setOnClickListener((v) -> ContainerActivity.startSignUp(LoginActivity.this));
        getBinding().tvTerm.setOnClickListener(v -> ContainerActivity.of(TermServiceFragment.class).launchActivity(LoginActivity.this));
        getBinding().llFb.setOnClickListener((v) -> {
            EventTracker.create("login_facebook").send();
            requestFacebookLogin();
        });
    }

    private void loginWithEmail() {
        // Nothing is shown or sent unless both fields are filled in.
        if (validateInput()) {
            EventTracker.create("login_email").send();
            AnalyticsEvents.trackEvent(this, AnalyticsEvents.MeEvent.Login_user);
            progressDialog = DialogUtils.createProgressDialogRes(self(), R.string.text_logging_in, false);
            progressDialog.show();
            String email = getBinding().etAccount.getText().toString();
            String password = getBinding().etPsd.getText().toString();
            viewModel.login(email, password);
        }
    }

    private boolean validateInput() {
        // The email is checked before the password, and only the first missing field is reported.
        if (TextUtils.isEmpty(getBinding().etAccount.getText().toString())) {
            DialogUtils.showToast(R.string.account_login_email_required);
            return false;
        }

        if (TextUtils.isEmpty(getBinding().etPsd.getText().toString())) {
            DialogUtils.showToast(R.string.account_login_password_required);
            return false;
        }
        return true;
    }

    private void requestFacebookLogin() {
        // Asks only for public_profile; the outcome returns through onActivityResult and
        // callbackManager.
        LoginManager.getInstance().logInWithReadPermissions(this, Collections.singleton("public_profile"));
    }

    private void finishLogin() {
        // The DataEvent is posted before finishing so that other screens learn of the new login.
        postEvent(new DataEvent());
        finish();
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        // Without this forwarding, the FacebookCallback would never receive the login result.
        callbackManager.onActivityResult(request, result, data);
        // A successful result from these requests completes the login
        if (result == Activity.RESULT_OK) {
            switch (request) {
                // Request codes 64 and 65 finish the screen directly on RESULT_OK, without going
                // through the view model observers.
                case 64:
                    finishLogin();
                    break;
                case 65:
                    finishLogin();
                    break;
                default:
                    break;
            }
        }
    }
}
