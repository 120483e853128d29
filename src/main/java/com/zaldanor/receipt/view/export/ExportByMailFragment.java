/*
 * Collects a receiver address, an optional CC address and a set of export formats, then asks a
 * view model to email the chosen invoices. The selected formats live in the view model as a bit
 * mask (Excel 1, PDF 2, attachment 4, SAP 8). toggleOption flips a bit and mirrors it onto a check
 * icon. initViews must create the view model before loadArguments stores the invoice ids in it. On
 * send, the addresses are validated, at least one format is required, a progress dialog is shown
 * and export is called. The observed result closes the dialog, records the addresses and leaves
 * the screen on success.
 */
package com.zaldanor.receipt.view.export;

import android.app.ProgressDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import com.TorreNix.generatedAPI.api.ErrorCode;
import com.TorreNix.generatedAPI.model.User;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.commons.event.RxMessage;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.config.AppConfig;
import com.zaldanor.receipt.common.tracking.analytics.EventTracker;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.common.util.AnalyticsEvents;
import com.zaldanor.receipt.common.util.ErrorMapper;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.common.util.ValueUtils;
import com.zaldanor.receipt.common.widget.EmailTokenizer;
import com.zaldanor.receipt.databinding.FragmentExportByMailBinding;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.viewmodel.ExportByEmailViewModel;

import java.util.HashSet;
import java.util.Set;

public class ExportByMailFragment extends CommonFragment<FragmentExportByMailBinding> {
    /**
     * Obtained through ViewModelProviders for this fragment; holds the invoice ids and the format
     * selection that the click handlers and sendEmail read.
     */
    private ExportByEmailViewModel viewModel;
    /**
     * User read from settings: it prefills the receiver field and is re-read when the user-info
     * result succeeds.
     */
    private User emailConfig;
    /**
     * Created in sendEmail and dismissed by the export-result observer.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_export_by_mail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Must come before loadArguments, which writes the invoice ids into this view model.
        viewModel = ViewModelProviders.of(this).get(ExportByEmailViewModel.class);
        loadArguments(savedInstanceState);
        emailConfig = AppSettings.getUser();
        bindClickListeners();
        setupEmailInputs();
        observeViewModel();
    }

    private void loadArguments(Bundle savedInstanceState) {
        // Ids are read from the arguments only on first creation; after recreation they are not
        // re-read, and the retained view model keeps them.
        if (savedInstanceState == null) {
            Bundle bundle = this.getArguments();
            assert bundle != null;
            long[] invoiceIds = bundle.getLongArray("__extra_invoices_ids");
            viewModel.setInvoiceIds(invoiceIds);
        }
    }

    private void bindClickListeners() {
        getBinding().ntb.setOnBackClickListener(v -> {
            getActivity().onBackPressed();
        });


        getBinding().ivExcelPreview.setOnClickListener(v -> {
            sendEvent("export_preview_excel");
            ContainerActivity.of(ExportPreviewFragment.class)
                    .withLongArray("__invoices_ids", viewModel.getInvoiceIds())
                    .withBoolean("__export_show_export_button", false)
                    .withInt("__export_preview_type", 1).launch(getActivity());
        });
        getBinding().ivPdfPreview.setOnClickListener(v -> {
            sendEvent("export_preview_PDF");
            ContainerActivity.of(ExportPreviewFragment.class)
                    .withLongArray("__invoices_ids", viewModel.getInvoiceIds())
                    .withBoolean("__export_show_export_button", false)
                    .withInt("__export_preview_type", 2).launch(getActivity());
        });
        // The preview type numbers (1, 2, 3) differ from the selection bits for the same formats.
        // SAP, for example, is preview type 3 but selection bit 8.
        getBinding().ivSapPreview.setOnClickListener(v -> {
            ContainerActivity.of(ExportPreviewFragment.class)
                    .withLongArray("__invoices_ids", viewModel.getInvoiceIds())
                    .withBoolean("__export_show_export_button", false)
                    .withInt("__export_preview_type", 3).launch(getActivity());
        });
        getBinding().ivAttachmentPreview.setOnClickListener(v -> {
        });


        // Each row flips one distinct power-of-two bit, so formats combine: Excel plus SAP gives 1
        // | 8 = 9.
        getBinding().rlExcel.setOnClickListener(v -> {
            toggleOption(1, getBinding().ivExcelCheck);
        });
        getBinding().rlPdf.setOnClickListener(v -> {
            toggleOption(2, getBinding().ivPdfCheck);
        });
        getBinding().rlAttachment.setOnClickListener(v -> {
            toggleOption(4, getBinding().ivAttachmentCheck);
        });
        getBinding().rlSap.setOnClickListener(v -> {
            toggleOption(8, getBinding().ivSapCheck);
        });
    }


    /**
     * Tests the bit against the current selection, clears it if it is set and sets it if not, and
     * shows the check icon only when the bit ends up set. Example: selection 3 with option 2 finds
     * the bit set, stores 3 & ~2 = 1 and hides the icon. Because it flips rather than sets,
     * calling it for an option that is already on turns that option off.
     */
    private void toggleOption(int option, View checkView) {
        boolean isChecked = (viewModel.getSelection() & option) == option;
        int newSelection = isChecked ?
                (viewModel.getSelection() & ~option) :
                (viewModel.getSelection() | option);
        viewModel.setSelection(newSelection);
        checkView.setVisibility(isChecked ? View.INVISIBLE : View.VISIBLE);
    }

