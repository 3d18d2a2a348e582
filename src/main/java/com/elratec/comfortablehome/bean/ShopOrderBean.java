/*
 * Carries one order between screens by Parcel: writeToParcel writes the 25 fields in declaration
 * order, and CREATOR hands the parcel to the protected constructor, which reads them back in the
 * same order. Parcel stores values without names, so the write list and the read list must stay in
 * step field for field. No setters exist, so after construction the values come only from that
 * constructor or from reflective filling, and each getter returns the stored value unchanged.
 */
package com.elratec.comfortablehome.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One shop order (getOrder): address, times, money, state and its product lines. Parcelable only,
 * so that putExtra("car", order) picks the Parcelable overload. pay_time, shipping_time and
 * receive_time are "" until that stage happens.
 */
public class ShopOrderBean implements Parcelable {
    private String order_id;
    private String order_sn;
    private String shipping_user;
    private String shipping_user_tel;
    private String province_name;
    private String city_name;
    private String district_name;
    private String address;
    private String create_time;
    private String pay_time;
    private String payment_method;
    private String shipping_time;
    private String shipping_sn;
    private String shipping_comp_name;
    private String receive_time;
    private String invoice_title;
    private String remark;
    /**
     * order_money and district_money are doubles while shipping_money is a String, so the parcel
     * code uses readDouble/writeDouble for the first two and readString/writeString for the third;
     * changing a type here means changing both writeToParcel and the constructor.
     */
    private double order_money;
    private double district_money;
    private String shipping_money;
    private String order_status;
    private String refund_no;
    private String refund_audit;
    private String pdname_desr;
    /**
     * List_detail has to be Parcelable with its own CREATOR, because the list is written with
     * writeTypedList and read with createTypedArrayList.
     */
    private List<List_detail> list_detail;

    /**
     * Reads in the order writeToParcel writes.
     */
    protected ShopOrderBean(Parcel in) {
        // Each read must match the write at the same position and of the same type. Reading one
        // field out of step shifts everything after it: for example, reading shipping_money with
        // readDouble would misplace order_status and every later field.
        order_id = in.readString();
        order_sn = in.readString();
        shipping_user = in.readString();
        shipping_user_tel = in.readString();
        province_name = in.readString();
        city_name = in.readString();
        district_name = in.readString();
        address = in.readString();
        create_time = in.readString();
        pay_time = in.readString();
        payment_method = in.readString();
        shipping_time = in.readString();
        shipping_sn = in.readString();
        shipping_comp_name = in.readString();
        receive_time = in.readString();
        invoice_title = in.readString();
        remark = in.readString();
        order_money = in.readDouble();
        district_money = in.readDouble();
        shipping_money = in.readString();
        order_status = in.readString();
        refund_no = in.readString();
        refund_audit = in.readString();
        pdname_desr = in.readString();
        list_detail = in.createTypedArrayList(List_detail.CREATOR);
    }

    /**
     * Android looks up this static field by name to rebuild the order from an Intent extra;
     * newArray only sizes arrays for typed array reads.
     */
    public static final Creator<ShopOrderBean> CREATOR = new Creator<ShopOrderBean>() {
        @Override
        public ShopOrderBean createFromParcel(Parcel in) {
            return new ShopOrderBean(in);
        }

        @Override
        public ShopOrderBean[] newArray(int size) {
            return new ShopOrderBean[size];
        }
    };

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getShipping_user() {
        return shipping_user;
    }

    public String getShipping_user_tel() {
        return shipping_user_tel;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getAddress() {
        return address;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public String getShipping_time() {
        return shipping_time;
    }

    public String getShipping_sn() {
        return shipping_sn;
    }

    public String getShipping_comp_name() {
        return shipping_comp_name;
    }

    public String getReceive_time() {
        return receive_time;
    }

    public String getInvoice_title() {
        return invoice_title;
    }

    public String getRemark() {
        return remark;
    }

    public double getOrder_money() {
        return order_money;
    }

    public double getDistrict_money() {
        return district_money;
    }

    public String getShipping_money() {
        return shipping_money;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getRefund_no() {
        return refund_no;
    }

    public String getRefund_audit() {
        return refund_audit;
    }

    public String getPdname_desr() {
        return pdname_desr;
    }

    public List<List_detail> getList_detail() {
        return list_detail;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(order_id);
        parcel.writeString(order_sn);
        parcel.writeString(shipping_user);
        parcel.writeString(shipping_user_tel);
        parcel.writeString(province_name);
        parcel.writeString(city_name);
        parcel.writeString(district_name);
        parcel.writeString(address);
        parcel.writeString(create_time);
        parcel.writeString(pay_time);
        parcel.writeString(payment_method);
        parcel.writeString(shipping_time);
        parcel.writeString(shipping_sn);
        parcel.writeString(shipping_comp_name);
        parcel.writeString(receive_time);
        parcel.writeString(invoice_title);
        parcel.writeString(remark);
        parcel.writeDouble(order_money);
        parcel.writeDouble(district_money);
        parcel.writeString(shipping_money);
        parcel.writeString(order_status);
        parcel.writeString(refund_no);
        parcel.writeString(refund_audit);
        parcel.writeString(pdname_desr);
        // Written last, matching the constructor, which also reads the list last.
        parcel.writeTypedList(list_detail);
    }
}
