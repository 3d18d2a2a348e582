/*
 * Holds one room's identifiers, name and building id, together with integer temp, hum and setTem
 * values, a toggle string and an isChoose flag. Each has a getter and setter that store and return
 * values unchanged.
 */
package com.elratec.comfortablehome.bean;

public class List_room {
    private String room_id;
    private String emq_room_id;
    private String room_name;
    private String build_id;
    /**
     * temp, hum and setTem are ints, so they read 0 until set, and that cannot be told apart from
     * a real 0 value.
     */
    private int temp;
    private int hum;
    private int setTem;
    private String toggle;
    /**
     * isChoose is exposed as the boolean property choose through isChoose() and setChoose(), and
     * it starts false.
     */
    private boolean isChoose;

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getHum() {
        return hum;
    }

    public void setHum(int hum) {
        this.hum = hum;
    }

    public int getSetTem() {
        return setTem;
    }

    public void setSetTem(int setTem) {
        this.setTem = setTem;
    }

    public String getToggle() {
        return toggle;
    }

    public void setToggle(String toggle) {
        this.toggle = toggle;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setEmq_room_id(String emq_room_id) {
        this.emq_room_id = emq_room_id;
    }

    public String getEmq_room_id() {
        return emq_room_id;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setBuild_id(String build_id) {
        this.build_id = build_id;
    }

    public String getBuild_id() {
        return build_id;
    }
}
