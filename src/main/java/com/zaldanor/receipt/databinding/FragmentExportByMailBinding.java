/*
 * Gives typed access to the 23 id-bearing views of the fragment_export_by_mail layout plus its
 * root LinearLayout. Among them are a toolbar, two MailBoxAssociateView fields, four LinearLayout
 * rows (excel, pdf, attachment, sap), each with a check image, a lock image and a preview
 * TextView, lock text views for three of the rows, and a send button. Instances come from the
 * static inflate methods or from bind, which accepts only a root tagged with this layout's name.
 * The constructor runs mapBindings once and casts each slot into a final field. A single
 * synchronized long records whether a rebind is pending; invalidateAll sets it and executeBindings
 * clears it without changing any view.
 */
package com.zaldanor.receipt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.widget.MailBoxAssociateView;
import com.zaldanor.receipt.common.widget.NormalToolbar;

public class FragmentExportByMailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id to slot table. The rows take consecutive blocks: excel 4 to 7, pdf 8 to 12, attachment 13
     * to 17 and sap 18 to 22. The excel block has no lock text view, which is why it is one slot
     * shorter.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ntb, 1);
        sViewsWithIds.put(R.id.et_email, 2);
        sViewsWithIds.put(R.id.et_cc_email, 3);
        sViewsWithIds.put(R.id.rl_excel, 4);
        sViewsWithIds.put(R.id.iv_excel_check, 5);
        sViewsWithIds.put(R.id.iv_excel_lock, 6);
        sViewsWithIds.put(R.id.iv_excel_preview, 7);
        sViewsWithIds.put(R.id.rl_pdf, 8);
        sViewsWithIds.put(R.id.iv_pdf_check, 9);
        sViewsWithIds.put(R.id.iv_pdf_lock, 10);
        sViewsWithIds.put(R.id.tv_pdf_lock, 11);
        sViewsWithIds.put(R.id.iv_pdf_preview, 12);
        sViewsWithIds.put(R.id.rl_attachment, 13);
        sViewsWithIds.put(R.id.iv_attachment_check, 14);
        sViewsWithIds.put(R.id.iv_attachment_lock, 15);
        sViewsWithIds.put(R.id.tv_attachment_lock, 16);
        sViewsWithIds.put(R.id.iv_attachment_preview, 17);
        sViewsWithIds.put(R.id.rl_sap, 18);
        sViewsWithIds.put(R.id.iv_sap_check, 19);
        sViewsWithIds.put(R.id.iv_sap_lock, 20);
        // tv_csv_lock sits in the sap block at slot 21, between the sap lock image and the sap
        // preview.
        sViewsWithIds.put(R.id.tv_csv_lock, 21);
        sViewsWithIds.put(R.id.iv_sap_preview, 22);
        // Slot 23 is the highest index, which sets the array length passed to mapBindings at 24.
        sViewsWithIds.put(R.id.btn_send, 23);
    }

    // views
    public final AppCompatButton btnSend;
    public final MailBoxAssociateView etCcEmail;
    public final MailBoxAssociateView etEmail;
    public final AppCompatImageView ivAttachmentCheck;
    public final AppCompatImageView ivAttachmentLock;
    /**
     * Despite the iv prefix, each preview field is a TextView, and its slot is cast to TextView
     * below.
     */
    public final TextView ivAttachmentPreview;
    public final AppCompatImageView ivExcelCheck;
    public final AppCompatImageView ivExcelLock;
    public final TextView ivExcelPreview;
    public final AppCompatImageView ivPdfCheck;
    public final AppCompatImageView ivPdfLock;
    public final TextView ivPdfPreview;
    public final AppCompatImageView ivSapCheck;
    public final AppCompatImageView ivSapLock;
    public final TextView ivSapPreview;
    private final LinearLayout mboundView0;
    public final NormalToolbar ntb;
    public final LinearLayout rlAttachment;
    public final LinearLayout rlExcel;
    public final LinearLayout rlPdf;
    public final LinearLayout rlSap;
    public final AppCompatTextView tvAttachmentLock;
    public final AppCompatTextView tvCsvLock;
    public final AppCompatTextView tvPdfLock;

    public FragmentExportByMailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 24 slots: the root at 0 plus ids 1 to 23. Any mismatch between a view's class and its
        // field type makes the casts below throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.btnSend = (AppCompatButton) bindings[23];
        // etCcEmail takes slot 3 and etEmail slot 2, matching the order in which the two ids were
        // mapped above.
        this.etCcEmail = (MailBoxAssociateView) bindings[3];
        this.etEmail = (MailBoxAssociateView) bindings[2];
        this.ivAttachmentCheck = (AppCompatImageView) bindings[14];
        this.ivAttachmentLock = (AppCompatImageView) bindings[15];
        this.ivAttachmentPreview = (TextView) bindings[17];
        this.ivExcelCheck = (AppCompatImageView) bindings[5];
        this.ivExcelLock = (AppCompatImageView) bindings[6];
        this.ivExcelPreview = (TextView) bindings[7];
        this.ivPdfCheck = (AppCompatImageView) bindings[9];
        this.ivPdfLock = (AppCompatImageView) bindings[10];
        this.ivPdfPreview = (TextView) bindings[12];
        this.ivSapCheck = (AppCompatImageView) bindings[19];
        this.ivSapLock = (AppCompatImageView) bindings[20];
        this.ivSapPreview = (TextView) bindings[22];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's "layout/fragment_export_by_mail_0" tag, so this view cannot be passed
        // to bind a second time without throwing.
        this.mboundView0.setTag(null);
        this.ntb = (NormalToolbar) bindings[1];
        this.rlAttachment = (LinearLayout) bindings[13];
        this.rlExcel = (LinearLayout) bindings[4];
        this.rlPdf = (LinearLayout) bindings[8];
        this.rlSap = (LinearLayout) bindings[18];
        this.tvAttachmentLock = (AppCompatTextView) bindings[16];
        this.tvCsvLock = (AppCompatTextView) bindings[21];
        this.tvPdfLock = (AppCompatTextView) bindings[11];
        setRootTag(root);
        // Leaves the binding dirty so the first executeBindings pass runs and resets the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; hasPendingBindings treats any nonzero value as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Read and reset share one lock, so an invalidateAll from another thread either lands
            // before the read or stays pending afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static FragmentExportByMailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentExportByMailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil creates the binding for this layout id and the cast assumes it maps to
        // this class; with attachToRoot true the view is added to root.
        return (FragmentExportByMailBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.zaldanor.receipt.R.layout.fragment_export_by_mail, root, attachToRoot, bindingComponent);
    }
    public static FragmentExportByMailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentExportByMailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent, then relies on bind to confirm the root carries this
        // layout's tag.
        return bind(inflater.inflate(com.zaldanor.receipt.R.layout.fragment_export_by_mail, null, false), bindingComponent);
    }
    public static FragmentExportByMailBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentExportByMailBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Example: a root tagged "layout/fragment_contact_0", or with no tag, fails this check and
        // throws a RuntimeException naming the tag found.
        if (!"layout/fragment_export_by_mail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentExportByMailBinding(bindingComponent, view);
    }
}
