/*
 * Holds one item entry: a required id plus an optional url, thumbnail URL, height and width. It is
 * built from JSON, read through getters, and compared by value with equals and a matching
 * hashCode. Apart from setId, changes go through protected Internal setters that do not notify;
 * copyFrom uses them to replace all fields and then notifies once. Serialization writes the
 * timestamp and the five fields by hand in a fixed order.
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
import rx.subjects.PublishSubject;

public class ItemEntry extends com.TorreNix.generatedAPI.base.BaseModel<ItemEntry> implements Serializable, Cloneable {

	PublishSubject<ItemEntry> notifier = PublishSubject.create();

	
    protected java.lang.Long id;
    
    
    
	
    protected java.lang.String url;
    
    
    
	
    protected java.lang.String thumbnailUrl;
    
    
    
	
    protected java.lang.Double height;
    
    
    
	
    protected java.lang.Double width;
    
    
    
    @Override
    public Object clone() {
        return copy();
    }

    public ItemEntry() {

    }

    /**
     * Only id is required, and a missing id throws ApiException. The url, thumbnail_url, height
     * and width keys become null when absent.
     */
    public ItemEntry(JSONObject json) throws Exception {

		
		if(!json.has("id"))
		{
			throw new ApiException("id is missing in model ItemEntry");
		}
		
    	
        // A non-numeric id makes getLong throw JSONException.
        id = json.getLong("id");
        		
		
    	if(json.has("url"))
    		url = json.getString("url");
    	else
    		url = null;
        		
		
    	if(json.has("thumbnail_url"))
    		thumbnailUrl = json.getString("thumbnail_url");
    	else
    		thumbnailUrl = null;
        		
		
    	if(json.has("height"))
    		height = json.getDouble("height");
    	else
    		height = null;
        		
		
    	if(json.has("width"))
    		width = json.getDouble("width");
    	else
    		width = null;
        		
		
		// A single notification is sent after all five fields are set.
		notifyChanged();
    }
    
    void notifyChanged()
    {
    	notifier.onNext(this);
    }
    public java.lang.Long getId()
    {
    	return id;
    }
    public java.lang.String getUrl()
    {
    	return url;
    }
    public java.lang.String getThumbnailUrl()
    {
    	return thumbnailUrl;
    }
    public java.lang.Double getHeight()
    {
    	return height;
    }
    public java.lang.Double getWidth()
    {
    	return width;
    }

    
	protected void setIdInternal(java.lang.Long toSet)
	{    	
        id = toSet;
	}
	public void setId(java.lang.Long toSet)
	{
		setIdInternal(toSet);
		notifyChanged();
	}
	
    /**
     * These four fields have no public setter. Among the shown methods, only setId and copyFrom
     * notify subscribers.
     */
    protected void setUrlInternal(java.lang.String toSet)
	{    	
        url = toSet;
	}
	protected void setThumbnailUrlInternal(java.lang.String toSet)
	{    	
        thumbnailUrl = toSet;
	}
	protected void setHeightInternal(java.lang.Double toSet)
	{    	
        height = toSet;
	}
	protected void setWidthInternal(java.lang.Double toSet)
	{    	
        width = toSet;
	}
	


    
    //value equals..
//The meaning here is two objects having same contents, but not necessary to be the same one.
//The Method NOT(!) doing compare of super class:BaseModel

    public boolean equals(Object rhs_) {
        if(rhs_ == null || !(rhs_ instanceof ItemEntry))
            return false;
        
        ItemEntry rhs = (ItemEntry) rhs_;
        
		if((this.id != null || rhs.id != null) && (this.id == null || !this.id.equals(rhs.id)))
			return false;
		
		
		
		if((this.url != null || rhs.url != null) && (this.url == null || !this.url.equals(rhs.url)))
			return false;
		
		
		
		if((this.thumbnailUrl != null || rhs.thumbnailUrl != null) && (this.thumbnailUrl == null || !this.thumbnailUrl.equals(rhs.thumbnailUrl)))
			return false;
		
		
		
		if((this.height != null || rhs.height != null) && (this.height == null || !this.height.equals(rhs.height)))
			return false;
		
		
		
		if((this.width != null || rhs.width != null) && (this.width == null || !this.width.equals(rhs.width)))
			return false;
		
		
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal entries hash equal. With all
        // fields null, the result goes 17, 527, 16337, 506447, 15699857, 486695567.
        int result = 17;
        result = 31 * result + (this.id != null ? this.id.hashCode() : 0);
        result = 31 * result + (this.url != null ? this.url.hashCode() : 0);
        result = 31 * result + (this.thumbnailUrl != null ? this.thumbnailUrl.hashCode() : 0);
        result = 31 * result + (this.height != null ? this.height.hashCode() : 0);
        result = 31 * result + (this.width != null ? this.width.hashCode() : 0);
        return result;
    }

    public ItemEntry copy()
    {
    	ItemEntry ret = new ItemEntry();
    	copyTo(ret);
    	return ret;
    }
    
    @Override
    final protected void copyTo(Object out_)
    {
    	ItemEntry out = (ItemEntry)out_;
    	
    	super.copyTo(out);
    	
    	
		
		
        out.id = (id != null? copyLong(id): null);
        
		
        out.url = (url != null? copyString(url): null);
        
		
        out.thumbnailUrl = (thumbnailUrl != null? copyString(thumbnailUrl): null);
        
		
        out.height = (height != null? copyDouble(height): null);
        
		
        out.width = (width != null? copyDouble(width): null);
        
		
    }
	
	/**
	 * Copies toCopy first, so this never shares a reference with it; a null toCopy throws
	 * NullPointerException. Only the five declared fields are taken, and anything copyTo sets
	 * through the superclass stays on the temporary copy.
	 */
	public void copyFrom(ItemEntry toCopy)
	{
		ItemEntry copied = toCopy.copy();
		
		this.setIdInternal(copied.id);
		
		this.setUrlInternal(copied.url);
		
		this.setThumbnailUrlInternal(copied.thumbnailUrl);
		
		this.setHeightInternal(copied.height);
		
		this.setWidthInternal(copied.width);
		
    	// A single notification follows all five assignments.
    	notifyChanged();
	}
	
	private void writeObject(ObjectOutputStream out) throws IOException {
			
        out.writeObject(this.timestamp);
        
        
		out.writeObject(this.id);
		
		out.writeObject(this.url);
		
		out.writeObject(this.thumbnailUrl);
		
		out.writeObject(this.height);
		
		out.writeObject(this.width);
		
	}
	
	/**
	 * Creates a new notifier because field initializers do not run on deserialization. The id is
	 * read without a fallback, while each later field falls back to null.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        
        notifier = PublishSubject.create();
        
        this.timestamp = (Date) in.readObject();
        
		
		this.id = (java.lang.Long) in.readObject();
		
		
		// If the stream holds primitive data or the end of custom data here, url becomes null and
		// reading continues.
		try {
			this.url = (java.lang.String) in.readObject();
		} catch (OptionalDataException e) {
			e.printStackTrace();
			this.url = null;
		}
		
		
		try {
			this.thumbnailUrl = (java.lang.String) in.readObject();
		} catch (OptionalDataException e) {
			e.printStackTrace();
			this.thumbnailUrl = null;
		}
		
		
		try {
			this.height = (java.lang.Double) in.readObject();
		} catch (OptionalDataException e) {
			e.printStackTrace();
			this.height = null;
		}
		
		
		try {
			this.width = (java.lang.Double) in.readObject();
		} catch (OptionalDataException e) {
			e.printStackTrace();
			this.width = null;
		}
		
	}
}
