/*
 * Drives a home climate control screen: it loads the user's houses and rooms over HTTP, shows
 * device state that arrives as JSON in refreshMessage, and turns taps into single-key JSON
 * commands published over MQTT. refreshMessage stores the id, version and method of each message,
 * and both publish overloads copy them into every command, so nothing can be sent until one
 * message has arrived. The selected room decides which room-suffixed keys are read, and it is
 * restored in getHouse or reset to the first room by setChoose. Device flags cached from the
 * messages (onoff, mode, XFMS, the high settings) gate the mode and advanced dialogs and decide
 * which value a tap publishes. EventBus events trigger house reloads, resets, the guide and a pair
 * of time settings.
 */
package com.elratec.comfortablehome.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.activity.FenxiangActivity;
import com.elratec.comfortablehome.adapter.RecycleTypeAdapterHome;
import com.elratec.comfortablehome.bean.HouseBean;
import com.elratec.comfortablehome.bean.List_room;
import com.elratec.comfortablehome.bean.List_room2;
import com.elratec.comfortablehome.custom.CenterLayoutManager;
import com.elratec.comfortablehome.custom.DialProgress;
import com.elratec.comfortablehome.dialogfragment.HighDialogFragment;
import com.elratec.comfortablehome.dialogfragment.ModeDialogFragment;
import com.elratec.comfortablehome.dialogfragment.SetDialogFragment;
import com.elratec.comfortablehome.dialogfragment.TipDialogFragment;
import com.elratec.comfortablehome.listener.OnHighListener;
import com.elratec.comfortablehome.listener.OnItemClickListener;
import com.elratec.comfortablehome.listener.OnModeListener;
import com.elratec.comfortablehome.listener.OnRoomChooseListener;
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
 * Views are bound in onCreateView and unbound in onDestroyView, while the EventBus registration
 * made in onCreateView lasts until onDestroy.
 */
