/*
 * Builds and binds a mixed list of project rows, one archive entry that counts archived projects,
 * and a subscription promo. fromProjects and fromArchivedProjects turn projects into items for the
 * main and archived views. convert picks a binding by item type, and for project rows by mode. In
 * mode 2 rows show a selection checkbox, mode 1 marks the chosen project with a check, and any
 * other mode shows a more-actions icon. Checkbox clicks go out through the adapter's child click
 * listener in modes 2 and other.
 */
package com.zaldanor.receipt.view.common.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.TorreNix.generatedAPI.enums.ProjectType;
import com.TorreNix.generatedAPI.model.AppConfig;
import com.TorreNix.generatedAPI.model.Project;
import com.TorreNix.generatedAPI.model.User;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.ReceiptApp;
import com.zaldanor.receipt.common.util.DensityUtils;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.common.util.VipUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter mixing project rows, one archive entry and a subscription promo. The keys passed to addItemType()
 * match the ProjectItem type constants.
 */
public class ProjectListAdapter extends BaseMultiItemQuickAdapter<ProjectListAdapter.ProjectItem, BaseViewHolder> {

    /**
     * Used for the archive count strings and for dp-to-pixel conversion.
     */
    private Context context;
    /**
     * Chooses the checkbox behaviour for project rows; the values 1 and 2 are checked, and
     * anything else gets the more-actions icon.
     */
    private int mode;

