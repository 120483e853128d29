/*
 * Holds a currency record parsed from a JSON object in which id, name, rate, mark and full_name
 * are all required. Each instance built from JSON or refreshed through updateFrom is published on
 * its own observer subject. Copies go through copy and copyTo, and updateFrom also works from such
 * a copy before it assigns fields. equals compares all five fields, with a null matching only a
 * null. Java serialization is hand-written, so writeObject and readObject must list the fields in
 * the same order.
 */
package com.TorreNix.generatedAPI.model;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

import com.TorreNix.generatedAPI.base.BaseModel;

public class Currency extends BaseModel<Currency> implements Serializable, Cloneable {

	@Override
	public Object clone() {
		// Delegates to copy, so clone never goes through Object.clone and needs no
		// CloneNotSupportedException handling.
		return this.copy();
	}

  /**
   * Subject that register pushes this instance to. readObject recreates it, because field
   * initializers of this serializable class do not run during deserialization.
   */
  rx.subjects.PublishSubject<Currency> observer = rx.subjects.PublishSubject.create();

	protected Long currencyId;
	protected String name;
	protected Double rate;
	protected String mark;
	protected String fullName;

	public Currency() {
	}

	public Currency(JSONObject json) throws Exception {
		super();


		// Each key is checked with has before it is read, so a missing key raises an ApiException
		// naming the field instead of the org.json exception the getter would throw. The first
		// missing key stops construction.
		if (!json.has("id")) {
			throw new com.TorreNix.generatedAPI.base.ApiException("id is missing in model GCurrency");
		}
		this.currencyId = (Long) json.getLong("id");


		if (!json.has("name")) {
			throw new com.TorreNix.generatedAPI.base.ApiException("name is missing in model GCurrency");
		}
		this.name = (String) json.getString("name");


		if (!json.has("rate")) {
			throw new com.TorreNix.generatedAPI.base.ApiException("rate is missing in model GCurrency");
		}
		this.rate = (Double) json.getDouble("rate");


		if (!json.has("mark")) {
			throw new com.TorreNix.generatedAPI.base.ApiException("mark is missing in model GCurrency");
		}
		this.mark = (String) json.getString("mark");


		if (!json.has("full_name")) {
			throw new com.TorreNix.generatedAPI.base.ApiException("fullName is missing in model GCurrency");
		}
		this.fullName = (String) json.getString("full_name");


    // Runs only after every required field is set, so the published instance is complete.
    this.register();
	}

  void register() {
    this.observer.onNext(this);
  }

	public Long getCurrencyId() {
		return this.currencyId;
	}
	public String getName() {
		return this.name;
	}
	public Double getRate() {
		return this.rate;
	}
	public String getMark() {
		return this.mark;
	}
	public String getFullName() {
		return this.fullName;
	}

	protected void setCurrencyId(Long value) {
		this.currencyId = value;
	}
	protected void setName(String value) {
		this.name = value;
	}
	protected void setRate(Double value) {
		this.rate = value;
	}
	protected void setMark(String value) {
		this.mark = value;
	}
	protected void setFullName(String value) {
		this.fullName = value;
	}
  @Override
  public boolean equals(Object o) {
    boolean ret = false;
    // Any argument that is not a Currency, including null, leaves ret false.
    if (null == o) { ret = false; }
    else if (o instanceof Currency) {
      Currency e = (Currency) o;

      // The first clause fails when this field is null but the other's is not, and the second
      // defers to equals when this field is set. For example, null vs null passes, null vs 5L
      // fails, and 5L vs null fails through Long.equals(null).
      if (!(((this.currencyId != null) || (e.currencyId == null))
          && (this.currencyId == null || this.currencyId.equals(e.currencyId)))) {
        return false;
      }

      if (!(((this.name != null) || (e.name == null))
          && (this.name == null || this.name.equals(e.name)))) {
        return false;
      }

      if (!(((this.rate != null) || (e.rate == null))
          && (this.rate == null || this.rate.equals(e.rate)))) {
        return false;
      }

      if (!(((this.mark != null) || (e.mark == null))
          && (this.mark == null || this.mark.equals(e.mark)))) {
        return false;
      }

      if (!(((this.fullName != null) || (e.fullName == null))
          && (this.fullName == null || this.fullName.equals(e.fullName)))) {
        return false;
      }
      ret = true;
    }
    return ret;
  }

	public Currency copy() {
		Currency _b = new Currency();
		// copyTo fills the blank instance, starting with the inherited state through super.copyTo.
		this.copyTo(_b);
		return _b;
	}

	@Override protected final void copyTo(Object object) {
		Currency _a = this;
		Currency _b = (Currency) object;

		// The parent's copyTo runs first for inherited state. Each field then goes through the
		// matching helper, with null kept as null.
		super.copyTo(_b);

		_b.currencyId = (_a.currencyId != null) ? (Long) copyLong(_a.currencyId) : null;

		_b.name = (_a.name != null) ? (String) copyString(_a.name) : null;

		_b.rate = (_a.rate != null) ? (Double) copyDouble(_a.rate) : null;

		_b.mark = (_a.mark != null) ? (String) copyString(_a.mark) : null;

		_b.fullName = (_a.fullName != null) ? (String) copyString(_a.fullName) : null;

  }

  public void updateFrom(Currency other) {
		// The values assigned below come from other.copy() rather than from other's own fields. A
		// null argument throws NullPointerException here.
		other = other.copy();

    setCurrencyId(other.currencyId);
    setName(other.name);
    setRate(other.rate);
    setMark(other.mark);
    setFullName(other.fullName);

    // Publishes once, after all five setters have run, so subscribers see the update as a whole.
    this.register();
  }




	/**
	 * Writes timestamp and then the five fields without defaultWriteObject, so the observer
	 * subject is never serialized. readObject must read them back in exactly this order.
	 */
	private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
		out.writeObject(this.timestamp);
		out.writeObject(this.currencyId);
		out.writeObject(this.name);
		out.writeObject(this.rate);
		out.writeObject(this.mark);
		out.writeObject(this.fullName);
	}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException {
    // Without this line the observer would stay null after deserialization, and register would
    // throw.
    this.observer = rx.subjects.PublishSubject.create();
		this.timestamp = (Date) in.readObject();
		this.currencyId = (Long) in.readObject();
		this.name = (String) in.readObject();
		this.rate = (Double) in.readObject();
		this.mark = (String) in.readObject();
		this.fullName = (String) in.readObject();
	}

}
