/*
 * Single-method callback handing over four strings: attribute name, product price id, chosen price
 * and type.
 */
package com.elratec.comfortablehome.listener;

public interface OnDialogConfirm2Listener{
    public void confirm(String attrName, String productPriceId, String choosePrice, String type);
}
