/*
 * Shows family members plus one extra cell at the end for adding a member. getItemCount reports
 * one more than the list size, and onBindViewHolder treats position == list.size() as that add
 * cell. Member cells show a name, a member picture and a delete icon. The picture or add image
 * reports code 0 and the delete icon reports code 1, each with the position, so the caller tells
 * add from member by comparing the position with the list size. When MyTools.getControlUserType()
 * returns "0", the add image and the delete icons are hidden.
 */
package com.elratec.comfortablehome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.bean.FamilyBean;
import com.elratec.comfortablehome.listener.OnItemClickListener;
import com.elratec.comfortablehome.utils.MyTools;

import java.util.List;

public class FamilyAdapter extends RecyclerView.Adapter<FamilyAdapter.ViewHolder> {
    private Context context;
    private List<FamilyBean> list;
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    public FamilyAdapter(Context context, List<FamilyBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_family, parent, false);
        ViewHolder holder = new ViewHolder(v);
        holder.iv_add_img = v.findViewById(R.id.iv_add_img);
        holder.iv_del = v.findViewById(R.id.iv_del);
        holder.tv_name = v.findViewById(R.id.tv_name);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // With 3 members, positions 0–2 are members and 3 is the add cell. With an empty list,
        // position 0 is the add cell.
        if (position == list.size()) {//添加图片
            // Every view's visibility is set in both branches, because a recycled holder can
            // switch between a member cell and the add cell.
            holder.iv_add_img.setVisibility(View.VISIBLE);
            holder.iv_add_img.setImageResource(R.mipmap.pic_add_family);
            holder.iv_del.setVisibility(View.GONE);
            holder.tv_name.setVisibility(View.GONE);

            // For control user type "0", the add cell keeps its position but hides its image,
            // which leaves an empty cell.
            if (MyTools.getControlUserType().equals("0")) {
                holder.iv_add_img.setVisibility(View.GONE);
            }

        } else {//其他图片
            holder.tv_name.setVisibility(View.VISIBLE);
            holder.tv_name.setText(list.get(position).getName());
            holder.iv_add_img.setImageResource(R.mipmap.pic_family);
            holder.iv_add_img.setVisibility(View.VISIBLE);

            holder.iv_del.setVisibility(View.VISIBLE);

            if (MyTools.getControlUserType().equals("0")) {
                holder.iv_del.setVisibility(View.GONE);
            }

        }


        // The add cell and the member cells share code 0. The add cell's delete icon is GONE, so
        // code 1 comes only from member cells.
        holder.iv_add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click(0, position);
            }
        });

        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click(1, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The extra 1 is the add cell, so the count is never below 1.
        return list.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_add_img;
        ImageView iv_del;
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
