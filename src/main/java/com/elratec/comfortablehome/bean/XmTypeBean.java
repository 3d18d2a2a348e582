/*
 * Holds a type name and a chosen flag; type_name has no setter, so choose is the only state a list
 * can change.
 */
package com.elratec.comfortablehome.bean;

/**
 * A type in a single-choice list.
 */
public class XmTypeBean {
    private String type_name;
    private boolean choose;

    public String getType_name() {
        return type_name;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
