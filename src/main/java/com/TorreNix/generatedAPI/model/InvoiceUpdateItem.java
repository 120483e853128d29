/*
 * Holds one invoice entry for an update request. It is built from a JSON object, changed through
 * setters, and turned back into a key/value map that uses the same snake_case keys. The JSON
 * constructor and every public setter end by pushing the instance onto its notifier subject, so
 * subscribers see each change. Copies come from copy, which fills a fresh instance through copyTo.
 * Java serialization writes and reads the fields by hand in one fixed order. Dates travel as whole
 * seconds in JSON and maps but are held as a Date in milliseconds.
 */
package com.TorreNix.generatedAPI.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.TorreNix.generatedAPI.base.ApiException;
import rx.subjects.PublishSubject;

public class InvoiceUpdateItem extends com.TorreNix.generatedAPI.base.BaseModel<InvoiceUpdateItem> implements Serializable, Cloneable {

	/**
	 * Emits this instance after each public change. writeObject does not write it, so readObject
	 * has to create a new one.
	 */
	PublishSubject<InvoiceUpdateItem> notifier = PublishSubject.create();

	
    protected java.lang.Long id;
    
    
    
	
    protected java.lang.Double total;
    
    
    
	
    protected java.util.Date date;
    
    
    
	
    protected java.lang.Long itemEntryId;
    
    
    
	
    protected java.lang.String storeName;
    
    
    
	
    protected java.lang.Integer consumeType;
    
    
    
	
    protected java.lang.Long projectId;
    
    
    
	
    protected java.lang.String remarks;
    
    
    
	
    protected java.lang.Long currencyId;
    
    
    
	
    protected java.lang.Double tax;
    
    
    
	
    /**
     * Null means the JSON had no invoice_detail key; an empty JSON array gives an empty list
     * instead.
     */
    protected java.util.List<InvoiceFieldFormat> invoiceDetails;
    
    
    
    /**
     * Returns a copy made by copy() rather than using Object.clone. This means there is no
     * CloneNotSupportedException path, and the copy gets its own invoiceDetails list.
     */
    @Override
    public Object clone() {
        return copy();
    }

    public InvoiceUpdateItem() {

    }

    /**
     * Reads snake_case keys. Only id and invoice_detail may be absent, and they become null. Every
     * other key is required, and a missing one throws ApiException naming the field. A value of
     * the wrong type makes the org.json getter throw JSONException.
     */
    public InvoiceUpdateItem(JSONObject json) throws Exception {

		
    	if(json.has("id"))
    	{
        id = json.getLong("id");
    	}
    	else
    		id = null;
        
		
		if(!json.has("total"))
		{
			throw new ApiException("total is missing in model InvoiceUpdateItem");
		}
		
    	
        total = json.getDouble("total");
        
		
		if(!json.has("date"))
		{
			throw new ApiException("date is missing in model InvoiceUpdateItem");
		}
		
    	
        // The JSON date is whole seconds since the epoch. For example, 90 becomes new Date(90000).
        Long dateSecond = json.getLong("date");
        
    	// The 1000L literal keeps the multiplication in long arithmetic, so large second counts do
    	// not overflow int.
    	this.date = new Date(1000L*dateSecond);
    	    	
		
		if(!json.has("item_entry_id"))
		{
			throw new ApiException("itemEntryId is missing in model InvoiceUpdateItem");
		}
		
    	
        itemEntryId = json.getLong("item_entry_id");
        
		
		if(!json.has("store_name"))
		{
			throw new ApiException("storeName is missing in model InvoiceUpdateItem");
		}
		
    	
        storeName = json.getString("store_name");
        
		
		if(!json.has("consume_type"))
		{
			throw new ApiException("consumeType is missing in model InvoiceUpdateItem");
		}
		
    	
        consumeType = json.getInt("consume_type");
        
		
		if(!json.has("project_id"))
		{
			throw new ApiException("projectId is missing in model InvoiceUpdateItem");
		}
		
    	
        projectId = json.getLong("project_id");
        
		
		if(!json.has("remarks"))
		{
			throw new ApiException("remarks is missing in model InvoiceUpdateItem");
		}
		
    	
        remarks = json.getString("remarks");
        
		
		if(!json.has("currency_id"))
		{
			throw new ApiException("currencyId is missing in model InvoiceUpdateItem");
		}
		
    	
        currencyId = json.getLong("currency_id");
        
		
		if(!json.has("tax"))
		{
			throw new ApiException("tax is missing in model InvoiceUpdateItem");
		}
		
    	
        tax = json.getDouble("tax");
        
        
        if(json.has("invoice_detail"))
        {
			JSONArray arr0 = json.getJSONArray("invoice_detail");
			// A fresh list is built, and elements keep their array order.
			invoiceDetails = new ArrayList<InvoiceFieldFormat>();
			for(int i = 0; i < arr0.length(); ++i)
			{
				Object obj0 = arr0.get(i);
				// an empty array stands for an empty object
				if(obj0 instanceof JSONArray && ((JSONArray) obj0).length() == 0)
					obj0 = new JSONObject();
				// Any element that is neither an object nor an empty array fails this cast with
				// ClassCastException, which aborts construction.
				InvoiceFieldFormat s0 = new InvoiceFieldFormat((JSONObject) obj0);
				invoiceDetails.add(s0);
			}
        }
        else
        	invoiceDetails = null;
                	
		
		// Fires once, after every field is set, so the first subscriber value is complete.
		notifyChanged();
    }
    
