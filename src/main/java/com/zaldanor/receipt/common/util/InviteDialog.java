/*
 * Shows a bottom-sheet dialog inviting members to a group, displaying the remaining seats and the
 * invite code. It offers to send the invitation by email or through an ACTION_SEND share intent.
 * Nothing is shown if the group, its member limit or its invite code is missing, or if the
 * fragment has no context.
 */
package com.zaldanor.receipt.common.util;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.TorreNix.generatedAPI.model.Group;
import com.zaldanor.receipt.R;

public class InviteDialog {
    public static void showInviteDialog(Fragment fragment, Group group) {
        if (group == null) {
            return;
        }
        if (group.getLimitMemberNumber() == null || group.getInviteCode() == null) {
            return;
        }
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }

        // This is only the label; the group's code is appended after ": " when the TextView is
        // filled.
        String inviteCode = context.getString(R.string.text_group_share_invite_pop_invitation_code);

        NestedScrollView view = (NestedScrollView) LayoutInflater.from(context)
                .inflate(R.layout.dialog_invite_member, null);
        TextView seatsView = (TextView) view.findViewById(R.id.tv_seats);
        // Remaining seats are the limit minus current members minus one, e.g. a limit of 10 with 3
        // members shows 6.
        seatsView.setText(context.getString(R.string.text_group_share_invite_pop_seats_count_remaining,
                group.getLimitMemberNumber() - group.getMembers().size() - 1));
        TextView codeView = (TextView) view.findViewById(R.id.tv_invite_code);
        codeView.setText(inviteCode + ": " + group.getInviteCode());
        // Email and share build the message from the same title and content strings, with the
        // invite code formatted into the content; sharing joins title and content with a newline.
        view.findViewById(R.id.tv_email).setOnClickListener(v -> {
            IntentHelper.sendEmail(context, "",
                    fragment.getString(R.string.text_group_share_invite_pop_share_message_title),
                    fragment.getString(R.string.text_group_share_invite_pop_share_message_content,
                            group.getInviteCode()));
        });
        view.findViewById(R.id.tv_share).setOnClickListener(v -> {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = fragment.getString(R.string.text_group_share_invite_pop_share_message_title)
                    + "\n"
                    + fragment.getString(R.string.text_group_share_invite_pop_share_message_content,
                    group.getInviteCode());
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            fragment.startActivity(sharingIntent);

        });
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        dialog.show();
    }
}
