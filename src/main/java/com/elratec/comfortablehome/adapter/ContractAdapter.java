/*
 * Binds contract records (Elements) to rows showing the subject, the creation time, the customer's
 * name, the customer's phone and a state badge. onCreateViewHolder looks up every view once and
 * stores it on the holder's fields, so binding only sets text, backgrounds, visibility and
 * handlers. Three tap targets report to the same listener with a code: 0 for the row body, 1 for
 * the phone area and 2 for the preview button. The preview button is shown only when MyTools
 * reports user type "4" or "5". The listener has to be set through setOnItemClickListener before
 * any tap.
 */
package com.elratec.comfortablehome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.bean.Elements;
import com.elratec.comfortablehome.listener.OnItemClickListener;
import com.elratec.comfortablehome.utils.MyTools;

import java.util.List;

public class ContractAdapter extends RecyclerView.Adapter<ContractAdapter.ViewHolder> {
    private Context context;
    private List<Elements> list;
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    public ContractAdapter(Context context, List<Elements> list) {
        this.context = context;
        this.list = list;
        // The inflater is built once from the constructor's context and reused for every row,
        // instead of taking the parent's context on each creation.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_contract, parent, false);
        ViewHolder holder = new ViewHolder(v);
        // The holder's constructor finds no views, so they are assigned here right after creation.
        // Any view added to the row must be looked up here too, or its field stays null.
        holder.ll = v.findViewById(R.id.ll);
        holder.ll_phone = v.findViewById(R.id.ll_phone);
        holder.btn_yulan = v.findViewById(R.id.btn_yulan);
        holder.tv_contract_name = v.findViewById(R.id.tv_contract_name);
        holder.tv_create_time = v.findViewById(R.id.tv_create_time);
        holder.tv_sign_name = v.findViewById(R.id.tv_sign_name);
        holder.tv_sign_phone = v.findViewById(R.id.tv_sign_phone);
        holder.tv_state = v.findViewById(R.id.tv_state);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The row's text comes from list.get(position), which is read again for each field. Labels
        // are prefixed with fixed captions, e.g. the create time "T" becomes "创建时间：T".
        holder.tv_contract_name.setText(list.get(position).getSubject());
        holder.tv_create_time.setText("创建时间：" + list.get(position).getCreate_time());
        holder.tv_sign_name.setText("甲方姓名：" + list.get(position).getContract_customer_name());
        holder.tv_sign_phone.setText(list.get(position).getContract_customer_tel());

        //签约状态(DRAFT=草稿, SIGNING=签约中, COMPLETE=已完成, EXPIRED=已过期, RECALLED=撤回, FILLING=拟定中, REJECTED=退回,INVALIDING=作废中, INVALIDED=已作废)
        String state = list.get(position).getState();
        // Each state maps to a label and one of three backgrounds. DRAFT, SIGNING and FILLING use
        // bg_xs, COMPLETE uses bg_contract_complete, and RECALLED, REJECTED, EXPIRED, INVALIDING
        // and INVALIDED use bg_contract_zuofei. A state outside this list leaves the label and
        // background from the row this holder showed last.
        if (state.equals("DRAFT")) {
            holder.tv_state.setText("草稿");
            holder.tv_state.setBackgroundResource(R.drawable.bg_xs);
        } else if (state.equals("RECALLED")) {
            holder.tv_state.setText("撤回");
            holder.tv_state.setBackgroundResource(R.drawable.bg_contract_zuofei);
        } else if (state.equals("SIGNING")) {
            holder.tv_state.setText("签约中");
            holder.tv_state.setBackgroundResource(R.drawable.bg_xs);
        } else if (state.equals("REJECTED")) {
            holder.tv_state.setText("退回");
            holder.tv_state.setBackgroundResource(R.drawable.bg_contract_zuofei);
        } else if (state.equals("COMPLETE")) {
            holder.tv_state.setText("已完成");
            holder.tv_state.setBackgroundResource(R.drawable.bg_contract_complete);
        } else if (state.equals("EXPIRED")) {
            holder.tv_state.setText("已过期");
            holder.tv_state.setBackgroundResource(R.drawable.bg_contract_zuofei);
        } else if (state.equals("FILLING")) {
            holder.tv_state.setText("拟定中");
            holder.tv_state.setBackgroundResource(R.drawable.bg_xs);
        } else if (state.equals("INVALIDING")) {
            holder.tv_state.setText("作废中");
            holder.tv_state.setBackgroundResource(R.drawable.bg_contract_zuofei);
        } else if (state.equals("INVALIDED")) {
            holder.tv_state.setText("已作废");
            holder.tv_state.setBackgroundResource(R.drawable.bg_contract_zuofei);
        }


        // Visibility is set in both branches because holders are reused. For example, type "5"
        // fails the first test, passes the second and gets VISIBLE, while type "3" gets GONE.
        if (MyTools.getUserType().equals("4") || MyTools.getUserType().equals("5")) {
            holder.btn_yulan.setVisibility(View.VISIBLE);
        } else {
            holder.btn_yulan.setVisibility(View.GONE);
        }

        // All three handlers are replaced on every bind, so a recycled holder reports its current
        // position and not the one it had before.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click(0, position);
            }
        });

        holder.ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click(1, position);
            }
        });

        holder.btn_yulan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click(2, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The fields are left package-visible so that onCreateViewHolder can fill them after
     * constructing the holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll;
        LinearLayout ll_phone;
        TextView btn_yulan;
        TextView tv_contract_name;
        TextView tv_create_time;
        TextView tv_sign_name;
        TextView tv_sign_phone;
        TextView tv_state;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
