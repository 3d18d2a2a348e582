/*
 * Shows the rooms on the home screen as a row of names from List_room beans. The chosen room gets
 * a solid background with white text, and the others get a semi-transparent background with
 * half-white text. A tap sends action 0 and the position to the listener first, then makes that
 * room the only chosen one. resetChoose clears all flags. Selection state lives in the caller's
 * beans.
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
 * describe：首页-房间类型
 */

public class RecycleTypeAdapterHome extends RecyclerView.Adapter<RecycleTypeAdapterHome.ViewHolder> {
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

    public  RecycleTypeAdapterHome(Context context, List<List_room> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_recycle_room_home,parent,false);
        ViewHolder holder = new ViewHolder(view);
        holder.tv = view.findViewById(R.id.tv);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv.setText(list.get(position).getRoom_name());
        // Each branch sets both the background and the text colour, so reused holders pick up the
        // correct state.
        if(list.get(position).isChoose()){
            holder.tv.setBackgroundResource(R.drawable.border_corners_room_item);
            holder.tv.setTextColor(ContextCompat.getColor(context,R.color.white));
        }else{
            holder.tv.setBackgroundResource(R.drawable.border_corners_room_item_alpha);
            holder.tv.setTextColor(ContextCompat.getColor(context,R.color.white_50));
        }
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener fires before choose updates the flags, so code inside the callback
                // sees the old selection. The redraw happens only after the callback returns.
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
     * Sets the tapped room's flag, then clears every other index. For example, with 5 rooms and
     * position 3, rooms 0, 1, 2 and 4 end up false. A bad position throws on the first list.get,
     * before any flag is changed.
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
     * Sets every flag false and redraws, which leaves no room highlighted. The caller can then
     * pick a new room with choose.
     */
    public void resetChoose(){
        for (int i = 0; i < list.size(); i++) {
                list.get(i).setChoose(false);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
