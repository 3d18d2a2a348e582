/*
 * Shows a list of room label strings as a horizontal row of items for AutoLocateHorizontalView,
 * and restyles an item when that view reports it selected or deselected. The RecyclerView calls
 * onCreateViewHolder, which inflates item_room_temp and keeps the inflated view in a field that
 * getItemView hands back to the custom view. onBindViewHolder puts the label at each position into
 * the holder's text view. onViewSelected switches the text and the three v_ views between a large
 * white style and a small white_70 style.
 */
package com.elratec.comfortablehome.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.custom.AutoLocateHorizontalView;

import java.util.List;

public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.RoomViewHolder>
    implements AutoLocateHorizontalView.IAutoLocateHorizontalView {

  /**
   * The context is used both for inflating rows and for resolving colours in onViewSelected.
   */
  private Context context;
  private List<String> labels;

  public RoomAdapter(Context context, List<String> labels) {
    this.context = context;
    this.labels = labels;
  }

  @Override
  public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Each call overwrites the shared view field, so getItemView returns the most recently
    // inflated item, and null before any has been created.
    view = LayoutInflater.from(context).inflate(R.layout.item_room_temp, parent, false);
    return new RoomViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RoomViewHolder holder, int position) {
    holder.tv.setText(labels.get(position));
  }

  @Override
  public int getItemCount() {
    return labels.size();
  }

  @Override
  public View getItemView() {
    return view;
  }

  private View view;

  @Override
  public void onViewSelected(boolean hasFocus, int pos, RecyclerView.ViewHolder itemHolder,
      int selectedPos) {
    // The cast assumes the holder came from this adapter; any other holder type throws
    // ClassCastException.
    RoomViewHolder h = (RoomViewHolder) itemHolder;
    if (hasFocus) {
      // setTextSize(float) uses scaled pixels, so the focused label is 22sp and the others are
      // 12sp.
      h.tv.setTextSize(22);
      h.tv.setTextColor(ContextCompat.getColor(context, R.color.white));
      h.v_1.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
      h.v_2.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
      h.v_3.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
    } else {
      h.tv.setTextSize(12);
      h.tv.setTextColor(ContextCompat.getColor(context, R.color.white_70));
      h.v_1.setBackgroundColor(ContextCompat.getColor(context, R.color.white_70));
      h.v_2.setBackgroundColor(ContextCompat.getColor(context, R.color.white_70));
      h.v_3.setBackgroundColor(ContextCompat.getColor(context, R.color.white_70));
    }
  }

  static class RoomViewHolder extends RecyclerView.ViewHolder {

    TextView tv;
    View v_1;
    View v_2;
    View v_3;

    RoomViewHolder(View view) {
      super(view);
      tv = view.findViewById(R.id.tv);
      v_1 = view.findViewById(R.id.v_1);
      v_2 = view.findViewById(R.id.v_2);
      v_3 = view.findViewById(R.id.v_3);
    }
  }
}
