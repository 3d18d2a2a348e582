/*
 * Helpers for the city label and its shop count. openShops makes a row open the reservation screen
 * for the city currently shown. showCount asks the back end for that city's shop list and writes
 * the list's size. choose fetches the hot cities, lets the user pick one in a wheel picker, then
 * calls showCount so the count follows the new city. Each network call is asynchronous, and the
 * answers arrive on the main thread through RetrofitManager's executor, so the callbacks can touch
 * the views directly.
 */
package com.elratec.comfortablehome.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.activity.ReserveActivity;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The city and its shop count that the Home and Experience tabs both show.
 */
public class CityShops {

    /**
     * The shop row (ll_reserve_shop) opens the shops of the city shown in tvCityName.
     */
    public static void openShops(View llReserveShop, final TextView tvCityName) {
        // The city text is read at click time, not when the listener is set, so a city picked
        // later through choose is the one passed on.
        llReserveShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ReserveActivity.class);
                intent.putExtra("city_name", tvCityName.getText().toString());
                v.getContext().startActivity(intent);
            }
        });
    }

    /**
     * The number of shops in the city shown in tv_cityName.
     */
    public static void showCount(TextView tvCityName, final TextView tvReserveShopCount) {
        Map<String, String> params = new HashMap<>();
        params.put("city_name", tvCityName.getText().toString());
        // Returns at once; the text view gets the count only when the answer comes.
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getShopList(params)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Retrofit gives a null body for an unsuccessful HTTP status, so such
                        // answers leave the count unchanged.
                        if (response.body() == null || tvReserveShopCount == null) return;
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            // Only code "1" counts as success, and the count is the length of the
                            // msg array, so a msg with four shop entries shows 4. Any other code,
                            // like a failed request below, leaves the previous count in place.
                            if (obj.getString("code").equals("1")) {
                                tvReserveShopCount.setText(String.valueOf(obj.getJSONArray("msg").length()));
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
     * Picks one of the hot cities into tvCityName; the shop count follows the choice.
     */
    public static void choose(final Activity activity, final TextView tvCityName, final TextView tvReserveShopCount) {
        RetrofitManager.getInstance().createReq(ApiService.class)
                .gethotCity()
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() == null || tvCityName == null) return;
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            if (obj.getString("code").equals("1")) {
                                final List<String> cities = new ArrayList<>();
                                for (int i = 0; i < obj.getJSONArray("msg").length(); i++) {
                                    cities.add(obj.getJSONArray("msg").getJSONObject(i).getString("city_name"));
                                }
                                // The selection first writes the city and then calls showCount,
                                // which reads tvCityName; with these two steps swapped, the shops
                                // of the old city would be counted.
                                OptionsPickerView<String> picker = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                                    @Override
                                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                        tvCityName.setText(cities.get(options1));
                                        showCount(tvCityName, tvReserveShopCount);
                                    }
                                }).build();
                                // A single column, since only the first option list is given.
                                picker.setNPicker(cities, null, null);
                                // The picker opens on the city already shown. indexOf gives -1 for
                                // a name not in the list, and Math.max turns that into 0, the
                                // first hot city.
                                picker.setSelectOptions(Math.max(0, cities.indexOf(tvCityName.getText().toString())));
                                picker.show();
                            } else {
                                // For a non-success code, msg is shown as a text message.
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
}
