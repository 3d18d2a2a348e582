/*
 * Holds a product's detail for reading only: no constructor or setter assigns any field, so every
 * value stays null or 0 unless filled reflectively, and each getter returns the stored value
 * unchanged. Pictures arrive as a nested list of List_pic entries, each with its own photo and
 * master mark.
 */
package com.elratec.comfortablehome.bean;

import java.util.List;

/**
 * A product's detail (getProductDetail): prices, name, HTML description, parameters and pictures.
 */
public class ShopDetail {
    private String product_id;
    private String product_name;
    private String one_category_id;
    /**
     * price_start and price_end are two separate doubles, so a caller can show either a range or
     * one price; nothing here checks that start is not above end.
     */
    private double price_start;
    private double price_end;
    private String descript;
    private String brand_name;
    private double weight;
    private double length;
    private double heigh;
    private double width;
    private String color_type;
    private String shelf_life;
    private String production_date;
    /**
     * getList_pic returns this as it is, so it is null when the data carried no list.
     */
    private List<List_pic> list_pic;

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getOne_category_id() {
        return one_category_id;
    }

    public double getPrice_start() {
        return price_start;
    }

    public double getPrice_end() {
        return price_end;
    }

    public String getDescript() {
        return descript;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public double getWeight() {
        return weight;
    }

    public double getLength() {
        return length;
    }

    public double getHeigh() {
        return heigh;
    }

    public double getWidth() {
        return width;
    }

    public String getColor_type() {
        return color_type;
    }

    public String getShelf_life() {
        return shelf_life;
    }

    public String getProduction_date() {
        return production_date;
    }

    public List<List_pic> getList_pic() {
        return list_pic;
    }

    /**
     * is_master is kept as a String, not a boolean, so it has to be compared as text.
     */
    public static class List_pic {
        private String photo;
        private String is_master;

        public String getPhoto() {
            return photo;
        }

        public String getIs_master() {
            return is_master;
        }
    }
}
