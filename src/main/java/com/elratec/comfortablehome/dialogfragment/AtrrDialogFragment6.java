/*
 * Shows a bottom dialog that loads a product's option groups from the server by product_id, draws
 * each group as a titled row of tags, and lets the user pick at most one tag per group. The
 * server's combination list becomes a map from dash-joined ids, one per group in group order, to a
 * comma-separated entry. Each pick goes through refreshData, which enables only the tags that can
 * still complete a listed combination. When every group has a pick, refreshData shows that
 * combination's price and keeps its id, and a button then passes name, id, price and a mode to the
 * listener. The fields list, atrrNameList and viewM are filled in group order and read by the same
 * index in initView and refreshData.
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
import android.widget.Button;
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
import com.elratec.comfortablehome.listener.OnDialogConfirm2Listener;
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

public class AtrrDialogFragment6 extends DialogFragment {


    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_atrr_name)
    TextView tvAtrrName;
    @BindView(R.id.ll_choose)
    LinearLayout llChoose;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private String product_id = "";
    /**
     * Base price from the arguments; shown again whenever the groups are not all chosen.
     */
    private String price ="";
    private String atrrName ="";
    /**
     * choosePrice and atrrName are only written when every group has a chosen tag.
     */
    private String choosePrice ="";
    private String tag ="";

    /**
     * atrrNameList.get(i) is the title of the tag group list.get(i).
     */
    private List<String> atrrNameList = new ArrayList<>();
    private List<List<AtrrBean>> list = new ArrayList<>();
    // 存储flowlayout对象，方便后面刷新数据 adapter.notifyDataChanged();来更新每一个flowlayout样式
    private Map<String, TagFlowLayout> viewM = new HashMap<>();
    private OnDialogConfirm2Listener listener;
    /**
     * Empty until a full combination is chosen; every button refuses to confirm while it is empty.
     */
    private String priceId="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, so this comes
        // first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent background, so only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.fragment_atrr6, null);

        unbinder = ButterKnife.bind(this, view);

        // The arguments must hold these keys; tag in particular is dereferenced below with equals.
        product_id = getArguments().getString("product_id");
        price = getArguments().getString("price");
        tag = getArguments().getString("tag");

        tvPrice.setText("￥" + price);
        // "0" shows llChoose and hides the commit button; any other value does the reverse.
        if(tag.equals("0")){
            llChoose.setVisibility(View.VISIBLE);
            btnCommit.setVisibility(View.GONE);
        }else {
            llChoose.setVisibility(View.GONE);
            btnCommit.setVisibility(View.VISIBLE);
        }
        // The request is asynchronous, so the tag rows are added after this method has returned.
        initData();

        return view;
    }

    private void initData() {

        Map<String, String> map = new HashMap<>();
        map.put("product_id", product_id);

        RetrofitManager.getInstance().createReq(ApiService.class).getAtrr(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A missing body, for example on an error status, ends silently and no rows are
                // built.
                if (response.body() == null) {
                    return;
                }
                Utils.print(response.body().toString());

                try {
                    // The body is re-parsed with org.json to read "code" and "msg"; only code "1"
                    // builds the groups.
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    if(jsonObject.getString("code").equals("1")){

                        JSONObject jo = jsonObject.getJSONObject("msg");
                        AtrrPriceBean atrrPriceBean = new Gson().fromJson(jo.toString(), AtrrPriceBean.class);
                        if (atrrPriceBean.getList_params() == null){
                            return;
                        }
                        // Each list_params entry becomes one group, and every item starts enabled
                        // and not chosen.
                        for (int i = 0; i < atrrPriceBean.getList_params().size(); i++) {

                            List<AtrrBean> values = new ArrayList<>();
                            List<AtrrPriceBean.List_params.List_item_params> list = atrrPriceBean.getList_params().get(i).getList_item_params();
                            for (int j = 0; j < list.size(); j++) {

                                AtrrBean atrrBean = new AtrrBean();
                                atrrBean.setChoose(false);
                                atrrBean.setEnable(true);
                                atrrBean.setName(list.get(j).getName());
                                atrrBean.setId(list.get(j).getId());
                                values.add(atrrBean);
                            }
                            // The qualified name is needed because the local variable list hides
                            // the field here.
                            AtrrDialogFragment6.this.list.add(values);
                            atrrNameList.add(atrrPriceBean.getList_params().get(i).getItem_name());
                        }

                        // If the dialog was dismissed before the response came, the groups are
                        // parsed but no views are touched.
                        if(getDialog() != null && getDialog().isShowing()){

                            initView(atrrPriceBean);
                        }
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


    private void initView(final AtrrPriceBean atrrPriceBean) {

        // Keys are price_parmas_ids, one id per group joined by "-" in group order, such as
        // "3-7-9"; values are the cn_price_id_id entries read later in refreshData.
        final Map<String, String> map = new HashMap<>();
        List<AtrrPriceBean.List_pm> list_pm = atrrPriceBean.getList_pm();
        for (int i = 0; i < list_pm.size(); i++) {
            AtrrPriceBean.List_pm lp = list_pm.get(i);
            map.put(lp.getPrice_parmas_ids(), lp.getCn_price_id_id());
        }


        // Initially a tag is enabled only if its id sits at its group's position in some key. With
        // keys "3-7-9" and "4-7-8", group 0 enables 3 and 4, and group 1 enables only 7.
        for (int n = 0; n < list.size(); n++) {

            List<AtrrBean> atrrBeans = list.get(n);

            for (int m = 0; m < atrrBeans.size(); m++) {

                boolean enable = false;

                for (String key : map.keySet()) {
                    String[] split = key.split("-");

                    if (atrrBeans.get(m).getId().equals(split[n])) {
                        enable = true;
                    }
                }
                atrrBeans.get(m).setEnable(enable);
            }
        }

        for (int i = 0; i < list.size(); i++) {
            final List<AtrrBean> listFlow = list.get(i);
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_atrr, null);

            TextView tv = v.findViewById(R.id.tv);
            tv.setText(atrrNameList.get(i));

            final TagFlowLayout flowLayout = v.findViewById(R.id.flowLayout);
            // Keyed by the group index as a string so refreshData can refresh that row's adapter.
            viewM.put(String.valueOf(i), flowLayout);
            // Final copy of the group index for use inside the anonymous adapter.
            final int index = i;

            flowLayout.setAdapter(new TagAdapter<AtrrBean>(listFlow) {

                @Override
                public View getView(FlowLayout parent, int position, AtrrBean atrrBean, View rootView) {
                    // A fresh TextView is inflated on every call; disabled tags turn gray and
                    // rootView stops taking clicks, while enabled tags are styled by their chosen
                    // flag.
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_tv,
                            flowLayout, false);
                    tv.setText(atrrBean.getName());

                    if (atrrBean.isEnable() == false) {
                        rootView.setClickable(false);
                        rootView.setEnabled(false);
                        tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));
                    } else {
                        rootView.setClickable(true);
                        rootView.setEnabled(true);

                        if (atrrBean.isChoose()) {
                            tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.yellow_tb));
                            tv.setBackgroundResource(R.drawable.border_corners_flowlayout_checked);
                        } else {
                            tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_33));
                            tv.setBackgroundResource(R.drawable.border_corners_flowlayout);
                        }
                    }

                    return tv;
                }

                // Selection is tracked in AtrrBean.choose, so these callbacks do nothing.
                @Override
                public void onSelected(int position, View view) {

                }


                @Override
                public void unSelected(int position, View view) {

                }

                @Override
                public void onSelectedClick(int position, View view) {
                    // Toggles the clicked tag and clears the others in this group, so a group
                    // never holds two chosen tags; clicking a chosen tag unchooses it.
                    for (int i = 0; i < listFlow.size(); i++) {
                        AtrrBean atrrBean = listFlow.get(i);
                        if (i == position) {
                            atrrBean.setChoose(!atrrBean.isChoose());
                        } else {
                            atrrBean.setChoose(false);
                        }
                    }

                    // Redraws this row only; refreshData redraws the other rows.
                    notifyDataChanged();

                    AtrrBean atrrBean = listFlow.get(position);
                    if (atrrBean.isChoose()) {

                        refreshData(index, map, true);

                    } else {

                        refreshData(index, map, false);
                    }

                }
            });

            llContent.addView(v);
        }

    }

    /**
     * Records the chosen id of each group, then re-checks every unchosen tag in every other group
     * against the combination keys. Finally it rebuilds the title and, when all groups are chosen,
     * the price and priceId.
     */
    private void refreshData(int position, Map<String, String> map, boolean chosen) {
        // Parallel lists: listKey.get(k) is the chosen id of group listIndex.get(k).
        List<String> listKey = new ArrayList<>();
        List<Integer> listIndex = new ArrayList<>();

        // 存储选中的id
        for (int i = 0; i < list.size(); i++) {
            List<AtrrBean> atrrBeans = list.get(i);

            String id = "";

            for (AtrrBean atr : atrrBeans) {
                if (atr.isChoose()) {
                    id = atr.getId();
                    break;
                }
            }

            // A group with no chosen tag is not recorded, so it becomes a "*" in the patterns
            // below.
            if (!id.equals("")) {
                listKey.add(id);
                listIndex.add(i);
            }
        }

        // 刷新每一行的数据
        for (int i = 0; i < list.size(); i++) {

            // The clicked group keeps its enable flags, so the user can still switch within it.
            if (i == position) {
                continue;
            }

            for (int m = 0; m < list.get(i).size(); m++) {

                AtrrBean at = list.get(i).get(m);
                // Chosen tags stay as they are and are never disabled here.
                if (at.isChoose()) {
                    continue;

                }
                // Builds a pattern with this tag's id in its own group, the chosen id in other
                // groups, and "*" where none is chosen. With three groups, 3 chosen in group 0 and
                // nothing in group 2, tag 7 of group 1 gives "3-7-*".
                String saveKey = "";

                // 遍历每一列数据，拼接生成所有可选的key,判断map中是否有这个key

                for (int s = 0; s < list.size(); s++) {
                    if (s < i) {

                        boolean found = false;
                        String chosenId = "";
                        for (int k = 0; k < listIndex.size(); k++) {
                            if (s == listIndex.get(k)) {
                                chosenId = listKey.get(k);
                                found = true;
                                break;
                            }
                        }

                        if (found) {
                            saveKey += chosenId + "-";

                        } else {
                            saveKey += "*" + "-";
                        }


                    } else if (s == i) {
                        saveKey += at.getId() + "-";
                    } else {


                        boolean found = false;
                        String chosenId = "";
                        for (int k = 0; k < listIndex.size(); k++) {
                            if (s == listIndex.get(k)) {
                                chosenId = listKey.get(k);
                                found = true;
                                break;
                            }
                        }

                        if (found) {
                            saveKey += chosenId + "-";

                        } else {
                            saveKey += "*" + "-";
                        }

                    }
                }
                // Drops the trailing "-" left by the loop.
                saveKey = saveKey.substring(0, saveKey.length() - 1);
                String[] split = saveKey.split("-");

                boolean isFit = false;
                // 判断本次生成的key是否存在于map中
                for (String key : map.keySet()) {

                    String[] keySplit = key.split("-");
                    String keyS = "";
                    for (int n = 0; n < split.length; n++) {
                        if (split[n].equals("*")) {
                            // Masks the server key wherever the candidate has "*". For example,
                            // "3-7-9" becomes "3-7-*" and matches the candidate above. keySplit is a
                            // new array for each key.
                            keySplit[n] = "*";
                        }
                        keyS += keySplit[n] + "-";
                    }

                    keyS = keyS.substring(0, keyS.length() - 1);
                    // A match means some listed combination agrees with every position that is not
                    // "*"; with no match the tag is disabled.
                    if (saveKey.equals(keyS)) {
                        isFit = true;
                        break;
                    }
                }

                list.get(i).get(m).setEnable(isFit);
            }
            // The clicked row was already redrawn in onSelectedClick.
            viewM.get(String.valueOf(i)).getAdapter().notifyDataChanged();
        }

        // 刷新标题数据
        String name = "";
        String choiceids = "";
        int index = 0;
        // Joins the chosen names and ids with "-" in group order, so choiceids has the same form
        // as the map keys; index counts the groups that have a choice.
        for (int i = 0; i < list.size(); i++) {
            List<AtrrBean> atrrBeans = list.get(i);
            for (AtrrBean atr : atrrBeans) {
                if (atr.isChoose()) {
                    index += 1;
                    // The first choice found starts the name, whatever its group.
                    if(index == 1){
                        name = atr.getName();
                        choiceids = atr.getId();
                    }else {

                        name += "-"+ atr.getName();
                        choiceids += "-"+atr.getId();
                    }

                    break;
                }
            }
        }

        tvAtrrName.setText("请选择："+name);

        // Only when every group is chosen does choiceids form a full key. The entry is split on
        // "," with the price at index 1 and the id at index 2; for example "a,99,15" shows ￥99 and
        // sets priceId to 15.
        if(index == list.size()){

            // 获取价格与id
            String priceEntry = map.get(choiceids);
            String[] split = priceEntry.split(",");
            if(split.length>0){
                choosePrice = split[1];
                tvPrice.setText("￥"+ choosePrice);
                priceId = split[2];
                atrrName = name;
            }

        }else {

            // Restores the base price and clears priceId, so the buttons refuse again; atrrName
            // and choosePrice keep older values but are not used while priceId is empty.
            tvPrice.setText("￥"+ price);
            priceId ="";
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume pins the dialog to the bottom at full width, with its height fitted to the
        // content.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        int heightPixels = getActivity().getResources().getDisplayMetrics().heightPixels;
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Must be set before a button is pressed with a full combination, since confirm is called on
     * it directly.
     */
    public void setOnDialogConfirmListener(OnDialogConfirm2Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }


    /**
     * All three buttons need a non-empty priceId; they differ only in the mode passed to confirm
     * ("0" commit, "1" add, "2" buy), and each then dismisses the dialog.
     */
    @OnClick({R.id.btn_commit, R.id.btn_add,R.id.btn_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                if (priceId.equals("")){

                    Utils.showTs("请选择参数哦");
                }else {

                    listener.confirm(atrrName,priceId,choosePrice,"0");
                    dismiss();
                }
                break;
            case R.id.btn_add:
                if (priceId.equals("")){

                    Utils.showTs("请选择参数哦");
                }else {

                    listener.confirm(atrrName,priceId,choosePrice,"1");
                    dismiss();
                }
                break;
            case R.id.btn_buy:
                if (priceId.equals("")){

                    Utils.showTs("请选择参数哦");
                }else {

                    listener.confirm(atrrName,priceId,choosePrice,"2");
                    dismiss();
                }
                break;
        }
    }
}
