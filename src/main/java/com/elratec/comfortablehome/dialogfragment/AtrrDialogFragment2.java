/*
 * Shows a bottom dialog that fetches a product's attribute groups and price combinations, lets the
 * user pick attribute values, and greys out values that no price combination allows. initData
 * sends product_id and turns each group's items in the reply's msg into AtrrBean rows held in
 * list. initView then inflates one TagFlowLayout per group into llContent. Price keys are ids
 * joined by "-", and the id for group i sits at segment i. Selecting or deselecting a tag updates
 * the bean's choose flag, recomputes enable for groups with nothing chosen, and refreshes their
 * adapters through tagFlowLayoutMap, which is keyed by group index.
 */
package com.elratec.comfortablehome.dialogfragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class AtrrDialogFragment2 extends DialogFragment {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls the bound
     * views.
     */
    Unbinder unbinder;
    private OnDialogConfirmListener listener;
    /**
     * Filled from the "product_id" argument in onCreateView and sent as the only request
     * parameter.
     */
    private String product_id="";
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.flowLayout2)
    TagFlowLayout flowLayout2;
    @BindView(R.id.flowLayout3)
    TagFlowLayout flowLayout3;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Holds one inner list per attribute group, in the reply's order, so the outer index is also
     * the segment index used in every price key. It is filled by initData and then changed in
     * place by the tag callbacks.
     */
    private List<List<AtrrBean>> list=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A dialog without a title bar and with a transparent window background shows only the
        // inflated layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.fragment_atrr, null);
        unbinder= ButterKnife.bind(this,view);
        // This must be read before initData, because the request map is built from it.
        product_id=getArguments().getString("product_id");
        initData();
        return view;
    }

    private void initData() {
        Map<String,String> map=new HashMap<>();
        map.put("product_id",product_id);
        // enqueue returns at once, so list and the rows are filled only when the reply arrives.
        RetrofitManager.getInstance().createReq(ApiService.class).getAtrr(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // An empty body ends handling silently, leaving list empty and no rows shown.
                if (response.body()==null)return;
                Utils.print(response.body().toString());
                try {
                    JSONObject result=new JSONObject(response.body().toString());
                    // Only code "1" counts as success, and other codes are dropped with no
                    // message; a missing "code" or "msg" field throws JSONException, which is
                    // caught below.
                    if (result.getString("code").equals("1")){
                        JSONObject msg=result.getJSONObject("msg");
                        // msg is turned back into a string and parsed by Gson, giving list_params
                        // (the groups) and list_pm (the price combinations).
                        AtrrPriceBean atrrPriceBean=new Gson().fromJson(msg.toString(), AtrrPriceBean.class);
                        if (atrrPriceBean.getList_params()==null)return;
                        for (int i=0;i<atrrPriceBean.getList_params().size();i++){
                            List<AtrrBean> values=new ArrayList<>();
                            List<AtrrPriceBean.List_params.List_item_params> listParams = atrrPriceBean.getList_params().get(i).getList_item_params();
                            for (int j=0;j<listParams.size();j++){
                                AtrrBean atrrBean=new AtrrBean();
                                // Every value starts unchosen and enabled, and initView narrows
                                // enable afterwards.
                                atrrBean.setChoose(false);
                                atrrBean.setEnable(true);
                                atrrBean.setName(listParams.get(j).getName());
                                atrrBean.setId(listParams.get(j).getId());
                                values.add(atrrBean);
                            }
                            list.add(values);
                        }

                        // A dismiss unbinds llContent: rows are built only while the dialog is there.
                        if (getDialog()!=null)initView(atrrPriceBean);
                    }
                } catch (JSONException e) {
                    // A malformed reply only logs the trace, and the dialog stays without rows.
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure shows the shared request error and leaves the dialog empty.
                Utils.showRequestErrorTs();
            }
        });
    }

    /**
     * The order here matters: priceMaps is built first, then the initial enable flags are set, and
     * only then are the rows inflated. The selection callbacks share priceMaps and
     * tagFlowLayoutMap with this method.
     */
    private void initView(AtrrPriceBean atrrPriceBean) {
        List<Map<String,String>> priceMaps=new ArrayList<>();
        List<AtrrPriceBean.List_pm> listPm = atrrPriceBean.getList_pm();
        for (int i=0;i<listPm.size();i++){
            AtrrPriceBean.List_pm list_pm = listPm.get(i);
            String price_parmas_ids = list_pm.getPrice_parmas_ids();
            String cn_price_id_id = list_pm.getCn_price_id_id();
            Map<String,String> map=new HashMap<>();
            // Each map holds one entry, the "-"-joined id key mapped to cn_price_id_id, and only
            // the keys are read below.
            map.put(price_parmas_ids,cn_price_id_id);
            priceMaps.add(map);
        }
        //判断每个属性是否可用
        for (int i=0;i<list.size();i++){
            List<AtrrBean> values=list.get(i);
            for (int j=0;j<values.size();j++){
                AtrrBean atrrBean=values.get(j);
                // A value is enabled when any key has its id at segment i, the group's own
                // position. For example, value "1" in group 1 is enabled by key "0-1-0", whose
                // middle segment is "1".
                boolean enable=false;
                for (int k=0;k<priceMaps.size();k++){
                    Map<String, String> map = priceMaps.get(k);

                    Set<String> keySet=map.keySet();

                    for (String key:keySet){
                        String[] split = key.split("-");
                        if (values.get(j).getId().equals(split[i]))enable=true;
                    }
                }
                atrrBean.setEnable(enable);
            }
        }

        // Keyed by String.valueOf of the group index, so a callback in one group can refresh the
        // adapter of any other group.
        Map<String, TagFlowLayout> tagFlowLayoutMap=new HashMap<>();
        for (int i=0;i<list.size();i++){
            //获取每个属性下的属性值
            List<AtrrBean> values=list.get(i);
            //创建每个属性
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_atrr, null);
            TagFlowLayout tagFlowLayout= view.findViewById(R.id.flowLayout);
            tagFlowLayoutMap.put(String.valueOf(i),tagFlowLayout);
            // Final copy of i, so the anonymous adapter can read the group index.
            final int finalI = i;
            tagFlowLayout.setAdapter(new TagAdapter<AtrrBean>(values) {
                @Override
                public View getView(FlowLayout parent, int position, final AtrrBean atrrBean,View view) {
                    // A fresh tv is inflated on every call, and the view argument takes its
                    // clickable and enabled flags from isEnable. The text colour, gray or dark,
                    // shows the same state.
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_tv, tagFlowLayout, false);
                    tv.setText(atrrBean.getName());
                    if (!atrrBean.isEnable()){
                        view.setClickable(false);
                        view.setEnabled(false);
                        tv.setTextColor(ContextCompat.getColor(getActivity(),R.color.gray));

                    }else {
                        view.setClickable(true);
                        view.setEnabled(true);
                        tv.setTextColor(ContextCompat.getColor(getActivity(),R.color.black_33));
                    }


                    return tv;
                }
                @Override
                public void onSelected(int position, View view) {
                    super.onSelected(position, view);
                    // values is the group captured from the enclosing loop, so position indexes
                    // within this group only.
                    values.get(position).setChoose(true);
                    TextView tv= (TextView) view;
                    tv.setTextColor(ContextCompat.getColor(getActivity(),R.color.yellow_tb));
                    tv.setBackgroundResource(R.drawable.border_corners_flowlayout_checked);
                    Utils.print(finalI+"ha");
                    // The first pass records, for every group with a chosen value, the first
                    // chosen id and that group's index. chosenIds and chosenGroups stay aligned by
                    // position.
                    List<String> chosenIds=new ArrayList<>();
                    List<Integer> chosenGroups=new ArrayList<>();
                    for (int i=0;i<list.size();i++){
                        List<AtrrBean> values=list.get(i);
                        String id="";
                        for (AtrrBean atrrBean:values){
                            if (atrrBean.isChoose()){
                                id=atrrBean.getId();
                                break;
                            }
                        }
                        if (!id.equals("")){
                            chosenIds.add(id);
                            chosenGroups.add(i);
                        }
                    }
                    // The second pass recomputes only groups with nothing chosen, so groups with a
                    // choice, this one included, keep their current enable flags.
                    for (int i=0;i<list.size();i++){
                        List<AtrrBean> values=list.get(i);
                        String id="";
                        for (AtrrBean atrrBean:values){
                            if (atrrBean.isChoose()){
                                id=atrrBean.getId();
                                break;
                            }
                        }
                        if (id.equals("")){
                            //判断values下的数据
                            for (int j=0;j<list.get(i).size();j++){
                                boolean enable=false;
                                for (int k=0;k<priceMaps.size();k++){
                                    Map<String, String> map = priceMaps.get(k);
                                    Set<String> keySet=map.keySet();
                                    for (String key:keySet){
                                        String[] split = key.split("-");
                                        // matched counts the key's segments that equal the id chosen in
                                        // their own group, or the candidate's id at position i.
                                        int matched=0;
                                        for (int seg=0;seg<split.length;seg++){
                                            boolean isChosen=false;
                                            for (int c=0;c<chosenGroups.size();c++){
                                                if (chosenGroups.get(c)==seg&&split[seg].equals(chosenIds.get(c))){
                                                    isChosen=true;
                                                    break;
                                                }
                                            }
                                            if (isChosen){
                                                matched++;
                                            }else {
                                                if (seg==i&&list.get(i).get(j).getId().equals(split[seg]))matched++;
                                            }
                                        }
                                        // The key fits when every chosen id and the candidate
                                        // matched. Example with i=1, "5" chosen in group 0,
                                        // candidate "6" and key "5-6-9": matched=2, so it is enabled;
                                        // with key "6-5-9" matched=0.
                                        if (matched==chosenGroups.size()+1)enable=true;
                                    }

                                }
                                list.get(i).get(j).setEnable(enable);
                            }
                            // Each recomputed group redraws through its adapter, so getView
                            // applies the new colours and flags.
                            tagFlowLayoutMap.get(String.valueOf(i)).getAdapter().notifyDataChanged();
                        }
                    }
                }

                @Override
                public void unSelected(int position, View view) {
                    super.unSelected(position, view);
                    // Deselecting clears this choice and its styling, then widens again the groups
                    // with nothing chosen, this one included: a value there is enabled when some
                    // key holds it at its own position and every id still chosen at theirs.
                    values.get(position).setChoose(false);
                    TextView tv= (TextView) view;
                    tv.setTextColor(ContextCompat.getColor(getActivity(),R.color.black_33));
                    tv.setBackgroundResource(R.drawable.border_corners_flowlayout);
                    // A group is skipped while any of its values is still chosen, so only open
                    // groups are widened.
                    for (int i=0;i<list.size();i++){
                        boolean hasChoice=false;
                        for (AtrrBean atrrBean:list.get(i))if (atrrBean.isChoose())hasChoice=true;
                        if (hasChoice)continue;
                        for (AtrrBean atrrBean:list.get(i)){
                            boolean enable=false;
                            for (Map<String, String> map:priceMaps){
                                for (String key:map.keySet()){
                                    String[] split = key.split("-");
                                    // fits starts as true when the candidate's id matches segment
                                    // i. It is cleared by any chosen value in another group j
                                    // whose id differs from segment j. For example, with i=0,
                                    // candidate "2" and "1" chosen in group 1, key "2-1-2" fits
                                    // and key "2-2-1" does not.
                                    boolean fits=atrrBean.getId().equals(split[i]);
                                    for (int j=0;j<list.size();j++){
                                        for (AtrrBean chosen:list.get(j))if (j!=i&&chosen.isChoose()&&!chosen.getId().equals(split[j]))fits=false;
                                    }
                                    if (fits)enable=true;
                                }
                            }
                            atrrBean.setEnable(enable);
                        }
                        // Each widened group is redrawn so the re-enabled values lose their gray
                        // colour.
                        tagFlowLayoutMap.get(String.valueOf(i)).getAdapter().notifyDataChanged();
                    }
                }

            });
            // Rows are stacked in group order, so the row position matches the segment index in
            // the keys.
            llContent.addView(view);
        }



        Map<String,String> map=new HashMap<>();
        map.put("0-1-0","");
        map.put("0-1-2","");map.put("1-1-2","");
        map.put("2-1-2","");map.put("2-2-1","");

    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog sits at the bottom edge, full width and as tall as its content; this is set
        // in onResume, after the dialog's window exists.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        int screenHeight=getActivity().getResources().getDisplayMetrics().heightPixels;
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnDialogConfirmListener(OnDialogConfirmListener listener) {
        this.listener=listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and the commit button's listener. Only one unbind is allowed per
        // bind, since a second call throws.
        unbinder.unbind();
    }

    /**
     * Connected to btn_commit by AtrrDialogFragment2_ViewBinding, whose listener debounces
     * repeated taps.
     */
    @OnClick(R.id.btn_commit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                break;
        }
    }

}
