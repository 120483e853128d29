/*
 * Lists projects so the user can pick one; a pick is sent back to the host activity as RESULT_OK
 * with the project, and the activity finishes. An optional argument marks the currently selected
 * project in the adapter. The loaded list is filtered by group and by the user's team status
 * before display. A dialog creates new projects after checking that the name is non-empty and not
 * already shown; on success the new project is appended to the list.
 */
package com.zaldanor.receipt.view.main;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.TorreNix.generatedAPI.model.Project;
import com.TorreNix.generatedAPI.model.User;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.tracking.analytics.EventTracker;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.common.util.VipUtils;
import com.zaldanor.receipt.databinding.FragmentProjectPickerBinding;
import com.zaldanor.receipt.view.common.adapter.ProjectListAdapter;
import com.zaldanor.receipt.view.common.dialog.EditDialog;
import com.zaldanor.receipt.viewmodel.ProjectPickViewModel;

import java.util.ArrayList;
import java.util.List;

public class ProjectPickerFragment extends CommonFragment<FragmentProjectPickerBinding> {

    private ProjectPickViewModel viewModel;
    private ProjectListAdapter adapter;
    /**
     * Preselected project from the arguments; it stays null when none was passed.
     */
    private Project project;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_picker;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(this).get(ProjectPickViewModel.class);

        Bundle args = getArguments();
        if (args != null && args.containsKey("app_fragment_project_picker_arg_project")) {
            project = (Project) args.get("app_fragment_project_picker_arg_project");
        }
        setupListeners();
        observeViewModel();
        viewModel.loadProjects();
        sendEvent("select_invoice_clip_page");
    }

    private void setupListeners() {
        getBinding().ntb.setOnBackClickListener(v -> getActivity().onBackPressed());
        // The layout's ll view is shown in place of the list while the adapter has no items.
        getBinding().rv.setEmptyView(getBinding().ll);
        adapter = new ProjectListAdapter(getContext(), R.layout.item_project, 1);
        adapter.setSelectedProject(project);
        getBinding().rv.setLayoutManager(new LinearLayoutManager(getContext()));
        getBinding().rv.setAdapter(adapter);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (base, v, position) -> {
            EventTracker.create("select_invoice_clip_select").send();
            // The position indexes the adapter's current data, so the returned project matches the
            // row that was tapped.
            selectProject(adapter.getData().get(position).project);
        });
        getBinding().tvAdd.setOnClickListener(v -> {
            EventTracker.create("select_invoice_clip_add").send();
            showCreateDialog();
        });
    }

    private void observeViewModel() {
        viewModel.getProjectList().observe(this, listResource -> {
            if (listResource != null) {
                switch (listResource.status) {
                    case SUCCESS:
                        assert listResource.data != null;
                        // With no stored user the adapter is not updated at all and keeps its
                        // previous data.
                        User user = AppSettings.getUser();
                        if (null != user) {
                            boolean isTeamUser = VipUtils.isTeamEnterprise(user);
                            List<ProjectListAdapter.ProjectItem> projectItems = new ArrayList<>();
                            // Projects without a group are always listed, group projects only for team users
                            for (ProjectListAdapter.ProjectItem item : ProjectListAdapter.ProjectItem.fromProjects(listResource.data.getProjectList(), false, 0)) {
                                // Items with no project are dropped. A project with a null group
                                // id is always kept, while one with a group id is kept only for
                                // team enterprise users.
                                if (null != item.project && null == item.project.getGroupId()) {
                                    projectItems.add(item);
                                } else if (null != item.project && isTeamUser) {
                                    projectItems.add(item);
                                }
                            }
                            // Replaces all adapter data with the filtered list.
                            adapter.setNewData(projectItems);
                        }
                        break;
                    case FAILED:
                        DialogUtils.showShortToast(listResource.message);
                        break;
                }
            }
        });

        viewModel.getCreateResult().observe(this, projectResource -> {
            if (projectResource != null) {
                switch (projectResource.status) {
                    case SUCCESS:
                        assert projectResource.data != null;
                        // The created project is appended at the end without going through the
                        // group filter.
                        adapter.addData(new ProjectListAdapter.ProjectItem(projectResource.data.getProject()));
                        break;
                    case FAILED:
                        DialogUtils.showShortToast(projectResource.message);
                        break;
                }
            }
        });
    }

    /**
     * The project is returned under the result key; a detached fragment does nothing.
     */
    private void selectProject(Project project) {
        if (getActivity() != null) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("__result_bundle_key_project", project);
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
            getActivity().finish();
        }
    }

    private void showCreateDialog() {
        // The dialog is shown with this manager below, so it must be attached.
        assert getFragmentManager() != null;
        EditDialog.Builder builder = new EditDialog.Builder();
        builder.setTitle(ResourceUtils.getStringById(R.string.receipt_project_create))
                .setHint(ResourceUtils.getStringById(R.string.receipt_project_create_hint))
                .setMaxLength(30)
                .setClickOnShow(true)
                .setListener((dialog, editText, newName) -> {
                    // Whitespace-only names set an error on the field and leave the dialog open.
                    if (TextUtils.isEmpty(newName.trim())) {
                        editText.setError(ResourceUtils.getFormattedStringFromIds(R.string.receipt_view_required, R.string.receipt_project_project_name));
                    } else {
                        List<ProjectListAdapter.ProjectItem> projects = adapter.getData();
                        // Only the projects currently shown are compared, by exact untrimmed name,
                        // so group projects filtered out for non-team users are not checked.
                        Observable.fromIterable(projects)
                                .any((Predicate<ProjectListAdapter.ProjectItem>) item -> item.project.getName().equals(newName))
                                .subscribe(isExists -> {
                                    if (isExists) {
                                        editText.setError(ResourceUtils.getStringById(R.string.receipt_project_exists));
                                    } else {
                                        viewModel.createProject(newName);
                                        // The dialog closes as soon as the request is sent; a
                                        // later failure appears only as a toast from the create
                                        // observer.
                                        dialog.dismiss();
                                    }
                                });
                    }
                }).build().show(getFragmentManager(), "CREATE_DIALOG");
    }
}
