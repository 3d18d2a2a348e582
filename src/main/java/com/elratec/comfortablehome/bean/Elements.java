/*
 * Groups identifier, state, creator, time, contract party and subject strings for one record. Each
 * is read and written through its own getter and setter with no checks, so unset fields are null
 * and any string, including an empty one, is kept exactly as given.
 */
package com.elratec.comfortablehome.bean;

/**
 * The class adds no behavior beyond storage. Equality, hashing and toString come from Object, so
 * two instances with the same field values are not equal.
 */
public class Elements {
    private String id;
    private String state;
    private String create_customer_id;
    private String create_time;
    private String contract_customer_name;
    private String contract_customer_tel;
    /**
     * contract_identity_card_no and contract_customer_tel hold personal contact data as plain
     * strings, and nothing here masks or validates them.
     */
    private String contract_identity_card_no;
    /**
     * contract_id and contract_word_id are separate fields with separate setters, and nothing
     * links or cross-checks them.
     */
    private String contract_id;
    private String contract_word_id;
    private String subject;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setCreate_customer_id(String create_customer_id) {
        this.create_customer_id = create_customer_id;
    }

    public String getCreate_customer_id() {
        return create_customer_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setContract_customer_name(String contract_customer_name) {
        this.contract_customer_name = contract_customer_name;
    }

    public String getContract_customer_name() {
        return contract_customer_name;
    }

    public String getContract_customer_tel() {
        return contract_customer_tel;
    }

    public void setContract_customer_tel(String contract_customer_tel) {
        this.contract_customer_tel = contract_customer_tel;
    }

    public void setContract_identity_card_no(String contract_identity_card_no) {
        this.contract_identity_card_no = contract_identity_card_no;
    }

    public String getContract_identity_card_no() {
        return contract_identity_card_no;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setContract_id(String contract_id) {
        this.contract_id = contract_id;
    }

    public String getContract_id() {
        return contract_id;
    }

    public void setContract_word_id(String contract_word_id) {
        this.contract_word_id = contract_word_id;
    }

    public String getContract_word_id() {
        return contract_word_id;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubject() {
        return subject;
    }
}
