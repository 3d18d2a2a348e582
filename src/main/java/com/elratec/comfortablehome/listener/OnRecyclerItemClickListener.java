/*
 * Click callback reporting a single list position.
 */
package com.elratec.comfortablehome.listener;

public interface OnRecyclerItemClickListener {
    public void click(int position);
}
