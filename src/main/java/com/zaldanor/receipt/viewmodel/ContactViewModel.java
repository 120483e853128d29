/*
 * Holds the contact screen's state. It loads contacts into a list of ContactModel wrappers,
 * toggles a contact between blocked and unblocked, adds contacts and shares a project with
 * contacts, and each operation reports through its own lazily created LiveData. deleteContact
 * reads the list by index, so loadContacts must have succeeded first. mode is read when a load
 * result arrives, so it has to be set before then to decide whether passive contacts are listed.
 * The selected invoice ids are only stored for callers.
 */
package com.zaldanor.receipt.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.TorreNix.generatedAPI.contact.AddContactRequest;
import com.TorreNix.generatedAPI.contact.GetContactListRequest;
import com.TorreNix.generatedAPI.contact.SendProjectToContactRequest;
import com.TorreNix.generatedAPI.contact.UpdateContactStatusRequest;
import com.TorreNix.generatedAPI.enums.ContactStatus;
import com.TorreNix.generatedAPI.model.Contact;
import com.zaldanor.receipt.model.ContactModel;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.model.repository.BaseRepository;
import com.zaldanor.receipt.model.repository.ContactRepository;

import java.util.ArrayList;
import java.util.List;

public class ContactViewModel extends ViewModel {

    /**
     * One LiveData per operation, each created by its getter. The callbacks below always go
     * through the getters, so no result is dropped, even if no observer has asked yet.
     */
    private MutableLiveData<Resource<GetContactListRequest>> contactsData;
    private MutableLiveData<Resource<UpdateContactStatusRequest>> blockData;
    private MutableLiveData<Resource<AddContactRequest>> addData;
    private MutableLiveData<Resource<SendProjectToContactRequest>> projectData;

    /**
     * getContacts returns this list as-is, so callers hold the same list that each load
     * rebuilds.
     */
    private List<ContactModel> contactModels = new ArrayList<>();
    /**
     * Stays -1 until deleteContact has been called.
     */
    private int currentIndex = -1;
    /**
     * 0 lists passive contacts after the active ones. Any other value lists active contacts only.
     */
    private int mode;
    /**
     * Set and read by callers. No request in this class uses it.
     */
    private List<Long> selectedIds;

    public MutableLiveData<Resource<GetContactListRequest>> getContactsResult() {
        if (contactsData == null) {
            contactsData = new MutableLiveData<>();
        }
        return contactsData;
    }

    public MutableLiveData<Resource<UpdateContactStatusRequest>> getItemUpdateResult() {
        if (blockData == null) {
            blockData = new MutableLiveData<>();
        }
        return blockData;
    }

    public MutableLiveData<Resource<AddContactRequest>> getAddContactResult() {
        if (addData == null) {
            addData = new MutableLiveData<>();
        }
        return addData;
    }

    public MutableLiveData<Resource<SendProjectToContactRequest>> getShareResult() {
        if (projectData == null) {
            projectData = new MutableLiveData<>();
        }
        return projectData;
    }

    public List<ContactModel> getContacts() {
        return contactModels;
    }

    /**
     * Returns the index last passed to deleteContact, or -1 before the first call. A second call
     * made before the first completes overwrites it.
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public List<Long> getInvoiceIds() {
        return selectedIds;
    }

    public void setInvoiceIds(List<Long> selectedIds) {
        this.selectedIds = selectedIds;
    }

    public void loadContacts() {
        // Observers see a loading state before the request is sent.
        getContactsResult().setValue(Resource.loading(null));
        BaseRepository.ConnectorListener listener = new BaseRepository.ConnectorListener<GetContactListRequest>() {
            @Override
            public void onNext(Resource<GetContactListRequest> response) {
                // Java assertions are normally disabled at runtime, so a success with null data
                // would instead throw on the next access to data.
                assert response.data != null;
                // The list is cleared and refilled in place rather than replaced, so a reference
                // obtained from getContacts stays current.
                contactModels.clear();
                for (Contact contact : response.data.getActiveContacts()) {
                    ContactModel contactModel = new ContactModel();
                    contactModel.setContact(contact);
                    contactModel.setPassive(false);
                    contactModels.add(contactModel);
                }
                // passive contacts are only listed in mode 0
                if (mode == 0) {
                    for (Contact contact : response.data.getPassiveContacts()) {
                        ContactModel contactModel = new ContactModel();
                        contactModel.setContact(contact);
                        contactModel.setPassive(true);
                        contactModels.add(contactModel);
                    }
                }
                // The result is posted only after the list is rebuilt, so an observer can read
                // getContacts as soon as the success arrives.
                getContactsResult().setValue(response);
            }

            @Override
            public void onError(Resource<GetContactListRequest> response) {
                // On error the list keeps its previous contents.
                getContactsResult().setValue(response);
            }
        };
        ContactRepository.getInstance().getContactList(listener);
    }

    /**
     * Toggles the contact's status: a Blocked contact is sent Unblocked, and any other status is
     * sent Blocked. index must be valid for the current list, or get throws.
     */
    public void deleteContact(int index) {
        this.currentIndex = index;
        Contact contact = contactModels.get(index).getContact();
        final ContactStatus status;
        if (contact.getStatus().equals(ContactStatus.Blocked)) {
            status = ContactStatus.Unblocked;
        } else {
            status = ContactStatus.Blocked;
        }
        BaseRepository.ConnectorListener<UpdateContactStatusRequest> listener = new BaseRepository.ConnectorListener<UpdateContactStatusRequest>() {
            @Override
            public void onNext(Resource<UpdateContactStatusRequest> response) {
                // The local contact changes only on success, so the list shows the new status when
                // the success is posted. On error the old status stays.
                contact.updateStatus(status);
                getItemUpdateResult().setValue(response);
            }

            @Override
            public void onError(Resource<UpdateContactStatusRequest> response) {
                getItemUpdateResult().setValue(response);
            }
        };
        ContactRepository.getInstance().updateContactStatus(contact.getContactId(), status, listener);
    }

    /**
     * Unlike loadContacts, no loading state is posted. Success and error both go to getAddContactResult().
     */
    public void addContact(String name, String email, String phone) {
        BaseRepository.ConnectorListener<AddContactRequest> listener = new BaseRepository.ConnectorListener<AddContactRequest>() {
            @Override
            public void onNext(Resource<AddContactRequest> response) {
                getAddContactResult().setValue(response);
            }

            @Override
            public void onError(Resource<AddContactRequest> response) {
                getAddContactResult().setValue(response);
            }
        };
        ContactRepository.getInstance().addContact(name, email, phone, listener);
    }

    /**
     * Follows the same pattern as addContact: no loading state, and both outcomes go to
     * getShareResult().
     */
    public void shareContact(Long projectId, List<Long> contactIds, String contactGroups) {

        BaseRepository.ConnectorListener<SendProjectToContactRequest> listener = new BaseRepository.ConnectorListener<SendProjectToContactRequest>() {
            @Override
            public void onNext(Resource<SendProjectToContactRequest> response) {
                getShareResult().setValue(response);
            }

            @Override
            public void onError(Resource<SendProjectToContactRequest> response) {
                getShareResult().setValue(response);
            }
        };
        ContactRepository.getInstance().sendProjectToContact(projectId, contactIds, contactGroups, listener);
    }
}
