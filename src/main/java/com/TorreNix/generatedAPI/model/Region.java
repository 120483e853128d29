/*
 * Describes a named region as a list of Point2 entries plus an integer rotation, all three
 * required when parsing a JSONObject. The JSON key for the list is "point", while the field is
 * points. copyTo builds a fresh list for the copy. Streaming writes the timestamp, name, whole
 * list and rotation in that order.
 */
package com.TorreNix.generatedAPI.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.BaseModel;

import rx.subjects.PublishSubject;

public class Region extends BaseModel<Region> implements Serializable, Cloneable {

protected String name;

protected List<Point2> points;

protected Integer rotation;



@Override
public Object clone() {
    return copy();
}


public Region() {
    
}

/**
 * A missing name, point or rotation throws ApiException. A non-array "point" or a non-integer
 * rotation fails in the org.json getters instead.
 */
public Region(JSONObject json) throws Exception {
    
    if (json.has("name")) {
        this.name = json.getString("name");
    } else {
        throw new ApiException("name is missing in model Region");
    }

    // Each array element must be a JSON object, or an empty array that becomes {} before Point2
    // parses it. An empty "point" array gives an empty list, not null.
    if (json.has("point")) {


        JSONArray jsonArray = json.getJSONArray("point");

        this.points = new ArrayList<>();

        for(int i = 0; i < jsonArray.length(); i++) {
            Object object = jsonArray.get(i);

            // an empty JSON array is read as an empty object
            object = (object instanceof JSONArray && ((JSONArray) object).length() == 0) ? new JSONObject() : object;



            this.points.add(new Point2((JSONObject)object));
        }
    } else {
        throw new ApiException("point is missing in model Region");
    }

    if (json.has("rotation")) {
        this.rotation = json.getInt("rotation");
    } else {
        throw new ApiException("rotation is missing in model Region");
    }

    notifyChanged();
}


PublishSubject<Region> observable = PublishSubject.create();


void notifyChanged() {
    observable.onNext(this);
}

public String getName() {
    return name;
}

/**
 * Returns the held list itself, so changes made through it alter this region without any
 * notifyChanged.
 */
public List<Point2> getPoints() {
    return points;
}

public Integer getRotation() {
    return rotation;
}



@Override
public boolean equals(Object other) {
    if (other == null)
        return false;
    if (other instanceof Region == false)
        return false;
    final Region that = (Region)other;
    // Points compare with List.equals, which means the same length and pairwise Point2.equals in
    // order; the same points in another order are not equal.
    return    (this.name == null && that.name == null || this.name != null && this.name.equals(that.name) )     &&    (this.points == null && that.points == null || this.points != null && this.points.equals(that.points) )     &&    (this.rotation == null && that.rotation == null || this.rotation != null && this.rotation.equals(that.rotation) )    ;
}

@Override
protected final void copyTo(Object dto) {
    final Region copy = (Region)dto;
    super.copyTo(copy);
    // Each point is copied with copyModel, so the new list shares no Point2 instance with this one.
    copy.name = this.name != null ? copyString(this.name) : null;    if (this.points == null) {
        copy.points = null;
    } else {
        List<Point2> points_new = new ArrayList<>();

        for (Point2 points_item : this.points) {
            points_new.add((Point2)copyModel((BaseModel)points_item));
        }

        copy.points = points_new;
    }

    copy.rotation = this.rotation != null ? copyInteger(this.rotation) : null;}

public Region copy() {
    final Region copy = new Region();
    this.copyTo(copy);
    return copy;
}

private void writeObject(ObjectOutputStream out) throws IOException {
    out.writeObject(this.timestamp);
    out.writeObject(this.name);
    out.writeObject(this.points);
    out.writeObject(this.rotation);
}

private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    // The subject is not streamed and field initializers do not run on deserialization, so it is
    // created again here.
    this.observable = PublishSubject.create();

    this.timestamp = (Date) in.readObject();
    this.name = (String) in.readObject();
    // The list comes back as a raw List whose element type is not checked. No read in this method
    // is guarded, so every value must be present in the stream.
    this.points = (List)in.readObject();
    this.rotation = (Integer) in.readObject();
}


}
