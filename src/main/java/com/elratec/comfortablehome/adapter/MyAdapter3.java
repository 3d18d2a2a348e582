/*
 * Renders per-room temperature controls from a List_room list (name, set temperature with a ℃
 * suffix, current temperature, humidity and an on/off switch) and turns user actions into
 * OnTemListener.click calls carrying an action code and the row position. A shared isOff flag, set
 * through setOff, gates every row: when it is "0" the switch is disabled and the add, reduce and
 * commit buttons show a toast instead of calling the listener. setOnTemListener must be called
 * before any row is used, as each handler calls the listener directly.
 */
package com.elratec.comfortablehome.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.bean.List_room;
import com.elratec.comfortablehome.listener.OnTemListener;
import com.elratec.comfortablehome.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter3 extends BaseAdapter {
	private Context context;
	private List<List_room> list = new ArrayList<>();
	private LayoutInflater inflater;
	private OnTemListener listener;
	/**
	 * Starts empty, so rows are enabled until setOff passes "0"; any other value also leaves them
	 * enabled.
	 */
	private String isOff="";


	public MyAdapter3(Context context, List<List_room> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View getView(final int position, View view, ViewGroup group) {
		ViewHolder holder=null;

		if(view==null){
			holder=new ViewHolder();
			view = inflater.inflate(R.layout.item_room_choose3,null);
			holder.tv=view.findViewById(R.id.tv);
			holder.tv_value=view.findViewById(R.id.tv_value);
			holder.tv_temp=view.findViewById(R.id.tv_temp);
			holder.tv_hum=view.findViewById(R.id.tv_hum);
			holder.mSwitch=view.findViewById(R.id.mSwitch);
			holder.iv_reduce=view.findViewById(R.id.iv_reduce);
			holder.iv_add=view.findViewById(R.id.iv_add);
			holder.btn_commit=view.findViewById(R.id.btn_commit);
			view.setTag(holder);
		}else{
			holder=(ViewHolder) view.getTag();
		}

		List_room room = list.get(position);
		holder.tv.setText(room.getRoom_name());
		holder.tv_value.setText(room.getSetTem()+"℃");
		holder.tv_temp.setText(String.valueOf(room.getTemp()));
		holder.tv_hum.setText(String.valueOf(room.getHum()));
		// A null toggle and any value other than "1" both show the switch as off.
		if(room.getToggle()==null){
			holder.mSwitch.setChecked(false);
		}else if (room.getToggle().equals("1")){
			holder.mSwitch.setChecked(true);
		}else{
			holder.mSwitch.setChecked(false);
		}

		if(isOff.equals("0")){
			holder.mSwitch.setEnabled(false);
		}else{
			holder.mSwitch.setEnabled(true);
		}
		// Handlers are attached on every bind, not only at inflation, so a recycled row reports
		// its current position; the previous listener is still attached while setChecked runs
		// above, which the isPressed check keeps from firing.
		holder.mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				// only react to changes made by the user, not by setChecked
				if(compoundButton.isPressed()){
					// Code 3 means switched on and 6 switched off; codes 1, 2 and 5 below come
					// from add, reduce and commit.
					listener.click(isChecked?3:6,position);
				}
			}
		});

		holder.iv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(isOff.equals("0")){
					Utils.showTs("请开机后操作");
				}else {
					listener.click(1,position);
				}
			}
		});
		holder.iv_reduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(isOff.equals("0")){
					Utils.showTs("请开机后操作");
				}else{
					listener.click(2,position);
				}
			}
		});
		holder.btn_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(isOff.equals("0")){
					Utils.showTs("请开机后操作");
				}else{
					listener.click(5,position);
				}
			}
		});

		return view;
	}

	/**
	 * notifyDataSetChanged rebinds the visible rows so the switch enabled state follows the new
	 * flag at once.
	 */
	public void setOff(String isOff){
		this.isOff=isOff;
		this.notifyDataSetChanged();
	}

	public void setOnTemListener(OnTemListener listener){
		this.listener=listener;
	}

	class ViewHolder{
		TextView tv,tv_value,tv_temp,tv_hum;
		Switch mSwitch;
		ImageView iv_reduce,iv_add;
		Button btn_commit;
	}

}
