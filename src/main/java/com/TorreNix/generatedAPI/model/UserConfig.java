/*
 * Holds per-user settings parsed from JSON: an optional payment QbBankAccount, a required default
 * Currency and cid string, optional recorded and new Invitation objects, an optional has-ever-VIP
 * flag, and an optional list of AbTest entries. Each nested object is built by its own JSON
 * constructor after an empty JSON array is normalised to an empty object. After parsing, the
 * constructor publishes the object on its registry subject. copy and clone share copyTo, and
 * writeObject and readObject must agree on field order.
 */
package com.TorreNix.generatedAPI.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.BaseModel;
import rx.subjects.PublishSubject;

/**
 * Generated model class.
 */
public class UserConfig extends BaseModel<UserConfig>
    implements Serializable, Cloneable {

    @Override
	public Object clone() {
		return this.copy();
	}

	/**
	 * A fixed id means the stream's class check does not depend on the id the runtime would
	 * otherwise compute from the class's members.
	 */
	private static final long serialVersionUID = 4882946336378867883L;

	/**
     * Observable Support
     */
    PublishSubject<UserConfig> registry = PublishSubject.create();
    
	public UserConfig() {
	}

    public UserConfig(JSONObject json) throws Exception {
        // The key is optional, but when present its value must be an object or an empty array;
        // anything else fails the JSONObject cast with ClassCastException.
        if (json.has("qb_payment_account")) {
        	Object val = json.get("qb_payment_account");
        	if (val instanceof JSONArray) {
        		if (((JSONArray) val).length() == 0) {
        			val = new JSONObject();
        		}
        	}
            paymentAccount = new QbBankAccount((JSONObject) val);
        } else {
            paymentAccount = null;
        }
        // Parsing follows field order with the checks interleaved, so a record lacking
        // default_currency throws here before cid is looked at.
        if (!json.has("default_currency")) {
            throw new ApiException("defaultCurrency is missing in model UserConfig");
        }
        // For example, a default_currency of [] becomes {} and is handed to the Currency
        // constructor, which decides whether an empty object is acceptable.
        Object val_1 = json.get("default_currency");
        if (val_1 instanceof JSONArray) {
    		if (((JSONArray) val_1).length() == 0) {
    			val_1 = new JSONObject();
    		}
    	}
        defaultCurrency = new Currency((JSONObject) val_1);
        if (!json.has("cid")) {
            throw new ApiException("cid is missing in model UserConfig");
        }
        cid = json.getString("cid");
        // Both invitation keys are optional and use the same empty-array normalisation before
        // being cast and parsed.
        if (json.has("invitation_record")) {
	    	Object val_2 = json.get("invitation_record");
	    	if (val_2 instanceof JSONArray) {
	    		if (((JSONArray) val_2).length() == 0) {
	    			val_2 = new JSONObject();
	    		}
	    	}
            invitationRecord = new Invitation((JSONObject) val_2);
        } else {
            invitationRecord = null;
        }
        if (json.has("invitation_new")) {
        	Object val_3 = json.get("invitation_new");
        	if (val_3 instanceof JSONArray) {
        		if (((JSONArray) val_3).length() == 0) {
        			val_3 = new JSONObject();
        		}
        	}
            invitationNew = new Invitation((JSONObject) val_3);
        } else {
            invitationNew = null;
        }
        // An absent has_ever_vip key leaves the flag null rather than false.
        if (json.has("has_ever_vip")) {
            hasEverVip = readBoolean(json, "has_ever_vip");
        } else {
            hasEverVip = null;
        }
        // An absent ab_tests key leaves the list null, while an empty array gives an empty list;
        // equals tells these apart.
        if (json.has("ab_tests")) {
            JSONArray array = json.getJSONArray("ab_tests");
            abTests = new ArrayList<AbTest>();
            for (int i = 0; i < array.length(); i++) {
            	Object val_4 = array.get(i);
            	if (val_4 instanceof JSONArray) {
            		if (((JSONArray) val_4).length() == 0) {
            			val_4 = new JSONObject();
            		}
            	}
                AbTest v = new AbTest((JSONObject) val_4);
                abTests.add(v);
            }
        } else {
            abTests = null;
        }

        notifyChanged();
    }


    /**
     * Notifies observers that this object has changed.
     */
    void notifyChanged() {
        registry.onNext(this);
    }


	protected QbBankAccount paymentAccount;

	public QbBankAccount getPaymentAccount() {
		return paymentAccount;
	}

	protected Currency defaultCurrency;

	public Currency getDefaultCurrency() {
		return defaultCurrency;
	}

	protected String cid;

	protected Invitation invitationRecord;

	protected Invitation invitationNew;

	protected Boolean hasEverVip;

	protected List<AbTest> abTests;

	@Override
	public boolean equals(Object obj) {
		// All seven fields are compared, delegating to the nested models' and the list's own
		// equals; the list comparison depends on element order.
		boolean is_equal = (obj != null) && (obj instanceof UserConfig);
		if (is_equal) {
			UserConfig that = (UserConfig) obj;
			is_equal = 
				(this.paymentAccount == null && that.paymentAccount == null) || 
				(this.paymentAccount != null && this.paymentAccount.equals(that.paymentAccount));
			is_equal = is_equal && (
				(this.defaultCurrency == null && that.defaultCurrency == null) || 
				(this.defaultCurrency != null && this.defaultCurrency.equals(that.defaultCurrency)));
			is_equal = is_equal && (
				(this.cid == null && that.cid == null) || 
				(this.cid != null && this.cid.equals(that.cid)));
			is_equal = is_equal && (
				(this.invitationRecord == null && that.invitationRecord == null) || 
				(this.invitationRecord != null && this.invitationRecord.equals(that.invitationRecord)));
			is_equal = is_equal && (
				(this.invitationNew == null && that.invitationNew == null) || 
				(this.invitationNew != null && this.invitationNew.equals(that.invitationNew)));
			is_equal = is_equal && (
				(this.hasEverVip == null && that.hasEverVip == null) || 
				(this.hasEverVip != null && this.hasEverVip.equals(that.hasEverVip)));
			is_equal = is_equal && (
				(this.abTests == null && that.abTests == null) || 
				(this.abTests != null && this.abTests.equals(that.abTests)));
		}
		return is_equal;
	}

	public UserConfig copy() {
		UserConfig newObj = new UserConfig();
		this.copyTo(newObj);
		return newObj;
	}

    @Override
    protected final void copyTo(Object object) {
		UserConfig to = (UserConfig)object;
		super.copyTo(to);
		// Nested models go through copyModel, and the AbTest list is rebuilt as a new ArrayList so
		// the copy does not share the source's list object.
		to.paymentAccount = 
			this.paymentAccount != null ? 
			copyModel(this.paymentAccount) : 
			null;
		to.defaultCurrency = 
			this.defaultCurrency != null ? 
			copyModel(this.defaultCurrency) : 
			null;
		to.cid = 
			this.cid != null ? 
			copyString(this.cid) : 
			null;
		to.invitationRecord = 
			this.invitationRecord != null ? 
			copyModel(this.invitationRecord) : 
			null;
		to.invitationNew = 
			this.invitationNew != null ? 
			copyModel(this.invitationNew) : 
			null;
		to.hasEverVip = 
			this.hasEverVip != null ? 
			copyBoolean(this.hasEverVip) : 
			null;
		if (this.abTests == null) {
			to.abTests = null;
		} else {
			to.abTests = new ArrayList<AbTest>();
			for (AbTest v : this.abTests) {
				to.abTests.add(copyModel(v));
			}
		}
	}

    /**
     * Writes the timestamp and then seven fields; readObject reads them back in exactly this
     * order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
    	out.writeObject(timestamp);
        out.writeObject(paymentAccount);
        out.writeObject(defaultCurrency);
        out.writeObject(cid);
        out.writeObject(invitationRecord);
        out.writeObject(invitationNew);
        out.writeObject(hasEverVip);
        out.writeObject(abTests);
    }

    @SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream in) 
        throws IOException, ClassNotFoundException {
    	// Deserialization bypasses field initializers, so the subject is rebuilt first.
    	registry = PublishSubject.create();
    	timestamp = (Date)in.readObject();
        // Optional fields are read inside try blocks that fall back to null when
        // OptionalDataException signals the end of custom data. defaultCurrency and cid have no
        // such fallback, so a stream that ends before them fails.
        try {
            paymentAccount = (QbBankAccount) in.readObject();
        } catch (OptionalDataException e) {
            e.printStackTrace();
            paymentAccount = null;
        }
    	defaultCurrency = (Currency) in.readObject();
    	cid = (String) in.readObject();
        try {
            invitationRecord = (Invitation) in.readObject();
        } catch (OptionalDataException e) {
            e.printStackTrace();
            invitationRecord = null;
        }
        try {
            invitationNew = (Invitation) in.readObject();
        } catch (OptionalDataException e) {
            e.printStackTrace();
            invitationNew = null;
        }
        try {
            hasEverVip = (Boolean) in.readObject();
        } catch (OptionalDataException e) {
            e.printStackTrace();
            hasEverVip = null;
        }
        try {
            abTests = (List<AbTest>) in.readObject();
        } catch (OptionalDataException e) {
            e.printStackTrace();
            abTests = null;
        }
    }
}
