/*
 * Works the same way as the first picture adapter but inflates item_recycle_img2. It shows each
 * picked file path as an image with a delete badge, then one trailing add cell at index
 * list.size(). That add cell is hidden once two paths exist. The caller's list is kept by
 * reference, so the caller changes it and notifies the adapter. Taps go to the listener as action
 * 0 for the image or add view and action 1 for delete.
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

public class RecycleAddPicAdapter2 extends RecyclerView.Adapter<RecycleAddPicAdapter2.ViewHolder> {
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

    public RecycleAddPicAdapter2(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_recycle_img2,parent,false);
        ViewHolder holder = new ViewHolder(view);
        holder.iv_add_img = view.findViewById(R.id.iv_add_img);
        holder.iv_del = view.findViewById(R.id.iv_del);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Position list.size() is the add cell. For example, with 1 path, position 1 shows the add
        // icon. With 2 paths, position 2 hides both views.
        if(position == list.size()){
            if(position==2){
                holder.iv_del.setVisibility(View.GONE);
                holder.iv_add_img.setVisibility(View.GONE);
            }else{
                holder.iv_add_img.setVisibility(View.VISIBLE);
                holder.iv_add_img.setImageResource(R.mipmap.pic_add_img);
                holder.iv_del.setVisibility(View.GONE);
            }
        }else{
            // Each string is loaded as a local File. Visibility is restored on both views because
            // this holder may have been the hidden add cell earlier.
            Glide.with(context).load(new File(list.get(position))).into(holder.iv_add_img);
            holder.iv_add_img.setVisibility(View.VISIBLE);
            holder.iv_del.setVisibility(View.VISIBLE);
        }
        // The captured position is the one from this bind, which is why the listeners are set
        // again on every bind. The listener must be set before any tap, because it is not checked
        // for null.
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
        // One more row than there are paths, to hold the add cell.
        return list.size()+1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
