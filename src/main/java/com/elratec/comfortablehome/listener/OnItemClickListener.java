/*
 * Click callback reporting a position and a child position within it.
 */
package com.elratec.comfortablehome.listener;

public interface OnItemClickListener {
    public void click(int position , int childPosition);
}
