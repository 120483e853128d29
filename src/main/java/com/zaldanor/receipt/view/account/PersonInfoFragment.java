/*
 * Shows the signed-in user's avatar, nickname and account email from AppSettings, and lets the
 * user replace the avatar, edit the nickname or log out. initViews renders the stored user, wires
 * the clicks and observes four view-model results: avatar upload, nickname update, logout and
 * visitor login. A successful update saves the returned user to AppSettings and renders it again
 * through refreshUserInfo. Logging out clears the local session and then starts a visitor login,
 * whose success stores the new session and closes the host activity. A new avatar goes from
 * permission requests to a bottom-sheet picker, then ImagePicker, onAttachmentReady, compression
 * and uploadAvatar.
 */
package com.zaldanor.receipt.view.account;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.TorreNix.generatedAPI.api.ErrorCode;
import com.TorreNix.generatedAPI.enums.SnsType;
import com.TorreNix.generatedAPI.user.Logout;
import com.TorreNix.generatedAPI.user.UpdateUserInfoRequest;
import com.TorreNix.generatedAPI.user.VisitorLoginRequest;
import com.TorreNix.generatedAPI.model.User;
import com.zaldanor.commons.compress.ImageCompressor;
import com.zaldanor.commons.event.RxMessage.ClearEvent;
import com.zaldanor.commons.event.RxMessage.DataEvent;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.ReceiptApp;
import com.zaldanor.receipt.common.activity.PermissionActivity;
import com.zaldanor.receipt.common.callback.AttachmentCallback;
import com.zaldanor.receipt.common.callback.CompressCallback;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.common.glide.GlideHelper;
import com.zaldanor.receipt.common.glide.GlideUrlModel;
import com.zaldanor.receipt.common.util.AnalyticsEvents;
import com.zaldanor.receipt.common.util.DensityUtils;
import com.zaldanor.receipt.common.util.ErrorMapper;
import com.zaldanor.receipt.common.util.FileHelper;
import com.zaldanor.receipt.common.util.ImagePicker;
import com.zaldanor.receipt.common.util.LogUtils;
import com.zaldanor.receipt.common.util.PermissionHelper;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.common.util.UserSessionUtils;
import com.zaldanor.receipt.databinding.FragmentPersonInfoBinding;
import com.zaldanor.receipt.model.Attachment;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.view.common.dialog.EditDialog;
import com.zaldanor.receipt.viewmodel.PersonalInfoViewModel;
import com.kennyc.bottomsheet.BottomSheet;
import com.kennyc.bottomsheet.BottomSheetListener;
import com.kennyc.bottomsheet.menu.BottomSheetMenu;

import java.io.File;

public class PersonInfoFragment extends CommonFragment<FragmentPersonInfoBinding> implements AttachmentCallback {

    /**
     * Set in initViews before any observer or click listener can use it. The click listeners and
     * logout() call into it, and its LiveData results drive all server feedback on this screen.
     */
    private PersonalInfoViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_info;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        viewModel = getViewModel(PersonalInfoViewModel.class);
        // Renders whatever user is already stored so the screen is filled before any network
        // result arrives. true lets Glide load the avatar.
        refreshUserInfo(true);
        initClickListeners();
        com.zaldanor.receipt.common.tracking.analytics.EventTracker.create("myInformation_page").send();
        // Only SUCCESS is handled. Loading or failed upload states change nothing on screen.
        viewModel.getUploadAvatarResult().observe(this, new Observer<Resource<UpdateUserInfoRequest>>() {
            @Override
            public void onChanged(@Nullable Resource<UpdateUserInfoRequest> resource) {
                if (resource != null) {
                    switch (resource.status) {
                        case SUCCESS:
                            postEvent(new ClearEvent());
                            assert resource.data != null;
                            AppSettings.saveUser(resource.data.getUser());
                            // true reloads the avatar through Glide so the new URL from the server
                            // is shown.
                            refreshUserInfo(true);
                            DialogUtils.showToast(R.string.receipt_view_update_succeed);
                            break;
                    }
                }
            }
        });

        // Only SUCCESS is handled, as with the avatar result.
        viewModel.getUpdateNicknameResult().observe(this, new Observer<Resource<UpdateUserInfoRequest>>() {
            @Override
            public void onChanged(@Nullable Resource<UpdateUserInfoRequest> resource) {
                if (resource != null) {
                    switch (resource.status) {
                        case SUCCESS:
                            postEvent(new ClearEvent());
                            assert resource.data != null;
                            AppSettings.saveUser(resource.data.getUser());
                            // false skips the Glide reload, because only the name changed. The
                            // placeholder is still set when the stored avatar URL is empty.
                            refreshUserInfo(false);
                            DialogUtils.showToast(R.string.receipt_view_update_succeed);
                            break;
                    }
                }
            }
        });

