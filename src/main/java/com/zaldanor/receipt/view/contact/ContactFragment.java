/*
 * Lists the user's contacts from ContactViewModel and, depending on the mode argument, either
 * manages them or lets the user pick one to share a set of invoices with. initViews stores the
 * mode and invoice ids in the view model, wires the title bar, add buttons and list adapter,
 * attaches three LiveData observers, subscribes to event code 4, and triggers the first load.
 * Adding goes through ContainerActivity to ContactAddFragment, whose success event returns here as
 * a reload. Deletes by position and shares by contact id are requested from the view model and
 * reported back through the item-update and share results.
 */
package com.zaldanor.receipt.view.contact;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.TorreNix.generatedAPI.model.Contact;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldanor.commons.event.EventBus;
import com.zaldanor.commons.event.RxMessage;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.commons.utils.NoDoubleClickListener;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.adapter.ContactListAdapter;
import com.zaldanor.receipt.common.tracking.analytics.EventTracker;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.databinding.FragmentContactBinding;
import com.zaldanor.receipt.model.ContactModel;
import com.zaldanor.receipt.view.common.ContainerActivity;
import com.zaldanor.receipt.viewmodel.ContactViewModel;

import java.util.ArrayList;
import java.util.List;

public class ContactFragment extends CommonFragment<FragmentContactBinding> {

    private ContactViewModel viewModel;
    private ContactListAdapter adapter;

    /**
     * mode is stored under "__arg_mode", and invoiceIds only when non-null; initViews reads the
     * ids only when mode is 1. An ArrayList is taken because putSerializable needs a Serializable
     * list.
     */
    public static ContactFragment newInstance(int mode, ArrayList<Long> invoiceIds) {
        ContactFragment fragment = new ContactFragment();
        Bundle args = new Bundle();
        args.putInt("__arg_mode", mode);
        if (invoiceIds != null) {
            args.putSerializable("__arg_invoice_ids", invoiceIds);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        EventTracker.create("contact_page").send();
        viewModel = getViewModel(ContactViewModel.class);
        Bundle args = getArguments();
        assert args != null;
        // getInt yields 0 when the key is absent, which is not mode 1.
        int mode = args.getInt("__arg_mode");
        viewModel.setMode(mode);
        // mode 1: pick a contact to share the given invoices with
        if (mode == 1) {
            // Unchecked cast; null is passed on to the view model when no ids were supplied.
            List<Long> invoiceIds = (List<Long>) args.getSerializable("__arg_invoice_ids");
            viewModel.setInvoiceIds(invoiceIds);
        }

        // The adapter is created before observers attach, so the SUCCESS branch can call
        // adapter.setNewData.
        initViews();
        observeViewModel();
        registerEvents();
        refreshData();
    }

    private void initViews() {
        getBinding().titleBar.setOnBackClickListener(v -> getActivity().finish());
        // One listener instance serves both the title bar's right button and tvAddContact.
        NoDoubleClickListener addListener = new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                openAddContact();
            }
        };
        getBinding().titleBar.setRightVisible(true);
        getBinding().titleBar.setOnRightClickListener(addListener);
        getBinding().tvAddContact.setOnClickListener(addListener);

        getBinding().rvContact.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ContactListAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Debounce state per listener: with clicks at 1000, 1400 and 1600 ms, the second is
            // ignored (400 ≤ 500) and lastClickTime stays 1000, so the third passes (600 > 500).
            // Starting at 0 lets the first click through.
            private long lastClickTime = 0;

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // ignore repeated clicks within 500 ms
                long now = System.currentTimeMillis();
                if (now - lastClickTime > 500) {
                    lastClickTime = now;
                    ContactFragment.this.onItemClick(position);
                }
            }
        });
        adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> {
            // Only the child view tv_action deletes, and it passes the adapter position straight
            // to the view model, so positions must match its contact list.
            if (view.getId() == R.id.tv_action) {
                viewModel.deleteContact(position);
            }
        });
        getBinding().rvContact.setAdapter(adapter);
    }

    private void onItemClick(int position) {
        // In any mode other than 1, tapping a row does nothing.
        if (viewModel.getMode() == 1) {
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                // The row is read from the view model's list, the same list handed to the adapter
                // on SUCCESS, and cast to ContactModel. The contact is captured so the share
                // callback can use its id after the dialog closes.
                Contact contact = ((ContactModel) viewModel.getContacts().get(position)).getContact();
                ShareToContactDialog.newInstance(contact.getFriendName(), new ShareToContactDialog.ShareCallback() {
                    @Override
                    public void onShare(String memo) {
                        viewModel.shareContact(contact.getContactId(), viewModel.getInvoiceIds(), memo);
                    }

                    @Override
                    public void onDismiss() {
                    }
                }).show(fm, "SHARE_TO_CONTACT");
            }
        }
    }

    private void openAddContact() {
        EventTracker.create("contact_add").send();
        ContainerActivity.openContactAdd(this);
    }

    private void observeViewModel() {
        viewModel.getContactsResult().observe(this, resource -> {
            if (resource == null) {
                return;
            }

            switch (resource.status) {
                case LOADING:
                    showLoading(true);
                    break;

                case SUCCESS:
                    showLoading(false);
                    // The adapter gets the view model's list rather than resource.data; an empty
                    // list swaps the RecyclerView for the empty-state layout.
                    adapter.setNewData(viewModel.getContacts());
                    if (viewModel.getContacts().size() == 0) {
                        getBinding().rvContact.setVisibility(View.GONE);
                        getBinding().layoutContactEmpty.setVisibility(View.VISIBLE);
                    } else {
                        getBinding().rvContact.setVisibility(View.VISIBLE);
                        getBinding().layoutContactEmpty.setVisibility(View.GONE);
                    }
                    break;

                case FAILED:
                    showLoading(false);
                    DialogUtils.showToast(resource.message);
                    break;
            }
        });

        viewModel.getItemUpdateResult().observe(this, resource -> {
            if (resource == null) {
                return;
            }

            switch (resource.status) {
                case SUCCESS:
                    assert resource.data != null;
                    // The view model reports the changed row through getCurrentIndex. The bounds
                    // check skips the refresh when it is -1 or past the adapter's rows.
                    int pos = viewModel.getCurrentIndex();
                    if (pos > -1 && pos < adapter.getItemCount()) {
                        adapter.notifyItemChanged(pos);
                    }
                    break;

                case FAILED:
                    DialogUtils.showToast(resource.message);
                    break;
            }
        });

        viewModel.getShareResult().observe(this, resource -> {
            if (resource == null) {
                return;
            }

            switch (resource.status) {
                case SUCCESS:
                    assert resource.data != null;
                    DialogUtils.showToast(R.string.text_share_success);
                    // After a successful share the activity closes and an RxMessage with code 3
                    // goes to the app-wide EventBus.
                    getActivity().finish();
                    EventBus.getInstance().post(new RxMessage(3));
                    break;

                case FAILED:
                    DialogUtils.showToast(resource.message);
                    break;
            }
        });
    }

    private void showLoading(boolean show) {

    }

    private void registerEvents() {
        // reload when a contact was added
        subscribeToCode(4, m -> {
            refreshData();
        });
    }

    private void refreshData() {
        // Results come back through the getContactsResult observer.
        viewModel.loadContacts();
    }
}
