package com.elratec.comfortablehome.utils;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.elratec.comfortablehome.R;

/**
 * Fills the screen's toolbar (layout include_toolbar: ids toolbar and toolbar_title) with a title
 * and a back arrow that closes the screen.
 */
public class ToolbarTool {

    public static void configToolbarTitle(final Activity activity, String title) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        TextView titleView = activity.findViewById(R.id.toolbar_title);
        titleView.setText(title);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationContentDescription(R.string.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public static void configToolbar(Activity activity, String title) {
        configToolbarTitle(activity, title);
    }

    /** The toolbar in the app's accent colour, with white title and arrow. */
    public static void setBarColor(Activity activity, String title) {
        configToolbarTitle(activity, title);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorAccent));
        ((TextView) activity.findViewById(R.id.toolbar_title)).setTextColor(Color.WHITE);
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP);
    }

    /** A detail page: the toolbar lies over the pictures, without a background. */
    public static void setBarColorDetail(Activity activity, String title) {
        configToolbarTitle(activity, title);
        activity.findViewById(R.id.toolbar).setBackgroundColor(Color.TRANSPARENT);
    }
}
