/*
 * Holds a user's VIP state parsed from JSON: the DeviceType, PaymentProductType and VipType enums,
 * the remaining seconds, and an optional auto-renewing flag. The JSON constructor requires the
 * first four keys and publishes the object on its registry subject once parsed. toMap turns the
 * fields back into a map under the same keys the constructor reads, with enums as their value
 * field and the flag as 1 or 0. copyFrom takes a copy of another instance, assigns each field
 * without notifying, and then publishes. Serialization writes and reads the fields in one fixed
 * order.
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
import com.TorreNix.generatedAPI.enums.DeviceType;
import com.TorreNix.generatedAPI.enums.PaymentProductType;
import com.TorreNix.generatedAPI.enums.VipType;
import rx.subjects.PublishSubject;

/**
 * Generated model class.
 */
public class UserVipInfo extends BaseModel<UserVipInfo>
    implements Serializable, Cloneable {

    @Override
	public Object clone() {
		return this.copy();
	}

    /**
     * Observable Support
     */
    PublishSubject<UserVipInfo> registry = PublishSubject.create();

	public UserVipInfo() {
	}

    /**
     * The three enum keys are checked and converted in turn; fromValue maps each stored integer to
     * its enum constant.
     */
    public UserVipInfo(JSONObject json) throws Exception {
        if (!json.has("device_type")) {
            throw new ApiException("deviceType is missing in model UserVipInfo");
        }
        deviceType = json.has("device_type") ?
                DeviceType.fromValue(json.getInt("device_type"))
                : null;
        if (!json.has("product_type")) {
            throw new ApiException("productType is missing in model UserVipInfo");
        }
        productType = json.has("product_type") ?
                PaymentProductType.fromValue(json.getInt("product_type"))
                : null;
        if (!json.has("vip_type")) {
            throw new ApiException("vipType is missing in model UserVipInfo");
        }
        vipType = json.has("vip_type") ?
                VipType.fromValue(json.getInt("vip_type"))
                : null;
        if (!json.has("left_seconds")) {
            throw new ApiException("leftSeconds is missing in model UserVipInfo");
        }
        // getInt throws JSONException when the value is not a number.
        leftSeconds = json.getInt("left_seconds");
        // When auto_renewing is absent the flag stays null, which toMap then leaves out unless
        // nulls are requested.
        if (json.has("auto_renewing")) {
            autoRenewing = readBoolean(json, "auto_renewing");
        } else {
            autoRenewing = null;
        }

        notifyChanged();
    }


    /**
     * Notifies observers that this object has changed.
     */
    void notifyChanged() {
        registry.onNext(this);
    }


	protected DeviceType deviceType;

	protected PaymentProductType productType;

	protected VipType vipType;

	public VipType getVipType() {
		return vipType;
	}

	protected Integer leftSeconds;

	public Integer getLeftSeconds() {
		return leftSeconds;
	}

	protected Boolean autoRenewing;

	/**
	 * The assign methods store a field without publishing, which lets copyFrom update every field
	 * and then emit once.
	 */
	protected void assignDeviceType(DeviceType deviceType) {
		this.deviceType = deviceType;
	}

	protected void assignProductType(PaymentProductType productType) {
		this.productType = productType;
	}

	protected void assignVipType(VipType vipType) {
		this.vipType = vipType;
	}

	protected void assignLeftSeconds(Integer leftSeconds) {
		this.leftSeconds = leftSeconds;
	}

	protected void assignAutoRenewing(Boolean autoRenewing) {
		this.autoRenewing = autoRenewing;
	}

	/**
	 * Each field is written only when non-null, or as an explicit null entry when includeNulls is
	 * true. For example, with vipType null, leftSeconds 3600 and autoRenewing true, toMap(false)
	 * holds left_seconds 3600 and auto_renewing 1 with no vip_type key, while toMap(true) also
	 * maps vip_type to null.
	 */
	public Map toMap(boolean includeNulls) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (this.deviceType != null) {
			// Enums are written as their value field rather than as the enum constant itself.
			map.put("device_type", this.deviceType.value);
		} else if (includeNulls) {
			map.put("device_type", null);
		}
		if (this.productType != null) {
			map.put("product_type", this.productType.value);
		} else if (includeNulls) {
			map.put("product_type", null);
		}
		if (this.vipType != null) {
			map.put("vip_type", this.vipType.value);
		} else if (includeNulls) {
			map.put("vip_type", null);
		}
		if (this.leftSeconds != null) {
			map.put("left_seconds", this.leftSeconds);
		} else if (includeNulls) {
			map.put("left_seconds", null);
		}
		if (this.autoRenewing != null) {
			// The flag is written as the integer 1 or 0 rather than as a Boolean.
			map.put("auto_renewing", this.autoRenewing ? 1 : 0);
		} else if (includeNulls) {
			map.put("auto_renewing", null);
		}
		return map;
	}

	/**
	 * Leaves out every null field.
	 */
	public Map toMap() {
		return this.toMap(false);
	}

	@Override
	public boolean equals(Object obj) {
		// All five fields must match, including deviceType, productType and autoRenewing, which
		// have no getter.
		boolean is_equal = (obj != null) && (obj instanceof UserVipInfo);
		if (is_equal) {
			UserVipInfo that = (UserVipInfo) obj;
			is_equal = 
				(this.deviceType == null && that.deviceType == null) || 
				(this.deviceType != null && this.deviceType.equals(that.deviceType));
			is_equal = is_equal && (
				(this.productType == null && that.productType == null) || 
				(this.productType != null && this.productType.equals(that.productType)));
			is_equal = is_equal && (
				(this.vipType == null && that.vipType == null) || 
				(this.vipType != null && this.vipType.equals(that.vipType)));
			is_equal = is_equal && (
				(this.leftSeconds == null && that.leftSeconds == null) || 
				(this.leftSeconds != null && this.leftSeconds.equals(that.leftSeconds)));
			is_equal = is_equal && (
				(this.autoRenewing == null && that.autoRenewing == null) || 
				(this.autoRenewing != null && this.autoRenewing.equals(that.autoRenewing)));
		}
		return is_equal;
	}

	public UserVipInfo copy() {
		UserVipInfo newObj = new UserVipInfo();
		this.copyTo(newObj);
		return newObj;
	}

    @Override
    protected final void copyTo(Object object) {
		UserVipInfo to = (UserVipInfo)object;
		super.copyTo(to);
		to.deviceType = 
			this.deviceType != null ? 
			copyEnum(this.deviceType) : 
			null;
		to.productType = 
			this.productType != null ? 
			copyEnum(this.productType) : 
			null;
		to.vipType = 
			this.vipType != null ? 
			copyEnum(this.vipType) : 
			null;
		to.leftSeconds = 
			this.leftSeconds != null ? 
			copyInteger(this.leftSeconds) : 
			null;
		to.autoRenewing = 
			this.autoRenewing != null ? 
			copyBoolean(this.autoRenewing) : 
			null;
	}

    public void copyFrom(UserVipInfo other) {
        // Working from a copy means this object receives the copy's values rather than other's.
        // The notifyChanged at the end publishes once after all five fields are assigned.
        UserVipInfo copy = other.copy();
        this.assignDeviceType(copy.deviceType);
        this.assignProductType(copy.productType);
        this.assignVipType(copy.vipType);
        this.assignLeftSeconds(copy.leftSeconds);
        this.assignAutoRenewing(copy.autoRenewing);
        this.notifyChanged();
    }

	/**
	 * readObject reads in exactly this order, so both methods must change together.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(timestamp);
		out.writeObject(this.deviceType);
		out.writeObject(this.productType);
		out.writeObject(this.vipType);
		out.writeObject(this.leftSeconds);
		out.writeObject(this.autoRenewing);
	}

	private void readObject(ObjectInputStream in) 
	    throws IOException, ClassNotFoundException {
		// Field initializers do not run on deserialization, so the subject is rebuilt before
		// reading.
		registry = PublishSubject.create();
		timestamp = (Date)in.readObject();
		this.deviceType = (DeviceType) in.readObject();
		this.productType = (PaymentProductType) in.readObject();
		this.vipType = (VipType) in.readObject();
		this.leftSeconds = (Integer) in.readObject();
		// Only autoRenewing has a fallback: if the stream's custom data ends before it, the flag
		// becomes null. The four earlier fields must be present.
		try {
			this.autoRenewing = (Boolean) in.readObject();
		} catch (OptionalDataException e) {
			e.printStackTrace();
			this.autoRenewing = null;
		}
	}
}
