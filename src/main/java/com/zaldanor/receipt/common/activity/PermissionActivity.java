/*
 * Routes runtime-permission results for activities in this hierarchy to a single callback. A grant
 * is handed to that callback; a denial is reported to the user instead. A permanent denial gets a
 * dialog that can open the app's system settings page, and any other denial gets a short toast.
 * Both messages take a permission name that PermissionHelper looks up from the request code, so
 * that mapping ties each request to its wording.
 */
package com.zaldanor.receipt.common.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.util.PermissionHelper;
import com.zaldanor.receipt.common.util.ResourceUtils;

public abstract class PermissionActivity extends StatusBarActivity {

    /**
     * Only one callback is held at a time, and it is shared by every request; setting a new one
     * replaces the old. If it is null, a grant is silently ignored.
     */
    private PermissionHelper.PermissionCallback permissionCallback;

    public void setPermissionCallback(PermissionHelper.PermissionCallback callback) {
        this.permissionCallback = callback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //Check if the only required permission has been granted
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry is checked, so a request for several permissions counts as granted
        // when the first one is. An empty result array, which Android gives when the request is
        // interrupted, falls into the denial branch.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (permissionCallback != null) {
                permissionCallback.onPermissionGranted();
            }
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                // After a denial, a false rationale answer means the user chose not to be asked
                // again, so only the settings page can grant the permission now. An empty
                // permissions array goes to the toast instead.
                if (permissions.length > 0 && !shouldShowRequestPermissionRationale(permissions[0])) {
                    //Permission denied permanently
                    showSettingsDialog(requestCode);
                } else {
                    //Permission denied this time
                    DialogUtils.showShortToast(getDeniedMessage(requestCode));
                }
            } else {
                DialogUtils.showShortToast(getDeniedMessage(requestCode));
            }
        }
    }

    private void showSettingsDialog(int requestCode) {
        String permission = PermissionHelper.getPermissionName(this, requestCode);
        String alertMessage = String.format(getString(R.string.permission_set_permission_tips),
                permission);
        new AlertDialog.Builder(this, R.style.AdapterDialog)
                .setTitle(R.string.permission_set_permission)
                .setMessage(alertMessage)
                .setPositiveButton(R.string.permission_to_set_permission, (dialog, which) -> openAppSettings())
                .setNegativeButton(R.string.text_cancel, null)
                .create().show();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package-scheme URI picks this app's details page out of the system settings.
        Uri uri = Uri.fromParts("package", ResourceUtils.getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private String getDeniedMessage(int requestCode) {
        String permission = PermissionHelper.getPermissionName(this, requestCode);
        String tips;
        // If the looked-up name equals the default name string, the generic message is used,
        // because no specific permission could be named.
        if (getString(R.string.permission_default_permission_name).equals(permission)) {
            tips = getString(R.string.permission_denied_try_again_after_set);
        } else {
            tips = String.format(getString(R.string.permission_denied_try_again_after_set_given_permission), permission);
        }
        return tips;
    }

    public PermissionActivity self() {
        return this;
    }
}
