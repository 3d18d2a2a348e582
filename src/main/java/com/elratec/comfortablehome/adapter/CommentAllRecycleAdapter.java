/*
 * Lists comments from CommentAllbean records. Each row has a circular avatar loaded through Glide
 * from the bean's photo path, a nickname and the comment text. Null fields are replaced on every
 * bind, so a recycled row never keeps the previous comment's text. A click listener can be stored
 * through setOnRecyclerItemClickListener, but onBindViewHolder attaches no click handlers to the
 * rows.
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
import com.elratec.comfortablehome.bean.CommentAllbean;
import com.elratec.comfortablehome.custom.GlideCircleTransform;
import com.elratec.comfortablehome.listener.OnRecyclerItemClickListener;

import java.util.List;

public class CommentAllRecycleAdapter extends RecyclerView.Adapter<CommentAllRecycleAdapter.MyHolder> {
    private Context context;
    private List<CommentAllbean> list;
    private OnRecyclerItemClickListener listener;

    public CommentAllRecycleAdapter(Context context, List<CommentAllbean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_all, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        CommentAllbean data = list.get(position);
        // centerCrop fills the view, and the circle transform then clips the picture round.
        // crossFade fades it in. DiskCacheStrategy.SOURCE keeps the downloaded original on disk,
        // so binding the same avatar again decodes it from disk rather than the network.
        Glide.with(context).load("http://203.0.113.10:9080/greenhome/" + data.getCustomer_photo())
                .centerCrop()
                .bitmapTransform(new GlideCircleTransform(context)) // 圆形
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.iv_comment_person);
        // Without a nickname the name is cleared, as a recycled row still shows the one it had.
        if (data.getNick_name() != null) {
            holder.tv_comment_name.setText(data.getNick_name());
        } else {
            holder.tv_comment_name.setText("");
        }
        // A null comment falls back to a fixed default text, so the row never shows a blank body
        // or the text of a previous comment.
        if (data.getContent() != null) {
            holder.tv_comment.setText(data.getContent());
        } else {
            holder.tv_comment.setText("默认评价哦");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * tv_desc is found here, but onBindViewHolder never writes to it, so it shows whatever the
     * layout gives it.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        ImageView iv_comment_person;
        TextView tv_comment_name;
        TextView tv_desc;
        TextView tv_comment;

        public MyHolder(View view) {
            super(view);
            iv_comment_person = view.findViewById(R.id.iv_comment_person);
            tv_comment_name = view.findViewById(R.id.tv_comment_name);
            tv_desc = view.findViewById(R.id.tv_desc);
            tv_comment = view.findViewById(R.id.tv_comment);
        }
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }
}
