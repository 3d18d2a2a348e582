/*
 * Adds or edits a house for the control account. onCreate checks the "tag" extra: "2" loads the
 * HouseBean from "house" and pre-fills the form, and the field house then stays non-null. That
 * field chooses the toolbar title, the endpoint (addHouse or updateHouse) and whether build_id is
 * sent. On code "1" an EventBus FirstEvent "refreshAddHouse" is posted before the screen closes.
 */
package com.elratec.comfortablehome.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.base.BaseCompatActivity;
import com.elratec.comfortablehome.bean.HouseBean;
import com.elratec.comfortablehome.utils.FirstEvent;
import com.elratec.comfortablehome.utils.MyTools;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.elratec.comfortablehome.utils.ToolbarTool;
import com.elratec.comfortablehome.utils.Utils;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a house to the control account, or edits one. Extra "tag": "2" edits the HouseBean in extra "house"; any
 * other tag adds ("3" comes from the main screen when the account has no house yet). Success posts
 * "refreshAddHouse" and closes.
 */
public class AddHouseActivity extends BaseCompatActivity {
    private EditText etBuildName, etAddress, etContractNo, etOwnerName;
    private CheckBox cbWarranty;
    private Button btnCommit;
    /**
     * Non-null only in edit mode; commit tests it to choose between adding and updating.
     */
    private HouseBean house;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_house);
        etBuildName = findViewById(R.id.et_build_name);
        etAddress = findViewById(R.id.et_address);
        etContractNo = findViewById(R.id.et_contract_no);
        etOwnerName = findViewById(R.id.et_owner_name);
        cbWarranty = findViewById(R.id.cb_warranty);
        btnCommit = findViewById(R.id.btn_commit);
        if ("2".equals(getIntent().getStringExtra("tag"))) {
            // In edit mode the "house" extra must be present, since the next lines call its
            // getters.
            house = getIntent().getParcelableExtra("house");
            etBuildName.setText(house.getBuild_name());
            etAddress.setText(house.getAddress());
            etContractNo.setText(house.getContract_no());
            etOwnerName.setText(house.getOwner_name());
            // Only the string "1" checks the box; any other value, including null, leaves it
            // unchecked.
            cbWarranty.setChecked("1".equals(house.getIs_warranty()));
        }
        ToolbarTool.configToolbar(this, house == null ? "添加住宅" : "修改住宅");
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void commit() {
        String name = etBuildName.getText().toString().trim();
        // Only the building name is required; address, contract number and owner name may be sent
        // as empty strings.
        if (name.equals("")) {
            Utils.showTs("请输入住宅名称");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The owner id comes from MyTools.getControlUserId, not from LoginUtils as on the other
        // screens.
        params.put("customer_id", MyTools.getControlUserId());
        params.put("build_name", name);
        params.put("address", etAddress.getText().toString().trim());
        params.put("contract_no", etContractNo.getText().toString().trim());
        params.put("owner_name", etOwnerName.getText().toString().trim());
        // The checkbox is sent as "1" or "0", the same values read back in edit mode.
        params.put("is_warranty", cbWarranty.isChecked() ? "1" : "0");
        ApiService api = RetrofitManager.getInstance().createReq(ApiService.class);
        Call<JsonObject> call;
        if (house == null) {
            call = api.addHouse(params);
        } else {
            // build_id is added only when updating and tells the server which house to change.
            params.put("build_id", house.getBuild_id());
            call = api.updateHouse(params);
        }
        // Disabled until either callback runs, so a second tap cannot submit the same form twice.
        btnCommit.setEnabled(false);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                btnCommit.setEnabled(true);
                if (response.body() == null) {
                    Utils.showRequestErrorTs();
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response.body().toString());
                    Utils.showTs(object.getString("msg"));
                    if (object.getString("code").equals("1")) {
                        // Posted before finish so subscribers can refresh while this screen
                        // closes.
                        EventBus.getDefault().post(new FirstEvent("refreshAddHouse"));
                        finish();
                    }
                } catch (JSONException e) {
                    // Unlike the other screens, a malformed body is reported to the user as a
                    // request error instead of only being logged.
                    Utils.showRequestErrorTs();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                btnCommit.setEnabled(true);
                Utils.showRequestErrorTs();
            }
        });
    }
}
