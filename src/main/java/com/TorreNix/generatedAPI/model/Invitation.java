/*
 * Holds three integer counters, sent, friends and reward_vip_days, each of them required in the
 * JSON it is built from. Each instance built from JSON is published on its observer subject.
 * equals compares the three counters with nulls matching only nulls, and copy and copyTo produce a
 * separate instance. writeObject and readObject serialize timestamp and the counters in one fixed
 * order.
 */
package com.TorreNix.generatedAPI.model;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

import com.TorreNix.generatedAPI.base.BaseModel;

public class Invitation extends BaseModel<Invitation> implements Serializable, Cloneable {

	@Override
	public Object clone() {
		// Delegates to copy, so cloning never goes through Object.clone.
		return this.copy();
	}

  rx.subjects.PublishSubject<Invitation> observer = rx.subjects.PublishSubject.create();

	protected Integer sent;
	protected Integer friends;
	protected Integer rewardVipDays;

	public Invitation() {
	}

	public Invitation(JSONObject json) throws Exception {
		super();


		// A missing key throws ApiException. getInt also throws if the value is not numeric, so
		// construction stops at the first bad field.
		if (!json.has("sent")) {
			throw new com.TorreNix.generatedAPI.base.ApiException("sent is missing in model Invitation");
		}
		this.sent = (Integer) json.getInt("sent");


		if (!json.has("friends")) {
			throw new com.TorreNix.generatedAPI.base.ApiException("friends is missing in model Invitation");
		}
		this.friends = (Integer) json.getInt("friends");


		if (!json.has("reward_vip_days")) {
			throw new com.TorreNix.generatedAPI.base.ApiException("rewardVipDays is missing in model Invitation");
		}
		this.rewardVipDays = (Integer) json.getInt("reward_vip_days");


    // Published only after all three counters are set.
    this.register();
	}

  void register() {
    this.observer.onNext(this);
  }

  @Override
  public boolean equals(Object o) {
    boolean ret = false;
    if (null == o) { ret = false; }
    else if (o instanceof Invitation) {
      Invitation e = (Invitation) o;

      // null matches only null, and otherwise Integer.equals compares the values. For example, 3
      // vs 3 passes and null vs 3 fails.
      if (!(((this.sent != null) || (e.sent == null))
          && (this.sent == null || this.sent.equals(e.sent)))) {
        return false;
      }

      if (!(((this.friends != null) || (e.friends == null))
          && (this.friends == null || this.friends.equals(e.friends)))) {
        return false;
      }

      if (!(((this.rewardVipDays != null) || (e.rewardVipDays == null))
          && (this.rewardVipDays == null || this.rewardVipDays.equals(e.rewardVipDays)))) {
        return false;
      }
      ret = true;
    }
    return ret;
  }

	public Invitation copy() {
		Invitation _b = new Invitation();
		this.copyTo(_b);
		return _b;
	}

	@Override protected final void copyTo(Object object) {
		Invitation _a = this;
		Invitation _b = (Invitation) object;

		// Inherited state is copied first, then each counter, with nulls kept as null.
		super.copyTo(_b);

		_b.sent = (_a.sent != null) ? (Integer) copyInteger(_a.sent) : null;

		_b.friends = (_a.friends != null) ? (Integer) copyInteger(_a.friends) : null;

		_b.rewardVipDays = (_a.rewardVipDays != null) ? (Integer) copyInteger(_a.rewardVipDays) : null;

  }



	/**
	 * Writes without defaultWriteObject, so the observer subject is not serialized.
	 */
	private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
		out.writeObject(this.timestamp);
		out.writeObject(this.sent);
		out.writeObject(this.friends);
		out.writeObject(this.rewardVipDays);
	}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException {
    // Recreated because field initializers do not run on deserialization. The reads below must
    // follow the order of writeObject.
    this.observer = rx.subjects.PublishSubject.create();
		this.timestamp = (Date) in.readObject();
		this.sent = (Integer) in.readObject();
		this.friends = (Integer) in.readObject();
		this.rewardVipDays = (Integer) in.readObject();
	}

}
