/*
 * Shows the members of the current user's group as rows built by hand into a container, and lets
 * the admin remove members or invite more, while other members can leave. Nothing loads unless
 * AppSettings holds a user. In that case loadGroup feeds the Group live data, and every emission
 * clears and rebuilds the rows. A deletion writes the server's returned group back into that same
 * live data, so the list redraws through the same observer. Quitting clears the current team and
 * closes the screen.
 */
package com.zaldanor.receipt.view.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.TorreNix.generatedAPI.enums.ServerMode;
import com.TorreNix.generatedAPI.group.DeleteMemberRequest;
import com.TorreNix.generatedAPI.group.QuitGroupRequest;
import com.TorreNix.generatedAPI.model.AppConfig;
import com.TorreNix.generatedAPI.model.Group;
import com.TorreNix.generatedAPI.model.User;
import com.zaldanor.commons.network.ServerConnector;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.common.glide.GlideHelper;
import com.zaldanor.receipt.common.glide.GlideUrlModel;
import com.zaldanor.receipt.common.util.ErrorMapper;
import com.zaldanor.receipt.common.util.InviteDialog;
import com.zaldanor.receipt.common.util.VipUtils;
import com.zaldanor.receipt.databinding.FragmentGroupMemberBinding;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.viewmodel.GroupMemberViewModel;

import java.util.Collections;

