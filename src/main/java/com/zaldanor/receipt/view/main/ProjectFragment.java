/*
 * Shows one project's header and hosts an InvoiceListFragment for it in a child container. The
 * project and an archive flag come from the arguments, and the sort field from app settings; all
 * three are passed to the list. The edit button switches the header into edit mode and forwards
 * the click to the child if it implements EditModeListener. Cancel, or a RefreshEvent, restores
 * the normal header. initViews must load the arguments first, because setupListeners and
 * showInvoiceList read the project.
 */
package com.zaldanor.receipt.view.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.TorreNix.generatedAPI.enums.ProjectType;
import com.TorreNix.generatedAPI.enums.SortField;
import com.TorreNix.generatedAPI.model.Project;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.commons.event.RxMessage;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.tracking.analytics.EventTracker;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.common.util.DensityUtils;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.databinding.FragmentProjectBinding;
import com.zaldanor.receipt.view.common.InvoiceListFragment;

public class ProjectFragment extends CommonFragment<FragmentProjectBinding> {
    /**
     * Read from the arguments; setupListeners reads its type and name without a null check.
     */
    private Project project;

    private SortField sortField;
    private boolean isArchive = false;

    /**
     * A null project leaves the key out of the Bundle, so loadArguments gets null. isArchive is
     * unboxed when stored, so passing a null Boolean throws NullPointerException.
     */
    public static ProjectFragment newInstance(Project project, Boolean isArchive) {
        Bundle args = new Bundle();
        ProjectFragment fragment = new ProjectFragment();
        if (null != project) {
            args.putSerializable("fragment_project_arg_project", project);
        }
        args.putBoolean("extra_is_archive", isArchive);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        loadArguments();
        initSortAndEvents();
        setupListeners();
        showInvoiceList();
    }

    private void loadArguments() {
        assert getArguments() != null;
        project = (Project) getArguments().getSerializable("fragment_project_arg_project");
        isArchive = getArguments().getBoolean("extra_is_archive", false);
    }

    private void initSortAndEvents() {
        // Falls back to CreateDate's value when no sort field has been saved.
        sortField = SortField.fromValue(AppSettings.getInteger("__key_sort_field", SortField.CreateDate.value));
        // Puts the header back into normal mode, as cancel does, but does not notify the child,
        // and sets llEdit visible regardless of isArchive.
        subscribeEvent(RxMessage.RefreshEvent.class, e -> {
            getBinding().llEdit.setVisibility(View.VISIBLE);
            getBinding().ivLeft.setVisibility(View.VISIBLE);
            getBinding().tvCancel.setVisibility(View.GONE);
        });
    }

    private void setupListeners() {
        getBinding().ivLeft.setOnClickListener(v -> getActivity().onBackPressed());

        // Default projects show the localized default label after the name, sized to 13dp. For
        // example, a project named "Trip" shows "Trip" at its normal size followed by the smaller
        // label.
        if (project.getProjectType() == ProjectType.DefaultType) {
            SpannableString projectSpan = new SpannableString(project.getName());
            String defaultText = ResourceUtils.getStringById(R.string.receipt_project_default);
            SpannableString defaultSpan = new SpannableString(defaultText);
            defaultSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(getContext(), 13.0F)), 0, defaultSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            spannable.append(projectSpan).append(defaultSpan);
            getBinding().tvProjectName.setText(spannable);
        } else {
            getBinding().tvProjectName.setText(project.getName());
        }

        // Archived projects get no edit button.
        getBinding().llEdit.setVisibility(isArchive ? View.GONE : View.VISIBLE);
        getBinding().llEdit.setOnClickListener(v -> {
            EventTracker.create("consumption_edit").send();
            // The child is notified only if it implements EditModeListener; the header switches to
            // edit mode either way.
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof ProjectFragment.EditModeListener) {
                ((ProjectFragment.EditModeListener) fragment).onEditClick();
            }
            getBinding().llEdit.setVisibility(View.GONE);
            getBinding().ivLeft.setVisibility(View.GONE);
            getBinding().tvCancel.setVisibility(View.VISIBLE);
        });
        getBinding().tvCancel.setOnClickListener(v -> {
            EventTracker.create("consumption_edit_cancel").send();
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof ProjectFragment.EditModeListener) {
                ((ProjectFragment.EditModeListener) fragment).onEditCancelClick();
            }
            getBinding().llEdit.setVisibility(View.VISIBLE);
            getBinding().ivLeft.setVisibility(View.VISIBLE);
            getBinding().tvCancel.setVisibility(View.GONE);
        });
        getBinding().llExport.setOnClickListener(v -> {

        });
        getBinding().llShoot.setOnClickListener(v -> {
        });
        getBinding().llManual.setOnClickListener(v -> {
        });
        getBinding().llMove.setOnClickListener(v -> {
        });
        getBinding().llDelete.setOnClickListener(v -> {
        });
    }

    private void showInvoiceList() {
        // The child list receives the same project, sort field and archive flag this fragment
        // holds.
        replaceFragment(InvoiceListFragment.newInstance(project, sortField, isArchive));
    }

    private void replaceFragment(Fragment fragment) {
        // replace() leaves only the new fragment in the container, so getCurrentFragment always
        // sees one child.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    private Fragment getCurrentFragment() {
        return getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Returns the child list's project rather than this fragment's field, or null when the
     * container is empty or holds another fragment type.
     */
    public Project getProject() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof InvoiceListFragment) {
            return ((InvoiceListFragment) fragment).getProject();
        } else {
            return null;
        }
    }

    /**
     * Implemented by child fragments that react when this header enters or leaves edit mode.
     */
    public interface EditModeListener {
        void onEditClick();

        void onEditCancelClick();
    }
}
