/*
 * Binds a list of List_room2 rows into item_room_choose rows, showing each room name and a chosen
 * or unchosen picture picked from isChoose. The list is held by reference, so the caller changes
 * it and calls notifyDataSetChanged to redraw; recycled rows reuse a ViewHolder stored as the
 * view's tag.
 */
package com.elratec.comfortablehome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.bean.List_room2;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends BaseAdapter {
	private Context context;
	private List<List_room2> list = new ArrayList<>();
	private LayoutInflater inflater;


	public MyAdapter(Context context, List<List_room2> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflating and looking up children only when convertView is null keeps findViewById out
		// of scrolling; a recycled view gets its holder back from the tag set below.
		ViewHolder holder=null;
		if(convertView==null){
			holder=new ViewHolder();
			convertView = inflater.inflate(R.layout.item_room_choose,null);
			holder.iv=convertView.findViewById(R.id.iv);
			holder.tv=convertView.findViewById(R.id.tv);
			holder.iv_choose=convertView.findViewById(R.id.iv_choose);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}

		holder.tv.setText(list.get(position).getRoom_name());

	  	// Both branches set both images, because a recycled row may still show the other state's
	  	// pictures.
	  	if(list.get(position).isChoose()){
	  		holder.iv.setBackgroundResource(R.mipmap.pic_keting_c);
	  		holder.iv_choose.setBackgroundResource(R.mipmap.pic_room_choose);
		}else{
	  		// A transparent colour clears any chosen picture left from an earlier
	  		// row.
	  		holder.iv.setBackgroundColor(Color.TRANSPARENT);
	  		holder.iv_choose.setBackgroundResource(R.mipmap.pic_room_unchoose);
		}

		return convertView;
	}

	class ViewHolder{
		TextView tv;
		ImageView iv,iv_choose;
	}

}
