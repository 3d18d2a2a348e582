/*
 * Lets the user file an after-sales refund request for the order items passed in through the
 * Intent, then sends it as one multipart form. onCreate binds the views, then getIntentData reads
 * the extras, builds the picture rows and the refund cap, and attaches input watchers. initView
 * then sets up the two horizontal lists. Photos picked through TakePhoto land in takeSuccess,
 * which appends their paths to recycleList. The submit branch of onViewClicked validates the
 * choices, builds the JSON details and photo parts, and posts them with Retrofit; on success it
 * broadcasts a refreshOrder event and closes.
 */
package com.elratec.comfortablehome.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.adapter.RecycleAddPicAdapter2;
import com.elratec.comfortablehome.adapter.RecycleShouHouPicAdapter;
import com.elratec.comfortablehome.base.BaseCompatActivity;
import com.elratec.comfortablehome.bean.List_detail;
import com.elratec.comfortablehome.bean.ShouHouImgBean;
import com.elratec.comfortablehome.custom.PhotoDialog;
import com.elratec.comfortablehome.listener.OnItemClickListener;
import com.elratec.comfortablehome.listener.PhotoListener;
import com.elratec.comfortablehome.utils.FirstEvent;
import com.elratec.comfortablehome.utils.MyTools;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.elratec.comfortablehome.utils.ToolbarTool;
import com.elratec.comfortablehome.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 申请售后
 */
