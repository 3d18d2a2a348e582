/*
 * Shows a RecyclerView list of MyReserveDesignBean design bookings, each with a status label,
 * contact and address fields, a room layout summary, the booking id and a photo count. State "1"
 * reveals a comment button that opens ReserveShopCommentActivity with the booking id and apt_type
 * "1"; tapping the photo count opens ImagePagerActivity on the item's photo URLs through
 * imageBrower. The list is kept by reference, so the caller updates it and then notifies the
 * adapter.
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
import com.elratec.comfortablehome.bean.MyReserveDesignBean;
import com.elratec.comfortablehome.imagepicker.ImagePagerActivity;
import com.elratec.comfortablehome.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MyReserveDesignRecycleAdapter extends RecyclerView.Adapter<MyReserveDesignRecycleAdapter.MyHolder> {
    private List<MyReserveDesignBean> list;
    private Context context;

    public MyReserveDesignRecycleAdapter(Context context, List<MyReserveDesignBean> list) {
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reserve_design,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        final MyReserveDesignBean item=list.get(position);
        // state must be non-null, since equals is called on it; only "0", "1" and "2" are handled,
        // and the comment button is shown for "1" alone.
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

        holder.tv_name.setText(item.getUser_name());
        holder.tv_phone.setText(item.getMobile_phone());
        holder.tv_yuyue_time.setText(item.getCreate_time());
        holder.tv_home_address.setText(item.getAddress());
        holder.tv_xiaoqu.setText(item.getCommunity());
        holder.tv_area.setText(item.getArea());
        // Builds the layout from counts followed by unit characters; for example room 3, hall 2,
        // toilet 1 and kitchen 1 give "3室2厅1卫1厨".
        holder.tv_huxing.setText(item.getRoom()+"室"+item.getHall()+"厅"+item.getToilet()+"卫"+item.getKitchen()+"厨");
        holder.tv_num.setText(item.getApt_design_id());

        // The final item is captured, so the click opens the booking bound to this holder at bind
        // time; apt_type "1" marks a design booking, whereas MyReserveRecycleAdapter sends "0".
        holder.btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, ReserveShopCommentActivity.class);
                intent.putExtra("apt_id",item.getApt_design_id());
                intent.putExtra("apt_type","1");
                context.startActivity(intent);
            }
        });

        /**
         * 图片浏览
         */
        int num=0;
        // Counts the non-null photos, giving 0 to 2; for example only photo_b set gives num 1 and
        // the label "1图", and num 0 hides the label.
        if(item.getPhoto_a()!=null){
            num+=1;
        }
        if(item.getPhoto_b()!=null){
            num+=1;
        }

        holder.tv_pic.setText(num+"图");
        if(num==0){
            holder.tv_pic.setVisibility(View.GONE);
        }else{
            holder.tv_pic.setVisibility(View.VISIBLE);
        }
        // URLs are built at click time in the same order as the count, photo_a before photo_b,
        // each prefixed with a fixed server base path, and the pager opens at the first one.
        holder.tv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> listUrl=new ArrayList<String>();
                String IpAddress="http://203.0.113.10:9080/greenhome/";
                if(item.getPhoto_a()!=null){
                    listUrl.add(IpAddress+item.getPhoto_a());
                }
                if(item.getPhoto_b()!=null){
                    listUrl.add(IpAddress+item.getPhoto_b());
                }

                imageBrower(0,listUrl.toArray(new String[listUrl.size()]));
            }
        });
    }
    /**
     * Passes the URL array under "image_urls" and the start index under "image_index" for
     * ImagePagerActivity to read.
     */
    private void imageBrower(int position,String[] urls){
        Intent intent=new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls",urls);
        intent.putExtra("image_index",position);
        context.startActivity(intent);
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
     * Looks up every child once per holder, so binds only set values.
     */
    class MyHolder extends RecyclerView.ViewHolder{
        TextView tv_state,tv_name,tv_phone,tv_home_address,tv_xiaoqu,tv_area,tv_huxing,tv_num,tv_yuyue_time,tv_pic;
        Button btn_comment;
        public MyHolder(View view){
            super(view);
            tv_state=view.findViewById(R.id.tv_state);
            tv_name=view.findViewById(R.id.tv_name);
            tv_phone=view.findViewById(R.id.tv_phone);
            tv_home_address=view.findViewById(R.id.tv_home_address);
            tv_xiaoqu=view.findViewById(R.id.tv_xiaoqu);
            tv_area=view.findViewById(R.id.tv_area);
            tv_huxing=view.findViewById(R.id.tv_huxing);
            tv_num=view.findViewById(R.id.tv_num);
            tv_yuyue_time=view.findViewById(R.id.tv_yuyue_time);
            tv_pic=view.findViewById(R.id.tv_pic);
            btn_comment=view.findViewById(R.id.btn_comment);
        }
    }
}
