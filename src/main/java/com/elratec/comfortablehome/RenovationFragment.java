/*
 * Builds the Experience tab from two Retrofit requests, the banner and the case list, plus the
 * shop count from CityShops, and sends the design-visit form. onCreateView binds views, attaches
 * the two-column case grid to caseList and wires banner clicks, then refresh sets the pull
 * listener and triggers one automatic refresh. Case replies refill caseList in place, since the
 * adapter holds that list. showHome chooses the case filter and stays empty once ll_all is tapped.
 * The layout picker writes four numbers into tv_01..tv_04, which commit checks and sends with the
 * typed fields.
 */
package com.elratec.comfortablehome;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.elratec.comfortablehome.activity.Advertisment3DetailActivity;
import com.elratec.comfortablehome.activity.LoginActivity;
import com.elratec.comfortablehome.adapter.CaseListRecycleAdapter;
import com.elratec.comfortablehome.bean.AdvertisBean;
import com.elratec.comfortablehome.bean.HotCaseBean;
import com.elratec.comfortablehome.custom.GlideImageLoader;
import com.elratec.comfortablehome.imagepicker.ImagePagerActivity;
import com.elratec.comfortablehome.listener.OnItemClickListener;
import com.elratec.comfortablehome.utils.LoginUtils;
import com.elratec.comfortablehome.utils.CityShops;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.elratec.comfortablehome.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Experience tab: the banner, the cases, the count of shops in the chosen city, and the
 * design-visit form sent with uploadReserve. Data loads on first view and on pull-to-refresh.
 */
public class RenovationFragment extends Fragment {