public class ShouHouActivity extends BaseCompatActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * The views below are assigned by ShouHouActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, so they must stay non-private. They are null before that call and after unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_shop_state)
    TextView tvShopState;
    @BindView(R.id.ll_shop_state)
    LinearLayout llShopState;
    @BindView(R.id.tv_tuikuan_yuanyin)
    TextView tvTuikuanYuanyin;
    @BindView(R.id.ll_tuikuan_yuanyin)
    LinearLayout llTuikuanYuanyin;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.ll_num)
    LinearLayout llNum;
    @BindView(R.id.v_num)
    View vNum;
    @BindView(R.id.tv_num_1)
    TextView tvNum1;

    /**
     * Order items from the "list" extra. Their count decides whether the quantity row is shown,
     * and they feed the totals and the json_details array.
     */
    private List<List_detail> mList = new ArrayList<>();

    /**
     * One display row per item in mList, in the same order, shown by recycleAdapter.
     */
    private List<ShouHouImgBean> list = new ArrayList<>();

    private RecycleShouHouPicAdapter recycleAdapter;

    /**
     * Index of the chosen goods state as text ("0" or "1"), sent as is_received; empty means not
     * chosen yet.
     */
    private String state = "";

    /**
     * Text of the chosen reason itself, not its index, sent as refund_desc; empty means not chosen
     * yet.
     */
    private String reason = "";

    private String orderSn = "";

    /**
     * Value of the "all" extra, forwarded unchanged as part_all.
     */
    private String all = "";

    /**
     * Compressed file paths of the picked photos, shared with recycleAdapter2. Only indices 0 to 2
     * are uploaded.
     */
    private List<String> recycleList = new ArrayList<>();

    private RecycleAddPicAdapter2 recycleAdapter2;

    private TakePhoto takePhoto;
    /**
     * Kept only when a permission check answers WAIT, so onRequestPermissionsResult can resume the
     * pending TakePhoto call.
     */
    private InvokeParam invokeParam;

    /**
     * Value of the "shopState" extra, forwarded unchanged as trad_type.
     */
    private String shopState = "";

    /**
     * Upper bound for the refund amount field, computed once in getIntentData.
     */
    private double totalMoney = 0;

    /**
     * Records which picker was opened ("0" gallery, "1" camera), so takeSuccess reads the matching
     * result shape.
     */
    private String tag = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shouhou);
        // Must run before getIntentData and initView, which touch the bound views.
        ButterKnife.bind(this);
        ToolbarTool.setBarColor(this, "申请售后");
        // Runs before initView so list is already filled when recycleAdapter is created around it.
        getIntentData();
        initView();
    }

    private void getIntentData() {
        shopState = getIntent().getStringExtra("shopState");
        orderSn = getIntent().getStringExtra("orderSn");
        all = getIntent().getStringExtra("all");
        List<List_detail> slist = getIntent().getParcelableArrayListExtra("list");
        // The caller must supply the "list" extra, because addAll needs a non-null list.
        mList.addAll(slist);
        final String num;


        // Only a single-item order lets the user edit the quantity. With several items the row is
        // hidden and each item's full count is sent.
        if (mList.size() == 1) {
            llNum.setVisibility(View.VISIBLE);
            num = mList.get(0).getProduct_cnt();
            tvNum1.setText("退货数量(共" + num + "件)");
            etNum.setText(num);
            etNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Clamps the typed quantity. Empty text waits for more input, "0" becomes "1", and
                // anything above num is reset to num (with num "3", typing "5" gives "3"). Each
                // setText call fires this watcher again, but the new value is in range, so the
                // second pass changes nothing.
                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString();
                    if (str.equals("")) {
                        return;
                    }
                    if (str.equals("0")) {
                        etNum.setText("1");
                        return;
                    }
                    if (Double.valueOf(str) > Double.valueOf(num)) {
                        etNum.setText(num);
                    }
                }
            });
        } else {
            llNum.setVisibility(View.GONE);
        }
        for (int i = 0; i < mList.size(); i++) {
            ShouHouImgBean shouHouImgBean = new ShouHouImgBean();
            // Picture path is the item's master_photo appended to a fixed server base.
            shouHouImgBean.setPath("http://203.0.113.10:9080/greenhome/" + mList.get(i).getMaster_photo());
            // Per-unit net price, rounded to two decimals: price 12.5 with fee 0.333 gives 12.167,
            // times 100 is 1216.7, rounded to 1217, then 12.17.
            shouHouImgBean.setPrice(String.valueOf(Math.round((mList.get(i).getProduct_price() - mList.get(i).getFee_money()) * 100) / 100.0));
            list.add(shouHouImgBean);
        }
        for (int i = 0; i < mList.size(); i++) {
            List_detail list_detail = mList.get(i);
            //退款金额
            totalMoney = totalMoney + ((list_detail.getProduct_price() - list_detail.getFee_money()) * Double.valueOf(list_detail.getProduct_cnt()));
        }
        // The sum is rounded once at the end, rather than per item.
        totalMoney = Math.round(totalMoney * 100) / 100.0;
        etMoney.setText(String.valueOf(totalMoney));
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Text that is no number yet, such as "" or ".", waits for more input.
                if (!MyTools.isNumeric(str)) {
                    return;
                }
                // An amount above the cap shows a toast, resets the field to the cap and moves the
                // cursor to the end. The resulting re-entry sees a value equal to the cap and
                // stops.
                if (Double.valueOf(str) > totalMoney) {
                    Utils.showTs("退款金额不可超过商品的总金额");
                    etMoney.setText(String.valueOf(totalMoney));
                    etMoney.setSelection(String.valueOf(totalMoney).length());
                    return;
                }
            }
        });
        // Logs the incoming item list as JSON.
        Utils.print(new Gson().toJson(slist));
    }


    private void initView() {
        // The first list is read-only and shows one picture and price per order item.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recycleAdapter = new RecycleShouHouPicAdapter(ShouHouActivity.this, list);
        recyclerView.setAdapter(recycleAdapter);


        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView2.setLayoutManager(linearLayoutManager2);
        // The second list shows the picked photos. It holds the same recycleList instance, so
        // every change to it must be followed by notifyDataSetChanged.
        recycleAdapter2 = new RecycleAddPicAdapter2(ShouHouActivity.this, recycleList);
        recyclerView2.setAdapter(recycleAdapter2);
        recycleAdapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void click(int type, int position) {
                // Type 0 opens the photo picker. Any other type removes the entry whose index in
                // recycleList equals position.
                if (type == 0) {
                    showPhotoDialog();
                } else {
                    // position is used directly as an index into recycleList, so it must be in
                    // range.
                    recycleList.remove(position);
                    recycleAdapter2.notifyDataSetChanged();
                }
            }
        });
    }


    @OnClick({R.id.ll_shop_state, R.id.ll_tuikuan_yuanyin, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_shop_state:
                final String[] item = {"未收到货", "已收到货"};
                AlertDialog.Builder stateDialog = new AlertDialog.Builder(this);
                stateDialog.setTitle("请选择货物的状态");
                // A -1 initial choice leaves nothing preselected. The tap itself stores the
                // choice, and the confirm button only closes the dialog.
                stateDialog.setSingleChoiceItems(item, -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        state = String.valueOf(which);
                        tvShopState.setText(item[which]);
                    }
                });
                stateDialog.setPositiveButton("确定", null);
                stateDialog.show();
                break;
            case R.id.ll_tuikuan_yuanyin:
                final String[] reasons = {"商品与页面描述不符", "缺少件", "质量问题", "发错货", "商品损坏", "不想要了", "其他"};
                AlertDialog.Builder reasonDialog = new AlertDialog.Builder(this);
                reasonDialog.setTitle("请选择退款的原因");
                reasonDialog.setSingleChoiceItems(reasons, -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        reason = String.valueOf(reasons[which]);
                        tvTuikuanYuanyin.setText(reasons[which]);
                    }
                });
                reasonDialog.setPositiveButton("确定", null);
                reasonDialog.show();

                break;

            case R.id.btn:
                // Checks run in this order: goods state, then reason, then (for single-item
                // orders) quantity, then the refund amount. The first failure shows a message and
                // stops.
                if (state.equals("")) {
                    Utils.showTs("请选择货物的状态");
                    return;
                }
                if (reason.equals("")) {
                    Utils.showTs("请选择退款的原因");
                    return;
                }

                // Quantity is checked only when the quantity row is visible, i.e. for a single
                // item.
                if (mList.size() == 1 && etNum.getText().toString().trim().equals("")) {
                    Utils.showTs("请填写数量哦");
                    return;
                }
                if (!MyTools.isNumeric(etMoney.getText().toString().trim())) {
                    Utils.showTs("请填写退款金额");
                    return;
                }

                // The button stays disabled until a callback below re-enables it, which blocks
                // duplicate submissions while a request is in flight.
                btn.setText("数据提交中...");
                btn.setEnabled(false);

                JSONArray jsonArray = new JSONArray();

                // refund_money is the rounded net unit price, not multiplied by the count.
                // refund_cn is the edited quantity for a single item, otherwise the item's full
                // count.
                try {
                    for (int i = 0; i < mList.size(); i++) {
                        List_detail listDetail = mList.get(i);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("order_detail_id", listDetail.getOrder_detail_id());
                        jsonObject.put("refund_money", Math.round((listDetail.getProduct_price() - listDetail.getFee_money()) * 100) / 100.0);
                        jsonObject.put("refund_cn", mList.size() == 1 ? etNum.getText().toString().trim() : listDetail.getProduct_cnt());
                        jsonArray.put(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Plain text form fields. Each value is read at submit time, so later edits do not
                // matter after this point.
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("order_sn", orderSn)//订单号
                        .addFormDataPart("json_details", jsonArray.toString())//商品详情
                        .addFormDataPart("trad_type", shopState)//交易类型
                        .addFormDataPart("total_amount", etMoney.getText().toString().trim())//申请退款金额
                        .addFormDataPart("refund_desc", reason)//退款原因
                        .addFormDataPart("is_received", state)//是否收到货
                        .addFormDataPart("refund_remark", etRemark.getText().toString().trim())//退货说明
                        .addFormDataPart("part_all", all);//申请类型

                // The list index picks the field name (0 → photo_a, 1 → photo_b, 2 → photo_c). A
                // missing or empty file is skipped but still uses up its index, so if path 0 is
                // missing, path 1 is still sent as photo_b. Paths from index 3 on are not sent.
                for (int i = 0; i < recycleList.size(); i++) {

                    File f = new File(recycleList.get(i));
                    if (!f.exists() || f.length() <= 0) {
                        continue;
                    }

                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);

                    if (i == 0) {
                        builder.addFormDataPart("photo_a", f.getName(), requestFile);
                    } else if (i == 1) {
                        builder.addFormDataPart("photo_b", f.getName(), requestFile);
                    } else if (i == 2) {
                        builder.addFormDataPart("photo_c", f.getName(), requestFile);
                    }
                }


                // Only the built parts are passed on, because the orderfund call takes a list of
                // parts rather than a whole body.
                List<MultipartBody.Part> multipartBodyParts = builder.build().parts();

                Utils.print(new Gson().toJson(multipartBodyParts));

                RetrofitManager.getInstance().createReq(ApiService.class).orderfund(multipartBodyParts)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                // With no body, the button is restored and nothing is shown to the
                                // user.
                                if (response.body() == null) {
                                    btn.setText("提交");
                                    btn.setEnabled(true);
                                    return;
                                }
                                Utils.print(response.body().toString());
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body().toString());
                                    // Code "1" means accepted: the button is restored, other
                                    // screens are told to refresh orders, and the activity closes.
                                    // Any other code shows the server's msg text.
                                    if (jsonObject.getString("code").equals("1")) {
                                        btn.setText("提交");
                                        btn.setEnabled(true);
                                        Utils.showTs("提交成功");
                                        EventBus.getDefault().post(new FirstEvent("refreshOrder"));
                                        finish();
                                    } else {
                                        btn.setText("提交");
                                        btn.setEnabled(true);
                                        Utils.showTs(jsonObject.getString("msg"));
                                    }
                                } catch (JSONException e) {
                                    Utils.showRequestErrorTs();
                                    btn.setText("提交");
                                    btn.setEnabled(true);
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                Utils.showRequestErrorTs();
                                btn.setText("提交");
                                btn.setEnabled(true);
                            }
                        });


                break;
        }
    }


    private void showPhotoDialog() {
        PhotoDialog photoDialog = new PhotoDialog(this, R.style.mystyle, R.layout.customdialog_photo);
        photoDialog.setOnPhotoListener(new PhotoListener() {
            @Override
            public void confirm(boolean isTakePhoto) {
                // A true flag opens the gallery and false opens the camera; tag records which one
                // was used for takeSuccess.
                if (isTakePhoto) {
                    tag = "0";
                    getTakePhoto().onPickFromGallery();
                } else {
                    tag = "1";
                    // The camera writes to a fresh file from getUri.
                    getTakePhoto().onPickFromCapture(getUri());
                }
            }

        });
        photoDialog.show();
    }

    private Uri getUri() {
        // The sg_pic folder on external storage is created on first use. The file is named by the
        // current millisecond time, e.g. 1700000000000.jpg.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/sg_pic");
        if (!file.exists()) {
            file.mkdirs();
        }
        return Uri.fromFile(new File(file, System.currentTimeMillis() + ".jpg"));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Maps the grant result and lets PermissionManager resume the call that invoke stored in
        // invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);

    }

    @Override
    public void takeSuccess(TResult result) {
        // A gallery pick may return several images, while a camera capture returns one. In both
        // cases the compressed path is the one kept.
        if (tag.equals("0")) {
            for (TImage tImage : result.getImages()) {
                String path = tImage.getCompressPath();
                recycleList.add(path);
            }
        } else {
            String path = result.getImage().getCompressPath();
            recycleList.add(path);
        }

        recycleAdapter2.notifyDataSetChanged();
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its own pending state into the same bundle before the superclass saves.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery and camera results reach TakePhoto through this call, which then calls
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    public TakePhoto getTakePhoto() {
        // Created lazily as a proxy bound to this activity as InvokeListener, so each TakePhoto
        // call first passes through invoke for permission checks.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        // Compression is reapplied with the same settings on every call, not only on creation.
        CompressConfig config = new CompressConfig.Builder().setMaxSize(102400).setMaxPixel(2000).create();
        takePhoto.onEnableCompress(config, true);
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is pending. The parameter is kept so the call can run
        // once the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }


}
