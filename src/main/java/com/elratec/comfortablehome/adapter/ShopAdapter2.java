/*
 * Shows a product grid with header rows mixed among product cells. Titles are kept by adapter
 * position in a sparse map, and every other position is turned back into a product-list index by
 * subtracting the titles before it. The count, view type, span size and binding all read that same
 * map, so addTitle must be called with final adapter positions before display, followed by a
 * notify call. Product cells report taps through OnItemShopClickListener with a code and the data
 * index.
 */
package com.elratec.comfortablehome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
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

public class ShopAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<List_pd> dataList;
    /**
     * Keys are adapter positions that count the title rows; values are header text, and isTitle
     * only checks that a key is present.
     */
    private SparseArray<String> titles = new SparseArray<>();
    private OnItemShopClickListener listener;

    public ShopAdapter2(List<List_pd> dataList, Context context) {
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isTitle(viewType)) {
            View view = inflater.inflate(R.layout.item_shop_group, parent, false);
            return new TitleViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_shop_child, parent, false);
            return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int pos = position;
        if (isTitle(pos)) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.tv.setText(titles.get(pos));
            return;
        }

        // Map the adapter position to the data index by skipping the title rows before it
        for (int i = 0; i < titles.size(); i++) {
            int key = titles.keyAt(i);
            // Worked example: titles at 0 and 4 with six products give eight rows. Position 6 is
            // past the last title, so both titles are subtracted and index 4 is used. Position 2
            // lies between keys 0 and 4 at i = 0 and becomes index 1. A position before the first
            // title matches neither test and is used unchanged.
            if (pos > titles.keyAt(titles.size() - 1)) {
                pos -= titles.size();
                break;
            }
            if (key < pos && pos < titles.keyAt(i + 1)) {
                pos -= (i + 1);
                break;
            }

        }
        final List_pd list_pd = dataList.get(pos);
        final MyViewHolder childHolder = (MyViewHolder) holder;
        // The tag holds the data index, not the adapter position, and both handlers read it back
        // at click time. Code 1 also passes the button view; code 2 passes null.
        childHolder.ib.setTag(pos);
        childHolder.ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click(1, (Integer) childHolder.ib.getTag(), childHolder.ib);
            }
        });
        childHolder.view.setTag(pos);
        childHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click(2, (Integer) childHolder.view.getTag(), null);
            }
        });
        childHolder.tv_name.setText(list_pd.getProduct_name());
        childHolder.tv_price.setText("￥" + list_pd.getPrice_start());

        // Radius 8 with the flags (false, false, true, true), where the other adapters pass all
        // four false. skipMemoryCache makes each bind reload the bitmap instead of reusing an
        // in-memory copy.
        CornerTransform cornerTransform = new CornerTransform(context, 8);
        cornerTransform.setExceptCorner(false, false, true, true);
        Glide.with(context).load("http://203.0.113.10:9080/greenhome/" + list_pd.getMaster_photo()).asBitmap().skipMemoryCache(true).transform(cornerTransform).fitCenter().into(childHolder.iv);
    }

    @Override
    public int getItemCount() {
        return dataList.size() + titles.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A title's view type is its own position, and products are offset by 100000, so
        // onCreateViewHolder can run isTitle on the type alone. This holds while no title key
        // equals an offset product type.
        return isTitle(position) ? position : position+100000;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The cast needs a GridLayoutManager set on the RecyclerView before this adapter is
        // attached. Titles then span the whole row, while each product takes one column.
        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return isTitle(position) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    private boolean isTitle(int position) {
        return titles.get(position) != null;
    }

    public void addTitle(int position, String title) {
        titles.put(position, title);
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView tv;

        public TitleViewHolder(View root) {
            super(root);
            tv = root.findViewById(R.id.tv_name);
        }
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tv_name;
        TextView tv_price;
        ImageButton ib;
        View view;

        public MyViewHolder(View root) {
            super(root);
            iv = root.findViewById(R.id.iv);
            ib = root.findViewById(R.id.ib);
            tv_name = root.findViewById(R.id.tv_name);
            tv_price = root.findViewById(R.id.tv_price);
            view = root;
        }
    }

    public void setOnItemShopClickListener(OnItemShopClickListener listener){
        this.listener=listener;
    }
}
