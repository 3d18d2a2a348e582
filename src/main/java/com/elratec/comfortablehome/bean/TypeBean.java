package com.elratec.comfortablehome.bean;

/**
 * A product category of the shop (getSelCategory); choose marks the one whose products show.
 */
public class TypeBean {
    private String category_id;
    private String category_name;
    private boolean choose;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