public class ControlHomeFragment extends Fragment {
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.button)
    Button button;
    /**
     * Houses from the last successful getHouse; the house picker positions and setChoose indexes
     * point into this list in the same order.
     */
    private List<HouseBean> houseList = new ArrayList<>();
    private RecycleTypeAdapterHome adapter;
    /**
     * The adapter holds this very list, so it is always cleared and refilled in place and followed
     * by a notify or choose call, never replaced.
     */
    private List<List_room> roomList = new ArrayList<>();
    Unbinder unbinder;
    @BindView(R.id.iv_mode)
    ImageView ivMode;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.ll_mode)
    LinearLayout llMode;
    @BindView(R.id.progress)
    DialProgress progress;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.tv_hum)
    TextView tvHum;
    @BindView(R.id.iv_live_home)
    ImageView ivLiveHome;
    @BindView(R.id.tv_live_home)
    TextView tvLiveHome;
    @BindView(R.id.ll_live_home)
    LinearLayout llLiveHome;
    @BindView(R.id.iv_shut_down)
    ImageView ivShutDown;
    @BindView(R.id.tv_shut_down)
    TextView tvShutDown;
    @BindView(R.id.ll_shut_down)
    LinearLayout llShutDown;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycleViewRoom)
    RecyclerView recycleViewRoom;
    @BindView(R.id.tv_house)
    TextView tvHouse;
    @BindView(R.id.ll_house)
    LinearLayout llHouse;
    @BindView(R.id.tv_room_co2)
    TextView tvRoomCo2;
    @BindView(R.id.tv_room_pm)
    TextView tvRoomPm;
    @BindView(R.id.tv_room_voc)
    TextView tvRoomVoc;

    /**
     * Starts true, so the mode and advanced buttons refuse to act until a message reports an onoff
     * value other than "0".
     */
    private boolean isClose = true;
    private boolean isFirst = true;
    /**
     * Index into roomList of the shown room; its emq_room_id picks the roomT/roomRH keys in
     * refreshMessage and the value is persisted through MyTools.putRoomP.
     */
    private int currentRoomPos = 0;
    /**
     * Envelope fields copied from the last message; an empty id makes both publish overloads
     * refuse to send.
     */
    private String id = "", version = "", method = "";

    /**
     * Last raw values from the message params, handed as strings to the mode and advanced dialogs
     * and compared when deciding which command to send.
     */
    private String XFMS = "";
    private String mode = "";
    private String ZLLJ = "";
    private String ZRLJ = "";
    private String GLWYSSJ = "";
    private String GLWSYSJ = "";
    private String GLWSYL = "";
    private String LJZDTJ = "";
    private String BTSJ = "";
    private String WSSJ = "";
    /**
     * Raw sensor readings kept for the tip dialogs; an empty co means no reading has arrived and
     * blocks every tip.
     */
    private String co = "";
    private String voc = "";
    private String pm = "";
    /**
     * Whether the horizontal room list is showing; toggled by the title and cleared when a room is
     * picked.
     */
    private boolean isOpen;
    /**
     * Last rounded temperature, kept so the dial is only redrawn when the whole-degree value
     * changes.
     */
    private float currentTemp = 0;
    /**
     * Set from outhome in refreshMessage and passed to the mode dialog.
     */
    private boolean isLiveHome;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_control_percent, null);
        unbinder = unbinder = ButterKnife.bind(this, view);
        Utils.print("----------------------");
        // Registered before getHouse starts, so refresh events posted while the first request is
        // pending are still received.
        EventBus.getDefault().register(this);
        initView();
        // The request is asynchronous; the lists and labels stay empty until its callback runs.
        getHouse();
        return view;
    }

    private void initView() {
        CenterLayoutManager centerLayoutManager = new CenterLayoutManager(getActivity());
        centerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A horizontal list that shows the current house's rooms.
        recycleViewRoom.setLayoutManager(centerLayoutManager);
        // The adapter reads roomList directly, which is why later code edits that list in place.
        adapter = new RecycleTypeAdapterHome(getActivity(), roomList);
        recycleViewRoom.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void click(int type, int position) {
                // Only the index changes here; the temperature and humidity of the new room appear
                // with the next refreshMessage, which reads that room's keys.
                currentRoomPos = position;
                tvTitle.setText(roomList.get(position).getRoom_name());
                recycleViewRoom.setVisibility(View.GONE);
                isOpen = false;

                // Persisted so the next getHouse can restore this room when it still fits the
                // reloaded room list.
                MyTools.putRoomP(position);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored tag of "1" makes the guide run on every resume.
        String tag = getActivity().getSharedPreferences("controlInfo", Context.MODE_PRIVATE).getString("tag", "");
        if (tag.equals("1")) {
            showGuide();

        }
    }

    public void refreshMessage(String json) {
        Utils.print(json);
        try {

            JSONObject jsonObject = new JSONObject(json);
            // The envelope is read first, so even a message that fails further down still lets
            // publish send commands with these values.
            id = jsonObject.getString("id");
            version = jsonObject.getString("version");
            method = jsonObject.getString("method");

            JSONObject params = jsonObject.getJSONObject("params");
            // Without rooms there is no room id to build a key from, so the readings show dashes.
            if (roomList.size() > 0) {
                String emq_room_id = roomList.get(currentRoomPos).getEmq_room_id();
                if (params.has("roomT" + emq_room_id)) {
                    // The value is rounded to whole degrees, e.g. 22.6 becomes 23 and 22.4 becomes
                    // 22; roomRH must be present whenever roomT is, or the read throws and skips
                    // the rest of the message.
                    int temp = (int) Math.round(params.getDouble("roomT" + emq_room_id));
                    int hum = (int) Math.round(params.getDouble("roomRH" + emq_room_id));
                    // The dial takes twice the degrees, e.g. 23 gives setValue(46); since
                    // currentTemp starts at 0, a first reading of 0 leaves the dial untouched.
                    if (currentTemp!=temp){
                        progress.setValue(temp*2);
                    }
                    tvHum.setText(hum + "%");
                    currentTemp = temp;
                    tvTemp.setText(String.valueOf(temp) + "℃");
                } else {
                    tvHum.setText("-%");
                    tvTemp.setText("-℃");
                }

            } else {
                tvHum.setText("-%");
                tvTemp.setText("-℃");
            }
            // CO2 grades: up to 1000 is the first grade, above 1000 up to 2000 the second, above
            // 2000 the third; e.g. 1500 shows the second grade.
            if (params.has("roomco2")) {
                Double roomco2 = params.getDouble("roomco2");
                co = String.valueOf(roomco2);

                if (roomco2 <= 1000) {
                    tvRoomCo2.setText("优");
                    tvRoomCo2.setBackgroundResource(R.drawable.border_control_you);
                } else if (roomco2 > 1000 && roomco2 <= 2000) {
                    tvRoomCo2.setText("良");
                    tvRoomCo2.setBackgroundResource(R.drawable.border_control_liang);
                } else if (roomco2 > 2000) {
                    tvRoomCo2.setText("差");
                    tvRoomCo2.setBackgroundResource(R.drawable.border_control_cha);
                }
            }
            if (params.has("roomvoc")) {
                // VOC has only two grades, split at 2: e.g. 1.8 gives the first and 2.5 the
                // second.
                Double roomvoc = params.getDouble("roomvoc");
                voc = String.valueOf(roomvoc);
                if (roomvoc <= 2) {
                    tvRoomVoc.setText("优");
                    tvRoomVoc.setBackgroundResource(R.drawable.border_control_you);
                } else {
                    tvRoomVoc.setText("良");
                    tvRoomVoc.setBackgroundResource(R.drawable.border_control_liang);
                }
            }
            if (params.has("roompm25")) {
                // PM2.5 grades split at 75 and 150: e.g. 100 gives the second grade and 151 the
                // third.
                Double roompm25 = params.getDouble("roompm25");
                pm = String.valueOf(roompm25);
                if (roompm25 <= 75) {
                    tvRoomPm.setText("优");
                    tvRoomPm.setBackgroundResource(R.drawable.border_control_you);
                } else if (roompm25 > 75 && roompm25 <= 150) {
                    tvRoomPm.setText("良");
                    tvRoomPm.setBackgroundResource(R.drawable.border_control_liang);
                } else if (roompm25 > 150) {
                    tvRoomPm.setText("差");
                    tvRoomPm.setBackgroundResource(R.drawable.border_control_cha);
                }
            }
            // These keys are required: getString throws for a missing one, the catch below is
            // reached, and the live-home and power displays are then not updated for this message.
            qlxf = params.getString("QLXF");
            qlxfsj = params.getString("QLXFSJ");
            ZLLJ = params.getString("ZLLJ");
            ZRLJ = params.getString("ZRLJ");
            mode = params.getString("mode");
            XFMS = params.getString("XFMS");
            // The three filter values are read together, only when GLWYSSJ is present; when absent
            // the earlier values are kept.
            if (params.has("GLWYSSJ")) {
                GLWYSSJ = params.getString("GLWYSSJ");
                GLWSYSJ = params.getString("GLWSYSJ");
                GLWSYL = params.getString("GLWSYL");
            }
            if (params.has("LJZDTJ")) {
                LJZDTJ = params.getString("LJZDTJ");
            }
            if (params.has("BTSJ")) {
                BTSJ = params.getString("BTSJ");
            }
            if (params.has("WSSJ")) {
                WSSJ = params.getString("WSSJ");
            }
            // outhome "0" sets the at-home state, any other value the away state.
            String outhome = params.getString("outhome");
            if (outhome.equals("0")) {
                isLiveHome = false;
                tvLiveHome.setText("在家");
                tvLiveHome.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_circle2));
                ivMode.setImageResource(R.mipmap.pic_mode_1);
            } else {
                isLiveHome = true;
                tvLiveHome.setText("离家");
                tvLiveHome.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));
                ivMode.setImageResource(R.mipmap.pic_live_2);
            }
            // Whichever branch ran, the label text ends up the same as in setDefault; the branches
            // still set isLiveHome and the mode image.
            tvLiveHome.setText("高级");

            // Only an onoff of exactly "0" counts as off; any other value is handled as on.
            boolean off = params.getString("onoff").equals("0");
            if (off) {
                isClose = true;
                tvShutDown.setText("关机");
                tvShutDown.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));
                ivShutDown.setImageResource(R.mipmap.pic_close_2);

                ivMode.setImageResource(R.mipmap.pic_mode_2);
                tvMode.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));

                ivLiveHome.setImageResource(R.mipmap.pic_live_2);
                tvLiveHome.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));

                // The power icon is drawn at 60 dp when off and 80 dp when on, converted to pixels
                // for the screen density.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivShutDown.getLayoutParams();
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
                layoutParams.weight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
                ivShutDown.setLayoutParams(layoutParams);
                ivShutDown.setImageResource(R.mipmap.pic_close_2);
            } else {
                isClose = false;
                //  开机
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivShutDown.getLayoutParams();
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
                layoutParams.weight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
                ivShutDown.setLayoutParams(layoutParams);
                ivShutDown.setImageResource(R.mipmap.pic_kaiji2);
                tvShutDown.setText("开机");
                tvShutDown.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_circle2));
                ivLiveHome.setImageResource(R.mipmap.pic_high);
                tvLiveHome.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_circle2));

                tvMode.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_circle2));
                // The mode icon depends on both outhome and mode; combinations not listed here
                // keep the image set in the outhome branch above.
                if (outhome.equals("0")) {
                    if (mode.equals("1")) {
                        ivMode.setImageResource(R.mipmap.pic_mode_new_zhileng);
                    } else if (mode.equals("2")) {
                        ivMode.setImageResource(R.mipmap.pic_mode_new_zhire);
                    } else if (mode.equals("3") || mode.equals("4") || mode.equals("0")) {
                        if (XFMS.equals("1")) {
                            ivMode.setImageResource(R.mipmap.pic_mode_xinfeng);
                        }
                    }
                } else {
                    if (mode.equals("1")) {
                        ivMode.setImageResource(R.mipmap.pic_mode_zllj);

                    } else if (mode.equals("2")) {
                        ivMode.setImageResource(R.mipmap.pic_mode_zrlj);
                    }
                }
            }

        } catch (Exception e) {
            Utils.print(e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Loads the user's houses and shows the subscribed one (else the first) with its rooms. A
     * failed request or an empty body leaves the current lists unchanged.
     */
    private void getHouse() {
        Map<String, String> param = new HashMap<>();
        // The houses are requested for the control user id stored by MyTools.
        param.put("customer_id", MyTools.getControlUserId());
        RetrofitManager.getInstance()
                .createReq(ApiService.class)
                .getHouse(param)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (getView() == null) return; // left before the answer: the views are unbound
                        if (response.body() == null) return;
                        Utils.print("住宅000：" + response.body().toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());

                            if (jsonObject.getString("code").equals("1")) {
                                JSONArray msgs = jsonObject.getJSONArray("msg");
                                // An empty list resets the readings; the code below then finds no
                                // houses and shows "-".
                                if (msgs.length() == 0) {
                                    setDefault();
                                }
                                Gson gson = new Gson();
                                List<HouseBean> datas = gson.fromJson(msgs.toString(), new TypeToken<List<HouseBean>>() {
                                }.getType());
                                // The house list is replaced only after a code of "1" and a parsed
                                // body, so a failed call keeps the old houses.
                                houseList.clear();
                                houseList.addAll(datas);
                                // The house shown is the one whose state is subscribed, else the first.
                                int shown = MyTools.getControlHouse(datas);
                                if (houseList.size() > 0) {
                                    tvHouse.setText(houseList.get(shown).getBuild_name());
                                } else {
                                    tvHouse.setText("-");
                                    setDefault();
                                }
                                // With no houses the room list and adapter are left as they were.
                                if (datas.size() > 0) {
                                    // A house without a room list empties the shown rooms; the
                                    // title keeps its previous text.
                                    if (datas.get(shown).getList_room() != null) {
                                        roomList.clear();
                                        List<List_room> room = datas.get(shown).getList_room();
                                        if (room.size() > 0) {
                                            // The stored room index is restored when it fits the
                                            // new room list; otherwise the first room is taken.
                                            currentRoomPos = room.size() > MyTools.getRoom() ? MyTools.getRoom() : 0;
                                            MyTools.putRoomP(currentRoomPos);
                                            room.get(currentRoomPos).setChoose(true);
                                            tvTitle.setText(room.get(currentRoomPos).getRoom_name());
                                        }
                                        roomList.addAll(room);

                                    } else {
                                        roomList.clear();
                                    }
                                    // One notify covers both the refilled and the emptied room
                                    // list.
                                    adapter.notifyDataSetChanged();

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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One handler for every clickable control; the room-list, picker and dialog callbacks it sets
     * up all send commands through publish.
     */
    @OnClick({R.id.ll_pm, R.id.ll_co2, R.id.ll_voc, R.id.iv_share, R.id.ll_house, R.id.tv_title, R.id.ll_shut_down, R.id.ll_mode, R.id.ll_live_home, R.id.tv_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_setting:
                //房间
                ArrayList<List_room2> list = new ArrayList<>();
                for (int i = 0; i < roomList.size(); i++) {
                    List_room2 list_room2 = new List_room2();
                    list_room2.setChoose(false);
                    list_room2.setRoom_name(roomList.get(i).getRoom_name());
                    list.add(list_room2);
                }
                // With no rooms there is nothing to set, so a prompt is shown instead of the
                // dialog.
                if (list.size() == 0) {
                    Utils.showTs("暂无房间哦请先添加");
                    return;
                }

                SetDialogFragment setDialogFragment = new SetDialogFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putParcelableArrayList("room", list);
                bundle1.putString("mode", mode);
                setDialogFragment.setArguments(bundle1);
                setDialogFragment.setOnRoomChooseListener(new OnRoomChooseListener() {
                    @Override
                    public void click(int type, ArrayList<Integer> roomChoose, int temp) {
                        Utils.print(new Gson().toJson(roomList));
                        for (int i = 0; i < roomChoose.size(); i++) {
                            publish("setT" + roomList.get(roomChoose.get(i)).getEmq_room_id(), String.valueOf(temp));
                        }
                        MyTools.vibrator(getActivity());
                        // The chosen temperature is stored through MyTools after the commands are
                        // sent.
                        MyTools.putControlSetTemp(temp);


                    }
                });
                setDialogFragment.show(getChildFragmentManager(), "");
                break;
            case R.id.iv_share:
                // The share event is posted before the share screen starts.
                EventBus.getDefault().post(new FirstEvent("shareInfo"));
                startActivity(new Intent(getActivity(), FenxiangActivity.class));
                break;
            // Each tile passes its own code to showTip: "3" for PM2.5, "1" for CO2 and "2" for
            // VOC.
            case R.id.ll_pm:
                showTip("3");
                break;
            case R.id.ll_co2:
                showTip("1");
                break;
            case R.id.ll_voc:
                showTip("2");
                break;
            case R.id.tv_title:
                // The title toggles the room list open and closed.
                if (isOpen) {
                    recycleViewRoom.setVisibility(View.GONE);
                    isOpen = false;
                } else {
                    recycleViewRoom.setVisibility(View.VISIBLE);
                    isOpen = true;
                }
                break;
            case R.id.ll_house:
                // Without houses the picker is not opened.
                if (houseList.size() == 0) return;
                List<String> houseNames = new ArrayList<>();
                for (HouseBean bean : houseList) {
                    houseNames.add(bean.getBuild_name());
                }
                OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {

                        // options1 indexes houseNames, which was built from houseList in the same
                        // order, so both give the same house.
                        tvHouse.setText(houseNames.get(options1));
                        // The chosen house's subscribe and publish topics are stored, so later
                        // commands go to that house's publish topic.
                        MyTools.putControlTopic(houseList.get(options1).getEmq_subject());
                        MyTools.putControlTopic2(houseList.get(options1).getEmq_subject_publish());

                        // The house index is posted as text for other subscribers, then the screen
                        // switches to that house's rooms.
                        EventBus.getDefault().post(new FirstEvent("set1", String.valueOf(options1)));
                        setChoose(options1);
                    }
                })
                        .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                            @Override
                            public void onOptionsSelectChanged(int options1, int options2, int options3) {

                            }
                        })
                        .build();
                pvOptions.setNPicker(houseNames, null, null);
                // The picker always opens on the first house, whichever one is shown.
                pvOptions.setSelectOptions(0);
                pvOptions.show();

                break;
            case R.id.ll_shut_down:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The title reads isClose when the dialog is built; the confirm handler reads it
                // again when pressed.
                builder.setTitle("确认" + (isClose ? "开机" : "关机") + "吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        MyTools.vibrator(getActivity());
                        // Turning on also publishes XFMS "1"; turning off publishes XFMS "0" and
                        // mode "0", each as its own message with its own toast.
                        publish("onoff", isClose ? "1" : "0");
                        if (isClose) {
                            publish("XFMS", "1");
                        } else {
                            publish("XFMS", "0");
                            publish("mode", "0");
                        }

                    }
                });
                builder.setNegativeButton("取消", null);
                builder.show();


                break;
            case R.id.ll_mode:
                // While off, the mode dialog is refused; mode empty means no message has arrived
                // yet.
                if (isClose) {
                    Utils.showTs("请开机后操作");
                    return;
                }
                if (mode.equals("")) {
                    Utils.showTs("暂无数据");
                    return;
                }
                ModeDialogFragment modeDialogFragment = new ModeDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("mode", mode);
                bundle.putString("xfms", XFMS);
                bundle.putBoolean("isLiveHome", isLiveHome);
                modeDialogFragment.setArguments(bundle);
                modeDialogFragment.setOnModeListener(new OnModeListener() {
                    @Override
                    public void click(String key) {

                        MyTools.vibrator(getActivity());
                        // Choosing the mode already active turns it off (mode "0", XFMS "1");
                        // choosing another one clears XFMS first and then sends the new mode,
                        // showing a mode-specific toast.
                        if (key.equals("1")) {
                            //制冷

                            if (mode.equals("1")) {
                                //取消

                                publish("mode", "0");
                                publish("XFMS", "1");
                            } else {
                                // The three-argument publish is used so success shows the given
                                // text instead of the generic one.
                                publish("XFMS", "0", "");
                                publish("mode", key, "制冷模式开启");
                            }
                        } else if (key.equals("2")) {
                            //制热
                            if (mode.equals("2")) {
                                publish("mode", "0");
                                publish("XFMS", "1");
                            } else {
                                publish("XFMS", "0", "");
                                publish("mode", key, "制热模式开启");
                            }

                        } else if (key.equals("3") || key.equals("0")) {
                            // nothing is published for these keys
                        } else if (key.equals("4")) {
                            //在家
                            publish("outhome", "0");
                        } else if (key.equals("5")) {
                            //离家
                            publish("outhome", "1");
                            // The away icon is set at once; the state itself only changes when a
                            // message with the new outhome arrives.
                            ivMode.setImageResource(R.mipmap.pic_live_2);
                        }

                    }
                });
                modeDialogFragment.show(getChildFragmentManager(), "");

                break;
            case R.id.ll_live_home:

                // Like the mode button, the advanced dialog needs the device to be on.
                if (isClose) {
                    Utils.showTs("请开机后操作");
                    return;
                }
                HighDialogFragment highDialogFragment = new HighDialogFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("qlxf", qlxf);
                bundle2.putString("qlxfsj", qlxfsj);
                bundle2.putString("zllj", ZLLJ);
                bundle2.putString("zrlj", ZRLJ);
                bundle2.putString("mode", mode);
                bundle2.putString("GLWYSSJ", GLWYSSJ);
                bundle2.putString("GLWSYSJ", GLWSYSJ);
                bundle2.putString("GLWSYL", GLWSYL);
                bundle2.putString("LJZDTJ", LJZDTJ);
                bundle2.putString("BTSJ", BTSJ);
                bundle2.putString("WSSJ", WSSJ);
                highDialogFragment.setArguments(bundle2);
                highDialogFragment.setOnHighListener(new OnHighListener() {
                    @Override
                    public void click(int type, int value) {

                        MyTools.vibrator(getActivity());
                        // type 0 toggles QLXF using the cached qlxf: from "0" it sends QLXF "1"
                        // with the chosen duration, otherwise QLXF "0"; types 1 and 2 send the
                        // chosen value, 3 and 6 set LJZDTJ on or off, and other types send
                        // nothing.
                        if (type == 0) {
                            if (qlxf.equals("0")) {
                                publish("QLXF", "1");
                                publish("QLXFSJ", String.valueOf(value));
                            } else {
                                publish("QLXF", "0");
                            }
                        } else if (type == 1) {
                            publish("ZLLJ", String.valueOf(value));
                        } else if (type == 2) {
                            publish("ZRLJ", String.valueOf(value));
                        } else if (type == 3) {
                            publish("LJZDTJ", "1");
                        } else if (type == 6) {
                            publish("LJZDTJ", "0");
                        }
                    }
                });
                highDialogFragment.show(getChildFragmentManager(), "");
                break;
        }
    }
    /**
     * Cached QLXF and QLXFSJ from refreshMessage; qlxf starts at "0" so the advanced toggle treats
     * the feature as off before any message.
     */
    private String qlxf = "0", qlxfsj = "";

    private void showGuide() {
        // Four guide pages highlight, in order, the power button, the mode icon, the advanced icon
        // and the temperature dial, each with its own layout placed relative to the view.
        NewbieGuide.with(this)
                .setLabel("guide1")
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(ivShutDown, HighLight.Shape.CIRCLE, new RelativeGuide(R.layout.guide_1, Gravity.TOP, 50))
                        .setLayoutRes(R.layout.guide))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(ivMode, HighLight.Shape.CIRCLE, new RelativeGuide(R.layout.guide_2, Gravity.BOTTOM, 0))
                        .setLayoutRes(R.layout.guide))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(ivLiveHome, HighLight.Shape.CIRCLE, new RelativeGuide(R.layout.guide_3, Gravity.LEFT, 0))
                        .setLayoutRes(R.layout.guide))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(progress, HighLight.Shape.CIRCLE, new RelativeGuide(R.layout.guide_6, Gravity.BOTTOM, 0))
                        .setLayoutRes(R.layout.guide))
                .show();
    }

    private void showTip(String opr) {
        // The CO2 reading is the only check, so a PM2.5 tip also waits for a CO2 value.
        if (co.equals("")) {
            Utils.showTs("数据还未加载");
            return;
        }
        // VOC taps show no dialog.
        if (opr.equals("2")) return;
        TipDialogFragment tipDialogFragment = new TipDialogFragment();
        Bundle bundle = new Bundle();
        if (opr.equals("1")) {
            bundle.putString("tip", "室内C02");
            bundle.putString("value", co + " PPM");
        }
        else if (opr.equals("3")) {
            bundle.putString("tip", "室内PM2.5");
            bundle.putString("value", pm + " ug/m³");
        }
        tipDialogFragment.setArguments(bundle);
        tipDialogFragment.show(getChildFragmentManager(), "");
    }

    /**
     * Puts the readings and buttons back to their no-data look; it does not touch the cached state
     * fields or isClose.
     */
    private void setDefault() {
        tvHum.setText("-%");
        tvTemp.setText("-℃");
        tvRoomCo2.setText("-");
        tvRoomVoc.setText("-");
        tvRoomPm.setText("-");

        tvLiveHome.setText("高级");
        tvLiveHome.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_circle2));
        ivLiveHome.setImageResource(R.mipmap.pic_high);

        tvShutDown.setText("-");
        tvShutDown.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));
        ivShutDown.setImageResource(R.mipmap.pic_close_2);
    }


    /**
     * Wraps one key and value in the envelope of the last message and sends it to the control
     * publish topic, e.g. {"id":..,"version":..,"method":..,"params":{"onoff":"1"}}. A result of 1
     * counts as sent.
     */
    private void publish(String key, String value) {
        // Without an id from a received message no envelope can be built, so the user is asked to
        // retry.
        if (id.equals("")) {
            Utils.showTs("请稍后尝试");
            return;
        }
        // Each call sends exactly one key; several settings mean several publish calls and several
        // toasts.
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("id", id);
            mJSONObject.put("version", version);
            mJSONObject.put("method", this.method);

            JSONObject params = new JSONObject();
            params.put(key, value);
            mJSONObject.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The message goes to the publish topic stored in MyTools, which the house picker updates.
        int publish = MQTTService.publish(mJSONObject.toString(), MyTools.getControlFabuTopic());
        if (publish == 1) {
            Utils.showTs("发布成功");
        } else {
            Utils.showTs("发布失败");
        }

    }

    /**
     * Same as the two-argument publish, but a successful send shows msg instead of the generic
     * success text.
     */
    private void publish(String key, String value, String msg) {
        if (id.equals("")) {
            Utils.showTs("请稍后尝试");
            return;
        }
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("id", id);
            mJSONObject.put("version", version);
            mJSONObject.put("method", this.method);

            JSONObject params = new JSONObject();
            params.put(key, value);
            mJSONObject.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int publish = MQTTService.publish(mJSONObject.toString(), MyTools.getControlFabuTopic());
        if (publish == 1) {
            Utils.showTs(msg);
        } else {
            Utils.showTs("发布失败");
        }

    }

    /**
     * Switches to the house at pos in houseList: readings are reset, the first room becomes
     * current and is persisted, and the room list is refilled.
     */
    public void setChoose(int pos) {
        setDefault();
        tvHouse.setText(houseList.get(pos).getBuild_name());
        currentRoomPos = 0;
        MyTools.putRoomP(0);
        roomList.clear();
        if (houseList.get(pos).getList_room() != null) {
            roomList.addAll(houseList.get(pos).getList_room());
        }
        if (roomList.size() > 0) {
            tvTitle.setText(roomList.get(0).getRoom_name());
            // The adapter is told to select the first room; without rooms a plain refresh clears
            // the shown list.
            adapter.choose(0);
        } else {
            tvTitle.setText("-");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called by EventBus on the main thread for each posted FirstEvent; only the listed messages
     * do anything.
     */
    public void onEventMainThread(FirstEvent event) {
        String msg = event.getMsg();
        if (msg.equals("refreshAddHouse") || msg.equals("refreshRoom")) {
            getHouse();
        } else if (msg.equals("exitControl")) {
            setDefault();
        } else if (msg.equals("setTwoTime")) {
            // The event object is expected to hold the BTSJ time first and the WSSJ time second,
            // each published as its own command.
            List<String> times = (List<String>) event.getObj();
            if (times.size() > 0) {
                MyTools.vibrator(getActivity());
                publish("BTSJ", times.get(0));
                publish("WSSJ", times.get(1));
            }
        } else if (msg.equals("show")) {
            showGuide();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here rather than in onDestroyView, so events can still arrive after the
        // views are unbound.
        EventBus.getDefault().unregister(this);
    }
}
