/*
 * Binds a list of List_room rows into item_room_choose2 rows showing only each room's name; a
 * recycled row reuses the TextView cached in its ViewHolder tag.
 */
package com.elratec.comfortablehome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.bean.List_room;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter2 extends BaseAdapter {
	private Context context;
	private List<List_room> list = new ArrayList<>();
	private LayoutInflater inflater;


	public MyAdapter2(Context context, List<List_room> list) {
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
		// The position doubles as the item id, so ids shift when items are removed or reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// Only new rows are inflated and looked up; otherwise the holder stored by setTag on first
		// inflation is read back.
		if(convertView==null){
			holder=new ViewHolder();
			convertView = inflater.inflate(R.layout.item_room_choose2,null);
			holder.tv=convertView.findViewById(R.id.tv);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}

		holder.tv.setText(list.get(position).getRoom_name());

		return convertView;
	}

	class ViewHolder{
		TextView tv;
	}

}
