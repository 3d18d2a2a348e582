/*
 * Binds the line items of one order, given as List_detail rows plus the order's status string,
 * into item_order_detail rows showing name, chosen options, quantity, net price and a rounded
 * product image. The order status, together with each item's trade type and refund audit, decides
 * whether a row shows an after-sales entry, a refund progress label or neither; tapping the entry
 * calls the OnItemClickListener with code 6 and the row position. The status is fixed at
 * construction.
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
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.bean.List_detail;
import com.elratec.comfortablehome.custom.CornerTransform;
import com.elratec.comfortablehome.listener.OnItemClickListener;

import java.util.List;

public class OrderDetailRecycleAdapter extends RecyclerView.Adapter<OrderDetailRecycleAdapter.MyHolder> {
    private List<List_detail> list;
    private Context context;
    private String status;

    public OrderDetailRecycleAdapter(Context context, List<List_detail> list,String status) {
        this.context=context;
        this.list=list;
        this.status=status;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        List_detail item=list.get(position);

        //状态0、5不显示售后；退款退货显示审核进度，其余显示售后入口
        if(status.equals("0")||status.equals("5")){
            holder.tv_shouhou.setVisibility(View.GONE);
            holder.tv_shouhou_shuoming.setVisibility(View.GONE);
        }else{
            // Trade types "2" and "3" take the refund progress path, where audit "1" splits
            // further on the item's own status ("1" shows success); each compared getter must be
            // non-null, since equals is called on it.
            if(item.getTrad_type().equals("2")||item.getTrad_type().equals("3")){
                holder.tv_shouhou.setVisibility(View.GONE);
                holder.tv_shouhou_shuoming.setVisibility(View.VISIBLE);

                if(item.getRefund_audit().equals("0")){
                    holder.tv_shouhou_shuoming.setText("待审核");
                }else if(item.getRefund_audit().equals("1")){
                    if(item.getStatus().equals("1")){
                        holder.tv_shouhou_shuoming.setText("退款成功");
                    }else{
                        holder.tv_shouhou_shuoming.setText("退款中");
                    }
                }else if(item.getRefund_audit().equals("2")){
                    holder.tv_shouhou_shuoming.setText("审核不通过");
                }
            }else{
                holder.tv_shouhou_shuoming.setVisibility(View.GONE);
                holder.tv_shouhou.setVisibility(View.VISIBLE);
                // setOnItemClickListener must have been called before this is tapped, because
                // listener is used directly.
                holder.tv_shouhou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.click(6,position);
                    }
                });
            }
        }

        holder.tv_shop_name.setText(item.getProduct_name());
        String type="";
        // getPdpricemodel must be non-null, as all five option values are read from it.
        String available_value1=item.getPdpricemodel().getAvailable_value1();
        String available_value2=item.getPdpricemodel().getAvailable_value2();
        String available_value3=item.getPdpricemodel().getAvailable_value3();
        String available_value4=item.getPdpricemodel().getAvailable_value4();
        String available_value5=item.getPdpricemodel().getAvailable_value5();
        // Each non-empty option is appended after a ";", so a missing value1 leaves a leading
        // separator that the setText below strips; for example value1 empty, value2 "Red" and
        // value3 "L" build ";Red;L" and show "Red;L".
        if(available_value1!=null&&!available_value1.equals("")){
            type+=available_value1;
        }
        if(available_value2!=null&&!available_value2.equals("")){
            type+=";"+available_value2;
        }
        if(available_value3!=null&&!available_value3.equals("")){
            type+=";"+available_value3;
        }
        if(available_value4!=null&&!available_value4.equals("")){
            type+=";"+available_value4;
        }
        if(available_value5!=null&&!available_value5.equals("")){
            type+=";"+available_value5;
        }

        holder.tv_type.setText(type.startsWith(";") ? type.substring(1) : type);
        holder.tv_num.setText("X "+item.getProduct_cnt());
        // The fee is subtracted from the price and the result is rounded to two decimals by
        // scaling to hundredths; for example 10.5 minus 0.25 gives 1025 hundredths, shown as
        // 10.25, and a whole result still shows one decimal, as in 10.0.
        holder.tv_price.setText(String.valueOf(Math.round((item.getProduct_price()-item.getFee_money()) * 100) / 100.0));

        // A new transform with an 8.0f radius is built on every bind.
        CornerTransform transformation = new CornerTransform( context, 8.0f);
        //四个角都绘制圆角
        transformation.setExceptCorner( false,false,false, false);
        // Loads the master photo from a fixed server base path as a bitmap and skips Glide's
        // memory cache, so each bind reloads the image instead of reusing an in-memory copy.
        Glide.with(context)
                .load("http://203.0.113.10:9080/greenhome/"+ item.getMaster_photo())
                .asBitmap()
                .skipMemoryCache(true)
                .transform(transformation)
                .into(holder.iv);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }
    class MyHolder extends RecyclerView.ViewHolder{
        ImageView iv;
        private TextView tv_shop_name,tv_type,tv_num,tv_price, tv_shouhou,tv_shouhou_shuoming;
        public MyHolder(View view){
            super(view);
            iv=view.findViewById(R.id.iv);
            tv_shop_name=view.findViewById(R.id.tv_shop_name);
            tv_type=view.findViewById(R.id.tv_type);
            tv_num=view.findViewById(R.id.tv_num);
            tv_price=view.findViewById(R.id.tv_price);
            tv_shouhou=view.findViewById(R.id.tv_shouhou);
            tv_shouhou_shuoming=view.findViewById(R.id.tv_shouhou_shuoming);

        }
    }
}
