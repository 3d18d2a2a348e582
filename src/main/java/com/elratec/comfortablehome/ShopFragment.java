/*
 * Builds the shop tab as two linked lists: a vertical category list and a two-column product grid.
 * onCreateView binds each RecyclerView to one of the fields typeList and pdList, then calls
 * initType to fetch categories. When at least one category arrives, initType selects the first
 * through chooseType. chooseType marks that row, redraws the category list and fetches that
 * category's products into pdList. Later taps on a category run chooseType again, and taps on a
 * product read pdList by the same position the grid reports.
 */
package com.elratec.comfortablehome;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.elratec.comfortablehome.activity.LoginActivity;
import com.elratec.comfortablehome.activity.ShopCarActivity;
import com.elratec.comfortablehome.activity.ShopDetailActivity;
import com.elratec.comfortablehome.adapter.ShaixuanoneRecycleAdapter;
import com.elratec.comfortablehome.adapter.ShaixuantworecycleAdapter;
import com.elratec.comfortablehome.bean.List_pd;
import com.elratec.comfortablehome.bean.TypeBean;
import com.elratec.comfortablehome.listener.OnItemClickListener;
import com.elratec.comfortablehome.listener.OnItemShopClickListener;
import com.elratec.comfortablehome.utils.LoginUtils;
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
 * The shop tab: categories on the left (getSelCategory), the chosen category's products on the
 * right (getSeList). A product opens ShopDetailActivity; the cart button opens the cart through
 * the login check.
 */
public class ShopFragment extends Fragment {

    /**
     * Only ever refilled with clear and addAll, never reassigned, so the instance handed to
     * oneAdapter in onCreateView stays the one initType and chooseType change.
     */
    private List<TypeBean> typeList = new ArrayList<>();
    /**
     * Refilled in place like typeList; the product click handler indexes it directly, so its order
     * must match the grid rows.
     */
    private List<List_pd> pdList = new ArrayList<>();
    /**
     * Redrawn by chooseType after it flips the choose flags, not by initType.
     */
    private ShaixuanoneRecycleAdapter oneAdapter;
    private ShaixuantworecycleAdapter twoAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop, container, false);

        RecyclerView recycleViewOne = view.findViewById(R.id.recycleView_one);
        recycleViewOne.setLayoutManager(new LinearLayoutManager(getActivity()));
        oneAdapter = new ShaixuanoneRecycleAdapter(getActivity(), typeList);
        // For this listener the second argument is the row position; the first is not used here.
        oneAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void click(int type, int position) {
                chooseType(position);
            }
        });
        recycleViewOne.setAdapter(oneAdapter);

        RecyclerView recycleViewTwo = view.findViewById(R.id.recycleView_two);
        // The second argument of GridLayoutManager makes products show two per row.
        recycleViewTwo.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        twoAdapter = new ShaixuantworecycleAdapter(getActivity(), pdList);
        twoAdapter.setOnItemShopClickListener(new OnItemShopClickListener() {
            @Override
            public void click(int type, int position, ImageButton imageButton) {
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                // The grid position indexes pdList, and the product id and main photo travel to
                // the detail screen as "product_id" and "pic".
                intent.putExtra("product_id", pdList.get(position).getProduct_id());
                intent.putExtra("pic", pdList.get(position).getMaster_photo());
                startActivity(intent);
            }
        });
        recycleViewTwo.setAdapter(twoAdapter);

        view.findViewById(R.id.ib_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShopCarActivity.class);
                // An empty customer id sends the user to LoginActivity instead. The cart's class
                // name is read from the intent before setComponent replaces it, because afterwards
                // getComponent would name LoginActivity; it travels in the "className" extra.
                if (LoginUtils.getCustomerId().equals("")) {
                    intent.putExtra("className", intent.getComponent().getClassName());
                    intent.setComponent(new ComponentName(getActivity(), LoginActivity.class));
                }
                startActivity(intent);
            }
        });

        // Runs on every view creation, so a recreated view fetches the categories again.
        initType();
        return view;
    }

    private void initType() {
        RetrofitManager.getInstance().createReq(ApiService.class).getSelCategory().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A null body or a fragment no longer attached to an activity ends the callback
                // before any list or adapter is touched.
                if (response.body() == null || getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    // The server marks success with code "1"; on success "msg" holds the array,
                    // otherwise it holds text that is shown as a toast.
                    if (jsonObject.getString("code").equals("1")) {
                        List<TypeBean> types = new Gson().fromJson(jsonObject.getJSONArray("msg").toString(),
                                new TypeToken<List<TypeBean>>() {
                                }.getType());
                        typeList.clear();
                        typeList.addAll(types);
                        // With at least one category the first one is selected, which also redraws
                        // the category list and loads its products; an empty result leaves both
                        // panes as they were.
                        if (typeList.size() > 0) {
                            chooseType(0);
                        }
                    } else {
                        Utils.showTs(jsonObject.getString("msg"));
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
     * Marks the category at position as chosen and loads its products.
     */
    private void chooseType(int position) {
        // Exactly one row ends up chosen: for position 2 of 4 rows the flags become false, false,
        // true, false.
        for (int i = 0; i < typeList.size(); i++) {
            typeList.get(i).setChoose(i == position);
        }
        oneAdapter.notifyDataSetChanged();

        Map<String, String> map = new HashMap<>();
        // position must be inside typeList, or get throws before any request is sent; both callers
        // pass either 0 on a non-empty list or a tapped row.
        map.put("one_category_id", typeList.get(position).getCategory_id());
        RetrofitManager.getInstance().createReq(ApiService.class).getSeList(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null || getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    if (jsonObject.getString("code").equals("1")) {
                        List<List_pd> pds = new Gson().fromJson(jsonObject.getJSONArray("msg").toString(),
                                new TypeToken<List<List_pd>>() {
                                }.getType());
                        // Replaces the previous category's products instead of appending to them.
                        pdList.clear();
                        pdList.addAll(pds);
                        twoAdapter.notifyDataSetChanged();
                    } else {
                        Utils.showTs(jsonObject.getString("msg"));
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
