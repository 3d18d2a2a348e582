/*
 * Shows case cards built from HotCaseBean records. Each card loads its main picture through Glide
 * with rounded corners and shows the case name. Tapping the card reports code 1 and the position
 * to the listener set through setOnItemClickListener. A state label is filled in and coloured from
 * case_state, but it is then hidden on every bind.
 */
package com.elratec.comfortablehome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.bean.HotCaseBean;
import com.elratec.comfortablehome.custom.CornerTransform;
import com.elratec.comfortablehome.listener.OnItemClickListener;

import java.util.List;

public class CaseListRecycleAdapter extends RecyclerView.Adapter<CaseListRecycleAdapter.MyHolder> {
    private Context context;
    private List<HotCaseBean> list;
    private OnItemClickListener listener;


    public CaseListRecycleAdapter(Context context,
                                  List<HotCaseBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_case_li, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        final HotCaseBean data = list.get(position);
        // A new CornerTransform with radius 8.0 is built on every bind. The four flags passed to
        // setExceptCorner decide which corners CornerTransform leaves unrounded.
        CornerTransform transformation = new CornerTransform(context, 8.0F);
        transformation.setExceptCorner(false, false, true, true);
        // The bean's picture path is appended to a fixed server base. asBitmap decodes the picture
        // as a still bitmap. skipMemoryCache(true) makes Glide bypass its memory cache, so each
        // bind reloads the picture from the disk cache or the network.
        Glide.with(context).load("http://203.0.113.10:9080/greenhome/" + data.getMaster_pic()).asBitmap().skipMemoryCache(true).transform(transformation).into(holder.iv);

        holder.tv_name.setText(data.getCase_name());
        // Only the values "1" and "2" set a text and a colour. Any other value leaves the text
        // from the row this holder last showed, but the label is hidden right after in every case.
        if (data.getCase_state().equals("1")) {
            holder.tv_state.setText("施工中");
            holder.tv_state.setTextColor(ContextCompat.getColor(context, R.color.yellow));
        } else if (data.getCase_state().equals("2")) {
            holder.tv_state.setText("已竣工");
            holder.tv_state.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        }

        //全部屏蔽
        holder.tv_state.setVisibility(View.GONE);

        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 1 is the only code this adapter sends. The position is the one captured at
                // bind time.
                listener.click(1, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Caches the card's image, name, state label and root view, so onBindViewHolder does no
     * lookups.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tv_name;
        TextView tv_state;
        View v;

        public MyHolder(View itemView) {
            super(itemView);
            this.iv = itemView.findViewById(R.id.iv);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.tv_state = itemView.findViewById(R.id.tv_state);
            this.v = itemView;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