        // Both a successful logout and a failure with ERROR_AUTH_FAIL lead to logout(), so the
        // local session is cleared in either case. Any other failure only shows a toast.
        viewModel.getLogoutResult().observe(this, new Observer<Resource<Logout>>() {
            @Override
            public void onChanged(@Nullable Resource<Logout> resource) {
                if (resource != null) {
                    switch (resource.status) {
                        case FAILED: {
                            LogUtils.logError(resource.message);
                            // udf1 carries the server's numeric error code. When it is absent, the
                            // raw message is shown instead of a localized one.
                            Long code = resource.getUdf1();
                            if (code != null) {
                                ErrorCode errorCode = ErrorCode.fromValue(code.intValue());
                                DialogUtils.showShortToast(ErrorMapper.getLocalizedName(errorCode));
                                if (errorCode == ErrorCode.ERROR_AUTH_FAIL) {
                                    logout();
                                }
                            } else {
                                DialogUtils.showShortToast(resource.message);
                            }
                            break;
                        }
                        case SUCCESS:
                            logout();
                            break;
                    }
                }
            }
        });

        // Completes the logout: the cleared session is replaced by a visitor session. A DataEvent
        // is then posted and the host activity is finished. Only on failure does the screen stay
        // open, with the message shown as a toast.
        viewModel.getVisitorLoginResult().observe(this, new Observer<Resource<VisitorLoginRequest>>() {
            @Override
            public void onChanged(@Nullable Resource<VisitorLoginRequest> resource) {
                if (resource != null) {
                    switch (resource.status) {
                        case SUCCESS:
                            assert resource.data != null;
                            UserSessionUtils.saveLoginState(
                                    resource.data.getUser(),
                                    resource.data.getUserSession(),
                                    true);
                            postEvent(new DataEvent());
                            AnalyticsEvents.trackEvent(getActivity(), AnalyticsEvents.MeEvent.Login_visitor);
                            Activity activity = getActivity();
                            if (activity != null) {
                                activity.finish();
                            }
                            break;
                        case FAILED:
                            DialogUtils.showShortToast(resource.message);
                            break;
                    }
                }
            }
        });

    }

    /**
     * needRefreshUI only controls the Glide load of an existing avatar URL. A missing user or an
     * empty URL always shows the placeholder drawable. The account row is enabled, and shown at
     * full opacity with its tip, only for Facebook users. For example, a user whose snsType is FB
     * gets alpha 1.0 and an enabled row, while any other user gets alpha 0.5 and a disabled row.
     */
    private void refreshUserInfo(boolean needRefreshUI) {

        User user = AppSettings.getUser();
        if (user == null || TextUtils.isEmpty(user.getAvatarUrl())) {
            getBinding().ivAvatar.setImageResource(R.drawable.pic_person_photograph_logout);
        } else if (needRefreshUI) {
            GlideHelper.with(getContext())
                    .loadObject(new GlideUrlModel(user.getAvatarUrl()))
                    .into(getBinding().ivAvatar);
        }


        // With no stored user, the name and email footers are blanked rather than left holding old
        // values.
        getBinding().amiName.setFooter(user == null ? "" : user.getName());
        boolean isFacebook = (user != null && user.getSnsType() == SnsType.FB);
        getBinding().amiAccount.setFooter(user == null ? "" : user.getEmail());
        DensityUtils.setAlpha(getBinding().amiAccount, (isFacebook ? 1.0f : .5f));
        DensityUtils.setAlpha(getBinding().tvTips, (isFacebook ? 1.0f : .5f));
        getBinding().amiAccount.setEnabled(isFacebook);

    }

    /**
     * The logout button only sends the request. The actual session change happens in the logout
     * observer once the result arrives.
     */
    private void initClickListeners() {
        getBinding().bar.setOnBackClickListener(view -> {
            getActivity().onBackPressed();
        });
        getBinding().rlAvatar.setOnClickListener(v -> onAvatarClicked());
        getBinding().amiName.setOnClickListener(v -> showNickNameDialog());
        getBinding().amiAccount.setOnClickListener(view -> {
            ContainerActivity.startAccount(this);
        });
        getBinding().llOut.setOnClickListener(view -> {
            viewModel.logout();
        });
    }

    /**
     * The permissions are chained: storage is requested inside the camera-permission callback, and
     * the picker is opened from the storage callback. The host must be a PermissionActivity for
     * these casts. Both analytics events are sent as soon as the row is tapped, whatever the
     * permission outcome.
     */
    private void onAvatarClicked() {
        if (getActivity() != null) {
            PermissionHelper.requestCameraPermission((PermissionActivity) getActivity(),
                    () -> PermissionHelper.requestStoragePermission((PermissionActivity) getActivity(),
                            this::showAvatarPicker));
            AnalyticsEvents.trackEvent(getActivity(), AnalyticsEvents.MeEvent.Person_info_avatar);
            com.zaldanor.receipt.common.tracking.analytics.EventTracker.create("myInformation_avatar").send();
        }
    }

    /**
     * Both menu actions pass this fragment to ImagePicker, so the camera or gallery result comes
     * back through onActivityResult and then the AttachmentCallback methods. The dismiss and shown
     * callbacks are intentionally empty.
     */
    private void showAvatarPicker() {
        BottomSheetMenu menu = new BottomSheetMenu(getContext());
        new MenuInflater(getContext()).inflate(R.menu.menu_pick_avatar, menu);
        new BottomSheet.Builder(getActivity())
                .setStyle(R.style.BottomSheet)
                .setMenu(menu)
                .setTitle(R.string.account_avatar_pick)
                .setListener(new BottomSheetListener() {
                    @Override
                    public void onSheetItemSelected(BottomSheet bottomSheet, MenuItem item, Object object) {
                        switch (item.getItemId()) {
                            case R.id.action_capture:
                                ImagePicker.openCamera(PersonInfoFragment.this);
                                break;
                            case R.id.action_from_album:
                                ImagePicker.openGallery(PersonInfoFragment.this);
                                break;
                        }
                    }

                    @Override
                    public void onSheetDismissed(BottomSheet bottomSheet, Object object, int dismissEvent) {

                    }

                    @Override
                    public void onSheetShown(BottomSheet bottomSheet, Object object) {
                    }
                })
                .show();
    }

    /**
     * Asserts that a fragment manager and a stored user exist before building the dialog. Input is
     * limited to 20 characters.
     */
    private void showNickNameDialog() {
        AnalyticsEvents.trackEvent(getActivity(), AnalyticsEvents.MeEvent.Person_info_nick_name);
        com.zaldanor.receipt.common.tracking.analytics.EventTracker.create("myInformation_nickname").send();
        final User user = AppSettings.getUser();
        assert getFragmentManager() != null;
        assert user != null;
        new EditDialog.Builder()
                .setListener((dialog, title, result) -> {
                    // An empty nickname shows a toast and sends nothing, so the server never
                    // receives a blank name.
                    if (TextUtils.isEmpty(result)) {
                        DialogUtils.showToast(R.string.account_name_name_required);
                        return;
                    }
                    viewModel.updateNickname(result);
                })
                .setMaxLength(20)
                .setTitle(ResourceUtils.getStringById(R.string.account_name_nick_name))
                .build()
                .show(getFragmentManager(), "EDIT_DIALOG");
    }


    /**
     * The local login state is cleared before the visitor login is requested. The visitor result
     * observer then stores the new session and closes the screen.
     */
    private void logout() {
        UserSessionUtils.clearLoginState();
        AnalyticsEvents.trackEvent(getActivity(), AnalyticsEvents.MeEvent.Person_info_logout);
        com.zaldanor.receipt.common.tracking.analytics.EventTracker.create("myInformation_logout").send();

        viewModel.visitorLogin();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick skips both the picker handling and the refresh.
        if (resultCode == Activity.RESULT_OK) {
            // The picker receives the result first and reports back through onAttachmentReady
            // or onAttachmentFailed. After that the view is refreshed for request codes 18, 19 and
            // 66 without reloading the avatar.
            ImagePicker.handleActivityResult(this, requestCode, data);
            switch (requestCode) {
                case 18:
                case 19:
                case 66:
                    refreshUserInfo(false);
                    break;
            }
        }
    }

    /**
     * Called by ImagePicker when the picked file could not be saved or read.
     */
    @Override
    public void onAttachmentFailed(Attachment attachment) {
        DialogUtils.showToast(R.string.text_files_save_file_failed);
    }

    /**
     * Files that pass validation are compressed into the same directory as the original, and the
     * compressed file is uploaded. The upload result then arrives at the avatar observer. Invalid
     * attachments show the same save-failed toast as onAttachmentFailed.
     */
    @Override
    public void onAttachmentReady(Attachment attachment) {
        if (ImagePicker.isAttachmentValid(attachment)) {
            final File avatarFile = new File(attachment.getPath());
            ImageCompressor.with(getContext())
                    .load(avatarFile)
                    .ignoreBy(50)
                    .setTargetDir(avatarFile.getParent())
                    .setCompressListener(new CompressCallback() {
                        @Override
                        public void onSuccess(File file) {
                            // The original is deleted only when it is larger than 50 * 1024 =
                            // 51,200 bytes. For example, a 40 KB original is left on disk, while a
                            // 2 MB camera photo is removed after compression.
                            if (avatarFile.length() > 50 * 1024) {
                                FileHelper.deleteFileAtPath(ReceiptApp.getInstance(), avatarFile.getPath());
                            }
                            viewModel.uploadAvatar(file);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // A compression error shows its message and uploads nothing.
                            DialogUtils.showShortToast(throwable.getMessage());
                        }
                    })
                    .launch();
        } else {
            DialogUtils.showToast(R.string.text_files_save_file_failed);
        }
    }

}
