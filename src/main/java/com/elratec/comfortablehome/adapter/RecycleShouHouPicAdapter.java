/*
 * Shows one row per ShouHouImgBean with its image and its price text. Each bind loads the bean's
 * path through Glide as a bitmap with a corner transform, and puts the price into a text view. The
 * list is kept by reference, so the caller's changes appear after it notifies the adapter.
 */
package com.elratec.comfortablehome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.bean.ShouHouImgBean;
import com.elratec.comfortablehome.custom.CornerTransform;
import com.elratec.comfortablehome.listener.OnItemClickListener;

import java.util.List;

/**
 * describe：售后图片
 */

public class RecycleShouHouPicAdapter extends RecyclerView.Adapter<RecycleShouHouPicAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<ShouHouImgBean> list;
    private OnItemClickListener listener;

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView iv;
        TextView tv_price;

        public ViewHolder(View view){
            super(view);
        }
    }

    public  RecycleShouHouPicAdapter(Context context, List<ShouHouImgBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_shouhou_img,parent,false);
        ViewHolder holder = new ViewHolder(view);
        holder.iv = view.findViewById(R.id.iv);
        holder.tv_price = view.findViewById(R.id.tv_price);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // A new CornerTransform is built on each bind with the value 10. All four setExceptCorner
        // flags are false. Glide applies it before the bitmap reaches the view.
        CornerTransform transformation = new CornerTransform(context, 10);
        transformation.setExceptCorner(false, false, false, false);
        // asBitmap loads the path as a still bitmap. skipMemoryCache(true) stops Glide from
        // reusing an in-memory copy, so a row scrolled back into view is decoded again.
        Glide.with(context).load(list.get(position).getPath()).asBitmap().skipMemoryCache(true).transform(transformation).into(holder.iv);
        holder.tv_price.setText(list.get(position).getPrice());
    }

    @Override
    public int getItemCount() {
        // Exactly one row per bean, with no header or extra cell, so an empty list shows nothing.
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
