/*
 * Represents one category record parsed from JSON, with an id, a custom flag, a CategorySource, a
 * name, and the optional deleted flag, tip and ids strings. The JSON constructor rejects a record
 * lacking any of the four required keys with ApiException, then publishes the object on its
 * registry subject. Public setters change one field and publish, while the protected assign
 * methods only store, which lets copyFrom write every field and publish once. copy, clone and
 * copyFrom all rely on copyTo, and the serialization pair writes and reads the fields in one fixed
 * order.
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
import com.TorreNix.generatedAPI.enums.CategorySource;
import rx.subjects.PublishSubject;

/**
 * Generated model class.
 */
public class UserCategory extends BaseModel<UserCategory>
    implements Serializable, Cloneable {

    @Override
	public Object clone() {
		return this.copy();
	}

    /**
     * Observable Support
     */
    PublishSubject<UserCategory> registry = PublishSubject.create();

	public UserCategory() {
	}

    /**
     * Required keys are checked one at a time in order, so the first missing one decides the
     * message; for example, a record lacking both "id" and "name" fails on "id".
     */
    public UserCategory(JSONObject json) throws Exception {
        if (!json.has("id")) {
            throw new ApiException("id is missing in model UserCategory");
        }
        // getLong throws JSONException when the value cannot be read as a number.
        id = json.getLong("id");
        if (!json.has("is_custom")) {
            throw new ApiException("isCustom is missing in model UserCategory");
        }
        custom = readBoolean(json, "is_custom");
        if (!json.has("source")) {
            throw new ApiException("source is missing in model UserCategory");
        }
        // The integer stored under "source" is turned into the enum by CategorySource.fromValue.
        source = json.has("source") ?
                CategorySource.fromValue(json.getInt("source"))
                : null;
        if (!json.has("name")) {
            throw new ApiException("name is missing in model UserCategory");
        }
        name = json.getString("name");
        // Optional keys leave their field null when absent, so a null deleted, tip or ids means
        // the key was not in the JSON.
        if (json.has("has_deleted")) {
            deleted = readBoolean(json, "has_deleted");
        } else {
            deleted = null;
        }
        if (json.has("tip")) {
            tip = json.getString("tip");
        } else {
            tip = null;
        }
        if (json.has("ids")) {
            ids = json.getString("ids");
        } else {
            ids = null;
        }

        notifyChanged();
    }


    /**
     * Notifies observers that this object has changed.
     */
    void notifyChanged() {
        registry.onNext(this);
    }


	protected Long id;

	public Long getId() {
		return id;
	}

	protected Boolean custom;

	public Boolean getCustom() {
		return custom;
	}

	protected CategorySource source;

	public CategorySource getSource() {
		return source;
	}

	protected String name;

	public String getName() {
		return name;
	}

	protected Boolean deleted;

	public Boolean getDeleted() {
		return deleted;
	}

	protected void assignId(Long id) {
		this.id = id;
	}

	/**
	 * Setters store the value and then publish the whole object to registry subscribers; the
	 * assign methods change a field without an emission.
	 */
	public void setId(Long id) {
		this.assignId(id);
		this.notifyChanged();
	}

	protected void assignCustom(Boolean custom) {
		this.custom = custom;
	}

	protected void assignSource(CategorySource source) {
		this.source = source;
	}

	public void setSource(CategorySource source) {
		this.assignSource(source);
		this.notifyChanged();
	}

	protected void assignName(String name) {
		this.name = name;
	}

	public void setName(String name) {
		this.assignName(name);
		this.notifyChanged();
	}

	protected void assignDeleted(Boolean deleted) {
		this.deleted = deleted;
	}

	public void setDeleted(Boolean deleted) {
		this.assignDeleted(deleted);
		this.notifyChanged();
	}

	protected String tip;

	protected void assignTip(String tip) {
		this.tip = tip;
	}

	protected String ids;

	protected void assignIds(String ids) {
		this.ids = ids;
	}

	@Override
	public boolean equals(Object obj) {
		// Every field takes part, including tip and ids, which have no getter. Two null fields
		// compare equal, and instanceof lets a subclass instance compare equal to this class.
		boolean is_equal = (obj != null) && (obj instanceof UserCategory);
		if (is_equal) {
			UserCategory that = (UserCategory) obj;
			is_equal = 
				(this.id == null && that.id == null) || 
				(this.id != null && this.id.equals(that.id));
			is_equal = is_equal && (
				(this.custom == null && that.custom == null) || 
				(this.custom != null && this.custom.equals(that.custom)));
			is_equal = is_equal && (
				(this.source == null && that.source == null) || 
				(this.source != null && this.source.equals(that.source)));
			is_equal = is_equal && (
				(this.name == null && that.name == null) || 
				(this.name != null && this.name.equals(that.name)));
			is_equal = is_equal && (
				(this.deleted == null && that.deleted == null) || 
				(this.deleted != null && this.deleted.equals(that.deleted)));
			is_equal = is_equal && (
				(this.tip == null && that.tip == null) || 
				(this.tip != null && this.tip.equals(that.tip)));
			is_equal = is_equal && (
				(this.ids == null && that.ids == null) || 
				(this.ids != null && this.ids.equals(that.ids)));
		}
		return is_equal;
	}

	public UserCategory copy() {
		UserCategory newObj = new UserCategory();
		this.copyTo(newObj);
		return newObj;
	}

    @Override
    protected final void copyTo(Object object) {
		UserCategory to = (UserCategory)object;
		super.copyTo(to);
		// Each non-null field goes through its typed copy helper and nulls stay null, so a field
		// absent in the source is also absent in the target.
		to.id = 
			this.id != null ? 
			copyLong(this.id) : 
			null;
		to.custom = 
			this.custom != null ? 
			copyBoolean(this.custom) : 
			null;
		to.source = 
			this.source != null ? 
			copyEnum(this.source) : 
			null;
		to.name = 
			this.name != null ? 
			copyString(this.name) : 
			null;
		to.deleted = 
			this.deleted != null ? 
			copyBoolean(this.deleted) : 
			null;
		to.tip = 
			this.tip != null ? 
			copyString(this.tip) : 
			null;
		to.ids = 
			this.ids != null ?
			copyString(this.ids) :
			null;
	}

    public void copyFrom(UserCategory other) {
        // Copying other first means this object receives values from the copy rather than from
        // other itself. The assign calls do not publish, and the notifyChanged at the end
        // publishes once.
        UserCategory copy = other.copy();
        this.assignId(copy.getId());
        this.assignCustom(copy.getCustom());
        this.assignSource(copy.getSource());
        this.assignName(copy.getName());
        this.assignDeleted(copy.getDeleted());
        this.assignTip(copy.tip);
        this.assignIds(copy.ids);
        this.notifyChanged();
    }

	/**
	 * readObject reads in exactly this order, so adding or moving a field needs the same change in
	 * both methods.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(timestamp);
		out.writeObject(this.id);
		out.writeObject(this.custom);
		out.writeObject(this.source);
		out.writeObject(this.name);
		out.writeObject(this.deleted);
		out.writeObject(this.tip);
		out.writeObject(this.ids);
	}

	private void readObject(ObjectInputStream in) 
	    throws IOException, ClassNotFoundException {
		// Deserialization skips field initializers, so the subject is rebuilt before any field is
		// read.
		registry = PublishSubject.create();
		timestamp = (Date)in.readObject();
		this.id = (Long) in.readObject();
		this.custom = (Boolean) in.readObject();
		this.source = (CategorySource) in.readObject();
		this.name = (String) in.readObject();
		// The last three fields each fall back to null when OptionalDataException signals that the
		// stream's custom data has ended. The four reads before them have no fallback, so a stream
		// that ends earlier fails there.
		try {
			this.deleted = (Boolean) in.readObject();
		} catch (OptionalDataException e) {
			e.printStackTrace();
			this.deleted = null;
		}
		try {
			this.tip = (String) in.readObject();
		} catch (OptionalDataException e) {
			e.printStackTrace();
			this.tip = null;
		}
		try {
			this.ids = (String) in.readObject();
		} catch (OptionalDataException e) {
			e.printStackTrace();
			this.ids = null;
		}
	}
}
