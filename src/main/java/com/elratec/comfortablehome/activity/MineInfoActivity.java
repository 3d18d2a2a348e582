/*
 * Shows and edits the customer's profile: avatar, nickname, real name, gender and birthday.
 * initData loads the current values once. gender is kept as a code in a field and the birthday as
 * the text of its view, and commit reads these, the two edit texts and photoPath to send one
 * multipart update. The avatar comes from TakePhoto: showPhotoDialog picks gallery or camera,
 * takeSuccess stores the compressed file in photoPath and previews it, and commit attaches it only
 * when that file exists. TakePhoto's permission requests go through invoke and
 * onRequestPermissionsResult, which share invokeParam, and a successful update posts
 * "refreshMineInfo" and closes the screen.
 */
package com.elratec.comfortablehome.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonObject;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.base.BaseCompatActivity;
import com.elratec.comfortablehome.custom.GlideCircleTransform;
import com.elratec.comfortablehome.custom.PhotoDialog;
import com.elratec.comfortablehome.listener.PhotoListener;
import com.elratec.comfortablehome.utils.FirstEvent;
import com.elratec.comfortablehome.utils.LoginUtils;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.elratec.comfortablehome.utils.ToolbarTool;
import com.elratec.comfortablehome.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人信息：头像、昵称、真实姓名、性别、生日
 */
