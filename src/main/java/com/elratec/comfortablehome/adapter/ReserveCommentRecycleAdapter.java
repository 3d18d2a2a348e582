/*
 * Lists the comments on a shop, one row per ReserveShopCommentBean. Each row shows the nickname,
 * content and comment time as text. The bean's photo path is appended to a fixed server prefix and
 * loaded by Glide into a circular avatar. MyHolder looks up its views once when it is created, and
 * onBindViewHolder only fills them in.
 */
package com.elratec.comfortablehome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.bean.ReserveShopCommentBean;
import com.elratec.comfortablehome.custom.GlideCircleTransform;
import com.elratec.comfortablehome.listener.OnRecyclerItemClickListener;

import java.util.List;

/**
 * describe：预约-查看评论
 */

public class ReserveCommentRecycleAdapter extends RecyclerView.Adapter<ReserveCommentRecycleAdapter.MyHolder> {

    private List<ReserveShopCommentBean> list;
    private OnRecyclerItemClickListener listener;
    private Context context;

    public ReserveCommentRecycleAdapter(Context context,List<ReserveShopCommentBean> list) {
        this.context = context;
        this.list = list;
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated against the parent with attachToRoot set to false. The item root's
        // layout params are honoured, while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reserve_comment, parent,false);
        return new MyHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, int position) {
        ReserveShopCommentBean bean = list.get(position);
        holder.tv_phone.setText(bean.getCustomer_nickname());
        holder.tv_comment.setText(bean.getContent());
        holder.tv_time.setText(bean.getComment_time());

        // The bean holds a relative photo path that is joined to a fixed base. If it is null, the
        // string join appends the text "null". GlideCircleTransform shapes the avatar.
        // DiskCacheStrategy.SOURCE keeps the original download on disk, so later binds of the same
        // photo read from disk instead of the network.
        Glide.with(context)
                .load("http://203.0.113.10:9080/greenhome/" + bean.getCustomer_photo())
                .centerCrop()
                .bitmapTransform(new GlideCircleTransform(context))
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.iv_user);
    }

    @Override
    public int getItemCount() {
        // One row per comment bean, so an empty list shows no rows.
        return list.size();
    }


    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener listener){
        this.listener = listener;
    }

    /**
     * All four views are found once in this constructor, so binding a recycled holder costs no
     * view lookups.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_phone, tv_comment, tv_time;
        ImageView iv_user;

        public MyHolder(View itemView) {
            super(itemView);
            iv_user = itemView.findViewById(R.id.iv);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            tv_time = itemView.findViewById(R.id.tv_time);

        }
    }
}
