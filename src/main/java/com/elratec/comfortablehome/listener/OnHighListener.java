/*
 * Click callback passing two ints, a type and a value.
 */
package com.elratec.comfortablehome.listener;

public interface OnHighListener {
    public void click(int type,int value);
}
