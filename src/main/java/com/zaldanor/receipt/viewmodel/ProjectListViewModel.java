/*
 * Lists remote projects, deletes a project and loads a sorted project page through
 * ProjectRepository and BillRepository. Each request uses a SimpleConnectorListener bound to its
 * own LiveData. selectedProject keeps one project, set by saveDeletion and returned by
 * getSelectedProject; none of the requests here read it.
 */
package com.zaldanor.receipt.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.TorreNix.generatedAPI.api.billing.ExportProjectPage;
import com.TorreNix.generatedAPI.enums.SortField;
import com.TorreNix.generatedAPI.model.Project;
import com.TorreNix.generatedAPI.api.project.DeleteProject;
import com.TorreNix.generatedAPI.api.project.GetProjectList;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.model.repository.BaseRepository;
import com.zaldanor.receipt.model.repository.BillRepository;
import com.zaldanor.receipt.model.repository.ProjectRepository;
import com.zaldanor.receipt.viewmodel.base.BaseViewModel;

/**
 * Results go to LiveData obtained per request class through getLiveData.
 */
public class ProjectListViewModel extends BaseViewModel {

    private Project selectedProject;

    public ProjectListViewModel(Application application) {
        super(application);
    }

    public void loadRemoteProjects() {
        MutableLiveData<Resource<GetProjectList>> liveData = getLiveData(GetProjectList.class);
        ProjectRepository.getInstance().getProjectList(new BaseRepository.SimpleConnectorListener<>(liveData));
    }

    public void removeProject(Project project) {
        MutableLiveData<Resource<DeleteProject>> liveData = getLiveData(DeleteProject.class);
        // Both the project id and its user id are sent, so project must be non-null.
        ProjectRepository.getInstance().deleteProject(project.getProjectId(), project.getUserId(),
                new BaseRepository.SimpleConnectorListener<>(liveData));
    }

    public void loadLocalProjects() {
        MutableLiveData<Resource<ExportProjectPage>> liveData = getLiveData(ExportProjectPage.class);
        // Only this load posts a loading state first, and it does so before the sort field is
        // read.
        liveData.setValue(Resource.loading(null));
        // The sort field comes from AppSettings under "__key_sort_field", falling back to the
        // CreateDate value when nothing is stored.
        SortField sortField = SortField.fromValue(AppSettings.getInteger("__key_sort_field", SortField.CreateDate.value));
        BillRepository.getInstance().exportProjectPage(sortField, new BaseRepository.SimpleConnectorListener<>(liveData));
    }

    public Project getSelectedProject() {
        return selectedProject;
    }

    public void saveDeletion(Project selectedProject) {
        this.selectedProject = selectedProject;
    }
}
