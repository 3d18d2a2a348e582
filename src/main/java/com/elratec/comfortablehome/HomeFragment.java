/*
 * Builds the home tab from four independent Retrofit requests, each of which fills the
 * ButterKnife-bound views when its reply arrives. onCreateView binds the views and wires the case
 * cards, the shop row and the banner clicks. refresh then registers the pull listener and triggers
 * a single automatic refresh for this fragment instance. Each refresh runs initData, which
 * enqueues the banner, ad, case and worker requests side by side and hands the city views to
 * CityShops; only the banner reply stops the spinner. Replies store bannerList, adver and
 * caseList, which the click handlers read later, so a click acts on whatever the last successful
 * reply stored.
 */
package com.elratec.comfortablehome;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.elratec.comfortablehome.activity.Advertisment3DetailActivity;
import com.elratec.comfortablehome.adapter.ServerGuanJiaRecycleAdapter;
import com.elratec.comfortablehome.bean.AdvertisBean;
import com.elratec.comfortablehome.bean.HotCaseBean;
import com.elratec.comfortablehome.bean.ServerGuanJiaBean;
import com.elratec.comfortablehome.custom.DragFloatActionButton;
import com.elratec.comfortablehome.custom.GlideCircleTransform;
import com.elratec.comfortablehome.custom.GlideImageLoader;
import com.elratec.comfortablehome.imagepicker.ImagePagerActivity;
import com.elratec.comfortablehome.utils.CityShops;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.elratec.comfortablehome.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home tab: the ads banner, one ad, the hot cases, the workers, the count of shops in the chosen city
 * and the hotline. Data loads on first view and on pull-to-refresh.
 */
public class HomeFragment extends Fragment {