    /**
     * Sends the live instance, not a snapshot, so subscribers read whatever the fields hold when
     * they look.
     */
    void notifyChanged()
    {
    	notifier.onNext(this);
    }

    
	/**
	 * The Internal setters assign without notifying, and each public setter pairs one with
	 * notifyChanged. Call the Internal variants to change several fields and notify once.
	 */
	protected void setIdInternal(java.lang.Long toSet)
	{    	
        id = toSet;
	}
	public void setId(java.lang.Long toSet)
	{
		setIdInternal(toSet);
		notifyChanged();
	}
	
    protected void setTotalInternal(java.lang.Double toSet)
	{    	
        total = toSet;
	}
	public void setTotal(java.lang.Double toSet)
	{
		setTotalInternal(toSet);
		notifyChanged();
	}
	
    protected void setDateInternal(java.util.Date toSet)
	{    	
        date = toSet;
	}
	public void setDate(java.util.Date toSet)
	{
		setDateInternal(toSet);
		notifyChanged();
	}
	
    protected void setItemEntryIdInternal(java.lang.Long toSet)
	{    	
        itemEntryId = toSet;
	}
	public void setItemEntryId(java.lang.Long toSet)
	{
		setItemEntryIdInternal(toSet);
		notifyChanged();
	}
	
    protected void setStoreNameInternal(java.lang.String toSet)
	{    	
        storeName = toSet;
	}
	public void setStoreName(java.lang.String toSet)
	{
		setStoreNameInternal(toSet);
		notifyChanged();
	}
	
    protected void setConsumeTypeInternal(java.lang.Integer toSet)
	{    	
        consumeType = toSet;
	}
	public void setConsumeType(java.lang.Integer toSet)
	{
		setConsumeTypeInternal(toSet);
		notifyChanged();
	}
	
    protected void setProjectIdInternal(java.lang.Long toSet)
	{    	
        projectId = toSet;
	}
	public void setProjectId(java.lang.Long toSet)
	{
		setProjectIdInternal(toSet);
		notifyChanged();
	}
	
    protected void setRemarksInternal(java.lang.String toSet)
	{    	
        remarks = toSet;
	}
	public void setRemarks(java.lang.String toSet)
	{
		setRemarksInternal(toSet);
		notifyChanged();
	}
	
    protected void setCurrencyIdInternal(java.lang.Long toSet)
	{    	
        currencyId = toSet;
	}
	public void setCurrencyId(java.lang.Long toSet)
	{
		setCurrencyIdInternal(toSet);
		notifyChanged();
	}
	
    protected void setTaxInternal(java.lang.Double toSet)
	{    	
        tax = toSet;
	}
	public void setTax(java.lang.Double toSet)
	{
		setTaxInternal(toSet);
		notifyChanged();
	}
	