public class MineInfoActivity extends BaseCompatActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * ButterKnife.bind in onCreate fills these fields, which is why none of them is private.
     */
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.rl_touxiang)
    RelativeLayout rlTouxiang;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_realname)
    EditText etRealname;
    @BindView(R.id.tv_xingbie)
    TextView tvXingbie;
    @BindView(R.id.rl_xingbie)
    RelativeLayout rlXingbie;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.rl_birthday)
    RelativeLayout rlBirthday;

    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    /** The new avatar's compressed file, "" while none is chosen. */
    String photoPath = "";
    /** "1" 男, "2" 女. */
    private String gender = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_info);
        // Binding has to follow setContentView so the views exist to be found.
        ButterKnife.bind(this);
        ToolbarTool.configToolbarTitle(this, "个人信息");
        initData();
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("customer_id", LoginUtils.getCustomerId());
        RetrofitManager.getInstance().createReq(ApiService.class).getCustomer(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) return;
                Utils.print(response.body().toString());
                try {
                    JSONObject obj = new JSONObject(response.body().toString());
                    if (obj.getString("code").equals("1")) {
                        JSONObject msg = obj.getJSONObject("msg");
                        // If a new avatar was picked before this answer arrived, photoPath is set
                        // and the server's photo does not overwrite the preview. The image address
                        // is a fixed server prefix plus the relative customer_photo path.
                        if (msg.has("customer_photo") && photoPath.equals("")) {
                            Glide.with(MineInfoActivity.this)
                                    .load("http://203.0.113.10:9080/greenhome/" + msg.getString("customer_photo"))
                                    .centerCrop()
                                    .bitmapTransform(new GlideCircleTransform(MineInfoActivity.this))
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(ivUser);
                        }
                        etUsername.setText(msg.optString("nick_name"));
                        etRealname.setText(msg.optString("real_name"));
                        gender = msg.optString("gender");
                        // Codes other than "1" and "2", including "", show an empty label.
                        tvXingbie.setText(gender.equals("1") ? "男" : gender.equals("2") ? "女" : "");
                        tvBirthday.setText(msg.optString("birthday"));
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

    @OnClick({R.id.btn_commit, R.id.rl_touxiang, R.id.rl_xingbie, R.id.rl_birthday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                commit();
                break;
            case R.id.rl_touxiang:
                showPhotoDialog();
                break;
            case R.id.rl_xingbie:
                new AlertDialog.Builder(this)
                        .setTitle("选择性别")
                        .setItems(new String[]{"男", "女"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Item index 0 becomes "1" (男) and index 1 becomes "2" (女),
                                // matching the codes initData reads.
                                gender = String.valueOf(i + 1);
                                tvXingbie.setText(i == 0 ? "男" : "女");
                            }
                        }).show();
                break;
            case R.id.rl_birthday:
                // The pattern yyyy-MM-dd is used both to read the shown text and to write the
                // picked date, so the value sent on commit keeps that form.
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                Calendar selectedDate = Calendar.getInstance();
                try {
                    // A shown text of "1990-05-12" opens the picker on that day; empty or
                    // malformed text throws ParseException and leaves the Calendar at now.
                    selectedDate.setTime(sdf.parse(tvBirthday.getText().toString()));
                } catch (ParseException e) {
                    // no birthday yet: the picker opens at today
                }
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tvBirthday.setText(sdf.format(date));
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setDate(selectedDate)
                        .setSubmitColor(ContextCompat.getColor(this, R.color.colorAccent))
                        .setCancelColor(ContextCompat.getColor(this, R.color.colorAccent))
                        .build()
                        .show();
                break;
        }
    }

    private void commit() {
        String nickName = etUsername.getText().toString().trim();
        if (nickName.equals("")) {
            Utils.showTs("请输入昵称");
            return;
        }
        // gender is "" if it was never loaded or chosen, and birthday is whatever the label shows,
        // "" if there is none.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("customer_id", LoginUtils.getCustomerId())
                .addFormDataPart("nick_name", nickName)
                .addFormDataPart("real_name", etRealname.getText().toString().trim())
                .addFormDataPart("gender", gender)
                .addFormDataPart("birthday", tvBirthday.getText().toString());
        File f = new File(photoPath);
        // The empty check comes first because new File("") still builds an object; without a
        // chosen photo, no customer_photo part is sent.
        if (!photoPath.equals("") && f.exists()) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);
            builder.addFormDataPart("customer_photo", f.getName(), requestFile);
        }
        // updateCustomer takes the list of parts, so the form body is built only to extract them.
        List<MultipartBody.Part> parts = builder.build().parts();
        // Disabling the button blocks duplicate submissions until an answer or failure re-enables
        // it in the callbacks.
        btnCommit.setEnabled(false);
        RetrofitManager.getInstance().createReq(ApiService.class).updateCustomer(parts).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                btnCommit.setEnabled(true);
                if (response.body() == null) {
                    Utils.showRequestErrorTs();
                    return;
                }
                Utils.print(response.body().toString());
                try {
                    JSONObject obj = new JSONObject(response.body().toString());
                    // The server's msg is shown for both outcomes, so it is expected as a string
                    // here; a non-string msg throws and is only logged.
                    Utils.showTs(obj.getString("msg"));
                    if (obj.getString("code").equals("1")) {
                        // MineFragment reloads the avatar and nickname on this event.
                        EventBus.getDefault().post(new FirstEvent("refreshMineInfo"));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                btnCommit.setEnabled(true);
                Utils.showRequestErrorTs();
            }
        });
    }

    /**
     * 拍照弹出框
     */
    private void showPhotoDialog() {
        PhotoDialog photoDialog = new PhotoDialog(this, R.style.mystyle, R.layout.customdialog_photo);
        photoDialog.setOnPhotoListener(new PhotoListener() {
            @Override
            public void confirm(boolean isPhoto) {
                if (isPhoto) {
                    // isPhoto true opens the gallery and false opens the camera.
                    getTakePhoto().onPickFromGallery();
                } else {
                    getTakePhoto().onPickFromCapture(getUri());
                }
            }
        });
        photoDialog.show();
    }

    private Uri getUri() {
        // Each capture goes to a new file named by the current milliseconds in sg_pic on external
        // storage, and mkdirs creates that folder on first use.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/sg_pic");
        if (!file.exists()) {
            file.mkdirs();
        }
        return Uri.fromFile(new File(file, System.currentTimeMillis() + ".jpg"));
    }

    @Override
    public void takeSuccess(TResult result) {
        // The compressed path is kept rather than the original, so the preview and the upload use
        // the smaller file.
        photoPath = result.getImage().getCompressPath();
        Glide.with(this)
                .load(new File(photoPath))
                .centerCrop()
                .bitmapTransform(new GlideCircleTransform(this))
                .into(ivUser);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Utils.showTs(msg);
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        // The saved invokeParam lets TakePhoto resume the gallery or camera call that was waiting
        // for this permission answer.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto stores its pending state in the bundle so a capture survives the activity
        // being recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery and camera results return here and must reach TakePhoto, or takeSuccess is never
        // called.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Compression (100 KB, 800 px) keeps the uploaded avatar small.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The proxy from TakePhotoInvocationHandler passes calls through invoke first, so
            // permissions are checked before the gallery or camera opens.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        // The compression config is rebuilt and applied on every call, not only on creation;
        // 102400 bytes is the size limit.
        CompressConfig config = new CompressConfig.Builder().setMaxSize(102400).setMaxPixel(800).create();
        takePhoto.onEnableCompress(config, true);
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only WAIT, meaning a permission prompt is open, keeps the param for
        // onRequestPermissionsResult to use later.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
