/*
 * Shows a dialog where the user enters a room name and a room id, checks that both are non-empty,
 * and sends them with the building id from the fragment's arguments to the addRoom endpoint.
 * Butter Knife binds the views in onCreateView and unbinds them in onDestroyView, so the network
 * callbacks check getView() before touching them. A response whose code is "1" shows a toast,
 * posts a "refreshRoom" FirstEvent on the default EventBus and dismisses. Any other outcome leaves
 * the dialog open with the commit button usable again.
 */
package com.elratec.comfortablehome.dialogfragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.listener.OnDialogConfirmListener;
import com.elratec.comfortablehome.utils.FirstEvent;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.elratec.comfortablehome.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddRoomDialogFragment extends DialogFragment {

    @BindView(R.id.btn_commit)
    Button btnCommit;
    /**
     * Set by ButterKnife.bind in onCreateView. The unbind call in onDestroyView nulls btnCommit,
     * etName and etRoomId, so those fields are usable only while the view exists.
     */
    Unbinder unbinder;

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_room_id)
    EditText etRoomId;


    /**
     * Taken from the "build_id" argument. The fragment needs an arguments Bundle before it is
     * shown, because getArguments() returns null otherwise and onCreateView would fail.
     */
    private String build_id = "";
    private OnDialogConfirmListener listener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features have to be requested before the dialog sets its content, which happens
        // after onCreateView returns, so the title bar is removed here.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Inflated without a parent, so the root's layout params are not applied; the window size
        // is set in onResume instead.
        View view = inflater.inflate(R.layout.fragment_add_room, null);
        unbinder = ButterKnife.bind(this, view);


        build_id = getArguments().getString("build_id");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window is sized here rather than in onCreateView: full width, height fitted to the
        // content, centred on screen.
        this.getDialog().getWindow().setGravity(Gravity.CENTER);
        int height = this.getActivity().getResources().getDisplayMetrics().heightPixels;
        this.getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    public void setOnDialogConfirmListener(OnDialogConfirmListener listener) {
        this.listener = listener;

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // Trimming means input made only of spaces counts as empty and is rejected below.
                String roomName = etName.getText().toString().trim();
                String roomId = etRoomId.getText().toString().trim();
                // The name is checked before the id. Each failure hands a message to Utils.print
                // and returns without sending any request.
                if (roomName.equals("")){
                    Utils.print("请输入房间名称");
                    return;
                }
                if (roomId.equals("")){
                    Utils.print("请配置房间ID");
                    return;
                }
                // The room id typed by the user is sent under the key "emq_room_id", next to the
                // building id and the name.
                Map<String, String> params = new HashMap<>();
                params.put("build_id", build_id);
                params.put("room_name", roomName);
                params.put("emq_room_id", roomId);
                addRoom(params);
                break;


        }
    }

    private void addRoom(Map<String, String> params) {
        // The button stays disabled while the request is in flight, so a second tap cannot send a
        // duplicate add. Every callback path below re-enables it while the dialog is shown.
        btnCommit.setEnabled(false);
        btnCommit.setText("数据请求中...");
        RetrofitManager.getInstance().createReq(ApiService.class)
                .addRoom(params)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (getView() == null) return; // dismissed before the answer: the views are unbound
                        // Retrofit's body() is null for an unsuccessful HTTP status. The button is
                        // restored but no message is shown.
                        if (response.body() == null) {
                            btnCommit.setEnabled(true);
                            btnCommit.setText("确定");
                            return;
                        }
                        btnCommit.setEnabled(true);
                        btnCommit.setText("确定");
                        Utils.print(response.body().toString());
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response.body().toString());
                            // Only code "1" counts as success. A missing "code" key throws
                            // JSONException, which is caught and only logged, leaving the dialog
                            // open.
                            if (object.getString("code").equals("1")) {
                                Utils.showTs("添加成功");
                                // Posted before dismiss so subscribers can reload their room
                                // lists.
                                EventBus.getDefault().post(new FirstEvent("refreshRoom"));
                                dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (getView() == null) return;
                        btnCommit.setEnabled(true);
                        btnCommit.setText("确定");
                        Utils.showRequestErrorTs();
                    }
                });
    }

}
