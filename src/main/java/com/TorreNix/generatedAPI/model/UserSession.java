/*
 * Holds a login session parsed from JSON: the user id, access token, DeviceType and device id, all
 * four of which are required. The JSON constructor throws ApiException at the first missing key
 * and otherwise publishes the finished object on its registry subject. copy and clone build a
 * fresh instance through copyTo. Custom serialization writes and reads the timestamp and the four
 * fields in one order.
 */
package com.TorreNix.generatedAPI.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.BaseModel;
import com.TorreNix.generatedAPI.enums.DeviceType;
import rx.subjects.PublishSubject;

/**
 * Generated model class.
 */
public class UserSession extends BaseModel<UserSession>
    implements Serializable, Cloneable {

    @Override
	public Object clone() {
		return this.copy();
	}

	/**
	 * A fixed id means the stream's class check does not depend on the id the runtime would
	 * otherwise compute from the class's members.
	 */
	private static final long serialVersionUID = -2558970735862768969L;

	/**
     * Observable Support
     */
    PublishSubject<UserSession> registry = PublishSubject.create();
    
	public UserSession() {
	}

    /**
     * Keys are checked in the order user_id, access_token, device_type, device_id, so a record
     * lacking both user_id and device_id reports userId.
     */
    public UserSession(JSONObject json) throws Exception {
        if (!json.has("user_id")) {
            throw new ApiException("userId is missing in model UserSession");
        }
        // getLong throws JSONException when the value cannot be read as a number.
        userId = json.getLong("user_id");
        if (!json.has("access_token")) {
            throw new ApiException("accessToken is missing in model UserSession");
        }
        accessToken = json.getString("access_token");
        if (!json.has("device_type")) {
            throw new ApiException("deviceType is missing in model UserSession");
        }
        // DeviceType.fromValue turns the stored integer into the enum.
        deviceType = json.has("device_type") ?
                DeviceType.fromValue(json.getInt("device_type"))
                : null;
        if (!json.has("device_id")) {
            throw new ApiException("deviceId is missing in model UserSession");
        }
        deviceId = json.getString("device_id");

        notifyChanged();
    }


    /**
     * Notifies observers that this object has changed.
     */
    void notifyChanged() {
        registry.onNext(this);
    }


	protected Long userId;

	public Long getUserId() {
		return userId;
	}

	protected String accessToken;

	public String getAccessToken() {
		return accessToken;
	}

	protected DeviceType deviceType;

	protected String deviceId;

	@Override
	public boolean equals(Object obj) {
		// All four fields must match, including deviceType and deviceId, which have no getter; a
		// null field matches only a null field.
		boolean is_equal = (obj != null) && (obj instanceof UserSession);
		if (is_equal) {
			UserSession that = (UserSession) obj;
			is_equal = 
				(this.userId == null && that.userId == null) || 
				(this.userId != null && this.userId.equals(that.userId));
			is_equal = is_equal && (
				(this.accessToken == null && that.accessToken == null) || 
				(this.accessToken != null && this.accessToken.equals(that.accessToken)));
			is_equal = is_equal && (
				(this.deviceType == null && that.deviceType == null) || 
				(this.deviceType != null && this.deviceType.equals(that.deviceType)));
			is_equal = is_equal && (
				(this.deviceId == null && that.deviceId == null) || 
				(this.deviceId != null && this.deviceId.equals(that.deviceId)));
		}
		return is_equal;
	}

	public UserSession copy() {
		UserSession newObj = new UserSession();
		this.copyTo(newObj);
		return newObj;
	}

    @Override
    protected final void copyTo(Object object) {
		UserSession to = (UserSession)object;
		super.copyTo(to);
		// Each non-null field goes through its typed copy helper, and nulls stay null.
		to.userId = 
			this.userId != null ? 
			copyLong(this.userId) : 
			null;
		to.accessToken = 
			this.accessToken != null ? 
			copyString(this.accessToken) : 
			null;
		to.deviceType = 
			this.deviceType != null ? 
			copyEnum(this.deviceType) : 
			null;
		to.deviceId = 
			this.deviceId != null ? 
			copyString(this.deviceId) : 
			null;
	}

	/**
	 * readObject reads in exactly this order, so both methods must change together.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(timestamp);
		out.writeObject(this.userId);
		out.writeObject(this.accessToken);
		out.writeObject(this.deviceType);
		out.writeObject(this.deviceId);
	}

	private void readObject(ObjectInputStream in) 
	    throws IOException, ClassNotFoundException {
		// Field initializers do not run on deserialization, so the subject is rebuilt here.
		registry = PublishSubject.create();	
		timestamp = (Date)in.readObject();
		// No read has an OptionalDataException fallback, so the stream must carry the timestamp
		// and all four fields.
		this.userId = (Long) in.readObject();
		this.accessToken = (String) in.readObject();
		this.deviceType = (DeviceType) in.readObject();
		this.deviceId = (String) in.readObject();
	}
}
