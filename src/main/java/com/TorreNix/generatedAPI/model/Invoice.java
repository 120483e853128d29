/*
 * Holds one invoice as a mutable model built from a JSON object, and pushes change notifications
 * through an RxJava PublishSubject. The JSON constructor checks required keys and throws
 * ApiException when one is absent, while optional keys are left null. It converts epoch-second
 * timestamps to Date and builds nested models from sub-objects. Each public setter calls a
 * protected assign method and then notifyChanged. copy and clone build a detached duplicate
 * through copyTo, and writeObject and readObject define the serialized layout, so the two must
 * keep the same field order.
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

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.BaseModel;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The class extends BaseModel typed by itself. The inherited timestamp field, readBoolean and the
 * copyX helpers used below come from that base.
 */
public class Invoice extends BaseModel<Invoice> implements Serializable, Cloneable {

    /**
     * Returns copy() instead of Object.clone, so the result is filled through copyTo (nested lists
     * rebuilt) rather than by Cloneable's field-by-field shallow copy.
     */
    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Package-private subject; notifyChanged emits this instance on it. writeObject never writes
     * it, so readObject has to recreate it, because this class's field initializers do not run
     * during deserialization.
     */
    rx.subjects.PublishSubject<Invoice> notifier = rx.subjects.PublishSubject.create();

    protected Long invoiceId;
    protected Double total;
    protected Date date;
    protected ItemEntry image;
    protected Date createdAt;
    protected List<Region> regions;
    protected String storeName;
    protected Project project;
    protected UserCategory userCategory;
    protected String remarks;
    protected Boolean isExported;
    protected Currency currency;
    protected String exportType;
    protected List<InvoiceFieldFormat> invoiceDetails;
    protected Double tax;
    protected Long repeatInvoiceId;
    protected Double subtotal;
    protected SimpleUserInfo user;
    protected String changeField;
    /**
     * Leaves every field null. copy() relies on this before copyTo fills the new instance.
     */
    public Invoice() {

    }


