/*
 * Holds a bank account as a string id and a name, both required when built from a JSONObject.
 * Instances emit themselves on their own PublishSubject through notifyChanged and can be copied
 * through copyTo. They can also be turned into a Map keyed like the JSON, and streamed as the
 * timestamp, id and name in that order.
 */
package com.TorreNix.generatedAPI.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.BaseModel;

import rx.subjects.PublishSubject;

public class QbBankAccount extends BaseModel<QbBankAccount> implements Serializable, Cloneable {

protected String id;

protected String name;



@Override
public Object clone() {
    return copy();
}


public QbBankAccount() {
    
}

/**
 * Throws ApiException when id or name is absent; both are read as strings, so a numeric id fails
 * in getString.
 */
public QbBankAccount(JSONObject json) throws Exception {
    
    if (json.has("id")) {
        this.id = json.getString("id");
    } else {
        throw new ApiException("id is missing in model QbBankAccount");
    }

    if (json.has("name")) {
        this.name = json.getString("name");
    } else {
        throw new ApiException("name is missing in model QbBankAccount");
    }

    notifyChanged();
}


PublishSubject<QbBankAccount> observable = PublishSubject.create();


void notifyChanged() {
    observable.onNext(this);
}

public String getId() {
    return id;
}

public String getName() {
    return name;
}

/**
 * A field that has a value is always put under its JSON key. A null field gets a null entry only
 * when includeNulls is true. For example, id "7" with a null name gives {id=7} for false and
 * {id=7, name=null} for true.
 */
public Map toMapIncludingNulls(boolean includeNulls) {
    Map map = new HashMap();
    

    if (this.id != null) {
        map.put("id", this.id);
    } else if (includeNulls) {
        map.put("id", null);
    }

    if (this.name != null) {
        map.put("name", this.name);
    } else if (includeNulls) {
        map.put("name", null);
    }

    return map;

}

public Map toMap() {
    return toMapIncludingNulls(false);
}

@Override
public boolean equals(Object other) {
    if (other == null)
        return false;
    if (other instanceof QbBankAccount == false)
        return false;
    final QbBankAccount that = (QbBankAccount)other;
    return    (this.id == null && that.id == null || this.id != null && this.id.equals(that.id) )     &&    (this.name == null && that.name == null || this.name != null && this.name.equals(that.name) )    ;
}

@Override
protected final void copyTo(Object dto) {
    final QbBankAccount copy = (QbBankAccount)dto;
    super.copyTo(copy);
    copy.id = this.id != null ? copyString(this.id) : null;    copy.name = this.name != null ? copyString(this.name) : null;}

public QbBankAccount copy() {
    final QbBankAccount copy = new QbBankAccount();
    this.copyTo(copy);
    return copy;
}

private void writeObject(ObjectOutputStream out) throws IOException {
    out.writeObject(this.timestamp);
    out.writeObject(this.id);
    out.writeObject(this.name);
}

private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    // The subject is not streamed and field initializers do not run on deserialization, so it is
    // recreated before reading. The reads follow writeObject's order: timestamp, id, name.
    this.observable = PublishSubject.create();

    this.timestamp = (Date) in.readObject();
    this.id = (String) in.readObject();
    this.name = (String) in.readObject();
}


}
