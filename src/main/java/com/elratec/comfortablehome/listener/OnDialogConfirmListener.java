/*
 * Callback whose confirm method takes no arguments and returns nothing.
 */
package com.elratec.comfortablehome.listener;

public interface OnDialogConfirmListener{
    public void confirm();
}
