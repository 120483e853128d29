/*
 * Holds a contact entry read from a JSON object: an id, a friend name, an own name, a status and
 * the friend's details as a nested SimpleUserInfo. The JSON constructor requires every key and
 * then publishes the finished instance on its registry subject. updateStatus is the public way to
 * change the status, and it republishes the same instance. copy, writeObject and readObject all
 * handle the same five fields, with the nested friend going through copyModel and written as a
 * whole object.
 */
package com.TorreNix.generatedAPI.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import com.TorreNix.generatedAPI.enums.ContactStatus;
import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.BaseModel;

public class Contact extends BaseModel<Contact> implements Serializable, Cloneable 
{
  @Override
  public Object clone() {
    return copy();
  }
  /**
   * A per-instance subject. The JSON constructor and updateStatus each push this instance to
   * whoever is subscribed at that moment.
   */
  rx.subjects.PublishSubject<Contact> registry = rx.subjects.PublishSubject.create();

  protected Long contactId;
  protected String friendName;
  protected String ownName;
  protected ContactStatus status;
  protected SimpleUserInfo friend;

  public Contact() {

  }

  /**
   * Keys are checked one at a time before each read, so the first missing key throws ApiException
   * naming the field, and register is never reached.
   */
  public Contact(JSONObject json) throws Exception {
    if (!json.has("contact_id")) {
      throw new ApiException("contactId is missing in model Contact");
    }
    this.contactId = json.getLong("contact_id");

    if (!json.has("friend_name")) {
      throw new ApiException("friendName is missing in model Contact");
    }
    this.friendName = json.getString("friend_name");

    if (!json.has("own_name")) {
      throw new ApiException("ownName is missing in model Contact");
    }
    this.ownName = json.getString("own_name");

    if (!json.has("status")) {
      throw new ApiException("status is missing in model Contact");
    }
    this.status = json.has("status") ? ContactStatus.fromValue(json.getInt("status")) : null;

    if (!json.has("friend")) {
      throw new ApiException("friend is missing in model Contact");
    }
    Object friendObject = json.get("friend");
    // hack to avoid empty array being returned instead of an empty object
    if (friendObject instanceof JSONArray && ((JSONArray) friendObject).length() == 0) {
      friendObject = new JSONObject();
    }
    // Only a JSON object, or an empty array turned into one above, passes this cast. Any other
    // value, such as a non-empty array, fails here with ClassCastException.
    this.friend = new SimpleUserInfo((JSONObject)friendObject);

    register();
  }

  void register() {
    registry.onNext(this);
  }

  public Long getContactId() {
    return this.contactId;
  }

  public String getFriendName() {
    return this.friendName;
  }

  public String getOwnName() {
    return this.ownName;
  }

  public ContactStatus getStatus() {
    return this.status;
  }

  public SimpleUserInfo getFriend() {
    return this.friend;
  }

  /**
   * Protected, so outside callers change the status through updateStatus, which also republishes
   * the instance.
   */
  protected void setStatus(ContactStatus status) {
    this.status = status;
  }

  /**
   * The status is set before publishing, so subscribers receive the instance already holding the
   * new value.
   */
  public void updateStatus(ContactStatus status) {
    setStatus(status);
    register();
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof Contact)) {
      return false;
    }
    Contact o = (Contact) obj;
    return 
        (
            (this.contactId == null && o.contactId == null) || (this.contactId != null && this.contactId.equals(o.contactId))
         ) && 
        (
            (this.friendName == null && o.friendName == null) || (this.friendName != null && this.friendName.equals(o.friendName))
         ) && 
        (
            (this.ownName == null && o.ownName == null) || (this.ownName != null && this.ownName.equals(o.ownName))
         ) && 
        (
            (this.status == null && o.status == null) || (this.status != null && this.status.equals(o.status))
         ) && 
        ((this.friend == null && o.friend == null) || (this.friend != null && this.friend.equals(o.friend)));
  }

  public Contact copy() {
    Contact o = new Contact();
    copyTo(o);
    return o;
  }

  /**
   * Base state is copied first. A null field stays null, and the nested friend goes through
   * copyModel, the helper used for model-typed fields.
   */
  @Override
  protected final void copyTo(Object object) {
    Contact o = (Contact) object;
    super.copyTo(o);
    o.contactId = this.contactId == null ? null : copyLong(this.contactId);
    o.friendName = this.friendName == null ? null : copyString(this.friendName);
    o.ownName = this.ownName == null ? null : copyString(this.ownName);
    o.status = this.status == null ? null : copyEnum(this.status);
    o.friend = this.friend == null ? null : copyModel(this.friend);
  }

  /**
   * Writes the base timestamp and then the five fields; readObject must read them back in this
   * same order and with the same types.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    out.writeObject(timestamp);
    out.writeObject(this.contactId);
    out.writeObject(this.friendName);
    out.writeObject(this.ownName);
    out.writeObject(this.status);
    out.writeObject(this.friend);
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    // The subject is not serialized, and deserialization skips field initializers, so it is
    // recreated before any field is read.
    registry = rx.subjects.PublishSubject.create();
    timestamp = (Date) in.readObject();
    this.contactId = (Long) in.readObject();
    this.friendName = (String) in.readObject();
    this.ownName = (String) in.readObject();
    this.status = (ContactStatus) in.readObject();
    this.friend = (SimpleUserInfo) in.readObject();
  }
}