    protected void setInvoiceDetailsInternal(java.util.List<InvoiceFieldFormat> toSet)
	{    	
        invoiceDetails = toSet;
	}
	public void setInvoiceDetails(java.util.List<InvoiceFieldFormat> toSet)
	{
		setInvoiceDetailsInternal(toSet);
		notifyChanged();
	}
	
   
    
    
    /**
     * Builds a raw map under the JSON key names. For a null field, forUpdate true puts the key
     * with a null value, while false leaves the key out. For example, with remarks null,
     * toMap(true) holds remarks mapped to null, and toMap(false) has no remarks key.
     */
    public Map toMap(boolean forUpdate)
    {
        Map map = new HashMap();

		
		if(id != null)
		{
	       	map.put("id", id);
		}
		else if(forUpdate)
	       	map.put("id", null);
		
		
		
		if(total != null)
		{
	       	map.put("total", total);
		}
		else if(forUpdate)
	       	map.put("total", null);
		
		
		
		if(date != null)
			map.put("date", date.getTime()/1000L);
		else if(forUpdate)
			map.put("date", null);
		
		
		
		if(itemEntryId != null)
		{
	       	map.put("item_entry_id", itemEntryId);
		}
		else if(forUpdate)
	       	map.put("item_entry_id", null);
		
		
		
		if(storeName != null)
		{
	       	map.put("store_name", storeName);
		}
		else if(forUpdate)
	       	map.put("store_name", null);
		
		
		
		if(consumeType != null)
		{
	       	map.put("consume_type", consumeType);
		}
		else if(forUpdate)
	       	map.put("consume_type", null);
		
		
		
		if(projectId != null)
		{
	       	map.put("project_id", projectId);
		}
		else if(forUpdate)
	       	map.put("project_id", null);
		
		
		
		if(remarks != null)
		{
	       	map.put("remarks", remarks);
		}
		else if(forUpdate)
	       	map.put("remarks", null);
		
		
		
		if(currencyId != null)
		{
	       	map.put("currency_id", currencyId);
		}
		else if(forUpdate)
	       	map.put("currency_id", null);
		
		
		
		if(tax != null)
		{
	       	map.put("tax", tax);
		}
		else if(forUpdate)
	       	map.put("tax", null);
		
		
		
		if(invoiceDetails != null)
		{
	       	// The nested list is converted by InvoiceFieldFormat.toMapList, not by this instance's
	       	// forUpdate setting.
	       	map.put("invoice_detail", InvoiceFieldFormat.toMapList(invoiceDetails));
		}
		else if(forUpdate)
	       	map.put("invoice_detail", null);
		
		
    	
    	return map;
    }
    
    public Map toMapWithoutNulls() {
    	
    	return toMap(false);
    }
    
    /**
     * Maps each model with nulls left out and keeps list order. An empty list gives an empty list;
     * a null list or null element throws NullPointerException.
     */
    public static List<Map> toMapList(List<InvoiceUpdateItem> models)
	{
		List<Map> mapList = new ArrayList<Map>();
		for(InvoiceUpdateItem model: models)
			mapList.add(model.toMapWithoutNulls());
		return mapList;
	}
	

    
    //value equals..
//The meaning here is two objects having same contents, but not necessary to be the same one.
//The Method NOT(!) doing compare of super class:BaseModel

    public boolean equals(Object rhs_) {
        // Compares only the declared fields. Each pair matches when both are null or equals() is
        // true, and the first mismatch returns false. Double.equals treats NaN as equal to NaN but
        // 0.0 as different from -0.0.
        if(rhs_ == null || !(rhs_ instanceof InvoiceUpdateItem))
            return false;
        
        InvoiceUpdateItem rhs = (InvoiceUpdateItem) rhs_;
        
		if((this.id != null || rhs.id != null) && (this.id == null || !this.id.equals(rhs.id)))
			return false;
		
		
		
		if((this.total != null || rhs.total != null) && (this.total == null || !this.total.equals(rhs.total)))
			return false;
		
		
		
		if((this.date != null || rhs.date != null) && (this.date == null || !this.date.equals(rhs.date)))
			return false;
		
		
		
		if((this.itemEntryId != null || rhs.itemEntryId != null) && (this.itemEntryId == null || !this.itemEntryId.equals(rhs.itemEntryId)))
			return false;
		
		
		
		if((this.storeName != null || rhs.storeName != null) && (this.storeName == null || !this.storeName.equals(rhs.storeName)))
			return false;
		
		
		
		if((this.consumeType != null || rhs.consumeType != null) && (this.consumeType == null || !this.consumeType.equals(rhs.consumeType)))
			return false;
		
		
		
		if((this.projectId != null || rhs.projectId != null) && (this.projectId == null || !this.projectId.equals(rhs.projectId)))
			return false;
		
		
		
		if((this.remarks != null || rhs.remarks != null) && (this.remarks == null || !this.remarks.equals(rhs.remarks)))
			return false;
		
		
		
		if((this.currencyId != null || rhs.currencyId != null) && (this.currencyId == null || !this.currencyId.equals(rhs.currencyId)))
			return false;
		
		
		
		if((this.tax != null || rhs.tax != null) && (this.tax == null || !this.tax.equals(rhs.tax)))
			return false;
		
		
		
		// List.equals checks the size and then each element in order, using
		// InvoiceFieldFormat.equals.
		if((this.invoiceDetails != null || rhs.invoiceDetails != null) && (this.invoiceDetails == null || !this.invoiceDetails.equals(rhs.invoiceDetails)))
			return false;
		
		
        return true;
    }

