/*
 * Screen for creating a contract from a server-side template. On start it loads the template
 * categories into a spinner. Each selection change fetches that category's templates and builds a
 * form from the parameters of the first template, as a group of checkboxes or a text field per
 * parameter. Form rows and their ContractInfoBean entries are kept in the same order in llContent
 * and infoList. Pressing submit checks the header fields and every required parameter, joins the
 * answers into a JSON array and posts them with the party details. The preview button uses
 * currentTempleteId, set by the category detail response, to request a signed preview page and
 * open it in ContractWebViewActivity.
 */
package com.elratec.comfortablehome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.base.BaseThemeActivity;
import com.elratec.comfortablehome.bean.ContractInfoBean;
import com.elratec.comfortablehome.utils.FirstEvent;
import com.elratec.comfortablehome.utils.MyTools;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.elratec.comfortablehome.utils.ToolbarTool;
import com.elratec.comfortablehome.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state lives in fields that the asynchronous Retrofit callbacks overwrite as responses
 * arrive, so the form always reflects the most recently handled category detail response.
 */
public class HetongCreateActivity extends BaseThemeActivity {

    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.spinner_muban)
    Spinner spinnerMuban;
    @BindView(R.id.et_contract_name)
    MaterialEditText etContractName;
    @BindView(R.id.et_jia_name)
    MaterialEditText etJiaName;
    @BindView(R.id.et_jia_phone)
    MaterialEditText etJiaPhone;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.btn)
    Button btn;
    /**
     * The adapter wraps spinnerList itself, so getFenlei can refill that list in place and call
     * notifyDataSetChanged without building a new adapter.
     */
    ArrayAdapter<String> spinneradapter;
    private String userType = "";
    private String state = "3";
    /**
     * spinnerList and spinnerIdList run in parallel: index i of each holds the name and id of the
     * same category. getFenlei clears and fills them together, and the selection listener reads
     * the id by spinner position.
     */
    private List<String> spinnerList = new ArrayList<>();
    private List<String> spinnerIdList = new ArrayList<>();
    /**
     * Category id of the current spinner selection, sent as category_id by commit; it stays ""
     * until an item is selected.
     */
    private String currentId = "";
    /**
     * Id of the first template of the selected category; "" means no template is loaded, and the
     * preview button refuses to preview in that case.
     */
    private String currentTempleteId = "";
    /**
     * One bean per template parameter, in the same order as the rows added to llContent;
     * onViewClicked walks this list to build the submitted parameters.
     */
    private List<ContractInfoBean> infoList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_hetong);
        ButterKnife.bind(this);
        ToolbarTool.configToolbarTitle(this, "合同创建");
        userType = MyTools.getUserType();
        if (userType.equals("4")) {

        } else if (userType.equals("5")) {

        }
        // initView runs first so spinneradapter exists before getFenlei's response calls
        // notifyDataSetChanged on it.
        initView();
        getFenlei();
        initData();
    }

    /**
     * Labels for the ten checkboxes: index j belongs to box c(j+1) and to index j of its
     * chooseList. For example, ticking the first and third boxes submits "A-1地源换热系统,B-1五恒石墨末端".
     */
    String[] options = new String[]{"A-1地源换热系统",
            "A-2空气源换热系统",
            "B-1五恒石墨末端",
            "B-2风机盘管末端",
            "C-1全置换五恒一体机",
            "C-2加湿模块",
            "D-1生活循环热水",
            "D-2中央净水软水、直饮水",
            "D-3加热毛巾架",
            "其他"};

    //MD5 十六进制摘要
    public String encryption(String plainText) {
        // Starts as an empty string, which is what the method returns if the digest throws.
        // getBytes() without an argument uses the platform default charset.
        String re_md5 = new String();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes());
            byte b[] = md.digest();

            int i;

            StringBuffer buf = new StringBuffer("");
            // Java bytes are signed, so a negative value gets 256 added to map it into 0..255.
            // Values below 16 get a leading zero, so each byte gives exactly two hex digits: byte
            // -1 becomes 255 and then "ff", and byte 10 becomes "0a". A 16-byte digest yields 32
            // characters.
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            re_md5 = buf.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return re_md5;
    }


    /**
     * Requests the category list with no parameters and, on success, replaces the spinner data
     * from msg.list. A network failure is ignored and the spinner stays as it was.
     */
    private void getFenlei() {

        Map<String, String> maps = new HashMap<>();
        RetrofitManager.getInstance().createReq(ApiService.class).getfenlei(maps)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A response without a body, such as an HTTP error, ends handling with no
                        // message to the user.
                        if (null == response.body()) {
                            return;
                        }
                        Utils.print(response.body().toString());
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            // The code field is compared as a string. This app-server endpoint
                            // reports success as "1", while the signed template endpoints in this
                            // class use "0".
                            if (obj.getString("code").equals("1")) {
                                JSONArray sarray = obj.getJSONObject("msg").getJSONArray("list");
                                // Both lists are cleared together so their indices stay aligned
                                // with the adapter's positions.
                                spinnerList.clear();
                                spinnerIdList.clear();
                                for (int i = 0; i < sarray.length(); i++) {
                                    JSONObject sObj = sarray.getJSONObject(i);
                                    String id = sObj.getString("id");
                                    String name = sObj.getString("name");
                                    spinnerList.add(name);
                                    spinnerIdList.add(id);
                                }
                                // The adapter is notified before the selection is set, so position
                                // 0 exists in the spinner when it is selected.
                                spinneradapter.notifyDataSetChanged();
                                // The guard skips the selection when the server returns an empty
                                // list; with data present, the first category is selected, and the
                                // selection listener loads its templates.
                                if (spinnerList.size() > 0) {
                                    spinnerMuban.setSelection(0);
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

    /**
     * Connects the spinner to its adapter and listeners. It must run before any category data
     * arrives.
     */
    private void initView() {
        spinneradapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, spinnerList);
        //设置下拉列表的风格
        spinneradapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item
        );
        spinnerMuban.setAdapter(spinneradapter);
        //添加事件Spinner事件监听
        spinnerMuban.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes spinnerIdList, which is valid because that list is filled
                // in step with spinnerList, the adapter's data.
                currentId = spinnerIdList.get(position);
                // Each selection change starts a new detail request that rebuilds the whole form
                // when its response arrives.
                getFenLeiXiangqing(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Returning false leaves the long click unconsumed, so it behaves as if no listener
        // handled it.
        spinnerMuban.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return false;
            }
        });
    }

    /**
     * Posts contractid and, on code "1", opens msg.pageUrl in ContractWebViewActivity. Any other
     * code shows the server's msg as a toast.
     */
    private void getContractViewurl(String contractid) {

        Map<String, String> maps = new HashMap<>();
        maps.put("contractid", contractid);

        RetrofitManager.getInstance().createReq(ApiService.class).getCreateContractViewurl(maps)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (null == response.body()) {
                            return;
                        }
                        Utils.print(response.body().toString());
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            if (obj.getString("code").equals("1")) {
                                String url = obj.getJSONObject("msg").getString("pageUrl");
                                Intent i = new Intent(HetongCreateActivity.this, ContractWebViewActivity.class);
                                i.putExtra("url", url);
                                startActivity(i);
                            } else {
                                Utils.showTs(obj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Utils.showRequestErrorTs();
                    }
                });
    }

    /**
     * Requests the preview page of currentTempleteId from the signed template endpoint and opens
     * the returned URL in ContractWebViewActivity.
     */
    private void previewTemplate() {
        // The millisecond timestamp and the random UUID nonce each go into a header and into the
        // signed string. Both must be the same values in the header and in the signature.
        String tamp = System.currentTimeMillis() + "";
        String non = UUID.randomUUID().toString();

        Map<String, String> maps = new HashMap<>();
        maps.put("templateId", currentTempleteId);

        // The access token, timestamp and nonce travel as headers beside the signature computed
        // from them.
        Map<String, String> headers_account = new HashMap<>();
        headers_account.put("x-qys-open-accesstoken", "YOUR_ACCESS_TOKEN");
        headers_account.put("x-qys-open-timestamp", tamp);
        headers_account.put("x-qys-open-nonce", non);
        //签名 = MD5(token + secret + 时间戳 + 随机数)
        String str = "YOUR_ACCESS_TOKEN" + "YOUR_ACCESS_SECRET" + tamp + non;
        // stringToMD5 returns a 32-character lowercase hex digest of the UTF-8 bytes of the
        // concatenation.
        String sign = stringToMD5(str);
        headers_account.put("x-qys-open-signature", sign);

        RetrofitManager.getInstance().createReq(ApiService.class).getContractTemplete(headers_account, maps)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (null == response.body()) {
                            return;
                        }
                        Utils.print(response.body().toString());
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            // This endpoint signals success with "0" and puts the page under
                            // result.pageUrl rather than msg.
                            if (obj.getString("code").equals("0")) {
                                String url = obj.getJSONObject("result").getString("pageUrl");
                                Intent i = new Intent(HetongCreateActivity.this, ContractWebViewActivity.class);
                                i.putExtra("url", url);
                                startActivity(i);
                            } else {
                                Utils.showTs(obj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // Unlike the other callbacks here, a response that cannot be parsed
                            // shows a toast to the user.
                            Utils.showTs("数据请求失败2");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Utils.showRequestErrorTs();
                    }
                });
    }

    /**
     * Loads the templates of the category at the given spinner position and rebuilds the parameter
     * form from the first one.
     */
    private void getFenLeiXiangqing(int position) {
        Map<String, String> maps = new HashMap<>();
        // The category id is taken by position from spinnerIdList, matching the item the listener
        // just received.
        maps.put("categoryid", spinnerIdList.get(position));
        RetrofitManager.getInstance().createReq(ApiService.class).getfenleiDetail(maps)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (null == response.body()) {
                            return;
                        }
                        Utils.print(response.body().toString());
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            // When the code is not "1", nothing is cleared, and the previous form
                            // and template id stay in place.
                            if (obj.getString("code").equals("1")) {

                                JSONArray array = obj.getJSONObject("msg").getJSONArray("templates");
                                // The form, its params and the template id are cleared even when
                                // the category has no templates, so nothing of the previously
                                // selected category is checked, sent or previewed.
                                llContent.removeAllViews();
                                infoList.clear();
                                currentTempleteId = "";
                                // Only the first template is used, and its id becomes the one the
                                // preview button sends. Any further templates in the array are not
                                // read.
                                if (array.length() > 0) {
                                    JSONObject template = array.getJSONObject(0);
                                    currentTempleteId = template.getString("id");
                                    // Each element of templateParams yields one bean and one row.
                                    // A missing name, type or non-boolean required field throws,
                                    // and the catch leaves the rows built so far.
                                    JSONArray templateParams = template.getJSONArray("templateParams");
                                    for (int i = 0; i < templateParams.length(); i++) {
                                        // The bean is final so the listeners created below can
                                        // capture it; each listener writes into this one bean.
                                        final ContractInfoBean bean = new ContractInfoBean();
                                        JSONObject object = templateParams.getJSONObject(i);
                                        String paramName = object.getString("name");
                                        String type = object.getString("type");
                                        boolean required = object.getBoolean("required");

                                        bean.setRequired(required);
                                        bean.setName(paramName);
                                        bean.setType(type);

                                        // A "checkbox" parameter gets a fixed layout of ten boxes;
                                        // every other type becomes a single text field.
                                        if (type.equals("checkbox")) {
                                            // Inflating with a null parent means the item's own
                                            // layout params are not applied until addView attaches
                                            // it.
                                            View item = LayoutInflater.from(HetongCreateActivity.this).inflate(R.layout.item_contract_info_checkbox, null);
                                            TextView tv_isneed = item.findViewById(R.id.tv_isneed);
                                            CheckBox c1 = item.findViewById(R.id.c1);
                                            CheckBox c2 = item.findViewById(R.id.c2);
                                            CheckBox c3 = item.findViewById(R.id.c3);
                                            CheckBox c4 = item.findViewById(R.id.c4);
                                            CheckBox c5 = item.findViewById(R.id.c5);
                                            CheckBox c6 = item.findViewById(R.id.c6);
                                            CheckBox c7 = item.findViewById(R.id.c7);
                                            CheckBox c8 = item.findViewById(R.id.c8);
                                            CheckBox c9 = item.findViewById(R.id.c9);
                                            CheckBox c10 = item.findViewById(R.id.c10);

                                            // The required marker is INVISIBLE rather than GONE
                                            // when not needed, so it still takes up its space and
                                            // rows stay aligned.
                                            if (required) {
                                                tv_isneed.setVisibility(View.VISIBLE);
                                            } else {
                                                tv_isneed.setVisibility(View.INVISIBLE);
                                            }
                                            String[] names = new String[]{"A-1地源换热系统",
                                                    "A-2空气源换热系统",
                                                    "B-1五恒石墨末端",
                                                    "B-2风机盘管末端",
                                                    "C-1全置换五恒一体机",
                                                    "C-2加湿模块",
                                                    "D-1生活循环热水",
                                                    "D-2中央净水软水、直饮水",
                                                    "D-3加热毛巾架",
                                                    "其他"};

                                            // Ten flags, all false at the start, one per checkbox.
                                            // The list is handed to the bean only when a box
                                            // changes state.
                                            final List<Boolean> chooseList = new ArrayList<>();
                                            for (int j = 0; j < 10; j++) {
                                                chooseList.add(false);
                                            }

                                            final boolean[] check = new boolean[10];
                                            // Every box listener sets its own index in chooseList
                                            // and passes the same list object back to the bean.
                                            // For example, ticking c3 sets index 2 to true, which
                                            // maps to options[2] when the form is submitted.
                                            c1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                    check[0] = isChecked;
                                                    chooseList.set(0, isChecked);
                                                    bean.setChooseList(chooseList);
                                                }
                                            });
                                            c2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                    check[1] = isChecked;
                                                    chooseList.set(1, isChecked);
                                                    bean.setChooseList(chooseList);
                                                }
                                            });
                                            c3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                    check[2] = isChecked;
                                                    chooseList.set(2, isChecked);
                                                    bean.setChooseList(chooseList);
                                                }
                                            });
                                            c4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                    check[3] = isChecked;
                                                    chooseList.set(3, isChecked);
                                                    bean.setChooseList(chooseList);
                                                }
                                            });
                                            c5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                    check[4] = isChecked;
                                                    chooseList.set(4, isChecked);
                                                    bean.setChooseList(chooseList);
                                                }
                                            });
                                            c6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                    check[5] = isChecked;
                                                    chooseList.set(5, isChecked);
                                                    bean.setChooseList(chooseList);
                                                }
                                            });
                                            c7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                    check[6] = isChecked;
                                                    chooseList.set(6, isChecked);
                                                    bean.setChooseList(chooseList);
                                                }
                                            });
                                            c8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                    check[7] = isChecked;
                                                    chooseList.set(7, isChecked);
                                                    bean.setChooseList(chooseList);
                                                }
                                            });
                                            c9.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                    check[8] = isChecked;
                                                    chooseList.set(8, isChecked);
                                                    bean.setChooseList(chooseList);
                                                }
                                            });
                                            c10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                    check[9] = isChecked;
                                                    chooseList.set(9, isChecked);
                                                    bean.setChooseList(chooseList);
                                                }
                                            });

                                            // The row is appended to llContent in parameter order,
                                            // matching the bean's position in infoList.
                                            llContent.addView(item);
                                        } else {
                                            // Text row for any non-checkbox type; its value
                                            // reaches the bean only through the watcher below.
                                            View item = LayoutInflater.from(HetongCreateActivity.this).inflate(R.layout.item_contract_info, null);
                                            MaterialEditText edt = item.findViewById(R.id.etx);
                                            TextView tv_isneed = item.findViewById(R.id.tv_isneed);
                                            if (required) {
                                                tv_isneed.setVisibility(View.VISIBLE);
                                            } else {
                                                tv_isneed.setVisibility(View.INVISIBLE);
                                            }
                                            // Only afterTextChanged does anything. Until the first
                                            // edit, the bean's value stays null, which is why
                                            // onViewClicked checks for both null and "".
                                            edt.addTextChangedListener(new TextWatcher() {
                                                @Override
                                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                }

                                                @Override
                                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                }

                                                @Override
                                                public void afterTextChanged(Editable s) {
                                                    bean.setValue(s.toString());
                                                }
                                            });
                                            // The parameter name serves as both the hint and the
                                            // floating label, so the user sees which template
                                            // field the row fills.
                                            edt.setHint("请输入" + paramName);
                                            edt.setFloatingLabelText(paramName);
                                            llContent.addView(item);
                                        }
                                        // Beans of both types are added, so infoList index i
                                        // always describes the i-th row of llContent.
                                        infoList.add(bean);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed detail request leaves the form, infoList and template id as they
                    // were.
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                    }
                });
    }

    /**
     * Sends a signed request to the contract endpoint with no parameters, using the same header
     * scheme as previewTemplate. The response body is only logged.
     */
    private void initData() {
        String tamp = System.currentTimeMillis() + "";
        String non = UUID.randomUUID().toString();

        Map<String, String> maps = new HashMap<>();

        Map<String, String> headers_account = new HashMap<>();
        headers_account.put("x-qys-open-accesstoken", "YOUR_ACCESS_TOKEN");
        headers_account.put("x-qys-open-timestamp", tamp);
        headers_account.put("x-qys-open-nonce", non);
        //签名 = MD5(token + secret + 时间戳 + 随机数)
        String str = "YOUR_ACCESS_TOKEN" + "YOUR_ACCESS_SECRET" + tamp + non;
        String sign = stringToMD5(str);
        headers_account.put("x-qys-open-signature", sign);

        RetrofitManager.getInstance().createReq(ApiService.class).getContract(headers_account, maps)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (null == response.body()) {
                            return;
                        }
                        Utils.print(response.body().toString());

                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                    }
                });
    }

    /**
     * Returns the MD5 of the UTF-8 bytes as lowercase hex, or null if MD5 or UTF-8 is not
     * available.
     */
    private String stringToMD5(String str) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        // The capacity is two hex characters per digest byte, 32 for MD5.
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // b & 0xFF widens the signed byte to 0..255 before formatting. Values below 0x10 get a
            // leading zero, so byte 0x05 gives "05", not "5".
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * Handles both the submit button and the preview button through one method that switches on
     * the view id.
     */
    @OnClick({R.id.btn, R.id.btn_yu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn:
                // The three header fields are checked in order, and the first empty one stops
                // submission with its own toast.
                if (etContractName.getText().toString().equals("")) {
                    Utils.showTs("请输入合同名称");
                    return;
                }
                if (etJiaName.getText().toString().equals("")) {
                    Utils.showTs("请输入甲方名称");
                    return;
                }
                if (etJiaPhone.getText().toString().equals("")) {
                    Utils.showTs("请输入甲方手机号");
                    return;
                }
                // Built from infoList in form order; each accepted parameter becomes an object of
                // the form {"param": name, "value": text}.
                JSONArray templateParams = new JSONArray();
                try {
                    for (int i = 0; i < infoList.size(); i++) {
                        JSONObject paramsJson = new JSONObject();
                        ContractInfoBean bean = infoList.get(i);
                        // A required parameter must have content, otherwise the whole submission
                        // stops with a toast.
                        if (bean.isRequired()) {
                            if (bean.getType().equals("checkbox")) {
                                // When no box in a required group is ticked, nothing is sent.
                                if (!bean.getChooseList().contains(true)) {
                                    Utils.showTs("您还有选项未填写");
                                    return;
                                } else {
                                    // Joins the labels of the ticked boxes with commas and no
                                    // leading comma. For example, with indices 0 and 6 ticked, the
                                    // first pass sets "A-1地源换热系统" and the second appends
                                    // ",D-1生活循环热水".
                                    String xuanze = "";
                                    for (int j = 0; j < bean.getChooseList().size(); j++) {
                                        if (bean.getChooseList().get(j)) {
                                            if (xuanze.length() > 0) {
                                                xuanze += "," + options[j];
                                            } else {
                                                xuanze = options[j];
                                            }
                                        }
                                    }
                                    paramsJson.put("param", bean.getName());
                                    paramsJson.put("value", xuanze);
                                }
                            } else {
                                // null means the field was never typed into, and "" means it was
                                // typed into and then cleared; both count as empty.
                                if (bean.getValue() == null) {
                                    Utils.showTs("请输入" + bean.getName());
                                    return;
                                }
                                if (bean.getValue().equals("")) {
                                    Utils.showTs("请输入" + bean.getName());
                                    return;
                                }
                                paramsJson.put("param", bean.getName());
                                paramsJson.put("value", bean.getValue());
                            }
                            // Reached only once a required parameter has passed its check, so each
                            // required parameter appears exactly once.
                            templateParams.put(paramsJson);
                        } else {
                            // Optional parameters are sent only when they have content; an
                            // optional group with no box ticked is left out of the array.
                            if (bean.getType().equals("checkbox")) {
                                if (bean.getChooseList().contains(true)) {
                                    String xuanze = "";
                                    for (int j = 0; j < bean.getChooseList().size(); j++) {
                                        if (bean.getChooseList().get(j)) {
                                            if (xuanze.length() > 0) {
                                                xuanze += "," + options[j];
                                            } else {
                                                xuanze = options[j];
                                            }
                                        }
                                    }
                                    paramsJson.put("param", bean.getName());
                                    paramsJson.put("value", xuanze);
                                    templateParams.put(paramsJson);
                                }
                            } else {
                                // A field that was typed into and then cleared holds "" rather
                                // than null, and is not sent either.
                                if (bean.getValue() != null) {
                                    if (!bean.getValue().equals("")) {
                                        paramsJson.put("param", bean.getName());
                                        paramsJson.put("value", bean.getValue());
                                        templateParams.put(paramsJson);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Utils.print(templateParams.toString());
                // The array goes to commit as text, so it ends up as a string value inside
                // paramsjson, not as a nested JSON array.
                commit(templateParams.toString());
                break;
            case R.id.btn_yu:
                // Without a loaded template id there is nothing to preview, so the request is not
                // sent.
                if (currentTempleteId.equals("")) {
                    Utils.showTs("预览未成功");
                    return;
                } else {
                    previewTemplate();
                }
                break;
        }
    }

    /**
     * Sends the contract details and the serialized parameters in one form field, and closes the
     * screen on success.
     */
    private void commit(String templateParams) {
        // Disabling the button stops repeated submissions while the request is in flight. Both
        // callbacks restore its text and enable it again.
        btn.setText("合同正在发起...");
        btn.setEnabled(false);

        JSONObject paramsObj = new JSONObject();
        try {
            // The key names are the ones this request sends, spellings included; changing them
            // changes what the server receives.
            paramsObj.put("create_customer_id",MyTools.getCustomerId());
            paramsObj.put("subject",etContractName.getText().toString());
            paramsObj.put("persoanlTenantName",etJiaName.getText().toString());
            paramsObj.put("persoanlTenantType","PERSONAL");
            paramsObj.put("persoanlReceivertel",etJiaPhone.getText().toString());
            paramsObj.put("platformTenantName",MyTools.getCompanyName());
            paramsObj.put("platformTenantType","COMPANY");
            paramsObj.put("category_id",currentId);
            // templateParams is a String here, so it is stored as an escaped JSON string inside
            // paramsObj.
            paramsObj.put("templateParams",templateParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> maps = new HashMap<>();
        // The entire contract description travels as the single form field paramsjson.
        maps.put("paramsjson", paramsObj.toString());
        Utils.print(maps.toString());
        RetrofitManager.getInstance().createReq(ApiService.class).createContract(maps)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The button is restored before the body check, so it is enabled again
                        // even when the response has no body.
                        btn.setText("发起合同");
                        btn.setEnabled(true);
                        if (null == response.body()) {
                            return;
                        }
                        Utils.print(response.body().toString());
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            if (obj.getString("code").equals("1")) {
                                Utils.showTs("合同发起成功");
                                // Posts a "refreshContract" event on the default EventBus so
                                // subscribers can reload their contract lists, then closes this
                                // screen.
                                EventBus.getDefault().post(new FirstEvent("refreshContract"));
                                finish();
                            } else if (obj.getString("code").equals("0")) {
                                Utils.showTs(obj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // On a network failure the button is restored and a generic request error
                        // toast is shown; the form keeps what the user entered.
                        btn.setText("发起合同");
                        btn.setEnabled(true);
                        Utils.showRequestErrorTs();
                    }
                });

    }

}
