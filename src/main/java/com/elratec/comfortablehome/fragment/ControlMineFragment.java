/*
 * Builds the owner-account page from fragment_control_mine. It shows three RecyclerViews over
 * houseList, roomList and familyList, and has buttons for adding a house or room, renaming,
 * changing the password and leaving. onCreateView wires every control, registers with EventBus and
 * starts three loads: account, houses and family. Each change goes through request, whose success
 * posts a FirstEvent; onEventMainThread maps that event back to the matching load, so a list
 * refreshes only after the server confirms the change. currentHouse picks which house's rooms fill
 * roomList, and showRooms runs both after a house load and when a house is tapped.
 */
package com.elratec.comfortablehome.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.activity.AddHouseActivity;
import com.elratec.comfortablehome.adapter.FamilyAdapter;
import com.elratec.comfortablehome.adapter.HouseManagerAdapter;
import com.elratec.comfortablehome.adapter.RoomManagerAdapter;
import com.elratec.comfortablehome.bean.FamilyBean;
import com.elratec.comfortablehome.bean.HouseBean;
import com.elratec.comfortablehome.bean.List_room;
import com.elratec.comfortablehome.dialogfragment.AddRoomDialogFragment;
import com.elratec.comfortablehome.listener.OnItemClickListener;
import com.elratec.comfortablehome.utils.FirstEvent;
import com.elratec.comfortablehome.utils.MyTools;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.elratec.comfortablehome.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The control tab's third page: the account, its houses, the rooms of the chosen house, the family, the password
 * and leaving the control account. Only the owner (userType other than "0") adds, edits and deletes.
 */
public class ControlMineFragment extends Fragment {
    /**
     * The adapters hold these list objects, so they are cleared and refilled in place and the
     * adapter is then notified; assigning new lists would cut the adapters off.
     */
    private final List<HouseBean> houseList = new ArrayList<>();
    private final List<List_room> roomList = new ArrayList<>();
    private final List<FamilyBean> familyList = new ArrayList<>();
    private HouseManagerAdapter houseAdapter;
    private RoomManagerAdapter roomAdapter;
    private FamilyAdapter familyAdapter;
    private TextView tvAccount, tvRoomHouse;
    private EditText etName, etOldPwd, etNewPwd;
    /**
     * Index into houseList of the house whose rooms are shown; a reload that leaves it out of
     * range resets it to 0.
     */
    private int currentHouse = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root element's own layout_ attributes from XML are not applied.
        View view = inflater.inflate(R.layout.fragment_control_mine, null);
        tvAccount = view.findViewById(R.id.tv_account);
        tvRoomHouse = view.findViewById(R.id.tv_room_house);
        etName = view.findViewById(R.id.et_name);
        etOldPwd = view.findViewById(R.id.et_old_pwd);
        etNewPwd = view.findViewById(R.id.et_new_pwd);
        // Any userType other than "0" counts as owner, and only then are the add-house and
        // add-room entries visible.
        boolean owner = !MyTools.getControlUserType().equals("0");
        view.findViewById(R.id.tv_add_house).setVisibility(owner ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_add_room).setVisibility(owner ? View.VISIBLE : View.GONE);

