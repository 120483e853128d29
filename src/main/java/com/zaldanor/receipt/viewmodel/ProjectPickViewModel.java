/*
 * Lets a screen list projects and create a new one through ProjectRepository, each with its own
 * lazily created LiveData of Resource exposed read-only. loadProjects posts a loading Resource
 * first and then the outcome, while createProject posts only the outcome. Each result is dropped
 * unless the matching getter ran before the callback fires.
 */
package com.zaldanor.receipt.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.TorreNix.generatedAPI.api.project.CreateProject;
import com.TorreNix.generatedAPI.api.project.GetProjectList;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.model.repository.BaseRepository;
import com.zaldanor.receipt.model.repository.ProjectRepository;

public class ProjectPickViewModel extends ViewModel {

    /**
     * Receives the loading state, then success or error, from loadProjects.
     */
    private MutableLiveData<Resource<GetProjectList>> projectListState;

    /**
     * Receives success or error from createProject.
     */
    private MutableLiveData<Resource<CreateProject>> createProjectState;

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

    public void loadProjects() {
        // When getProjectList has not run, the loading state is skipped but the request still goes
        // out.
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
        // No loading state is posted, and a create that finishes before getCreateResult is called
        // is lost.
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

}
