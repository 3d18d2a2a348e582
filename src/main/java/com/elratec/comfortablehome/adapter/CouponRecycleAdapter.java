/*
 * Shows coupons from CouponBean records. The amount and the type name are read from the coupon's
 * nested discount type, and a validity line is built from its begin and end dates. A listener can
 * be stored through setOnItemClickListener, but binding attaches no click handler. The fl_do view
 * is found in the holder but is not touched during binding.
 */
package com.elratec.comfortablehome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.bean.CouponBean;
import com.elratec.comfortablehome.listener.OnItemClickListener;

import java.util.List;

public class CouponRecycleAdapter extends RecyclerView.Adapter<CouponRecycleAdapter.MyHolder> {
    private Context context;
    private List<CouponBean> list;
    private OnItemClickListener listener;

    public CouponRecycleAdapter(Context context, List<CouponBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        final CouponBean data = list.get(position);
        // The amount and the description both come from getDiscount_type(), so each coupon needs
        // that nested object to be present.
        holder.tv_price.setText(data.getDiscount_type().getMoney());
        // The line is the fixed prefix, then the begin date, "至", then the end date. For example,
        // begin "B" and end "E" give "有效期：B至E".
        holder.tv_youxiaoqi.setText("有效期：" + data.getValiditydate_B() + "至" + data.getValiditydate_E());
        holder.tv_desc.setText(data.getDiscount_type().getDiscount_type_name());

    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * The fields are private, but Java lets the enclosing adapter read them because MyHolder is an
     * inner class.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private TextView tv_price;
        private TextView tv_youxiaoqi;
        private TextView tv_desc;
        private FrameLayout fl_do;

        public MyHolder(View itemView) {
            super(itemView);
            this.tv_price = itemView.findViewById(R.id.tv_price);
            this.tv_youxiaoqi = itemView.findViewById(R.id.tv_youxiaoqi);
            this.tv_desc = itemView.findViewById(R.id.tv_desc);
            this.fl_do = itemView.findViewById(R.id.fl_do);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
