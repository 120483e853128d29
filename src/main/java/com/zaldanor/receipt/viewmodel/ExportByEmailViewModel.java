package com.zaldanor.receipt.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.TorreNix.generatedAPI.api.billing.SendBillByMail;
import com.TorreNix.generatedAPI.user.UpdateUserInfoRequest;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.model.repository.BaseRepository;
import com.zaldanor.receipt.model.repository.BillRepository;

import java.util.LinkedList;
import java.util.List;

public class ExportByEmailViewModel extends ViewModel {
    private boolean includeAttachment = false;
    /**
     * Starts with only bit 0x01 set, so isExcelSelected is true until setSelection changes it.
     */
    private int selection = 0x1;
    private MutableLiveData<Resource<UpdateUserInfoRequest>> emailResult;
    private MutableLiveData<Resource<SendBillByMail>> sendResult;
    private long[] billIds;
    private String email;
    private String subject;
    private int format;

    public LiveData<Resource<UpdateUserInfoRequest>> getUserInfoResult() {
        if (emailResult == null) {
            emailResult = new MutableLiveData<>();
        }
        return emailResult;
    }

    public LiveData<Resource<SendBillByMail>> getExportResult() {
        if (sendResult == null) {
            sendResult = new MutableLiveData<>();
        }
        return sendResult;
    }

    public boolean includesPdfOrZip() {
        return includeAttachment;
    }

    public int getDefaultOption() {
        return format;
    }

    public long[] getInvoiceIds() {
        return billIds;
    }

    public void setInvoiceIds(long[] ids) {
        billIds = ids;
    }

    public String getEmail() {
        return email;
    }

    public String getCcEmail() {
        return subject;
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }

    /**
     * Each bit is tested on its own. A selection of 0x05 makes isExcelSelected and isZipSelected
     * true and the other two false.
     */
    public boolean isExcelSelected() {
        return (selection & 0x01) == 0x01;
    }public boolean isPdfSelected() {
        return (selection & 0x02) == 0x02;
    }
    public boolean isZipSelected() {
        return (selection & 0x04) == 0x04;
    }
    public boolean isCsvSelected() {
        return (selection & 0x08) == 0x08;
    }

    /**
     * billIds must be set before sending, because iterating a null array throws. The ids keep
     * their order.
     */
    private List<Long> toBillIdList() {
        List<Long> ids = new LinkedList<>();
        for (long id : billIds) {
            ids.add(id);
        }
        return ids;
    }

    // The flags arrive in the screen's order (excel, zip, pdf, csv) and go on in the repository's (zip, pdf, excel, csv).
    public void export(String recipientEmail, String emailSubject, Boolean checkItem2, Boolean checkPhotos, Boolean checkItem1, Boolean checkItem3) {
        // Stored so the screen can read back what was sent through getEmail and getCcEmail.
        email = recipientEmail;
        subject = emailSubject;
        // Unboxing means checkItem1 must not be null. checkPhotos is unboxed only when checkItem1
        // is false.
        includeAttachment = checkItem1 || checkPhotos;
        BillRepository.getInstance().sendBillByEmail(toBillIdList(), recipientEmail, emailSubject, checkPhotos, checkItem1, checkItem2, checkItem3, new BaseRepository.SimpleConnectorListener<>(sendResult));
    }


}
