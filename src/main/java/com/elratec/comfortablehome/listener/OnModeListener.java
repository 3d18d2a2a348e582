/*
 * Click callback that hands over the selected mode as a string.
 */
package com.elratec.comfortablehome.listener;

public interface OnModeListener {
    public void click(String mode);
}
