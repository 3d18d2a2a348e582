/*
 * Shows the signed-in customer's profile page: nickname and round avatar, badge counts on the
 * appointment and shop-order cells, and a set of entries that open other screens. Three enqueued
 * Retrofit requests keyed by the customer id feed it: initData fills the profile, and getCount
 * sends two count requests whose replies fill six badges. These loads run on pull-to-refresh,
 * through autoRefresh on the first view of an instance, and on a "refreshMineInfo" EventBus event;
 * onResume repeats only the counts. Each reply handler parses the Gson body again with org.json,
 * acts only when "code" is "1", and returns early once the view is gone.
 */
package com.elratec.comfortablehome;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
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

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elratec.comfortablehome.activity.AccountSafeActivity;
import com.elratec.comfortablehome.activity.AddressManagerActivity;
import com.elratec.comfortablehome.activity.Advertisment3DetailActivity;
import com.elratec.comfortablehome.activity.CouponActivity;
import com.elratec.comfortablehome.activity.MineInfoActivity;
import com.elratec.comfortablehome.activity.MyBindThirdActivity;
import com.elratec.comfortablehome.activity.MyReserveActivity;
import com.elratec.comfortablehome.activity.OrderShouHouActivity;
import com.elratec.comfortablehome.activity.ShopOrderActivity;
import com.elratec.comfortablehome.activity.YinsiActivity;
import com.elratec.comfortablehome.custom.GlideCircleTransform;
import com.elratec.comfortablehome.utils.FirstEvent;
import com.elratec.comfortablehome.utils.LoginUtils;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.elratec.comfortablehome.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MineFragment extends Fragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_comment_person)
    ImageView ivCommentPerson;
    @BindView(R.id.ll_yuyue_wait_deal)
    LinearLayout llYuyueWaitDeal;
    @BindView(R.id.ll_yuyue_wait_comment)
    LinearLayout llYuyueWaitComment;
    @BindView(R.id.ll_yuyue_complete)
    LinearLayout llYuyueComplete;
    @BindView(R.id.ll_order_wait_pay)
    LinearLayout llOrderWaitPay;
    @BindView(R.id.ll_order_wait_queren)
    LinearLayout llOrderWaitQueren;
    @BindView(R.id.ll_order_wait_shouhuo)
    LinearLayout llOrderWaitShouhuo;
    @BindView(R.id.ll_order_wait_comment)
    LinearLayout llOrderWaitComment;

    /**
     * Set in onCreateView and used in onDestroyView; the two calls pair up once per view built on
     * this instance.
     */
    Unbinder unbinder;
    @BindView(R.id.btn_exit)
    Button btnExit;

    /**
     * As an instance field it outlives onDestroyView, so autoRefresh runs only for the first view.
     * A view rebuilt on the same instance gets counts from onResume, but its name and photo come
     * only from a pull or a refreshMineInfo event.
     */
    private boolean isFirstEnter = true;
    /**
     * Each of the six badges belongs to one count cell. It is made with the host activity as
     * context in onCreateView and attached to its cell through bindTarget only when a count reply
     * arrives.
     */
    private QBadgeView yuyueWaitDealBadge;
    private QBadgeView yuyueWaitCommentBadge;
    private QBadgeView orderWaitPayBadge;
    private QBadgeView orderWaitQuerenBadge;
    private QBadgeView orderWaitShouhuoBadge;
    private QBadgeView orderWaitCommentBadge;
    @BindView(R.id.ll_order_shouhou)
    LinearLayout llOrderShouhou;
    @BindView(R.id.ll_install_order)
    LinearLayout llInstallOrder;
    @BindView(R.id.ll_shop_order)
    LinearLayout llShopOrder;
    @BindView(R.id.ll_myreserve)
    LinearLayout llMyreserve;
    @BindView(R.id.ll_anquan)
    LinearLayout llAnquan;
    @BindView(R.id.ll_bangding)
    LinearLayout llBangding;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.ll_kehu_fuwu)
    LinearLayout llKehuFuwu;
    @BindView(R.id.ll_fuwu_tiaoyue)
    LinearLayout llFuwuTiaoyue;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_shuoming)
    LinearLayout llShuoming;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the layout is inflated without a container, and the view is returned
        // to the fragment manager rather than attached here.
        View view = inflater.inflate(R.layout.fragment_mine, null);
        unbinder = ButterKnife.bind(this, view);
        // Stays registered until onDestroy, not onDestroyView, so events can arrive while no view
        // is bound. A view built again on the same instance finds it still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // New badge objects are made for every view, so badges bound to cells of an earlier view
        // are dropped rather than reused.
        yuyueWaitDealBadge = new QBadgeView(getActivity());
        yuyueWaitCommentBadge = new QBadgeView(getActivity());
        orderWaitPayBadge = new QBadgeView(getActivity());
        orderWaitQuerenBadge = new QBadgeView(getActivity());
        orderWaitShouhuoBadge = new QBadgeView(getActivity());
        orderWaitCommentBadge = new QBadgeView(getActivity());
        // This must follow ButterKnife.bind, because refresh() reads refreshLayout and would
        // otherwise find it null.
        refresh();
        return view;
    }

    private void refresh() {
        // One pull starts all three requests. Only the appointment-count request calls
        // finishRefresh, in both its reply and failure paths, so the spinner closes when that
        // request ends, whatever the other two do.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
                getCount();
            }
        });
        if (isFirstEnter) {
            isFirstEnter = false;
            // autoRefresh shows the pull animation and triggers the listener set above, so the
            // first view loads profile and counts without a user gesture.
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Sends two independent requests with no order between their replies. The first fills the two
     * appointment badges, the second fills the four shop-order badges, and neither waits for the
     * other.
     */
    private void getCount() {
        //获取预约订单数量
        Map<String, String> params = new HashMap<>();
        params.put("customer_id", LoginUtils.getCustomerId());
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getCount(params)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // finishRefresh comes before the body check so that an empty or late reply
                        // still stops the spinner. The null check covers a reply that arrives
                        // after unbind has cleared the field.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        // A reply with no parsable body, for example an HTTP error, or one that
                        // comes after onDestroyView leaves the badges as they were.
                        if (response.body() == null || getView() == null) return;
                        Utils.print("count" + response.body().toString());
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            // getString throws JSONException when "code" is missing, which lands
                            // in the catch below. Any code other than "1" leaves both badges
                            // unchanged and shows nothing to the user.
                            if (obj.getString("code").equals("1")) {
                                JSONObject msg = obj.getJSONObject("msg");
                                // Both keys are read before any badge is set, so if either is
                                // missing getString throws and neither badge changes. Note the
                                // first key ends with an underscore and the second does not.
                                String dcl_count_total_ = msg.getString("dcl_count_total_");
                                String dpl_count_total_ = msg.getString("dpl_count_total");
                                if (yuyueWaitDealBadge != null) {
                                    // bindTarget attaches the badge to its cell and setBadgeNumber
                                    // shows the parsed count; for example the string "3" becomes
                                    // the number 3.
                                    yuyueWaitDealBadge.bindTarget(llYuyueWaitDeal).setBadgeNumber(Integer.parseInt(dcl_count_total_));
                                }
                                if (yuyueWaitCommentBadge != null) {
                                    yuyueWaitCommentBadge.bindTarget(llYuyueWaitComment).setBadgeNumber(Integer.parseInt(dpl_count_total_));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }
                });

        //订单数量
        Map<String, String> orderParams = new HashMap<>();
        orderParams.put("customer_id", LoginUtils.getCustomerId());
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getOrderCount(orderParams)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Unlike the appointment reply, this one never touches refreshLayout, so
                        // the spinner's end does not depend on it.
                        if (response.body() == null || getView() == null) return;
                        Utils.print("count" + response.body().toString());
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            if (obj.getString("code").equals("1")) {
                                JSONObject msg = obj.getJSONObject("msg");
                                // All four counts are read before the first badge is updated; one
                                // missing key throws and leaves all four badges as they were.
                                String dfk_count = msg.getString("dfk_count");
                                String dfh_count = msg.getString("dfh_count");
                                String dch_count = msg.getString("dch_count");
                                String dpl_count = msg.getString("dpl_count");
                                if (orderWaitPayBadge != null) {
                                    orderWaitPayBadge.bindTarget(llOrderWaitPay).setBadgeNumber(Integer.parseInt(dfk_count));
                                }
                                if (orderWaitQuerenBadge != null) {
                                    orderWaitQuerenBadge.bindTarget(llOrderWaitQueren).setBadgeNumber(Integer.parseInt(dfh_count));
                                }
                                if (orderWaitShouhuoBadge != null) {
                                    orderWaitShouhuoBadge.bindTarget(llOrderWaitShouhuo).setBadgeNumber(Integer.parseInt(dch_count));
                                }
                                if (orderWaitCommentBadge != null) {
                                    orderWaitCommentBadge.bindTarget(llOrderWaitComment).setBadgeNumber(Integer.parseInt(dpl_count));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed order-count request changes nothing: the badges keep their last
                    // numbers and no message is shown.
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                    }
                });
    }

    /**
     * Loads the customer's nickname and photo path. It works through the same customer id as the
     * count requests, and its reply updates only tvName and ivCommentPerson.
     */
    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("customer_id", LoginUtils.getCustomerId());
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getCustomer(params)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Without a body there is no message to show, and without a view no
                        // place to show it, so nothing is displayed.
                        if (response.body() == null || getView() == null) return;
                        Utils.print(response.body().toString());
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            if (obj.getString("code").equals("1")) {
                                JSONObject msg = obj.getJSONObject("msg");
                                // Each field is optional; when "customer_photo" is absent the
                                // image view keeps whatever it showed before.
                                if (msg.has("customer_photo")) {
                                    String customer_photo = msg.getString("customer_photo");
                                    // The photo path is appended to a fixed base address. The
                                    // image is center-cropped, then cut to a circle by
                                    // GlideCircleTransform, faded in, and its downloaded source
                                    // data is kept in Glide's disk cache.
                                    Glide.with(getActivity())
                                            .load("http://203.0.113.10:9080/greenhome/" + customer_photo)
                                            .centerCrop()
                                            .bitmapTransform(new GlideCircleTransform(getActivity()))
                                            .crossFade()
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                            .into(ivCommentPerson);
                                }
                                // When "nick_name" is absent the name view keeps its previous
                                // text.
                                if (msg.has("nick_name")) {
                                    String nick_name = msg.getString("nick_name");
                                    tvName.setText(nick_name);
                                }
                            } else {
                                // A non-success code passes the server's "msg" field to
                                // Utils.showTs; getString turns a non-string value into its text
                                // form.
                                Utils.showTs(obj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A failed profile request shows a generic request error, whereas both
                        // count requests fail silently.
                        Utils.showRequestErrorTs();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts reload on each resume, for example when the user comes back from a
        // ShopOrderActivity. On the first show autoRefresh also calls getCount, so two rounds may
        // be in flight at once; both write the same badges and the later reply decides what is
        // shown.
        getCount();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every @BindView field back to null. The network callbacks above can still run after
        // this, and return when getView() is null.
        unbinder.unbind();
    }

    /**
     * ButterKnife binds a click listener to each listed id when bind runs. Some ids here, such as
     * ll_mine_info, ll_yinsi, ll_shouhou and iv_pic, have no matching field but are still handled
     * below.
     */
    @OnClick({R.id.ll_address, R.id.ll_bangding, R.id.ll_mine_info
            , R.id.ll_yinsi, R.id.ll_install_order, R.id.ll_kehu_fuwu
            , R.id.ll_order_shouhou, R.id.ll_shuoming, R.id.ll_order_wait_pay
            , R.id.ll_order_wait_queren, R.id.ll_order_wait_shouhuo, R.id.ll_order_wait_comment
            , R.id.ll_coupon, R.id.ll_myreserve, R.id.ll_anquan
            , R.id.ll_fuwu_tiaoyue, R.id.ll_about, R.id.btn_exit
            , R.id.ll_shouhou, R.id.iv_pic, R.id.ll_shop_order
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_exit:
                // The negative button has no listener, so cancelling only closes the dialog and
                // keeps the account signed in.
                new AlertDialog.Builder(getActivity())
                        .setTitle("退出账号")
                        .setMessage("您确定退出账号吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface di, int i) {
                                // The JPush alias is removed while the host activity is still
                                // available as a context, before anything is finished.
                                JPushInterface.deleteAlias(getActivity(), 0);
                                // The three preference files are cleared with apply, which updates
                                // the in-memory copy at once and writes to disk in the background.
                                getActivity().getSharedPreferences("login", Context.MODE_PRIVATE).edit().clear().apply();
                                getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().clear().apply();
                                getActivity().getSharedPreferences("controlInfo", Context.MODE_PRIVATE).edit().clear().apply();
                                // The host activity is finished, a fresh MainActivity is started,
                                // and then "reLogin1" is posted to other subscribers. This
                                // fragment's own handler ignores that message.
                                getActivity().finish();
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                startActivity(intent);
                                EventBus.getDefault().post(new FirstEvent("reLogin1"));
                            }
                        }).setNegativeButton("取消", null).show();

                break;
            // Both the picture and the info cell open the same profile screen.
            case R.id.iv_pic:
            case R.id.ll_mine_info:
                Intent mineInfoIntent = new Intent(getActivity(), MineInfoActivity.class);
                startActivity(mineInfoIntent);
                break;
            case R.id.ll_myreserve:
                Intent myReserveIntent = new Intent(getActivity(), MyReserveActivity.class);
                startActivity(myReserveIntent);
                break;
            case R.id.ll_order_wait_pay:
                // The four order cells and the shop-order entry all open ShopOrderActivity and
                // differ only in the "state" string they pass: "0", "1", "3", "4", or "-1" for the
                // shop-order entry.
                Intent intent = new Intent(getActivity(), ShopOrderActivity.class);
                intent.putExtra("state", "0");
                startActivity(intent);
                break;
            case R.id.ll_order_wait_queren:
                intent = new Intent(getActivity(), ShopOrderActivity.class);
                intent.putExtra("state", "1");
                startActivity(intent);
                break;
            case R.id.ll_order_wait_shouhuo:
                intent = new Intent(getActivity(), ShopOrderActivity.class);
                intent.putExtra("state", "3");
                startActivity(intent);
                break;
            case R.id.ll_order_wait_comment:
                intent = new Intent(getActivity(), ShopOrderActivity.class);
                intent.putExtra("state", "4");
                startActivity(intent);
                break;
            case R.id.ll_anquan:
                Intent accountSafeIntent = new Intent(getActivity(), AccountSafeActivity.class);
                startActivity(accountSafeIntent);
                break;
            case R.id.ll_bangding:
                Intent bindThirdIntent = new Intent(getActivity(), MyBindThirdActivity.class);
                startActivity(bindThirdIntent);
                break;
            case R.id.ll_coupon:
                Intent couponIntent = new Intent(getActivity(), CouponActivity.class);
                startActivity(couponIntent);
                break;
            case R.id.ll_kehu_fuwu:
                // Four entries reuse Advertisment3DetailActivity, each with its own "advertis_id"
                // string and screen title.
                Intent kehuIntent = new Intent(getActivity(), Advertisment3DetailActivity.class);
                kehuIntent.putExtra("advertis_id", "5");
                kehuIntent.putExtra("title", "客户服务");
                startActivity(kehuIntent);
                break;
            case R.id.ll_fuwu_tiaoyue:
                Intent fuwuIntent = new Intent(getActivity(), Advertisment3DetailActivity.class);
                fuwuIntent.putExtra("advertis_id", "6");
                fuwuIntent.putExtra("title", "服务条约");
                startActivity(fuwuIntent);
                break;
            case R.id.ll_shuoming:
                Intent shuomingIntent = new Intent(getActivity(), Advertisment3DetailActivity.class);
                shuomingIntent.putExtra("advertis_id", "8");
                shuomingIntent.putExtra("title", "系统使用说明");
                startActivity(shuomingIntent);
                break;
            case R.id.ll_about:
                Intent aboutIntent = new Intent(getActivity(), Advertisment3DetailActivity.class);
                aboutIntent.putExtra("advertis_id", "7");
                aboutIntent.putExtra("title", "关于舒适加");
                startActivity(aboutIntent);
                break;
            case R.id.ll_address:
                Intent addressIntent = new Intent(getActivity(), AddressManagerActivity.class);
                // The address screen receives a "tag" of "1".
                addressIntent.putExtra("tag", "1");
                startActivity(addressIntent);
                break;
            case R.id.ll_yinsi:
                Intent yinsiIntent = new Intent(getActivity(), YinsiActivity.class);
                startActivity(yinsiIntent);
                break;
            case R.id.ll_shouhou:
                Intent shouHouIntent = new Intent(getActivity(), OrderShouHouActivity.class);
                startActivity(shouHouIntent);
                break;
            case R.id.ll_shop_order:
                Intent shopOrderIntent = new Intent(getActivity(), ShopOrderActivity.class);
                shopOrderIntent.putExtra("state", "-1");
                startActivity(shopOrderIntent);
                break;
            default:
                break;
        }
    }

    /**
     * EventBus finds this method by its name and calls it on the main thread. Only
     * "refreshMineInfo" starts loading; if it arrives after onDestroyView, the requests still go
     * out and their replies return early because getView() is null.
     */
    public void onEventMainThread(FirstEvent event) {
        if (event.getMsg().equals("refreshMineInfo")) {
            initData();
            getCount();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters once per instance, matching the single guarded register in onCreateView, so
        // events keep arriving between onDestroyView and here.
        EventBus.getDefault().unregister(this);
    }
}
