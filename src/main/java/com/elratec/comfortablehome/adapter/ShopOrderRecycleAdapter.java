/*
 * Renders the user's orders as cards. Each card sums the item counts of its details and shows the
 * amount paid. It picks a status label, and which of the pay and cancel buttons to show, from the
 * order_status code, then inflates one row per detail into a nested LinearLayout. When the
 * three-argument constructor gets true, each card also shows the refund number. Actions either
 * start PayActivity or ShopCommentActivity directly, or go to OnItemClickListener as code 1 (card
 * tap), 2 (cancel) or 3 (confirm receipt), with the position captured at bind time.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.activity.PayActivity;
import com.elratec.comfortablehome.activity.ShopCommentActivity;
import com.elratec.comfortablehome.bean.List_detail;
import com.elratec.comfortablehome.bean.ShopOrderBean;
import com.elratec.comfortablehome.custom.CornerTransform;
import com.elratec.comfortablehome.listener.OnItemClickListener;

import java.util.List;

public class ShopOrderRecycleAdapter extends RecyclerView.Adapter<ShopOrderRecycleAdapter.MyHolder> {
    private Context context;
    private List<ShopOrderBean> list;
    private OnItemClickListener listener;
    /**
     * Fixed in the constructor; it is true only when the three-argument form passes true.
     */
    private boolean isRefund=false;

    public ShopOrderRecycleAdapter(Context context, List<ShopOrderBean> list) {
        this.context = context;
        this.list = list;
    }
    public ShopOrderRecycleAdapter(Context context, List<ShopOrderBean> list,boolean isRefund) {
        this.context = context;
        this.list = list;
        this.isRefund=isRefund;
    }

    @Override
    @NonNull
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_order, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        final ShopOrderBean item = list.get(position);
        List<List_detail> list_detail = item.getList_detail();
        // Counts arrive as strings and are parsed, so a non-numeric count throws
        // NumberFormatException during binding. Details with counts "2" and "3" give a total of 5
        // items.
        int count = 0;
        for (List_detail detail : list_detail) {
            count += Integer.parseInt(detail.getProduct_cnt());
        }
        holder.tv_count.setText("共" + count + "件商品");
        // The amount paid is order money minus district money, rounded to at most two decimals.
        // For example, 99.999 minus 10 is 89.999; times 100 that is 8999.9, which rounds to 9000
        // and prints as 90.0, since String.valueOf does not pad to two places.
        holder.tv_pay_money.setText("￥"+String.valueOf(Math.round((item.getOrder_money()-item.getDistrict_money()) * 100) / 100.0));
        // Holders are recycled, so detail rows from the order bound here before must be removed
        // before this order's rows are added.
        if (holder.llShop.getChildCount() > 0) {
            holder.llShop.removeAllViews();
        }
        if(isRefund){
            holder.ll_refund.setVisibility(View.VISIBLE);
            holder.tv_refund_sn.setText(item.getRefund_no());
        }else{
            holder.ll_refund.setVisibility(View.GONE);
        }
        // Each listed status sets both buttons' visibility and the label. A status not listed
        // below leaves those views as the recycled holder last had them. Codes 0, 3 and 4 reuse
        // the pay button with different text, and its click handler branches on those same codes.
        if (item.getOrder_status().equals("0")) {
            holder.tv_bill_quxiao.setVisibility(View.VISIBLE);
            holder.tv_pay.setVisibility(View.VISIBLE);
            holder.tv_pay.setText("付款");
            holder.tv_state.setText("待付款");
            holder.tv_state.setTextColor(ContextCompat.getColor(context, R.color.yellow_tb));
        } else if (item.getOrder_status().equals("1")) {
            holder.tv_bill_quxiao.setVisibility(View.GONE);
            holder.tv_pay.setVisibility(View.GONE);
            holder.tv_state.setText("待发货");
            holder.tv_state.setTextColor(ContextCompat.getColor(context, R.color.yellow_tb));
        }else if(item.getOrder_status().equals("3")){
            holder.tv_bill_quxiao.setVisibility(View.GONE);
            holder.tv_pay.setVisibility(View.VISIBLE);
            holder.tv_pay.setText("确认收货");
            holder.tv_state.setText("卖家已发货");
            holder.tv_state.setTextColor(ContextCompat.getColor(context, R.color.yellow_tb));
        }else if(item.getOrder_status().equals("4")){
            holder.tv_bill_quxiao.setVisibility(View.GONE);
            holder.tv_pay.setVisibility(View.VISIBLE);
            holder.tv_pay.setText("评价");
            holder.tv_state.setText("交易完成");
            holder.tv_state.setTextColor(ContextCompat.getColor(context, R.color.yellow_tb));
        }else if(item.getOrder_status().equals("5")){
            holder.tv_bill_quxiao.setVisibility(View.GONE);
            holder.tv_pay.setVisibility(View.GONE);
            holder.tv_state.setText("已取消");
            holder.tv_state.setTextColor(ContextCompat.getColor(context, R.color.secondary_text));
        }else if(item.getOrder_status().equals("6")){
            holder.tv_bill_quxiao.setVisibility(View.GONE);
            holder.tv_pay.setVisibility(View.GONE);
            holder.tv_state.setText("已评价");
            holder.tv_state.setTextColor(ContextCompat.getColor(context, R.color.secondary_text));
        }else if(item.getOrder_status().equals("2")||item.getOrder_status().equals("7")||item.getOrder_status().equals("8")||item.getOrder_status().equals("9")) {
            holder.tv_bill_quxiao.setVisibility(View.GONE);
            holder.tv_pay.setVisibility(View.GONE);
            if (item.getRefund_audit().equals("0")) {
                holder.tv_state.setText("待审核");
            } else if (item.getRefund_audit().equals("1")) {
                holder.tv_state.setText("审核通过");

            } else if (item.getRefund_audit().equals("2")) {
                holder.tv_state.setText("审核不通过");

            }
            holder.tv_state.setTextColor(ContextCompat.getColor(context, R.color.red));

        }else if(item.getOrder_status().equals("10")){
            holder.tv_bill_quxiao.setVisibility(View.GONE);
            holder.tv_pay.setVisibility(View.GONE);
            holder.tv_state.setText("交易关闭");
            holder.tv_state.setTextColor(ContextCompat.getColor(context, R.color.secondary_text));
        }

        for (int i = 0; i < list_detail.size(); i++) {
            final List_detail detail = list_detail.get(i);
            // The row is inflated with a null parent, so the root layout_ attributes of its layout
            // are ignored and the LinearLayout supplies default params.
            View view = LayoutInflater.from(context).inflate(R.layout.item_shop_order_shop, null);
            final ImageView iv = view.findViewById(R.id.iv);
            TextView tv_shop_name = view.findViewById(R.id.tv_shop_name);
            TextView tv_type = view.findViewById(R.id.tv_type);
            TextView tv_num = view.findViewById(R.id.tv_num);
            TextView tv_price = view.findViewById(R.id.tv_price);
            tv_shop_name.setText(detail.getProduct_name());

            // The same semicolon join of non-empty spec values as the cart adapter, stripped of
            // one leading semicolon.
            String av1 = detail.getPdpricemodel().getAvailable_value1();
            String av2 = detail.getPdpricemodel().getAvailable_value2();
            String av3 = detail.getPdpricemodel().getAvailable_value3();
            String av4 = detail.getPdpricemodel().getAvailable_value4();
            String av5 = detail.getPdpricemodel().getAvailable_value5();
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
            tv_type.setText(type.startsWith(";") ? type.substring(1) : type);
            tv_num.setText("X " + detail.getProduct_cnt());
            // The unit price shown is product price minus fee money, rounded like the order total.
            tv_price.setText(String.valueOf(Math.round((detail.getProduct_price()-detail.getFee_money()) * 100) / 100.0));

            //图片圆角处理
            CornerTransform cornerTransform = new CornerTransform(context, 8);
            cornerTransform.setExceptCorner(false, false, false, false);
            Glide.with(context).load("http://203.0.113.10:9080/greenhome/" + detail.getMaster_photo()).asBitmap().skipMemoryCache(true).transform(cornerTransform).into(iv);


            holder.llShop.addView(view);
        }

        // Branches on the bound order's status at click time. Status 0 opens payment with the same
        // rounded total as shown, and 3 hands confirmation to the listener. Status 4 opens the
        // comment screen with the whole order bean, which putExtra accepts only as Serializable or
        // Parcelable. Status 1 does nothing.
        holder.tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.getOrder_status().equals("0")){
                    Intent intent=new Intent(context,PayActivity.class);
                    intent.putExtra("order_sn",item.getOrder_sn());
                    intent.putExtra("totalAmount",String.valueOf(Math.round((item.getOrder_money()-item.getDistrict_money()) * 100) / 100.0));
                    intent.putExtra("description",item.getPdname_desr());
                    context.startActivity(intent);
                }else if(item.getOrder_status().equals("1")){
                }else if(item.getOrder_status().equals("3")){
                    listener.click(3, position);
                }else if(item.getOrder_status().equals("4")){
                    Intent intent=new Intent(context,ShopCommentActivity.class);
                    intent.putExtra("car",list.get(position));
                    context.startActivity(intent);
                }
            }
        });
        // Cancel is made visible by the status 0 branch. A tap anywhere else on the card sends
        // code 1 instead.
        holder.tv_bill_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click(2, position);
            }
        });
        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click(1, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * v keeps the card's root view so the whole card can take the code 1 tap.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        private TextView tv_state;
        private TextView tv_count;
        private TextView tv_pay_money;
        private TextView tv_pay;
        private TextView tv_bill_quxiao;
        private TextView tv_refund_sn;
        private LinearLayout llShop;
        private View v;
        private LinearLayout ll_refund;

        public MyHolder(View view) {
            super(view);
            tv_state = view.findViewById(R.id.tv_state);
            tv_count = view.findViewById(R.id.tv_count);
            tv_pay_money = view.findViewById(R.id.tv_pay_money);
            tv_pay = view.findViewById(R.id.tv_pay);
            tv_bill_quxiao = view.findViewById(R.id.tv_bill_quxiao);
            tv_refund_sn = view.findViewById(R.id.tv_refund_sn);
            llShop = view.findViewById(R.id.ll_shop);
            ll_refund = view.findViewById(R.id.ll_refund);
            v = view;
        }
    }
}
