/*
 * Holds one project record parsed from a JSONObject. The keys id, name, project_type, is_archive
 * and user_id are required, and the other keys leave their fields null when absent. Each instance
 * owns a PublishSubject that notifyChanged feeds with the instance itself. The JSON constructor,
 * setName and copyFrom call notifyChanged, while the protected setters only assign. copy and clone
 * build a fresh instance through copyTo, and copyFrom pulls another instance's values in through a
 * copy. Custom writeObject and readObject stream the timestamp and the twelve fields in one fixed
 * order, which both methods must keep in step.
 */
package com.TorreNix.generatedAPI.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.BaseModel;

import rx.subjects.PublishSubject;

public class Project extends BaseModel<Project> implements Serializable, Cloneable {

/**
 * Read from the JSON key "id", not "projectId".
 */
protected Long projectId;

protected String name;

protected com.TorreNix.generatedAPI.enums.ProjectType projectType;

protected Long invoiceCount;

protected Double totalAmount;

protected String iconPath;

/**
 * Kept as the raw string found under "invoice_id_list"; nothing here splits it into separate ids.
 */
protected String invoiceIdList;

protected Boolean isExported;

protected Long groupId;

protected Double taxAmount;

protected Boolean isArchive;

protected Long userId;



@Override
public Object clone() {
    return copy();
}


/**
 * Leaves every field null; copy() uses it as the target that copyTo fills.
 */
public Project() {
    
}

/**
 * Keys are read in declaration order, and the first missing required key stops construction with
 * an ApiException, so no partly filled object is returned. A key that is present but holds the
 * wrong type fails in the org.json getter instead.
 */
public Project(JSONObject json) throws Exception {
    
    if (json.has("id")) {
        this.projectId = json.getLong("id");
    } else {
        throw new ApiException("id is missing in model Project");
    }

    if (json.has("name")) {
        this.name = json.getString("name");
    } else {
        throw new ApiException("name is missing in model Project");
    }

    if (json.has("project_type")) {
        this.projectType = json.has("project_type") ? com.TorreNix.generatedAPI.enums.ProjectType.fromValue(json.getInt("project_type")) : null;;
    } else {
        throw new ApiException("projectType is missing in model Project");
    }

    // From here through tax_amount the keys are optional, and a missing key leaves the field null.
    if (json.has("invoice_count")) {
        this.invoiceCount = json.getLong("invoice_count");
    } else {
        this.invoiceCount = null;
    }

    if (json.has("total_amount")) {
        this.totalAmount = json.getDouble("total_amount");
    } else {
        this.totalAmount = null;
    }

    if (json.has("icon_path")) {
        this.iconPath = json.getString("icon_path");
    } else {
        this.iconPath = null;
    }

    if (json.has("invoice_id_list")) {
        this.invoiceIdList = json.getString("invoice_id_list");
    } else {
        this.invoiceIdList = null;
    }

    if (json.has("is_exported")) {
        this.isExported = readBoolean(json, "is_exported");
    } else {
        this.isExported = null;
    }

    if (json.has("group_id")) {
        this.groupId = json.getLong("group_id");
    } else {
        this.groupId = null;
    }

    if (json.has("tax_amount")) {
        this.taxAmount = json.getDouble("tax_amount");
    } else {
        this.taxAmount = null;
    }

    if (json.has("is_archive")) {
        this.isArchive = readBoolean(json, "is_archive");
    } else {
        throw new ApiException("isArchive is missing in model Project");
    }

    if (json.has("user_id")) {
        this.userId = json.getLong("user_id");
    } else {
        throw new ApiException("userId is missing in model Project");
    }

    // The subject already exists at this point because field initializers run before the
    // constructor body.
    notifyChanged();
}


/**
 * Not written by writeObject, so readObject has to create a new one.
 */
PublishSubject<Project> observable = PublishSubject.create();


/**
 * Pushes this instance to whoever is subscribed to the subject at that moment; the protected
 * setters never call it.
 */
void notifyChanged() {
    observable.onNext(this);
}

public Long getProjectId() {
    return projectId;
}

public String getName() {
    return name;
}

public com.TorreNix.generatedAPI.enums.ProjectType getProjectType() {
    return projectType;
}

public Long getInvoiceCount() {
    return invoiceCount;
}

public Double getTotalAmount() {
    return totalAmount;
}

public String getInvoiceIdList() {
    return invoiceIdList;
}

public Boolean getIsExported() {
        return isExported;
}

public Long getGroupId() {
    return groupId;
}

public Boolean getArchive() {
        return isArchive;
}

/**
 * Returns the same value as getArchive; both names read isArchive.
 */
public Boolean getIsArchive() {
    return getArchive();
}


public Long getUserId() {
    return userId;
}


protected void setProjectId(Long input) {
    this.projectId = input;
}




protected void assignName(String input) {
    this.name = input;
}

/**
 * The only public setter here. It assigns through assignName and then emits once, while the other
 * setters are protected and do not notify.
 */
public void setName(String input) {
    assignName(input);
    notifyChanged();
}


protected void setProjectType(com.TorreNix.generatedAPI.enums.ProjectType input) {
    this.projectType = input;
}


protected void setInvoiceCount(Long input) {
    this.invoiceCount = input;
}




protected void setTotalAmount(Double input) {
    this.totalAmount = input;
}




protected void setIconPath(String input) {
    this.iconPath = input;
}



protected void setInvoiceIdList(String input) {
    this.invoiceIdList = input;
}



protected void setIsExported(Boolean input) {
    this.isExported = input;
}



protected void setGroupId(Long input) {
    this.groupId = input;
}


protected void setTaxAmount(Double input) {
    this.taxAmount = input;
}


protected void setIsArchive(Boolean input) {
    this.isArchive = input;
}


protected void setUserId(Long input) {
    this.userId = input;
}






@Override
public boolean equals(Object other) {
    if (other == null)
        return false;
    if (other instanceof Project == false)
        return false;
    final Project that = (Project)other;
    return    (this.projectId == null && that.projectId == null || this.projectId != null && this.projectId.equals(that.projectId) )     &&    (this.name == null && that.name == null || this.name != null && this.name.equals(that.name) )     &&    (this.projectType == null && that.projectType == null || this.projectType != null && this.projectType.equals(that.projectType) )     &&    (this.invoiceCount == null && that.invoiceCount == null || this.invoiceCount != null && this.invoiceCount.equals(that.invoiceCount) )     &&    (this.totalAmount == null && that.totalAmount == null || this.totalAmount != null && this.totalAmount.equals(that.totalAmount) )     &&    (this.iconPath == null && that.iconPath == null || this.iconPath != null && this.iconPath.equals(that.iconPath) )     &&    (this.invoiceIdList == null && that.invoiceIdList == null || this.invoiceIdList != null && this.invoiceIdList.equals(that.invoiceIdList) )     &&    (this.isExported == null && that.isExported == null || this.isExported != null && this.isExported.equals(that.isExported) )     &&    (this.groupId == null && that.groupId == null || this.groupId != null && this.groupId.equals(that.groupId) )     &&    (this.taxAmount == null && that.taxAmount == null || this.taxAmount != null && this.taxAmount.equals(that.taxAmount) )     &&    (this.isArchive == null && that.isArchive == null || this.isArchive != null && this.isArchive.equals(that.isArchive) )     &&    (this.userId == null && that.userId == null || this.userId != null && this.userId.equals(that.userId) )    ;
}

@Override
protected final void copyTo(Object dto) {
    final Project copy = (Project)dto;
    // Base-class state is copied first, then each non-null field goes through the matching copy
    // helper; null fields stay null.
    super.copyTo(copy);
    copy.projectId = this.projectId != null ? copyLong(this.projectId) : null;    copy.name = this.name != null ? copyString(this.name) : null;    copy.projectType = this.projectType != null ? (com.TorreNix.generatedAPI.enums.ProjectType)copyEnum((Enum)this.projectType) : null;    copy.invoiceCount = this.invoiceCount != null ? copyLong(this.invoiceCount) : null;    copy.totalAmount = this.totalAmount != null ? copyDouble(this.totalAmount) : null;    copy.iconPath = this.iconPath != null ? copyString(this.iconPath) : null;    copy.invoiceIdList = this.invoiceIdList != null ? copyString(this.invoiceIdList) : null;    copy.isExported = this.isExported != null ? copyBoolean(this.isExported) : null;    copy.groupId = this.groupId != null ? copyLong(this.groupId) : null;    copy.taxAmount = this.taxAmount != null ? copyDouble(this.taxAmount) : null;    copy.isArchive = this.isArchive != null ? copyBoolean(this.isArchive) : null;    copy.userId = this.userId != null ? copyLong(this.userId) : null;}

/**
 * The new instance has its own subject, so this instance's subscribers hear nothing from changes
 * to the copy.
 */
public Project copy() {
    final Project copy = new Project();
    this.copyTo(copy);
    return copy;
}

/**
 * Reads from updated.copy() rather than from updated itself and assigns through the silent
 * protected setters and assignName. It then emits a single notifyChanged at the end, so
 * subscribers see one event for the whole update. A null updated throws NullPointerException.
 */
public void copyFrom(Project updated) {
    Project copy = updated.copy();
    setProjectId(copy.projectId);
    assignName(copy.name);
    setProjectType(copy.projectType);
    setInvoiceCount(copy.invoiceCount);
    setTotalAmount(copy.totalAmount);
    setIconPath(copy.iconPath);
    setInvoiceIdList(copy.invoiceIdList);
    setIsExported(copy.isExported);
    setGroupId(copy.groupId);
    setTaxAmount(copy.taxAmount);
    setIsArchive(copy.isArchive);
    setUserId(copy.userId);
    notifyChanged();
}

private void writeObject(ObjectOutputStream out) throws IOException {
    // This order defines the stream format: timestamp first, then the fields in declaration order.
    // readObject reads them back in exactly this order.
    out.writeObject(this.timestamp);
    out.writeObject(this.projectId);
    out.writeObject(this.name);
    out.writeObject(this.projectType);
    out.writeObject(this.invoiceCount);
    out.writeObject(this.totalAmount);
    out.writeObject(this.iconPath);
    out.writeObject(this.invoiceIdList);
    out.writeObject(this.isExported);
    out.writeObject(this.groupId);
    out.writeObject(this.taxAmount);
    out.writeObject(this.isArchive);
    out.writeObject(this.userId);
}

private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    // Field initializers of this Serializable class do not run during deserialization, and the
    // subject is never streamed. It must therefore be created here, or notifyChanged would fail on
    // a null subject.
    this.observable = PublishSubject.create();

