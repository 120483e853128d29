/*
 * Pairs an id and name with an optional SimpleUserCategory, parsed from a JSONObject whose
 * user_category entry may be an object, an empty array or absent. Once a category is held,
 * setUserCategory merges new values into that same instance with copyFrom, so the category's own
 * subscribers keep receiving updates. When the category is removed, setUserCategory emits null on
 * the category's subject. toMapIncludingNulls nests the category's map. Streaming writes the
 * timestamp, id, name and category in that order.
 */
package com.TorreNix.generatedAPI.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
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

import rx.subjects.PublishSubject;

public class QbCategoryMap extends BaseModel<QbCategoryMap> implements Serializable, Cloneable {

protected String id;

protected String name;

protected SimpleUserCategory userCategory;



@Override
public Object clone() {
    return copy();
}


public QbCategoryMap() {
    
}

public QbCategoryMap(JSONObject json) throws Exception {
    
    if (json.has("id")) {
        this.id = json.getString("id");
    } else {
        throw new ApiException("id is missing in model QbCategoryMap");
    }

    if (json.has("name")) {
        this.name = json.getString("name");
    } else {
        throw new ApiException("name is missing in model QbCategoryMap");
    }

    if (json.has("user_category")) {
        // an empty JSON array is read as an empty object
        final Object userCategoryObject = json.has("user_category") ? (json.get("user_category") instanceof JSONArray && json.getJSONArray("user_category").length() == 0) ? new JSONObject() : json.get("user_category") : null;

        // An empty array becomes {}, which SimpleUserCategory's constructor rejects with an
        // ApiException because it has no name. Any value that is not an object fails at this cast.
        this.userCategory = new SimpleUserCategory((JSONObject)userCategoryObject);
    } else {
        this.userCategory = null;
    }

    notifyChanged();
}


PublishSubject<QbCategoryMap> observable = PublishSubject.create();


void notifyChanged() {
    observable.onNext(this);
}

public String getName() {
    return name;
}

public SimpleUserCategory getUserCategory() {
    return userCategory;
}





/**
 * Clearing emits null on the old category's subject before dropping it, so that category's
 * subscribers learn it is detached. Replacing while a category is held copies input into the held
 * instance instead of swapping references, so input itself is not kept.
 */
protected void setUserCategory(SimpleUserCategory input) {
    if (input == null) {
        if (this.userCategory != null) {
            final SimpleUserCategory userCategoryToDisconnect = this.userCategory;

            userCategoryToDisconnect.observable.onNext(null);
        }

        this.userCategory = null;
    } else {
        if (this.userCategory != null) {
            this.userCategory.copyFrom(input);
        } else {
            this.userCategory = input;
        }
    }
}

/**
 * Applies the change, then notifies this map's subscribers once. This comes on top of any emission
 * copyFrom makes on the category.
 */
public void updateUserCategory(SimpleUserCategory input) {
    setUserCategory(input);
    notifyChanged();
}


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

    // The nested map comes from toMap, so the category's null fields are left out even when
    // includeNulls is true.
    if (userCategory != null) {
        map.put("user_category", this.userCategory.toMap());
    } else if (includeNulls) {
        map.put("user_category", null);
    }

    return map;

}

public Map toMap() {
    return toMapIncludingNulls(false);
}

/**
 * Each element is converted with toMap, dropping null fields; a null list or null element throws
 * NullPointerException.
 */
public static List<Map> toMapList(List<QbCategoryMap> models) {
    List<Map> result = new ArrayList<>();

    for (QbCategoryMap model : models) {
        result.add(model.toMap());
    }

    return result;
}

@Override
public boolean equals(Object other) {
    if (other == null)
        return false;
    if (other instanceof QbCategoryMap == false)
        return false;
    final QbCategoryMap that = (QbCategoryMap)other;
    return    (this.id == null && that.id == null || this.id != null && this.id.equals(that.id) )     &&    (this.name == null && that.name == null || this.name != null && this.name.equals(that.name) )     &&    (this.userCategory == null && that.userCategory == null || this.userCategory != null && this.userCategory.equals(that.userCategory) )    ;
}

@Override
protected final void copyTo(Object dto) {
    final QbCategoryMap copy = (QbCategoryMap)dto;
    super.copyTo(copy);
    copy.id = this.id != null ? copyString(this.id) : null;    copy.name = this.name != null ? copyString(this.name) : null;    copy.userCategory = this.userCategory != null ? (SimpleUserCategory)copyModel((BaseModel)this.userCategory) : null;}

public QbCategoryMap copy() {
    final QbCategoryMap copy = new QbCategoryMap();
    this.copyTo(copy);
    return copy;
}

private void writeObject(ObjectOutputStream out) throws IOException {
    out.writeObject(this.timestamp);
    out.writeObject(this.id);
    out.writeObject(this.name);
    out.writeObject(this.userCategory);
}

private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    this.observable = PublishSubject.create();

    this.timestamp = (Date) in.readObject();
    this.id = (String) in.readObject();
    this.name = (String) in.readObject();
    // The category is optional in the stream: an OptionalDataException here leaves it null.
    try {
        this.userCategory = (SimpleUserCategory) in.readObject();
    } catch(OptionalDataException ex_0) {
        ex_0.printStackTrace();
        this.userCategory = null;
    }
}


}