    /**
     * Prefix joined to each relative picture path the server returns; the home tab keeps its own
     * copy.
     */
    private static final String IMG = "http://203.0.113.10:9080/greenhome/";

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_huxing)
    LinearLayout llHuxing;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.tv_01)
    TextView tv01;
    @BindView(R.id.tv_02)
    TextView tv02;
    @BindView(R.id.tv_03)
    TextView tv03;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_xiaoqu)
    EditText etXiaoqu;
    @BindView(R.id.et_area)
    EditText etArea;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_04)
    TextView tv04;
    @BindView(R.id.ll_reserve_shop)
    LinearLayout llReserveShop;
    @BindView(R.id.ll_yuyue)
    LinearLayout llYuyue;
    @BindView(R.id.tv_reserve_shop_count)
    TextView tvReserveShopCount;
    @BindView(R.id.tv_cityName)
    TextView tvCityName;
    @BindView(R.id.ll_city)
    LinearLayout llCity;

    /**
     * Kept for onDestroyView; unbinding nulls the bound fields that the reply callbacks test.
     */
    Unbinder unbinder;

    /**
     * Cleared by the first refresh call, so autoRefresh runs only once per fragment instance.
     */
    private boolean isFirstEnter = true;
    /**
     * "1": only the cases shown on the home page; "" (after ll_all): all cases.
     */
    private String showHome = "1";
    /**
     * Replaced whole by each successful banner reply; banner click positions index into it.
     */
    private List<AdvertisBean> bannerList = new ArrayList<>();
    /**
     * Never reassigned: the adapter holds this instance, so getCase clears and refills it.
     */
    private List<HotCaseBean> caseList = new ArrayList<>();
    /**
     * Recreated with each view but always over the same caseList, so cases already loaded show at
     * once.
     */
    private CaseListRecycleAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_renovation, null);
        unbinder = ButterKnife.bind(this, view);
        adapter = new CaseListRecycleAdapter(getActivity(), caseList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void click(int position, int childPosition) {
                // A case's detail is its picture, in the image viewer.
                Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                // childPosition is the index into caseList here; position is not read.
                intent.putExtra("image_urls", new String[]{IMG + caseList.get(childPosition).getMaster_pic()});
                intent.putExtra("image_index", 0);
                startActivity(intent);
            }
        });
        // Two cases per grid row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        // ll_reserve_shop has no binding of its own: it opens the shops of the city shown.
        CityShops.openShops(llReserveShop, tvCityName);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(getActivity(), Advertisment3DetailActivity.class);
                // The page index matches bannerList because the images were added in list order.
                intent.putExtra("advertis_id", bannerList.get(position).getAdvertis_id());
                intent.putExtra("title", bannerList.get(position).getTitle());
                startActivity(intent);
            }
        });
        // Runs last so every field the refresh callbacks use is already bound.
        refresh();
        return view;
    }

    private void refresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The three loads are enqueued side by side; only the banner reply closes the
                // spinner.
                getBanner();
                getCase();
                CityShops.showCount(tvCityName, tvReserveShopCount);
            }
        });
        if (isFirstEnter) {
            isFirstEnter = false;
            // autoRefresh shows the spinner and calls onRefresh above.
            refreshLayout.autoRefresh();
        }
    }

    /**
     * The ads of space "2"; this reply ends the refresh.
     */
    private void getBanner() {
        Map<String, String> params = new HashMap<>();
        // Space "2" is this tab's banner, separate from the home tab's space "1".
        params.put("spaceid", "2");
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getAdvertis(params)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A reply after the view is destroyed finds refreshLayout null and stops
                        // here.
                        if (refreshLayout == null) return;
                        // Closed before the body check, so a reply with no body still stops the
                        // spinner.
                        refreshLayout.finishRefresh();
                        if (response.body() == null) return;
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            if (obj.getString("code").equals("1")) {
                                // Assigned, not merged, so click positions stay aligned with the
                                // images built below.
                                bannerList = new Gson().fromJson(obj.getJSONArray("msg").toString(),
                                        new TypeToken<List<AdvertisBean>>() {
                                        }.getType());
                                List<String> images = new ArrayList<>();
                                for (AdvertisBean bean : bannerList) {
                                    images.add(IMG + bean.getMaster_pic());
                                }
                                // Loader, images and interval are set again on each success;
                                // start() restarts the carousel.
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
                        // Guarded because the view may be gone; the toast is shown either way.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        Utils.showRequestErrorTs();
                    }
                });
    }

    /**
     * Sends the current showHome, so after ll_all a pull-to-refresh also reloads every case.
     */
    private void getCase() {
        Map<String, String> params = new HashMap<>();
        params.put("is_show_home", showHome);
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getHotcase(params)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // recyclerView is null after unbind, so late replies are ignored.
                        if (response.body() == null || recyclerView == null) return;
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            if (obj.getString("code").equals("1")) {
                                List<HotCaseBean> list = new Gson().fromJson(obj.getJSONArray("msg").toString(),
                                        new TypeToken<List<HotCaseBean>>() {
                                        }.getType());
                                // Refilled in place because the adapter holds this list; an empty
                                // array empties the grid.
                                caseList.clear();
                                caseList.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures here are silent; only the banner request shows the error toast.
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                    }
                });
    }


    /**
     * The layout: rooms, halls, and kitchens with toilets (the picker has three wheels), into
     * tv_01..tv_04.
     */
    private void chooseHuxing() {
        // Wheels: rooms 1 to 6, halls 0 to 3, and eight kitchen-toilet entries.
        final List<String> rooms = new ArrayList<>();
        final List<String> halls = new ArrayList<>();
        final List<String> kitchenToilets = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            rooms.add(i + "室");
        }
        for (int i = 0; i <= 3; i++) {
            halls.add(i + "厅");
        }
        // Kitchens outer and toilets inner, so entry index = (kitchens - 1) * 4 + (toilets - 1);
        // the decoding below relies on this order.
        for (int k = 1; k <= 2; k++) {
            for (int t = 1; t <= 4; t++) {
                kitchenToilets.add(k + "厨" + t + "卫");
            }
        }
        OptionsPickerView<String> picker = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Rooms start at 1, so index 0 stores "1".
                tv01.setText(String.valueOf(options1 + 1));
                // Halls start at 0, so the index is the hall count itself.
                tv02.setText(String.valueOf(options2));
                // E.g. index 5 gives 5 / 4 + 1 = 2 kitchens and 5 % 4 + 1 = 2 toilets, the entry
                // built for k = 2, t = 2.
                tv03.setText(String.valueOf(options3 / 4 + 1));
                tv04.setText(String.valueOf(options3 % 4 + 1));
            }
        }).build();
        // Three independent wheels, so any room count combines with any hall and kitchen-toilet
        // choice.
        picker.setNPicker(rooms, halls, kitchenToilets);
        picker.show();
    }

    /**
     * Every field is required; the first empty one is named in a toast. Logged out, login comes
     * first.
     */
    private void commit() {
        // Trimmed, so a field holding only spaces counts as empty.
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        String xiaoqu = etXiaoqu.getText().toString().trim();
        String area = etArea.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Utils.showTs("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            Utils.showTs("请输入联系电话");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            Utils.showTs("请输入房屋地址");
            return;
        }
        if (TextUtils.isEmpty(xiaoqu)) {
            Utils.showTs("请输入小区名称");
            return;
        }
        if (TextUtils.isEmpty(area)) {
            Utils.showTs("请输入房屋面积");
            return;
        }
        // Only tv_01 is checked: the picker sets tv_01..tv_04 together, so a room count means all
        // four are set.
        if (TextUtils.isEmpty(tv01.getText())) {
            Utils.showTs("请选择户型");
            return;
        }
        // An empty customer id means logged out; the fields are kept so the form can be sent after
        // logging in.
        if (LoginUtils.getCustomerId().equals("")) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        // Built as a multipart form and split into parts for uploadReserve; the layout values are
        // the picker's numbers, e.g. room "3", hall "1".
        List<MultipartBody.Part> parts = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("customer_id", LoginUtils.getCustomerId())
                .addFormDataPart("user_name", name)
                .addFormDataPart("mobile_phone", phone)
                .addFormDataPart("address", address)
                .addFormDataPart("community", xiaoqu)
                .addFormDataPart("area", area)
                .addFormDataPart("room", tv01.getText().toString())
                .addFormDataPart("hall", tv02.getText().toString())
                .addFormDataPart("kitchen", tv03.getText().toString())
                .addFormDataPart("toilet", tv04.getText().toString())
                .addFormDataPart("chanel", "android")
                .build().parts();
        RetrofitManager.getInstance().createReq(ApiService.class)
                .uploadReserve(parts)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() == null) return;
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            // Fields are cleared only on success and only while the view is bound;
                            // etName stands for all of them, since unbind nulls them together.
                            if (obj.getString("code").equals("1") && etName != null) {
                                etName.setText("");
                                etPhone.setText("");
                                etAddress.setText("");
                                etXiaoqu.setText("");
                                etArea.setText("");
                                tv01.setText("");
                                tv02.setText("");
                                tv03.setText("");
                                tv04.setText("");
                            }
                            // The server's msg is shown for every code that parses, success or
                            // not.
                            Utils.showTs(obj.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A network failure keeps the form filled, so it can be sent again.
                        Utils.showRequestErrorTs();
                    }
                });
    }

    @OnClick({R.id.ll_huxing, R.id.btn_commit, R.id.ll_city, R.id.ll_all})
    public void onViewClicked(View view) {
        // ll_all has no field of its own; only its id is bound here.
        switch (view.getId()) {
            case R.id.ll_huxing:
                chooseHuxing();
                break;
            case R.id.btn_commit:
                commit();
                break;
            case R.id.ll_city:
                // Passes the same label and count views that the refresh gives to showCount.
                CityShops.choose(getActivity(), tvCityName, tvReserveShopCount);
                break;
            case R.id.ll_all:
                // All cases, not only those of the home page.
                showHome = "";
                // showHome stays empty afterwards, so later refreshes keep loading all cases.
                getCase();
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
