package com.elratec.comfortablehome.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One parameter of a contract template as the creation form holds it: its name, type and whether
 * it is required, with the typed value or, for a checkbox row, which of the ten boxes are ticked.
 * chooseList starts empty, so an untouched checkbox row counts as nothing chosen.
 */
public class ContractInfoBean {
    private boolean required;
    private String name;
    private String type;
    private String value;
    private List<Boolean> chooseList = new ArrayList<>();

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<Boolean> getChooseList() {
        return chooseList;
    }

    public void setChooseList(List<Boolean> chooseList) {
        this.chooseList = chooseList;
    }
}
