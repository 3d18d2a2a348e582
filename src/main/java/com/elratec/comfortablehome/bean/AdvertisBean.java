/*
 * Plain holder for one advertisement record, with string fields for binding, ids, titles, picture,
 * space, type, state, sort and row number. Each field has a getter and setter, and there is no
 * logic.
 */
package com.elratec.comfortablehome.bean;

public class AdvertisBean {
    /**
     * Both binding values are strings, so any test on them is a string comparison.
     */
    private String bind_flag;
    private String bind_product_id;
    private String advertis_id;
    private String title;
    private String second_title;
    /**
     * The picture value is kept as given; this class adds no server path to it.
     */
    private String master_pic;
    private String spaceid;
    private String type;
    private String state;
    /**
     * sort and rownum are strings. Compared as text, "10" orders before "9", so they need parsing
     * before any numeric ordering.
     */
    private String sort;
    private String rownum;

    public String getBind_flag() {
        return bind_flag;
    }

    public void setBind_flag(String bind_flag) {
        this.bind_flag = bind_flag;
    }

    public String getBind_product_id() {
        return bind_product_id;
    }

    public void setBind_product_id(String bind_product_id) {
        this.bind_product_id = bind_product_id;
    }

    public void setAdvertis_id(String advertis_id) {
        this.advertis_id = advertis_id;
    }

    public String getAdvertis_id() {
        return advertis_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSecond_title(String second_title) {
        this.second_title = second_title;
    }

    public String getSecond_title() {
        return second_title;
    }

    public void setMaster_pic(String master_pic) {
        this.master_pic = master_pic;
    }

    public String getMaster_pic() {
        return master_pic;
    }

    public void setSpaceid(String spaceid) {
        this.spaceid = spaceid;
    }

    public String getSpaceid() {
        return spaceid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }

    public void setRownum(String rownum) {
        this.rownum = rownum;
    }

    public String getRownum() {
        return rownum;
    }

}
