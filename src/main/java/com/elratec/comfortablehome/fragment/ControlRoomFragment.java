/*
 * Fragment that shows the readings of one room and sends set-point and on/off commands for it.
 * getHouse loads the user's houses over Retrofit and fills roomList, which the horizontal
 * RecyclerView adapter shares. refreshMessage reads a JSON status message, rebuilds the set-point
 * steps in tempList when "mode" changes, and shows the values for the room at currentRoomPos. The
 * reduce/add buttons move the index current through tempList, and commit publishes "setT" plus
 * roomId through MQTTService. publish reuses the id, version and method kept from the last status
 * message, so nothing can be sent before one has arrived.
 */
package com.elratec.comfortablehome.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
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
import com.elratec.comfortablehome.adapter.RecycleTypeAdapter2;
import com.elratec.comfortablehome.bean.HouseBean;
import com.elratec.comfortablehome.bean.List_room;
import com.elratec.comfortablehome.custom.CenterLayoutManager;
import com.elratec.comfortablehome.custom.DialProgress;
import com.elratec.comfortablehome.dialogfragment.SettingDialogFragment;
import com.elratec.comfortablehome.listener.OnHighListener;
import com.elratec.comfortablehome.listener.OnItemClickListener;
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

public class ControlRoomFragment extends Fragment {
    @BindView(R.id.progress)
    DialProgress progress;
    @BindView(R.id.recycleViewRoom)
    RecyclerView recycleViewRoom;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.tv_house)
    TextView tvHouse;
    @BindView(R.id.ll_house)
    LinearLayout llHouse;
    @BindView(R.id.mSwitch)
    Switch mSwitch;
    @BindView(R.id.tv_hum)
    TextView tvHum;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_room)
    LinearLayout llRoom;
    @BindView(R.id.ll_room2)
    LinearLayout llRoom2;
    @BindView(R.id.tv_tip2)
    TextView tvTip2;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    private RecycleTypeAdapter2 adapter;
    /**
     * Set-point labels, each an integer followed by ℃, indexed by current. initView fills it with
     * 16..30, and refreshMessage rebuilds it whenever the mode changes.
     */
    List<String> tempList = new ArrayList<>();
    /**
     * False until a status message has set the shown set point. Commit sets it false again, so the
     * next message replaces the shown value with the device's whatever touchTime says.
     */
    private boolean fromServer;
    /**
     * Index into tempList of the set point shown in tvValue.
     */
    private int current = 0;
    private List<HouseBean> houseList = new ArrayList<>();
    /**
     * The adapter is built on this same list, so it is only changed in place with clear/addAll,
     * followed by notifyDataSetChanged.
     */
    private List<List_room> roomList = new ArrayList<>();
    private boolean isRecycleTouch;
    /**
     * Index into roomList of the room whose readings are shown and to which switch and step
     * commands go.
     */
    private int currentRoomPos = 0;
    /**
     * Starts empty so the first message's mode always differs and rebuilds tempList.
     */
    private String currentType = "";

    /**
     * id, version and method are copied from each status message and echoed in every published
     * one. While id is still "", publish sends nothing.
     */
    private String id = "";
    private String version = "";
    private String method = "";
    /**
     * Pending set point (digits only) and target room id used by commit.
     */
    private String temp = "";
    private String roomId = "";
    /**
     * Set by the switch's touch listener so onCheckedChanged can tell a user toggle from
     * setChecked called in refreshMessage.
     */
    private boolean isTouch;
    /**
     * Time in milliseconds of the last reduce/add press. For 5000 ms after it, incoming set points
     * do not overwrite the shown one.
     */
    private long touchTime = 0;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_control_room_percent_new, null);
        // Binding must come before initView, which uses the bound views. Registering lets
        // onEventMainThread receive FirstEvent posts until onDestroyView unregisters.
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initView();
        // Runs after initView because its callback calls adapter.notifyDataSetChanged, and
        // initView creates the adapter.
        getHouse();
        return view;
    }


    /**
     * Expects id, version, method and params, where params holds mode plus per-room keys roomT,
     * setT, roomRH and system, each suffixed with the room id. A missing key raises JSONException,
     * which is only printed, so fields already assigned keep their new values.
     */
    public void refreshMessage(String data) {
        if (roomList != null && roomList.size() > 0) {
            llRoom.setVisibility(View.VISIBLE);
            llRoom2.setVisibility(View.VISIBLE);
        } else {
            llRoom.setVisibility(View.GONE);
            llRoom2.setVisibility(View.GONE);
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            id = jsonObject.getString("id");
            version = jsonObject.getString("version");
            method = jsonObject.getString("method");

            JSONObject params = jsonObject.getJSONObject("params");
            String mode = params.getString("mode");
            // The list is rebuilt only on a mode change. Mode "1" gives 21..30 (10 steps), mode
            // "2" gives 16..24 (9 steps), and any other mode gives 16..30 (15 steps).
            if (!mode.equals(currentType)) {
                tempList.clear();
                if (mode.equals("1")) {
                    for (int i = 21; i < 31; i++) {
                        tempList.add(i + "℃");
                    }
                } else if (mode.equals("2")) {
                    for (int i = 16; i < 25; i++) {
                        tempList.add(i + "℃");
                    }
                } else {
                    for (int i = 16; i < 31; i++) {
                        tempList.add(i + "℃");
                    }
                }
                // A shorter list keeps the step inside it, e.g. 30℃ of 16..30 becomes 24℃ of 16..24.
                current = Math.min(current, tempList.size() - 1);
            }
            currentType = mode;

            if (roomList.size() > 0) {
                // Keys are built from the selected room's id. For room id 3 the code reads roomT3,
                // setT3, roomRH3 and system3.
                String roomid = roomList.get(currentRoomPos).getEmq_room_id();


                // Whether roomT for this room is present decides between showing readings and the
                // placeholder branch below.
                if (params.has("roomT" + roomid)) {
                    llControl.setVisibility(View.VISIBLE);
                    tvTip2.setVisibility(View.GONE);
                    mSwitch.setEnabled(true);
                    // Readings are rounded to whole degrees, so 22.6 becomes 23 and 22.4 becomes
                    // 22.
                    int currentTemp = (int) Math.round(params.getDouble("roomT" + roomid));
                    int toTemp = (int) Math.round(params.getDouble("setT" + roomid));
                    int hum = (int) Math.round(params.getDouble("roomRH" + roomid));
                    tvHum.setText(hum + "%");

                    // A system value of "1" shows the controls. Any other value hides them and
                    // shows tvTip.
                    String state = params.getString("system" + roomid);
                    if (state.equals("1")) {
                        llControl.setVisibility(View.VISIBLE);
                        tvTip.setVisibility(View.GONE);
                    } else {
                        llControl.setVisibility(View.INVISIBLE);
                        tvTip.setVisibility(View.VISIBLE);
                    }
                    // Right after a user touch, the switch is left as the user set it for this one
                    // message, and the flag is cleared. Later messages drive the switch again.
                    if (!isTouch) {
                        mSwitch.setChecked(state.equals("1"));
                    } else {
                        isTouch = false;
                    }
                    tvTemp.setText(currentTemp + "℃");
                    // The dial gets twice the room temperature, so 23℃ gives 46.
                    progress.setValue(Float.parseFloat(String.valueOf(currentTemp)) * 2);

                    // This is the first message after start or after a commit, so the device's set
                    // point is adopted unconditionally.
                    if (!fromServer) {
                        temp = toTemp + "";
                        roomId = roomid + "";
                        tvValue.setText(toTemp + "℃");
                        // The index is found by matching the number in each label. If toTemp is
                        // outside the list, for example 31 in mode "1", current stays unchanged
                        // while tvValue shows 31℃.
                        for (int i = 0; i < tempList.size(); i++) {
                            if (toTemp == Integer.valueOf(tempList.get(i).replace("℃", ""))) {
                                current = i;
                            }
                        }
                        // From now on the 5-second touchTime rule below decides whether the device
                        // value is adopted.
                        fromServer = true;
                    } else if (System.currentTimeMillis() - touchTime > 5000) {
                        // only take over the device's set point when the user hasn't adjusted it recently
                        for (int i = 0; i < tempList.size(); i++) {
                            if (toTemp == Integer.valueOf(tempList.get(i).replace("℃", ""))) {
                                current = i;
                            }
                        }
                        temp = toTemp + "";
                        roomId = roomid + "";
                        tvValue.setText(toTemp + "℃");
                    }
                } else {
                    // The room has no readings: the switch is disabled and dashes are shown.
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
     * Asks the server for the houses of MyTools.getControlUserId(). Retrofit delivers the callback
     * on the main thread, so views can be updated directly; a failed request changes nothing.
     */
    private void getHouse() {
        Map<String, String> map = new HashMap<>();
        map.put("customer_id", MyTools.getControlUserId());
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getHouse(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (getView() == null) return; // left before the answer: the views are unbound
                        if (response.body() == null) {
                            return;
                        }
                        Utils.print("住宅：" + response.body().toString());
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            String code = object.getString("code");
                            // A code other than "1" leaves houseList and roomList as they were.
                            if (code.equals("1")) {
                                JSONArray array = object.getJSONArray("msg");
                                Gson gson = new Gson();
                                List<HouseBean> list = gson.fromJson(array.toString(), new TypeToken<List<HouseBean>>() {
                                }.getType());
                                houseList.clear();
                                houseList.addAll(list);
                                if (houseList.size() > 0) {
                                    tvHouse.setText(houseList.get(0).getBuild_name());
                                } else {
                                    tvHouse.setText("-");
                                }

                                // Only the first house's rooms are loaded, and the first room is
                                // flagged as chosen. A null room list empties roomList but leaves
                                // currentRoomPos as it was.
                                if (list.size() > 0) {
                                    llRoom.setVisibility(View.VISIBLE);
                                    llRoom2.setVisibility(View.VISIBLE);
                                    if (list.get(0).getList_room() != null) {
                                        currentRoomPos = 0;

                                        roomList.clear();
                                        List<List_room> rooms = list.get(0).getList_room();
                                        if (rooms.size() > 0) {
                                            rooms.get(0).setChoose(true);
                                        }
                                        roomList.addAll(rooms);
                                    } else {
                                        roomList.clear();
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    llRoom.setVisibility(View.GONE);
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
        final CenterLayoutManager layoutManager = new CenterLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleViewRoom.setLayoutManager(layoutManager);
        adapter = new RecycleTypeAdapter2(getActivity(), roomList);
        recycleViewRoom.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void click(int type, int pos) {
                // Scrolls the tapped room to the centre. currentRoomPos changes only when the
                // tapped room is not already flagged as chosen, and its readings appear with the
                // next refreshMessage.
                layoutManager.smoothScrollToPosition(recycleViewRoom, new RecyclerView.State(), pos);
                if (!roomList.get(pos).isChoose()) {
                    currentRoomPos = pos;
                }
                MyTools.vibrator(getActivity());
            }
        });

        // Default 16..30 steps, used until the first message brings a mode.
        for (int i = 16; i < 31; i++) {
            tempList.add(i + "℃");
        }

        mSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the switch still handle the touch and toggle itself.
                isTouch = true;
                return false;
            }
        });
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only toggles preceded by a touch publish anything. For example, checking the
                // switch for room 3 sends system3 = "1".
                if (isTouch) {
                    if (isChecked) {
                        llControl.setVisibility(View.VISIBLE);
                        tvTip.setVisibility(View.GONE);
                    } else {
                        llControl.setVisibility(View.INVISIBLE);
                        tvTip.setVisibility(View.VISIBLE);
                    }
                    String roomid = roomList.get(currentRoomPos).getEmq_room_id();
                    publish("system" + roomid, isChecked ? "1" : "0");
                    MyTools.vibrator(getActivity());
                }
            }
        });
    }


    /**
     * EventBus calls methods with this name on the main thread. Both "refreshRoom" and
     * "refreshAddHouse" reload the houses, and other messages are ignored.
     */
    public void onEventMainThread(FirstEvent event) {
        String msg = event.getMsg();
        if (msg.equals("refreshRoom")) {
            getHouse();
        } else if (msg.equals("refreshAddHouse")) {
            getHouse();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is why the Retrofit callback checks getView
        // first.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    @OnClick({R.id.ll_house, R.id.tv_setting, R.id.btn_commit, R.id.iv_reduce, R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_house:
                // With no houses loaded, the picker is not opened.
                if (houseList.size() == 0) return;
                final List<String> houseNames = new ArrayList<>();
                for (HouseBean bean : houseList
                ) {
                    houseNames.add(bean.getBuild_name());
                }

                // On a pick, the house's rooms replace roomList with the first one chosen. The
                // house's two topics are stored through MyTools, a "set2" event carries the index,
                // and setDefault hides the rows until the next status message. A house with null
                // rooms only clears the list.
                OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int option3, View v) {
                        currentRoomPos = 0;
                        tvHouse.setText(houseNames.get(options1));
                        roomList.clear();
                        List<List_room> rooms = houseList.get(options1).getList_room();
                        if (rooms != null) {
                            if (rooms.size() > 0) {
                                // Room objects persist between picks, so every flag other than the
                                // first is cleared explicitly.
                                for (int i = 0; i < rooms.size(); i++) {
                                    if (i == 0) {
                                        rooms.get(0).setChoose(true);
                                    } else {
                                        rooms.get(i).setChoose(false);
                                    }
                                }
                            }
                            roomList.addAll(rooms);
                            adapter.notifyDataSetChanged();
                            MyTools.putControlTopic(houseList.get(options1).getEmq_subject());
                            MyTools.putControlTopic2(houseList.get(options1).getEmq_subject_publish());
                            EventBus.getDefault().post(new FirstEvent("set2", String.valueOf(options1)));
                            setDefault();
                        } else {
                            adapter.notifyDataSetChanged();
                        }


                    }
                }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                }).build();
                pvNoLinkOptions.setNPicker(houseNames, null, null);
                // The picker always opens on the first house, not the one shown.
                pvNoLinkOptions.setSelectOptions(0);
                pvNoLinkOptions.show();
                break;
            case R.id.tv_setting:
                // The dialog gets the current mode. Its chosen temperature is published to every
                // room's setT key, one message per room, so three rooms send three messages.
                SettingDialogFragment dialogFragment = new SettingDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("mode", currentType);
                dialogFragment.setArguments(bundle);
                dialogFragment.setOnHighListener(new OnHighListener() {
                    @Override
                    public void click(int pos, int temp) {
                        Utils.print(new com.google.gson.Gson().toJson(roomList));
                        for (int i = 0; i < roomList.size(); i++) {
                            publish("setT" + roomList.get(i).getEmq_room_id(), String.valueOf(temp));
                        }
                        MyTools.vibrator(getActivity());
                    }
                });
                dialogFragment.show(getChildFragmentManager(), "");
                break;
            case R.id.btn_commit:
                // Both values come either from a status message or from a reduce/add press.
                if (roomId.equals("") || temp.equals("")) {
                    return;
                }
                // The next status message will then show the device's set point again, whatever
                // touchTime says.
                fromServer = false;
                publish("setT" + roomId, temp);
                MyTools.vibrator(getActivity());
                break;
            case R.id.iv_reduce:
                // The time is stamped before the bounds check, so even a refused press holds off
                // device values for 5 seconds.
                touchTime = System.currentTimeMillis();
                if (current == 0) {
                    Utils.showTs("没法再减少啦");
                    return;
                }
                current--;
                // Strips the unit, so "22℃" becomes "22".
                temp = tempList.get(current).replace("℃", "");
                roomId = roomList.get(currentRoomPos).getEmq_room_id();
                tvValue.setText(temp + "℃");
                MyTools.vibrator(getActivity());
                break;
            case R.id.iv_add:
                touchTime = System.currentTimeMillis();
                // Stops at the last index, which is 9 in mode "1" and 14 in the default mode.
                if (current == tempList.size() - 1) {
                    Utils.showTs("没法再增加啦");
                    return;
                }
                current++;
                temp = tempList.get(current).replace("℃", "");
                roomId = roomList.get(currentRoomPos).getEmq_room_id();
                tvValue.setText(temp + "℃");
                MyTools.vibrator(getActivity());

                break;
        }
    }

    /**
     * Hides the room rows and blanks the readings. The next refreshMessage makes the rows visible
     * again when rooms exist.
     */
    private void setDefault() {
        llRoom.setVisibility(View.GONE);
        llRoom2.setVisibility(View.GONE);
        tvHum.setText("-%");
        tvTemp.setText("-℃");
    }


    /**
     * Switches the shown house by index into houseList, which must be in range. Unlike the picker,
     * it stores no topics and posts no event.
     */
    public void setChoose(int pos) {
        setDefault();
        currentRoomPos = 0;
        tvHouse.setText(houseList.get(pos).getBuild_name());
        roomList.clear();
        List<List_room> rooms = houseList.get(pos).getList_room();
        if (rooms == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        if (rooms.size() > 0) {
            rooms.get(0).setChoose(true);
        }
        roomList.addAll(rooms);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends {"id","version","method","params":{key:val}} on MyTools.getControlFabuTopic(). For
     * example, publish("setT3","22") yields params {"setT3":"22"}. A return value of 1 from
     * MQTTService.publish counts as success, and each outcome passes its own message to
     * Utils.showTs.
     */
    private void publish(String key, String val) {
        if (id.equals("")) {
            Utils.showTs("请稍后尝试");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            object.put("version", version);
            object.put("method", method);
            JSONObject params = new JSONObject();
            params.put(key, val);
            object.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int state = MQTTService.publish(object.toString(), MyTools.getControlFabuTopic());
        if (state == 1) {
            Utils.showTs("发布成功");
        } else {
            Utils.showTs("发布失败");
        }
    }

}
