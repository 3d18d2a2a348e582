/*
 * Holds one order line: product identifiers and name, quantity, price and fee, refund fields, a
 * status and a nested Pdpricemodel, each behind a getter and setter pair. It implements Android's
 * Parcelable. writeToParcel emits the fields as strings, two doubles and a nested parcelable, and
 * the Parcel constructor reads them back in exactly that order, so the two methods must be changed
 * together. CREATOR is the hook Android uses to rebuild instances from a Parcel.
 */
package com.elratec.comfortablehome.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class List_detail implements Parcelable {
    private String order_detail_id;
    private String product_id;
    private String product_price_id;
    private String product_name;
    /**
     * product_cnt is a string while product_price is a double, so a line total needs the count
     * parsed first: "3" parsed to 3, times 12.5, gives 37.5.
     */
    private String product_cnt;
    /**
     * product_price and fee_money are the only doubles and default to 0.0 when unset. They are
     * parceled with writeDouble and readDouble rather than as strings.
     */
    private double product_price;
    private String average_cost;
    private String weight;
    private double fee_money;
    private String w_id;
    private String master_photo;
    private String trad_type;
    private String refund_time;
    private String refund_audit;
    private String refund_audit_time;
    /**
     * refund_money is text, unlike fee_money, so it cannot be added to the doubles without
     * parsing.
     */
    private String refund_money;
    private String status;
    /**
     * Pdpricemodel must itself be Parcelable for writeParcelable and readParcelable to apply. A
     * null value is allowed and is read back as null.
     */
    private Pdpricemodel pdpricemodel;

    /**
     * Reads in the same sequence that writeToParcel writes. Strings and doubles are untyped in the
     * parcel, so reading a double where a string was written would misalign every later field.
     */
    protected List_detail(Parcel in) {
        order_detail_id = in.readString();
        product_id = in.readString();
        product_price_id = in.readString();
        product_name = in.readString();
        product_cnt = in.readString();
        product_price = in.readDouble();
        average_cost = in.readString();
        weight = in.readString();
        fee_money = in.readDouble();
        w_id = in.readString();
        master_photo = in.readString();
        trad_type = in.readString();
        refund_time = in.readString();
        refund_audit = in.readString();
        refund_audit_time = in.readString();
        refund_money = in.readString();
        status = in.readString();
        // Passing the class loader of Pdpricemodel lets the nested object's CREATOR be resolved
        // when unparceling.
        pdpricemodel = in.readParcelable(Pdpricemodel.class.getClassLoader());
    }

     /**
      * Android finds this public static field by name when it recreates a List_detail from a
      * Parcel.
      */
     public static final Creator<List_detail> CREATOR = new Creator<List_detail>() {
        @Override
        public List_detail createFromParcel(Parcel in) {
            return new List_detail(in);
        }

        @Override
        public List_detail[] newArray(int size) {
            return new List_detail[size];
        }
    };

    public void setOrder_detail_id(String order_detail_id) {
        this.order_detail_id = order_detail_id;
    }

    public String getOrder_detail_id() {
        return order_detail_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_price_id(String product_price_id) {
        this.product_price_id = product_price_id;
    }

    public String getProduct_price_id() {
        return product_price_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_cnt(String product_cnt) {
        this.product_cnt = product_cnt;
    }

    public String getProduct_cnt() {
        return product_cnt;
    }

    public void setProduct_price(double product_price) {
        this.product_price = product_price;
    }

    public double getProduct_price() {
        return product_price;
    }

    public void setAverage_cost(String average_cost) {
        this.average_cost = average_cost;
    }

    public String getAverage_cost() {
        return average_cost;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeight() {
        return weight;
    }

    public void setFee_money(double fee_money) {
        this.fee_money = fee_money;
    }

    public double getFee_money() {
        return fee_money;
    }

    public void setW_id(String w_id) {
        this.w_id = w_id;
    }

    public String getW_id() {
        return w_id;
    }

    public void setMaster_photo(String master_photo) {
        this.master_photo = master_photo;
    }

    public String getMaster_photo() {
        return master_photo;
    }

    public String getTrad_type() {
        return trad_type;
    }

    public void setTrad_type(String trad_type) {
        this.trad_type = trad_type;
    }
    public String getRefund_time() {
        return refund_time;
    }

    public void setRefund_time(String refund_time) {
        this.refund_time = refund_time;
    }

    public String getRefund_audit() {
        return refund_audit;
    }

    public void setRefund_audit(String refund_audit) {
        this.refund_audit = refund_audit;
    }

    public String getRefund_audit_time() {
        return refund_audit_time;
    }

    public void setRefund_audit_time(String refund_audit_time) {
        this.refund_audit_time = refund_audit_time;
    }

    public String getRefund_money() {
        return refund_money;
    }

    public void setRefund_money(String refund_money) {
        this.refund_money = refund_money;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPdpricemodel(Pdpricemodel pdpricemodel) {
        this.pdpricemodel = pdpricemodel;
    }

    public Pdpricemodel getPdpricemodel() {
        return pdpricemodel;
    }
    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(order_detail_id);
        parcel.writeString(product_id);
        parcel.writeString(product_price_id);
        parcel.writeString(product_name);
        parcel.writeString(product_cnt);
        parcel.writeDouble(product_price);
        parcel.writeString(average_cost);
        parcel.writeString(weight);
        parcel.writeDouble(fee_money);
        parcel.writeString(w_id);
        parcel.writeString(master_photo);
        parcel.writeString(trad_type);
        parcel.writeString(refund_time);
        parcel.writeString(refund_audit);
        parcel.writeString(refund_audit_time);
        parcel.writeString(refund_money);
        parcel.writeString(status);
        // Written last, so it must stay the last read in the constructor.
        parcel.writeParcelable(pdpricemodel,i);
    }
}
