package com.elratec.comfortablehome.bean;

/**
 * One cell of the after-sales item strip: the item's picture URL and its unit price after the fee.
 * Built in code, not from JSON.
 */
public class ShouHouImgBean {
    private String path;
    private String price;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
