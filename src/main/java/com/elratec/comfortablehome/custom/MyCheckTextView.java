package com.elratec.comfortablehome.custom;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.activity.YinsiActivity;

/**
 * The clickable 《隐私相关政策》 in the privacy consent text: drawn in the accent colour, opens the
 * privacy policy page.
 */
public class MyCheckTextView extends ClickableSpan {

    private Context context;

    public MyCheckTextView(Context context) {
        this.context = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        context.startActivity(new Intent(context, YinsiActivity.class));
    }
}
