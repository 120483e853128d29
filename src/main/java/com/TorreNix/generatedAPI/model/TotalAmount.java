/*
 * Holds a dated amount and its tax amount, parsed from JSON where all three keys are required.
 * Each public setter stores its value and then calls notifyChanged, so subscribers to
 * changeNotifier see every change; storeDate by itself updates the date without notifying.
 * Copying, equality and Java serialization all walk the same field list of date, amount and
 * taxAmount, with serialization writing the base timestamp first.
 */
package com.TorreNix.generatedAPI.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.BaseModel;
import rx.subjects.PublishSubject;

@SuppressWarnings("unused")
public class TotalAmount extends BaseModel<TotalAmount> implements Serializable, Cloneable {
    @Override
    public Object clone() {
        return copy();
    }
    PublishSubject<TotalAmount> changeNotifier = PublishSubject.create();
    protected Date date;
    protected Double amount;
    protected Double taxAmount;

    public TotalAmount() {
    }

    public TotalAmount(JSONObject json)throws  Exception {
        if (!json.has("date")) {
            throw new ApiException("date is missing in model TotalAmount");
        }
        // The JSON value is in seconds while Date takes milliseconds, so 60 becomes a Date 60000
        // ms after the epoch.
        this.date = new Date(json.getLong("date") * 1000);
        if (!json.has("amount")) {
            throw new ApiException("amount is missing in model TotalAmount");
        }
        this.amount = json.getDouble("amount");
        if (!json.has("tax_amount")) {
            throw new ApiException("taxAmount is missing in model TotalAmount");
        }
        this.taxAmount = json.getDouble("tax_amount");
        notifyChanged();
    }

    void notifyChanged() { changeNotifier.onNext(this); }

    public Date getDate() {
        return date;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getTaxAmount() {
        return taxAmount;
    }

    /**
     * Assigns without notifying; setDate wraps it and adds the notification.
     */
    protected void storeDate(Date date) {
        this.date = date;
    }

    public void setDate(Date date){
        storeDate(date);
        notifyChanged();
    }

    public void setAmount(Double amount) {
        this.amount = amount;
        notifyChanged();
    }

    public void setTaxAmount(Double taxAmount) {
        this.taxAmount = taxAmount;
        notifyChanged();
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object other) {
        // Fields are compared in a null-safe way. Double.equals compares bit patterns, so two NaN
        // amounts are equal while 0.0 and -0.0 are not.
        if (other == null || !(other instanceof TotalAmount)) {
            return false;
        }
        TotalAmount o = (TotalAmount)other;
        return (this.date == null ? o.date == null : (o.date == null? this.date == null :  this.date.equals(o.date))) &&
               (this.amount == null ? o.amount == null : (o.amount == null? this.amount == null :  this.amount.equals(o.amount))) &&
               (this.taxAmount == null ? o.taxAmount == null : (o.taxAmount == null? this.taxAmount == null :  this.taxAmount.equals(o.taxAmount)));
    }

    public TotalAmount copy() {
        TotalAmount c = new TotalAmount();
        copyTo(c);
        return c;
    }

    @Override
    protected final void copyTo(Object other) {
        TotalAmount o = (TotalAmount)other;
        super.copyTo(o);
        o.date = this.date != null ? copyDate(date) : null;
        o.amount = this.amount != null ? copyDouble(amount) : null;
        o.taxAmount = this.taxAmount != null ? copyDouble(taxAmount) : null;
    }

    private void writeObject(java.io.ObjectOutputStream out) throws IOException {
        out.writeObject(timestamp);
        out.writeObject(this.date);
        out.writeObject(this.amount);
        out.writeObject(this.taxAmount);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Recreated because field initializers do not run on deserialization. The four reads that
        // follow must mirror the order used in writeObject.
        changeNotifier = PublishSubject.create();
        timestamp = (Date)in.readObject();
        this.date = (Date)in.readObject();
        this.amount = (Double)in.readObject();
        this.taxAmount = (Double)in.readObject();
    }
}
