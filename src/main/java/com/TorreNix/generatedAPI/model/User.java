/*
 * Represents an account with identity, social-login, VIP and quota fields plus nested UserVipInfo
 * and Group models. It is parsed from JSON, exported to a Map keyed by the JSON names, copied,
 * compared and serialized. Protected setters only store values; the public update methods and
 * copyFrom call them and then notifyChanged, so subscribers to changeNotifier get one event per
 * change. When a nested model already exists, a new value is merged into it instead of replacing
 * the reference. Serialization writes the base timestamp and then every field in declaration
 * order, and readObject reads them back in that order.
 */
package com.TorreNix.generatedAPI.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.BaseModel;
import com.TorreNix.generatedAPI.enums.SnsType;
import rx.subjects.PublishSubject;

@SuppressWarnings("unused")
public class User extends BaseModel<User> implements Serializable, Cloneable {
    @Override
    public Object clone() {
        return copy();
    }
    /**
     * Fixed stream class identifier. Changing it makes streams written under this value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 3585522606120498923L;

    /**
     * Emits this instance on each notifyChanged. It is not serialized and is rebuilt in
     * readObject.
     */
    PublishSubject<User> changeNotifier = PublishSubject.create();
    protected Long id;
    protected String avatarUrl;
    protected String name;
    protected String email;
    protected SnsType snsType;
    protected String snsUid;
    protected String receiveEmail;
    protected Boolean isConnectQb;
    protected Boolean isVip;
    protected UserVipInfo userVipInfo;
    protected Integer leftExportEmailCount;
    protected Integer leftExportContactCount;
    protected Group group;

    public User() {
    }

    /**
     * id, avatar_url, name, sns_type, receive_email, is_connect_qb and is_vip are required and
     * throw ApiException when absent. email, sns_uid, user_vip_info, both export counts and group
     * are optional and become null when missing.
     */
    public User(JSONObject json)throws  Exception {
        if (!json.has("id")) {
            throw new ApiException("id is missing in model User");
        }
        this.id = json.getLong("id");
        if (!json.has("avatar_url")) {
            throw new ApiException("avatarUrl is missing in model User");
        }
        this.avatarUrl = json.getString("avatar_url");
        if (!json.has("name")) {
            throw new ApiException("name is missing in model User");
        }
        this.name = json.getString("name");
        if (json.has("email")) {
            this.email = json.getString("email");
        }
        else {
            this.email = null;
        }
        if (!json.has("sns_type")) {
            throw new ApiException("snsType is missing in model User");
        }
        // The check above has already thrown when sns_type is absent, so this always takes the
        // SnsType.fromValue branch with the integer code.
        this.snsType = json.has("sns_type") ? SnsType.fromValue(json.getInt("sns_type")) : null;
        if (json.has("sns_uid")) {
            this.snsUid = json.getString("sns_uid");
        }
        else {
            this.snsUid = null;
        }
        if (!json.has("receive_email")) {
            throw new ApiException("receiveEmail is missing in model User");
        }
        this.receiveEmail = json.getString("receive_email");
        if (!json.has("is_connect_qb")) {
            throw new ApiException("isConnectQb is missing in model User");
        }
        // These flags go through readBoolean, and toMap writes them back as 1 or 0 rather than
        // true or false.
        this.isConnectQb = readBoolean(json, "is_connect_qb");
        if (!json.has("is_vip")) {
            throw new ApiException("isVip is missing in model User");
        }
        this.isVip = readBoolean(json, "is_vip");
        if (json.has("user_vip_info")) {
            Object o = json.get("user_vip_info");
            //An empty list is read as an empty JSONObject
            if (o instanceof JSONArray && ((JSONArray) o).length() == 0) {
                o = new JSONObject();
            }
            // Any value other than an object or an empty array, such as a non-empty array, fails
            // this cast with ClassCastException.
            this.userVipInfo = new UserVipInfo((JSONObject)o);
        }
        else {
            this.userVipInfo = null;
        }
        if (json.has("left_export_email_count")) {
            this.leftExportEmailCount = json.getInt("left_export_email_count");
        }
        else {
            this.leftExportEmailCount = null;
        }
        if (json.has("left_export_contact_count")) {
            this.leftExportContactCount = json.getInt("left_export_contact_count");
        }
        else {
            this.leftExportContactCount = null;
        }
        if (json.has("group")) {
            Object o = json.get("group");
            //An empty list is read as an empty JSONObject
            if (o instanceof JSONArray && ((JSONArray) o).length() == 0) {
                o = new JSONObject();
            }
            this.group = new Group((JSONObject)o);
        }
        else {
            this.group = null;
        }
        notifyChanged();
    }

