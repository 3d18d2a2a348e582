// Stand-in for RichText (com.zzhoujay.richtext.callback.OnUrlClickListener).
package com.zzhoujay.richtext.callback;

public interface OnUrlClickListener {
    boolean urlClicked(String url);
}
