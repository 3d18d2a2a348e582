/*
 * Lists ShareRecordBean records, each row showing a time plus six readings with fixed unit
 * suffixes. onBindViewHolder copies the getter values into the holder's text views unchanged,
 * appending ℃, %, KW·H, %, m³ and KG. It also sets the ll_item row to report action code 3 with
 * its position. The listener must be set through setOnItemClickListener before a row is tapped,
 * because the click handler calls it directly.
 */
package com.elratec.comfortablehome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.bean.ShareRecordBean;
import com.elratec.comfortablehome.listener.OnItemClickListener;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.MyHolder> {

    private Context context;
    private List<ShareRecordBean> list;
    private OnItemClickListener listener;

    public ShareAdapter(Context context, List<ShareRecordBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        ShareRecordBean bean = list.get(position);
        holder.tv_time.setText(bean.getTIME());
        // Values are joined to their unit with no rounding. For example, "23.5" shows "23.5℃",
        // while a null getter result shows "null℃", because Java string concatenation prints null
        // as "null".
        holder.tv_wendu.setText(bean.getZRPJWD() + "℃");
        holder.tv_shidu.setText(bean.getZRPJSD() + "%");
        holder.tv_yongdianliang.setText(bean.getZRDL() + "KW·H");
        holder.tv_kongtiao.setText(bean.getJYNH() + "%");
        holder.tv_kongqi.setText(bean.getXXKQ() + "m³");
        holder.tv_meitan.setText(bean.getNHZHMT() + "KG");

        // Only the ll_item container reacts to taps, not the whole item view.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 3 marks this row click, just as RoomManagerAdapter uses 2 and
                // ShaixuanoneRecycleAdapter uses 1 with the same listener type.
                listener.click(3, position);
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

    class MyHolder extends RecyclerView.ViewHolder {

        /**
         * All eight views are looked up once here, so each bind only sets text and the click
         * handler.
         */
        public MyHolder(View view) {
            super(view);
            tv_time = view.findViewById(R.id.tv_time);
            tv_wendu = view.findViewById(R.id.tv_wendu);
            tv_shidu = view.findViewById(R.id.tv_shidu);
            tv_yongdianliang = view.findViewById(R.id.tv_yongdianliang);
            tv_kongtiao = view.findViewById(R.id.tv_kongtiao);
            tv_kongqi = view.findViewById(R.id.tv_kongqi);
            tv_meitan = view.findViewById(R.id.tv_meitan);
            ll_item = view.findViewById(R.id.ll_item);
        }

        TextView tv_time;
        TextView tv_wendu;
        TextView tv_shidu;
        TextView tv_yongdianliang;
        TextView tv_kongtiao;
        TextView tv_kongqi;
        TextView tv_meitan;
        LinearLayout ll_item;
    }
}
