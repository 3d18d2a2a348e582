/*
 * Shows List_pd products as cards with a name, a price prefixed with ￥ and a photo loaded through
 * Glide. The inflater is created once from the constructor context and reused for every item.
 * Clicking a card passes action code 2, the row position and null to the OnItemShopClickListener.
 * That listener must be set through setOnItemShopClickListener before any tap.
 */
package com.elratec.comfortablehome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.bean.List_pd;
import com.elratec.comfortablehome.custom.CornerTransform;
import com.elratec.comfortablehome.listener.OnItemShopClickListener;

import java.util.List;

public class ShaixuantworecycleAdapter extends RecyclerView.Adapter<ShaixuantworecycleAdapter.MyViewHolder> {
    private Context context;
    private List<List_pd> dataList;
    private OnItemShopClickListener listener;
    /**
     * The inflater is built once so that onCreateViewHolder does not look it up for each row.
     */
    private LayoutInflater inflater;

    public ShaixuantworecycleAdapter(Context context , List<List_pd> dataList) {
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //绑定布局
        View view = inflater.inflate(R.layout.item_shop_child,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final List_pd list_pd = dataList.get(position);
        // The position is stored as the item view's tag and read back on click. The click
        // therefore reports the position from that view's latest bind, not the one captured when
        // the listener was first made.
        holder.view.setTag(position);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third argument is always null for this card click.
                listener.click(2, ((int) holder.view.getTag()),null);
            }
        });
        holder.tv_name.setText(list_pd.getProduct_name());
        // Example: a price_start of "99" is shown as "￥99".
        holder.tv_price.setText("￥" + list_pd.getPrice_start());

        // A new transform is made on each bind from the context and 8, and is set with
        // setExceptCorner(false, false, true, true) before Glide applies it.
        CornerTransform cornerTransform = new CornerTransform(context , 8);
        cornerTransform.setExceptCorner(false , false , true  , true);
        // asBitmap lets the bitmap transform run, and skipMemoryCache(true) bypasses Glide's
        // memory cache, so scrolling back reloads the image from disk or the network.
        Glide.with(context).load("http://203.0.113.10:9080/greenhome/" + list_pd.getMaster_photo()).asBitmap().skipMemoryCache(true).transform(cornerTransform).into(holder.iv);


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        ImageButton ib;
        TextView tv_name;
        TextView tv_price;
        View view;


        public MyViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            ib = itemView.findViewById(R.id.ib);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            // view keeps the root item view, which holds both the position tag and the click
            // listener.
            view = itemView;
        }
    }

    public void setOnItemShopClickListener(OnItemShopClickListener listener) {
        this.listener = listener;
    }


}
