/*
 * Holds a user's id, avatar URL, name and optional email. The object is built from a JSON object,
 * or empty and then filled by copy. Equality compares the four data fields in a null-safe way, and
 * clone and copy both go through copyTo. Java serialization writes the base timestamp and then the
 * fields in a fixed order, and readObject must read them back in that same order.
 */
package com.TorreNix.generatedAPI.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.BaseModel;
import rx.subjects.PublishSubject;

@SuppressWarnings("unused")
public class SimpleUserInfo extends BaseModel<SimpleUserInfo> implements Serializable, Cloneable {
    @Override
    public Object clone() {
        return copy();
    }
    /**
     * Receives this instance each time notifyChanged runs. writeObject does not write it, so
     * readObject has to create it again.
     */
    PublishSubject<SimpleUserInfo> changeNotifier = PublishSubject.create();
    protected Long id;
    protected String avatarUrl;
    protected String name;
    protected String email;

    public SimpleUserInfo() {
    }

    /**
     * id, avatar_url and name are required, and the constructor throws ApiException as soon as one
     * is absent. email is optional and stays null when missing.
     */
    public SimpleUserInfo(JSONObject json)throws  Exception {
        if (!json.has("id")) {
            throw new ApiException("id is missing in model SimpleUserInfo");
        }
        this.id = json.getLong("id");
        if (!json.has("avatar_url")) {
            throw new ApiException("avatarUrl is missing in model SimpleUserInfo");
        }
        this.avatarUrl = json.getString("avatar_url");
        if (!json.has("name")) {
            throw new ApiException("name is missing in model SimpleUserInfo");
        }
        this.name = json.getString("name");
        if (json.has("email")) {
            this.email = json.getString("email");
        }
        else {
            this.email = null;
        }
        notifyChanged();
    }

    void notifyChanged() { changeNotifier.onNext(this); }

    public String getEmail() {
        return email;
    }
    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object other) {
        // Two null fields count as equal, and a null against a non-null field counts as unequal.
        // For example, two objects with the same id, URL and name and both emails null are equal.
        if (other == null || !(other instanceof SimpleUserInfo)) {
            return false;
        }
        SimpleUserInfo o = (SimpleUserInfo)other;
        return (this.id == null ? o.id == null : (o.id == null? this.id == null :  this.id.equals(o.id))) &&
               (this.avatarUrl == null ? o.avatarUrl == null : (o.avatarUrl == null? this.avatarUrl == null :  this.avatarUrl.equals(o.avatarUrl))) &&
               (this.name == null ? o.name == null : (o.name == null? this.name == null :  this.name.equals(o.name))) &&
               (this.email == null ? o.email == null : (o.email == null? this.email == null :  this.email.equals(o.email)));
    }

    public SimpleUserInfo copy() {
        SimpleUserInfo c = new SimpleUserInfo();
        copyTo(c);
        return c;
    }

    @Override
    protected final void copyTo(Object other) {
        SimpleUserInfo o = (SimpleUserInfo)other;
        super.copyTo(o);
        o.id = this.id != null ? copyLong(id) : null;
        o.avatarUrl = this.avatarUrl != null ? copyString(avatarUrl) : null;
        o.name = this.name != null ? copyString(name) : null;
        o.email = this.email != null ? copyString(email) : null;
    }

    private void writeObject(java.io.ObjectOutputStream out) throws IOException {
        out.writeObject(timestamp);
        out.writeObject(this.id);
        out.writeObject(this.avatarUrl);
        out.writeObject(this.name);
        out.writeObject(this.email);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Field initializers do not run when a Serializable class is deserialized, so without this
        // line changeNotifier would be null.
        changeNotifier = PublishSubject.create();
        timestamp = (Date)in.readObject();
        this.id = (Long)in.readObject();
        this.avatarUrl = (String)in.readObject();
        this.name = (String)in.readObject();
        // If primitive data sits where the email object should be, the exception is printed and
        // email becomes null rather than failing the whole read.
        try {
            this.email = (String)in.readObject();
        }
        catch (OptionalDataException e) {
            e.printStackTrace();
            this.email = null;
        }
    }
}
