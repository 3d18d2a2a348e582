/*
 * Shows the items of a shopping cart settlement as rows with the product name, a joined line of
 * its price-model values, the amount, the sale price and a photo. onBindViewHolder reads each
 * ShopCarBean's pdpricemodel and merges its five available values into one ';'-separated string.
 * It then loads master_photo through Glide from a fixed server base path, using a CornerTransform
 * built on every bind. Values are set as given, with no formatting of price or amount beyond an "X
 * " prefix.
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
import com.elratec.comfortablehome.bean.ShopCarBean;
import com.elratec.comfortablehome.custom.CornerTransform;
import com.elratec.comfortablehome.listener.OnItemClickListener;

import java.util.List;

public class SettlementRecycleAdapter extends RecyclerView.Adapter<SettlementRecycleAdapter.MyHolder> {

    private Context context;
    private List<ShopCarBean> list;
    private OnItemClickListener listener;

    public SettlementRecycleAdapter(Context context, List<ShopCarBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settlemen, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        ShopCarBean bean = list.get(position);
        holder.tv_shop_name.setText(bean.getProduct_name());
        // getPdpricemodel() is called five times and must not return null, or binding throws
        // NullPointerException.
        String available_value1 = bean.getPdpricemodel().getAvailable_value1();
        String available_value2 = bean.getPdpricemodel().getAvailable_value2();
        String available_value3 = bean.getPdpricemodel().getAvailable_value3();
        String available_value4 = bean.getPdpricemodel().getAvailable_value4();
        String available_value5 = bean.getPdpricemodel().getAvailable_value5();
        // A null or empty first value becomes "", so the text never starts with "null". The
        // leading-separator strip at the end then covers the case where the first value is
        // missing.
        if (available_value1 == null || available_value1.equals("")) {
            available_value1 = "";
        }
        // Each later non-empty value is appended after ";", and a leading ";" is dropped. Example:
        // "red", null, "L" gives "red;L", and "", "L" gives "L".
        if (available_value2 != null && !available_value2.equals("")) {
            available_value1 = available_value1 + ";" + available_value2;
        }
        if (available_value3 != null && !available_value3.equals("")) {
            available_value1 = available_value1 + ";" + available_value3;
        }
        if (available_value4 != null && !available_value4.equals("")) {
            available_value1 = available_value1 + ";" + available_value4;
        }
        if (available_value5 != null && !available_value5.equals("")) {
            // Appending the char ';' to a String gives the same result as the ";" string used
            // above.
            available_value1 = available_value1 + ';' + available_value5;
        }
        // Only one leading ';' is removed. Example: "", "M", "", "blue", null builds ";M;blue",
        // which is shown as "M;blue". If all five values are empty, the text is "".
        holder.tv_type.setText(available_value1.startsWith(";") ? available_value1.substring(1) : available_value1);
        // Example: an amount of 3 is shown as "X 3".
        holder.tv_num.setText("X " + bean.getProduct_amount());
        holder.tv_price.setText(bean.getSaleprice());
        // A new transform is made on each bind from the context and 8, and setExceptCorner is
        // applied before it is given to Glide.
        CornerTransform cornerTransform = new CornerTransform(context, 8);
        cornerTransform.setExceptCorner(false, false, false, false);
        // asBitmap makes Glide decode a bitmap for the transform, and skipMemoryCache(true) keeps
        // these images out of Glide's memory cache, so each bind reloads from the disk cache or
        // the network.
        Glide.with(context).load("http://203.0.113.10:9080/greenhome/" + bean.getMaster_photo()).asBitmap()
                        .skipMemoryCache(true)
                        .transform(cornerTransform)
                        .into(holder.iv);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void  setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        /**
         * Views are looked up once per holder, so recycled rows only get new values.
         */
        public MyHolder(View view) {
            super(view);
            iv = view.findViewById(R.id.iv);
            tv_shop_name = view.findViewById(R.id.tv_shop_name);
            tv_type = view.findViewById(R.id.tv_type);
            tv_num = view.findViewById(R.id.tv_num);
            tv_price = view.findViewById(R.id.tv_price);
        }

        ImageView iv;
        private TextView tv_shop_name;
        private TextView tv_type;
        private TextView tv_num;
        private TextView tv_price;
    }
}
