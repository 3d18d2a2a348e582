/*
 * Lists List_room entries, each row showing the room name, its emq room id and a delete icon. The
 * delete icon reports clicks to an OnItemClickListener. That listener must be set through
 * setOnItemClickListener before an icon is tapped, because the click handler calls it directly.
 * Whether the delete icon is hidden is decided from MyTools.getControlUserType() each time a row
 * is bound.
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

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.bean.List_room;
import com.elratec.comfortablehome.listener.OnItemClickListener;
import com.elratec.comfortablehome.utils.MyTools;

import java.util.List;

public class RoomManagerAdapter extends RecyclerView.Adapter<RoomManagerAdapter.MyHolder> {

    private Context context;
    private List<List_room> list;
    private OnItemClickListener listener;

    public RoomManagerAdapter(Context context, List<List_room> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_manager, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {
        List_room list_room = list.get(position);
        holder.tv_house_name.setText(list_room.getRoom_name());
        // tv_name shows the emq room id string, not a second name.
        holder.tv_name.setText(list_room.getEmq_room_id());
//        设置删除按钮是否显示
        if (MyTools.getControlUserType().equals("0")) {
            holder.iv_delete.setVisibility(View.GONE);
        }
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action code 2 and the position captured when the row was bound tell the listener
                // which room's delete icon was tapped.
                listener.click(2, position);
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

        TextView tv_house_name;
        TextView tv_name;
        ImageView iv_delete;

        public MyHolder(View view) {
            super(view);
            tv_house_name = view.findViewById(R.id.tv_house_name);
            tv_name = view.findViewById(R.id.tv_name);
            iv_delete = view.findViewById(R.id.iv_delete);
        }
    }
}
