/*
 * Builds a group from JSON, turning nested entries into User instances. admin_user, member_users
 * and status are required, while invite_code and limit_member_number are optional. Each instance
 * built from JSON or refreshed by updateFrom is pushed to its observer subject. toMap turns the
 * fields back into a map keyed with the JSON names. copy and copyTo rebuild the member list
 * element by element, and writeObject and readObject serialize the fields in one fixed order.
 */
package com.TorreNix.generatedAPI.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.TorreNix.generatedAPI.base.BaseModel;

public class Group extends BaseModel<Group> implements Serializable, Cloneable {
	private static final long serialVersionUID = 8586970735862768969L;

	@Override
	public Object clone() {
		return this.copy();
	}

  /**
   * Per-instance subject fed by register. readObject creates a new one, since this initializer
   * does not run when deserializing.
   */
  rx.subjects.PublishSubject<Group> observer = rx.subjects.PublishSubject.create();

	protected User admin;
	protected List<User> members;
	protected String inviteCode;
	protected Integer limitMemberNumber;
	protected Boolean status;

	public Group() {
	}

	public Group(JSONObject json) throws Exception {
		super();


		if (!json.has("admin_user")) {
			throw new com.TorreNix.generatedAPI.base.ApiException("adminUser is missing in model Group");
		}
		// The value is read as a plain Object so an empty array can be swapped out before the
		// cast. Any other non-object value fails the JSONObject cast with a ClassCastException.
		Object tempadminuser=json.get("admin_user");
		// an empty JSON array stands for an empty object
		if (tempadminuser instanceof JSONArray && ((JSONArray) tempadminuser).length()==0) {
			tempadminuser=new JSONObject();
		}
		this.admin = (User) new User((JSONObject)tempadminuser);


		if (!json.has("member_users")) {
			throw new com.TorreNix.generatedAPI.base.ApiException("memberUsers is missing in model Group");
		}
		JSONArray ar_member_users = json.getJSONArray("member_users");
		// A fresh list is built even when member_users is empty, so members is never null after
		// this constructor. Elements keep their JSON order.
		this.members = new ArrayList<User>();
		for(int i=0;i < ar_member_users.length(); i++) {
			Object tempmemberusers=ar_member_users.get(i);
			// Same substitution as for admin_user: an empty array element becomes a User built
			// from an empty object.
			if (tempmemberusers instanceof JSONArray && ((JSONArray) tempmemberusers).length()==0) {
				tempmemberusers=new JSONObject();
			}
			this.members.add(new User((JSONObject)tempmemberusers));
		}


		// Optional keys become null instead of throwing, so toMap later leaves them out unless
		// showNull is set.
		if (json.has("invite_code")) {
			this.inviteCode = (String) json.getString("invite_code");
		} else {
			this.inviteCode = null;
		}


		if (json.has("limit_member_number")) {
			this.limitMemberNumber = (Integer) json.getInt("limit_member_number");
		} else {
			this.limitMemberNumber = null;
		}


		if (!json.has("status")) {
			throw new com.TorreNix.generatedAPI.base.ApiException("status is missing in model Group");
		}
		this.status = (Boolean) readBoolean(json, "status");


    this.register();
	}

  void register() {
    this.observer.onNext(this);
  }

	public User getAdmin() {
		return this.admin;
	}
	public List<User> getMembers() {
		return this.members;
	}
	public String getInviteCode() {
		return this.inviteCode;
	}
	public Integer getLimitMemberNumber() {
		return this.limitMemberNumber;
	}

	protected void setAdmin(User value) {
		// Clearing the admin first sends null on the current admin's changeNotifier, then drops
		// the reference.
		if (value == null) {
			if (this.admin != null){
				this.admin.changeNotifier.onNext(null);
			}
			this.admin = null;
		} else {
			// When an admin is already set, the existing User object is kept and updated through
			// copyFrom, so the reference stays the same. Only a missing admin is replaced by value
			// itself.
			if (this.admin != null) {
				this.admin.copyFrom(value);
			} else {
				this.admin = value;
			}
		}
	}
	protected void setMembers(List<User> value) {
		this.members = value;
	}
	protected void setInviteCode(String value) {
		this.inviteCode = value;
	}
	protected void setLimitMemberNumber(Integer value) {
		this.limitMemberNumber = value;
	}
	protected void setStatus(Boolean value) {
		this.status = value;
	}

