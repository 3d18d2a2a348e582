/*
 * Creates or edits one shipping address and can delete it in edit mode. addressBean is set only
 * when the tag is "2", and it chooses the title, pre-fills the form, shows the delete button and
 * switches save from addAddress to updateAddress. The region is picked through three chained
 * dialogs built from res/raw/mine_region.json. The chosen codes and names go into six string
 * fields that save sends. save and delete both finish through FinishCallback, which closes the
 * screen on code "1".
 */
package com.elratec.comfortablehome.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.base.BaseCompatActivity;
import com.elratec.comfortablehome.bean.AddressBean;
import com.elratec.comfortablehome.utils.LoginUtils;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.elratec.comfortablehome.utils.ToolbarTool;
import com.elratec.comfortablehome.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 新增地址（无 extra）或编辑地址（tag "2"，a = AddressBean）：设为默认、删除
 */
public class AddressModifyActivity extends BaseCompatActivity {

    private EditText etName;
    private EditText etPhone;
    private TextView tvRegion;
    private EditText etDetail;
    private CheckBox cbDefault;
    private Button btnSave;

    /** null while adding. */
    private AddressBean addressBean;
    /**
     * The codes start empty, so save refuses to send until a region is picked; edit mode preloads
     * them from the bean.
     */
    private String province = "";
    private String city = "";
    private String district = "";
    /**
     * The names are joined without separators for display, e.g. province, city and district names
     * shown as one run of text.
     */
    private String provinceName = "";
    private String cityName = "";
    private String districtName = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_modify);
        etName = findViewById(R.id.et_address_name);
        etPhone = findViewById(R.id.et_address_phone);
        tvRegion = findViewById(R.id.tv_address_region);
        etDetail = findViewById(R.id.et_address_detail);
        cbDefault = findViewById(R.id.cb_address_default);
        btnSave = findViewById(R.id.btn_save_address);
        Button btnDelete = findViewById(R.id.btn_delete_address);
        if ("2".equals(getIntent().getStringExtra("tag"))) {
            // The "a" extra is read only when the tag is "2"; without it addressBean stays null
            // and the screen adds a new address.
            addressBean = getIntent().getParcelableExtra("a");
        }
        ToolbarTool.configToolbarTitle(this, addressBean == null ? "新增地址" : "编辑地址");
        if (addressBean != null) {
            etName.setText(addressBean.getUsername());
            etPhone.setText(addressBean.getMobilephone());
            etDetail.setText(addressBean.getAddress());
            cbDefault.setChecked("1".equals(addressBean.getIs_default()));
            // The stored codes and names are copied so that saving without picking a new region
            // keeps the old one.
            province = addressBean.getProvince();
            city = addressBean.getCity();
            district = addressBean.getDistrict();
            provinceName = addressBean.getProvince_name();
            cityName = addressBean.getCity_name();
            districtName = addressBean.getDistrict_name();
            tvRegion.setText(provinceName + cityName + districtName);
            // Shown only when editing, because delete() reads addressBean.getCustomer_addr_id().
            btnDelete.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.ll_address_region).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseRegion();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion asks first; the negative button has no listener and only dismisses the
                // dialog.
                new AlertDialog.Builder(AddressModifyActivity.this)
                        .setTitle("提示")
                        .setMessage("您确定删除该地址吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                delete();
                            }
                        }).setNegativeButton("取消", null)
                        .show();
            }
        });
    }

    /**
     * Province, then city, then district, each a list read from res/raw/mine_region.json.
     */
    private void chooseRegion() {
        try {
            // Loads the whole raw file into a byte array sized by available() and parses it as a
            // UTF-8 JSON array.
            InputStream in = getResources().openRawResource(R.raw.mine_region);
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            in.close();
            // Each province object needs "name", "code" and "cities"; each city needs "name",
            // "code" and "districts"; each district needs "name" and "code".
            JSONArray provinces = new JSONArray(new String(bytes, "UTF-8"));
            choose("选择省份", provinces, new OnChosen() {
                @Override
                public void chosen(final JSONObject p) throws JSONException {
                    // The city dialog opens only after a province is tapped, and the district
                    // dialog only after a city is tapped.
                    choose("选择城市", p.getJSONArray("cities"), new OnChosen() {
                        @Override
                        public void chosen(final JSONObject c) throws JSONException {
                            choose("选择区县", c.getJSONArray("districts"), new OnChosen() {
                                @Override
                                public void chosen(JSONObject d) throws JSONException {
                                    // All six fields are written together only after a district is
                                    // chosen; dismissing any earlier dialog leaves the previous
                                    // region untouched.
                                    province = p.getString("code");
                                    provinceName = p.getString("name");
                                    city = c.getString("code");
                                    cityName = c.getString("name");
                                    district = d.getString("code");
                                    districtName = d.getString("name");
                                    tvRegion.setText(provinceName + cityName + districtName);
                                }
                            });
                        }
                    });
                }
            });
        } catch (IOException | JSONException e) {
            // A missing resource or malformed JSON is only logged and no dialog appears.
            e.printStackTrace();
        }
    }

    /**
     * Declares JSONException so the nested handlers can call getJSONArray and getString directly;
     * the dialog click handler in choose catches it.
     */
    private interface OnChosen {
        void chosen(JSONObject item) throws JSONException;
    }

    private void choose(String title, final JSONArray items, final OnChosen onChosen) throws JSONException {
        // names[i] comes from items[i], so the index the dialog reports selects the matching JSON
        // object.
        String[] names = new String[items.length()];
        for (int i = 0; i < items.length(); i++) {
            // Any item without "name" throws here, before the dialog is built, so that level shows
            // nothing.
            names[i] = items.getJSONObject(i).getString("name");
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            onChosen.chosen(items.getJSONObject(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
    }

    private void save() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String detail = etDetail.getText().toString().trim();
        // The checks run in this order: name, phone, region, detail. The first empty one shows its
        // toast and returns without a request.
        if (name.equals("")) {
            Utils.showTs("请输入收货人姓名");
            return;
        }
        if (phone.equals("")) {
            Utils.showTs("请输入手机号码");
            return;
        }
        // district is empty only while no region has been picked, so it stands for the whole
        // region.
        if (district.equals("")) {
            Utils.showTs("请选择所在地区");
            return;
        }
        if (detail.equals("")) {
            Utils.showTs("请输入详细地址");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("customer_id", LoginUtils.getCustomerId());
        map.put("username", name);
        map.put("mobilephone", phone);
        map.put("province", province);
        map.put("city", city);
        map.put("district", district);
        map.put("province_name", provinceName);
        map.put("city_name", cityName);
        map.put("district_name", districtName);
        map.put("address", detail);
        // Sent as "1" or "0", matching the value read back into the checkbox when editing.
        map.put("is_default", cbDefault.isChecked() ? "1" : "0");
        // Re-enabled by FinishCallback on either outcome.
        btnSave.setEnabled(false);
        Call<JsonObject> call;
        if (addressBean == null) {
            call = RetrofitManager.getInstance().createReq(ApiService.class).addAddress(map);
        } else {
            // customer_addr_id is added only when updating and names the address to change.
            map.put("customer_addr_id", addressBean.getCustomer_addr_id());
            call = RetrofitManager.getInstance().createReq(ApiService.class).updateAddress(map);
        }
        call.enqueue(new FinishCallback());
    }

    private void delete() {
        Map<String, String> map = new HashMap<>();
        // Reachable only from the delete button, which is visible only when addressBean is set.
        map.put("customer_addr_id", addressBean.getCustomer_addr_id());
        RetrofitManager.getInstance().createReq(ApiService.class).deleteAddress(map).enqueue(new FinishCallback());
    }

    /** Shows the server's msg; on success the screen closes and the list reloads on resume. */
    private class FinishCallback implements Callback<JsonObject> {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            // Runs for delete calls too, where the button was never disabled, so there it changes
            // nothing.
            btnSave.setEnabled(true);
            // A null body, which Retrofit gives for non-2xx responses, is reported like a network
            // failure.
            if (response.body() == null) {
                Utils.showRequestErrorTs();
                return;
            }
            Utils.print(response.body().toString());
            try {
                JSONObject object = new JSONObject(response.body().toString());
                Utils.showTs(object.getString("msg"));
                // On code "1" the screen finishes and AddressManagerActivity reloads in onResume;
                // any other code leaves the form open for another try.
                if (object.getString("code").equals("1")) {
                    finish();
                }
            } catch (JSONException e) {
                // A malformed body is only logged, after the button has already been re-enabled.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            btnSave.setEnabled(true);
            Utils.showRequestErrorTs();
        }
    }
}
