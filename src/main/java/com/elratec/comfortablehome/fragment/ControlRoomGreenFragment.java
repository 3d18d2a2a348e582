/*
 * Shows and controls the climate of one house's rooms. A house list fetched over HTTP fills
 * roomList, and state messages passed to refreshMessage update each room's temperature, humidity,
 * set point and on/off flag. User changes are sent back by publish as JSON over MQTT: room on/off,
 * the set point chosen with the +/- buttons and committed, and a row's own set point. Each publish
 * reuses the id, version and method of the last parsed message. The flags fromServer and touchTime
 * decide when an incoming set point may overwrite the one being edited, so that a recent tap is
 * not undone by the next message.
 */
package com.elratec.comfortablehome.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.adapter.MyAdapter3;
import com.elratec.comfortablehome.bean.HouseBean;
import com.elratec.comfortablehome.bean.List_room;
import com.elratec.comfortablehome.custom.DialProgress;
import com.elratec.comfortablehome.listener.OnTemListener;
import com.elratec.comfortablehome.service.MQTTService;
import com.elratec.comfortablehome.utils.FirstEvent;
import com.elratec.comfortablehome.utils.MyTools;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.elratec.comfortablehome.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述: 房间控制
 */

public class ControlRoomGreenFragment extends Fragment {

