/*
 * Creates a project or, when a project arrives in the arguments, renames it. The save button is
 * enabled only while the title field has text. On click, the name is checked against the project
 * list loaded from the view model, leaving out the project being renamed. Only then does the
 * fragment call create or rename. That list arrives through a LiveData observer, so the duplicate
 * check is skipped while it is still null. A successful create or rename posts a close event and
 * finishes the host activity.
 */
package com.zaldanor.receipt.view.main;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.TorreNix.generatedAPI.model.Project;
import com.zaldanor.commons.event.RxMessage;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.common.util.DensityUtils;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.databinding.FragmentProjectCreateBinding;
import com.zaldanor.receipt.viewmodel.ProjectCreateViewModel;

import java.util.List;

public class ProjectCreateFragment extends CommonFragment<FragmentProjectCreateBinding> {
    private ProjectCreateViewModel viewModel;
    /**
     * Null means create mode; it is set from the arguments only when a project is passed in to be
     * renamed.
     */
    private Project project;
    /**
     * Filled by the project list observer; it stays null until a load succeeds, and until then the
     * save click skips the duplicate check.
     */
    private List<Project> projects;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_create;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(this).get(ProjectCreateViewModel.class);
        getBinding().setNameLength(30);
        getBinding().ntb.setOnBackClickListener(v -> getActivity().onBackPressed());
        getBinding().etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text still enables the button, which is why the click handler
                // checks the trimmed name again.
                boolean enabled = !TextUtils.isEmpty(s);
                getBinding().llSave.setEnabled(enabled);
                DensityUtils.setAlpha(getBinding().llSave, enabled ? 1f : 0.5f);
            }
        });
        // Must come after addTextChangedListener: setting the text runs afterTextChanged, so the
        // button starts disabled and dimmed to half alpha.
        getBinding().etTitle.setText("");

        // The next line dereferences the arguments without a null check, so callers must always
        // supply a Bundle.
        assert getArguments() != null;
        if (getArguments().containsKey("__project_creator_extra_project")) {
            project = (Project) getArguments().getSerializable("__project_creator_extra_project");
            if (project != null) {
                // Setting the existing name runs the watcher again, so the save button is enabled
                // at once in rename mode.
                getBinding().etTitle.setText(project.getName());
                getBinding().ntb.setTitle(ResourceUtils.getStringById(R.string.receipt_project_rename_name));
            }
        }

        getBinding().llSave.setOnClickListener(v -> {
            // Sent on every click, including clicks that fail validation.
            sendEvent("add_invoice_clip_confirm");
            String name = getBinding().etTitle.getText().toString();
            // Only the emptiness test trims; the duplicate check and the submitted name use the
            // raw text, so " Trip" does not match an existing "Trip".
            if (TextUtils.isEmpty(name.trim())) {
                DialogUtils.showShortToast(ResourceUtils.getFormattedStringFromIds(R.string.receipt_view_required, R.string.receipt_project_project_name));
            } else if (projects != null) {
                // The project being renamed is left out of the duplicate name check
                Observable.fromIterable(projects)
                        .filter(item -> project == null || !project.getProjectId().equals(item.getProjectId()))
                        .any((Predicate<Project>) item -> item.getName().equals(name))
                        .subscribe(isExists -> {
                            // any() emits a single boolean, true as soon as one remaining
                            // project's name equals the entered name exactly (case-sensitive).
                            if (isExists) {
                                DialogUtils.showShortToastRes(R.string.receipt_project_exists);
                            } else {
                                if (project == null) {
                                    viewModel.createProject(name);
                                } else {
                                    viewModel.renameProject(project.getProjectId(), name);
                                }
                            }
                        });
            } else {
                // Reached when the list has not loaded or its load failed, so the name is
                // submitted without any duplicate check.
                if (project == null) {
                    viewModel.createProject(name);
                } else {
                    viewModel.renameProject(project.getProjectId(), name);
                }
            }
        });
        // Observers are attached before the load request, so the list result lands in the projects
        // field.
        observeViewModel();
        viewModel.loadProjects();
        sendEvent("add_invoice_clip_page");
    }

    private void observeViewModel() {
        // Statuses other than SUCCESS and FAILED fall through and do nothing; rename results are
        // handled identically below.
        viewModel.getCreateResult().observe(this, projectResource -> {
            if (projectResource != null) {
                switch (projectResource.status) {
                    case SUCCESS:
                        assert projectResource.data != null;
                        postEvent(new RxMessage.CloseEvent());
                        getActivity().finish();
                        break;
                    case FAILED:
                        DialogUtils.showShortToast(projectResource.message);
                        break;
                }
            }
        });
        viewModel.getRenameResult().observe(this, projectResource -> {
            if (projectResource != null) {
                switch (projectResource.status) {
                    case SUCCESS:
                        assert projectResource.data != null;
                        postEvent(new RxMessage.CloseEvent());
                        getActivity().finish();
                        break;
                    case FAILED:
                        DialogUtils.showShortToast(projectResource.message);
                        break;
                }
            }
        });

        viewModel.getProjectList().observe(this, listResource -> {
            if (listResource != null) {
                switch (listResource.status) {
                    case SUCCESS:
                        assert listResource.data != null;
                        // Replaces any earlier list; this list is the one the save click checks
                        // names against.
                        projects = listResource.data.getProjectList();
                        break;
                    case FAILED:
                        DialogUtils.showShortToast(listResource.message);
                        break;
                }
            }
        });
    }
}
