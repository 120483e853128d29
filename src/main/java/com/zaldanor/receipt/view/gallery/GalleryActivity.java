/*
 * Shows one invoice's receipt image full screen on a black background, with its date and total as
 * text labels. start packs the invoice into the launch intent; readInvoice takes it from the
 * intent or from saved state, and initViews hands it to ImageFragment in fragment_container.
 * systemUiVisible tracks the bar state: image taps, system UI visibility changes, onResume and
 * pull starts update it. The PullBackLayout callbacks fade backgroundDrawable while the image is
 * dragged and finish the activity when the pull completes. The reshot button finishes with result
 * code 53 instead.
 */
package com.zaldanor.receipt.view.gallery;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.TorreNix.generatedAPI.model.Invoice;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.activity.DataBindingActivity;
import com.zaldanor.receipt.common.fragment.FragmentLoader;
import com.zaldanor.receipt.common.util.DateUtils;
import com.zaldanor.receipt.common.util.DensityUtils;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.common.util.SystemUiUtils;
import com.zaldanor.receipt.databinding.ActivityGalleryBinding;

import java.math.BigDecimal;
import java.util.Locale;

import ooo.oxo.library.widget.PullBackLayout;

public class GalleryActivity extends DataBindingActivity<ActivityGalleryBinding> implements ImageFragmentInteraction, PullBackLayout.Callback {
    private ColorDrawable backgroundDrawable;
    private boolean systemUiVisible;
    private Invoice invoice;

    /**
     * Stores the invoice as a Serializable extra under the key readInvoice reads. The activity is
     * launched for result with request code 50, so the calling fragment's onActivityResult
     * receives the code that closeWithResult or the pull-to-exit path leaves.
     */
    public static void start(Fragment fragment, Invoice invoice) {
        Intent intent = new Intent(fragment.getContext(), GalleryActivity.class);
        intent.putExtra("__extra_gallery_invoice", invoice);

        fragment.startActivityForResult(intent, 50);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // Must run before initViews, which dereferences invoice for the date and total and passes
        // it to ImageFragment.
        readInvoice(savedInstanceState);
        this.initViews();
        // Opaque black, matching the window background set in initViews.
        setStatusBarColor(Color.BLACK);
    }

    /**
     * initViews needs a non-null invoice from one of these two sources.
     */
    private void readInvoice(Bundle savedInstanceState) {
        if (this.getIntent() != null) {
            invoice = (Invoice) this.getIntent().getSerializableExtra("__extra_gallery_invoice");
        }

        // Saved state wins over the intent because onSaveInstanceState writes the same key, so a
        // restored activity keeps its last saved invoice.
        if (savedInstanceState != null) {
            invoice = (Invoice) savedInstanceState.getSerializable("__extra_gallery_invoice");
        }

    }

    private void initViews() {
        // Routes the pull gesture to onPullStart, onPull and onPullComplete below.
        this.getBinding().pbl.setCallback(this);
        this.hideBarsInitially();
        // A clear FULLSCREEN flag means the bars became visible, so the listener reapplies the
        // flags through hideBars; otherwise it calls showBars. Either branch also updates
        // systemUiVisible.
        this.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener((visibility) -> {
            // Detect when the status bar is visible.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                this.hideBars();
            } else {
                this.showBars();
            }

        });
        // The fragment reports taps back through onImageTapped, so this activity must implement
        // ImageFragmentInteraction.
        FragmentLoader.replaceFragment(this, ImageFragment.newInstance(invoice), R.id.fragment_container);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Rotated by 90 degrees: apply the landscape configuration
        if (wm.getDefaultDisplay().getRotation() == Surface.ROTATION_90) {
            Configuration config = new Configuration();
            config.orientation = Configuration.ORIENTATION_LANDSCAPE;
            // The Configuration carries only the landscape orientation. Other rotations,
            // ROTATION_270 included, skip this call.
            this.onConfigurationChanged(config);
        }

