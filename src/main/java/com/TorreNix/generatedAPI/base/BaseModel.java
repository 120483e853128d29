/*
 * The root class of the API models, typed by the model class so that copy returns that type. A
 * model's copy makes a new instance and fills it through copyTo, which begins with this class's
 * timestamp and then passes each field through a copyX helper. Immutable values such as strings,
 * boxed numbers, booleans and enums are shared. Dates are duplicated, and nested models are copied
 * through their own copy.
 */
package com.TorreNix.generatedAPI.base;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the API models: the time stamp every model writes first when serialized, deep copies,
 * and the boolean reader shared by the parsers.
 */
public abstract class BaseModel<T> {

    protected Date timestamp;

    /**
     * Returns a deep copy of this model.
     */
    public abstract T copy();

    /**
     * Copies the superclass state into out; models call it first from their own copyTo.
     */
    protected void copyTo(Object out) {
        ((BaseModel) out).timestamp = timestamp == null ? null : copyDate(timestamp);
    }

    /**
     * String and the boxed types are immutable, so handing back the same reference is enough for a
     * deep copy.
     */
    protected String copyString(String value) {
        return value;
    }

    protected Long copyLong(Long value) {
        return value;
    }

    protected Double copyDouble(Double value) {
        return value;
    }

    protected Boolean copyBoolean(Boolean value) {
        return value;
    }

    protected Integer copyInteger(Integer value) {
        return value;
    }

    /**
     * Date is mutable, so it gets a new object; a null argument throws NullPointerException, which
     * is why copyTo checks for null first.
     */
    protected Date copyDate(Date value) {
        return new Date(value.getTime());
    }

    protected <E extends Enum> E copyEnum(E value) {
        return value;
    }

    @SuppressWarnings("unchecked")
    protected <M extends BaseModel> M copyModel(M value) {
        // Delegates to the nested model's own copy; a null value throws NullPointerException, so
        // callers check for null first.
        return (M) value.copy();
    }

    /**
     * The server sends booleans either as JSON booleans or as numbers (0 = false); the strings
     * "true" and "1" count as true as well.
     */
    protected Boolean readBoolean(JSONObject o, String key) throws JSONException {
        Object value = o.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        String text = String.valueOf(value);
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }
}
