/*
 * Parcelable address record holding ids, contact name and phone, zip, region values with their
 * names, street address and a default flag, all as strings. It travels between Android components
 * through a Parcel. writeToParcel writes the fields and the Parcel constructor reads them back, in
 * the same fixed order. Getters and setters copy values in and out with no checks.
 */
package com.elratec.comfortablehome.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressBean implements Parcelable{

    private String customer_addr_id;
    private String customer_id;
    private String username;
    private String mobilephone;
    private String zip;
    /**
     * Each of province, city and district sits next to a separate *_name field; the code treats
     * both as plain strings.
     */
    private String province;
    private String city;
    private String district;
    private String province_name;
    private String city_name;
    private String district_name;
    private String address;
    /**
     * The default flag is a string; nothing here parses it.
     */
    private String is_default;

    /**
     * Reads the 13 strings in exactly the order writeToParcel writes them. A field added or moved
     * must change in both places at the same spot, or every later field lands in the wrong member.
     * This protected constructor is the only one, so other code gets instances from CREATOR, a
     * subclass or this package.
     */
    protected AddressBean(Parcel in) {
        customer_addr_id = in.readString();
        customer_id = in.readString();
        username = in.readString();
        mobilephone = in.readString();
        zip = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        province_name = in.readString();
        city_name = in.readString();
        district_name = in.readString();
        address = in.readString();
        is_default = in.readString();
    }

    /**
     * Parcel readers use CREATOR to rebuild objects; newArray only allocates an empty array of the
     * given size.
     */
    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public void setCustomer_addr_id(String customer_addr_id) {
        this.customer_addr_id = customer_addr_id;
    }

    public String getCustomer_addr_id() {
        return customer_addr_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getZip() {
        return zip;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince() {
        return province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrict() {
        return district;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getIs_default() {
        return is_default;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString takes null, and readString then returns null, so unset fields come back
        // unset.
        dest.writeString(customer_addr_id);
        dest.writeString(customer_id);
        dest.writeString(username);
        dest.writeString(mobilephone);
        dest.writeString(zip);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(province_name);
        dest.writeString(city_name);
        dest.writeString(district_name);
        dest.writeString(address);
        dest.writeString(is_default);
    }
}
