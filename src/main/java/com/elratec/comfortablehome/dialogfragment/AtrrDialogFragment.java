/*
 * Shows a bottom dialog with up to three rows of selectable attribute tags for the product named
 * in the "product_id" argument. initData fetches the attribute groups and price combinations and
 * fills list1, list2 and list3 from the first three groups. initView then enables only those
 * options that appear in some combination key of the form "row1id-row2id". Choosing a row-1 option
 * narrows row 2 to the ids paired with it, and clearing that choice restores the wider set. The
 * lists are shared between the parsing step and the three tag adapters, which read their enable
 * and choose flags.
 */
package com.elratec.comfortablehome.dialogfragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.bean.AtrrBean;
import com.elratec.comfortablehome.bean.AtrrPriceBean;
import com.elratec.comfortablehome.flowlayout.FlowLayout;
import com.elratec.comfortablehome.flowlayout.TagAdapter;
import com.elratec.comfortablehome.flowlayout.TagFlowLayout;
import com.elratec.comfortablehome.listener.OnDialogConfirmListener;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.elratec.comfortablehome.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtrrDialogFragment extends DialogFragment {

    /**
     * The three tag rows show list1, list2 and list3 in that order.
     */
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.flowLayout2)
    TagFlowLayout flowLayout2;
    @BindView(R.id.flowLayout3)
    TagFlowLayout flowLayout3;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    Unbinder unbinder;


    private OnDialogConfirmListener listener;
    /**
     * Read from the "product_id" argument in onCreateView and sent as the only request parameter.
     */
    private String product_id = "";
    /**
     * Each AtrrBean holds an option's id and name, plus an enable flag that decides the tag's look
     * and clickability and a choose flag set by the selection handlers.
     */
    private List<AtrrBean> list1 = new ArrayList<>();
    private List<AtrrBean> list2 = new ArrayList<>();
    private List<AtrrBean> list3 = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.fragment_atrr, null);
        unbinder = ButterKnife.bind(this, view);

        product_id = getArguments().getString("product_id");

        // Starts the request right after binding, so the tag rows stay empty until the response
        // arrives.
        initData();
        return view;
    }


    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("product_id", product_id);
        RetrofitManager.getInstance()
                .createReq(ApiService.class)
                .getAtrr(params)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A null body leaves all rows empty, with no message.
                        if (response.body() == null) {
                            return;
                        }
                        Utils.print(response.body().toString());
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response.body().toString());
                            // Only code "1" fills the rows. Any other code is ignored without a
                            // message, and a missing key throws JSONException, which is only
                            // logged.
                            String code = object.getString("code");
                            if (code.equals("1")) {
                                JSONObject msgobject;
                                msgobject = object.getJSONObject("msg");
                                // Gson maps the "msg" object onto AtrrPriceBean, which carries
                                // both the option groups and the price combinations.
                                AtrrPriceBean bean = new Gson().fromJson(msgobject.toString(), AtrrPriceBean.class);
                                // Without groups, nothing is added and initView is not reached.
                                if (bean.getList_params() == null) {
                                    return;
                                }
                                // The group index picks the row: 0 fills list1, 1 fills list2 and
                                // 2 fills list3. Options from any other index are not shown.
                                for (int i = 0; i < bean.getList_params().size(); i++) {
                                    List<AtrrPriceBean.List_params.List_item_params> list =
                                            bean.getList_params().get(i).getList_item_params();
                                    for (int j = 0; j < list.size(); j++) {
                                        // New options start unchosen and enabled; initView later
                                        // narrows the enable flag for rows 1 and 2.
                                        AtrrBean atrrBean = new AtrrBean();
                                        atrrBean.setChoose(false);
                                        atrrBean.setEnable(true);
                                        atrrBean.setName(list.get(j).getName());
                                        atrrBean.setId(list.get(j).getId());
                                        if (i == 0) {
                                            list1.add(atrrBean);
                                        }
                                        if (i == 1) {
                                            list2.add(atrrBean);
                                        }
                                        if (i == 2) {
                                            list3.add(atrrBean);
                                        }
                                    }
                                }
                                // Runs after all three lists are filled, because the enabled flags
                                // are computed from their contents; and only while the dialog is
                                // there, since a dismiss unbinds the rows.
                                if (getDialog() != null) {
                                    initView(bean);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A failed request only shows the shared error toast, and the rows stay
                        // empty.
                        Utils.showRequestErrorTs();
                    }
                });
    }


    /**
     * Turns the price combinations into lookup maps, sets the starting enable flags of rows 1 and
     * 2 from them, and attaches an adapter to each row. The selection handlers capture priceMaps,
     * so later narrowing uses the same combinations.
     */
    private void initView(AtrrPriceBean bean) {
        // Each combination becomes its own one-entry map from price_parmas_ids to cn_price_id_id.
        // Only the keys are read below, and each key is expected to hold at least two ids
        // separated by "-", because index 1 of the split is read.
        List<Map<String, String>> priceMaps = new ArrayList<>();
        List<AtrrPriceBean.List_pm> list = bean.getList_pm();
        for (int i = 0; i < list.size(); i++) {
            String price_parmas_ids = list.get(i).getPrice_parmas_ids();
            String cn_price_id_id = list.get(i).getCn_price_id_id();
            Map<String, String> priceMap = new HashMap<>();
            priceMap.put(price_parmas_ids, cn_price_id_id);
            priceMaps.add(priceMap);
        }
        // A row-1 option is enabled when its id equals the first part of any key. For keys "3-7"
        // and "4-8", row-1 ids "3" and "4" are enabled and "5" is not.
        for (int i = 0; i < list1.size(); i++) {
            boolean enable = false;
            for (int j = 0; j < priceMaps.size(); j++) {
                Map<String, String> map = priceMaps.get(j);
                Set<String> keySet = map.keySet();
                for (String key : keySet) {
                    String[] split = key.split("-");
                    if (list1.get(i).getId().equals(split[0])) {
                        enable = true;
                    }
                }
            }
            list1.get(i).setEnable(enable);
        }

        // Row 2 is matched on the second part: with the same keys, ids "7" and "8" are enabled.
        for (int i = 0; i < list2.size(); i++) {
            boolean enable = false;
            for (int j = 0; j < priceMaps.size(); j++) {
                Map<String, String> map = priceMaps.get(j);
                Set<String> keySet = map.keySet();
                for (String key : keySet) {
                    String[] split = key.split("-");
                    if (list2.get(i).getId().equals(split[1])) {
                        enable = true;
                    }
                }
            }
            list2.get(i).setEnable(enable);
        }

        // Row 1's selection handlers recompute row 2's enable flags, which ties the two rows
        // together.
        flowLayout.setAdapter(new TagAdapter<AtrrBean>(list1) {
            @Override
            public View getView(FlowLayout parent, int position, AtrrBean atrrBean, View view) {
                // Each tag is a fresh item_tv view. The enable flag sets clickable and enabled on
                // the view passed in and sets the colour of the returned TextView, gray for
                // disabled options.
                final TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_tv,
                        flowLayout, false);
                tv.setText(atrrBean.getName());
                if (!atrrBean.isEnable()) {
                    view.setClickable(false);
                    view.setEnabled(false);
                    tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));
                } else {
                    view.setClickable(true);
                    view.setEnabled(true);
                    tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_33));
                }
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // The choose flag records the pick in list1, and the tag gets the checked colour
                // and background.
                list1.get(position).setChoose(true);
                TextView tv = (TextView) view;
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.yellow_tb));
                tv.setBackgroundResource(R.drawable.border_corners_flowlayout_checked);
                // Row 2 keeps only the ids paired with the chosen row-1 id in some key. With keys
                // "3-7" and "4-8", choosing "3" leaves "7" enabled and disables "8".
                for (int i = 0; i < list2.size(); i++) {
                    boolean enable = false;
                    for (int j = 0; j < priceMaps.size(); j++) {
                        Map<String, String> stringStringMap = priceMaps.get(j);
                        Set<String> keySet = stringStringMap.keySet();
                        for (String key : keySet) {
                            String[] split = key.split("-");
                            if (list1.get(position).getId().equals(split[0])) {
                                if (list2.get(i).getId().equals(split[1])) {
                                    enable = true;
                                }
                            }
                        }
                    }
                    list2.get(i).setEnable(enable);
                }
                // Refreshing the row-2 adapter redraws its tags so the new flags take effect.
                if (flowLayout2.getAdapter() != null) {
                    flowLayout2.getAdapter().notifyDataChanged();//刷新数据
                }
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                list1.get(position).setChoose(false);
                TextView tv = (TextView) view;
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_33));
                tv.setBackgroundResource(R.drawable.border_corners_flowlayout);
                // Without a row-1 choice, row 2 gets back the options initView enabled.
                for (AtrrBean atrrBean : list2) {
                    boolean enable = false;
                    for (Map<String, String> map : priceMaps) {
                        for (String key : map.keySet()) {
                            if (atrrBean.getId().equals(key.split("-")[1])) enable = true;
                        }
                    }
                    atrrBean.setEnable(enable);
                }
                flowLayout2.getAdapter().notifyDataChanged();
            }


        });

        // A row-2 selection changes only its own tag's look and choose flag; it does not narrow
        // rows 1 or 3.
        flowLayout2.setAdapter(new TagAdapter<AtrrBean>(list2) {
            @Override
            public View getView(FlowLayout parent, int position, AtrrBean atrrBean, View view) {
                final TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_tv, flowLayout2,
                        false);
                tv.setText(atrrBean.getName());
                if (!atrrBean.isEnable()) {
                    view.setClickable(false);
                    view.setEnabled(false);
                    tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));
                } else {
                    view.setClickable(true);
                    view.setEnabled(true);
                    tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_33));
                }
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                list2.get(position).setChoose(true);
                TextView tv = (TextView) view;
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.yellow_tb));
                tv.setBackgroundResource(R.drawable.border_corners_flowlayout_checked);

            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                list2.get(position).setChoose(false);
                TextView tv = (TextView) view;
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_33));
                tv.setBackgroundResource(R.drawable.border_corners_flowlayout);
            }
        });

        // Row 3 is never matched against the combinations, so every option keeps the enable flag
        // it got when parsed and stays clickable.
        flowLayout3.setAdapter(new TagAdapter<AtrrBean>(list3) {
            @Override
            public View getView(FlowLayout parent, int position, AtrrBean atrrBean, View view) {
                final TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_tv, flowLayout3,
                        false);
                tv.setText(atrrBean.getName());
                if (!atrrBean.isEnable()) {
                    view.setClickable(false);
                    view.setEnabled(false);
                    tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));
                } else {
                    view.setClickable(true);
                    view.setEnabled(true);
                    tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_33));
                }
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                list3.get(position).setChoose(true);
                TextView tv = (TextView) view;
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.yellow_tb));
                tv.setBackgroundResource(R.drawable.border_corners_flowlayout_checked);

            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                list3.get(position).setChoose(false);
                TextView tv = (TextView) view;
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_33));
                tv.setBackgroundResource(R.drawable.border_corners_flowlayout);
            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("0-1-0", "");
        map.put("0-1-2", "");
        map.put("1-1-2", "");
        map.put("2-1-2", "");
        map.put("2-2-1", "");


    }

    @Override
    public void onResume() {
        super.onResume();
        // Pinned to the bottom at full width, with height fitted to the tags. It is set on each
        // resume, after the dialog window exists.
        this.getDialog().getWindow().setGravity(Gravity.BOTTOM);
        int height = this.getActivity().getResources().getDisplayMetrics().heightPixels;
        this.getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    public void setOnDialogConfirmListener(OnDialogConfirmListener listener) {
        this.listener = listener;

    }


    @Override
    public void onDestroyView() {
        // After this point the bound rows are null until the view is created again.
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:

                break;


        }
    }
}
