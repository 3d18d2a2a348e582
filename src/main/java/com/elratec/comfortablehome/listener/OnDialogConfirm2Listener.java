package com.elratec.comfortablehome.listener;

public interface OnDialogConfirm2Listener{
    public void confirm(String str1, String str2, String str3, String str4);
}
