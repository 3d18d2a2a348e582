/*
 * Lists shopping-cart entries, each with a selection toggle, a variant description and plus/minus
 * buttons that change the quantity on the server. Selection and quantity live on the ShopCarBean
 * objects of the shared list, which this adapter changes directly. The owning screen learns of
 * changes through OnItemClickListener codes: 1 with the position after a toggle, 2 with 0 when a
 * toggle leaves every item selected, and 6 with 0 after a quantity update succeeds. The listener
 * must be set before any tap, because every handler calls it directly.
 */
package com.elratec.comfortablehome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.bean.ShopCarBean;
import com.elratec.comfortablehome.custom.CornerTransform;
import com.elratec.comfortablehome.listener.OnItemClickListener;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.elratec.comfortablehome.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopCarRecycleAdapter extends RecyclerView.Adapter<ShopCarRecycleAdapter.MyHolder> {
    private Context context;
    private List<ShopCarBean> list;
    private OnItemClickListener listener;

    public ShopCarRecycleAdapter(Context context, List<ShopCarBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        final ShopCarBean item = list.get(position);
        if (item.isChoose()) {
            holder.iv_choose.setBackgroundResource(R.mipmap.pic_shop_car_choose);
        } else {
            holder.iv_choose.setBackgroundResource(R.mipmap.pic_shop_car_unchoose);
        }
        holder.tv_price.setText(item.getSaleprice());
        holder.tv_shop_name.setText(item.getProduct_name());
        holder.et_num.setText(String.valueOf(item.getProduct_amount()));
        String av1 = item.getPdpricemodel().getAvailable_value1();
        String av2 = item.getPdpricemodel().getAvailable_value2();
        String av3 = item.getPdpricemodel().getAvailable_value3();
        String av4 = item.getPdpricemodel().getAvailable_value4();
        String av5 = item.getPdpricemodel().getAvailable_value5();
        // Joins the non-empty spec values with semicolons. For example, with value1 empty, value2
        // "red" and value3 "L", the chain builds ";red;L" and the strip below shows "red;L". A
        // leading semicolon appears only when value1 is null or empty, so a single substring(1) is
        // enough.
        String type = "";
        if (av1 != null && !av1.equals(""))
            type += av1;
        if (av2 != null && !av2.equals(""))
            type += (";" + av2);
        if (av3 != null && !av3.equals(""))
            type += (";" + av3);
        if (av4 != null && !av4.equals(""))
            type += (";" + av4);
        if (av5 != null && !av5.equals(""))
            type += (";" + av5);
        holder.tv_type.setText(type.startsWith(";") ? type.substring(1) : type);
        // The position is stored as a tag on each bind, so the handler reports the position this
        // holder was last bound to.
        holder.iv_choose.setTag(position);
        holder.iv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and the bean flag are flipped together without a rebind, so the row
                // updates at once. The selected count below then decides which code the listener
                // receives.
                if (item.isChoose()) {
                    holder.iv_choose.setBackgroundResource(R.mipmap.pic_shop_car_unchoose);
                    item.setChoose(false);
                } else {
                    holder.iv_choose.setBackgroundResource(R.mipmap.pic_shop_car_choose);
                    item.setChoose(true);
                }
                if (getAllChooseNum() == list.size()) {
                    //全选变化了
                    listener.click(2, 0);
                } else {
                    listener.click(1, (int) holder.iv_choose.getTag());
                }
            }
        });
        holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request carries the current amount plus one. The bean changes only when the
                // server replies with code 1, so a tap before that reply starts again from the old
                // amount.
                int num = item.getProduct_amount();
                update(item, num + 1);
            }
        });
        holder.iv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = item.getProduct_amount();
                // An amount of 1 is the floor: the button shows a toast instead of requesting 0.
                if (num == 1) {
                    Utils.showTs("宝贝数量不能再少了哦");
                } else {
                    update(item, num - 1);
                }
            }
        });
        // The quantity field only displays the buttons' result: the cursor is hidden, and the
        // attached watcher does nothing with edits.
        holder.et_num.setCursorVisible(false);
        holder.et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //图片圆角处理
        CornerTransform cornerTransform = new CornerTransform(context, 8);
        // All four flags false with radius 8. skipMemoryCache forces a reload on every bind.
        cornerTransform.setExceptCorner(false, false, false, false);
        Glide.with(context).load("http://203.0.113.10:9080/greenhome/" + item.getMaster_photo()).asBitmap().skipMemoryCache(true).transform(cornerTransform).into(holder.iv);

    }

    private boolean is = true;

    /**
     * Posts cart_id, the new amount and the sale price as a form map. Only a JSON reply whose code
     * is "1" stores the amount on the bean, fires listener code 6 and rebinds every row. Any other
     * code shows the server's msg. An empty body, a parse error or a network failure leaves the
     * cart unchanged.
     */
    private void update(final ShopCarBean item, final int num) {
        is = false;
        Map<String, String> map = new HashMap<>();
        map.put("cart_id", item.getCart_id());
        map.put("product_amount", String.valueOf(num));
        map.put("price", item.getSaleprice());
        Utils.print(map.toString());
        RetrofitManager.getInstance().createReq(ApiService.class).updateCarShop(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    return;
                }
                Utils.print(response.body().toString());
                try {
                    JSONObject o = new JSONObject(response.body().toString());
                    if (o.getString("code").equals("1")) {
                        item.setProduct_amount(num);
                        listener.click(6, 0);
                        notifyDataSetChanged();
                    } else {
                        Utils.showTs(o.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Counts the selected beans across the whole list. The toggle handler compares the result with
     * list.size() to detect that everything is selected.
     */
    private int getAllChooseNum() {
        int num = 0;
        for (ShopCarBean bean : list) {
            if (bean.isChoose()) {
                num++;
            }
        }
        return num;
    }

    @Override
    @NonNull
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_car, parent, false);
        return new MyHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        private TextView tv_price;
        private ImageView iv_choose;
        EditText et_num;
        private TextView tv_type;
        private ImageView iv;
        private TextView tv_shop_name;
        private ImageView iv_reduce;
        private ImageView iv_add;

        public MyHolder(View view) {
            super(view);
            tv_price = view.findViewById(R.id.tv_price);
            iv_choose = view.findViewById(R.id.iv_choose);
            et_num = view.findViewById(R.id.et_num);
            tv_type = view.findViewById(R.id.tv_type);
            iv = view.findViewById(R.id.iv);
            tv_shop_name = view.findViewById(R.id.tv_shop_name);
            iv_reduce = view.findViewById(R.id.iv_reduce);
            iv_add = view.findViewById(R.id.iv_add);
        }
    }
}
