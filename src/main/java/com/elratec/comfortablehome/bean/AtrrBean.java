package com.elratec.comfortablehome.bean;

/**
 * One attribute value in the attribute dialogs: its id and name, whether it is chosen, and whether
 * it can still be chosen with the values chosen in the other groups.
 */
public class AtrrBean {
    private String id;
    private String name;
    private boolean choose;
    private boolean enable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
