/*
 * Callback whose confirm method reports a yes-or-no result as a boolean.
 */
package com.elratec.comfortablehome.listener;

public interface OnDialogListener {
    public void confirm(boolean isConfirm);
}
