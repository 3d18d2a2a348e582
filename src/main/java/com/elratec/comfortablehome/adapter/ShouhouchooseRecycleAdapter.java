/*
 * Fills each row of a list of ordered items with a toggle image, product name, joined option
 * values, count, net price and a rounded photo. The chosen state sits in a SparseBooleanArray that
 * the caller passes in. It is keyed by row position and shared by reference, so the caller sees
 * each toggle. A tap on the toggle flips that entry and its icon. It then tells the listener code
 * 2 with position 0 once every row is chosen, or code 1 with the tapped position otherwise.
 * setOnItemClickListener has to be called before the first tap, since the handler calls the
 * listener directly.
 */
package com.elratec.comfortablehome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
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

public class ShouhouchooseRecycleAdapter extends RecyclerView.Adapter<ShouhouchooseRecycleAdapter.MyHolder> {

    private Context context;
    private String status;
    /**
     * Chosen flags by row position; a position with no entry reads as false.
     */
    private SparseBooleanArray ischeck;
    private List<List_detail> list;

    //至少返回当前位置，position，自己定义的常量标识全选反选

    public ShouhouchooseRecycleAdapter(Context context, List<List_detail> list, String status, SparseBooleanArray ischeck) {
        this.context = context;
        this.list = list;
        this.status = status;
        this.ischeck = ischeck;
    }

    private OnItemClickListener listener;

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shouhouchoose, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder,final int position) {

        final List_detail list_detail = list.get(position);
        // Sets the icon from the shared flags on every bind, because a recycled row may still show
        // the icon of the row it held before.
        if(ischeck.get(position)){
            holder.iv_choose.setBackgroundResource(R.mipmap.pic_shop_car_choose);
        }else{
            holder.iv_choose.setBackgroundResource(R.mipmap.pic_shop_car_unchoose);
        }
        holder.iv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the icon and the flag together, so a later rebind of this row shows the
                // same state.
                if(ischeck.get(position)){
                    holder.iv_choose.setBackgroundResource(R.mipmap.pic_shop_car_unchoose);
                    ischeck.put(position,false);
                }else{
                    holder.iv_choose.setBackgroundResource(R.mipmap.pic_shop_car_choose);
                    ischeck.put(position,true);
                }

                // Example: with three rows and two already chosen, choosing the third makes the
                // count 3 equal the list size 3, so code 2 is sent instead of code 1.
                if(getAllChooseNum()==list.size()){
                    listener.click(2,0);
                }else{
                    listener.click(1,position);
                }
            }
        });
        holder.tv_shop_name.setText(list_detail.getProduct_name());
        String value1 = list_detail.getPdpricemodel().getAvailable_value1();
        String value2 = list_detail.getPdpricemodel().getAvailable_value2();
        String value3 = list_detail.getPdpricemodel().getAvailable_value3();
        String value4 = list_detail.getPdpricemodel().getAvailable_value4();
        String value5 = list_detail.getPdpricemodel().getAvailable_value5();
        // Joins the non-empty option values with ';'. If value1 is empty and value2 and value3 are
        // set, type becomes ';'+value2+';'+value3, and the leading ';' is cut when shown.
        String type = "";
        if (value1!=null&&!value1.equals("")){
            type = value1;
        }
        if (value2!=null&&!value2.equals("")){
            type = type+";"+value2;
        }
        if (value3!=null&&!value3.equals("")){
            type = type+";"+value3;
        }
        if (value4!=null&&!value4.equals("")){
            type = type+";"+value4;
        }
        if (value5!=null&&!value5.equals("")){
            type = type+";"+value5;
        }
        holder.tv_type.setText(type.startsWith(";") ? type.substring(1) : type);
        holder.tv_num.setText("X "+list_detail.getProduct_cnt());
        // Shows price minus fee rounded to two places: 19.999 minus 0 gives round(1999.9)=2000,
        // then 2000/100.0 = 20.0, shown as "20.0" with no padding to two decimals.
        holder.tv_price.setText((Math.round((list_detail.getProduct_price()-list_detail.getFee_money()) * 100) / 100.0)+"");
        CornerTransform cornerTransform = new CornerTransform(context, 8);
        cornerTransform.setExceptCorner(false, false, false, false);
        // Builds the photo address by appending master_photo to a fixed server path.
        // skipMemoryCache(true) keeps Glide from serving the image out of its memory cache.
        Glide.with(context).load("http://203.0.113.10:9080/greenhome/"+list_detail.getMaster_photo()).asBitmap().skipMemoryCache(true).transform(cornerTransform).into(holder.iv);


    }

    /**
     * Looks up keys 0 to size()-1 by key, so the result counts chosen rows when the array holds
     * one entry for each row position starting at 0.
     */
    private int getAllChooseNum(){
        int num = 0;
        for(int i=0;i<ischeck.size();i++){
            if(ischeck.get(i)){
               num++;
            }
        }
        return num;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Finds each row's views once, when the row is inflated, so binding only has to set their
     * content.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        private TextView tv_shouhou;
        ImageView iv;
        ImageView iv_choose;
        private TextView tv_shop_name;
        private TextView tv_type;
        private TextView tv_num;
        private TextView tv_price;

        public MyHolder(View view) {
            super(view);

            iv = view.findViewById(R.id.iv);
            iv_choose = view.findViewById(R.id.iv_choose);
            tv_shop_name = view.findViewById(R.id.tv_shop_name);
            tv_type = view.findViewById(R.id.tv_type);
            tv_num = view.findViewById(R.id.tv_num);
            tv_price = view.findViewById(R.id.tv_price);

        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
