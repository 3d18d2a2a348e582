/*
 * Stores one case entry as eight string fields. Each setter keeps its argument unchanged and each
 * getter returns it; nothing is parsed or validated, so unset fields stay null.
 */
package com.elratec.comfortablehome.bean;

public class HotCaseBean {
    private String hotcase_id;
    private String case_name;
    private String case_state;
    private String master_pic;
    private String create_time;
    /**
     * sort, is_show_home and rownum look numeric or flag-like but are strings. Ordering by sort
     * therefore compares text: "10" sorts before "9" unless the caller parses the values first.
     */
    private String sort;
    private String is_show_home;
    private String rownum;

    public void setHotcase_id(String hotcase_id) {
        this.hotcase_id = hotcase_id;
    }

    public String getHotcase_id() {
        return hotcase_id;
    }

    public void setCase_name(String case_name) {
        this.case_name = case_name;
    }

    public String getCase_name() {
        return case_name;
    }

    public void setCase_state(String case_state) {
        this.case_state = case_state;
    }

    public String getCase_state() {
        return case_state;
    }

    public void setMaster_pic(String master_pic) {
        this.master_pic = master_pic;
    }

    public String getMaster_pic() {
        return master_pic;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }

    public void setIs_show_home(String is_show_home) {
        this.is_show_home = is_show_home;
    }

    public String getIs_show_home() {
        return is_show_home;
    }

    public void setRownum(String rownum) {
        this.rownum = rownum;
    }

    public String getRownum() {
        return rownum;
    }
}
