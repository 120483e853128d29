/*
 * Runs a camera screen that returns to its caller one captured file, a batch of photos, album
 * picks, a manual-input request or a sample invoice choice, each under its own result code. The
 * launch action, or the saved state, is read by restoreMode before the CameraFragment is attached
 * and the mode UI is applied. CameraFragment calls back through onPhotoReady, onMove,
 * onFlashChanged and the light callbacks. onPhotoReady routes each file by the current mode: it
 * either finishes at once or appends the file to images and starts recognition keyed by signalId.
 * isShooting is set by takePhoto and cleared when the photo arrives, and while it is set, mode
 * switches and finishing with photos are blocked.
 */
package com.zaldanor.receipt.view.create;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;

import com.TorreNix.generatedAPI.enums.ServerMode;
import com.TorreNix.generatedAPI.enums.TicketType;
import com.TorreNix.generatedAPI.model.AppConfig;
import com.TorreNix.generatedAPI.model.User;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.commons.utils.NoDoubleClickListener;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.ReceiptApp;
import com.zaldanor.receipt.common.activity.DataBindingActivity;
import com.zaldanor.receipt.common.tracking.analytics.EventTracker;
import com.zaldanor.receipt.common.async.FileRecognizeTask;
import com.zaldanor.receipt.common.fragment.FragmentLoader;
import com.zaldanor.receipt.common.util.ActivityStack;
import com.zaldanor.receipt.common.util.FileHelper;
import com.zaldanor.receipt.common.util.FileRecognitionNotifier;
import com.zaldanor.receipt.common.util.LogUtils;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.common.util.PermissionHelper;
import com.zaldanor.receipt.common.util.StatusBarUtils;
import com.zaldanor.receipt.common.util.ViewBounceUtils;
import com.zaldanor.receipt.common.util.VipUtils;
import com.zaldanor.receipt.common.util.DensityUtils;
import com.zaldanor.receipt.databinding.ActivityTaskPhotoBinding;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.view.vip.PurchaseFragment;
import com.zaldanor.receipt.viewmodel.PhotoViewModel;
import com.zaldanor.receipt.viewmodel.TakePhotoViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class TakePhotoActivity extends DataBindingActivity<ActivityTaskPhotoBinding>
        implements CameraFragment.CameraFragmentInteraction {

    /**
     * Chooses what onPhotoReady does with a captured file: SINGLE finishes with it at once, and
     * MULTIPLE adds it to the batch.
     */
    public enum ShootMode {
        SINGLE, // 拍照时获取单张图片文件
        MULTIPLE; // 拍照时获取拍照文件集合
    }

    /**
     * Bundle key under which onSaveInstanceState stores isSingleOnly for restoreMode.
     */
    private static final String __extra_key_is_only_single = "__extra_key_is_only_single";

    private static final String __action_launch_single_shot = "__action_launch_single_shot"; // 跳转拍照页面拍照返回结果应为 Single Shot

    /**
     * Intent action set by launchNormalShot. restoreMode then reads the signal id extra and leaves
     * mode switching available.
     */
    private static final String __action_launch_normal_shot = "__action_launch_normal_shot";

    /**
     * Starts the screen locked to single-shot mode, for a fragment result with request code 27.
     * clearUnsaved is read in onInitView only when the activity is recreated.
     */
    public static void launchSingleShot(Fragment fragment, boolean clearUnsaved) {
        final Intent intent = new Intent(fragment.getContext(), TakePhotoActivity.class);
        intent.setAction(__action_launch_single_shot);
        intent.putExtra("__extra_clear_unsaved", clearUnsaved);
        fragment.startActivityForResult(intent, 27);
    }

    /**
     * Starts the normal screen for an activity result with request code 26. It passes the id that
     * photo recognition and the returned result are tagged with.
     */
    public static void launchNormalShot(Activity activity, long signalId) {
        final Intent intent = new Intent(activity, TakePhotoActivity.class);
        intent.setAction(__action_launch_normal_shot);
        intent.putExtra("__extra_signal_id", signalId);
        activity.startActivityForResult(intent, 26);
    }

    private CameraFragment cameraFragment;

    /**
     * Current shooting mode. The SINGLE default also applies when the launch action matches
     * neither known action.
     */
    private ShootMode mode = ShootMode.SINGLE;
    /**
     * Photos taken in MULTIPLE mode, capped at 30 by takePhoto and addMultiplePhoto. Any positive
     * count locks the mode to MULTIPLE in setShootMode.
     */
    private int shotCount = 0;
    /**
     * True from the shutter press until onPhotoReady handles the file. While it is set,
     * setShootMode and finishWithPhotos do nothing.
     */
    private boolean isShooting = false;
    /**
     * True only for a single-shot launch. It hides the mode switch, blocks every mode change and
     * limits album selection to one image.
     */
    private boolean isSingleOnly = false;
    private long signalId = 0;
    /**
     * Media URIs of the photos taken in MULTIPLE mode, returned with result code 50.
     */
    private ArrayList<Uri> images = new ArrayList<>();

    private TakePhotoViewModel viewModel;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_task_photo;
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        viewModel = getViewModel(TakePhotoViewModel.class);
        viewModel.init();
        ActivityStack.register(this);
        // Scoped to this activity and used here only to clear unsaved data on recreation.
        final PhotoViewModel sharedViewModel = ViewModelProviders.of(this).get(PhotoViewModel.class);
        // Must run before setShootMode below, because restoreMode may set isSingleOnly, after
        // which setShootMode changes nothing.
        restoreMode(savedInstanceState);
        // A new CameraFragment replaces the container content on every onInitView, recreation
        // included.
        cameraFragment = CameraFragment.newInstance();
        FragmentLoader.replaceFragment(this, cameraFragment, R.id.fragment_container);

        // Applies the colours, backgrounds and bottom controls for the current mode. For a
        // single-only launch this call is skipped, because the first-launch branch of restoreMode
        // already applied them.
        setShootMode(mode);

        bindClickListeners();

        Intent intent = getIntent();
        // On recreation, clear unsaved data unless the launch intent says otherwise
        if (savedInstanceState != null && (intent == null || !intent.hasExtra("__extra_clear_unsaved") || intent.getBooleanExtra("__extra_clear_unsaved", false))) {
            // For example, a normal-shot launch never carries the clear flag, so its recreation
            // always clears. A single-shot launch with clearUnsaved false keeps the data.
            sharedViewModel.clearUnsaved();
        }
        adjustTopMargin();

        EventTracker.create("shooting_page").send();
    }

    private void restoreMode(Bundle savedInstanceState) {
        // Activity 第一次创建
        if (savedInstanceState == null) {
            String action = getIntent().getAction();
            // Relies on every launch coming through launchSingleShot or launchNormalShot. A switch
            // on a null String throws NullPointerException.
            assert action != null;
            switch (action) {
                case __action_launch_single_shot:
                    // Called before isSingleOnly becomes true, since setShootMode ignores every
                    // request once it is set.
                    setShootMode(ShootMode.SINGLE);
                    isSingleOnly = true;
                    getBinding().llChangeMode.setVisibility(View.GONE);
                    break;
                case __action_launch_normal_shot:
                    signalId = getIntent().getLongExtra("__extra_signal_id", 0);
                    isSingleOnly = false;
                    break;
                default:
                    break;
            }
        } else { // Activity 被系统第一次回收后的第二次创建
            // Reads the flag saved in onSaveInstanceState, which is false when the key is absent.
            isSingleOnly = savedInstanceState.getBoolean(__extra_key_is_only_single);
            if (isSingleOnly) {
                // isSingleOnly is already true here, so this call returns without change and mode
                // keeps its SINGLE default.
                setShootMode(ShootMode.SINGLE);
                isSingleOnly = true;
                getBinding().llChangeMode.setVisibility(View.GONE);
            } else {
                // The saved signal id keeps recognition and the returned result tied to the same
                // id after recreation.
                signalId = savedInstanceState.getLong("__extra_signal_id", 0);
                isSingleOnly = false;
            }
        }
    }

    private void showSampleGuide() {
        // 当没有看过样例，并且是多票模式，则显示样例蒙板
        if (!AppSettings.getBoolean("__key_ever_shot_page_sample_showed", false) && !isSingleOnly) {
            getBinding().lSample.getRoot().setVisibility(View.VISIBLE);
            // A tap on the overlay or on its close icon marks the guide as seen, so later resumes
            // skip it. Only the close icon also sends a cancel event.
            getBinding().lSample.getRoot().setOnClickListener(v -> {
                AppSettings.putBoolean("__key_ever_shot_page_sample_showed", true);
                getBinding().lSample.getRoot().setVisibility(View.GONE);
            });
            getBinding().lSample.ivCloseIntro.setOnClickListener(v -> {
                AppSettings.putBoolean("__key_ever_shot_page_sample_showed", true);
                getBinding().lSample.getRoot().setVisibility(View.GONE);
                EventTracker.create("sample_invoice_cancel").send();
            });
            // Index-aligned arrays: the view at i returns the ticket type at i and logs the event
            // name at i. With one entry, the loop runs once.
            final View[] views = { getBinding().lSample.llDp };
            final TicketType[] ticketTypes = { TicketType.TICKET };
            final String[] evts = { "sample_invoice_multiple" };
            for (int i = 0, len = views.length; i < len; i++) {
                // Copied into an effectively final local so the click lambda can index the arrays.
                final int type = i;
                views[i].setOnClickListener(v ->  {
                    finishWithSampleInvoice(ticketTypes[type]);
                    AppSettings.putBoolean("__key_ever_shot_page_sample_showed", true);
                });
                // These events are sent when the guide is shown, not when it is tapped. They are
                // sent again on each resume while the guide stays unseen.
                EventTracker.create(evts[i]).send();
                EventTracker.create("sample_invoice").send();
            }
        }
    }

    private void adjustTopMargin() {
        // Only before KitKat, the top bar gets a 7 dp top margin, converted to pixels for this
        // device's density.
        if (!ResourceUtils.isKitKatOrLater()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getBinding().top.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dpToPx(self(), 7);
            getBinding().top.setLayoutParams(layoutParams);
        }
    }

    private void bindClickListeners() {
        getBinding().ivClose.setOnClickListener(v -> {
            EventTracker.create("shooting_close").send();
            handleBack();
        });

        getBinding().ivFlash.setOnClickListener(v -> toggleFlash());

        getBinding().tvSingle.setOnClickListener(v -> setShootMode(ShootMode.SINGLE));
        // Switching to continuous shooting goes through requireVipThen. Switching back to single
        // does not.
        getBinding().tvMultiple.setOnClickListener(v -> requireVipThen(() -> {
            setShootMode(ShootMode.MULTIPLE);
        }));

        getBinding().bottom.civShot.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                takePhoto();
            }
        });

        getBinding().bottom.tvAlbum.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                openAlbum();
            }
        });

        getBinding().bottom.tvDone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finishWithPhotos();
            }
        });

        getBinding().bottom.ivWirte.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finishWithManualInput();
            }
        });
    }

    private void handleBack() {
        switch (mode) {
            case SINGLE:
                // A single-only launch returns to its caller through the normal back handling.
                // Otherwise every activity registered in ActivityStack is finished.
                if (isSingleOnly) {
                    super.onBackPressed();
                } else {
                    ActivityStack.finishAll();
                }
                break;
            case MULTIPLE:
                // Backing out of MULTIPLE mode may discard photos, so it asks first when any were
                // taken.
                confirmDiscardPhotos();
                break;
            default:
                break;
        }
    }

    private void confirmDiscardPhotos() {
        // With no photos taken there is nothing to lose, so everything finishes without asking.
        if (shotCount == 0) {
            ActivityStack.finishAll();
        } else {
            new AlertDialog.Builder(self(), R.style.AdapterDialog)
                    .setMessage(R.string.receipt_capture_back_tips)
                    .setPositiveButton(R.string.text_confirm, (dialog, which) -> {
                        // After confirming, the recognition entry for signalId is also removed
                        // through FileRecognitionNotifier.
                        ActivityStack.finishAll();
                        FileRecognitionNotifier.removeFile(signalId);
                    }).setNegativeButton(R.string.text_cancel, null).create().show();
        }
    }

    private void finishWithManualInput() {
        EventTracker.create("shooting_manual").send();
        // Clears the camera-tips flag, then returns result code 48 with an empty Intent.
        AppSettings.putBoolean("__should_show_camera_tips", false);
        setResult(48, new Intent());
        finish();
    }

    private void toggleFlash() {
        cameraFragment.toggleFlash();
    }

    private void takePhoto() {
        // Example: after 30 photos the shutter only shows the limit toast. The same 30 caps album
        // selection in openAlbum.
        if (shotCount >= 30) {
            DialogUtils.showToast(ResourceUtils.getFormattedString(R.string.receipt_capture_images_max, 30));
        } else {
            if (mode == ShootMode.SINGLE) {
                // Single mode disables the shutter so a second press cannot start another capture.
                // The activity finishes once the photo arrives, so the shutter is not re-enabled
                // here.
                getBinding().bottom.civShot.setEnabled(false);
                EventTracker.create("shooting_single_shooting").send();
            } else {
                EventTracker.create("shooting_continuous_shooting").send();
            }
            EventTracker.create("shooting_shooting").send();
            cameraFragment.resetPreview();

            // Fades the shade view to full opacity in 50 ms and back in another 50 ms, a 100 ms
            // blink over the preview.
            getBinding().vShade.animate()
                    .alpha(1.0f)
                    .setDuration(50)
                    .withEndAction(() -> getBinding().vShade.animate()
                            .alpha(0.0f)
                            .setDuration(50));
            // Set after the capture request. addMultiplePhoto or returnSinglePhoto clears it when
            // the file arrives.
            isShooting = true;
        }
    }

    private void finishWithPhotos() {
        // An empty batch shows a hint dialog instead of finishing. While a capture is pending, the
        // tap is ignored, so the batch is never returned without its latest photo.
        if (images.isEmpty()) {
            new AlertDialog.Builder(self(), R.style.AdapterDialog)
                    .setMessage(R.string.receipt_capture_done_tips)
                    .setPositiveButton(R.string.text_confirm, null).create().show();
        } else if (!isShooting) {
            Intent data = new Intent();
            // Returns result code 50 with the image URIs and the signal id that recognition was
            // started with.
            data.putParcelableArrayListExtra("__extra_images", images);
            data.putExtra("__extra_signal_id", signalId);
            setResult(50, data);
            finish();
        }
    }

    public void openAlbum() {
        EventTracker.create("shooting_imagelibrary").send();

        // The selector is launched inside the permission callback rather than directly.
        PermissionHelper.requestStoragePermission(this, () -> {
            Intent intent = new Intent(this, ImageSelectorActivity.class);
            intent.putExtra("show_camera", false);
            intent.putExtra("select_count_mode", 1);
            intent.putExtra("max_select_count", isSingleOnly ? 1 : 30);/*最大图片选择数量*/
            intent.putStringArrayListExtra("default_list", new ArrayList<>());
            // Its result comes back to onActivityResult with request code 28.
            startActivityForResult(intent, 28);
        });
    }

    private void setShootMode(ShootMode mode) {
        // Ignored while a capture is pending or for a single-only launch.
        if (!isShooting && !isSingleOnly) {
            // Once MULTIPLE has any photo, no mode change is accepted. For example, after two
            // shots, tapping Single does nothing.
            if (this.mode == ShootMode.MULTIPLE && shotCount > 0) {
                return;
            }

            this.mode = mode;

            final boolean isSingleMode = mode == ShootMode.SINGLE; // 切换后的值

            // The selected tab gets black text on the filled background. Manual input and the hint
            // show only in SINGLE, and the done button only in MULTIPLE.
            getBinding().tvSingle.setTextColor(isSingleMode ? Color.BLACK : Color.WHITE);
            getBinding().tvMultiple.setTextColor(isSingleMode ? Color.WHITE : Color.BLACK);
            getBinding().tvSingle.setBackgroundResource(isSingleMode ? R.drawable.select_mode_change_left_fill : R.drawable.select_mode_change_left);
            getBinding().tvMultiple.setBackgroundResource(isSingleMode ? R.drawable.select_mode_change_right : R.drawable.select_mode_change_right_fill);
            getBinding().bottom.ivWirte.setVisibility(isSingleMode ? View.VISIBLE : View.GONE);
            getBinding().bottom.tvHint.setVisibility(isSingleMode ? View.VISIBLE : View.GONE);
            getBinding().bottom.tvDone.setVisibility(isSingleMode ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onMove(boolean single) {
        // Called by CameraFragment with the target mode. As with the tabs, only the move to
        // MULTIPLE goes through requireVipThen.
        ShootMode targetMode = single ? ShootMode.SINGLE : ShootMode.MULTIPLE;
        if (targetMode == ShootMode.MULTIPLE) {
            requireVipThen(() -> {
                setShootMode(targetMode);
            });
        } else {
            setShootMode(targetMode);
        }
    }

    @Override
    public void onFlashChanged(boolean on) {
        getBinding().ivFlash.setImageResource(on ? R.drawable.icon_flash_press
                : R.drawable.icon_flash_default);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////CameraFragment.CameraInteraction start ////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onPhotoReady(File file) {
        // Routed by the mode at the moment the file arrives. setShootMode refuses changes while
        // isShooting is set, so this matches the mode at the shutter press.
        switch (mode) {
            case SINGLE:
                returnSinglePhoto(file);
                break;
            case MULTIPLE:
                addMultiplePhoto(file);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLightHigh() {
        // Fades in only from hidden, so repeated calls while the tip is visible do not restart the
        // animation.
        if (getBinding().tvLightTip.getVisibility() == View.GONE) {
            getBinding().tvLightTip.setAlpha(0f);
            getBinding().tvLightTip.setVisibility(View.VISIBLE);
            getBinding().tvLightTip.animate()
                    .setDuration(500)
                    .alpha(1f)
                    .start();
        }
    }

    @Override
    public void onLightLow() {
        // Runs only when the tip is visible. The view is set GONE right after the fade-out starts.
        if (getBinding().tvLightTip.getVisibility() == View.VISIBLE) {
            getBinding().tvLightTip.setAlpha(1f);
            getBinding().tvLightTip.animate()
                    .setDuration(500)
                    .alpha(0f)
                    .start();
            getBinding().tvLightTip.setVisibility(View.GONE);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////CameraFragment.CameraInteraction end //////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void addMultiplePhoto(File file) {
        // Files arriving past 30 photos are dropped without updating the count or the UI.
        if (shotCount >= 30) {
            return;
        }

        // The first batched photo swaps the album button for the thumbnail stack. The thumbnail
        // shows the latest photo, centre-cropped with 2 dp rounded corners.
        getBinding().bottom.tvAlbum.setVisibility(View.GONE);
        getBinding().rlMul.setVisibility(View.VISIBLE);

        RequestOptions options = new RequestOptions()
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(DensityUtils.dpToPx(self(), 2))));

        Glide.with(this)
                .load(file.getAbsolutePath())
                .apply(options)
                .into(getBinding().ivPic);

        // The counter and its label update together; for example, the third photo shows 3.
        shotCount++;
        getBinding().tvNum.setText(String.valueOf((shotCount)));
        ViewBounceUtils.bounce(getBinding().ivPic);

        // Stored as a media URI derived from the file path, since the result Intent carries URIs.
        images.add(FileHelper.getMediaUriFromPath(self(), file.getAbsolutePath()));

        // Recognition starts for each photo, tagged with signalId.
        recognizeFile(file);

        isShooting = false;
    }

    private void recognizeFile(File file) {
        LogUtils.logDebug("recognizeFile : " + signalId + " : " + file);
        FileRecognizeTask.startRecognition(this, signalId, file);
    }

    private void returnSinglePhoto(final File file) {
        LogUtils.logDebug(" onGetFileForSingle:" + file + " exists:" + file.exists());
        // Clears isShooting, then returns result code 51 carrying the file itself.
        isShooting = false;
        Intent data = new Intent();
        data.putExtra("__extra_single_file", file);
        setResult(51, data);
        finish();
    }

    private void finishWithSampleInvoice(TicketType type) {
        LogUtils.logDebug(" onGetFileForSingle:" + type);
        // Returns result code 54 with the chosen ticket type. showSampleGuide stores the seen flag
        // right after this call.
        isShooting = false;
        Intent data = new Intent();
        data.putExtra("__extra_sample_invoice", type);
        setResult(54, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful album pick with request 28. The selection is forwarded
        // unchanged as result code 52, ending this screen.
        if (resultCode == RESULT_OK && requestCode == 28) {
            // This local list shadows the images field, so album picks are returned on their own
            // and not merged with camera photos.
            ArrayList<Uri> images = data.getParcelableArrayListExtra("select_result");
            LogUtils.logDebug(Arrays.toString(images.toArray()));
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("__extra_images", images);
            setResult(52, intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtils.setLightStatusBar(getWindow(), false);
        // Runs on every resume, so the guide reappears until one of its taps stores the seen flag.
        showSampleGuide();
    }

    @Override
    public void onBackPressed() {
        // System back follows the same rules as the close button.
        handleBack();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only isSingleOnly and signalId are saved, and restoreMode reads them back. mode,
        // shotCount and images restart from their field defaults.
        outState.putBoolean(__extra_key_is_only_single, isSingleOnly);
        outState.putLong("__extra_signal_id", signalId);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onInitView.
        ActivityStack.unregister(this);
        super.onDestroy();
    }

    private void requireVipThen(Runnable doNext) {
        // The unlock flag skips the config load and runs the action at once.
        if (ReceiptApp.vipUnlocked) {
            doNext.run();
        } else {
            // Otherwise the action waits until the AppConfig resource is delivered through the
            // view model.
            viewModel.load(AppConfig.class).observe(this, appConfigResource -> {
                if (appConfigResource != null) {
                    AppConfig appConfig = appConfigResource.data;
                    if (appConfig != null && appConfig.getServerMode() != null) {
                        // Only a non-Free server mode checks the stored user. VIP status or an
                        // active subscription runs the action; otherwise the purchase screen
                        // opens.
                        if (appConfig.getServerMode() != ServerMode.Free) {
                            User user = AppSettings.getUser();
                            if (VipUtils.isVip(user) || VipUtils.hasActiveSubscription(user)) {
                                doNext.run();
                            } else {
                                ContainerActivity.of(PurchaseFragment.class).launch(this);
                            }
                        }
                        // With a server mode present, the callback stops here. The run below is
                        // reached only when the resource, its data or its server mode is null.
                        return;
                    }
                }
                doNext.run();
            });
        }
    }
}
