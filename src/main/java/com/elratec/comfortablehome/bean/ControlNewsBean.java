/*
 * Holds two string values, co and pm, with plain getters and setters and no logic.
 */
package com.elratec.comfortablehome.bean;

public class ControlNewsBean {
    private String co;
    private String pm;


    public String getCo() {
        return co;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }
}
