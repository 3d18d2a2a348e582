/*
 * Shows the picked local image files followed by one extra cell that acts as the add button, and
 * reports taps to one OnItemClickListener. The adapter keeps the caller's list by reference, so
 * the caller adds or removes paths and then notifies the adapter. Both getItemCount and
 * onBindViewHolder treat index list.size() as the add cell. Taps send action 0 for the image or
 * add view and action 1 for the delete badge, each with the row position.
 */
package com.elratec.comfortablehome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.listener.OnItemClickListener;

import java.io.File;
import java.util.List;

/**
 * describe：上传图片列表，最后一项为添加按钮
 */

public class RecycleAddPicAdapter extends RecyclerView.Adapter<RecycleAddPicAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<String> list;
    private OnItemClickListener listener;

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView iv_add_img, iv_del;

        public ViewHolder(View view){
            super(view);
        }
    }

    public  RecycleAddPicAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_recycle_img,parent,false);
        ViewHolder holder = new ViewHolder(view);
        holder.iv_add_img = view.findViewById(R.id.iv_add_img);
        holder.iv_del = view.findViewById(R.id.iv_del);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Index list.size() is the add cell. With 2 paths it falls at position 2 and is hidden, so
        // the grid offers no add cell once two images are picked. With 0 or 1 paths it shows the
        // add icon without a delete badge.
        if(position == list.size()){
            // 已有2张图片时隐藏添加按钮
            if(position==2){
                holder.iv_del.setVisibility(View.GONE);
                holder.iv_add_img.setVisibility(View.GONE);
            }else{
                holder.iv_add_img.setVisibility(View.VISIBLE);
                holder.iv_add_img.setImageResource(R.mipmap.pic_add_img);
                holder.iv_del.setVisibility(View.GONE);
            }
        }else{
            // Ordinary cells treat each string as a file path for Glide. Both views are set
            // visible again because a recycled holder may have been a hidden add cell.
            Glide.with(context).load(new File(list.get(position))).into(holder.iv_add_img);
            holder.iv_add_img.setVisibility(View.VISIBLE);
            holder.iv_del.setVisibility(View.VISIBLE);
        }
        // Action 0 covers both a picture tap and an add-cell tap, and the receiver tells them
        // apart by comparing position with the list size. The listener is called without a null
        // check, so setOnItemClickListener must be called before the first tap.
        holder.iv_add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.click(0,position);
            }
        });
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.click(1,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The +1 is the add cell, so an empty list still shows one item: the add button.
        return list.size()+1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