    this.timestamp = (Date) in.readObject();
    this.projectId = (Long) in.readObject();
    this.name = (String) in.readObject();
    this.projectType = (com.TorreNix.generatedAPI.enums.ProjectType) in.readObject();
    // Optional fields are guarded. If the stream holds primitive data or ends where this object
    // was expected, the OptionalDataException is caught, the field becomes null and reading goes
    // on.
    try {
        this.invoiceCount = (Long) in.readObject();
    } catch(OptionalDataException ex_0) {
        ex_0.printStackTrace();
        this.invoiceCount = null;
    }
    try {
        this.totalAmount = (Double) in.readObject();
    } catch(OptionalDataException ex_0) {
        ex_0.printStackTrace();
        this.totalAmount = null;
    }
    try {
        this.iconPath = (String) in.readObject();
    } catch(OptionalDataException ex_0) {
        ex_0.printStackTrace();
        this.iconPath = null;
    }
    try {
        this.invoiceIdList = (String) in.readObject();
    } catch(OptionalDataException ex_0) {
        ex_0.printStackTrace();
        this.invoiceIdList = null;
    }
    try {
        this.isExported = (Boolean) in.readObject();
    } catch(OptionalDataException ex_0) {
        ex_0.printStackTrace();
        this.isExported = null;
    }
    try {
        this.groupId = (Long) in.readObject();
    } catch(OptionalDataException ex_0) {
        ex_0.printStackTrace();
        this.groupId = null;
    }
    try {
        this.taxAmount = (Double) in.readObject();
    } catch(OptionalDataException ex_0) {
        ex_0.printStackTrace();
        this.taxAmount = null;
    }
    // Required fields are read unguarded, so a stream that lacks them makes readObject throw.
    this.isArchive = (Boolean) in.readObject();
    this.userId = (Long) in.readObject();
}


}
