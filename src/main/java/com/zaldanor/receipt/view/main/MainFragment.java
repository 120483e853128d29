/*
 * Receipts tab: a child container that shows either the project list or one project's detail,
 * swapped with replace. It tracks whether a project is open and whether archive mode is on, and
 * MainActivity asks it for the open project and detail state. The subscribe button is refreshed on
 * codes 6, 7 and 8, on DataEvent, on tab return after an account change, and five times on a 1.5 s
 * timer after start.
 */
package com.zaldanor.receipt.view.main;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.TorreNix.generatedAPI.model.Project;
import com.TorreNix.generatedAPI.model.User;
import com.zaldanor.commons.event.RxMessage;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.ReceiptApp;
import com.zaldanor.receipt.common.activity.DataBindingActivity;
import com.zaldanor.receipt.common.callback.BackPressHandler;
import com.zaldanor.receipt.common.tracking.analytics.EventTracker;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.common.util.LogUtils;
import com.zaldanor.receipt.common.util.VipUtils;
import com.zaldanor.receipt.databinding.FragmentMainBinding;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.view.common.ProjectListEditMode;
import com.zaldanor.receipt.view.common.ProjectListFragment;
import com.zaldanor.receipt.view.vip.PurchaseFragment;

public class MainFragment extends CommonFragment<FragmentMainBinding>
        implements BackPressHandler, ProjectListFragment.ProjectInteraction {
    /**
     * User seen when the list was last built; onHiddenChanged compares IDs to rebuild the list
     * after an account change.
     */
    private User lastUser;
    /**
     * Set on opening a project; handleBackPress uses it to go back to the list instead of leaving.
     */
    private boolean projectOpened = false;
    /**
     * Archive-view flag passed to both list and detail fragments and set by onArchiveChanged.
     */
    private boolean listMode = false;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        lastUser = AppSettings.getUser();

        getBinding().btnSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContainerActivity.of(PurchaseFragment.class).launchFromFragment(MainFragment.this);
            }
        });
        showProjectList();
        subscribeToCode(6, event -> {
            refreshSubscribeState();
        });
        subscribeToCode(7,event -> {
            refreshSubscribeState();
        });
        subscribeToCode(8,event -> {
            refreshSubscribeState();
        });
        subscribeEvent(RxMessage.DataEvent.class,event -> {
            refreshSubscribeState();
        });
        refreshSubscribeState();

        // The first timed check runs 1500 ms after setup.
        handler.postDelayed(subscribeCheckRunnable,1500);
    }

    private void showProjectList() {
        // Each call builds a fresh list fragment that replaces whatever is shown.
        showFragment(ProjectListFragment.newArchiveInstance(false,listMode));
        refreshSubscribeState();
    }

    /**
     * Fills lastUser if it is missing, does nothing in free mode, and otherwise asks the list
     * fragment to set up its button; in detail view nothing changes.
     */
    public void refreshSubscribeState(){
        if (lastUser == null) {
            lastUser = AppSettings.getUser();
        }
        if(ReceiptApp.isFreeMode){
            return;
        }
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof ProjectListFragment) {
            ((ProjectListFragment)currentFragment).setupSubscribeButton();
        }
    }

    public Project getProject() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof ProjectFragment) {
            return ((ProjectFragment) fragment).getProject();
        }
        return null;
    }

    /**
     * Also true when the container is empty, since null is not an instance of ProjectListFragment.
     */
    public boolean isInProjectDetail() {
        return !(getCurrentFragment() instanceof ProjectListFragment);
    }

    @Override
    public void onProjectClick(Project project) {
        // Group projects open only for team-enterprise users; others get a toast and stay on the
        // list.
        if(project.getGroupId() != null && !VipUtils.isTeamEnterprise(AppSettings.getUser())){
            DialogUtils.showToast(R.string.text_user_no_right_create_group);
            return;
        }

        ProjectFragment fragment = ProjectFragment.newInstance(project,listMode);
        if(!AppSettings.getBoolean("__key_ever_main_page_export_showed",false)){
            postEvent(new RxMessage.ResumeEvent());
        }
        projectOpened = true;
        EventTracker.create("invoice_clip_enter").send();
        showFragment(fragment);
        getBinding().btnSubscribe.setVisibility(View.GONE);
    }

    @Override
    public void onArchiveChanged(boolean showArchive) {
        listMode = showArchive;
        if(getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMenuVisible(!showArchive);
        }
    }

    private void showFragment(Fragment fragment) {
        FragmentManager fm = getChildFragmentManager();
        // commit is asynchronous, so getCurrentFragment right after may still return the previous
        // fragment.
        fm.beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    private Fragment getCurrentFragment() {
        return getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * On the list, the list fragment gets the first chance (true means handled), else the
     * activity's compat back runs. With a project open it returns to the list, posting
     * RefreshEvent outside archive mode to restore the bottom menu.
     */
    @Override
    public void handleBackPress() {
        if(!projectOpened) {
            Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragment_container);
            if (!(fragment instanceof ProjectListFragment) || !((ProjectListFragment) fragment).handleBackPressed()) {
                if (getActivity() != null) {
                    ((DataBindingActivity) getActivity()).onBackPressedCompat();
                }
            }
        }else{
            EventTracker.create("consumption_back").send();
            projectOpened = false;
            if(!listMode) {
                postEvent(new RxMessage.RefreshEvent());
            }
            showProjectList();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 每次tab切换到账本，刷新账本列表，以同步显示用户变化
        User user = AppSettings.getUser();
        // A null user on either side skips the rebuild.
        if (lastUser != null && user != null && !lastUser.getId().equals(user.getId())) {
            lastUser = user;
            showProjectList();
        }
    }

    private Handler handler = new Handler();
    // Re-checks the subscribe state a few times after start-up
    private Runnable subscribeCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // Post-increment: counts 0 to 4 refresh and reschedule, giving checks at 1.5, 3, 4.5,
            // 6 and 7.5 s; the run at count 5 stops.
            if (subscribeCheckCount++ < 5) {
                LogUtils.logDebug("=========== shouldShowSubscribe");
                refreshSubscribeState();
                handler.postDelayed(subscribeCheckRunnable,1500);
            }
        }
    };
    private int subscribeCheckCount = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending timed checks so they do not run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onExportSelectionChanged(boolean inSelection) {
        ProjectListEditMode.setEditable(this, inSelection);
    }
}