    void notifyChanged() { changeNotifier.onNext(this); }

    public Long getId() {
        return id;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public SnsType getSnsType() {
        return snsType;
    }

    public String getReceiveEmail() {
        return receiveEmail;
    }

    public Boolean getIsConnectQb() {
        return isConnectQb;
    }

    /**
     * Alias for getIsConnectQb that returns the same Boolean, which may be null.
     */
    public Boolean getConnectQb() {
        return getIsConnectQb();
    }

    public Boolean getIsVip() {
        return isVip;
    }

    public Boolean getVip() {
        return getIsVip();
    }

    public UserVipInfo getUserVipInfo() {
        return userVipInfo;
    }

    public Integer getLeftExportEmailCount() {
        return leftExportEmailCount;
    }

    public Group getGroup() {
        return group;
    }

    /**
     * These protected setters only assign and send no notification. Callers that need subscribers
     * informed go through the update methods or copyFrom.
     */
    protected void setId(Long id) {
        this.id = id;
    }

    protected void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    protected void setName(String name) {
        this.name = name;
    }

    protected void setEmail(String email) {
        this.email = email;
    }

    protected void setSnsType(SnsType snsType) {
        this.snsType = snsType;
    }

    protected void setSnsUid(String snsUid) {
        this.snsUid = snsUid;
    }

    protected void setReceiveEmail(String receiveEmail) {
        this.receiveEmail = receiveEmail;
    }

    protected void setIsConnectQb(Boolean isConnectQb) {
        this.isConnectQb = isConnectQb;
    }

    /**
     * Stores the flag and then emits this instance once on changeNotifier.
     */
    public void updateIsConnectQb(Boolean isConnectQb){
        setIsConnectQb(isConnectQb);
        notifyChanged();
    }

    protected void setIsVip(Boolean isVip) {
        this.isVip = isVip;
    }

    protected void setUserVipInfo(UserVipInfo userVipInfo) {
        // Three cases are handled. A null argument first pushes null through the current info's
        // registry and then drops the reference. With an info already present, the new values are
        // copied into that same object, so anything holding it sees them. Otherwise the given
        // object is adopted as is.
        if (userVipInfo == null) {
            if (this.userVipInfo != null)
                this.userVipInfo.registry.onNext(null);
            this.userVipInfo = null;
        }
        else if (this.userVipInfo != null)
            this.userVipInfo.copyFrom(userVipInfo);
        else
            this.userVipInfo = userVipInfo;
    }

    protected void setLeftExportEmailCount(Integer leftExportEmailCount) {
        this.leftExportEmailCount = leftExportEmailCount;
    }

    public void updateLeftExportEmailCount(Integer leftExportEmailCount) {
        setLeftExportEmailCount(leftExportEmailCount);
        notifyChanged();
    }

    protected void setLeftExportContactCount(Integer leftExportContactCount) {
        this.leftExportContactCount = leftExportContactCount;
    }

    protected void setGroup(Group group) {
        // Mirrors setUserVipInfo. A null clears the group after sending null to the old group's
        // observer. An existing group is updated in place through updateFrom, and a first group is
        // stored directly.
        if (group == null) {
            if (this.group != null)
                this.group.observer.onNext(null);
            this.group = null;
        }
        else if (this.group != null)
            this.group.updateFrom(group);
        else
            this.group = group;
    }

    /**
     * Setting and notifying are kept in this order so subscribers see the group already merged.
     */
    public void updateGroup(Group group){
        setGroup(group);
        notifyChanged();
    }

    /**
     * Keys use the JSON names read by the constructor. Null fields are left out unless
     * includeNulls is true, in which case the key maps to null; for example, a null email gives no
     * email key with false and email mapped to null with true. snsType is written as its value
     * field, and nested models are written through their own toMap.
     */
    public Map toMap(boolean includeNulls) {
        Map map = new HashMap();
        if (id != null) {
            map.put("id", this.id);
        } else if (includeNulls) {
            map.put("id", null);
        }
        if (avatarUrl != null) {
            map.put("avatar_url", this.avatarUrl);
        } else if (includeNulls) {
            map.put("avatar_url", null);
        }
        if (name != null) {
            map.put("name", this.name);
        } else if (includeNulls) {
            map.put("name", null);
        }
        if (email != null) {
            map.put("email", this.email);
        } else if (includeNulls) {
            map.put("email", null);
        }
        if (snsType != null) {
            map.put("sns_type", this.snsType.value);
        } else if (includeNulls) {
            map.put("sns_type", null);
        }
        if (snsUid != null) {
            map.put("sns_uid", this.snsUid);
        } else if (includeNulls) {
            map.put("sns_uid", null);
        }
        if (receiveEmail != null) {
            map.put("receive_email", this.receiveEmail);
        } else if (includeNulls) {
            map.put("receive_email", null);
        }
        if (isConnectQb != null) {
            map.put("is_connect_qb", isConnectQb ? 1 : 0);
        } else if (includeNulls) {
            map.put("is_connect_qb", null);
        }
        if (isVip != null) {
            map.put("is_vip", isVip ? 1 : 0);
        } else if (includeNulls) {
            map.put("is_vip", null);
        }
        if (userVipInfo != null) {
            map.put("user_vip_info", userVipInfo.toMap());
        } else if (includeNulls) {
            map.put("user_vip_info", null);
        }
        if (leftExportEmailCount != null) {
            map.put("left_export_email_count", this.leftExportEmailCount);
        } else if (includeNulls) {
            map.put("left_export_email_count", null);
        }
        if (leftExportContactCount != null) {
            map.put("left_export_contact_count", this.leftExportContactCount);
        } else if (includeNulls) {
            map.put("left_export_contact_count", null);
        }
        if (group != null) {
            map.put("group", group.toMap());
        } else if (includeNulls) {
            map.put("group", null);
        }
        return map;
    }

    /**
     * Null fields are omitted from this map.
     */
    public Map toMap() { return toMap(false); }
    
    /**
     * Each element is converted with toMap(), so null fields are omitted. A null list or a null
     * element throws NullPointerException.
     */
    public static List<Map> toMapList(List<User> modelList) {
        List<Map> jsonList = new ArrayList<>();
        for (User model: modelList) {
            jsonList.add(model.toMap());
        }
        return jsonList;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof User)) {
            return false;
        }
        User o = (User)other;
        // Each of the thirteen fields must match: two nulls count as equal, and null against
        // non-null as unequal. userVipInfo and group are compared through their own equals.
        return (this.id == null ? o.id == null : (o.id == null? this.id == null :  this.id.equals(o.id))) &&
               (this.avatarUrl == null ? o.avatarUrl == null : (o.avatarUrl == null? this.avatarUrl == null :  this.avatarUrl.equals(o.avatarUrl))) &&
               (this.name == null ? o.name == null : (o.name == null? this.name == null :  this.name.equals(o.name))) &&
               (this.email == null ? o.email == null : (o.email == null? this.email == null :  this.email.equals(o.email))) &&
               (this.snsType == null ? o.snsType == null : (o.snsType == null? this.snsType == null :  this.snsType.equals(o.snsType))) &&
               (this.snsUid == null ? o.snsUid == null : (o.snsUid == null? this.snsUid == null :  this.snsUid.equals(o.snsUid))) &&
               (this.receiveEmail == null ? o.receiveEmail == null : (o.receiveEmail == null? this.receiveEmail == null :  this.receiveEmail.equals(o.receiveEmail))) &&
               (this.isConnectQb == null ? o.isConnectQb == null : (o.isConnectQb == null? this.isConnectQb == null :  this.isConnectQb.equals(o.isConnectQb))) &&
               (this.isVip == null ? o.isVip == null : (o.isVip == null? this.isVip == null :  this.isVip.equals(o.isVip))) &&
               (this.userVipInfo == null ? o.userVipInfo == null : (o.userVipInfo == null? this.userVipInfo == null :  this.userVipInfo.equals(o.userVipInfo))) &&
               (this.leftExportEmailCount == null ? o.leftExportEmailCount == null : (o.leftExportEmailCount == null? this.leftExportEmailCount == null :  this.leftExportEmailCount.equals(o.leftExportEmailCount))) &&
               (this.leftExportContactCount == null ? o.leftExportContactCount == null : (o.leftExportContactCount == null? this.leftExportContactCount == null :  this.leftExportContactCount.equals(o.leftExportContactCount))) &&
               (this.group == null ? o.group == null : (o.group == null? this.group == null :  this.group.equals(o.group)));
    }

    public User copy() {
        User c = new User();
        copyTo(c);
        return c;
    }

    @Override
    protected final void copyTo(Object other) {
        // The cast rejects non-User arguments with ClassCastException. Base state is copied first,
        // and each non-null field then goes through the matching base helper.
        User o = (User)other;
        super.copyTo(o);
        o.id = this.id != null ? copyLong(id) : null;
        o.avatarUrl = this.avatarUrl != null ? copyString(avatarUrl) : null;
        o.name = this.name != null ? copyString(name) : null;
        o.email = this.email != null ? copyString(email) : null;
        o.snsType = this.snsType != null ? copyEnum(snsType) : null;
        o.snsUid = this.snsUid != null ? copyString(snsUid) : null;
        o.receiveEmail = this.receiveEmail != null ? copyString(receiveEmail) : null;
        o.isConnectQb = this.isConnectQb != null ? copyBoolean(isConnectQb) : null;
        o.isVip = this.isVip != null ? copyBoolean(isVip) : null;
        o.userVipInfo = this.userVipInfo != null ? copyModel(userVipInfo) : null;
        o.leftExportEmailCount = this.leftExportEmailCount != null ? copyInteger(leftExportEmailCount) : null;
        o.leftExportContactCount = this.leftExportContactCount != null ? copyInteger(leftExportContactCount) : null;
        // Group and UserVipInfo both go through the generic copyModel.
        o.group = this.group != null ? copyModel(group) : null;
    }

    /**
     * Values are taken from other.copy() rather than from other itself and applied through the
     * protected setters. This means nested models are merged into the existing ones, and a single
     * notification is sent at the end instead of one per field. A null other throws
     * NullPointerException.
     */
    public void copyFrom(User other) {
        User o = other.copy();
        setId(o.id);
        setAvatarUrl(o.avatarUrl);
        setName(o.name);
        setEmail(o.email);
        setSnsType(o.snsType);
        setSnsUid(o.snsUid);
        setReceiveEmail(o.receiveEmail);
        setIsConnectQb(o.isConnectQb);
        setIsVip(o.isVip);
        setUserVipInfo(o.userVipInfo);
        setLeftExportEmailCount(o.leftExportEmailCount);
        setLeftExportContactCount(o.leftExportContactCount);
        setGroup(o.group);
        notifyChanged();
    }

    private void writeObject(java.io.ObjectOutputStream out) throws IOException {
        // This order is the stream format: readObject must read the same fourteen objects in
        // exactly this sequence.
        out.writeObject(timestamp);
        out.writeObject(this.id);
        out.writeObject(this.avatarUrl);
        out.writeObject(this.name);
        out.writeObject(this.email);
        out.writeObject(this.snsType);
        out.writeObject(this.snsUid);
        out.writeObject(this.receiveEmail);
        out.writeObject(this.isConnectQb);
        out.writeObject(this.isVip);
        out.writeObject(this.userVipInfo);
        out.writeObject(this.leftExportEmailCount);
        out.writeObject(this.leftExportContactCount);
        out.writeObject(this.group);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Field initializers do not run on deserialization, so without this line changeNotifier
        // would be null.
        changeNotifier = PublishSubject.create();
        timestamp = (Date)in.readObject();
        this.id = (Long)in.readObject();
        this.avatarUrl = (String)in.readObject();
        this.name = (String)in.readObject();
        // Only email, snsUid, userVipInfo, the two export counts and group catch
        // OptionalDataException, printing it and falling back to null. The remaining reads let it
        // propagate and abort deserialization.
        try {
            this.email = (String)in.readObject();
        }
        catch (OptionalDataException e) {
            e.printStackTrace();
            this.email = null;
        }
        this.snsType = (SnsType)in.readObject();
        try {
            this.snsUid = (String)in.readObject();
        }
        catch (OptionalDataException e) {
            e.printStackTrace();
            this.snsUid = null;
        }
        this.receiveEmail = (String)in.readObject();
        this.isConnectQb = (Boolean)in.readObject();
        this.isVip = (Boolean)in.readObject();
        try {
            this.userVipInfo = (UserVipInfo)in.readObject();
        }
        catch (OptionalDataException e) {
            e.printStackTrace();
            this.userVipInfo = null;
        }
        try {
            this.leftExportEmailCount = (Integer)in.readObject();
        }
        catch (OptionalDataException e) {
            e.printStackTrace();
            this.leftExportEmailCount = null;
        }
        try {
            this.leftExportContactCount = (Integer)in.readObject();
        }
        catch (OptionalDataException e) {
            e.printStackTrace();
            this.leftExportContactCount = null;
        }
        try {
            this.group = (Group)in.readObject();
        }
        catch (OptionalDataException e) {
            e.printStackTrace();
            this.group = null;
        }
    }
}
