/*
 * Adds a subscription gate to the library's image selection fragment. The app config is requested
 * from a fragment-scoped view model in onActivityCreated and cached when its LiveData emits. A
 * single-image selection is refused when the user has no active subscription and the config's
 * server mode is not Free; in that case a dialog offers a route to PurchaseFragment and false is
 * returned. Otherwise, or while no config has arrived, selection is passed to the base class.
 */
package com.zaldanor.receipt.view.create;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.net.Uri;
import android.os.Bundle;

import com.TorreNix.generatedAPI.enums.ServerMode;
import com.TorreNix.generatedAPI.model.AppConfig;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.util.VipUtils;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.view.vip.PurchaseFragment;
import com.zaldanor.receipt.viewmodel.ImageSelectorViewModel;

import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorFragment;
import me.nereo.multi_image_selector.bean.LoadImageType;

public class ImageSelectorFragment extends MultiImageSelectorFragment {
    private ImageSelectorViewModel viewModel;
    /**
     * Holds the loaded AppConfig; it stays null until the first non-null emission.
     */
    private AppConfig userInfo;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = getViewModel(ImageSelectorViewModel.class);
        observeUserInfo();
    }

    private void observeUserInfo() {
        viewModel.loadConfig();
        // Observed with this fragment as lifecycle owner. Null responses are ignored, so the last
        // config received is kept.
        viewModel.getLiveData(AppConfig.class).observe(this, res -> {
            if (res != null) {
                userInfo = res.data;
            }
        });
    }

    @Override
    protected boolean onImagesSelected(List<Uri> result, LoadImageType loadImageType, int initialPosition) {
        // All four conditions must hold. For example, selecting two images, or selecting while the
        // config is still null, skips the dialog and goes to the base class.
        if (result.size() == 1 && !VipUtils.hasActiveSubscription(AppSettings.getUser()) && userInfo != null && userInfo.getServerMode() != ServerMode.Free) {
            new android.support.v7.app.AlertDialog.Builder(getContext(), R.style.AdapterDialog)
                    .setTitle(R.string.payment_no_access_title)
                    .setMessage(R.string.payment_no_access_content)
                    .setPositiveButton(R.string.payment_subscribe, (dialog, which) -> {
                        ContainerActivity.of(PurchaseFragment.class).launchFromFragment(this);
                    }).setNegativeButton(R.string.text_cancel, null)
                    .create().show();
            return false;
        } else {
            return super.onImagesSelected(result, loadImageType, initialPosition);
        }
    }

    protected <VM extends ViewModel> VM getViewModel(Class<VM> modelClass) {
        // Scoped to this fragment, so repeated calls with the same class return the same instance.
        return ViewModelProviders.of(this).get(modelClass);
    }
}
