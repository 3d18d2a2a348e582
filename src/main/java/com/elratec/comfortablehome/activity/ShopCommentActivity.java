/*
 * Builds a review form for one shop order, with one card per ordered product holding a star
 * rating, a comment field and a horizontal strip of attached photos, and posts every card in one
 * request. initData fills picList in step with detailList, so the submit handler can read both by
 * the same index. A click in a card's photo adapter records that card in currentPicPos and may
 * open the photo dialog, which sets tag to choose gallery or camera. takeSuccess then reads tag
 * and currentPicPos to append compressed image paths to that card. On a success code the activity
 * posts a refresh event and finishes.
 */
package com.elratec.comfortablehome.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.adapter.RecycleAddPicAdapter;
import com.elratec.comfortablehome.base.BaseCompatActivity;
import com.elratec.comfortablehome.bean.CommentPicBean;
import com.elratec.comfortablehome.bean.List_detail;
import com.elratec.comfortablehome.bean.ShopOrderBean;
import com.elratec.comfortablehome.custom.CornerTransform;
import com.elratec.comfortablehome.custom.PhotoDialog;
import com.elratec.comfortablehome.listener.OnItemClickListener;
import com.elratec.comfortablehome.listener.PhotoListener;
import com.elratec.comfortablehome.utils.FileUtil;
import com.elratec.comfortablehome.utils.FirstEvent;
import com.elratec.comfortablehome.utils.LoginUtils;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.elratec.comfortablehome.utils.ToolbarTool;
import com.elratec.comfortablehome.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * Acts as its own TakePhoto result listener and permission InvokeListener, so pick results and
 * permission checks both come back into this activity.
 */