    public ProjectListAdapter(Context context, int layoutResId, int mode) {
        super(new ArrayList<>());
        // Key 0 equals ProjectItem.TYPE_PROJECT, so project rows use the caller's layout while
        // archive and subscription items use fixed layouts.
        addItemType(0, layoutResId);
        addItemType(ProjectItem.TYPE_ARCHIVE, R.layout.item_project);
        addItemType(ProjectItem.TYPE_SUBSCRIPTION, R.layout.item_subscription);
        this.context = context;
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ProjectItem item) {
        if (item.type == ProjectItem.TYPE_SUBSCRIPTION) {
            User user = AppSettings.getUser();
            // Subscribers in a trial see the days left at size 24 with the subtitle shown.
            // Non-trial subscribers keep the layout's text. Non-subscribers get the upgrade prompt
            // at size 30, but only when a user config exists.
            if (VipUtils.hasActiveSubscription(user)) {
                if (VipUtils.isTrialUser(user)) {
                    ((TextView) viewHolder.getView(R.id.tv)).setTextSize(24);
                    ((TextView) viewHolder.getView(R.id.tv)).setText(ResourceUtils.getFormattedString(R.string.payment_premium_days_left, VipUtils.getVipDaysLeft(user)));
                    viewHolder.getView(R.id.tv_subtitle).setVisibility(View.VISIBLE);
                }
            } else if (AppSettings.getUserConfig() != null) {
                ((TextView) viewHolder.getView(R.id.tv)).setTextSize(30);
                ((TextView) viewHolder.getView(R.id.tv)).setText(R.string.payment_premium_upgrade);
                viewHolder.getView(R.id.tv_subtitle).setVisibility(View.GONE);
            }
        } else if (item.type == ProjectItem.TYPE_ARCHIVE) {
            viewHolder.setImageResource(R.id.iv_image, R.drawable.pic_archive);
            viewHolder.setText(R.id.tv_title, R.string.text_archive);
            // Exactly one archived project uses the singular string; any other count uses the
            // plural form with the number.
            viewHolder.setText(R.id.tv_sub_title, item.archivedCount == 1 ? context.getString(R.string.text_home_page_archive_singular_folder_count, 1) : context.getString(R.string.text_home_page_archive_folder_count, item.archivedCount));
            viewHolder.getView(R.id.tv_money).setVisibility(View.GONE);
            viewHolder.getView(R.id.cb).setVisibility(View.GONE);
        } else {
            Project p = item.project;
            // The row where getLayoutPosition() is 0 gets the default label appended to the name, in a smaller
            // 13dp size.
            if (viewHolder.getLayoutPosition() == 0) {
                SpannableString titlePart = new SpannableString(p.getName());
                String tip = ResourceUtils.getStringById(R.string.receipt_project_default);
                SpannableString defaultPart = new SpannableString(tip);
                defaultPart.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(context, 13f)),
                        0, defaultPart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(titlePart)
                        .append(defaultPart);
                ((TextView) viewHolder.getView(R.id.tv_title)).setText(builder);
            } else {
                viewHolder.setText(R.id.tv_title, p.getName());
            }
            viewHolder.setText(R.id.tv_sub_title, ResourceUtils.getFormattedString(R.string.receipt_project_invoice_count, p.getInvoiceCount()));
            viewHolder.setText(R.id.tv_money,
                    String.format(Locale.getDefault(), "%.2f", p.getTotalAmount()));

            // Group-shared and admin-shared projects get their own folder images; every other type
            // gets the plain project icon.
            viewHolder.setImageResource(R.id.iv_image,
                    p.getProjectType() == ProjectType.ShareWithGroup ? R.drawable.pic_folder_group :
                            p.getProjectType() == ProjectType.ShareWithAdmin ? R.drawable.pic_folder_admin : R.drawable.pic_project_icon);

            if (mode == 2) {
                // Shows each item's own selected state.
                viewHolder.setImageResource(R.id.cb,
                        item.selected ? R.drawable.icon_expoet_choose_press :
                                R.drawable.icon_exportpage_choose_default);
                viewHolder.addOnClickListener(R.id.cb);
            } else if (mode == 1) {
                viewHolder.setVisible(R.id.tv_money, false);
                // With no selected project, the row where getLayoutPosition() is 0 gets the check mark.
                if (selectedProject != null) {
                    // Matching is by project id, so only the row with the selected project's id
                    // shows the check mark.
                    if (selectedProject.getProjectId().equals(p.getProjectId())) {
                        viewHolder.setImageResource(R.id.cb, R.drawable.icon_complete_default);
                    } else {
                        viewHolder.setImageDrawable(R.id.cb, (Drawable) null);
                    }
                } else {
                    if (viewHolder.getLayoutPosition() == 0) {
                        viewHolder.setImageResource(R.id.cb, R.drawable.icon_complete_default);
                    } else {
                        viewHolder.setImageDrawable(R.id.cb, (Drawable) null);
                    }
                }
            } else {
                // The default project gets the disabled more icon, but the click listener is still
                // attached.
                viewHolder.setImageResource(R.id.cb, item.project.getProjectType() == ProjectType.DefaultType ?
                        R.drawable.icon_more_disable : R.drawable.icon_more);
                viewHolder.addOnClickListener(R.id.cb);
            }

            // A null exported flag counts as not exported.
            viewHolder.setVisible(R.id.iv_flag, p.getIsExported() != null && p.getIsExported());
        }
    }

    /**
     * The project marked with a check in mode 1. When null, the first row is marked instead.
     */
    private Project selectedProject;

    public void setSelectedProject(Project selectedProject) {
        this.selectedProject = selectedProject;
    }

    /**
     * One list entry: a project row with its project, or an archive or subscription entry whose
     * project is null.
     */
    public static class ProjectItem implements MultiItemEntity {
        public static final int TYPE_PROJECT = 0;
        public static final int TYPE_SUBSCRIPTION = 1;
        public static final int TYPE_ARCHIVE = 2;

        public final Project project;
        public final int type;
        /**
         * Toggled by callers and read only in mode 2.
         */
        public boolean selected = false;
        /**
         * Set only on the archive entry by fromProjects.
         */
        public int archivedCount = 0;

        public ProjectItem(Project project) {
            this.project = project;
            this.type = TYPE_PROJECT;
        }

        public ProjectItem(int type) {
            this.project = null;
            this.type = type;
        }

        /**
         * Keeps non-archived projects in order and replaces archived ones with a single archive
         * entry at the end. That entry is added only when showSubscription is false, so a view
         * that shows the promo shows no archive entry. The promo goes to index 0 when subscription
         * is not hidden app-wide, showSubscription is set, the user has no active subscription,
         * and an app config is loaded. archiveAmount is not read.
         */
        public static List<ProjectItem> fromProjects(List<Project> projects,
                                                   boolean showSubscription, int archiveAmount) {
            List<ProjectItem> items = new LinkedList<>();
            VipUtils.isTeamEnterprise(AppSettings.getUser());
            int archiveCount = 0;
            for (Project project : projects) {
                if (project.getArchive() != null && project.getArchive()) {
                    archiveCount ++;
                } else {
                    items.add(new ProjectItem(project));
                }
            }
            if (archiveCount > 0 && !showSubscription) {
                ProjectItem archiveItem = new ProjectItem(TYPE_ARCHIVE);
                archiveItem.archivedCount = archiveCount;
                items.add(archiveItem);
            }
            User user = AppSettings.getUser();
            AppConfig appConfig = AppSettings.getAppConfig();
            if (!ReceiptApp.hideSubscription && showSubscription && !VipUtils.hasActiveSubscription(user) && appConfig != null) {
                items.add(0, new ProjectItem(TYPE_SUBSCRIPTION));
            }
            return items;
        }

        /**
         * Keeps only archived projects, in order, with the same promo conditions as fromProjects.
         */
        public static List<ProjectItem> fromArchivedProjects(List<Project> projects,
                                                         boolean showSubscription) {
            List<ProjectItem> items = new LinkedList<>();
            for (Project project : projects) {
                if (project.getArchive() != null && project.getArchive()) {
                    items.add(new ProjectItem(project));
                }
            }
            User user = AppSettings.getUser();
            AppConfig appConfig = AppSettings.getAppConfig();
            if (!ReceiptApp.hideSubscription && showSubscription && !VipUtils.hasActiveSubscription(user) && appConfig != null) {
                // Inserted at index 1, or at the top when no project is archived.
                items.add(Math.min(1, items.size()), new ProjectItem(TYPE_SUBSCRIPTION));
            }
            return items;
        }

        @Override
        public int getItemType() {
            // Returns the key registered with addItemType, so each item picks its layout.
            return type;
        }
    }
}