    private void observeViewModel() {
        // 导出结果
        viewModel.getExportResult().observe(this, resource -> {
            // The dialog is dismissed before the status is read, so it closes on success, on
            // failure and on a null resource alike.
            DialogUtils.dismissDialog(progressDialog);
            if (resource != null)
                switch (resource.status) {
                    case SUCCESS:
                        // 记录最近输入的邮箱地址
                        Set<String> emails = AppSettings.getStringSet("__key_input_email_addresses", new HashSet<>());
                        if (!TextUtils.isEmpty(viewModel.getEmail())) {
                            emails.add(viewModel.getEmail());
                        }
                        if (!TextUtils.isEmpty(viewModel.getCcEmail())) {
                            emails.add(viewModel.getCcEmail());
                        }
                        AppSettings.putStringSet("__key_input_email_addresses", emails);
                        // 记录上次输入的邮箱地址
                        AppSettings.putString("__key_last_sent_email_address", viewModel.getEmail());

                        if (viewModel.includesPdfOrZip()) {
                            DialogUtils.showShortToastRes(R.string.receipt_export_sent_succeed_with_pdf_zip);
                        } else {
                            DialogUtils.showShortToastRes(R.string.receipt_export_sent_succeed);
                        }
                        // Incremented in memory and persisted under the key ExportActivity loads
                        // it from, so the two stay in step.
                        ExportActivity.exportExcelCount++;
                        AppSettings.putInteger("__key_export_excel_count", ExportActivity.exportExcelCount);
                        postEvent(new RxMessage.PauseEvent());
                        EventTracker.create("export_consumption_export_success")
                                .send();
                        // After a successful send, the screen closes through the activity's back
                        // handling.
                        getActivity().onBackPressed();
                        break;
                    case FAILED:
                        // udf1 carries a numeric error code when there is one. When it is null,
                        // the resource's own message is shown instead.
                        Long errorCode = resource.getUdf1();
                        if (errorCode != null) {
                            ErrorCode ec = ErrorCode.fromValue(errorCode.intValue());
                            // For the empty-zip-images error the attachment bit is flipped, which
                            // clears it when the failed export included attachments. The mapped
                            // message is then shown with an extra argument.
                            if (errorCode == ErrorCode.ERROR_EMPTY_IMG_OF_ZIP.value) {
                                toggleOption(4, getBinding().ivAttachmentCheck);
                                DialogUtils.showToast(ErrorMapper.getLocalizedName(ec), 1);
                            } else {
                                DialogUtils.showToast(ErrorMapper.getLocalizedName(ec));
                            }
                        } else {
                            DialogUtils.showToast(resource.message);
                        }

                        break;
                }
        });

        viewModel.getUserInfoResult().observe(this, resource -> {
            if (resource != null)
                switch (resource.status) {
                    case SUCCESS:
                        // On success the user is re-read from settings and saved back, and then
                        // the default export option is applied.
                        emailConfig = AppSettings.getUser();
                        if (emailConfig != null)
                            AppSettings.saveUser(emailConfig);
                        updateLockStates();
                        break;
                    case FAILED:
                        DialogUtils.showToast(resource.message);
                        break;
                }
        });
    }

