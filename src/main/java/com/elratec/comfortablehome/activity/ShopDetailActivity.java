/*
 * Shows one product's detail screen and lets the user add it to the cart or buy it. onCreate reads
 * product_id and pic from the intent, registers on EventBus, then sends two independent requests:
 * one fills price, name, banner and rich-text description and sets bean, the other fills the
 * one-comment preview and isHaveComment. Clicks go through onViewClicked. The attribute, cart and
 * buy buttons set tag and open an attribute dialog, whose confirm callback either calls addCar or
 * builds a one-item settlement order, both behind the login check in startActivityAfterLogin. A
 * logged-out cart attempt opens login with "refreshShopDetail", and a FirstEvent with that message
 * later makes this screen call addCar.
 */
package com.elratec.comfortablehome.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.base.BaseThemeActivity;
import com.elratec.comfortablehome.bean.Pdpricemodel;
import com.elratec.comfortablehome.bean.ShopCarBean;
import com.elratec.comfortablehome.bean.ShopDetail;
import com.elratec.comfortablehome.custom.GlideCircleTransform;
import com.elratec.comfortablehome.custom.GlideImageLoader;
import com.elratec.comfortablehome.dialogfragment.AtrrDialogFragment6;
import com.elratec.comfortablehome.dialogfragment.PinPaiDialogFragment;
import com.elratec.comfortablehome.imagepicker.ImagePagerActivity;
import com.elratec.comfortablehome.listener.OnDialogConfirm2Listener;
import com.elratec.comfortablehome.utils.FirstEvent;
import com.elratec.comfortablehome.utils.LoginUtils;
import com.elratec.comfortablehome.utils.MyTools;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.elratec.comfortablehome.utils.ToolbarTool;
import com.elratec.comfortablehome.utils.Utils;
import com.youth.banner.Banner;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnImageClickListener;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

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

