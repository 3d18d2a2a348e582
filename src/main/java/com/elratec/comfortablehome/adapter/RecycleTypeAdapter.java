/*
 * Shows a single-choice list of XmTypeBean types, drawing each row as selected or not from the
 * bean's choose flag. A tap first calls choose, which makes that row the only chosen one and
 * redraws the list. The listener then gets action 0 and the position. The flags live in the beans
 * the caller passed in, so the caller reads the current selection from its own list.
 */
package com.elratec.comfortablehome.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.bean.XmTypeBean;
import com.elratec.comfortablehome.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：类型单选列表
 */

public class RecycleTypeAdapter extends RecyclerView.Adapter<RecycleTypeAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * The constructor replaces this empty ArrayList with the caller's list, so the initial value
     * lasts only until construction finishes.
     */
    private List<XmTypeBean> list = new ArrayList<>();
    private OnItemClickListener listener;

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv;
        LinearLayout llItem;

        public ViewHolder(View view){
            super(view);
        }
    }

    public  RecycleTypeAdapter(Context context, List<XmTypeBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_recycle_type,parent,false);
        ViewHolder holder = new ViewHolder(view);
        holder.tv = view.findViewById(R.id.tv);
        holder.llItem = view.findViewById(R.id.ll_item);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv.setText(list.get(position).getType_name());
        // Both branches set the background and the text colour, because a recycled holder keeps
        // whatever the previous row set.
        if(list.get(position).isChoose()){
            holder.llItem.setBackgroundResource(R.drawable.border_corners_red);
            holder.tv.setTextColor(ContextCompat.getColor(context,R.color.choose_red));
        }else{
            holder.llItem.setBackgroundResource(R.drawable.border_corners_gray_2);
            holder.tv.setTextColor(ContextCompat.getColor(context,R.color.secondary_text));
        }
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is updated before the listener runs, so a listener that reads the
                // beans already sees the new choice.
                choose(position);
                listener.click(0,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Sets the flag at position and clears every other one. For example, with 4 items and position
     * 2, items 0, 1 and 3 become false. An out-of-range position throws from list.get before any
     * flag changes. notifyDataSetChanged rebinds all visible rows, so the old highlight is
     * cleared.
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

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
