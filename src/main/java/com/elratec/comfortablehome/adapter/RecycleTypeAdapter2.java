/*
 * Shows room names from List_room beans, with at most one room highlighted by a filled background
 * and white text. Unchosen rooms sit on a transparent background. A tap reports action 0 with the
 * position to the listener, then makes that room the only chosen one. resetChoose clears every
 * selection. The choose flags are stored in the caller's beans, which the adapter keeps by
 * reference.
 */
package com.elratec.comfortablehome.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.bean.List_room;
import com.elratec.comfortablehome.listener.OnItemClickListener;

import java.util.List;

/**
 * describe：房间类型
 */

public class RecycleTypeAdapter2 extends RecyclerView.Adapter<RecycleTypeAdapter2.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<List_room> list;
    private OnItemClickListener listener;

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv;
        LinearLayout llItem;
        ImageView img;

        public ViewHolder(View view){
            super(view);
        }
    }

    public  RecycleTypeAdapter2(Context context, List<List_room> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_recycle_room,parent,false);
        ViewHolder holder = new ViewHolder(view);
        holder.tv = view.findViewById(R.id.tv);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv.setText(list.get(position).getRoom_name());
        // Both states set the background and the colour, so a recycled row never keeps the
        // previous row's highlight.
        if(list.get(position).isChoose()){
            holder.tv.setBackgroundResource(R.drawable.border_corners_room_item);
            holder.tv.setTextColor(ContextCompat.getColor(context,R.color.white));
        }else{
            holder.tv.setBackgroundResource(R.color.transparent);
            holder.tv.setTextColor(ContextCompat.getColor(context,R.color.room_text_color));
        }
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here the listener runs before choose, so inside the callback the beans still
                // carry the previous selection. This is the opposite order from
                // RecycleTypeAdapter.
                listener.click(0,position);
                choose(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Marks position as chosen and clears all the others. For example, with 3 rooms and position
     * 0, rooms 1 and 2 are set false. A position outside the list throws before any flag changes.
     * The full redraw repaints every visible name in its new state.
     */
    public void choose(int position){
        list.get(position).setChoose(true);
        for (int i = 0; i < list.size(); i++) {
            if(i!=position){
                list.get(i).setChoose(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears every flag without looking for the one that was set, then redraws. With an empty list
     * it only triggers an empty redraw.
     */
    public void resetChoose(){
        for (int i = 0; i < list.size(); i++) {
                list.get(i).setChoose(false);
        }
        notifyDataSetChanged();
    }

    /**
     * The listener is used without a null check in the tap handler, so it must be set before the
     * first tap.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