public class GroupMemberFragment extends CommonFragment<FragmentGroupMemberBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_member;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // This user is captured once and used for the admin check in every later emission.
        User user = AppSettings.getUser();
        if (user != null) {
            refreshMembers();
            getBinding().ntb.setOnBackClickListener(v -> getActivity().finish());
            getViewModel(GroupMemberViewModel.class).getLiveData(Group.class).observe(this, res -> {
                if (res != null) {
                    Group group = res.data;
                    // A resource that carries no group closes the screen instead of showing an
                    // empty list.
                    if (group == null) {
                        getActivity().finish();
                        return;
                    }
                    // Each emission, including the one pushed after a deletion, re-adds the admin
                    // and all members, so clearing first keeps rows from piling up.
                    getBinding().llContainer.removeAllViews();
                    // The admin row comes first and passes the same object as member and admin,
                    // which gives it the admin label and no delete icon.
                    addMemberView(group.getAdmin(), group.getAdmin(), getBinding().llContainer);
                    for (User mem : group.getMembers()) {
                        addMemberView(mem, group.getAdmin(), getBinding().llContainer);
                    }
                    // Admin status is decided by id, not by object identity.
                    boolean isAdmin = group.getAdmin().getId().equals(user.getId());

                    // Without a member limit, the add button keeps its layout state and gets no
                    // click handler.
                    if (group.getLimitMemberNumber() != null) {
                            // Seats in use are members plus one for the admin. With a limit of 5
                            // and 3 members, 5 > 4 picks the invite text and shows it to the
                            // admin. With 4 members, 5 > 5 is false, so the add-seats text is set
                            // but the view is hidden.
                            getBinding().tvAddMore.setText(group.getLimitMemberNumber() > group.getMembers().size() + 1 ? R.string.text_share_center_invite : R.string.text_group_share_management_button_add_more_seats);
                            getBinding().tvAddMore.setVisibility(isAdmin && group.getLimitMemberNumber() > group.getMembers().size() + 1 ? View.VISIBLE : View.GONE);
                            getBinding().tvAddMore.setOnClickListener(v -> {
                                // Re-checks capacity against the group captured by this emission
                                // before opening the invite dialog.
                                if(group.getLimitMemberNumber() > group.getMembers().size() + 1 ) {
                                    InviteDialog.showInviteDialog(this, group);
                                }
                            });
                    }
                    // The admin gets no quit option; only plain members can leave.
                    getBinding().tvQuit.setVisibility(isAdmin ? View.GONE : View.VISIBLE);
                    getBinding().tvQuit.setOnClickListener(v -> new AlertDialog.Builder(getContext(), R.style.AdapterDialog)
                            .setTitle(R.string.text_group_share_management_leave_group_confirm_pop_title)
                            .setMessage(R.string.text_group_share_management_leave_group_confirm_pop_content)
                            .setPositiveButton(R.string.text_ok, (d, w) -> ServerConnector.request(new QuitGroupRequest()).subscribe(response -> {
                                // The cached team is cleared before closing, and the activity is
                                // null-checked because the response arrives asynchronously,
                                // possibly after the fragment has detached.
                                VipUtils.setCurrentTeam(null);
                                Activity activity = getActivity();
                                if (activity != null) {
                                    activity.finish();
                                }
                            }, error -> {
                                // On error the message is shown and the screen stays open.
                                DialogUtils.showToast(ErrorMapper.toErrorResource(error).message);
                            }))
                            .show());
                }
            });
        }
    }

    /**
     * Only starts the load; the rows are drawn by the observer registered in initViews.
     */
    private void refreshMembers() {
        User user = AppSettings.getUser();
        if (user != null) {
            getViewModel(GroupMemberViewModel.class).loadGroup();
        }
    }

    /**
     * Inflates one member row and appends it to viewGroup; it adds nothing when there is no
     * context, no app config or no member.
     */
    private void addMemberView(User member, User admin, final ViewGroup viewGroup) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        AppConfig config = AppSettings.getAppConfig();
        if (config == null) {
            return;
        }
        // In Free server mode the VIP badge is hidden on every row.
        boolean isFree = config.getServerMode() == ServerMode.Free;
        if (member == null) {
            return;
        }
        View rootView = LayoutInflater.from(context).inflate(R.layout.list_item_group_member, null);
        ImageView ivAccount = rootView.findViewById(R.id.iv_account);
        if (!TextUtils.isEmpty(member.getAvatarUrl())) {
            GlideHelper.with(getContext()).loadObject(new GlideUrlModel(member.getAvatarUrl())).into(ivAccount);
        } else {
            ivAccount.setImageResource(R.drawable.pic_person_photograph_logout);
        }
        ImageView ivVipIcon = rootView.findViewById(R.id.iv_vip_icon);
        ivVipIcon.setVisibility(isFree ? View.GONE : View.VISIBLE);
        // Either a personal or a team VIP status earns the VIP icon.
        ivVipIcon.setImageResource(VipUtils.isVip(member) || VipUtils.isTeamVip(member) ? R.drawable.icon_vip : R.drawable.icon_non_vip);
        TextView tvEmail = rootView.findViewById(R.id.tv_email);
        // Only the admin's row, and only while the "__is_visitor" flag (default true) is set, uses
        // VipUtils.getDisplayName; every other case shows member.getName().
        tvEmail.setText(member.getId().equals(admin.getId()) ? (AppSettings.getBoolean("__is_visitor", true) ? VipUtils.getDisplayName(context, member) : member.getName()) : member.getName());
        TextView tvRole = rootView.findViewById(R.id.tv_authority);
        // Uses reference equality, so only the exact admin object passed in gets the admin label.
        tvRole.setText(member == admin ? R.string.text_group_share_role_admin : R.string.text_group_share_role_member);
        ImageView ivDelete = rootView.findViewById(R.id.iv_delete);
        // The delete icon shows only on non-admin rows, and only when the signed-in user, read
        // fresh from AppSettings, is the admin.
        ivDelete.setVisibility(member != admin && admin.getId().equals(AppSettings.getUser().getId()) ? View.VISIBLE : View.GONE);
        ivDelete.setOnClickListener(v -> {
            new AlertDialog.Builder(getContext(), R.style.AdapterDialog)
                    .setTitle(getString(R.string.text_group_share_management_delete_member_confirm_pop_title))
                    .setMessage(getString(R.string.text_group_share_management_delete_member_confirm_pop_content, member.getName()))
                    .setPositiveButton(R.string.text_ok, (d, w) -> ServerConnector.request(new DeleteMemberRequest(Collections.singletonList(member.getId())))
                            .subscribe(response -> {
                                // The returned group updates the cached team and is pushed into
                                // the live data, which rebuilds the list through the initViews
                                // observer.
                                VipUtils.setCurrentTeam(response.getGroup());
                                getViewModel(GroupMemberViewModel.class).getLiveData(Group.class).setValue(Resource.success(response.getGroup()));
                            }, error -> DialogUtils.showToast(ErrorMapper.toErrorResource(error).message)))
                    .show();
        });
        viewGroup.addView(rootView);
    }
}
