/*
 * Singleton for support and contact requests: sending feedback, listing and adding contacts,
 * changing a contact's status and sending a project to contacts. Each method builds one request
 * and passes it with the listener to getMessage.
 */
package com.zaldanor.receipt.model.repository;

import com.TorreNix.generatedAPI.contact.AddContactRequest;
import com.TorreNix.generatedAPI.contact.GetContactListRequest;
import com.TorreNix.generatedAPI.contact.SendProjectToContactRequest;
import com.TorreNix.generatedAPI.contact.UpdateContactStatusRequest;
import com.TorreNix.generatedAPI.enums.ContactStatus;
import com.TorreNix.generatedAPI.enums.SupportLevel;
import com.TorreNix.generatedAPI.user.CommitAdvice;

import java.util.List;

public class ContactRepository extends BaseRepository
{

    /**
     * Created eagerly at class load; the private constructor prevents other instances.
     */
    private static ContactRepository instance = new ContactRepository();

    public static ContactRepository getInstance()
    {
        return instance;
    }

    private ContactRepository()
    {
    }

    /**
     * 用户提建议接口
     */
    public void commitAdvice(String advice, String name, String email, SupportLevel type, ConnectorListener<CommitAdvice> listener)
    {
        // CommitAdvice takes advice before name, the reverse of this method's parameter order.
        getMessage(new CommitAdvice(advice, name, email, type), listener);
    }

    /**
     * 用户留言接口
     */
    public void leaveMessage(String name, String advice, ConnectorListener<CommitAdvice> listener)
    {
        // Reuses the feedback request with no email and SupportLevel.Normal; the parameters arrive
        // as name then advice, so they are swapped back into CommitAdvice's order.
        getMessage(new CommitAdvice(advice, name, null, SupportLevel.Normal), listener);
    }

    /**
     * 获取联系人列表
     */
    public void getContactList(ConnectorListener<GetContactListRequest> listener)
    {
        getMessage(new GetContactListRequest(), listener);
    }

    /**
     * 修改联系人状态
     */
    public void updateContactStatus(Long contactId, ContactStatus contactStatus, ConnectorListener<UpdateContactStatusRequest> listener)
    {
        getMessage(new UpdateContactStatusRequest(contactId, contactStatus), listener);
    }


    /**
     * 添加联系人
     */
    public void addContact(String contactName, String contactEmail, String contactPhone, ConnectorListener<AddContactRequest> listener)
    {
        getMessage(new AddContactRequest(contactName, contactEmail, contactPhone), listener);
    }

    /**
     * 将项目发送给联系人
     */
    public void sendProjectToContact(Long projectId, List<Long> contactIds, String advice, ConnectorListener<SendProjectToContactRequest> listener)
    {
        getMessage(new SendProjectToContactRequest(projectId, contactIds, advice), listener);
    }
}