    /**
     * Prefix joined to each relative picture path the server returns for banners, the ad, cases
     * and worker photos; the Experience tab keeps its own copy of the same value.
     */
    private static final String IMG = "http://203.0.113.10:9080/greenhome/";

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_adver_01)
    ImageView ivAdver01;
    @BindView(R.id.iv_sample_01)
    ImageView ivSample01;
    @BindView(R.id.iv_sample_02)
    ImageView ivSample02;
    @BindView(R.id.iv_sample_03)
    ImageView ivSample03;
    @BindView(R.id.iv_sample_04)
    ImageView ivSample04;
    @BindView(R.id.iv_worker_01)
    ImageView ivWorker01;
    @BindView(R.id.circle_button)
    DragFloatActionButton circleButton;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.ll_about_wuheng)
    LinearLayout llAboutWuheng;
    @BindView(R.id.ll_wuheng_sample)
    LinearLayout llWuhengSample;
    @BindView(R.id.ll_yuyue)
    LinearLayout llYuyue;
    @BindView(R.id.tv_hot_name01)
    TextView tvHotName01;
    @BindView(R.id.ll_hot_01)
    LinearLayout llHot01;
    @BindView(R.id.tv_hot_name02)
    TextView tvHotName02;
    @BindView(R.id.ll_hot_02)
    LinearLayout llHot02;
    @BindView(R.id.tv_hot_name03)
    TextView tvHotName03;
    @BindView(R.id.tv_hot_name04)
    TextView tvHotName04;
    @BindView(R.id.ll_hot_04)
    LinearLayout llHot04;
    @BindView(R.id.ll_hot_03)
    LinearLayout llHot03;
    @BindView(R.id.ll_reserve_shop)
    LinearLayout llReserveShop;
    @BindView(R.id.ll_worker_01)
    LinearLayout llWorker01;
    @BindView(R.id.ll_worker_02)
    LinearLayout llWorker02;
    @BindView(R.id.ll_worker_03)
    LinearLayout llWorker03;
    @BindView(R.id.tv_worker_name_01)
    TextView tvWorkerName01;
    @BindView(R.id.tv_worker_name_02)
    TextView tvWorkerName02;
    @BindView(R.id.tv_worker_name_03)
    TextView tvWorkerName03;
    @BindView(R.id.iv_worker_02)
    ImageView ivWorker02;
    @BindView(R.id.iv_worker_03)
    ImageView ivWorker03;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_wuheng_adve)
    TextView tvWuhengAdve;
    @BindView(R.id.tv_worker_type_01)
    TextView tvWorkerType01;
    @BindView(R.id.rt_num_01)
    RatingBar rtNum01;
    @BindView(R.id.tv_worker_type_02)
    TextView tvWorkerType02;
    @BindView(R.id.rt_num02)
    RatingBar rtNum02;
    @BindView(R.id.tv_worker_type_03)
    TextView tvWorkerType03;
    @BindView(R.id.rt_num03)
    RatingBar rtNum03;
    @BindView(R.id.tv_cityName)
    TextView tvCityName;
    @BindView(R.id.tv_reserve_shop_count)
    TextView tvReserveShopCount;
    @BindView(R.id.tv_about_wuheng)
    TextView tvAboutWuheng;
    @BindView(R.id.tv_title_remen)
    TextView tvTitleRemen;

    Unbinder unbinder;

    /**
     * Cleared by the first refresh call, so autoRefresh runs only for the first view this fragment
     * instance creates; later views load only on a manual pull.
     */
    private boolean isFirstEnter = true;
    /**
     * Replaced whole by each successful banner reply; a banner click position indexes into it,
     * which works because the image list is built from it in the same order.
     */
    private List<AdvertisBean> bannerList = new ArrayList<>();
    /**
     * First ad of space "3" from the latest reply; null until one arrives, and taps on
     * ll_wuheng_sample do nothing while it is null.
     */
    private AdvertisBean adver;
    /**
     * Replaced by each successful case reply; card i both shows and opens caseList.get(i).
     */
    private List<HotCaseBean> caseList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        // Must come before any use of the bound fields below, which are all null until this call.
        unbinder = ButterKnife.bind(this, view);
        // The case cards and ll_reserve_shop have no binding of their own: a case opens its
        // picture, the shop row the shops of the city shown.
        LinearLayout[] hots = {llHot01, llHot02, llHot03, llHot04};
        for (int i = 0; i < hots.length; i++) {
            // Copied to a final local for the anonymous listener; the list is read at click time,
            // so the card opens whatever case the latest reply put at that index.
            final int position = i;
            hots[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageBrower(caseList.get(position));
                }
            });
        }
        CityShops.openShops(llReserveShop, tvCityName);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The page index matches bannerList because getBanner added the images in list
                // order; e.g. page 2 opens bannerList.get(2).
                toAdveDetail(bannerList.get(position).getAdvertis_id(), bannerList.get(position).getTitle());
            }
        });
        // Runs last so every field the refresh callbacks use is already bound.
        refresh();
        return view;
    }

    /**
     * The listener is set on every view creation, since each view has its own SmartRefreshLayout,
     * while autoRefresh fires once per instance.
     */
    private void refresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
        if (isFirstEnter) {
            isFirstEnter = false;
            // autoRefresh shows the spinner and calls onRefresh, which runs initData; the banner
            // reply or failure closes it.
            refreshLayout.autoRefresh();
        }
    }

    /**
     * The requests are enqueued without waiting, so replies may land in any order; each callback
     * writes only its own views, so the order does not matter.
     */
    private void initData() {
        getBanner();
        getAdver();
        getHotCase();
        getServer();
        // Receives the same city label and count views that the ll_city handler passes to
        // CityShops.choose.
        CityShops.showCount(tvCityName, tvReserveShopCount);
    }

    /**
     * The ads of space "1"; this reply ends the refresh.
     */
    private void getBanner() {
        Map<String, String> params = new HashMap<>();
        params.put("spaceid", "1");
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getAdvertis(params)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // refreshLayout is null once the view is destroyed and unbound, so a late
                        // reply is dropped before touching any view.
                        if (refreshLayout == null) return;
                        // Closed before the body check, so a reply with no body still stops the
                        // spinner.
                        refreshLayout.finishRefresh();
                        // Retrofit gives a null body for a non-2xx reply; the previous banner then
                        // stays as it was.
                        if (response.body() == null) return;
                        try {
                            // The Gson tree is re-read with org.json; a missing code or msg key
                            // throws JSONException, which is only logged and leaves the banner
                            // unchanged.
                            JSONObject obj = new JSONObject(response.body().toString());
                            // Any code other than "1" leaves both the banner and bannerList
                            // untouched.
                            if (obj.getString("code").equals("1")) {
                                // Assigned, not merged, so the click positions stay aligned with
                                // the images built just below.
                                bannerList = new Gson().fromJson(obj.getJSONArray("msg").toString(),
                                        new TypeToken<List<AdvertisBean>>() {
                                        }.getType());
                                List<String> images = new ArrayList<>();
                                for (AdvertisBean bean : bannerList) {
                                    images.add(IMG + bean.getMaster_pic());
                                }
                                // Loader, images and the 6000 ms interval are set again on each
                                // successful reply, and start() restarts the carousel with the new
                                // pictures.
                                banner.setImageLoader(new GlideImageLoader());
                                banner.setImages(images);
                                banner.setDelayTime(6000);
                                banner.start();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Guarded like onResponse because the view may be gone; the error toast is
                        // shown either way.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        Utils.showRequestErrorTs();
                    }
                });
    }

    /**
     * The first ad of space "3", shown in ll_wuheng_sample.
     */
    private void getAdver() {
        Map<String, String> params = new HashMap<>();
        params.put("spaceid", "3");
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getAdvertis(params)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Tests a bound field because it is null after unbind, so a reply arriving
                        // after the view is destroyed is ignored.
                        if (response.body() == null || tvWuhengAdve == null) return;
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            if (obj.getString("code").equals("1")) {
                                List<AdvertisBean> list = new Gson().fromJson(obj.getJSONArray("msg").toString(),
                                        new TypeToken<List<AdvertisBean>>() {
                                        }.getType());
                                // An empty array keeps the previous ad and adver.
                                if (list.size() > 0) {
                                    adver = list.get(0);
                                    tvWuhengAdve.setText(adver.getTitle());
                                    Glide.with(getActivity()).load(IMG + adver.getMaster_pic()).centerCrop().into(ivAdver01);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures here are silent; of the four home requests only the banner one
                    // shows the error toast.
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                    }
                });
    }

    /**
     * The cases shown on the home page fill the four cards; cards without a case are hidden.
     */
    private void getHotCase() {
        Map<String, String> params = new HashMap<>();
        // Limits the reply to the cases flagged for the home page.
        params.put("is_show_home", "1");
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getHotcase(params)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // llHot01 stands for all the case views, since unbind nulls every bound
                        // field together.
                        if (response.body() == null || llHot01 == null) return;
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            if (obj.getString("code").equals("1")) {
                                caseList = new Gson().fromJson(obj.getJSONArray("msg").toString(),
                                        new TypeToken<List<HotCaseBean>>() {
                                        }.getType());
                                // Parallel arrays: index i of each belongs to the same card.
                                LinearLayout[] hots = {llHot01, llHot02, llHot03, llHot04};
                                TextView[] names = {tvHotName01, tvHotName02, tvHotName03, tvHotName04};
                                ImageView[] pics = {ivSample01, ivSample02, ivSample03, ivSample04};
                                // All four cards are visited whatever the list length; cases past
                                // the fourth are ignored.
                                for (int i = 0; i < hots.length; i++) {
                                    // With three cases, cards 0 to 2 are filled and card 3 becomes
                                    // INVISIBLE, which keeps its space and takes no taps, so its
                                    // listener never reads past the list.
                                    if (i < caseList.size()) {
                                        hots[i].setVisibility(View.VISIBLE);
                                        names[i].setText(caseList.get(i).getCase_name());
                                        // centerCrop fills the card area with the case picture.
                                        Glide.with(getActivity()).load(IMG + caseList.get(i).getMaster_pic()).centerCrop().into(pics[i]);
                                    } else {
                                        hots[i].setVisibility(View.INVISIBLE);
                                    }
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
     * The workers shown on the home page, with name, trade and rating; rows without a worker are
     * hidden.
     */
    private void getServer() {
        Map<String, String> params = new HashMap<>();
        // Same home-page filter as the cases.
        params.put("is_show_home", "1");
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getServer(params)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() == null || llWorker01 == null) return;
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            if (obj.getString("code").equals("1")) {
                                List<ServerGuanJiaBean> list = new Gson().fromJson(obj.getJSONArray("msg").toString(),
                                        new TypeToken<List<ServerGuanJiaBean>>() {
                                        }.getType());
                                // Parallel arrays: index i of each belongs to the same worker row.
                                LinearLayout[] rows = {llWorker01, llWorker02, llWorker03};
                                TextView[] names = {tvWorkerName01, tvWorkerName02, tvWorkerName03};
                                TextView[] types = {tvWorkerType01, tvWorkerType02, tvWorkerType03};
                                RatingBar[] ratings = {rtNum01, rtNum02, rtNum03};
                                ImageView[] photos = {ivWorker01, ivWorker02, ivWorker03};
                                // With one worker, row 0 is filled and rows 1 and 2 become GONE,
                                // giving up their space, unlike the case cards, which stay
                                // INVISIBLE.
                                for (int i = 0; i < rows.length; i++) {
                                    if (i < list.size()) {
                                        ServerGuanJiaBean bean = list.get(i);
                                        rows[i].setVisibility(View.VISIBLE);
                                        names[i].setText(bean.getPname());
                                        types[i].setText(bean.getProfession_name());
                                        // The level arrives as a string and is used directly as
                                        // stars, e.g. "4.5" shows four and a half.
                                        ratings[i].setRating(Float.parseFloat(bean.getLevel()));
                                        // Photos are cropped to a circle and the downloaded source
                                        // is kept in the disk cache.
                                        Glide.with(getActivity()).load(IMG + bean.getPhoto()).centerCrop()
                                                .bitmapTransform(new GlideCircleTransform(getActivity()))
                                                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(photos[i]);
                                    } else {
                                        rows[i].setVisibility(View.GONE);
                                    }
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
     * All workers, in a list dialog.
     */
    private void lookServer() {
        // The empty parameter map sends no is_show_home, so the list is not limited to home-page
        // workers.
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getServer(new HashMap<String, String>())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // This reply builds a dialog instead of writing bound views, so it checks
                        // for the activity.
                        if (response.body() == null || getActivity() == null) return;
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            if (obj.getString("code").equals("1")) {
                                List<ServerGuanJiaBean> list = new Gson().fromJson(obj.getJSONArray("msg").toString(),
                                        new TypeToken<List<ServerGuanJiaBean>>() {
                                        }.getType());
                                // Built in code as the dialog's content; each tap on
                                // ll_look_server sends a new request and shows a new dialog.
                                RecyclerView recyclerView = new RecyclerView(getActivity());
                                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                recyclerView.setAdapter(new ServerGuanJiaRecycleAdapter(getActivity(), list));
                                // The positive button has no listener, so it only closes the
                                // dialog.
                                new AlertDialog.Builder(getActivity()).setTitle(R.string.home_workers)
                                        .setView(recyclerView).setPositiveButton("关闭", null).show();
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
     * Shared by banner clicks, the about row and the sample ad; both values go as string extras
     * under advertis_id and title.
     */
    private void toAdveDetail(String advertisId, String title) {
        Intent intent = new Intent(getActivity(), Advertisment3DetailActivity.class);
        intent.putExtra("advertis_id", advertisId);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * A case's detail is its picture, in the image viewer.
     */
    private void imageBrower(HotCaseBean bean) {
        // A one-element URL array with index 0 opens the viewer on that single picture.
        Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
        intent.putExtra("image_urls", new String[]{IMG + bean.getMaster_pic()});
        intent.putExtra("image_index", 0);
        startActivity(intent);
    }

    /**
     * The design-visit reservation is on the Experience tab (index 1 of MainActivity's bottom bar).
     */
    private void toReserve() {
        // Found in the host activity's view tree, so this needs the fragment attached to an
        // activity holding bottom_navigation_bar; selectTab(1) switches tabs as a tap on it would.
        BottomNavigationBar bar = getActivity().findViewById(R.id.bottom_navigation_bar);
        bar.selectTab(1);
    }

    /**
     * These views have fixed actions; the case cards and the shop row are wired by hand in
     * onCreateView.
     */
    @OnClick({R.id.circle_button, R.id.ll_city, R.id.ll_about_wuheng, R.id.ll_wuheng_sample, R.id.ll_yuyue, R.id.ll_look_server, R.id.iv_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The floating button and ll_yuyue lead to the same reservation tab.
            case R.id.circle_button:
            case R.id.ll_yuyue:
                toReserve();
                break;
            case R.id.ll_city:
                // Passes the same label and count views that initData gives to showCount.
                CityShops.choose(getActivity(), tvCityName, tvReserveShopCount);
                break;
            case R.id.ll_about_wuheng:
                // A fixed ad id, titled with the about label's own text.
                toAdveDetail("7", tvAboutWuheng.getText().toString());
                break;
            case R.id.ll_wuheng_sample:
                // Null until getAdver's first successful reply, so early taps are ignored.
                if (adver != null) {
                    toAdveDetail(adver.getAdvertis_id(), adver.getTitle());
                }
                break;
            case R.id.ll_look_server:
                lookServer();
                break;
            case R.id.iv_call:
                // MainActivity answers request 10111 with the hotline dialog.
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CALL_PHONE}, 10111);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs while banner is still bound; unbind afterwards nulls the fields that pending
        // replies check.
        banner.releaseBanner();
        unbinder.unbind();
    }
}