public class ShopCommentActivity extends BaseCompatActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Order read from the "car" extra; it supplies the order id and the product lines that become
     * cards.
     */
    private ShopOrderBean bean;
    private List<List_detail> detailList = new ArrayList<>();
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    /**
     * One entry per card, in detailList order; each bundles the card's path list, adapter, rating
     * bar and comment field so submit and takeSuccess can reach them by card index.
     */
    private List<CommentPicBean> picList = new ArrayList<>();
    /**
     * Index of the card whose list receives the next picked images; it is set on every adapter
     * click, before the dialog opens.
     */
    private int currentPicPos = 0;
    /**
     * Set to "0" for gallery or "1" for camera when a pick starts; takeSuccess reads it to choose
     * between the multi-image and single-image result.
     */
    private String tag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_comment);
        ButterKnife.bind(this);
        ToolbarTool.setBarColor(this, "您的评价");
        // getParcelableExtra returns null when the extra is absent, and the next line would then
        // throw.
        bean = getIntent().getParcelableExtra("car");
        detailList.addAll(bean.getList_detail());
        // Must run after detailList is filled, because one card is built per entry.
        initData();
        initView();
    }

    private void initView() {

    }

    /**
     * Inflates one review card per product line into llContent. Each card's widgets go into
     * picList in the same order as detailList.
     */
    private void initData() {
        for (int i = 0; i < detailList.size(); i++) {
            // Each card gets its own path list; the click listener below removes from it, and
            // takeSuccess adds to the list read back through picList.
            final List<String> recycleList = new ArrayList<>();
            View view = LayoutInflater.from(this).inflate(R.layout.item_shop_comment, null);
            ImageView iv = view.findViewById(R.id.iv);
            TextView tvName = view.findViewById(R.id.tv_name);
            SimpleRatingBar rt = view.findViewById(R.id.rt);
            EditText et_comment = view.findViewById(R.id.et_comment);
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            CornerTransform cornerTransform = new CornerTransform(this, 8f);
            cornerTransform.setExceptCorner(false, false, false, false);

            // The product's photo path is joined to a fixed server base; the memory cache is
            // skipped, so each card fetches its image again.
            Glide.with(this)
                    .load("http://203.0.113.10:9080/greenhome/" + detailList.get(i).getMaster_photo())
                    .asBitmap()
                    .skipMemoryCache(true)
                    .transform(cornerTransform)
                    .into(iv);

            tvName.setText(detailList.get(i).getProduct_name());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            final RecycleAddPicAdapter recycleAdapter = new RecycleAddPicAdapter(this, recycleList);
            recyclerView.setAdapter(recycleAdapter);
            // Copied into a final local so each listener remembers which card it belongs to.
            final int finalI = i;
            recycleAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void click(int type, int position) {
                    // Set in both branches, so a later pick result goes to the card that was last
                    // touched.
                    currentPicPos = finalI;
                    // Type 0 opens the gallery or camera choice; any other type deletes the path
                    // at position from this card and redraws the strip.
                    if (type == 0) {
                        showPhotoDialog();
                    } else {
                        recycleList.remove(position);
                        recycleAdapter.notifyDataSetChanged();
                    }
                }
            });

            // The bean lets later code reach this card's widgets and list through picList without
            // searching the view tree.
            CommentPicBean commentPicBean = new CommentPicBean();
            commentPicBean.setRecycleList(recycleList);
            commentPicBean.setRecycleAdapter(recycleAdapter);
            commentPicBean.setRt(rt);
            commentPicBean.setEt_comment(et_comment);
            picList.add(commentPicBean);

            llContent.addView(view);
        }

    }

    /**
     * Serializes every card into one JSON array and posts it as a single form field. The button is
     * disabled first so a second tap cannot send a duplicate while the request runs, and every
     * response path turns it back on.
     */
    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        btnCommit.setText("数据提交中...");
        btnCommit.setEnabled(false);
        JSONArray jsonArray = new JSONArray();
        try {
            // Reads detailList at the same index as picList. Both are filled together in initData, so
            // their sizes match.
            for (int i = 0; i < picList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("product_price_id", detailList.get(i).getProduct_price_id());
                jsonObject.put("product_id", detailList.get(i).getProduct_id());
                jsonObject.put("order_id", bean.getOrder_id());
                jsonObject.put("customer_id", LoginUtils.getCustomerId());
                // The rating is a float sent as its string form, e.g. 4.0f becomes "4.0".
                jsonObject.put("comment_stars", String.valueOf(picList.get(i).getRt().getRating()));
                jsonObject.put("content", picList.get(i).getEt_comment().getText().toString().trim());
                JSONArray jsonArray_pic = new JSONArray();
                // Each attached path becomes one photo object with base64 content and a fixed jpg
                // type; a file that is missing or zero bytes still produces an entry with an empty
                // photostr, so the photo count matches the card's list size.
                for (int j = 0; j < picList.get(i).getRecycleList().size(); j++) {
                    JSONObject jsonObject_pic = new JSONObject();
                    File file = new File(picList.get(i).getRecycleList().get(j));
                    if (file.exists() && file.length() > 0) {
                        jsonObject_pic.put("photostr", FileUtil.Base64Util(file));
                    } else {
                        jsonObject_pic.put("photostr", "");
                    }
                    jsonObject_pic.put("photo_type", "jpg");
                    jsonArray_pic.put(jsonObject_pic);
                }

                jsonObject.put("photos", jsonArray_pic);
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        // The whole array travels as one string, e.g. a card with no pictures contributes an
        // object whose "photos" is [].
        map.put("commentjson", jsonArray.toString());
        Utils.print(map.toString());
        RetrofitManager.getInstance().createReq(ApiService.class)
                .orderComment(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A null body or a code other than "1" only restores the button; a body
                        // that fails to parse also shows the request error toast.
                        if (null != response.body()) {
                            Utils.print(response.body().toString());
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                if (jsonObject.getString("code").equals("1")) {
                                    btnCommit.setText("发表评价");
                                    btnCommit.setEnabled(true);
                                    Utils.showTs("提交成功");
                                    // The refreshOrder event lets any subscriber reload order data
                                    // before this screen closes.
                                    EventBus.getDefault().post(new FirstEvent("refreshOrder"));
                                    finish();
                                } else {
                                    btnCommit.setText("发表评价");
                                    btnCommit.setEnabled(true);
                                }
                            } catch (JSONException e) {
                                Utils.showRequestErrorTs();
                                btnCommit.setText("发表评价");
                                btnCommit.setEnabled(true);
                                e.printStackTrace();
                            }
                        } else {
                            btnCommit.setText("发表评价");
                            btnCommit.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Utils.print(t.toString());
                        Utils.showRequestErrorTs();
                        btnCommit.setText("发表评价");
                        btnCommit.setEnabled(true);
                    }
                });
    }


    /**
     * 拍照弹出框
     */
    private void showPhotoDialog() {
        final PhotoDialog photoDialog = new PhotoDialog(this, R.style.mystyle, R.layout.customdialog_photo);
        photoDialog.setOnPhotoListener(new PhotoListener() {
            @Override
            public void confirm(boolean isPhoto) {
                // isPhoto true means gallery here; tag has to be set before the pick starts
                // because takeSuccess reads it only when the result returns.
                if (isPhoto) {
                    tag = "0";
                    getTakePhoto().onPickFromGallery();
                } else {
                    tag = "1";
                    getTakePhoto().onPickFromCapture(getUri());
                }
            }
        });
        photoDialog.show();
    }

    /**
     * Builds a fresh camera target in an sg_pic folder on external storage, named by the current
     * time in milliseconds plus ".jpg", creating the folder if needed.
     */
    private Uri getUri() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/sg_pic");
        if (!file.exists()) {
            file.mkdirs();
        }
        return Uri.fromFile(new File(file, System.currentTimeMillis() + ".jpg"));
    }


    /**
     * Passes the permission answer to the library together with the invokeParam kept by invoke, so
     * a pick that waited on permission can continue.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);

    }

    @Override
    public void takeSuccess(TResult result) {
        // A gallery result may hold several images and all of them are appended; a camera result
        // holds one. Compressed paths are stored, so submit encodes the compressed files.
        if (tag.equals("0")) {
            ArrayList<TImage> images = result.getImages();
            for (TImage file : images) {
                String path = file.getCompressPath();
                picList.get(currentPicPos).getRecycleList().add(path);
            }
        } else {
            String path = result.getImage().getCompressPath();
            picList.get(currentPicPos).getRecycleList().add(path);
        }
        // Redraws only the strip of the card that started the pick.
        picList.get(currentPicPos).getRecycleAdapter().notifyDataSetChanged();

    }

    /**
     * Failures and cancels leave the card's list unchanged.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The library saves its own pick state into the same bundle before the activity state is
        // written.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery and camera results return here, and the library must see them for takeSuccess to
        // be called.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates the instance lazily, wrapped by the invocation handler so each pick goes through
     * invoke for permission checks. The compress config is rebuilt and applied on every call:
     * limits of 100 * 1024 = 102400 bytes and 2000 pixels.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }

        CompressConfig compressConfig = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(2000).create();
        takePhoto.onEnableCompress(compressConfig, true);
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // A WAIT answer means permission is being requested, so the call is kept for
        // onRequestPermissionsResult to resume; other answers are returned directly.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
