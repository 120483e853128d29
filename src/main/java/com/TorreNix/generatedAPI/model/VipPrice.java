/*
 * Holds a payment product type and a payment id read from JSON, with copying and custom
 * serialization. The JSON constructor requires product_type and payment_id, fills both fields and
 * then emits the instance on its own registry subject. copy and clone build a new instance through
 * the no-arg constructor and copyTo. Serialization writes and restores only timestamp, productType
 * and paymentId.
 */
package com.TorreNix.generatedAPI.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.BaseModel;
import com.TorreNix.generatedAPI.enums.PaymentProductType;
import rx.subjects.PublishSubject;

import org.json.JSONObject;

public class VipPrice extends BaseModel<VipPrice> implements Serializable, Cloneable {
    @Override
    public Object clone() {
        return copy();
    }
    /**
     * Each instance gets its own subject at field initialization. It is not shared with copies and
     * is not written during serialization.
     */
    PublishSubject<VipPrice> registry = PublishSubject.create();
    public VipPrice() {}
    /**
     * product_type is read with getInt and mapped through PaymentProductType.fromValue, so a
     * non-numeric value makes getInt throw JSONException. register runs only after both fields are
     * set.
     */
    public VipPrice(final JSONObject node) throws Exception {
        if (!node.has("product_type"))
            throw new ApiException("productType is missing in model VipPrice");
        this.productType = node.has("product_type") ? PaymentProductType.fromValue(node.getInt("product_type")) : null;
        if (!node.has("payment_id"))
            throw new ApiException("paymentId is missing in model VipPrice");
        this.paymentId = node.getString("payment_id");
        register();
    }
    void register() {
        registry.onNext(this);
    }
    protected PaymentProductType productType;
    protected String paymentId;

    /**
     * 支付商品类型
     */
    public PaymentProductType getProductType() {
        return productType;
    }
    /**
     * 支付商品 id
     */
    public String getPaymentId() {
        return paymentId;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof VipPrice)){
            return false;
        }
        VipPrice o = (VipPrice) other;
        if ((this.productType != null || o.productType != null) && (this.productType == null || !this.productType.equals(o.productType)))
            return false;
        if ((this.paymentId != null || o.paymentId != null) && (this.paymentId == null || !this.paymentId.equals(o.paymentId)))
            return false;
        return true;
    }
    /**
     * 实例本身copy，并返回新的实例
     */
    public VipPrice copy() {
        // Uses the no-arg constructor, so the copy gets a fresh registry and register is not
        // called for it.
        VipPrice o = new VipPrice();
        copyTo(o);
        return o;
    }

    /**
     * super.copyTo runs first so the base state is copied before the two fields. Because the
     * method is final, subclasses cannot replace this copying.
     */
    @Override
    final protected void copyTo(Object o) {
        VipPrice t = (VipPrice) o;
        super.copyTo(t);
        t.productType = productType != null ? copyEnum(productType) : null;
        t.paymentId = paymentId != null ? copyString(paymentId) : null;
    }

    /**
     * Custom serialization writes only timestamp, productType and paymentId, in this order;
     * readObject must read them back in the same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(timestamp);
        out.writeObject(productType);
        out.writeObject(paymentId);
    }

    /**
     * Field initializers do not run when this class is deserialized, so registry is recreated
     * here. Without this line the field would be null after reading.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        registry = PublishSubject.create();
        timestamp = (Date) in.readObject();
        productType = (PaymentProductType) in.readObject();
        paymentId = (String) in.readObject();
    }
}