        // Kept in a field because onPull changes its alpha. It starts fully opaque black.
        this.backgroundDrawable = new ColorDrawable(Color.BLACK);
        DensityUtils.getWindow(this).setBackgroundDrawable(this.backgroundDrawable);
        this.getBinding().reshot.setOnClickListener((v) -> {
            this.closeWithResult();
        });
        String dateString = ResourceUtils.getStringById(R.string.receipt_view_date) + ": " + DateUtils.formatDateIso(invoice.getDate());
        this.getBinding().tvDate.setText(dateString);
        // A null total shows as 0. The value goes through doubleValue and is formatted with two
        // decimals in the default locale, so 12.5 becomes "12.50", or "12,50" where the locale
        // uses a decimal comma.
        BigDecimal decimal = new BigDecimal(invoice.getTotal() == null ? 0 : invoice.getTotal().doubleValue());
        String moneyString = ResourceUtils.getStringById(R.string.receipt_view_money) + ": " + String.format(java.util.Locale.getDefault(), "%.2f", decimal);
        this.getBinding().tvMoney.setText(moneyString);
    }

    private void closeWithResult() {
        // Code 53 with an empty intent is the only result this activity sets. Closing by pull
        // leaves the default RESULT_CANCELED.
        setResult(53, new Intent());
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reapplies the flags and marks the bars as visible.
        this.showBars();
    }

    @Override
    public void onImageTapped() {
        // Each tap flips between the two states using the recorded flag.
        if (this.systemUiVisible) {
            this.hideBars();
        } else {
            this.showBars();
        }

    }

    private void showBars() {
        // runOnUiThread runs immediately when already on the main thread. The flags and
        // systemUiVisible are updated together in the same runnable.
        this.runOnUiThread(() -> {
            this.getWindow().getDecorView().setSystemUiVisibility(SystemUiUtils.getSystemUiFlags());
            this.systemUiVisible = true;
        });
    }

    // Layout stable, behind the navigation and status bars
    private void hideBarsInitially() {
        // The layout-stable, hide-navigation and fullscreen layout flags. The content is laid out
        // behind the bars without hiding them yet.
        this.getWindow().getDecorView().setSystemUiVisibility(SystemUiUtils.getSystemUiFlags());
    }

    private void hideBars() {
        this.runOnUiThread(() -> {
            this.getWindow().getDecorView().setSystemUiVisibility(SystemUiUtils.getSystemUiFlags());
            this.systemUiVisible = false;
        });
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Releases Glide's in-memory bitmaps, which for this screen include the full-size receipt
        // image.
        com.bumptech.glide.Glide.get(getApplicationContext()).clearMemory();
        // Trims Glide's memory completely after the first call, then hints a GC.
        com.bumptech.glide.Glide.get(getApplicationContext()).trimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        System.gc();
    }

    /**
     * Switches immersive mode according to the current flag, then inverts the flag.
     */
    private void toggleStatusBar() {
        if (this.systemUiVisible) {
            SystemUiUtils.disableImmersiveMode(this);
        } else {
            SystemUiUtils.enableImmersiveMode(this);
        }

        this.systemUiVisible = !this.systemUiVisible;
    }

    @Override
    public void onPullStart() {
        // Forcing the flag to true makes toggleStatusBar always disable immersive mode here and
        // leave systemUiVisible false.
        this.systemUiVisible = true;
        this.toggleStatusBar();
    }

    // Fade the black background out as the image is pulled away
    @Override
    public void onPull(float downProgress) {
        // With a ratio of 3 the background turns fully transparent after one third of the pull.
        // For example, downProgress 0.1 gives progressBackground 0.3 and alpha (int) 178.5 = 178,
        // and any downProgress of 0.34 or more gives alpha 0.
        float ratio = 3.0F;
        float progressBackground = Math.min(1.0F, ratio * downProgress);
        int alpha = (int) (255.0F * (1.0F - progressBackground));
        this.backgroundDrawable.setAlpha(alpha);
    }

    @Override
    public void onPullCancel() {
    }

    @Override
    public void onPullComplete() {
        // finish is called without setResult, so the caller sees RESULT_CANCELED.
        this.exitActivity();
    }

    public void exitActivity() {
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Uses the same key as the intent extra so that readInvoice restores the invoice.
        outState.putSerializable("__extra_gallery_invoice", invoice);
        super.onSaveInstanceState(outState);
    }
}
