/*
 * Click callback delivering a type, a list of Integer room choices and an int temp value.
 */
package com.elratec.comfortablehome.listener;

import java.util.ArrayList;

public interface OnRoomChooseListener {
    public void click(int type, ArrayList<Integer> roomChoose, int temp);
}
