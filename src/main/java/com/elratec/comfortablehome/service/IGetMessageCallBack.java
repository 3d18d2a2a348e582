/*
 * Receives each MQTT message payload, decoded to a String, that MQTTService forwards.
 */
package com.elratec.comfortablehome.service;

public interface IGetMessageCallBack {
    void setMessage(String message);
}