    private void updateLockStates() {
        // Applies the view model's default option by flipping its bit, so the option is only added
        // if it was not already selected. A value other than 2, 4 or 8 changes nothing.
        switch (viewModel.getDefaultOption()) {
            case 2: // 使用PDF导出
                toggleOption(2, getBinding().ivPdfCheck);
                break;
            case 4: // 使用压缩图片导出
                toggleOption(4, getBinding().ivAttachmentCheck);
                break;
            case 8:
                toggleOption(8, getBinding().ivSapCheck);
                break;
        }

        // Hides the same lock icons and labels that setupEmailInputs hides.
        getBinding().ivPdfLock.setVisibility(View.INVISIBLE);
        getBinding().tvPdfLock.setVisibility(View.INVISIBLE);

        getBinding().ivAttachmentLock.setVisibility(View.INVISIBLE);
        getBinding().tvAttachmentLock.setVisibility(View.INVISIBLE);

        getBinding().ivSapLock.setVisibility(View.INVISIBLE);
    }

    private void setupEmailInputs() {
        // The receiver field is prefilled only when the stored user has a non-empty receive
        // address.
        if (emailConfig != null && !TextUtils.isEmpty(emailConfig.getReceiveEmail())) {
            getBinding().etEmail.setText(emailConfig.getReceiveEmail());
        }
        EmailTokenizer tokenizer = new EmailTokenizer();
        String[] commonEmails = AppConfig.EMAIL_SUGGESTIONS;
        Context context = getContext();
        // One suggestion adapter and one tokenizer are shared by the receiver and CC fields.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.item_drop_list, commonEmails);
        getBinding().etEmail.setAdapter(adapter);
        getBinding().etEmail.setTokenizer(tokenizer);
        getBinding().etCcEmail.setAdapter(adapter);
        getBinding().etCcEmail.setTokenizer(tokenizer);

        // Two analytics events are sent before validation, so they fire even when the inputs are
        // rejected.
        getBinding().btnSend.setOnClickListener(v -> {
            EventTracker.create("exportemail_send")
                    .send();
            AnalyticsEvents.trackEvent(getActivity(), AnalyticsEvents.ExportEvent.Send);
            sendEmail();
        });

        getBinding().ivPdfLock.setVisibility(View.INVISIBLE);
        getBinding().tvPdfLock.setVisibility(View.INVISIBLE);

        getBinding().ivAttachmentLock.setVisibility(View.INVISIBLE);
        getBinding().tvAttachmentLock.setVisibility(View.INVISIBLE);

        getBinding().ivSapLock.setVisibility(View.INVISIBLE);

        getBinding().tvCsvLock.setVisibility(View.INVISIBLE);

        // Only the Excel check is made visible here; the other checks change only through
        // toggleOption.
        getBinding().ivExcelCheck.setVisibility(View.VISIBLE);
    }

    /**
     * The receiver is required and must pass ValueUtils.isEmail. The CC is optional but must also
     * pass when it is filled. Rules run in that order, and the first one that fails shows its own
     * toast and returns false, so at most one message appears.
     */
    private boolean validateInputs() {
        String email = getBinding().etEmail.getText().toString();
        String ccEmail = getBinding().etCcEmail.getText().toString();

        if (TextUtils.isEmpty(email)) {
            DialogUtils.showToast(ResourceUtils.getFormattedStringFromIds(R.string.receipt_view_required, R.string.receipt_export_receiver));
            return false;
        }
        if (!ValueUtils.isEmail(email)) {
            DialogUtils.showToast(ResourceUtils.getFormattedStringFromIds(R.string.receipt_view_invalid, R.string.receipt_export_receiver));
            return false;
        }

        if (!TextUtils.isEmpty(ccEmail) && !ValueUtils.isEmail(ccEmail)) {
            DialogUtils.showToast(ResourceUtils.getFormattedStringFromIds(R.string.receipt_view_invalid, R.string.receipt_export_cc));
            return false;
        }
        return true;
    }

    private void sendEmail() {
        if (validateInputs()) {
            // 检查文件是否选择了导出类型
            if (!viewModel.isExcelSelected() &&
                    !viewModel.isPdfSelected() &&
                    !viewModel.isZipSelected() &&
                    !viewModel.isCsvSelected()) {

                return;
            }
            // The addresses are re-read from the fields, since validateInputs does not store them.
            String email = getBinding().etEmail.getText().toString();
            String ccEmail = getBinding().etCcEmail.getText().toString();

            // Kept in the field so the export-result observer can dismiss it when the result
            // arrives.
            progressDialog = DialogUtils.createProgressDialogRes(getContext(), R.string.receipt_export_sending, false);
            progressDialog.show();
            // The format flags are passed explicitly from the view model's own selection getters.
            viewModel.export(email, ccEmail, viewModel.isExcelSelected(), viewModel.isZipSelected(), viewModel.isPdfSelected(), viewModel.isCsvSelected());
        }
    }
}