    @BindView(R.id.ll_house)
    LinearLayout llHouse;
    @BindView(R.id.tv_house)
    TextView tvHouse;
    @BindView(R.id.gridView)
    ListView gridView;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.progress)
    DialProgress progress;
    @BindView(R.id.mSwitch)
    Switch mSwitch;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.tv_hum)
    TextView tvHum;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.tv_tip2)
    TextView tvTip2;
    @BindView(R.id.ll_room2)
    LinearLayout llRoom2;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_circle)
    PercentRelativeLayout rlCircle;
    Unbinder unbinder;
    /**
     * Built on the same roomList instance, so code that clears and refills roomList only has to
     * call notifyDataSetChanged for the rows to follow.
     */
    private MyAdapter3 adapter;
    //温度列表
    List<String> tempList = new ArrayList<>();
    /**
     * Index into tempList of the set point shown in tvValue. The +/- buttons step it, and
     * refreshMessage resyncs it from the message's set point.
     */
    private int current = 0;
    private List<HouseBean> houseList = new ArrayList<>();
    private List<List_room> roomList = new ArrayList<>();
    /**
     * Index into roomList of the room shown in the single-room view. A house switch resets it to
     * 0, and so does a return to the list.
     */
    private int currentRoomPos = 0;
    /**
     * Last mode seen. It starts empty, so the first message always rebuilds tempList from its
     * mode.
     */
    private String currentType = "";
    private boolean isChooseRoom = false;
    /**
     * Copied from the last parsed message and echoed in every publish. While id is empty, publish
     * refuses to send.
     */
    private String id = "";
    private String version = "";
    private String method = "";
    /**
     * Pending set point and the room it belongs to, both sent by the commit button.
     */
    private String temp = "";
    private String roomId="";
    //是否是服务器返回
    private boolean fromServer;
    private boolean isRecycleTouch;
    //开关是否被触摸
    private boolean isTouch;
    private long touchTime = 0;//上一次点击加减温度的时间

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_control_room_percent_green, null);
        // Binding must come before initView, which wires listeners onto the bound gridView and
        // mSwitch.
        unbinder = ButterKnife.bind(this, view);
        // Registration lets onEventMainThread receive FirstEvent posts. onDestroyView undoes it.
        EventBus.getDefault().register(this);
        initView();
        // Runs after initView because the response callback calls notifyDataSetChanged on the
        // adapter created there.
        getHouse();
        return view;
    }

    /**
     * Applies one device state message. It stores the message header for publish, rebuilds the
     * temperature range on a mode change, updates every room that has data, then fills the dial
     * and text for the current room.
     */
    public void refreshMessage(String message) {
       if(roomList!=null&&roomList.size()>0){
           llRoom2.setVisibility(View.VISIBLE);
       }else {
           llRoom2.setVisibility(View.GONE);
       }
        try {
            JSONObject jsonObject = new JSONObject(message);
            // Assigned before anything else is read, so these survive even if a later key is
            // missing and a JSONException aborts the rest.
            id = jsonObject.getString("id");
            version = jsonObject.getString("version");
            method = jsonObject.getString("method");
            JSONObject params = jsonObject.getJSONObject("params");
            final String mode = params.getString("mode");//模式
            final String onoff = params.getString("onoff");//开关机
            // setOff gets "0" only when onoff is "0". Any other value, not just "1", is passed as
            // "1".
            if (adapter != null) {
                if (onoff.equals("0")) {
                    adapter.setOff("0");
                } else {
                    adapter.setOff("1");
                }
            }
            //根据模式设置最高温度和最低温度
            if (!mode.equals(currentType)) {
                tempList.clear();//温度
                // Mode "1" gives 10 steps, mode "2" gives 9 steps, and any other mode gives 15.
                if (mode.equals("1")) {//21℃-30℃
                    for (int i = 21; i < 31; i++) {
                        tempList.add(i + "℃");
                    }
                } else if (mode.equals("2")) {//16℃-24℃
                    for (int i = 16; i < 25; i++) {
                        tempList.add(i + "℃");
                    }
                } else {
                    //16℃-30℃
                    for (int i = 16; i < 31; i++) {
                        tempList.add(i + "℃");
                    }
                }
                // A shorter list keeps the step inside it, e.g. 30℃ of 16..30 becomes 24℃ of 16..24.
                current = Math.min(current, tempList.size() - 1);
            }
            currentType=mode;

            // fromServer starts false, so the first message is adopted outright. A commit (button
            // or row type 5) sets it false again, so the message after a publish is adopted even
            // within 5 seconds of a tap.
            boolean adopt = !fromServer;
            if(adopt){
                for (int i = 0; i < roomList.size(); i++) {
                    String emq_room_id = roomList.get(i).getEmq_room_id();
                    List_room room = roomList.get(i);
                    if(params.has("roomT" + emq_room_id)){
                        // Values are rounded half up before the int cast, e.g. 22.5 becomes 23 and
                        // 22.4 becomes 22. Rooms whose roomT key is absent keep their old values.
                        int roomT = (int) Math.round(params.getDouble("roomT" + emq_room_id));//所在房间温度
                        int setT = (int) Math.round(params.getDouble("setT" + emq_room_id));//所在房间设定温度
                        int roomRH = (int) Math.round(params.getDouble("roomRH" + emq_room_id));//所在房间湿度
                        String system = params.getString("system" + emq_room_id);//房间系统的开关
                        room.setTemp(roomT);
                        room.setHum(roomRH);
                        room.setSetTem(setT);
                        room.setToggle(system);
                    }
                }
                // From here on, messages only update rooms when no set point tap happened in the
                // last 5 seconds.
                fromServer=true;
            }else {
                //距上次点击超过5秒才刷新
                if(System.currentTimeMillis()-touchTime>5000){
                    for (int i = 0; i < roomList.size(); i++) {
                        String emq_room_id = roomList.get(i).getEmq_room_id();
                        List_room room = roomList.get(i);
                        if(params.has("roomT" + emq_room_id)){
                            int roomT = (int) Math.round(params.getDouble("roomT" + emq_room_id));//所在房间温度
                            int setT = (int) Math.round(params.getDouble("setT" + emq_room_id));//所在房间设定温度
                            int roomRH = (int) Math.round(params.getDouble("roomRH" + emq_room_id));//所在房间湿度
                            String system = params.getString("system" + emq_room_id);//房间系统的开关
                            room.setTemp(roomT);
                            room.setHum(roomRH);
                            room.setSetTem(setT);
                            room.setToggle(system);
                        }
                    }
                }
            }

            // Row views are redrawn once, after all rooms are updated.
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }

            //当前房间
            if (roomList.size() > 0) {
                String emq_room_id = roomList.get(currentRoomPos).getEmq_room_id();
                // The presence of the roomT key for the current room decides whether the controls
                // are usable.
                if(params.has("roomT" + emq_room_id)) {
                    //有数据的就能控制
                    llControl.setVisibility(View.VISIBLE);
                    tvTip2.setVisibility(View.GONE);
                    mSwitch.setEnabled(true);
                    final int roomT = (int) Math.round(params.getDouble("roomT" + emq_room_id));//所在房间温度
                    final int setT = (int) Math.round(params.getDouble("setT" + emq_room_id));//所在房间设定温度
                    final int roomRH = (int) Math.round(params.getDouble("roomRH" + emq_room_id));//所在房间湿度
                    tvHum.setText(roomRH + "%");
                    final String system = params.getString("system" + emq_room_id);//房间系统的开关
                    if (system.equals("1")) {
                        llControl.setVisibility(View.VISIBLE);
                        tvTip.setVisibility(View.GONE);
                    } else {
                        llControl.setVisibility(View.INVISIBLE);
                        tvTip.setVisibility(View.VISIBLE);
                    }
                    // A touch on the switch already changed it and published, so the message must
                    // not flip it back. The flag is consumed here instead of being reset in the
                    // listener.
                    if (!isTouch) mSwitch.setChecked(system.equals("1"));
                    else isTouch = false;
                    tvTemp.setText(roomT + "℃");
                    float currentData = Float.parseFloat(String.valueOf(roomT));
                    // The dial gets twice the room temperature, e.g. 23℃ is shown as 46.
                    progress.setValue(currentData * 2);

                    // When adopting, the message's set point becomes the pending value for commit.
                    if (adopt) {
                        temp = setT + "";
                        roomId = emq_room_id+"";
                        tvValue.setText(setT + "℃");
                        //同步设定温度在列表中的下标
                        for (int i = 0; i < tempList.size(); i++) {
                            int listTemp = Integer.valueOf(tempList.get(i).replace("℃", ""));
                            if (setT == listTemp) {
                                current = i;
                            }
                        }
                        fromServer = true;
                    } else {
                        // Otherwise the message's set point only replaces the one being edited if
                        // no tap happened in the last 5 seconds.
                        if(System.currentTimeMillis()-touchTime>5000){
                            for (int i = 0; i < tempList.size(); i++) {
                                int listTemp = Integer.valueOf(tempList.get(i).replace("℃", ""));
                                if (setT == listTemp) {
                                    current = i;
                                }
                            }
                            temp = setT + "";
                            roomId = emq_room_id+"";
                            tvValue.setText(setT+"℃");
                        }
                    }

                }else {
                    //先禁用  有数据了才有控制权限
                    mSwitch.setEnabled(false);
                    llControl.setVisibility(View.INVISIBLE);
                    tvTip2.setVisibility(View.VISIBLE);
                    tvHum.setText("-%");
                    tvTemp.setText("-℃");
                }

            }


        } catch (JSONException e) {
            Utils.print(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 获取住宅 接口
     */
    private void getHouse() {
        Map<String, String> map = new HashMap<>();
        // The houses are requested for the stored control user.
        map.put("customer_id", MyTools.getControlUserId());
        RetrofitManager.getInstance().createReq(ApiService.class).getHouse(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (getView() == null) return; // left before the answer: the views are unbound
                if (response.body() == null) return;
                Utils.print("住宅：" + response.body().toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    String code = jsonObject.getString("code");
                    // Only code "1" changes anything. Any other code leaves houseList, roomList
                    // and the views as they were.
                    if (code.equals("1")) {
                        JSONArray msg = jsonObject.getJSONArray("msg");
                        List<HouseBean> list = new Gson().fromJson(msg.toString(), new TypeToken<List<HouseBean>>() {
                        }.getType());
                        // Cleared and refilled in place, because the house picker in onViewClicked
                        // reads this same list.
                        houseList.clear();
                        houseList.addAll(list);
                        // The house shown is the one whose state is subscribed, else the first.
                        int shown = MyTools.getControlHouse(list);
                        if (houseList.size() > 0) {
                            tvHouse.setText(houseList.get(shown).getBuild_name());
                        }else {
                            tvHouse.setText("-");
                        }
                        //如果有住宅
                        if (list.size() > 0) {
                            llRoom2.setVisibility(View.VISIBLE);
                            // Only the shown house's rooms are loaded, and its first room is
                            // marked chosen by default.
                            if (list.get(shown).getList_room() != null) {
                                // A reload resets the current room to the first one, as on a
                                // manual house switch.
                                currentRoomPos = 0;
                                roomList.clear();
                                List<List_room> list_room = list.get(shown).getList_room();
                                //默认选择第一个房间
                                if (list_room.size() > 0) {
                                    // Marks the first room chosen in the bean itself, before it is
                                    // added to roomList.
                                    list_room.get(0).setChoose(true);
                                }
                                roomList.addAll(list_room);
                            }else {
                                roomList.clear();
                            }
                            // Needed because roomList was changed in place under the adapter.
                            adapter.notifyDataSetChanged();
                        }else {
                            llRoom2.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        adapter = new MyAdapter3(getActivity(), roomList);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap switches from the room list to the dial view for that room.
                currentRoomPos = position;
                isChooseRoom = true;
                tvName.setText(roomList.get(currentRoomPos).getRoom_name());
                gridView.setVisibility(View.GONE);
                rlCircle.setVisibility(View.VISIBLE);
                llRoom2.setVisibility(View.VISIBLE);
            }
        });
        adapter.setOnTemListener(new OnTemListener() {
            @Override
            public void click(int type, int pos) {
                // Type 1 raises a room's own set point by one step in tempList, only locally. Type
                // 5 later sends it.
                if (type == 1) {
                    // This local index shadows the field, so row edits never move the dial's
                    // index.
                    int current = 0;
                    for (int i = 0; i < tempList.size(); i++) {
                        String listTemp = tempList.get(i).replace("℃", "");
                        // If the room's set point is not in the list, the index stays 0 and a
                        // raise gives the second entry, e.g. 17℃ in 16..30.
                        if (roomList.get(pos).getSetTem() == Integer.valueOf(listTemp)) {
                            current = i;
                        }
                    }
                    // Set before the bound check, so even a rejected tap holds off server refresh
                    // for 5 seconds.
                    touchTime = System.currentTimeMillis();
                    if ((current) == tempList.size() - 1) {
                        Utils.showTs("没法再增加啦");
                        return;
                    }
                    // Example: 22℃ sits at index 6 in 16..30 and becomes index 7, 23℃.
                    current++;
                    String newTemp = tempList.get(current).replace("℃", "");
                    roomList.get(pos).setSetTem(Integer.valueOf(newTemp));
                    adapter.notifyDataSetChanged();
                    MyTools.vibrator(getActivity());
                } else if (type == 2) {
                    int current = 0;
                    for (int i = 0; i < tempList.size(); i++) {
                        String listTemp = tempList.get(i).replace("℃", "");
                        if (roomList.get(pos).getSetTem() == Integer.valueOf(listTemp)) {
                            current = i;
                        }
                    }
                    touchTime = System.currentTimeMillis();
                    if ((current ) == 0) {
                        Utils.showTs("没法再减少啦");
                        return;
                    }
                    current--;
                    String newTemp = tempList.get(current).replace("℃", "");
                    roomList.get(pos).setSetTem(Integer.valueOf(newTemp));
                    adapter.notifyDataSetChanged();
                    MyTools.vibrator(getActivity());
                } else if (type == 3) {
                    String emq_room_id = roomList.get(pos).getEmq_room_id();
                    publish("system" + emq_room_id, "1");
                    MyTools.vibrator(getActivity());
                } else if(type==5){
                    // Makes the next message adopt the device's set point, as after a commit.
                    fromServer=false;
                    publish("setT" +roomList.get(pos).getEmq_room_id(),""+roomList.get(pos).getSetTem());
                    MyTools.vibrator(getActivity());
                }else {
                    String emq_room_id = roomList.get(pos).getEmq_room_id();
                    publish("system" + emq_room_id, "0");
                    MyTools.vibrator(getActivity());
                }
            }
        });
        gridView.setAdapter(adapter);

        // Default range until the first message supplies a mode.
        for (int i = 16; i < 31; i++) {
            tempList.add(i + "℃");
        }


        mSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isTouch = true;//当手触摸Switch时
                // Returning false lets the switch still handle the touch and toggle.
                return false;
            }
        });
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only touch-driven changes publish, so setChecked calls from refreshMessage do
                // not send anything back.
                if (isTouch) {
                    if (isChecked) {
                        llControl.setVisibility(View.VISIBLE);
                        tvTip.setVisibility(View.GONE);
                    } else {
                        llControl.setVisibility(View.INVISIBLE);
                        tvTip.setVisibility(View.VISIBLE);
                    }
                    // The command goes to the room currently shown in the dial view.
                    String emq_room_id = roomList.get(currentRoomPos).getEmq_room_id();
                    publish("system" + emq_room_id, isChecked ? "1" : "0");
                    MyTools.vibrator(getActivity());
                }
            }
        });
    }

    //eventBus 收到修改住宅消息
    public void onEventMainThread(FirstEvent event) {
        String msg = event.getMsg();
        if (msg.equals("refreshRoom")) {//修改房间  从服务器获取
            getHouse();
        }else if(msg.equals("refreshAddHouse")) {//添加住宅
            getHouse();
        }
    }


    @Override
    public void onDestroyView() {
        // Unbinding pairs with the bind in onCreateView, and unregistering stops events after the
        // views are gone.
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.ll_house, R.id.iv_add, R.id.iv_reduce, R.id.tv_room_list, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_house://切换住宅
                // Without houses there is nothing to pick, so no picker is shown.
                if (houseList.size() == 0) return;
                final List<String> houseNames = new ArrayList<>();
                for (HouseBean h : houseList) {
                    houseNames.add(h.getBuild_name());
                }
                OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // The chosen house's rooms replace the current ones, and the first room is
                        // selected.
                        currentRoomPos = 0;
                        tvHouse.setText(houseNames.get(options1));
                        roomList.clear();
                        List<List_room> list_room = houseList.get(options1).getList_room();
                        // A house without a room list empties the rows and returns before its
                        // topics are saved or set2 is posted.
                        if (list_room == null) {
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        if (list_room.size() > 0) {
                            // Every other room is unmarked so a previous choice does not persist.
                            for (int k = 0; k < list_room.size(); k++) {
                                if (k == 0) {
                                    list_room.get(0).setChoose(true);
                                } else {
                                    list_room.get(k).setChoose(false);
                                }
                            }
                        }
                        roomList.addAll(list_room);
                        adapter.notifyDataSetChanged();
                        //保存订阅和发布主题
                        MyTools.putControlTopic(houseList.get(options1).getEmq_subject());
                        MyTools.putControlTopic2(houseList.get(options1).getEmq_subject_publish());
                        // The picked index is posted as a string with the set2 message.
                        EventBus.getDefault().post(new FirstEvent("set2", String.valueOf(options1)));
                        setDefault();
                    }
                }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                }).build();

                pvOptions.setNPicker(houseNames, null, null);
                // The picker always starts on the first house, whichever one is shown.
                pvOptions.setSelectOptions(0);//默认选中项
                pvOptions.show();
                break;
            case R.id.iv_add://加
                // Recorded before the bound check, so a rejected tap still holds off server
                // updates for 5 seconds.
                touchTime = System.currentTimeMillis();
                if (current == tempList.size() - 1) {
                    Utils.showTs("没法再增加啦");
                    return;
                }
                // Example: current 6 in 16..30 becomes 7, so temp is "23". Nothing is sent until
                // commit.
                current += 1;
                temp = tempList.get(current).replace("℃", "");
                // Ties the pending set point to the room currently shown.
                roomId = roomList.get(currentRoomPos).getEmq_room_id();
                tvValue.setText(temp + "℃");
                MyTools.vibrator(getActivity());
                break;
            case R.id.iv_reduce://减
                touchTime = System.currentTimeMillis();
                if (current == 0) {
                    Utils.showTs("没法再减少啦");
                    return;
                }
                current -= 1;
                temp = tempList.get(current).replace("℃", "");
                roomId = roomList.get(currentRoomPos).getEmq_room_id();
                tvValue.setText(temp + "℃");
                MyTools.vibrator(getActivity());
                break;
            case R.id.tv_room_list://切换到房间列表
                // Returning to the list hides the dial and resets the room index.
                currentRoomPos = 0;
                isChooseRoom = false;
                gridView.setVisibility(View.VISIBLE);
                rlCircle.setVisibility(View.GONE);
                llRoom2.setVisibility(View.GONE);
                break;
            case R.id.btn_commit://设置温度
                // temp and roomId are filled by a +/- tap or by a message whose set point the
                // display takes. Until then nothing is sent.
                if(roomId.equals("")||temp.equals("")) return;
                // Makes the next message adopt the device's confirmed set point at once.
                fromServer=false;
                publish("setT" +roomId,temp);
                MyTools.vibrator(getActivity());
                break;

        }
    }

    //切换住宅后恢复默认数据
    private void setDefault() {
        // Clears per-room readings that belong to the previous house.
        llRoom2.setVisibility(View.GONE);
        tvHum.setText("-%");
        tvTemp.setText("-℃");
    }

    /**
     * 点击切换住宅的时候的方法
     *
     * @param pos  点击的下标
     */
    public void setChoose(int pos) {
        // Unlike the picker, this leaves the rooms' chosen flags and the saved topics untouched.
        setDefault();
        currentRoomPos = 0;
        tvHouse.setText(houseList.get(pos).getBuild_name());
        roomList.clear();
        List<List_room> list_room = houseList.get(pos).getList_room();
        if (list_room == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        roomList.addAll(list_room);
        adapter.notifyDataSetChanged();

    }

    //发布
    private void publish(String key, String value) {
        // id is empty until refreshMessage has parsed a message, so nothing is sent before the
        // first state arrives.
        if (id.equals("")) {
            Utils.showTs("请稍后尝试");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("version", version);
            jsonObject.put("method", method);
            JSONObject object = new JSONObject();
            // Each publish carries exactly one parameter, e.g. key "setT" plus the room id with
            // the value "24".
            object.put(key, value);

            jsonObject.put("params", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //发布
        if (MQTTService.publish(jsonObject.toString(), MyTools.getControlFabuTopic()) == 1) {
            Utils.showTs("发布成功");
        } else {
            Utils.showTs("发布失败");
        }
    }
}
