/*
 * Holds a user's list of QbBankAccount entries built from the "bank_account" JSON array, and
 * supports copying, equality and Java serialization of that list. The JSON constructor fills the
 * list and then publishes the new object on its registry subject. copy and clone both go through
 * copyTo. writeObject and readObject must handle the fields in the same order.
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

import com.TorreNix.generatedAPI.base.BaseModel;
import rx.subjects.PublishSubject;

/**
 * Generated model class.
 */
public class UserBankAccounts extends BaseModel<UserBankAccounts>
    implements Serializable, Cloneable {

    @Override
	public Object clone() {
		return this.copy();
	}

    /**
     * Observable Support
     */
    PublishSubject<UserBankAccounts> registry = PublishSubject.create();

	public UserBankAccounts() {
	}

    /**
     * An absent key yields a null list, while an empty array yields an empty list, and equals
     * treats those two as different. getJSONArray throws if the key holds anything other than an
     * array.
     */
    public UserBankAccounts(JSONObject json) throws Exception {
        if (json.has("bank_account")) {
            JSONArray array = json.getJSONArray("bank_account");
            bankAccounts = new ArrayList<QbBankAccount>();
            for (int i = 0; i < array.length(); i++) {
            	Object val = array.get(i);
            	// An empty JSON array is treated as an empty object so the cast below succeeds;
            	// any other non-object element makes the cast throw ClassCastException.
            	if (val instanceof JSONArray) {
            		if (((JSONArray) val).length() == 0) {
            			val = new JSONObject();
            		}
            	}
                QbBankAccount v = new QbBankAccount((JSONObject) val);
                bankAccounts.add(v);
            }
        } else {
            bankAccounts = null;
        }

        notifyChanged();
    }


    /**
     * Notifies observers that this object has changed.
     */
    void notifyChanged() {
        // PublishSubject delivers only to observers already subscribed when onNext is called.
        registry.onNext(this);
    }


	protected List<QbBankAccount> bankAccounts;

	public List<QbBankAccount> getBankAccounts() {
		return bankAccounts;
	}

	@Override
	public boolean equals(Object obj) {
		boolean is_equal = (obj != null) 
				&& (obj instanceof UserBankAccounts);
		if (is_equal) {
			UserBankAccounts that = (UserBankAccounts) obj;
			is_equal = 
				(this.bankAccounts == null && that.bankAccounts == null) || 
				(this.bankAccounts != null && this.bankAccounts.equals(that.bankAccounts));
		}
		return is_equal;
	}

	public UserBankAccounts copy() {
		UserBankAccounts newObj = new UserBankAccounts();
		this.copyTo(newObj);
		return newObj;
	}

    @Override
    protected final void copyTo(Object object) {
		UserBankAccounts to = (UserBankAccounts)object;
		super.copyTo(to);
		if (this.bankAccounts == null) {
			to.bankAccounts = null;
		} else {
			// A fresh list keeps the copy from sharing the source's list object; each element goes
			// through copyModel.
			to.bankAccounts = new ArrayList<QbBankAccount>();
			for (QbBankAccount v : this.bankAccounts) {
				to.bankAccounts.add(copyModel(v));
			}
		}
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(timestamp);
		out.writeObject(this.bankAccounts);
	}

	@SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream in) 
	    throws IOException, ClassNotFoundException {
		// Field initializers do not run when an object is deserialized, so the subject is
		// recreated here; it is not written to the stream.
		registry = PublishSubject.create();
		timestamp = (Date)in.readObject();
		// If the stream's custom data ends before the list, OptionalDataException is caught and
		// the list is left null.
		try {
			this.bankAccounts = (List<QbBankAccount>) in.readObject();
		} catch (OptionalDataException e) {
			e.printStackTrace();
			this.bankAccounts = null;
		}
	}
}
