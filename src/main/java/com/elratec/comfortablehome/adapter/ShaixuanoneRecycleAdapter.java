/*
 * Shows a list of TypeBean category names, where each bean's isChoose flag decides whether its row
 * is highlighted. Tapping a row reports action code 1 and the row position to the
 * OnItemClickListener, which must be set beforehand. The adapter never changes isChoose itself.
 * For the highlight to move, the caller has to update the beans and refresh the list.
 */
package com.elratec.comfortablehome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.bean.TypeBean;
import com.elratec.comfortablehome.listener.OnItemClickListener;

import java.util.List;

public class ShaixuanoneRecycleAdapter extends RecyclerView.Adapter<ShaixuanoneRecycleAdapter.MyHolder> {

    private Context context;
    private List<TypeBean> list;
    private OnItemClickListener listener;

    public ShaixuanoneRecycleAdapter(Context context, List<TypeBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shaixuan_one, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        TypeBean bean = list.get(position);
        holder.tv_name.setText(bean.getCategory_name());
        // The click handler is on the whole row view, and it reports the position captured at this
        // bind.
        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click(1, position);
            }
        });

        // Both branches set the line visibility and the background, so a recycled row never keeps
        // the look of the item it showed before.
        if (bean.isChoose()) {
            // A chosen row shows v_line on white, and an unchosen row hides v_line on
            // light_gray_bg.
            holder.v_line.setVisibility(View.VISIBLE);
            holder.ll.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.v_line.setVisibility(View.GONE);
            holder.ll.setBackgroundColor(ContextCompat.getColor(context, R.color.light_gray_bg));
        }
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
         * v keeps the root item view so that taps anywhere on the row are caught.
         */
        View v;

        public MyHolder(View v) {
            super(v);
            this.v = v;
            tv_name = v.findViewById(R.id.tv_name);
            v_line = v.findViewById(R.id.v_line);
            ll = v.findViewById(R.id.ll);
        }

        TextView tv_name;
        View v_line;
        LinearLayout ll;
    }
}
