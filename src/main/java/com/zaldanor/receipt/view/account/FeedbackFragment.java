/*
 * Builds a feedback screen whose layout depends on a type read from the fragment arguments, and
 * sends the entered text through FeedbackViewModel. initViews stores the type in the view model
 * before setupViews reads it back, so the order of those calls matters. Submitting shows a loading
 * indicator that the feedback-result observer hides again, then either shows the error or leaves
 * the screen on success. The contact rows open the social pages in an in-app web view, start an
 * email, or hand a WhatsApp link to the system.
 */
package com.zaldanor.receipt.view.account;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.TorreNix.generatedAPI.user.CommitAdvice;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.common.util.IntentHelper;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.databinding.FragmentFeedbackBinding;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.model.data.Status;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.view.common.WebviewFragment;
import com.zaldanor.receipt.viewmodel.FeedbackViewModel;

public class FeedbackFragment extends CommonFragment<FragmentFeedbackBinding> {
    private FeedbackViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        viewModel = getViewModel(FeedbackViewModel.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With arguments but no "__args_type" key, type 1 is stored, which takes the non-2
            // branch in setupViews; with no arguments at all the view model keeps its own default.
            viewModel.setType(bundle.getInt("__args_type", 1));
        }
        // Must run after setType, because setupViews branches on viewModel.getType().
        setupViews();
        viewModel.getFeedbackResult().observe(this, resource -> {
            // Runs for every emission, including null and any status other than SUCCESS or FAILED,
            // so the loader shown by send() is always taken down.
            hideLoading();
            if (resource != null) {
                switch (resource.status) {
                    case SUCCESS:
                        DialogUtils.showToast(R.string.account_feedback_success);
                        // Success leaves through the activity's back handling, so the host
                        // activity's back logic applies.
                        getActivity().onBackPressed();
                        break;
                    case FAILED:
                        DialogUtils.showToast(resource.message);
                        break;
                }
            }
        });
    }

    private void setupViews() {
        // Type 2 shows a submit action in the title bar instead of the contact links
        if (viewModel.getType() == 2) {
            getBinding().tvTipsTop.setVisibility(View.VISIBLE);
            getBinding().llFindUs.setVisibility(View.GONE);
            getBinding().etFeedback.setHint(R.string.account_feedback_content_hint2);
            // Only this branch turns the right title-bar text on, and that text is the only
            // trigger for send().
            getBinding().bar.showRightText(true);
            getBinding().bar.setRightText(R.string.text_submit);
            getBinding().bar.setRightTextColor(ResourceUtils.getColorById(R.color.colorAccent));
        } else {
            getBinding().tvTipsTop.setVisibility(View.GONE);
            getBinding().llFindUs.setVisibility(View.VISIBLE);
        }
        // These values only feed the binding's variables; the click handlers below carry their own
        // copies of the same addresses, so a change has to be made in both places.
        getBinding().setFacebook("https://www.facebook.com/sample-page");
        getBinding().setInstagram("https://www.instagram.com/samplepage");
        getBinding().setTwitter("https://twitter.com/SamplePage");
        getBinding().setEmail("support@mail.example");
        getBinding().bar.setOnBackClickListener(v -> getActivity().onBackPressed());

        getBinding().bar.setOnRightClickListener(v -> send());
        getBinding().llFacebook.setOnClickListener(v -> openFacebook());
        getBinding().llInstagram.setOnClickListener(v -> openInstagram());
        getBinding().llTwitter.setOnClickListener(v -> openTwitter());
        getBinding().llEmail.setOnClickListener(v -> sendEmail());
        getBinding().tvWhatsApp.setOnClickListener(v-> openWhatsApp());
        // A second result channel keyed by CommitAdvice: the raw Observer casts each value to
        // Resource, finishes the activity outright on SUCCESS and ignores every other status.
        viewModel.getLiveData(CommitAdvice.class).observe(this, new Observer() {
            @Override
            public void onChanged(Object data) {
                handleResult((Resource) data);
            }

            public void handleResult(Resource<CommitAdvice> resource) {
                if (resource != null && resource.status == Status.SUCCESS) {
                    DialogUtils.showToast(R.string.text_done);
                    getActivity().finish();
                }
            }
        });
    }

    private void openFacebook() {
        ContainerActivity.of(WebviewFragment.class)
                .withString("__extra_key_url", "https://www.facebook.com/sample-page")
                .withString("__extra_key_title", ResourceUtils.getStringById(R.string.app_receipt))
                .launch(getContext());
    }

    private void openInstagram() {
        ContainerActivity.of(WebviewFragment.class)
                .withString("__extra_key_url", "https://www.instagram.com/samplepage")
                .withString("__extra_key_title", ResourceUtils.getStringById(R.string.app_receipt))
                .launch(getContext());
    }

    private void openTwitter() {
        ContainerActivity.of(WebviewFragment.class)
                .withString("__extra_key_url", "https://twitter.com/SamplePage")
                .withString("__extra_key_title", ResourceUtils.getStringById(R.string.app_receipt))
                .launch(getContext());
    }

    private void sendEmail() {
        IntentHelper.sendEmail(getContext(), "support@mail.example", "", "");
    }

    private void openWhatsApp() {
        // If no installed app can handle this link, startActivity throws and the catch turns that
        // into a "not installed" toast built from two string ids.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=+10000000000")));
        } catch (Exception e) {
            DialogUtils.showToast(ResourceUtils.getFormattedStringFromIds(R.string.text_not_install, R.string.text_whatsapp));
        }
    }
    private void send() {
        // Only content is required; an empty contact string is still sent.
        String content = getBinding().etFeedback.getText().toString();
        String connect = getBinding().etConnect.getText().toString();
        if (TextUtils.isEmpty(content)) {
            DialogUtils.showToast(ResourceUtils.getFormattedStringFromIds(R.string.receipt_view_required, R.string.account_feedback_item_content));
            return;
        }
        // The early return above happens before this, so no loader appears without a request; the
        // third argument to sendFeedback is always empty.
        showLoading();
        viewModel.sendFeedback(content, connect, "");
    }
}