    public Invoice(JSONObject jsonObject) throws Exception {
        super();
        // Each required key is checked before it is read, so a missing key fails with ApiException
        // naming the field. A present but unconvertible value still fails inside the org.json
        // getter with JSONException.
        if (!jsonObject.has("id")) {
            throw new ApiException("id is missing in model Invoice");
        }
        this.invoiceId = jsonObject.getLong("id");
        if (!jsonObject.has("total")) {
            throw new ApiException("total is missing in model Invoice");
        }
        this.total = jsonObject.getDouble("total");
        if (!jsonObject.has("date")) {
            throw new ApiException("date is missing in model Invoice");
        }
        // The JSON holds seconds and Date takes milliseconds; for example "date": 1700 becomes new
        // Date(1700000). The product is computed in long.
        this.date = new Date(jsonObject.getLong("date")* 1000);
        if (jsonObject.has("image")) {
            Object imageData = jsonObject.get("image");
            // An empty array is replaced by an empty object, so [] reaches the ItemEntry
            // constructor as {} instead of failing the JSONObject cast.
            if (imageData instanceof JSONArray && ((JSONArray)imageData).length() == 0) {
                imageData = new JSONObject();
            }
            this.image = new ItemEntry((JSONObject)imageData);
        } else {
            this.image = null;
        }
        if (!jsonObject.has("created_at")) {
            throw new ApiException("createdAt is missing in model Invoice");
        }
        this.createdAt = new Date(jsonObject.getLong("created_at")* 1000);
        // Absent "regions" leaves null, while a present empty array gives an empty list, so
        // callers can tell the two apart.
        if (jsonObject.has("regions")) {
            JSONArray jsonArray = jsonObject.getJSONArray("regions");
            this.regions = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                Object jsonArrayObject = jsonArray.get(i);
                // The same empty-array rule applies to each element; every element is built into
                // its own Region in array order.
                if (jsonArrayObject instanceof JSONArray && ((JSONArray)jsonArrayObject).length() == 0) {
                    jsonArrayObject = new JSONObject();
                }
                Region item = new Region((JSONObject) jsonArrayObject);
                this.regions.add(item);
            }
        } else {
            this.regions = null;
        }
        if (!jsonObject.has("store_name")) {
            throw new ApiException("storeName is missing in model Invoice");
        }
        this.storeName = jsonObject.getString("store_name");
        if (!jsonObject.has("project")) {
            throw new ApiException("project is missing in model Invoice");
        }
        // "project" is required but may arrive as [], which is handled like the optional image
        // above.
        Object projectData = jsonObject.get("project");
        if (projectData instanceof JSONArray && ((JSONArray)projectData).length() == 0) {
            projectData = new JSONObject();
        }
        this.project = new Project((JSONObject) projectData);
        if (!jsonObject.has("user_category")) {
            throw new ApiException("userCategory is missing in model Invoice");
        }
        Object userCategoryData = jsonObject.get("user_category");
        if (userCategoryData instanceof JSONArray && ((JSONArray)userCategoryData).length() == 0) {
            userCategoryData = new JSONObject();
        }
        this.userCategory = new UserCategory((JSONObject) userCategoryData);
        if (!jsonObject.has("remarks")) {
            throw new ApiException("remarks is missing in model Invoice");
        }
        this.remarks = jsonObject.getString("remarks");
        if (!jsonObject.has("is_exported")) {
            throw new ApiException("isExported is missing in model Invoice");
        }
        // Read through the base model's readBoolean instead of jsonObject.getBoolean.
        this.isExported = readBoolean(jsonObject, "is_exported");
        if (!jsonObject.has("currency")) {
            throw new ApiException("currency is missing in model Invoice");
        }
        Object currencyData = jsonObject.get("currency");
        if (currencyData instanceof JSONArray && ((JSONArray)currencyData).length() == 0) {
            currencyData = new JSONObject();
        }
        this.currency = new Currency((JSONObject) currencyData);
        if (!jsonObject.has("export_type")) {
            throw new ApiException("exportType is missing in model Invoice");
        }
        this.exportType = jsonObject.getString("export_type");
        // "invoice_detail" is optional and follows the same null-versus-empty-list rule as
        // regions.
        if (jsonObject.has("invoice_detail")) {
            JSONArray jsonArray = jsonObject.getJSONArray("invoice_detail");
            this.invoiceDetails = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                Object jsonArrayObject = jsonArray.get(i);
                if (jsonArrayObject instanceof JSONArray && ((JSONArray)jsonArrayObject).length() == 0) {
                    jsonArrayObject = new JSONObject();
                }
                InvoiceFieldFormat item = new InvoiceFieldFormat((JSONObject) jsonArrayObject);
                this.invoiceDetails.add(item);
            }
        } else {
            this.invoiceDetails = null;
        }
        if (!jsonObject.has("tax")) {
            throw new ApiException("tax is missing in model Invoice");
        }
        this.tax = jsonObject.getDouble("tax");
        // From here on, every key is optional and falls back to null when absent.
        if (jsonObject.has("repeat_invoice_id")) {
            this.repeatInvoiceId = jsonObject.getLong("repeat_invoice_id");
        } else {
            this.repeatInvoiceId = null;
        }
        if (jsonObject.has("subtotal")) {
            this.subtotal = jsonObject.getDouble("subtotal");
        } else {
            this.subtotal = null;
        }
        if (jsonObject.has("user")) {
            Object userData = jsonObject.get("user");
            if (userData instanceof JSONArray && ((JSONArray)userData).length() == 0) {
                userData = new JSONObject();
            }
            this.user= new SimpleUserInfo((JSONObject)userData);
        } else {
            this.user = null;
        }
        if (jsonObject.has("change_field")) {
            this.changeField = jsonObject.getString("change_field");
        } else {
            this.changeField = null;
        }
        // Emits once, after all fields are set. A missing required key throws earlier, so a
        // rejected object never emits.
        notifyChanged();
    }

    /**
     * Pushes this instance to the notifier. A PublishSubject delivers only to observers subscribed
     * at the moment of the call.
     */
    void notifyChanged() {
        notifier.onNext(this);
    }

    public Long getInvoiceId() {
        return invoiceId;
    }
    public Double getTotal() {
        return total;
    }
    public Date getDate() {
        return date;
    }
    public ItemEntry getImage() {
        return image;
    }
    public Date getCreatedAt() {
        return createdAt;
    }
    public List<Region> getRegions() {
        return regions;
    }
    public String getStoreName() {
        return storeName;
    }
    public Project getProject() {
        return project;
    }
    public UserCategory getUserCategory() {
        return userCategory;
    }
    public String getRemarks() {
        return remarks;
    }
    public Boolean getIsExported() {
        return isExported;
    }
    public Currency getCurrency() {
        return currency;
    }
    public String getExportType() {
        return exportType;
    }
    public List<InvoiceFieldFormat> getInvoiceDetails() {
        return invoiceDetails;
    }
    public Double getTax() {
        return tax;
    }
    public Long getRepeatInvoiceId() {
        return repeatInvoiceId;
    }

    /**
     * Assigns the invoiceId field, WITHOUT notifying the observers.
     * @param value The invoiceId field value.
     */
    protected void assignInvoiceId(Long value) {
        this.invoiceId = value;
    }

    /**
     * Each public setter changes the field first and then emits exactly once, so an observer
     * reading the invoice sees the new value.
     */
    public void setInvoiceId(Long value) {
        assignInvoiceId(value);
        notifyChanged();
    }


    /**
     * Assigns the total field, WITHOUT notifying the observers.
     * @param value The total field value.
     */
    protected void assignTotal(Double value) {
        this.total = value;
    }

    public void setTotal(Double value) {
        assignTotal(value);
        notifyChanged();
    }


    /**
     * Assigns the date field, WITHOUT notifying the observers.
     * @param value The date field value.
     */
    protected void assignDate(Date value) {
        this.date = value;
    }

    public void setDate(Date value) {
        assignDate(value);
        notifyChanged();
    }


    /**
     * Assigns the image field, WITHOUT notifying the observers.
     * @param value The image field value.
     */
    protected void assignImage(ItemEntry value) {
        // A null value signals the old nested image through its own notifier before dropping it.
        if (value == null) {
            if (this.image != null) {
                this.image.notifier.onNext(null);
            }
            this.image = null;
        } else {
            if (this.image != null) {
                // An existing ItemEntry is updated in place via copyFrom, so other references to
                // it and subscriptions on its notifier stay valid. The passed object itself is not
                // stored.
                this.image.copyFrom(value);
            } else {
                // With no current image, the caller's object is stored as is, so later changes the
                // caller makes to it show up here.
                this.image = value;
            }
        }
    }

    public void setImage(ItemEntry value) {
        assignImage(value);
        notifyChanged();
    }


    /**
     * Assigns the createdAt field, WITHOUT notifying the observers.
     * @param value The createdAt field value.
     */
    protected void assignCreatedAt(Date value) {
        this.createdAt = value;
    }

    public void setCreatedAt(Date value) {
        assignCreatedAt(value);
        notifyChanged();
    }


    /**
     * Assigns the regions field, WITHOUT notifying the observers.
     * @param value The regions field value.
     */
    protected void assignRegions(List<Region> value) {
        // Stores the list reference as given, without copying elements as copyTo does.
        this.regions = value;
    }

    public void setRegions(List<Region> value) {
        assignRegions(value);
        notifyChanged();
    }


    /**
     * Assigns the storeName field, WITHOUT notifying the observers.
     * @param value The storeName field value.
     */
    protected void assignStoreName(String value) {
        this.storeName = value;
    }

    public void setStoreName(String value) {
        assignStoreName(value);
        notifyChanged();
    }


    /**
     * Assigns the project field, WITHOUT notifying the observers.
     * @param value The project field value.
     */
    protected void assignProject(Project value) {
        if (value == null) {
            if (this.project != null) {
                // Same replace-or-update pattern as assignImage; Project signals through its
                // observable field.
                this.project.observable.onNext(null);
            }
            this.project = null;
        } else {
            if (this.project != null) {
                this.project.copyFrom(value);
            } else {
                this.project = value;
            }
        }
    }

    public void setProject(Project value) {
        assignProject(value);
        notifyChanged();
    }


    /**
     * Assigns the userCategory field, WITHOUT notifying the observers.
     * @param value The userCategory field value.
     */
    protected void assignUserCategory(UserCategory value) {
        if (value == null) {
            if (this.userCategory != null) {
                // UserCategory follows the same pattern; it signals through its registry field.
                this.userCategory.registry.onNext(null);
            }
            this.userCategory = null;
        } else {
            if (this.userCategory != null) {
                this.userCategory.copyFrom(value);
            } else {
                this.userCategory = value;
            }
        }
    }

    public void setUserCategory(UserCategory value) {
        assignUserCategory(value);
        notifyChanged();
    }


    /**
     * Assigns the remarks field, WITHOUT notifying the observers.
     * @param value The remarks field value.
     */
    protected void assignRemarks(String value) {
        this.remarks = value;
    }

    public void setRemarks(String value) {
        assignRemarks(value);
        notifyChanged();
    }


    /**
     * Assigns the isExported field, WITHOUT notifying the observers.
     * @param value The isExported field value.
     */
    protected void assignIsExported(Boolean value) {
        this.isExported = value;
    }

    public void setIsExported(Boolean value) {
        assignIsExported(value);
        notifyChanged();
    }


    /**
     * Assigns the currency field, WITHOUT notifying the observers.
     * @param value The currency field value.
     */
    protected void assignCurrency(Currency value) {
        if (value == null) {
            if (this.currency != null) {
                this.currency.observer.onNext(null);
            }
            this.currency = null;
        } else {
            if (this.currency != null) {
                // Currency is updated in place through updateFrom rather than copyFrom.
                this.currency.updateFrom(value);
            } else {
                this.currency = value;
            }
        }
    }

    public void setCurrency(Currency value) {
        assignCurrency(value);
        notifyChanged();
    }


    /**
     * Assigns the exportType field, WITHOUT notifying the observers.
     * @param value The exportType field value.
     */
    protected void assignExportType(String value) {
        this.exportType = value;
    }

    public void setExportType(String value) {
        assignExportType(value);
        notifyChanged();
    }


    /**
     * Assigns the invoiceDetails field, WITHOUT notifying the observers.
     * @param value The invoiceDetails field value.
     */
    protected void assignInvoiceDetails(List<InvoiceFieldFormat> value) {
        this.invoiceDetails = value;
    }

    public void setInvoiceDetails(List<InvoiceFieldFormat> value) {
        assignInvoiceDetails(value);
        notifyChanged();
    }


    /**
     * Assigns the tax field, WITHOUT notifying the observers.
     * @param value The tax field value.
     */
    protected void assignTax(Double value) {
        this.tax = value;
    }

    public void setTax(Double value) {
        assignTax(value);
        notifyChanged();
    }




    @Override
    public boolean equals(Object other) {
        // The instanceof test already rejects null, and it accepts subclass instances too.
        if (other == null || !(other instanceof Invoice)) {
            return false;
        } else {
            Invoice o = (Invoice) other;
            // Compares all 19 fields null-safely, but not the inherited timestamp. Double.equals
            // treats NaN as equal to itself and 0.0 as different from -0.0, and the list
            // comparisons depend on element order.
            return (
                (this.invoiceId == null && o.invoiceId == null) ||
                        (this.invoiceId != null && this.invoiceId.equals(o.invoiceId))
            ) && (
                (this.total == null && o.total == null) ||
                        (this.total != null && this.total.equals(o.total))
            ) && (
                (this.date == null && o.date == null) ||
                        (this.date != null && this.date.equals(o.date))
            ) && (
                (this.image == null && o.image == null) ||
                        (this.image != null && this.image.equals(o.image))
            ) && (
                (this.createdAt == null && o.createdAt == null) ||
                        (this.createdAt != null && this.createdAt.equals(o.createdAt))
            ) && (
                (this.regions == null && o.regions == null) ||
                        (this.regions != null && this.regions.equals(o.regions))
            ) && (
                (this.storeName == null && o.storeName == null) ||
                        (this.storeName != null && this.storeName.equals(o.storeName))
            ) && (
                (this.project == null && o.project == null) ||
                        (this.project != null && this.project.equals(o.project))
            ) && (
                (this.userCategory == null && o.userCategory == null) ||
                        (this.userCategory != null && this.userCategory.equals(o.userCategory))
            ) && (
                (this.remarks == null && o.remarks == null) ||
                        (this.remarks != null && this.remarks.equals(o.remarks))
            ) && (
                (this.isExported == null && o.isExported == null) ||
                        (this.isExported != null && this.isExported.equals(o.isExported))
            ) && (
                (this.currency == null && o.currency == null) ||
                        (this.currency != null && this.currency.equals(o.currency))
            ) && (
                (this.exportType == null && o.exportType == null) ||
                        (this.exportType != null && this.exportType.equals(o.exportType))
            ) && (
                (this.invoiceDetails == null && o.invoiceDetails == null) ||
                        (this.invoiceDetails != null && this.invoiceDetails.equals(o.invoiceDetails))
            ) && (
                (this.tax == null && o.tax == null) ||
                        (this.tax != null && this.tax.equals(o.tax))
            ) && (
                    (this.repeatInvoiceId == null && o.repeatInvoiceId == null) ||
                            (this.repeatInvoiceId != null && this.repeatInvoiceId.equals(o.repeatInvoiceId))
            ) && (
                    (this.subtotal == null && o.subtotal == null) ||
                            (this.subtotal != null && this.subtotal.equals(o.subtotal))
            ) && (
                    (this.user == null && o.user == null) ||
                            (this.user != null && this.user.equals(o.user))
            ) && (
                    (this.changeField == null && o.changeField == null) ||
                            (this.changeField != null && this.changeField.equals(o.changeField))
            );
        }
    }

    /**
     * Builds an empty Invoice and lets copyTo fill it, so the result shares no list instances with
     * this one.
     */
    public Invoice copy() {
        Invoice c = new Invoice();
        copyTo(c);
        return c;
    }

    @Override
    final protected void copyTo(Object dest) {
        Invoice d = (Invoice) dest;
        super.copyTo(d);
        d.invoiceId = this.invoiceId == null ? null : copyLong(this.invoiceId);
        d.total = this.total == null ? null : copyDouble(this.total);
        d.date = this.date == null ? null : copyDate(this.date);
        d.image = this.image == null ? null : copyModel(this.image);
        d.createdAt = this.createdAt == null ? null : copyDate(this.createdAt);
        if (this.regions == null) {
            d.regions = null;
        } else {
            // A fresh ArrayList means adding to or removing from the copy's list never touches
            // this invoice's list. Each element goes through copyModel, and an empty list stays
            // empty.
            d.regions = new ArrayList<>();
            for (Region value: this.regions) {
                d.regions.add(copyModel(value));
            }
        }
        d.storeName = this.storeName == null ? null : copyString(this.storeName);
        d.project = this.project == null ? null : copyModel(this.project);
        d.userCategory = this.userCategory == null ? null : copyModel(this.userCategory);
        d.remarks = this.remarks == null ? null : copyString(this.remarks);
        d.isExported = this.isExported == null ? null : copyBoolean(this.isExported);
        d.currency = this.currency == null ? null : copyModel(this.currency);
        d.exportType = this.exportType == null ? null : copyString(this.exportType);
        if (this.invoiceDetails == null) {
            d.invoiceDetails = null;
        } else {
            // Same per-element rebuild for invoiceDetails as for regions.
            d.invoiceDetails = new ArrayList<>();
            for (InvoiceFieldFormat value: this.invoiceDetails) {
                d.invoiceDetails.add(copyModel(value));
            }
        }
        d.tax = this.tax == null ? null : copyDouble(this.tax);
        d.repeatInvoiceId = this.repeatInvoiceId == null ? null : copyLong(this.repeatInvoiceId);
        d.subtotal = this.subtotal == null ? null : copyDouble(this.subtotal);
        d.user = this.user == null? null: copyModel(this.user);
        d.changeField = this.changeField == null ? null : copyString(this.changeField);
    }
    
    /**
     * defaultWriteObject is not called, so the stream carries only these 20 values, timestamp
     * first. readObject must read them back in exactly this order.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeObject(timestamp);
        oos.writeObject(invoiceId);
        oos.writeObject(total);
        oos.writeObject(date);
        oos.writeObject(image);
        oos.writeObject(createdAt);
        oos.writeObject(regions);
        oos.writeObject(storeName);
        oos.writeObject(project);
        oos.writeObject(userCategory);
        oos.writeObject(remarks);
        oos.writeObject(isExported);
        oos.writeObject(currency);
        oos.writeObject(exportType);
        oos.writeObject(invoiceDetails);
        oos.writeObject(tax);
        oos.writeObject(repeatInvoiceId);
        oos.writeObject(subtotal);
        oos.writeObject(user);
        oos.writeObject(changeField);
    }

    /**
     * Reads the values in the order writeObject wrote them. A cast mismatch from a differently
     * ordered stream surfaces as ClassCastException.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        // Created before any read, so the deserialized invoice has a working notifier even if a
        // later read throws.
        notifier = rx.subjects.PublishSubject.create();
        this.timestamp = (Date) ois.readObject();
        this.invoiceId = (Long) ois.readObject();
        this.total = (Double) ois.readObject();
        this.date = (Date) ois.readObject();
        try {
            this.image = (ItemEntry) ois.readObject();
        } catch (OptionalDataException e) {
            e.printStackTrace();
            this.image = null;
        }
        this.createdAt = (Date) ois.readObject();
        try {
            this.regions = (List<Region>) ois.readObject();
        } catch (OptionalDataException e) {
            e.printStackTrace();
            this.regions = null;
        }
        this.storeName = (String) ois.readObject();
        this.project = (Project) ois.readObject();
        this.userCategory = (UserCategory) ois.readObject();
        this.remarks = (String) ois.readObject();
        this.isExported = (Boolean) ois.readObject();
        this.currency = (Currency) ois.readObject();
        this.exportType = (String) ois.readObject();
        try {
            this.invoiceDetails = (List<InvoiceFieldFormat>) ois.readObject();
        } catch (OptionalDataException e) {
            e.printStackTrace();
            this.invoiceDetails = null;
        }
        this.tax = (Double) ois.readObject();
        try {
            // If the stream ends right after tax, this read and the three after it each hit the
            // end of data, so repeatInvoiceId, subtotal, user and changeField all come back null.
            this.repeatInvoiceId = (Long) ois.readObject();
        } catch (OptionalDataException e) {
            e.printStackTrace();
            this.repeatInvoiceId = null;
        }
        try {
            this.subtotal = (Double) ois.readObject();
        } catch (OptionalDataException e) {
            e.printStackTrace();
            this.subtotal = null;
        }
        try {
            this.user = (SimpleUserInfo) ois.readObject();
        } catch (OptionalDataException e) {
            e.printStackTrace();
            this.user = null;
        }
        try {
            this.changeField = (String) ois.readObject();
        } catch (OptionalDataException e) {
            e.printStackTrace();
            this.changeField = null;
        }
    }
}
