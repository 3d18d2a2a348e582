/*
 * Shows a RecyclerView list of CustormReserveBean shop bookings with a status label, shop name,
 * contact, address and booked time. Bookings in state "1" show a comment button that opens
 * ReserveShopCommentActivity with the shop booking id and apt_type "0"; states "0" and "2" hide
 * it. The list is held by reference, so the caller's changes appear once the adapter is notified.
 */
package com.elratec.comfortablehome.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.activity.ReserveShopCommentActivity;
import com.elratec.comfortablehome.bean.CustormReserveBean;
import com.elratec.comfortablehome.listener.OnItemClickListener;

import java.util.List;

public class MyReserveRecycleAdapter extends RecyclerView.Adapter<MyReserveRecycleAdapter.MyHolder> {
    private List<CustormReserveBean> list;
    private Context context;

    public MyReserveRecycleAdapter(Context context, List<CustormReserveBean> list) {
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the layout's params while
        // leaving the attaching to RecyclerView.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myreserve,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        final CustormReserveBean item=list.get(position);
        // State "0" gets a red label and "1" and "2" a green one; state must be non-null, because
        // equals is called on it.
        String state = item.getState();
        if(state.equals("0")){
            holder.tv_state.setText("未处理");
            holder.tv_state.setTextColor(ContextCompat.getColor(context,R.color.red));
            holder.btn_comment.setVisibility(View.GONE);
        }else if(state.equals("1")){
            holder.tv_state.setText("待评价");
            holder.tv_state.setTextColor(ContextCompat.getColor(context,R.color.mGreen));
            holder.btn_comment.setVisibility(View.VISIBLE);
        }else if(state.equals("2")){
            holder.tv_state.setText("已完成");
            holder.tv_state.setTextColor(ContextCompat.getColor(context,R.color.mGreen));

            holder.btn_comment.setVisibility(View.GONE);
        }
        holder.tv_shop_name.setText(item.getShop_name());
        holder.tv_name.setText(item.getUser_name());
        holder.tv_phone.setText(item.getMobile_phone());
        holder.tv_address.setText(item.getAddress());
        // The booked time comes from getPretime, whereas the design booking list shows a creation
        // time.
        holder.tv_yuyue_time.setText(item.getPretime());

        // A new listener is attached on each bind and captures the final item, so a recycled
        // holder always opens the comment screen for the booking it now shows.
        holder.btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, ReserveShopCommentActivity.class);
                intent.putExtra("apt_id",item.getApt_shop_id());
                intent.putExtra("apt_type","0");
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    private OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }
    /**
     * Caches each child view once, so binds only assign text and visibility.
     */
    class MyHolder extends RecyclerView.ViewHolder{
        TextView tv_state,tv_shop_name,tv_name,tv_phone,tv_address,tv_yuyue_time;
        Button btn_comment;
        public MyHolder(View view){
            super(view);
            tv_state=view.findViewById(R.id.tv_state);
            tv_shop_name=view.findViewById(R.id.tv_shop_name);
            tv_name=view.findViewById(R.id.tv_name);
            tv_phone=view.findViewById(R.id.tv_phone);
            tv_address=view.findViewById(R.id.tv_address);
            tv_yuyue_time=view.findViewById(R.id.tv_yuyue_time);
            btn_comment=view.findViewById(R.id.btn_comment);
        }
    }
}
