package com.elratec.comfortablehome.listener;

import java.util.ArrayList;

public interface OnRoomChooseListener {
    public void click(int choose, ArrayList<Integer> field, int fieldId);
}
