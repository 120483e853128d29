/*
 * Shows the user's projects in a list that runs in one of two modes fixed by fragment arguments.
 * In browsing mode, rows open projects, switch into an archived-projects view and offer a press
 * menu for sharing, archiving, renaming and deleting. In export mode, rows carry check boxes and
 * the add row becomes a select-all toggle. Every refresh goes through reloadProjects, which
 * empties the adapter and asks ProjectListViewModel to load; the LiveData observers set up in
 * observeViewModel then fill the adapter, keep ProjectHolder's current project in step and drive
 * the swipe-refresh spinner. The parent fragment must implement ProjectInteraction and receives
 * clicked projects, archive-mode changes and export selection state. Setup must run
 * parseArguments, then setupListeners, which builds the adapter, then observeViewModel, which
 * creates the selection subject, because each step reads what the earlier ones set.
 */
package com.zaldanor.receipt.view.common;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.TorreNix.generatedAPI.api.project.GetArchiveList;
import com.TorreNix.generatedAPI.api.billing.ExportProjectPage;
import com.TorreNix.generatedAPI.enums.ProjectType;
import com.TorreNix.generatedAPI.model.AppConfig;
import com.TorreNix.generatedAPI.model.Project;
import com.TorreNix.generatedAPI.model.User;
import com.TorreNix.generatedAPI.api.project.ChangeArchiveStatus;
import com.TorreNix.generatedAPI.api.project.CreateProject;
import com.TorreNix.generatedAPI.api.project.DeleteProject;
import com.TorreNix.generatedAPI.api.project.GetProjectList;
import com.TorreNix.generatedAPI.api.project.ShareProject;
import com.TorreNix.generatedAPI.api.project.StopShareProject;
import com.TorreNix.generatedAPI.api.project.UpdateProjectName;
import com.TorreNix.generatedAPI.user.UpdateUserInfoRequest;
import com.TorreNix.generatedAPI.user.VisitorLoginRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldanor.commons.event.EventBus;
import com.zaldanor.commons.event.RxMessage;
import com.zaldanor.commons.network.ServerConnector;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.commons.utils.NetworkUtils;
import com.zaldanor.commons.utils.NoDoubleClickListener;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.ReceiptApp;
import com.zaldanor.receipt.common.tracking.analytics.EventTracker;
import com.zaldanor.receipt.common.fragment.BaseFragment;
import com.zaldanor.receipt.common.fragment.FragmentLoader;
import com.zaldanor.receipt.common.util.DensityUtils;
import com.zaldanor.receipt.common.util.ErrorMapper;
import com.zaldanor.receipt.common.util.LogUtils;
import com.zaldanor.receipt.common.util.ProjectHolder;
import com.zaldanor.receipt.common.util.UserSessionUtils;
import com.zaldanor.receipt.common.util.VipUtils;
import com.zaldanor.receipt.databinding.FragmentProjectListBinding;
import com.zaldanor.receipt.view.common.adapter.ProjectListAdapter;
import com.zaldanor.receipt.view.main.ProjectCreateFragment;
import com.zaldanor.receipt.view.vip.PurchaseFragment;
import com.zaldanor.receipt.viewmodel.ProjectListViewModel;

import java.util.LinkedList;
import java.util.List;

public class ProjectListFragment extends BaseFragment {
    /**
     * Set once from arguments; export mode turns the add row into a select-all toggle, enables row
     * selection and loads through loadLocalProjects instead of loadRemoteProjects.
     */
    private boolean isForExport = false;
    /**
     * Unlike isForExport, this flag changes at runtime through setArchive when the user enters or
     * leaves the archived-projects view; it picks the row builder for list results and decides
     * what back does.
     */
    private boolean isArchive = false;
    private FragmentProjectListBinding binding;
    /**
     * Cached root view: onCreateView inflates and runs setupViews only while this is null, so
     * listeners, observers and event subscriptions are registered once per fragment instance even
     * if the view is requested again.
     */
    private View rootView;
    private ProjectListAdapter adapter;
    /**
     * Emits whether every row is selected; created in observeViewModel and forwarded to the parent
     * only in export mode.
     */
    private PublishSubject<Boolean> exportSelectionSubject;
    private int renamePosition;
    private String renameName;
    /**
     * Adapter position recorded right before a delete request, because the DeleteProject result
     * carries no position and its observer removes the row at this index.
     */
    private int deletePosition;
    private ProjectListViewModel viewModel;

