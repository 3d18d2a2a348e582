/*
 * Callback whose confirm method delivers a single boolean.
 */
package com.elratec.comfortablehome.listener;

public interface PhotoListener {
    public void confirm(boolean value);
}
