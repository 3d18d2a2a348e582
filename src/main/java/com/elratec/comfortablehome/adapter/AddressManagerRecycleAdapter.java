/*
 * Binds a list of AddressBean records to rows of item_address_manager, one row per entry. Each row
 * shows the name, the phone, a default marker and one joined address line. Tapping the edit icon
 * starts AddressModifyActivity with the bound record. Tapping anywhere else on the row reports
 * code 1 and the position to the listener given through setOnItemClickListener, which has to be
 * set before the first tap. The list passed to the constructor is kept by reference, so the
 * caller's later changes appear only after the caller notifies the adapter.
 */
package com.elratec.comfortablehome.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.activity.AddressModifyActivity;
import com.elratec.comfortablehome.bean.AddressBean;
import com.elratec.comfortablehome.listener.OnItemClickListener;

import java.util.List;

public class AddressManagerRecycleAdapter extends RecyclerView.Adapter<AddressManagerRecycleAdapter.MyHolder> {

    private Context context;
    private List<AddressBean> list;
    private OnItemClickListener listener;


    public AddressManagerRecycleAdapter(Context context,
                                        List<AddressBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_manager, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // Declared final so the edit click handler below can capture it, which means the edit
        // screen receives the record bound at this position.
        final AddressBean data = list.get(position);
        holder.tv_name.setText(data.getUsername());
        holder.tv_phone.setText(data.getMobilephone());
        // Visibility is set in both branches because holders are reused, and a marker left visible
        // by an earlier default row would otherwise stay on.
        if (data.getIs_default().equals("1")) {
            holder.tv_default.setVisibility(View.VISIBLE);
        } else {
            holder.tv_default.setVisibility(View.GONE);
        }
        // The four parts are joined with no separator, e.g. "A" + "B" + "C" + "12 Road" gives
        // "ABC12 Road".
        holder.tv_detail_m.setText(data.getProvince_name() + data.getCity_name() + data.getDistrict_name() + data.getAddress());

        holder.iv_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddressModifyActivity.class);
                // The screen receives the value "2" under "tag" and the record under "a". Passing
                // the bean to putExtra requires AddressBean to be Serializable or Parcelable.
                intent.putExtra("tag", "2");
                intent.putExtra("a", data);
                context.startActivity(intent);
            }
        });

        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this row was last bound.
                listener.click(1, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the row's views once when the holder is created, so binding only sets text, visibility
     * and click handlers.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        View v;
        ImageView iv_modify;
        TextView tv_name;
        TextView tv_phone;
        TextView tv_default;
        TextView tv_detail_m;

        public MyHolder(View itemView) {
            super(itemView);
            this.iv_modify = itemView.findViewById(R.id.iv_modify);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.tv_phone = itemView.findViewById(R.id.tv_phone);
            this.tv_default = itemView.findViewById(R.id.tv_default);
            this.tv_detail_m = itemView.findViewById(R.id.tv_detail_m);
            this.v = itemView;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
