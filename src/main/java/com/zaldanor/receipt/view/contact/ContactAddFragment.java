/*
 * Collects a friend's name, the friend's email and the user's own name, checks them locally, and
 * passes them to the shared ContactViewModel's addContact. The outcome returns through
 * getAddContactResult. On success the fragment posts an RxMessage with code 4, which
 * ContactFragment subscribes to so it reloads its list, and then closes the host activity. A
 * failure carrying ERROR_NO_USER_BIND_PHONE opens an InviteContactDialog instead of a toast; its
 * actions invite the typed email through a generic share sheet or an email client.
 */
package com.zaldanor.receipt.view.contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.TorreNix.generatedAPI.api.ErrorCode;
import com.zaldanor.commons.event.RxMessage;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.commons.utils.NoDoubleClickListener;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.tracking.analytics.EventTracker;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.common.util.ErrorMapper;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.common.util.ValueUtils;
import com.zaldanor.receipt.databinding.FragmentContactAddBinding;
import com.zaldanor.receipt.viewmodel.ContactViewModel;

public class ContactAddFragment extends CommonFragment<FragmentContactAddBinding> {

    private ContactViewModel viewModel;

    /**
     * Takes no arguments; the empty Bundle only gives the fragment a non-null arguments object.
     */
    public static ContactAddFragment newInstance() {
        ContactAddFragment fragment = new ContactAddFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact_add;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        EventTracker.create("add_contact_page").send();
        // The view model must be fetched before initViews and observeViewModel, because both the
        // click handler and the observer dereference it.
        viewModel = getViewModel(ContactViewModel.class);
        initViews();
        observeViewModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sent on every destruction of the fragment: the title bar back arrow, the system back,
        // and the finish after a successful add alike.
        EventTracker.create("contact_back").send();
    }

    private void initViews() {
        // names are limited to 20 characters
        getBinding().etFriendName.setHint(getString(R.string.hint_input_limit, 20));
        getBinding().etMyName.setHint(getString(R.string.hint_input_limit, 20));
        getBinding().titleBar.setOnBackClickListener(v -> getActivity().finish());
        getBinding().tvAdd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                EventTracker.create("add_contact_add").send();
                // Checks run in form order and stop at the first failure, so only one toast
                // appears; a blank friend name is reported even if the email is also invalid.
                // Length is measured after trim, so "  Ann  " counts as 3 characters, while a
                // 21-character name is rejected with a message formatted with the limit 20.
                String userName = getBinding().etFriendName.getText().toString().trim();
                if (userName.length() == 0) {
                    DialogUtils.showToast(R.string.error_no_contact_name);
                    return;
                }
                if (userName.length() > 20) {
                    DialogUtils.showToast(ResourceUtils.getFormattedString(R.string.error_contact_name_exceed_max_length, 20));
                    return;
                }

                String email = getBinding().etEmail.getText().toString().trim();
                // Whether the text is an email, including an empty field, is decided entirely by
                // ValueUtils.isEmail.
                if (!ValueUtils.isEmail(email)) {
                    DialogUtils.showToast(R.string.error_invalid_email);
                    return;
                }

                String myName = getBinding().etMyName.getText().toString().trim();
                if (myName.length() == 0) {
                    DialogUtils.showToast(R.string.error_no_my_name);
                    return;
                }
                if (myName.length() > 20) {
                    DialogUtils.showToast(ResourceUtils.getFormattedString(R.string.error_my_name_exceed_max_length, 20));
                    return;
                }

                // No feedback is shown here; the outcome arrives later through the observer set up
                // in observeViewModel.
                viewModel.addContact(email, userName, myName);
            }
        });
    }

    private void observeViewModel() {
        // Observed with the fragment as lifecycle owner. A null resource is ignored, and statuses
        // other than SUCCESS and FAILED fall through the switch without effect.
        viewModel.getAddContactResult().observe(this, resource -> {
            if (resource == null) {
                return;
            }

            switch (resource.status) {
                case SUCCESS:
                    // tells the contact list to reload
                    postEvent(new RxMessage(4));
                    getActivity().finish();
                    break;

                case FAILED:
                    // When udf1 holds a numeric error code it is mapped to a localized text;
                    // without it the resource's plain message is shown.
                    Long errCode = resource.getUdf1();
                    if (errCode != null) {
                        ErrorCode errorCode = ErrorCode.fromValue(errCode.intValue());
                        // Only this code switches from a toast to the invite dialog, and the break
                        // skips the mapped toast below.
                        if (errorCode == ErrorCode.ERROR_NO_USER_BIND_PHONE) {
                            showInviteDialog();
                            break;
                        }

                        DialogUtils.showToast(ErrorMapper.getLocalizedName(errorCode));
                    } else {
                        DialogUtils.showToast(resource.message);
                    }
                    break;
            }
        });
    }

    /**
     * Kept in fields because the InviteAction callbacks run later and need the dialog to dismiss
     * it and the email to address the invitation.
     */
    private InviteContactDialog inviteDialog;
    private String inviteEmail;

    private void showInviteDialog() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }

        // Captured once so the dialog title and both invite paths use the same address.
        inviteEmail = getBinding().etEmail.getText().toString().trim();

        inviteDialog = InviteContactDialog.newInstance(inviteEmail, new InviteContactDialog.InviteAction() {
            @Override
            public void onShareInvite() {
                // ACTION_SEND with text/plain lets any app that accepts text receive the invite.
                // The body is the email subject string, a newline, then the same message that
                // sendInviteEmail uses. This path leaves the dialog open.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.text_invite_contact_email_subject) + "\n " + String.format("%s %s \n\n%s",
                        getString(R.string.text_invite_contact_msg1), "https://play.google.com/store/apps/details?id=com.zaldanor.receipt", getString(R.string.text_invite_contact_msg2, inviteEmail)));
                startActivity(shareIntent);
            }

            @Override
            public void onEmailInvite() {
                // The email path closes the dialog before launching the intent.
                inviteDialog.dismiss();
                sendInviteEmail();
            }

            @Override
            public void onInviteDismissed() {

            }
        });
        inviteDialog.show(fm, "INVITE_CONTACT");
    }

    private void sendInviteEmail() {
        // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps; recipient, subject
        // and body travel as extras.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{inviteEmail});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.text_invite_contact_email_subject));
        emailIntent.putExtra(Intent.EXTRA_TEXT, String.format("%s %s \n\n%s",
                getString(R.string.text_invite_contact_msg1), "https://play.google.com/store/apps/details?id=com.zaldanor.receipt", getString(R.string.text_invite_contact_msg2, inviteEmail)));
        // resolveActivity returns null when no installed app handles the intent, where
        // startActivity would throw ActivityNotFoundException; a toast is shown instead.
        if (emailIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(emailIntent);
        } else {
            DialogUtils.showToast(R.string.error_no_email_client);
        }
    }
}
