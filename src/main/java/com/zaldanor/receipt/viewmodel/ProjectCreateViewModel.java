/*
 * Lists, creates and renames projects through the singleton ProjectRepository, and each operation
 * publishes success or error to its own LiveData of Resource. The getters create the LiveData on
 * first call and hand it out as read-only LiveData, so only this class's callbacks set values.
 * Callbacks check for null first, so a result reaches the screen only if the getter ran before the
 * request completed. Only loadProjects posts a loading Resource before its request.
 */
package com.zaldanor.receipt.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.TorreNix.generatedAPI.api.project.CreateProject;
import com.TorreNix.generatedAPI.api.project.GetProjectList;
import com.TorreNix.generatedAPI.api.project.UpdateProjectName;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.model.repository.BaseRepository;
import com.zaldanor.receipt.model.repository.ProjectRepository;

public class ProjectCreateViewModel extends ViewModel {

    /**
     * Set by loadProjects, first with the loading state and then with the outcome.
     */
    private MutableLiveData<Resource<GetProjectList>> projectListState;

    /**
     * Receives both outcomes of createProject.
     */
    private MutableLiveData<Resource<CreateProject>> createProjectState;

    /**
     * Receives both outcomes of renameProject.
     */
    private MutableLiveData<Resource<UpdateProjectName>> updateProjectState;

    /**
     * Despite the name, this only returns the holder; loadProjects is what sends the request.
     */
    public LiveData<Resource<GetProjectList>> getProjectList() {
        if (projectListState == null) {
            projectListState = new MutableLiveData<>();
        }
        return projectListState;
    }

    public LiveData<Resource<CreateProject>> getCreateResult() {
        if (createProjectState == null) {
            createProjectState = new MutableLiveData<>();
        }
        return createProjectState;
    }

    public LiveData<Resource<UpdateProjectName>> getRenameResult() {
        if (updateProjectState == null) {
            updateProjectState = new MutableLiveData<>();
        }
        return updateProjectState;
    }

    public void loadProjects() {
        // The loading state is skipped when getProjectList has not run, but the request is still
        // sent.
        if (projectListState != null) {
            projectListState.setValue(Resource.loading(null));
        }
        ProjectRepository.getInstance().getProjectList(
                new BaseRepository.ConnectorListener<GetProjectList>() {
                    @Override
                    public void onNext(Resource<GetProjectList> resource) {
                        if (projectListState != null) {
                            projectListState.setValue(resource);
                        }
                    }

                    @Override
                    public void onError(Resource<GetProjectList> resource) {
                        if (projectListState != null) {
                            projectListState.setValue(resource);
                        }
                    }
                });
    }

    public void createProject(String name) {
        // The name goes to the repository as given; no loading state is posted, so the first value
        // observers get is the outcome.
        ProjectRepository.getInstance().createProject(
                name, new BaseRepository.ConnectorListener<CreateProject>() {
                    @Override
                    public void onNext(Resource<CreateProject> resource) {
                        if (createProjectState != null) {
                            createProjectState.setValue(resource);
                        }
                    }

                    @Override
                    public void onError(Resource<CreateProject> resource) {
                        if (createProjectState != null) {
                            createProjectState.setValue(resource);
                        }
                    }
                });
    }

    public void renameProject(Long projectId, String name) {
        // projectId selects the project and name is the new name, and both pass through unchanged.
        ProjectRepository.getInstance().updateProject(
                projectId, name, new BaseRepository.ConnectorListener<UpdateProjectName>() {
                    @Override
                    public void onNext(Resource<UpdateProjectName> resource) {
                        if (updateProjectState != null) {
                            updateProjectState.setValue(resource);
                        }
                    }

                    @Override
                    public void onError(Resource<UpdateProjectName> resource) {
                        if (updateProjectState != null) {
                            updateProjectState.setValue(resource);
                        }
                    }
                });
    }
}
