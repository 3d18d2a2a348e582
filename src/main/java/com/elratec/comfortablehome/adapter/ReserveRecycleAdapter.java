/*
 * Lists the shops that can be booked, one row per ReserveBean. Each row shows the shop name,
 * address, contact name and phone joined by a full-width colon, the comment count and three
 * photos. The photos come from a fixed server prefix plus the bean's three photo paths, and all
 * three are drawn through one rounded-corner transform. Two controls report to the
 * OnItemClickListener with the row position. The comment area sends action 1 and the reserve
 * button sends action 2, so the caller decides whether to open the comments or start a booking.
 */
package com.elratec.comfortablehome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.bean.ReserveBean;
import com.elratec.comfortablehome.custom.CornerTransform;
import com.elratec.comfortablehome.listener.OnItemClickListener;

import java.util.List;

/**
 * describe：预约-所有店
 */

public class ReserveRecycleAdapter extends RecyclerView.Adapter<ReserveRecycleAdapter.MyHolder> {

    private List<ReserveBean> list;
    private OnItemClickListener listener;
    private Context context;

    public ReserveRecycleAdapter(Context context,List<ReserveBean> list) {
        this.context = context;
        this.list = list;
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot set to false. Every view is looked up here once, so each bind
        // only sets content and listeners.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_feeling_listview, parent,false);
        MyHolder holder = new MyHolder(view);
        holder.ll_comment = view.findViewById(R.id.ll_comment);
        holder.btn_reserve = view.findViewById(R.id.btn_reserve);
        holder.tv_name = view.findViewById(R.id.tv_name);
        holder.tv_address = view.findViewById(R.id.tv_address);
        holder.tv_contact = view.findViewById(R.id.tv_contact);
        holder.tv_comment_count = view.findViewById(R.id.tv_comment_count);
        holder.iv01 = view.findViewById(R.id.iv01);
        holder.iv02 = view.findViewById(R.id.iv02);
        holder.iv03 = view.findViewById(R.id.iv03);
        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {
        final ReserveBean bean = list.get(position);
        // Both listeners are set again on each bind because the captured position changes when a
        // holder is reused. The listener field is read only at tap time, so it may be set after
        // construction but must be set before the first tap.
        holder.ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.click(1,position);
            }
        });
        holder.btn_reserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.click(2,position);
            }
        });
        holder.tv_name.setText(bean.getShop_name());
        holder.tv_address.setText(bean.getAddress());
        // The contact name, a full-width colon and the phone are joined in one string. A null part
        // shows as the text "null".
        holder.tv_contact.setText(bean.getLinkman() + "：" +bean.getLinktel());
        holder.tv_comment_count.setText(bean.getComment_count());

        // One transform, built with the value 8 and no excepted corners, is shared by all three
        // photos in the row. It is rebuilt on every bind.
        CornerTransform transformation = new CornerTransform(context, 8);
        transformation.setExceptCorner(false, false, false, false);
        // Each photo loads as a bitmap so the transform can shape it. skipMemoryCache(true)
        // bypasses Glide's memory cache, so scrolling back decodes the photo again. Disk caching
        // stays at Glide's default.
        Glide.with(context)
                .load("http://203.0.113.10:9080/greenhome/"+bean.getPhoto_a())
                .asBitmap()
                .skipMemoryCache(true)
                .transform(transformation)
                .into(holder.iv01);
        Glide.with(context)
                .load("http://203.0.113.10:9080/greenhome/"+bean.getPhoto_b())
                .asBitmap()
                .skipMemoryCache(true)
                .transform(transformation)
                .into(holder.iv02);
        Glide.with(context)
                .load("http://203.0.113.10:9080/greenhome/"+bean.getPhoto_c())
                .asBitmap()
                .skipMemoryCache(true)
                .transform(transformation)
                .into(holder.iv03);
    }

    @Override
    public int getItemCount() {
        // One row per shop bean, with no header or footer cells.
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Holds the views that onCreateViewHolder finds and assigns right after constructing the
     * holder. The constructor itself does no lookups.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_comment;
        Button btn_reserve;
        TextView tv_name,tv_address,tv_contact,tv_comment_count, tv_comment_count1;
        ImageView iv01, iv02, iv03;
        public MyHolder(View itemView) {
            super(itemView);
        }
    }
}
