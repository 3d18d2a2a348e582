/*
 * Describes one product listing: identifiers, codes, a three-level category hierarchy with ids and
 * names, supplier, a price range, cost, publish and audit statuses, physical dimensions, color,
 * shelf life, photo and stock counts. Each field has a setter that stores its argument and a
 * getter that returns it. Nothing is computed or validated, so strings read null and doubles read
 * 0.0 until set. The class is not Parcelable.
 */
package com.elratec.comfortablehome.bean;

/**
 * Numeric values are split between types: prices, cost and dimensions are doubles, while the stock
 * counts are strings. Code that mixes them must parse the strings first.
 */
public class List_pd {
    private String product_id;
    private String product_code;
    private String product_name;
    private String bar_code;
    private String brand_id;
    /**
     * Each of the three category levels has an id field and a name field, and nothing keeps an id
     * consistent with its name.
     */
    private String one_category_id;
    private String two_category_id;
    private String three_category_id;
    private String one_category_name;
    private String two_category_name;
    private String three_category_name;
    private String supplier_id;
    private String supplier_name;
    /**
     * price_start and price_end are independent doubles. Nothing enforces price_start <=
     * price_end, so a range such as 20.0 to 15.0 is stored as given.
     */
    private double price_start;
    private double price_end;
    /**
     * average_cost is a double here, while List_detail stores a field of the same name as a
     * string.
     */
    private double average_cost;
    private String publish_status;
    private String audit_status;
    /**
     * weight, length, heigh and width are plain doubles with no unit attached in this class, and
     * they default to 0.0.
     */
    private double weight;
    private double length;
    private double heigh;
    private double width;
    private String color_type;
    private String shelf_life;
    private String master_photo;
    /**
     * currnet_cnt and lock_cnt are strings kept under these exact names, so their accessors are
     * getCurrnet_cnt and getLock_cnt. Any count arithmetic needs Integer.parseInt first, which
     * throws NumberFormatException on null or non-numeric text.
     */
    private String currnet_cnt;
    private String lock_cnt;

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setBar_code(String bar_code) {
        this.bar_code = bar_code;
    }

    public String getBar_code() {
        return bar_code;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setOne_category_id(String one_category_id) {
        this.one_category_id = one_category_id;
    }

    public String getOne_category_id() {
        return one_category_id;
    }

    public void setTwo_category_id(String two_category_id) {
        this.two_category_id = two_category_id;
    }

    public String getTwo_category_id() {
        return two_category_id;
    }

    public void setThree_category_id(String three_category_id) {
        this.three_category_id = three_category_id;
    }

    public String getThree_category_id() {
        return three_category_id;
    }

    public void setOne_category_name(String one_category_name) {
        this.one_category_name = one_category_name;
    }

    public String getOne_category_name() {
        return one_category_name;
    }

    public void setTwo_category_name(String two_category_name) {
        this.two_category_name = two_category_name;
    }

    public String getTwo_category_name() {
        return two_category_name;
    }

    public void setThree_category_name(String three_category_name) {
        this.three_category_name = three_category_name;
    }

    public String getThree_category_name() {
        return three_category_name;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public double getPrice_start() {
        return price_start;
    }

    public void setPrice_start(double price_start) {
        this.price_start = price_start;
    }

    public double getPrice_end() {
        return price_end;
    }

    public void setPrice_end(double price_end) {
        this.price_end = price_end;
    }


    /**
     * Takes a double, so a caller holding List_detail's average_cost string must parse it before
     * copying it across.
     */
    public void setAverage_cost(double average_cost) {
        this.average_cost = average_cost;
    }

    public double getAverage_cost() {
        return average_cost;
    }

    public void setPublish_status(String publish_status) {
        this.publish_status = publish_status;
    }

    public String getPublish_status() {
        return publish_status;
    }

    public void setAudit_status(String audit_status) {
        this.audit_status = audit_status;
    }

    public String getAudit_status() {
        return audit_status;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getWeight() {
        return weight;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public double getLength() {
        return length;
    }

    /**
     * heigh is the name as it stands, and the accessors follow it as setHeigh and getHeigh.
     */
    public void setHeigh(double heigh) {
        this.heigh = heigh;
    }

    public double getHeigh() {
        return heigh;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getWidth() {
        return width;
    }

    public void setColor_type(String color_type) {
        this.color_type = color_type;
    }

    public String getColor_type() {
        return color_type;
    }

    public void setShelf_life(String shelf_life) {
        this.shelf_life = shelf_life;
    }

    public String getShelf_life() {
        return shelf_life;
    }

    public void setMaster_photo(String master_photo) {
        this.master_photo = master_photo;
    }

    public String getMaster_photo() {
        return master_photo;
    }

    public void setCurrnet_cnt(String currnet_cnt) {
        this.currnet_cnt = currnet_cnt;
    }

    public String getCurrnet_cnt() {
        return currnet_cnt;
    }

    public void setLock_cnt(String lock_cnt) {
        this.lock_cnt = lock_cnt;
    }

    public String getLock_cnt() {
        return lock_cnt;
    }
}
