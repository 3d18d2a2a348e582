/*
 * Click callback passing a type and a position as ints.
 */
package com.elratec.comfortablehome.listener;

public interface OnTemListener {
    public void click(int type, int position);
}
