package com.elratec.comfortablehome.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal list that keeps one item in the middle; its adapter styles the item that gains or loses the middle.
 */
public class AutoLocateHorizontalView extends RecyclerView {

    public AutoLocateHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Implemented by the adapter. */
    public interface IAutoLocateHorizontalView {
        View getItemView();

        void onViewSelected(boolean hasFocus, int pos, RecyclerView.ViewHolder itemHolder, int selectedPos);
    }
}