	/**
	 * Keys mirror the JSON names the constructor reads. A null field is left out unless showNull
	 * is true, in which case its key maps to null.
	 */
	public Map toMap(boolean showNull) {
		Map<String, Object> map = new HashMap<String, Object>();

		if (this.admin != null) {
			map.put("admin_user", this.admin.toMap());
		} else if (showNull) {
			map.put("admin_user", null);
		}

		if (this.members != null) {
			map.put("member_users", User.toMapList(this.members));
		} else if (showNull) {
			map.put("member_users", null);
		}

		if (this.inviteCode != null) {
			map.put("invite_code", this.inviteCode);
		} else if (showNull) {
			map.put("invite_code", null);
		}

		if (this.limitMemberNumber != null) {
			map.put("limit_member_number", this.limitMemberNumber);
		} else if (showNull) {
			map.put("limit_member_number", null);
		}

		if (this.status != null) {
			// status is written as a number: true gives 1 and false gives 0.
			map.put("status", this.status ? 1:0);
		} else if (showNull) {
			map.put("status", null);
		}

		return map;
	}

	public Map toMap() {
		// The default form leaves out every null field.
		return this.toMap(false);
	}

  @Override
  public boolean equals(Object o) {
    boolean ret = false;
    if (null == o) { ret = false; }
    else if (o instanceof Group) {
      Group e = (Group) o;

      // Each field uses the same test: null matches only null, and otherwise the field's equals
      // decides.
      if (!(((this.admin != null) || (e.admin == null))
          && (this.admin == null || this.admin.equals(e.admin)))) {
        return false;
      }

      // List.equals compares members pairwise in order using User.equals, so the same users in a
      // different order are not equal.
      if (!(((this.members != null) || (e.members == null))
          && (this.members == null || this.members.equals(e.members)))) {
        return false;
      }

      if (!(((this.inviteCode != null) || (e.inviteCode == null))
          && (this.inviteCode == null || this.inviteCode.equals(e.inviteCode)))) {
        return false;
      }

      if (!(((this.limitMemberNumber != null) || (e.limitMemberNumber == null))
          && (this.limitMemberNumber == null || this.limitMemberNumber.equals(e.limitMemberNumber)))) {
        return false;
      }

      if (!(((this.status != null) || (e.status == null))
          && (this.status == null || this.status.equals(e.status)))) {
        return false;
      }
      ret = true;
    }
    return ret;
  }

	public Group copy() {
		Group _b = new Group();
		this.copyTo(_b);
		return _b;
	}

	@Override protected final void copyTo(Object object) {
		Group _a = this;
		Group _b = (Group) object;

		super.copyTo(_b);

		_b.admin = (_a.admin != null) ? (User) copyModel(_a.admin) : null;

		// A null list stays null and an empty list becomes a new empty list. Otherwise each User
		// is passed through copyModel into a new ArrayList, so the copy has its own list object.
		if (_a.members == null) {
			_b.members = null;
		} else {
			_b.members = new ArrayList<User >();
			for(User _v : _a.members) {
				_b.members.add((User) copyModel(_v));
			}
		}

		_b.inviteCode = (_a.inviteCode != null) ? (String) copyString(_a.inviteCode) : null;

		_b.limitMemberNumber = (_a.limitMemberNumber != null) ? (Integer) copyInteger(_a.limitMemberNumber) : null;

		_b.status = (_a.status != null) ? (Boolean) copyBoolean(_a.status) : null;

  }

  public void updateFrom(Group other) {
		// Works from a copy of other. setAdmin may merge into the existing admin, while setMembers
		// takes the copied list as it is.
		other = other.copy();

    setAdmin(other.admin);
    setMembers(other.members);
    setInviteCode(other.inviteCode);
    setLimitMemberNumber(other.limitMemberNumber);
    setStatus(other.status);

    // Published once, after all the setters have run.
    this.register();
  }




	/**
	 * Fixed order without defaultWriteObject: timestamp, admin, members, inviteCode,
	 * limitMemberNumber, status. readObject reads them back in the same order.
	 */
	private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
		out.writeObject(this.timestamp);
		out.writeObject(this.admin);
		out.writeObject(this.members);
		out.writeObject(this.inviteCode);
		out.writeObject(this.limitMemberNumber);
		out.writeObject(this.status);
	}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException {
    this.observer = rx.subjects.PublishSubject.create();
		this.timestamp = (Date) in.readObject();
		this.admin = (User) in.readObject();
		this.members = (List<User>) in.readObject();
		// OptionalDataException means the stream held primitive data, or the end of block data,
		// where an object was expected. It is caught, its stack trace is printed and the field is
		// left null, and then reading continues with the next field.
		try {
			this.inviteCode = (String) in.readObject();
		} catch (java.io.OptionalDataException e) {
			e.printStackTrace();
			this.inviteCode = null;
		}
		try {
			this.limitMemberNumber = (Integer) in.readObject();
		} catch (java.io.OptionalDataException e) {
			e.printStackTrace();
			this.limitMemberNumber = null;
		}
		this.status = (Boolean) in.readObject();
	}

}