    /**
     * Builds a non-archive instance; parseArguments leaves isArchive false because the archive key
     * is absent.
     */
    public static ProjectListFragment newInstance(boolean isForExport) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("fragment_project_list_arg_for_export", isForExport);
        ProjectListFragment fragment = new ProjectListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Same as newInstance but also stores the archive flag, so the list can open straight into the
     * archived-projects view.
     */
    public static ProjectListFragment newArchiveInstance(boolean isForExport, boolean isArchive) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("fragment_project_list_arg_for_export", isForExport);
        arguments.putBoolean("fragment_project_list_arg_is_archive", isArchive);
        ProjectListFragment fragment = new ProjectListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.logDebug("====================  " + savedInstanceState);
        LogUtils.logDebug("====================  " + rootView);
        // Fetched on every call; ViewModelProviders returns the instance already kept for this
        // fragment, so the observers registered once during setup still see its results.
        viewModel = ViewModelProviders.of(this).get(ProjectListViewModel.class);
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_project_list, container, false);
            rootView = binding.getRoot();
            setupViews(savedInstanceState);
        }
        return rootView;
    }

    /**
     * Lets the host consume a back press: in the archive view it returns to the main list, reloads
     * and returns true; otherwise it returns false so the host handles back as usual.
     */
    public boolean handleBackPressed() {
        if (isArchive) {
            setArchive(false);
            reloadProjects();
            return true;
        }
        return false;
    }

    protected void setupViews(Bundle savedInstanceState) {
        // Fails fast because many handlers below cast getParentFragment() to ProjectInteraction
        // without checking again.
        if (!(getParentFragment() instanceof ProjectInteraction)) {
            throw new IllegalArgumentException("the parent fragment must implement ProjectListInteraction");
        }
        parseArguments();
        setupListeners();
        observeViewModel();
        // Without a logged-in user no load starts here; a later DataEvent, such as the one posted
        // after visitor login, triggers the first reload.
        if (AppSettings.getUser() != null) {
            reloadProjects();
        }
        // The subscribe banner only applies to browsing mode; setupSubscribeButton checks export
        // mode again itself.
        if (!isForExport) {
            setupSubscribeButton();
        }
    }

    /**
     * Each flag keeps its false default when its key is missing or when there are no arguments at
     * all.
     */
    private void parseArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("fragment_project_list_arg_for_export")) {
                isForExport = arguments.getBoolean("fragment_project_list_arg_for_export");
            }
            if (arguments.containsKey("fragment_project_list_arg_is_archive")) {
                isArchive = arguments.getBoolean("fragment_project_list_arg_is_archive");
            }
        }
    }

    private void setupListeners() {
        // The back arrow is only shown when the list is a sub-screen: export mode or the archive
        // view.
        binding.ivLeft.setVisibility(isForExport || isArchive ? View.VISIBLE : View.GONE);
        // Export mode wins over archive mode when picking the title; setArchive repeats the same
        // choice when the mode changes later.
        binding.tvTitle.setText(isForExport ? R.string.receipt_export : (isArchive ? R.string.text_archive : R.string.app_receipt));
        binding.ivAdd.setVisibility(View.GONE);
        // In export mode the add row is reused as the select-all toggle, so its label starts as
        // select all.
        binding.tvAdd.setText(isForExport ? R.string.receipt_export_select_all : R.string.receipt_project_add);

        binding.llAddProject.setVisibility(isArchive ? View.GONE : View.VISIBLE);
        // In the archive view the arrow returns to the main list, like handleBackPressed;
        // otherwise it asks the activity to go back.
        binding.ivLeft.setOnClickListener(v -> {
            if (isArchive) {
                setArchive(false);
                reloadProjects();
            } else {
                getActivity().onBackPressed();
                EventTracker.create("export_back").send();
            }
        });
        binding.llAddProject.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Counts selected rows to decide which way to toggle: if all are selected, all are
                // cleared, otherwise all are selected. Example: 3 rows with 2 selected gives count
                // 2 and isAll false, so every row becomes selected, the label switches to its
                // inverse and the parent gets true.
                if (isForExport) {
                    Observable.fromIterable(adapter.getData())
                            .filter(item -> item.selected)
                            .count()
                            .subscribe(count -> {
                                // The size is cast to long so it boxes to Long; Long.equals on a
                                // boxed Integer would always return false.
                                boolean isAll = count.equals((long) adapter.getData().size());
                                Observable.fromIterable(adapter.getData()).subscribe(item -> item.selected = !isAll);
                                adapter.notifyDataSetChanged();
                                binding.tvAdd.setText(isAll ? R.string.receipt_export_select_all : R.string.receipt_export_select_all_inverse);
                                // Emits the new state, the opposite of isAll, so the parent sees
                                // true right after everything was selected.
                                exportSelectionSubject.onNext(!isAll);
                                EventTracker.create(isAll ? "export_all" : "export_cancel").send();
                            });
                } else {
                    // Outside export mode the same row opens the project creation screen.
                    EventTracker.create("invoice_clip_add").send();
                    FragmentLoader.builder(ProjectCreateFragment.class).launch(getContext());
                }
            }
        });

        // binding.ll is shown in place of the list while the adapter has no rows, for example
        // while a reload is pending.
        binding.rv.setEmptyView(binding.ll);
        adapter = new ProjectListAdapter(getContext(), R.layout.item_project, isForExport ? 2 : 0);
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Binding the adapter to the RecyclerView is what lets getViewByPosition in showItemMenu
        // look up a row's child views.
        adapter.bindToRecyclerView(binding.rv);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter1, view, position) -> {
            // Type 0 rows wrap a project and are handed to the parent; any other row type opens
            // the purchase screen, but only for users without an active subscription, and
            // otherwise does nothing.
            if (isForExport) {
                EventTracker.create("export_enter").send();
                if (getParentFragment() instanceof ProjectInteraction) {
                    ProjectListAdapter.ProjectItem item = adapter.getItem(position);
                    if (item != null) {
                        if (item.type == 0) {
                            ((ProjectInteraction) getParentFragment()).onProjectClick(item.project);
                        } else {
                            if (!VipUtils.hasActiveSubscription(AppSettings.getUser())){
                                EventTracker.create("export_page_try for free").send();
                                ContainerActivity.of(PurchaseFragment.class).launchFromFragment(this);
                            }
                        }
                    }

                }
            } else {
                // In browsing mode a row that is not type 0 switches the list into the archive
                // view and reloads it.
                if (getParentFragment() instanceof ProjectInteraction) {
                    ProjectListAdapter.ProjectItem item = adapter.getItem(position);
                    if (item != null) {
                        if (item.type == 0) {
                            ((ProjectInteraction) getParentFragment()).onProjectClick(item.project);
                        } else {
                            setArchive(true);
                            reloadProjects();
                        }
                    }
                }
            }

        });
        adapter.setOnItemLongClickListener((adapter1, view, position) -> {
            // Long press opens the menu only for project rows outside export mode; returning true
            // in every case consumes the gesture so it is not also handled as a click.
            if (!isForExport) {
                ProjectListAdapter.ProjectItem item = adapter.getItem(position);
                if (item != null && item.type == 0) {
                    showItemMenu(position);
                    EventTracker.create("invoice_clip_press").send();
                }
            }
            return true;
        });
        adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter1, view, position) -> {
            switch (view.getId()) {
                // The check box toggles selection in export mode and opens the item menu
                // otherwise, but a user below the team-enterprise level gets a toast instead when
                // the row's project belongs to a group.
                case R.id.cb:
                    ProjectListAdapter.ProjectItem item = adapter.getData().get(position);
                    if (!VipUtils.isTeamEnterprise(AppSettings.getUser()) && item.project != null && item.project.getGroupId() != null) {
                        DialogUtils.showToast(R.string.text_user_no_right_create_group);
                    } else {
                        if (isForExport) {
                            if (item != null) {
                                item.selected = !item.selected;
                                adapter.notifyItemChanged(position);
                                // After one row changes, the all-selected state is recomputed:
                                // with 4 rows and the fourth just checked, count is 4, isAll is
                                // true, the label shows its inverse and the parent gets true.
                                Observable.fromIterable(adapter.getData()).filter(t -> t.selected).count().subscribe(count -> {
                                    // count is a Long and unboxes here, so this is a numeric
                                    // comparison with the adapter's item count.
                                    boolean isAll = count == adapter1.getItemCount();
                                    binding.tvAdd.setText(isAll ? R.string.receipt_export_select_all_inverse : R.string.receipt_export_select_all);
                                    exportSelectionSubject.onNext(isAll);
                                });
                            }
                        } else {
                            showItemMenu(position);
                        }
                    }
                    break;
            }
        });
        // Watches the adapter so the share button follows the row count after every reload, insert
        // or removal.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            // The share button is hidden once there are more than 3 rows and shown for 1 to 3.
            // With 0 rows its visibility is left as it was, so a reload that empties the list
            // first does not hide it. Export mode never touches it.
            private void refreshShareButton() {
                if (!isForExport) {
                    List<ProjectListAdapter.ProjectItem> items = adapter.getData();
                    if (items.size() > 3) {
                        binding.btnShare.setVisibility(View.GONE);
                    } else if (items.size() > 0) {
                        binding.btnShare.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onChanged() {
                refreshShareButton();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                refreshShareButton();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                refreshShareButton();
            }
        });
        binding.btnShare.setOnClickListener((v) -> {
            EventTracker.create("invoice_clip_share").send();
            shareApp();
        });

        // Sets the initial offline banner; ConnectedEvent keeps it updated afterwards.
        boolean isConnected = NetworkUtils.isConnected();
        binding.offline.llError.setVisibility(isConnected ? View.GONE : View.VISIBLE);
        binding.offline.tvReload.setOnClickListener((v) -> {
            reloadProjects();
        });
        // Pull to refresh goes through the same reload path as every other refresh.
        binding.srl.setOnRefreshListener(this::reloadProjects);
    }

    /**
     * Projects of DefaultType cannot be edited and get a toast instead of the menu; rows without a
     * project are ignored.
     */
    private void showItemMenu(int position) {
        ProjectListAdapter.ProjectItem item = adapter.getItem(position);
        if (item != null && item.project != null) {
            if (item.project.getProjectType() == ProjectType.DefaultType) {
                DialogUtils.showToast(R.string.error_project_not_editable);
            } else {
                // The popup is anchored to the row's anchor view so it appears next to the pressed
                // row.
                View anchorView = adapter.getViewByPosition(position, R.id.anchor);
                showPopupMenu(item.project, anchorView, position);
            }
        }
    }

    private void observeViewModel() {
        // Created here, after setupListeners has run; the listeners there only reference it when
        // invoked, which happens after setup.
        exportSelectionSubject = PublishSubject.create();
        exportSelectionSubject.subscribe((Consumer<Boolean>) exportAll -> {
            // isForExport is already set here because parseArguments runs before this method.
            if (isForExport && getParentFragment() != null) {
                ((ProjectInteraction) getParentFragment()).onExportSelectionChanged(exportAll);
            }
        });
        // Starts the parent off with the not-all-selected state.
        exportSelectionSubject.onNext(false);

        // App-wide messages of this code, data events, close events, network changes and pause
        // events all lead to a full reload.
        subscribeToCode(3, event -> reloadProjects());

        subscribeEvent(RxMessage.DataEvent.class, event -> {
            LogUtils.logDebug("ProjectListFragment LoginStateChangeMessage");
            reloadProjects();
        });

        subscribeEvent(RxMessage.CloseEvent.class, event -> {
            reloadProjects();
        });

        subscribeEvent(RxMessage.ConnectedEvent.class, event -> {
            // Connectivity changes update the offline banner and reload, whether the network came
            // back or was lost.
            binding.offline.llError.setVisibility(event.connected ? View.GONE : View.VISIBLE);
            reloadProjects();
        });

        // Each observer uses the fragment as its lifecycle owner, so a result that arrives while
        // it is stopped is delivered once it starts again; the observers are added only once
        // because setupViews runs once.
        viewModel.getLiveData(CreateProject.class).observe(this, (resource) -> {
            if (resource != null) {
                switch (resource.status) {
                    case SUCCESS:
                        assert resource.data != null;
                        // A created project is inserted at position 1, so the row at position 0
                        // stays first; no reload happens.
                        adapter.addData(1, new ProjectListAdapter.ProjectItem(resource.data.getProject()));
                        break;
                    case FAILED:
                        DialogUtils.showShortToast(resource.message);
                        break;
                }
            }
        });


        viewModel.getLiveData(DeleteProject.class).observe(this, (resource) -> {
            if (resource != null) {
                switch (resource.status) {
                    case SUCCESS:
                        // If the deleted project is the one held in ProjectHolder, the holder is
                        // cleared so it stops pointing at it; the match is by project id.
                        Project project = ProjectHolder.getProject();
                        Project targetProject = viewModel.getSelectedProject();
                        if (project != null && targetProject != null && project.getProjectId().equals(targetProject.getProjectId())) {
                            ProjectHolder.setProject(null);
                        }
                        DialogUtils.showToast(R.string.text_delete_succeed);
                        // Deleting the last archived project leaves the archive view by asking the
                        // activity to go back, before the row is removed.
                        if (isArchive && adapter.getData().size() == 1) {
                            getActivity().onBackPressed();
                        }
                        // Removes the row recorded in deletePosition before the request was sent.
                        adapter.remove(deletePosition);
                        break;
                    case FAILED:
                        DialogUtils.showShortToast(resource.message);
                        break;
                }
            }
        });

        viewModel.getLiveData(UpdateProjectName.class).observe(this, (resource) -> {
            if (resource != null) {
                switch (resource.status) {
                    case SUCCESS:
                        assert resource.data != null;
                        // The renamed row is patched in place from renamePosition and renameName
                        // instead of reloading the list.
                        ProjectListAdapter.ProjectItem item = adapter.getData().get(renamePosition);
                        if (item.project != null) {
                            item.project.setName(renameName);
                        }
                        adapter.notifyItemChanged(renamePosition);
                        break;
                    case FAILED:
                        DialogUtils.showShortToast(resource.message);
                        break;
                }
            }
        });

        viewModel.getLiveData(GetProjectList.class).observe(this, (resource) -> {
            if (resource != null) {
                switch (resource.status) {
                    case SUCCESS:
                        // Stops the spinner started by the LOADING state.
                        binding.srl.setRefreshing(false);
                        assert resource.data != null;
                        // Re-applied here because setArchive changes the mode without updating the
                        // back arrow.
                        binding.ivLeft.setVisibility(isForExport || isArchive ? View.VISIBLE : View.GONE);
                        List<Project> projects = resource.data.getProjectList();
                        // Keeps ProjectHolder's current project in step with the fresh list: if
                        // its id is still present, the freshly loaded object replaces it;
                        // otherwise the first usable project becomes current. An empty list leaves
                        // the holder untouched.
                        if (!projects.isEmpty()) {
                            boolean found = false;
                            Project holderProject = ProjectHolder.getProject();
                            if (holderProject != null) {
                                for (Project project : projects) {
                                    if (project.getProjectId().equals(holderProject.getProjectId())) {
                                        ProjectHolder.setProject(project);
                                        found = true;
                                    }
                                }
                            }
                            if (!found) {
                                // A project is usable when it is not in a group, or for
                                // team-enterprise users always. Example: for the list grouped A,
                                // then ungrouped B, a non-enterprise user gets B as current and an
                                // enterprise user gets A.
                                for (Project project : projects) {
                                    if (project.getGroupId() == null || VipUtils.isTeamEnterprise(AppSettings.getUser()) ) {
                                        ProjectHolder.setProject(project);
                                        break;
                                    }
                                }
                            }
                        }
                        List<ProjectListAdapter.ProjectItem> items;
                        // Archive mode uses the archived-projects row builder; the main list uses
                        // the regular builder and also passes the archive amount from the
                        // response.
                        if (isArchive) {
                            items = ProjectListAdapter.ProjectItem.fromArchivedProjects(projects, isForExport);
                        } else {
                            items = ProjectListAdapter.ProjectItem.fromProjects(projects, isForExport, resource.data.getArchiveAmount());
                        }
                        // An empty archive result leaves the archive view, as the delete handler
                        // does; the empty rows are still set afterwards.
                        if (isArchive && items.isEmpty()) {
                            getActivity().onBackPressed();
                        }
                        adapter.setNewData(items);
                        break;
                    case LOADING:
                        // LOADING shows the spinner for every load, including pull to refresh.
                        binding.srl.setRefreshing(true);
                        break;
                    case FAILED:
                        binding.srl.setRefreshing(false);
                        break;
                }
            }
        });

        viewModel.getLiveData(GetArchiveList.class).observe(this, (resource) -> {
            if (resource != null) {
                switch (resource.status) {
                    case SUCCESS:
                        binding.srl.setRefreshing(false);
                        assert resource.data != null;
                        // Archive list results use the regular row builder with an archive amount
                        // of 0.
                        adapter.setNewData(ProjectListAdapter.ProjectItem.fromProjects(resource.data.getProjectList(), isForExport, 0));
                        break;
                    case LOADING:
                        binding.srl.setRefreshing(true);
                        break;
                    case FAILED:
                        binding.srl.setRefreshing(false);
                        DialogUtils.showShortToast(resource.message);
                        break;
                }
            }
        });

        // Export mode loads its projects through loadLocalProjects, whose result arrives here.
        viewModel.getLiveData(ExportProjectPage.class).observe(this, (resource) -> {
            if (resource != null) {
                switch (resource.status) {
                    case SUCCESS:
                        binding.srl.setRefreshing(false);
                        assert resource.data != null;
                        adapter.setNewData(ProjectListAdapter.ProjectItem.fromProjects(resource.data.getProjects(), isForExport, 0));
                        break;
                    case LOADING:
                        binding.srl.setRefreshing(true);
                        break;
                    case FAILED:
                        binding.srl.setRefreshing(false);
                        DialogUtils.showShortToast(resource.message);
                        break;
                }
            }
        });

        // A visitor login stores the session and posts a DataEvent, which this fragment also
        // subscribes to, so the list reloads for the new user.
        viewModel.getLiveData(VisitorLoginRequest.class).observe(this, (resource) -> {
            if (resource != null) {
                switch (resource.status) {
                    case SUCCESS:
                        UserSessionUtils.saveLoginState(resource.data.getUser(), resource.data.getUserSession(), true);
                        EventBus.getInstance().post(new RxMessage.DataEvent());
                        break;
                }
            }
        });
        viewModel.getLiveData(UpdateUserInfoRequest.class).observe(this, (resource) -> {
            if (resource != null) {
                switch (resource.status) {
                    case SUCCESS:
                        // On success the user currently held in AppSettings is saved again; a
                        // failure only shows the message.
                        User user = AppSettings.getUser();
                        if (user != null) {
                            AppSettings.saveUser(user);
                        }
                        break;
                    case FAILED:
                        DialogUtils.showShortToast(resource.message);
                        break;
                }
            }
        });

        // Pause events and code 5 reload in either mode; codes 6 to 8 reload only in export mode.
        subscribeEvent(RxMessage.PauseEvent.class, event -> reloadProjects());
        subscribeToCode(5, event -> reloadProjects());
        subscribeToCode(6, event -> {
            if (isForExport) {
                reloadProjects();
            }
        });
        subscribeToCode(7, event -> {
            if (isForExport) {
                reloadProjects();
            }
        });
        subscribeToCode(8, event -> {
            if (isForExport) {
                reloadProjects();
            }
        });
    }

    /**
     * Sends a plain-text share intent holding the store link, started directly without a chooser.
     */
    private void shareApp() {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "https://play.google.com/store/apps/details?id=com.zaldanor.receipt";
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(sharingIntent);
    }

    /**
     * The adapter's backing list is cleared and the adapter is notified, so no stale rows remain
     * while the load is pending. The new rows appear when the load result arrives.
     */
    private void reloadProjects() {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        // Export mode reads through loadLocalProjects; browsing mode loads from the server and
        // also re-evaluates the subscribe banner against the current user.
        if (isForExport) {
            viewModel.loadLocalProjects();
        } else {
            viewModel.loadRemoteProjects();
            setupSubscribeButton();
        }
    }

    /**
     * Builds the menu for one project; nothing is shown without a context or a logged-in user.
     */
    private void showPopupMenu(Project project, View anchorView, int position) {
        Context context = getContext();
        if (context != null) {
            User user = AppSettings.getUser();
            if (user != null) {
                boolean hasTeam = VipUtils.hasTeam(user);
                boolean isTeamOwner = VipUtils.isTeamOwner(user);
                PopupMenu popupMenu = new PopupMenu(context, anchorView);
                popupMenu.setGravity(Gravity.CENTER);
                popupMenu.inflate(R.menu.menu_project_list);
                // Share and stop-share items need a project that is not archived, is owned by the
                // current user, and a user with a team. Sharing with the group hides once the
                // project is shared with the group; sharing with the admin also hides once shared
                // with the admin and is never offered to team owners.
                popupMenu.getMenu().findItem(R.id.share_with_group).setVisible(!project.getArchive() && project.getUserId().equals(user.getId()) && (project.getProjectType() != ProjectType.ShareWithGroup) && hasTeam);
                popupMenu.getMenu().findItem(R.id.share_with_admin).setVisible(!project.getArchive() && project.getUserId().equals(user.getId()) && (project.getProjectType() != ProjectType.ShareWithGroup) && (project.getProjectType() != ProjectType.ShareWithAdmin) && hasTeam && !isTeamOwner);
                popupMenu.getMenu().findItem(R.id.stop_share_with_group).setVisible(!project.getArchive() && project.getUserId().equals(user.getId()) && (project.getProjectType() == ProjectType.ShareWithGroup) && hasTeam);
                popupMenu.getMenu().findItem(R.id.stop_share_with_admin).setVisible(!project.getArchive() && project.getUserId().equals(user.getId()) && (project.getProjectType() == ProjectType.ShareWithAdmin) && hasTeam && !isTeamOwner);
                // Archive and unarchive exclude each other, chosen by getIsArchive.
                popupMenu.getMenu().findItem(R.id.archive).setVisible(!project.getIsArchive());
                popupMenu.getMenu().findItem(R.id.unarchive).setVisible(project.getIsArchive());
                popupMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.share_with_group:
                            // Both share actions need the team-enterprise level; other users get a
                            // toast. After confirmation the request is sent; success reloads the
                            // list and failure shows the mapped error message.
                            if (VipUtils.isTeamEnterprise(user)){
                                new AlertDialog.Builder(context, R.style.AdapterDialog)
                                        .setTitle(R.string.text_share_folder_with_group_confirm_pop_title)
                                        .setMessage(R.string.text_share_folder_with_group_confirm_pop_content)
                                        .setPositiveButton(R.string.text_yes, (dialog, which) -> {
                                            ServerConnector.request(new ShareProject(ProjectType.ShareWithGroup, project.getProjectId()))
                                                    .subscribe(g -> {
                                                        reloadProjects();
                                                    }, e -> {
                                                        DialogUtils.showShortToast(ErrorMapper.toErrorResource(e).message);
                                                    });
                                        })
                                        .setNegativeButton(R.string.text_no, null)
                                        .show();
                            }else{
                                DialogUtils.showToast(R.string.text_user_no_right_create_group);
                            }
                            break;
                        case R.id.share_with_admin:
                            if (VipUtils.isTeamEnterprise(user)){
                                new AlertDialog.Builder(context, R.style.AdapterDialog)
                                        .setTitle(R.string.text_share_folder_with_admin_confirm_pop_title)
                                        .setMessage(R.string.text_share_folder_with_admin_confirm_pop_content)
                                        .setPositiveButton(R.string.text_yes, (dialog, which) -> {
                                            ServerConnector.request(new ShareProject(ProjectType.ShareWithAdmin, project.getProjectId()))
                                                    .subscribe(g -> {
                                                        reloadProjects();
                                                    }, e -> {
                                                        DialogUtils.showShortToast(ErrorMapper.toErrorResource(e).message);
                                                    });
                                        })
                                        .setNegativeButton(R.string.text_no, null)
                                        .show();
                            }else{
                                DialogUtils.showToast(R.string.text_user_no_right_create_group);
                            }
                            break;
                        // Stopping either kind of share sends the same StopShareProject request
                        // carrying only the project id.
                        case R.id.stop_share_with_group:
                            new AlertDialog.Builder(context, R.style.AdapterDialog)
                                    .setTitle(R.string.text_stop_sharing_folder_with_group_confirm_pop_title)
                                    .setMessage(R.string.text_stop_sharing_folder_with_group_confirm_pop_content)
                                    .setPositiveButton(R.string.text_yes, (dialog, which) -> {
                                        ServerConnector.request(new StopShareProject(project.getProjectId()))
                                                .subscribe(h -> {
                                                    reloadProjects();
                                                }, e -> {
                                                    DialogUtils.showShortToast(ErrorMapper.toErrorResource(e).message);
                                                });
                                    })
                                    .setNegativeButton(R.string.text_no, null)
                                    .show();
                            break;
                        case R.id.stop_share_with_admin:
                            new AlertDialog.Builder(context, R.style.AdapterDialog)
                                    .setTitle(R.string.text_stop_sharing_folder_with_admin_confirm_pop_title)
                                    .setMessage(R.string.text_stop_sharing_folder_with_admin_confirm_pop_content)
                                    .setPositiveButton(R.string.text_yes, (dialog, which) -> {
                                        ServerConnector.request(new StopShareProject(project.getProjectId()))
                                                .subscribe(h -> {
                                                    reloadProjects();
                                                }, e -> {
                                                    DialogUtils.showShortToast(ErrorMapper.toErrorResource(e).message);
                                                });
                                    })
                                    .setNegativeButton(R.string.text_no, null)
                                    .show();
                            break;
                        // Archive and unarchive send the same ChangeArchiveStatus request carrying
                        // only the project id; the reload that follows shows the new state.
                        case R.id.archive:
                        case R.id.unarchive:
                            ServerConnector.request(new ChangeArchiveStatus(project.getProjectId()))
                                    .subscribe(a -> {
                                        reloadProjects();
                                    }, e -> {
                                        DialogUtils.showShortToast(ErrorMapper.toErrorResource(e).message);
                                    });
                            break;
                        // Rename reuses the project creation screen, passing the project as a
                        // serializable extra.
                        case R.id.action_rename:
                            FragmentLoader
                                    .builder(ProjectCreateFragment.class)
                                    .withSerializable("__project_creator_extra_project", project)
                                    .launchActivity(getActivity());
                            EventTracker.create("invoice_clip_rename").send();
                            break;
                        case R.id.action_delete:
                            // Projects with no invoices are deleted without confirmation; others
                            // go through confirmDeleteProject. deletePosition must be set before
                            // removeProject so the delete observer removes the right row.
                            if (project.getInvoiceCount() == 0) {
                                deletePosition = position;
                                viewModel.removeProject(project);
                                EventTracker.create("invoice_clip_delete").send();
                            } else {
                                confirmDeleteProject(project, position);
                            }
                            break;
                    }
                    return true;
                });
                popupMenu.show();
            }
        }

    }

    /**
     * Confirmation path for projects that hold invoices; unlike the direct path, it also calls
     * saveDeletion on the view model after removeProject.
     */
    private void confirmDeleteProject(Project project, int position) {
        new AlertDialog.Builder(getContext(), R.style.AdapterDialog)
                .setMessage(R.string.receipt_project_delete_message)
                .setPositiveButton(R.string.text_confirm, (dialog, which) -> {
                    deletePosition = position;
                    viewModel.removeProject(project);
                    viewModel.saveDeletion(project);
                    EventTracker.create("invoice_clip_delete").send();
                })
                .setNegativeButton(R.string.text_cancel, null)
                .create()
                .show();
    }

    /**
     * Switches between the main and archive views without loading anything; every caller follows
     * with reloadProjects. The parent cast relies on the check in setupViews.
     */
    private void setArchive(boolean isArchive) {
        this.isArchive = isArchive;
        binding.llAddProject.setVisibility(isArchive ? View.GONE : View.VISIBLE);
        binding.tvTitle.setText(isForExport ? R.string.receipt_export : (isArchive ? R.string.text_archive : R.string.app_receipt));
        ((ProjectInteraction) getParentFragment()).onArchiveChanged(isArchive);
    }

    /**
     * Lays out the share and subscribe buttons by subscription state; does nothing in free mode,
     * in export mode, without a user or app config, or before the view is inflated. Called from
     * setupViews and on each browsing-mode reload.
     */
    public void setupSubscribeButton() {
        LogUtils.logDebug("setupSubscribeButton isServerModeFree : " + ReceiptApp.isFreeMode);
        User user = AppSettings.getUser();
        AppConfig appConfig = AppSettings.getAppConfig();
        if (!ReceiptApp.isFreeMode && (user != null) && !isForExport && (binding != null) && (appConfig != null)) {
            boolean hasActiveSubscription = VipUtils.hasActiveSubscription(user);
            // No active subscription: the share button moves to 370 dp from the top, the header
            // switches to the larger upgrade text without subtitle and the subscribe button
            // appears.
            if (!hasActiveSubscription) {
                //show btnSubscribe
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.btnShare.getLayoutParams();
                layoutParams.topMargin = DensityUtils.dpToPx(getActivity(), 370);
                binding.btnShare.requestLayout();

                if (AppSettings.getUser() != null) {
                    binding.tv.setTextSize(30);
                    binding.tvSubtitle.setVisibility(View.GONE);
                    binding.tv.setText(R.string.payment_premium_upgrade);
                    binding.btnSubscribe.setVisibility(View.VISIBLE);
                }

            } else {
                // Active subscriptions hide the subscribe button; trial users keep the share
                // button at 370 dp, other subscribers get 290 dp.
                if (VipUtils.isTrialUser(user)) {
                    //set btnSubscribe visibility GONE
                    //change btnShare layoutParams
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.btnShare.getLayoutParams();
                    layoutParams.topMargin = DensityUtils.dpToPx(getActivity(), 370);
                    binding.btnShare.requestLayout();
                    binding.btnSubscribe.setVisibility(View.GONE);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.btnShare.getLayoutParams();
                    layoutParams.topMargin = DensityUtils.dpToPx(getActivity(), 290);
                    binding.btnShare.requestLayout();
                    binding.btnSubscribe.setVisibility(View.GONE);
                }
            }

            AppSettings.getUser();
            // The listener is set on every call, even when the button stays hidden.
            binding.btnSubscribe.setOnClickListener((v) -> {
                EventTracker.create("invoice_upgrade for free").send();
                ContainerActivity.of(PurchaseFragment.class).launchFromFragment(this);
            });
        }
    }

    /**
     * Returns the selected rows in adapter order. With nothing selected it selects every row,
     * updates the label and the parent, and returns the adapter's own backing list, which the next
     * reloadProjects clears.
     */
    public List<ProjectListAdapter.ProjectItem> getSelectedProjects() {
        List<ProjectListAdapter.ProjectItem> items = new LinkedList<>();
        Observable.fromIterable(adapter.getData())
                .filter(t -> t.selected)
                .subscribe(items::add);
        if (items.isEmpty()) {
            Observable.fromIterable(adapter.getData()).subscribe(t -> t.selected = true);
            adapter.notifyDataSetChanged();
            exportSelectionSubject.onNext(true);
            binding.tvAdd.setText(R.string.receipt_export_select_all_inverse);
            return adapter.getData();
        }

        return items;
    }

    /**
     * Callbacks the parent fragment must implement; setupViews throws if it does not.
     */
    public interface ProjectInteraction {
        void onProjectClick(Project project);

        /**
         * Called from setArchive each time the list enters or leaves the archive view.
         */
        void onArchiveChanged(boolean isArchive);

        /**
         * Called only in export mode, with true when every row is selected.
         */
        void onExportSelectionChanged(boolean exportAll);
    }
}
