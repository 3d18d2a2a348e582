/*
 * Shows ServerGuanJiaBean entries as cards with a circular photo, a name, a rating, a work type
 * and years of work. onBindViewHolder reads the bean at the position once and fills the holder's
 * views. The photo is loaded through Glide from a fixed server base path joined with the bean's
 * photo name, then centre-cropped and made circular by GlideCircleTransform. Glide cross-fades the
 * image in and caches the source data on disk.
 */
package com.elratec.comfortablehome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.bean.ServerGuanJiaBean;
import com.elratec.comfortablehome.custom.GlideCircleTransform;
import com.elratec.comfortablehome.listener.OnItemClickListener;

import java.util.List;

public class ServerGuanJiaRecycleAdapter extends RecyclerView.Adapter<ServerGuanJiaRecycleAdapter.MyHolder> {

    private Context context;
    private List<ServerGuanJiaBean> list;
    private OnItemClickListener listener;

    public ServerGuanJiaRecycleAdapter(Context context, List<ServerGuanJiaBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_server_guanjia, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        ServerGuanJiaBean bean = list.get(position);
        holder.tv_name.setText(bean.getPname());

        // level arrives as a string and must parse as a float: "4.5" sets a rating of 4.5, while a
        // null or non-numeric value makes parseFloat throw and the row fails to bind.
        holder.rt_num.setRating(Float.parseFloat(bean.getLevel()));
        // The work type and years are shown with fixed Chinese label prefixes.
        holder.tv_type.setText("所属工种：" + list.get(position).getProfession_name());

        // Example: workyears "3" is shown as 工作年限：3年.
        holder.tv_work_year.setText("工作年限：" + bean.getWorkyears() + "年");

        //图片
        Glide.with(context).load("http://203.0.113.10:9080/greenhome/" + bean.getPhoto()).centerCrop()
                        .bitmapTransform(new GlideCircleTransform(context)).crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.iv);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        /**
         * Views are looked up once when the holder is created, so binding only sets their values.
         */
        public MyHolder(View view) {
            super(view);
            iv = view.findViewById(R.id.iv);
            tv_name = view.findViewById(R.id.tv_name);
            rt_num = view.findViewById(R.id.rt_num);
            tv_type = view.findViewById(R.id.tv_type);
            tv_work_year = view.findViewById(R.id.tv_work_year);
            tv_server_customer_num = view.findViewById(R.id.tv_server_customer_num);
        }

        ImageView iv;
        TextView tv_name;
        RatingBar rt_num;
        TextView tv_type;
        TextView tv_work_year;
        TextView tv_server_customer_num;
    }
}
