/*
 * Click callback passing a type, a position and the ImageButton involved.
 */
package com.elratec.comfortablehome.listener;

import android.widget.ImageButton;

public interface OnItemShopClickListener {
    public void click(int type, int position,ImageButton imageButton);
}
