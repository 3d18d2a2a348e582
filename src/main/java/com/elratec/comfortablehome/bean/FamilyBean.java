package com.elratec.comfortablehome.bean;

/**
 * A family member of the control account.
 */
public class FamilyBean {
    private String family_id;
    private String name;
    private String mobilephone;

    public String getFamily_id() {
        return family_id;
    }

    public String getName() {
        return name;
    }
}
