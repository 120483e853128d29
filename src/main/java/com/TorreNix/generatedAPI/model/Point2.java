/*
 * Holds a 2D point with x and y doubles, both required in JSON. Getters read them, equals compares
 * both null-safely, and copy builds a fresh instance through copyTo. Serialization writes the
 * timestamp, x and y by hand, and readObject reads them back in that order.
 */
package com.TorreNix.generatedAPI.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

import com.TorreNix.generatedAPI.base.ApiException;
import rx.subjects.PublishSubject;

public class Point2 extends com.TorreNix.generatedAPI.base.BaseModel<Point2> implements Serializable, Cloneable {

	PublishSubject<Point2> notifier = PublishSubject.create();

	
    protected java.lang.Double x;
    
    
    
	
    protected java.lang.Double y;
    
    
    
    @Override
    public Object clone() {
        return copy();
    }

    public Point2() {

    }

    /**
     * Both x and y must be present, or ApiException is thrown. getDouble also accepts integer JSON
     * numbers.
     */
    public Point2(JSONObject json) throws Exception {

		
		if(!json.has("x"))
		{
			throw new ApiException("x is missing in model Point");
		}
		
    	
        x = json.getDouble("x");
        		
		
		if(!json.has("y"))
		{
			throw new ApiException("y is missing in model Point");
		}
		
    	
        y = json.getDouble("y");
        		
		
		// Notifies once, after both coordinates are set.
		notifyChanged();
    }
    
    void notifyChanged()
    {
    	notifier.onNext(this);
    }
    public java.lang.Double getX()
    {
    	return x;
    }
    public java.lang.Double getY()
    {
    	return y;
    }

    
	


    
    //value equals..
//The meaning here is two objects having same contents, but not necessary to be the same one.
//The Method NOT(!) doing compare of super class:BaseModel

    public boolean equals(Object rhs_) {
        if(rhs_ == null || !(rhs_ instanceof Point2))
            return false;
        
        Point2 rhs = (Point2) rhs_;
        
		if((this.x != null || rhs.x != null) && (this.x == null || !this.x.equals(rhs.x)))
			return false;
		
		
		
		if((this.y != null || rhs.y != null) && (this.y == null || !this.y.equals(rhs.y)))
			return false;
		
		
        return true;
    }

    /**
     * The copy is filled without any notification and has its own notifier.
     */
    public Point2 copy()
    {
    	Point2 ret = new Point2();
    	copyTo(ret);
    	return ret;
    }
    
    @Override
    final protected void copyTo(Object out_)
    {
    	Point2 out = (Point2)out_;
    	
    	super.copyTo(out);
    	
    	
		
		
        out.x = (x != null? copyDouble(x): null);
        
		
        out.y = (y != null? copyDouble(y): null);
        
		
    }

    
	/**
	 * The stream holds timestamp, x, y in that order, which readObject must match.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
			
        out.writeObject(this.timestamp);
        
        
		out.writeObject(this.x);
		
		out.writeObject(this.y);
		
	}
	
	/**
	 * Recreates the notifier because initializers do not run on deserialization. There is no
	 * OptionalDataException fallback here, so a short stream throws to the caller.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        
        notifier = PublishSubject.create();
        
        this.timestamp = (Date) in.readObject();
        
		
		this.x = (java.lang.Double) in.readObject();
		
		
		this.y = (java.lang.Double) in.readObject();
		
	}
}