public class ShopDetailActivity extends BaseThemeActivity {

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.ll_color_type)
    LinearLayout llColorType;
    @BindView(R.id.ll_brand_type)
    LinearLayout llBrandType;
    @BindView(R.id.btn_add_car)
    Button btnAddCar;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.tv_atrr_name)
    TextView tvAtrrName;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.iv_comment_person)
    ImageView ivCommentPerson;
    @BindView(R.id.tv_comment_name)
    TextView tvCommentName;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.ll_com)
    LinearLayout llCom;
    /**
     * Holds the banner image URLs. It is cleared and refilled on each detail response, so a
     * repeated response does not add duplicates.
     */
    private List<String> bannerList = new ArrayList<>();
    /**
     * Null until the product detail request succeeds. The brand-type row and buy check it before
     * reading.
     */
    private ShopDetail bean;
    /**
     * Sent with the detail, comment, cart and attribute-dialog requests, and passed on to the full
     * comment list.
     */
    private String product_id = "";
    /**
     * Price text shown on screen. It stays "" until the detail response arrives, and the attribute
     * row treats "" as not loaded; for example, start 10 and end 10 give "10", while start 10 and
     * end 25 give "10 ~ 25".
     */
    private String price = "";
    /**
     * The product_price_id from the last dialog confirm, sent to the cart request and the
     * settlement item.
     */
    private String priceId = "";
    /**
     * The price chosen in the attribute dialog, used as both price and sale price of the
     * settlement item and as the cart price.
     */
    private String choosePrice = "";
    /**
     * Picture path from the starting intent, used only as the settlement item's master photo.
     */
    private String pic = "";
    /**
     * Which control opened the dialog: "0" the attribute row, "1" add to cart, "2" buy. The
     * confirm callback reads it when it fires, so it must be set before showAtrr.
     */
    private String tag = "";
    /**
     * Stays false until a comment response has at least one element; while false, tapping the
     * comment row only shows a toast.
     */
    private boolean isHaveComment = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binding looks views up in
        // the window's decor view.
        setContentView(R.layout.activity_shop_detail);
        ButterKnife.bind(this);
        MyTools.initTitleState(this);
        ToolbarTool.setBarColorDetail(this, "");

        product_id = getIntent().getStringExtra("product_id");
        pic = getIntent().getStringExtra("pic");


        // Registered before any request, so a FirstEvent posted while this screen is alive reaches
        // onEventMainThread; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        initView();

        // The detail and comment requests run in parallel and may answer in either order; each
        // writes only its own views and fields.
        initData();

        initComment();
    }


    /**
     * Asks for page 1 with page size 1, so at most one comment comes back, while totalRows still
     * gives the full count.
     */
    private void initComment() {

        Map<String, String> map = new HashMap<>();
        map.put("product_id", product_id);
        map.put("pagesize", "1");
        map.put("curpage", "1");
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getShopComment2(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A screen left before the answer has nothing to fill; Glide refuses a destroyed activity.
                        if (response.body() == null || isDestroyed()) return;
                        Utils.print("评价：" + response.body().toString());
                        try {
                            JSONObject responseObject = new JSONObject(response.body().toString());
                            // Only code "1" is handled; any other code leaves the comment views as
                            // laid out.
                            if (responseObject.getString("code").equals("1")) {
                                JSONObject msg = responseObject.getJSONObject("msg");
                                String totalRows = msg.getString("totalRows");
                                // The count is wrapped in brackets; for example, totalRows 12
                                // shows as "(12)".
                                tvCommentNum.setText("(" + totalRows + ")");

                                // getJSONArray throws when elements is missing; the catch below
                                // only logs it, so the views stay unchanged.
                                JSONArray elements = msg.getJSONArray("elements");

                                if (elements != null && elements.length() > 0) {
                                    llCom.setVisibility(View.VISIBLE);
                                    isHaveComment = true;
                                    JSONObject jo = elements.getJSONObject(0);
                                    String customer_photo = jo.getString("customer_photo");
                                    // A JSON null reads as the text "null": it leaves the name empty.
                                    String nick_name = jo.isNull("nick_name") ? null : jo.getString("nick_name");
                                    String content = jo.getString("content");
                                    if (customer_photo != null) {
                                        // The photo URL is the server's image base path plus the
                                        // relative path, drawn cropped into a circle.
                                        Glide.with(ShopDetailActivity.this)
                                                .load("http://203.0.113.1:9080/greenhome/" + customer_photo)
                                                .centerCrop().bitmapTransform(new GlideCircleTransform(ShopDetailActivity.this))
                                                .crossFade()
                                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .into(ivCommentPerson);
                                    }
                                    if (nick_name != null) {
                                        tvCommentName.setText(nick_name);
                                    }
                                    if (content != null) {
                                        tvComment.setText(content);
                                    } else {
                                        tvComment.setText("默认评价哦");
                                    }
                                } else {
                                    // With an empty list the preview block is hidden, and the
                                    // comment row shows a toast instead of opening the list.
                                    isHaveComment = false;
                                    llCom.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A network failure is ignored, so the comment area keeps its laid-out state
                    // and isHaveComment stays false.
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                    }
                });
    }

    private void initData() {

        Map<String, String> map = new HashMap<>();
        map.put("product_id", product_id);
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getProductDetail(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // As for the comment: the description's pictures load with Glide.
                        if (response.body() == null || isDestroyed()) return;
                        Utils.print(response.body().toString());
                        try {
                            JSONObject responseObject = new JSONObject(response.body().toString());
                            // On any code other than "1", bean stays null, so the brand and buy
                            // clicks return early and price stays "".
                            if (responseObject.getString("code").equals("1")) {
                                JSONObject msg = responseObject.getJSONObject("msg");
                                // This is the only place bean is set; goToSettlement and the brand
                                // dialog depend on it.
                                bean = new Gson().fromJson(msg.toString(), ShopDetail.class);

                                if (bean.getPrice_start() == bean.getPrice_end()) {
                                    price = String.valueOf(bean.getPrice_start());
                                } else {
                                    price = String.valueOf(bean.getPrice_start()) + " ~ " + String.valueOf(bean.getPrice_end());
                                }
                                tvPrice.setText(price);
                                tvName.setText(bean.getProduct_name());
                                // Only pictures whose is_master is "0" go into the banner; for
                                // example, three pictures with one master give a two-image banner.
                                List<ShopDetail.List_pic> list_pic = bean.getList_pic();
                                bannerList.clear();
                                for (int i = 0; i < list_pic.size(); i++) {
                                    Utils.print(list_pic.get(i).getPhoto());
                                    if (list_pic.get(i).getIs_master().equals("0")) {
                                        bannerList.add("http://203.0.113.1:9080/greenhome/" + list_pic.get(i).getPhoto());
                                    }
                                }

                                // Every occurrence of the substring "pic" in the description HTML
                                // gets the server base path put before it, so relative image paths
                                // become absolute URLs.
                                RichText.fromHtml(bean.getDescript()
                                        .replace("pic", "http://203.0.113.1:9080/greenhome/pic"))
                                        .urlClick(new OnUrlClickListener() {
                                            @Override
                                            public boolean urlClicked(String url) {
                                                Intent intent = new Intent(ShopDetailActivity.this, WebviewActivity.class);
                                                intent.putExtra("title", "提示");
                                                intent.putExtra("url", url);
                                                startActivity(intent);
                                                return true;
                                            }
                                        }).imageClick(new OnImageClickListener() {
                                    @Override
                                    public void imageClicked(List<String> imageUrls, int position) {
                                        // An image tap opens the pager on all description images,
                                        // starting at the tapped index.
                                        imageBrower(position, imageUrls.toArray(new String[imageUrls.size()]));

                                    }
                                })
                                        .into(tvDetail);


                                //设置banner样式
                                banner.setImageLoader(new GlideImageLoader());
                                banner.setBannerStyle(2);
                                //设置图片集合
                                banner.setImages(bannerList);
                                //设置轮播时间
                                banner.setDelayTime(6000);
                                //banner设置方法全部调用完毕时最后调用
                                if (!isFinishing()) {
                                    // start() must come after the loader, style, images and delay
                                    // are set; it is skipped when the screen is already finishing.
                                    banner.start();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failure is ignored: bean stays null, so the price, attribute, brand and
                    // buy controls do nothing on tap.
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                    }
                });

    }


    /**
     * Hands the URL array and starting index to ImagePagerActivity under "image_urls" and
     * "image_index".
     */
    private void imageBrower(int position, String[] urls) {
        Intent intent = new Intent(ShopDetailActivity.this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }


    /**
     * An empty customer id means nobody is logged in. The intent is then sent to LoginActivity,
     * with the original target's class name in "className"; this reads getComponent(), so the
     * intent must name an explicit class.
     */
    public void startActivityAfterLogin(Intent intent) {
        if (LoginUtils.getCustomerId().equals("")) {
            ComponentName componentName = new ComponentName(this, LoginActivity.class);
            intent.putExtra("className", intent.getComponent().getClassName());
            intent.setComponent(componentName);
            super.startActivity(intent);
        } else {
            super.startActivity(intent);
        }
    }

    @OnClick({R.id.ll_color_type, R.id.ll_brand_type, R.id.btn_add_car, R.id.btn_buy,R.id.ll_comment, R.id.ib_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_color_type:
                // An empty price means the detail has not loaded, so the attribute dialog is not
                // opened.
                if (price.equals("")) return;
                tag = "0";
                showAtrr();
                break;
            case R.id.ll_brand_type:
                // product details not loaded yet
                if (bean == null) return;

                PinPaiDialogFragment fragment = new PinPaiDialogFragment();
                Bundle bundle = new Bundle();
                // The dimension getters are passed as text through String.valueOf, because the
                // brand dialog receives only strings.
                bundle.putString("brand", bean.getBrand_name());
                bundle.putString("weight", String.valueOf(bean.getWeight()));
                bundle.putString("length", String.valueOf(bean.getLength()));
                bundle.putString("height", String.valueOf(bean.getHeigh()));
                bundle.putString("wight", String.valueOf(bean.getWidth()));
                bundle.putString("color_type", bean.getColor_type());
                bundle.putString("shelf_life", bean.getShelf_life());
                bundle.putString("production_date", bean.getProduction_date());
                fragment.setArguments(bundle);
                fragment.show(getSupportFragmentManager(), "");
                break;
            case R.id.btn_add_car:
                // Adding to the cart does not need bean, only product_id and price, so it has no
                // loaded check.
                tag = "1";
                showAtrr();
                break;
            case R.id.btn_buy:
                // checkout reads the product details
                if (bean == null) return;
                tag = "2";
                showAtrr();
                break;
            case R.id.ll_comment:
                // isHaveComment is set only by the comment response, so a tap before it answers
                // also shows the toast.
                if (!isHaveComment) {
                    Utils.showTs("暂无评价");
                    return;
                }
                Intent intent = new Intent(this, ShopCommentAllActivity.class);
                intent.putExtra("product_id", product_id);
                startActivity(intent);
                break;
            case R.id.ib_car:
                // The cart screen goes through the login check and is redirected to login when no
                // customer id is stored.
                startActivityAfterLogin(new Intent(this, ShopCarActivity.class));

                break;
        }
    }


    /**
     * The listener is attached before show, and product_id, price and tag go to the dialog as
     * arguments. On confirm, the chosen text, price id and price are stored first and then routed
     * by tag: "0" follows the dialog's type ("1" adds to the cart, any other value goes to
     * settlement), "1" adds to the cart, and "2" goes to settlement.
     */
    private void showAtrr() {
        AtrrDialogFragment6 atrrDialogFragment = new AtrrDialogFragment6();
        atrrDialogFragment.setOnDialogConfirmListener(new OnDialogConfirm2Listener() {
            @Override
            public void confirm(String attrName, String productPriceId, String choosePriceValue, String type) {
                // goToSettlement parses this label back into attribute values, so its format must
                // stay as the prefix followed by attrName.
                tvAtrrName.setText("已选：" + attrName);
                priceId = productPriceId;
                choosePrice = choosePriceValue;

                if (tag.equals("0")) {
                    if (type.equals("1")) {
                        startActivityAfterLogin("1", null);
                    } else {
                        goToSettlement();
                    }
                } else if (tag.equals("1")) {
                    startActivityAfterLogin("1", null);
                } else if (tag.equals("2")) {
                    goToSettlement();
                }

            }
        });

        Bundle bundle = new Bundle();
        bundle.putString("product_id", product_id);
        bundle.putString("price", price);
        bundle.putString("tag", tag);
        atrrDialogFragment.setArguments(bundle);
        atrrDialogFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * from "1" is the cart path, where intent is unused and may be null; any other from is the
     * settlement path and needs an explicit intent. When logged out, the cart path opens login
     * with "a" set to "refreshShopDetail", the message onEventMainThread answers with addCar. The
     * settlement intent is instead redirected to login with "className". When logged in, the cart
     * path calls addCar and the other path starts the intent.
     */
    public void startActivityAfterLogin(String from, Intent intent) {
        if (LoginUtils.getCustomerId().equals("")) {
            if (from.equals("1")) {
                Intent intentLogin = new Intent(this, LoginActivity.class);
                intentLogin.putExtra("a", "refreshShopDetail");
                startActivity(intentLogin);
            } else {
                ComponentName componentName = new ComponentName(this, LoginActivity.class);
                intent.putExtra("className", intent.getComponent().getClassName());
                intent.setComponent(componentName);
                super.startActivity(intent);
            }

        } else {
            if (from.equals("1")) {
                addCar();
            } else {
                super.startActivity(intent);
            }
        }
    }

    /**
     * Builds a one-item list with amount 1, taking name, id and category from bean, so it must
     * only run after the detail loaded.
     */
    private void goToSettlement() {
        ArrayList carList = new ArrayList();
        ShopCarBean shopCarBean = new ShopCarBean();
        shopCarBean.setProduct_name(bean.getProduct_name());
        shopCarBean.setProduct_amount(1);
        shopCarBean.setProduct_id(bean.getProduct_id());
        shopCarBean.setPrice(choosePrice);
        shopCarBean.setSaleprice(choosePrice);
        shopCarBean.setMaster_photo(pic);
        shopCarBean.setOne_category_id(bean.getOne_category_id());
        Pdpricemodel pdpricemodel = new Pdpricemodel();
        pdpricemodel.setProduct_price_id(priceId);
        // The prefix is stripped and the label split on "-"; for example, "red-XL" sets value1
        // "red" and value2 "XL", and parts after the fifth are dropped.
        String[] strings = tvAtrrName.getText().toString().replace("已选：", "").split("-");
        for (int i = 0; i < strings.length; i++) {
            if (i == 0) {
                pdpricemodel.setAvailable_value1(strings[0]);
            } else if (i == 1) {
                pdpricemodel.setAvailable_value2(strings[1]);
            } else if (i == 2) {
                pdpricemodel.setAvailable_value3(strings[2]);
            } else if (i == 3) {
                pdpricemodel.setAvailable_value4(strings[3]);
            } else if (i == 4) {
                pdpricemodel.setAvailable_value5(strings[4]);
            }
        }
        shopCarBean.setPdpricemodel(pdpricemodel);
        carList.add(shopCarBean);

        Intent intent = new Intent(this, SettlementActivity.class);
        // SettlementActivity receives the list under "car" and the unit price under "price".
        intent.putParcelableArrayListExtra("car", carList);
        intent.putExtra("price", choosePrice);

        startActivityAfterLogin("2", intent);
    }


    /**
     * Adds one unit with the chosen price and price id for the customer id stored at call time; it
     * is reached only when that id is not empty.
     */
    private void addCar() {

        Map<String, String> map = new HashMap<>();
        map.put("customer_id", LoginUtils.getCustomerId());
        map.put("product_amount", "1");
        map.put("product_id", product_id);
        map.put("price", choosePrice);
        map.put("product_price_id", priceId);
        RetrofitManager.getInstance().createReq(ApiService.class).addCar(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // An empty body is dropped without any message.
                        if (response.body() == null) return;
                        Utils.print(response.body().toString());


                        try {
                            JSONObject responseObject = new JSONObject(response.body().toString());
                            if (responseObject.getString("code").equals("1")) {
                                // On success the server's msg is shown in the icon toast, and a
                                // FirstEvent "refreshCarNum" is posted; this screen's own handler
                                // ignores that message.
                                showToast(responseObject.getString("msg"));
                                EventBus.getDefault().post(new FirstEvent("refreshCarNum"));
                            } else {
                                // Any other code shows the server's msg as a plain toast.
                                Utils.showTs(responseObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A network failure shows the shared request-error toast.
                        Utils.showRequestErrorTs();
                    }
                });
    }

    /**
     * Reacts only to "refreshShopDetail", calling addCar with the price and price id left from the
     * last dialog confirm.
     */
    public void onEventMainThread(FirstEvent event) {
        if (event.getMsg().equals("refreshShopDetail")) {
            addCar();
        }
    }

    /**
     * Kept between calls, so repeated adds to the cart update one toast instead of stacking new
     * ones.
     */
    private Toast toast;

    private void showToast(String msg) {
        if (toast == null) {
            // Uses the application context so the toast does not hold this activity.
            toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            // The check icon is inserted at index 0, ahead of the text, only when the toast is
            // first built and has a view (text toasts of newer systems have none). Later calls
            // change only the text.
            LinearLayout toastView = (LinearLayout) toast.getView();
            ImageView checkIcon = new ImageView(getApplicationContext());
            checkIcon.setImageResource(R.mipmap.pic_yes);
            if (toastView != null) toastView.addView(checkIcon, 0);

            toast.show();
        } else {
            toast.setText(msg);
            toast.show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate, so the bus no longer delivers events to a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        if (banner != null) {
            // The null check covers the case where binding never set the banner field.
            banner.releaseBanner();
        }
    }


    private void initView() {


    }
}