        RecyclerView rvHouse = view.findViewById(R.id.rv_house);
        rvHouse.setLayoutManager(new LinearLayoutManager(getActivity()));
        houseAdapter = new HouseManagerAdapter(getActivity(), houseList);
        houseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void click(int type, int position) {
                // Type 1 opens AddHouseActivity with tag "2" and the tapped house (the add button
                // uses tag "1"), type 2 deletes after confirmation, and any other type selects the
                // house and shows its rooms.
                if (type == 1) {
                    Intent intent = new Intent(getActivity(), AddHouseActivity.class);
                    intent.putExtra("tag", "2");
                    intent.putExtra("house", houseList.get(position));
                    startActivity(intent);
                } else if (type == 2) {
                    // build_id is read when the row is tapped, not when OK is pressed, so the
                    // house deleted is the one that was tapped even if the list reloads while the
                    // dialog is open.
                    final Map<String, String> params = new HashMap<>();
                    params.put("build_id", houseList.get(position).getBuild_id());
                    confirm("确认删除该住宅吗？", new Runnable() {
                        @Override
                        public void run() {
                            // On success refreshAddHouse reloads the houses and, with them, the
                            // rooms.
                            request(api().deleteHouse(params), "refreshAddHouse");
                        }
                    });
                } else {
                    currentHouse = position;
                    showRooms();
                }
            }
        });
        rvHouse.setAdapter(houseAdapter);

        RecyclerView rvRoom = view.findViewById(R.id.rv_room);
        rvRoom.setLayoutManager(new LinearLayoutManager(getActivity()));
        roomAdapter = new RoomManagerAdapter(getActivity(), roomList);
        roomAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void click(int type, int position) {
                // Every click type from the room adapter means delete; on success refreshRoom
                // reloads the houses, since rooms arrive inside each house.
                final Map<String, String> params = new HashMap<>();
                params.put("room_id", roomList.get(position).getRoom_id());
                confirm("确认删除该房间吗？", new Runnable() {
                    @Override
                    public void run() {
                        request(api().deleteRoom(params), "refreshRoom");
                    }
                });
            }
        });
        rvRoom.setAdapter(roomAdapter);

        RecyclerView rvFamily = view.findViewById(R.id.rv_family);
        // Family members are shown in four columns.
        rvFamily.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        familyAdapter = new FamilyAdapter(getActivity(), familyList);
        familyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void click(int type, int position) {
                // A type 0 click at position familyList.size(), one past the last member, opens
                // addFamily; type 1 deletes the member at position.
                if (type == 0 && position == familyList.size()) {
                    addFamily();
                } else if (type == 1) {
                    final Map<String, String> params = new HashMap<>();
                    params.put("family_id", familyList.get(position).getFamily_id());
                    confirm("确认删除该成员吗？", new Runnable() {
                        @Override
                        public void run() {
                            request(api().deleteFamily(params), "refreshFamily");
                        }
                    });
                }
            }
        });
        rvFamily.setAdapter(familyAdapter);

        view.findViewById(R.id.tv_add_house).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddHouseActivity.class);
                intent.putExtra("tag", "1");
                startActivity(intent);
            }
        });
        view.findViewById(R.id.tv_add_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding a room needs a build_id, so with no houses a toast is shown and the
                // dialog is not opened.
                if (houseList.size() == 0) {
                    Utils.showTs("请先添加住宅");
                    return;
                }
                // The room dialog gets the current house's build_id through its arguments Bundle.
                AddRoomDialogFragment dialog = new AddRoomDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("build_id", houseList.get(currentHouse).getBuild_id());
                dialog.setArguments(bundle);
                dialog.show(getChildFragmentManager(), "");
            }
        });
        view.findViewById(R.id.btn_save_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other calls, which send a Map, renaming sends multipart form parts;
                // on success refreshAccount reloads the account line.
                List<MultipartBody.Part> parts = new ArrayList<>();
                parts.add(MultipartBody.Part.createFormData("customer_id", MyTools.getControlUserId()));
                parts.add(MultipartBody.Part.createFormData("name", etName.getText().toString().trim()));
                request(api().updateControlInfo(parts), "refreshAccount");
            }
        });
        view.findViewById(R.id.btn_update_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePwd();
            }
        });
        view.findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm("确认退出业主账号吗？", new Runnable() {
                    @Override
                    public void run() {
                        // Removes the four stored login keys from the controlInfo preferences,
                        // then posts exitControl for the EventBus subscribers to act on.
                        getActivity().getSharedPreferences("controlInfo", Context.MODE_PRIVATE).edit()
                                .remove("userName").remove("pwd").remove("userId").remove("userType").apply();
                        EventBus.getDefault().post(new FirstEvent("exitControl"));
                    }
                });
            }
        });
        // Registered here and unregistered in onDestroyView, so events reach this fragment only
        // while its view exists; the three loads start after registration.
        EventBus.getDefault().register(this);
        getAccount();
        getHouse();
        getFamily();
        return view;
    }

    private ApiService api() {
        // Creates a service proxy through RetrofitManager's shared instance on every call.
        return RetrofitManager.getInstance().createReq(ApiService.class);
    }

    /**
     * action runs only when the positive button is pressed; the negative button just dismisses the
     * dialog.
     */
    private void confirm(String title, final Runnable action) {
        new AlertDialog.Builder(getActivity()).setTitle(title)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        action.run();
                    }
                }).setNegativeButton("取消", null).show();
    }

    /** Sends a change; a success shows the server's msg and posts the event that reloads what it changed. */
    private void request(Call<JsonObject> call, final String event) {
        // The call runs asynchronously, and Retrofit on Android delivers the callbacks on the main
        // thread, so the toast and the EventBus post happen there.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JSONObject object = body(response);
                if (object == null) {
                    return;
                }
                Utils.showTs(object.optString("msg"));
                // Only code "1" counts as success; any other code still shows msg but posts no
                // event.
                if (object.optString("code").equals("1")) {
                    EventBus.getDefault().post(new FirstEvent(event));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utils.showRequestErrorTs();
            }
        });
    }

    /** The answer's JSON, or null (with the request-error toast) when there is none. */
    private static JSONObject body(Response<JsonObject> response) {
        try {
            // A null body makes toString throw NullPointerException and malformed text throws
            // JSONException; both become the toast and a null return.
            return new JSONObject(response.body().toString());
        } catch (JSONException | NullPointerException e) {
            Utils.showRequestErrorTs();
            return null;
        }
    }

    private void getAccount() {
        Map<String, String> params = new HashMap<>();
        params.put("customer_id", MyTools.getControlUserId());
        api().getControlInfo(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JSONObject object = body(response);
                // Here msg is an object holding name and username; the header shows both,
                // separated by two spaces, and the name field is filled in for editing.
                if (object != null && object.optString("code").equals("1")) {
                    JSONObject msg = object.optJSONObject("msg");
                    tvAccount.setText(msg.optString("name") + "  " + msg.optString("username"));
                    etName.setText(msg.optString("name"));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    private void getHouse() {
        Map<String, String> params = new HashMap<>();
        params.put("customer_id", MyTools.getControlUserId());
        api().getHouse(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JSONObject object = body(response);
                if (object != null && object.optString("code").equals("1")) {
                    // Gson parses msg as an array of houses, and each house carries its rooms,
                    // which showRooms reads.
                    List<HouseBean> list = new Gson().fromJson(object.optJSONArray("msg").toString(),
                            new TypeToken<List<HouseBean>>() {
                            }.getType());
                    houseList.clear();
                    houseList.addAll(list);
                    houseAdapter.notifyDataSetChanged();
                    // Keeps the index valid after a delete shrinks the list. Example: with 3
                    // houses and index 2 shown, one is deleted, 2 >= 2 holds, so the first house
                    // is shown.
                    if (currentHouse >= houseList.size()) {
                        currentHouse = 0;
                    }
                    showRooms();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Refills roomList from the selected house's list_room; with no houses the list stays empty
     * and the section title keeps its last text.
     */
    private void showRooms() {
        roomList.clear();
        if (houseList.size() > 0) {
            tvRoomHouse.setText("房间管理（" + houseList.get(currentHouse).getBuild_name() + "）");
            if (houseList.get(currentHouse).getList_room() != null) {
                roomList.addAll(houseList.get(currentHouse).getList_room());
            }
        }
        // The adapter is notified even when the list was emptied, so the rooms disappear once the
        // last house is gone.
        roomAdapter.notifyDataSetChanged();
    }

    private void getFamily() {
        Map<String, String> params = new HashMap<>();
        params.put("customer_id", MyTools.getControlUserId());
        api().getFamily(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JSONObject object = body(response);
                if (object != null && object.optString("code").equals("1")) {
                    List<FamilyBean> list = new Gson().fromJson(object.optJSONArray("msg").toString(),
                            new TypeToken<List<FamilyBean>>() {
                            }.getType());
                    familyList.clear();
                    familyList.addAll(list);
                    familyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    private void addFamily() {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText name = new EditText(getActivity());
        name.setHint("姓名");
        final EditText phone = new EditText(getActivity());
        phone.setHint("手机号");
        layout.addView(name);
        layout.addView(phone);
        new AlertDialog.Builder(getActivity()).setTitle("添加家庭成员").setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty name stops the request with a toast, while the phone number is
                        // sent even when it is empty.
                        if (name.getText().toString().trim().equals("")) {
                            Utils.showTs("请输入姓名");
                            return;
                        }
                        Map<String, String> params = new HashMap<>();
                        params.put("customer_id", MyTools.getControlUserId());
                        params.put("name", name.getText().toString().trim());
                        params.put("mobilephone", phone.getText().toString().trim());
                        request(api().addFamily(params), "refreshFamily");
                    }
                }).setNegativeButton("取消", null).show();
    }

    private void updatePwd() {
        final String newPwd = etNewPwd.getText().toString().trim();
        // Both fields are required after trimming; newPwd is final so the callback can store it.
        if (etOldPwd.getText().toString().trim().equals("") || newPwd.equals("")) {
            Utils.showTs("请输入原密码和新密码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("customer_id", MyTools.getControlUserId());
        params.put("pwd", etOldPwd.getText().toString().trim());
        params.put("new_pwd", newPwd);
        api().controlUpdatePwd(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JSONObject object = body(response);
                if (object == null) {
                    return;
                }
                Utils.showTs(object.optString("msg"));
                if (object.optString("code").equals("1")) {
                    // On success the stored password is replaced, so the saved login matches the
                    // server again, and both fields are cleared; a failure shows msg and keeps the
                    // input.
                    getActivity().getSharedPreferences("controlInfo", Context.MODE_PRIVATE).edit()
                            .putString("pwd", newPwd).apply();
                    etOldPwd.setText("");
                    etNewPwd.setText("");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utils.showRequestErrorTs();
            }
        });
    }

    /**
     * EventBus calls this on the main thread for every FirstEvent posted, and messages not listed
     * here are ignored. A room change reloads the houses because rooms arrive nested in the house
     * list.
     */
    public void onEventMainThread(FirstEvent event) {
        String msg = event.getMsg();
        if (msg.equals("refreshAddHouse") || msg.equals("refreshRoom")) {
            getHouse();
        } else if (msg.equals("refreshFamily")) {
            getFamily();
        } else if (msg.equals("refreshAccount")) {
            getAccount();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register in onCreateView; without it, a recreated view would
        // register the same instance again, and EventBus throws on a second registration.
        EventBus.getDefault().unregister(this);
    }
}
