/*
 * Lists houses from HouseBean records, showing the building name, owner, contract number, a yes/no
 * warranty flag and the address. The listener set through setOnItemClickListener receives code 1
 * for the edit icon, 2 for the delete icon and 3 for the row area, each with the position. The
 * edit and delete icons are hidden when MyTools.getControlUserType() returns "0".
 */
package com.elratec.comfortablehome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.bean.HouseBean;
import com.elratec.comfortablehome.listener.OnItemClickListener;
import com.elratec.comfortablehome.utils.MyTools;

import java.util.List;

public class HouseManagerAdapter extends RecyclerView.Adapter<HouseManagerAdapter.MyHolder> {
    private Context context;
    private List<HouseBean> list;
    private OnItemClickListener listener;

    public HouseManagerAdapter(Context context, List<HouseBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_manager, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        HouseBean data = list.get(position);
        holder.tv_house_name.setText(data.getBuild_name());
        holder.tv_name.setText(data.getOwner_name());
        holder.tv_contract.setText(data.getContract_no());
        // The warranty flag "1" shows "是". Any other value, including "0" or an empty string,
        // shows "否".
        holder.tv_baoxiu.setText(data.getIs_warranty().equals("1") ? "是" : "否");
        holder.tv_address.setText(data.getAddress());

        // This only ever sets GONE. For other user types the icons keep whatever visibility the
        // holder already has.
        if (MyTools.getControlUserType().equals("0")) {
            holder.iv_edit.setVisibility(View.GONE);
            holder.iv_delete.setVisibility(View.GONE);
        }

        // The handlers are set even when the icons are hidden. A GONE view cannot be tapped, so
        // codes 1 and 2 do not arrive in that case.
        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click(1, position);
            }
        });

        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click(2, position);
            }
        });

        // ll_item is a view found inside the row, not the row's root, so taps outside it send no
        // code 3.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click(3, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Looks up all eight views once per holder. onBindViewHolder then only assigns text,
     * visibility and handlers.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_house_name;
        TextView tv_name;
        TextView tv_contract;
        TextView tv_baoxiu;
        TextView tv_address;
        ImageView iv_edit;
        ImageView iv_delete;
        LinearLayout ll_item;

        public MyHolder(View itemView) {
            super(itemView);
            this.tv_house_name = itemView.findViewById(R.id.tv_house_name);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.tv_contract = itemView.findViewById(R.id.tv_contract);
            this.tv_baoxiu = itemView.findViewById(R.id.tv_baoxiu);
            this.tv_address = itemView.findViewById(R.id.tv_address);
            this.iv_edit = itemView.findViewById(R.id.iv_edit);
            this.iv_delete = itemView.findViewById(R.id.iv_delete);
            this.ll_item = itemView.findViewById(R.id.ll_item);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
