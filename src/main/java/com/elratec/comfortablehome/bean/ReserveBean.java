package com.elratec.comfortablehome.bean;

/**
 * One shop that can be reserved, as app_head/sel_shopinfo_list returns it. Every field is a
 * String, comment_count included, so it can be shown with setText as it is.
 */
public class ReserveBean {
    private String shop_id;
    private String shop_name;
    private String address;
    private String linkman;
    private String linktel;
    private String comment_count;
    private String photo_a;
    private String photo_b;
    private String photo_c;

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getAddress() {
        return address;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getLinktel() {
        return linktel;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getPhoto_a() {
        return photo_a;
    }

    public String getPhoto_b() {
        return photo_b;
    }

    public String getPhoto_c() {
        return photo_c;
    }
}
