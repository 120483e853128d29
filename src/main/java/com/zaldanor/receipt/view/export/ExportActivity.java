/*
 * Opens an export screen for an optional project and date, reads them from the launch intent and
 * hands them to a single edit fragment in the container view. The static start helper writes the
 * extras that loadExtras reads back. onInitView must call loadExtras before it builds the
 * fragment, or the fragment gets the defaults instead of the passed values. Back presses go first
 * to the fragment in the container, if that fragment handles them itself.
 */
package com.zaldanor.receipt.view.export;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.TorreNix.generatedAPI.model.Project;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.activity.DataBindingActivity;
import com.zaldanor.receipt.common.callback.BackPressHandler;
import com.zaldanor.receipt.common.fragment.FragmentLoader;
import com.zaldanor.receipt.databinding.ActivityExportBinding;

import java.util.Date;

public class ExportActivity extends DataBindingActivity<ActivityExportBinding> implements ExportEditFragment.ExportEditInteraction {

    private static String EXTRA_DATE = "activity_export_extra_date";

    private static String EXTRA_PROJECT = "activity_export_extra_project";

    private Date date = new Date();

    private Project project = null;

    /**
     * Export counter shared with the mail fragment. It is reloaded from settings on every
     * onInitView, and the mail fragment increments it and saves it under the same key after each
     * successful send.
     */
    public static int exportExcelCount = 0;

    /**
     * Null arguments are left out of the intent, so the activity keeps its defaults: the current
     * time for date and null for project.
     */
    public static void start(Activity activity, Project project, Date date) {
        Intent intent = new Intent(activity, ExportActivity.class);
        if (date != null) {
            intent.putExtra(EXTRA_DATE, date);
        }
        if (project != null) {
            intent.putExtra(EXTRA_PROJECT, project);
        }
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_export;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // Extras must be read first so that the fragment below is built with the launch values.
        loadExtras();
        exportExcelCount = AppSettings.getInteger("__key_export_excel_count", 0);
        showFragment(ExportEditFragment.newInstance(date, project));
    }

    private void loadExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_DATE)) {
                date = (Date) intent.getSerializableExtra(EXTRA_DATE);
            }
            if (intent.hasExtra(EXTRA_PROJECT)) {
                project = (Project) intent.getSerializableExtra(EXTRA_PROJECT);
            }
        }
    }

    private void showFragment(Fragment fragment) {
        FragmentLoader.replaceFragment(this, fragment, R.id.fragment_container);
    }

    @Override
    public void onBackPressed() {
        // When that fragment implements BackPressHandler it takes over back presses entirely and
        // super is not called, so the activity does not go back on its own.
        Fragment currentFragment = getFragmentAt(R.id.fragment_container);
        if (currentFragment instanceof BackPressHandler) {
            ((BackPressHandler) currentFragment).handleBackPress();
        } else {
            super.onBackPressed();
        }
    }
}
