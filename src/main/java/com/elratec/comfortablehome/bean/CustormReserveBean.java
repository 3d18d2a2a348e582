/*
 * Carries one reservation record as string fields exposed through getter and setter pairs. Each
 * setter stores its argument as given and each getter returns it, with no validation, parsing or
 * defaulting, so every field reads null until it is set.
 */
package com.elratec.comfortablehome.bean;

/**
 * Phone number, address and times are opaque strings here. Formatting or checking them is left to
 * the code that fills or reads the bean.
 */
public class CustormReserveBean {
    private String apt_shop_id;
    private String customer_id;
    private String user_name;
    private String mobile_phone;
    private String address;
    private String shop_id;
    private String shop_name;
    private String roomtype;
    private String create_time;
    /**
     * chanel is the field name as it stands, and the accessor pair getChanel/setChanel follows it,
     * so renaming the field changes those method names.
     */
    private String chanel;
    private String state;

    /**
     * pretime is declared apart from the other fields and its accessors come first, but it behaves
     * like the rest: a plain string that is null until setPretime runs.
     */
    private String pretime;

    public String getPretime() {
        return pretime;
    }

    public void setPretime(String pretime) {
        this.pretime = pretime;
    }

    public void setApt_shop_id(String apt_shop_id) {
        this.apt_shop_id = apt_shop_id;
    }

    public String getApt_shop_id() {
        return apt_shop_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setRoomtype(String roomtype) {
        this.roomtype = roomtype;
    }

    public String getRoomtype() {
        return roomtype;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setChanel(String chanel) {
        this.chanel = chanel;
    }

    public String getChanel() {
        return chanel;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
