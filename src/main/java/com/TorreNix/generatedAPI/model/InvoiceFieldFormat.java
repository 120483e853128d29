/*
 * Represents one named, typed field of an invoice, the elements Invoice builds from
 * "invoice_detail". The JSON constructor requires every key. Only value can be changed from
 * outside, through setValue, which emits on notifier. toMap and toMapWithNulls turn the instance
 * back into a map keyed by the same JSON names, and copy, equals and the custom serialization
 * follow Invoice's pattern.
 */
package com.TorreNix.generatedAPI.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.BaseModel;
import com.TorreNix.generatedAPI.enums.InvoiceFieldType;
import org.json.JSONObject;

public class InvoiceFieldFormat extends BaseModel<InvoiceFieldFormat> implements Serializable, Cloneable {

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Recreated in readObject for the same reason as in Invoice: writeObject does not write it and
     * initializers do not rerun on deserialization.
     */
    rx.subjects.PublishSubject<InvoiceFieldFormat> notifier = rx.subjects.PublishSubject.create();

    protected String name;
    protected InvoiceFieldType fieldType;
    protected String aliasName;
    protected String value;
    protected Boolean isDisplay;
    public InvoiceFieldFormat() {

    }


    public InvoiceFieldFormat(JSONObject jsonObject) throws Exception {
        super();
        if (!jsonObject.has("name")) {
            throw new ApiException("name is missing in model InvoiceFieldFormat");
        }
        this.name = jsonObject.getString("name");
        if (!jsonObject.has("type")) {
            throw new ApiException("type is missing in model InvoiceFieldFormat");
        }
        // The JSON holds an integer code, which InvoiceFieldType.fromValue turns into the enum
        // value.
        this.fieldType = jsonObject.has("type") ? InvoiceFieldType.fromValue(jsonObject.getInt("type")) : null;
        if (!jsonObject.has("alias_name")) {
            throw new ApiException("aliasName is missing in model InvoiceFieldFormat");
        }
        this.aliasName = jsonObject.getString("alias_name");
        if (!jsonObject.has("value")) {
            throw new ApiException("value is missing in model InvoiceFieldFormat");
        }
        this.value = jsonObject.getString("value");
        if (!jsonObject.has("is_display")) {
            throw new ApiException("isDisplay is missing in model InvoiceFieldFormat");
        }
        // Read through readBoolean, as Invoice does for is_exported.
        this.isDisplay = readBoolean(jsonObject, "is_display");
        notifyChanged();
    }

    void notifyChanged() {
        notifier.onNext(this);
    }

    public String getName() {
        return name;
    }
    public InvoiceFieldType getFieldType() {
        return fieldType;
    }
    public String getAliasName() {
        return aliasName;
    }
    public String getValue() {
        return value;
    }
    public Boolean getIsDisplay() {
        return isDisplay;
    }

    /**
     * Assigns the value field, WITHOUT notifying the observers.
     * @param value The value field value.
     */
    protected void assignValue(String value) {
        this.value = value;
    }

    /**
     * Changes the field, then emits this instance once on notifier.
     */
    public void setValue(String value) {
        assignValue(value);
        notifyChanged();
    }


    /**
     * Keys match the JSON names read by the constructor. With name "a" and value null,
     * includeNulls false gives a map holding "name" but no "value" key, while true adds "value"
     * mapped to null.
     */
    public Map toMapWithNulls(boolean includeNulls) {
        Map map = new HashMap();
        if (name != null) {
            map.put("name", name);
        } else if (includeNulls) {
            map.put("name", null);
        }
        if (fieldType != null) {
            // Stores the enum's numeric value, which is the same form the constructor reads back
            // with getInt.
            map.put("type", fieldType.value);
        } else if (includeNulls) {
            map.put("type", null);
        }
        if (aliasName != null) {
            map.put("alias_name", aliasName);
        } else if (includeNulls) {
            map.put("alias_name", null);
        }
        if (value != null) {
            map.put("value", value);
        } else if (includeNulls) {
            map.put("value", null);
        }
        if (isDisplay != null) {
            // The Boolean becomes 1 or 0, so true maps to 1.
            map.put("is_display", isDisplay ? 1 : 0);
        } else if (includeNulls) {
            map.put("is_display", null);
        }
        return map;
    }

    public Map toMap() { return toMapWithNulls(false); }

    /**
     * Keeps list order and uses toMap, so null fields are omitted. A null list throws
     * NullPointerException in the for-each.
     */
    public static List<Map> toMapList(List<InvoiceFieldFormat> list) {
        List<Map> mapList = new ArrayList<>();
        for (InvoiceFieldFormat value: list) {
            mapList.add(value.toMap());
        }
        return mapList;
    }


    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof InvoiceFieldFormat)) {
            return false;
        } else {
            InvoiceFieldFormat o = (InvoiceFieldFormat) other;
            // Compares all five fields null-safely but ignores the inherited timestamp.
            return (
                (this.name == null && o.name == null) ||
                        (this.name != null && this.name.equals(o.name))
            ) && (
                (this.fieldType == null && o.fieldType == null) ||
                        (this.fieldType != null && this.fieldType.equals(o.fieldType))
            ) && (
                (this.aliasName == null && o.aliasName == null) ||
                        (this.aliasName != null && this.aliasName.equals(o.aliasName))
            ) && (
                (this.value == null && o.value == null) ||
                        (this.value != null && this.value.equals(o.value))
            ) && (
                (this.isDisplay == null && o.isDisplay == null) ||
                        (this.isDisplay != null && this.isDisplay.equals(o.isDisplay))
            );
        }
    }

    public InvoiceFieldFormat copy() {
        InvoiceFieldFormat c = new InvoiceFieldFormat();
        copyTo(c);
        return c;
    }

    @Override
    final protected void copyTo(Object dest) {
        InvoiceFieldFormat d = (InvoiceFieldFormat) dest;
        super.copyTo(d);
        d.name = this.name == null ? null : copyString(this.name);
        d.fieldType = this.fieldType == null ? null : copyEnum(this.fieldType);
        d.aliasName = this.aliasName == null ? null : copyString(this.aliasName);
        d.value = this.value == null ? null : copyString(this.value);
        d.isDisplay = this.isDisplay == null ? null : copyBoolean(this.isDisplay);
    }
    
    /**
     * Writes timestamp and then the five fields. readObject reads them back in this same order.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeObject(timestamp);
        oos.writeObject(name);
        oos.writeObject(fieldType);
        oos.writeObject(aliasName);
        oos.writeObject(value);
        oos.writeObject(isDisplay);
    }

    /**
     * Unlike Invoice, no read is guarded, so a stream that ends early fails with
     * OptionalDataException instead of leaving nulls.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        notifier = rx.subjects.PublishSubject.create();
        this.timestamp = (Date) ois.readObject();
        this.name = (String) ois.readObject();
        this.fieldType = (InvoiceFieldType) ois.readObject();
        this.aliasName = (String) ois.readObject();
        this.value = (String) ois.readObject();
        this.isDisplay = (Boolean) ois.readObject();
    }
}
