/*
 * Holds one coupon record as plain string fields, each reached through a getter and setter pair,
 * together with a nested Discount_type object that describes its discount. No method validates,
 * converts or links values: each setter stores its argument unchanged, null included, and each
 * getter returns the stored reference. Discount_type is a non-static inner class, so a
 * Discount_type instance can only be created through an existing CouponBean, and it keeps a
 * reference to that CouponBean.
 */
package com.elratec.comfortablehome.bean;

/**
 * Every field starts as null and stays null until its setter runs. Times and states are kept as
 * strings, so the caller must do any parsing or comparison.
 */
public class CouponBean {
    private String customer_discount_id;
    private String discount_id;
    private String customer_id;
    private String source;
    private String create_time;
    private String state;
    /**
     * discount_type_id is stored here and again inside Discount_type. Nothing in this class keeps
     * the two copies equal, so setting one does not update the other.
     */
    private String discount_type_id;
    private String use_time;
    private String validitydate_B;
    private String validitydate_E;
    /**
     * Nested discount object. It is null until setDiscount_type is called, so callers must check
     * it before reading through it.
     */
    private Discount_type discount_type;

    public void setCustomer_discount_id(String customer_discount_id) {
        this.customer_discount_id = customer_discount_id;
    }

    public String getCustomer_discount_id() {
        return customer_discount_id;
    }

    public void setDiscount_id(String discount_id) {
        this.discount_id = discount_id;
    }

    public String getDiscount_id() {
        return discount_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setDiscount_type_id(String discount_type_id) {
        this.discount_type_id = discount_type_id;
    }

    public String getDiscount_type_id() {
        return discount_type_id;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setValiditydate_B(String validitydate_B) {
        this.validitydate_B = validitydate_B;
    }

    public String getValiditydate_B() {
        return validitydate_B;
    }

    public void setValiditydate_E(String validitydate_E) {
        this.validitydate_E = validitydate_E;
    }

    public String getValiditydate_E() {
        return validitydate_E;
    }

    public void setDiscount_type(Discount_type discount_type) {
        this.discount_type = discount_type;
    }

    public Discount_type getDiscount_type() {
        return discount_type;
    }

    /**
     * Non-static inner class: creating one needs an enclosing instance, as in couponBean.new
     * Discount_type(). money and total_money are strings, so amounts must be parsed before any
     * arithmetic.
     */
    public class Discount_type {
        private String discount_type_id;
        private String discount_type_name;
        private String discount_type;
        private String money;
        private String total_money;
        private String category_id;
        /**
         * rownum is stored as text like every other field here, and no method orders or counts
         * instances by it.
         */
        private String rownum;

        public void setDiscount_type_id(String discount_type_id) {
            this.discount_type_id = discount_type_id;
        }

        public String getDiscount_type_id() {
            return discount_type_id;
        }

        public void setDiscount_type_name(String discount_type_name) {
            this.discount_type_name = discount_type_name;
        }

        public String getDiscount_type_name() {
            return discount_type_name;
        }

        public void setDiscount_type(String discount_type) {
            this.discount_type = discount_type;
        }

        public String getDiscount_type() {
            return discount_type;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getMoney() {
            return money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setRownum(String rownum) {
            this.rownum = rownum;
        }

        public String getRownum() {
            return rownum;
        }
    }
}
