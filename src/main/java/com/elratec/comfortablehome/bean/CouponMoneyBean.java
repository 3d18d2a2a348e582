package com.elratec.comfortablehome.bean;

/**
 * The coupon settlement picks for one category of the order: the category id, the coupon id and
 * the amount it takes off.
 */
public class CouponMoneyBean {
    private float money;
    private String id;
    private String couponId;
    private String shopName;

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