    /**
     * The no-arg constructor and copyTo do not notify, so making a copy fires nothing. The copy
     * has its own notifier.
     */
    public InvoiceUpdateItem copy()
    {
    	InvoiceUpdateItem ret = new InvoiceUpdateItem();
    	copyTo(ret);
    	return ret;
    }
    
    @Override
    final protected void copyTo(Object out_)
    {
    	// Throws ClassCastException if out_ is not an InvoiceUpdateItem. Superclass state is
    	// copied before the fields below.
    	InvoiceUpdateItem out = (InvoiceUpdateItem)out_;
    	
    	super.copyTo(out);
    	
    	
		
		
        out.id = (id != null? copyLong(id): null);
        
		
        out.total = (total != null? copyDouble(total): null);
        
		
        out.date = (date != null? copyDate(date): null);
        
		
        out.itemEntryId = (itemEntryId != null? copyLong(itemEntryId): null);
        
		
        out.storeName = (storeName != null? copyString(storeName): null);
        
		
        out.consumeType = (consumeType != null? copyInteger(consumeType): null);
        
		
        out.projectId = (projectId != null? copyLong(projectId): null);
        
		
        out.remarks = (remarks != null? copyString(remarks): null);
        
		
        out.currencyId = (currencyId != null? copyLong(currencyId): null);
        
		
        out.tax = (tax != null? copyDouble(tax): null);
        
		
	    if(invoiceDetails == null)
	    	out.invoiceDetails = null;
	    else
	    {
	    	// Because the list is new, adding or removing items on the copy leaves this list
	    	// unchanged. Each element goes through copyModel.
	    	out.invoiceDetails = new ArrayList<InvoiceFieldFormat>();
	    	for(InvoiceFieldFormat t: invoiceDetails)
          	  out.invoiceDetails.add(copyModel(t));
	    }
	    
		
    }

    
	/**
	 * The stream holds timestamp and then each field in this exact order. readObject must read
	 * them back in the same order.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
			
        // The notifier is not written, and readObject builds a new one.
        out.writeObject(this.timestamp);
        
        
		out.writeObject(this.id);
		
		out.writeObject(this.total);
		
		out.writeObject(this.date);
		
		out.writeObject(this.itemEntryId);
		
		out.writeObject(this.storeName);
		
		out.writeObject(this.consumeType);
		
		out.writeObject(this.projectId);
		
		out.writeObject(this.remarks);
		
		out.writeObject(this.currencyId);
		
		out.writeObject(this.tax);
		
		// The list is written as one object, so ArrayList serialization needs each
		// InvoiceFieldFormat element to be Serializable.
		out.writeObject(this.invoiceDetails);
		
	}
	
	/**
	 * Field initializers do not run during deserialization, so without the next line the notifier
	 * would stay null.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        
        notifier = PublishSubject.create();
        
        this.timestamp = (Date) in.readObject();
        
		
		// If the stream holds primitive data or the end of custom data where id is expected, id
		// becomes null and reading goes on with total.
		try {
			this.id = (java.lang.Long) in.readObject();
		} catch (OptionalDataException e) {
			e.printStackTrace();
			this.id = null;
		}
		
		
		this.total = (java.lang.Double) in.readObject();
		
		
		this.date = (java.util.Date) in.readObject();
		
		
		this.itemEntryId = (java.lang.Long) in.readObject();
		
		
		this.storeName = (java.lang.String) in.readObject();
		
		
		this.consumeType = (java.lang.Integer) in.readObject();
		
		
		this.projectId = (java.lang.Long) in.readObject();
		
		
		this.remarks = (java.lang.String) in.readObject();
		
		
		this.currencyId = (java.lang.Long) in.readObject();
		
		
		this.tax = (java.lang.Double) in.readObject();
		
		
		try {
			// The cast is unchecked, so element types are only checked when the elements are used.
			this.invoiceDetails = (java.util.List<InvoiceFieldFormat>) in.readObject();
		} catch (OptionalDataException e) {
			e.printStackTrace();
			this.invoiceDetails = null;
		}
	}
}
