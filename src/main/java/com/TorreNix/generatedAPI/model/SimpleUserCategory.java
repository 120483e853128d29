/*
 * Holds a user category as an optional numeric id and a required name, read from a JSONObject
 * under the keys id and name. The public mutators updateCategoryId and setName assign and then
 * emit the instance on its PublishSubject. The protected setters stay silent, so copyFrom can
 * group them into one emission. toMap writes the id back under "id". Streaming stores the
 * timestamp, id and name, and the id is read back as optional.
 */
package com.TorreNix.generatedAPI.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.BaseModel;

import rx.subjects.PublishSubject;

public class SimpleUserCategory extends BaseModel<SimpleUserCategory> implements Serializable, Cloneable {

protected Long categoryId;

protected String name;



@Override
public Object clone() {
    return copy();
}


public SimpleUserCategory() {
    
}

/**
 * A missing id leaves categoryId null; only a missing name throws ApiException.
 */
public SimpleUserCategory(JSONObject json) throws Exception {
    
    if (json.has("id")) {
        this.categoryId = json.getLong("id");
    } else {
        this.categoryId = null;
    }

    if (json.has("name")) {
        this.name = json.getString("name");
    } else {
        throw new ApiException("name is missing in model SimpleUserCategory");
    }

    notifyChanged();
}


PublishSubject<SimpleUserCategory> observable = PublishSubject.create();


void notifyChanged() {
    observable.onNext(this);
}

public Long getCategoryId() {
    return categoryId;
}

public String getName() {
    return name;
}






protected void setCategoryId(Long input) {
    this.categoryId = input;
}


public void updateCategoryId(Long input) {
    setCategoryId(input);
    notifyChanged();
}


protected void assignName(String input) {
    this.name = input;
}

public void setName(String input) {
    assignName(input);
    notifyChanged();
}


/**
 * categoryId goes out under "id", the same key the JSON constructor reads. For example, a null
 * categoryId with name "Food" gives {name=Food}, or {id=null, name=Food} when includeNulls is
 * true.
 */
public Map toMapIncludingNulls(boolean includeNulls) {
    Map map = new HashMap();
    

    if (this.categoryId != null) {
        map.put("id", this.categoryId);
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
    if (other instanceof SimpleUserCategory == false)
        return false;
    final SimpleUserCategory that = (SimpleUserCategory)other;
    return    (this.categoryId == null && that.categoryId == null || this.categoryId != null && this.categoryId.equals(that.categoryId) )     &&    (this.name == null && that.name == null || this.name != null && this.name.equals(that.name) )    ;
}

@Override
protected final void copyTo(Object dto) {
    final SimpleUserCategory copy = (SimpleUserCategory)dto;
    super.copyTo(copy);
    copy.categoryId = this.categoryId != null ? copyLong(this.categoryId) : null;    copy.name = this.name != null ? copyString(this.name) : null;}

public SimpleUserCategory copy() {
    final SimpleUserCategory copy = new SimpleUserCategory();
    this.copyTo(copy);
    return copy;
}

/**
 * Applies every value from a copy of updated and emits once at the end.
 * QbCategoryMap.setUserCategory uses this to refresh a held category in place. A null updated
 * throws NullPointerException.
 */
public void copyFrom(SimpleUserCategory updated) {
    SimpleUserCategory copy = updated.copy();
    setCategoryId(copy.categoryId);
    assignName(copy.name);
    notifyChanged();
}

private void writeObject(ObjectOutputStream out) throws IOException {
    out.writeObject(this.timestamp);
    out.writeObject(this.categoryId);
    out.writeObject(this.name);
}

private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    // Recreated because the subject is not streamed and field initializers do not run on
    // deserialization.
    this.observable = PublishSubject.create();

    this.timestamp = (Date) in.readObject();
    // The id is optional in the stream: an OptionalDataException leaves it null, while name is
    // read unguarded.
    try {
        this.categoryId = (Long) in.readObject();
    } catch(OptionalDataException ex_0) {
        ex_0.printStackTrace();
        this.categoryId = null;
    }
    this.name = (String) in.readObject();
}


}
