package com.elratec.comfortablehome.utils;

/**
 * The EventBus message: a name, and a text or an object that goes with it.
 */
public class FirstEvent {

    private String mMsg;
    private String data;
    private Object obj;

    public FirstEvent(String msg) {
        mMsg = msg;
    }

    public FirstEvent(String msg, String data) {
        mMsg = msg;
        this.data = data;
        this.obj = data;
    }

    public FirstEvent(String msg, Object obj) {
        mMsg = msg;
        this.obj = obj;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getData() {
        return data;
    }

    public Object getObj() {
        return obj;
    }
}
