/*
 * Shows a bottom dialog for choosing one value in each attribute row of a product, and limits the
 * choices to value combinations that have a price. onCreateView reads product_id, and initData
 * requests the product's attribute rows and price list. On a successful reply the rows are stored
 * in list, and initView builds one TagFlowLayout per row inside llContent. Each price key is a
 * dash-joined string with one value id per row. Selecting or unselecting a value rescans these
 * keys to enable or disable the unchosen values in the other rows. The shared state is list, the
 * flags on its AtrrBean objects, and the row views kept by row index.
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

//商品属性选择控件，多个属性行
public class AtrrDialogFragment3 extends DialogFragment {


    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.flowLayout2)
    TagFlowLayout flowLayout2;
    @BindView(R.id.flowLayout3)
    TagFlowLayout flowLayout3;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Set through setOnDialogConfirmListener and stays null if that is never called.
     */
    private OnDialogConfirmListener listener;

    /**
     * Replaced in onCreateView by the "product_id" argument, so the fragment must be created with
     * an arguments Bundle.
     */
    private String product_id="";
    Unbinder unbinder;

    /**
     * Holds one inner list per attribute row, in list_params order; the outer index is the row
     * index that each price key segment is matched against.
     */
    private List<List<AtrrBean>> list=new ArrayList<>();//列表嵌套,用来保存所有数据

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置Content前设定
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Inflated without a parent; the window size is set later in onResume.
        View view = inflater.inflate(R.layout.fragment_atrr, null);
        // Released in onDestroyView, after which the bound view fields are null.
        unbinder = ButterKnife.bind(this, view);



        // Bundle.getString gives null when the key is absent, and that null is then sent as the
        // request value.
        product_id=getArguments().getString("product_id");

        // The request is asynchronous, so llContent stays empty until the reply has been handled.
        initData();

        return view;
    }

    private void initData(){
        Map<String,String> map = new HashMap<>();
        map.put("product_id",product_id);

        RetrofitManager.getInstance().createReq(ApiService.class).getAtrr(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // An empty body, a code other than "1" or a JSONException leaves the dialog
                // without rows.
                if (response.body() == null) {
                    return;
                }
                Utils.print(response.body().toString());

                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    // getString throws JSONException if "code" is missing, and the catch below
                    // only logs it.
                    String code=jsonObject.getString("code");
                    if(code.equals("1")){
                        JSONObject job = jsonObject.getJSONObject("msg");
                        // msg is parsed again with Gson; list_params gives the rows and list_pm
                        // gives the priced combinations.
                        AtrrPriceBean bean=new Gson().fromJson(job.toString(),AtrrPriceBean.class);

                        if(bean.getList_params()==null) {
                            return;
                        }

                        // Each list_params entry becomes one row; every value starts unchosen and
                        // enabled, and initView then narrows the enabled flags.
                        for (int i = 0; i < bean.getList_params().size(); i++){
                            List<AtrrBean> values=new ArrayList<>();
                            List<AtrrPriceBean.List_params.List_item_params> paramslist = bean.getList_params().get(i).getList_item_params();
                            for (int j = 0; j < paramslist.size(); j++) {
                                AtrrBean atrrBean=new AtrrBean();
                                atrrBean.setChoose(false);
                                atrrBean.setEnable(true);
                                atrrBean.setName(paramslist.get(j).getName());
                                atrrBean.setId(paramslist.get(j).getId());
                                values.add(atrrBean);
                            }
                            // Rows are appended, so a second reply to the same fragment would add
                            // a further set of rows.
                            list.add(values);
                        }
                        // A dismiss unbinds llContent: rows are built only while the dialog is there.
                        if(getDialog()!=null){
                            initView(bean);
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

    /**
     * Builds the price lookup, sets the starting enabled state of each value, and adds one row
     * view per attribute row to llContent; it reads list, so it must run after list is filled.
     */
    private void initView(AtrrPriceBean bean){


        //将价格所在属性id都记录下来
        List<Map<String,String>> maplist=new ArrayList<>();
        // Example: a list_pm entry with price_parmas_ids "3-8-12" means that value 3 in row 0,
        // value 8 in row 1 and value 12 in row 2 together have the price id cn_price_id_id.
        List<AtrrPriceBean.List_pm> pmlist = bean.getList_pm();
        for (int i = 0; i < pmlist.size(); i++) {
            AtrrPriceBean.List_pm pm = pmlist.get(i);
            String price_parmas_ids = pm.getPrice_parmas_ids();//-*-*-需要根据此来判断可选属性，也能判断已选属性下哪些可选
            String cn_price_id_id = pm.getCn_price_id_id();
            Map<String,String> map=new HashMap<>();
            // Each map holds a single entry, so maplist keeps every key even when two prices carry
            // the same id string.
            map.put(price_parmas_ids,cn_price_id_id);
            maplist.add(map);//将所有的价格id都存起来
        }

        //先一次性根据 map 找出所有可点/禁用的值，再动态根据已点集合 找出所有的可点/禁用的值

        //根据所有价格组合找出每行可点的属性
        for (int i = 0; i <list.size(); i++) {
            List<AtrrBean> values=list.get(i);
            for (int j = 0; j <values.size(); j++) {
                // A value starts enabled only if at least one price key has its id at this row's
                // position; with keys "3-8-12" and "4-9-12", row 1 enables ids 8 and 9 only. Each
                // key needs at least as many segments as there are rows.
                boolean ischeckable=false;
                for (int k = 0; k <maplist.size() ; k++) {
                    Map<String, String> map = maplist.get(k);
                    Set<String> strings = map.keySet();
                    for (String key : strings) {
                        String[] str=key.split("-");

                        if(values.get(j).getId().equals(str[i])){
                            ischeckable=true;
                        }
                    }

                }
                values.get(j).setEnable(ischeckable);

            }

        }



        // Maps the row index, as a string, to that row's TagFlowLayout, so a selection in one row
        // can refresh the adapters of the others.
        final Map<String,TagFlowLayout> viewM=new HashMap<>();//储存view


        for (int j = 0; j <list.size(); j++) {

            // Captured by the listeners below so they know which row raised the event.
            final int finalI = j;
            final List<AtrrBean> row=list.get(j);

            //构造一行
          View flowlayout = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_atrr, null);
            final TagFlowLayout flowLayout = flowlayout.findViewById(R.id.flowLayout);
            viewM.put(String.valueOf(j),flowLayout);

            flowLayout.setAdapter(new TagAdapter<AtrrBean>(row) {
                @Override
                public View getView(FlowLayout parent, int position, AtrrBean atrrBean,View view) {


                    TextView tv= (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_tv,flowLayout,false);
                    tv.setText(atrrBean.getName());
                    // Disabled values get gray text and enabled ones black_33; notifyDataChanged
                    // reruns this, so the colors follow the current enable flag.
                    if(!atrrBean.isEnable()){
                        view.setClickable(false);
                        view.setEnabled(false);
                        tv.setTextColor(ContextCompat.getColor(getActivity(),R.color.gray));
                    }else{
                        view.setClickable(true);
                        view.setEnabled(true);
                        tv.setTextColor(ContextCompat.getColor(getActivity(),R.color.black_33));
                    }
                    return tv;
                }

                @Override
                public void onSelected(int position, View view) {
                    super.onSelected(position, view);

                   // The rescans below read this flag on the bean, not the state of the view.
                   row.get(position).setChoose(true);

                    TextView tv= (TextView) view;
                    tv.setTextColor(ContextCompat.getColor(getActivity(),R.color.yellow_tb));
                    tv.setBackgroundResource(R.drawable.border_corners_flowlayout_checked);

                    final List<String> chooseValue=new ArrayList<>();
                    final List<Integer> chooseIndex=new ArrayList<>();

                    int index=finalI;

                    //获得当前已选取的属性
                    for (int j = 0; j < list.size(); j++) {
                        List<AtrrBean> rowlines = list.get(j);
                        int chosenPos=-1;
                        for (int i = 0; i <rowlines.size() ; i++) {
                            if(rowlines.get(i).isChoose()){
                                chosenPos=i;
                                break;
                            }
                        }
                        if(chosenPos==-1){
                            continue;
                        }
                        String chooseId=rowlines.get(chosenPos).getId();
                        if(chooseId.equals("")){
                            continue;
                        }
                        chooseValue.add(chooseId);
                        chooseIndex.add(j);


                    }

                    // Recomputes every row except the one just clicked; values that are already
                    // chosen keep their state.
                    for (int i = 0; i <list.size(); i++){
                        if(i==index){
                            continue;
                        }

                        for (int m = 0; m <list.get(i).size(); m++) {
                            AtrrBean atrrBean = list.get(i).get(m);

                            if(atrrBean.isChoose()) continue;//已选择的跳出

                            String newKey="";
                            //组装同维度下的，可选中属性id合，来判断价格
                            for (int j = 0; j < list.size(); j++) {


                                if(j<i){//如果为i前行

                                    boolean ischoose=false;
                                    String chooseId="";
                                    for (int k = 0; k < chooseIndex.size(); k++) {
                                        if(j==chooseIndex.get(k)){
                                            chooseId=chooseValue.get(k);
                                            ischoose=true;
                                            break;
                                        }
                                    }

                                    if(ischoose){
                                        newKey+=chooseId+"-";
                                    }else{
                                        newKey+="*"+"-";
                                    }

                                    continue;
                                }else if(j==i) {
                                    newKey+=atrrBean.getId()+"-";
                                    continue;
                                }

                                //如果是剩余项
                                boolean ischoose=false;
                                String chooseId="";
                                for (int k = 0; k < chooseIndex.size(); k++) {
                                    if(j==chooseIndex.get(k)){
                                        chooseId=chooseValue.get(k);
                                        ischoose=true;
                                        break;
                                    }
                                }

                                if(ischoose){//剩下已点项
                                    newKey+=chooseId+"-";
                                }else{
                                    newKey+="*"+"-";
                                }

                            }

                            // Drops the trailing dash that the loop above always leaves.
                            String realkey=newKey.substring(0,newKey.length()-1);//-*-*

                            final String[] realkeys = realkey.split("-");


                            boolean isFit=false;//是否有价格组合符合

                            // The candidate is enabled when some price key, with its segments
                            // masked to "*" wherever the candidate key has "*", equals the
                            // candidate key. Example: "3-8-12" masks to "3-8-*" and fits, while
                            // "4-8-12" masks to "4-8-*" and does not.
                            for (int k = 0; k < maplist.size(); k++) {
                                Map<String, String> datamap = maplist.get(k);
                                Set<String> datamapKeys = datamap.keySet();
                                boolean _isFit=false;//是否该数据符合

                                for (String key : datamapKeys) {
                                    String[] split = key.split("-");//当前数据的

                                    String newRealKey = "";
                                    for (int n = 0; n <realkeys.length ; n++) {

                                        if(realkeys[n].equals("*")){
                                            // Changes only this pass's split array, so the stored
                                            // key string in maplist stays the same.
                                            split[n]="*";
                                        }

                                        String datamapKey = split[n];

                                        newRealKey+=datamapKey+"-";
                                    }

                                    String maskedKey=newRealKey.substring(0,newRealKey.length()-1);

                                    if(realkey.equals(maskedKey)){
                                        _isFit=true;
                                        break;
                                    }

                                }

                                if(_isFit){
                                    isFit=true;
                                    break;
                                }

                            }

                            list.get(i).get(m).setEnable(isFit);

                        }

                        // Refreshing the adapter reruns getView for the row, so the new enable
                        // flags show.
                        TagFlowLayout flowLayout = viewM.get(String.valueOf(i));
                        TagAdapter<AtrrBean> adapter = flowLayout.getAdapter();
                        adapter.notifyDataChanged();//数据改变更新界面

                        Utils.print(""+i);

                    }

                }

                @Override
                public void unSelected(int position, View view) {
                    super.unSelected(position, view);

                    // Clears this value's flag and style, then widens the other rows again: an
                    // unchosen value there is enabled when some price key holds it at its own row
                    // and every value still chosen at theirs.
                    row.get(position).setChoose(false);

                    // Restores the unselected colors and border, undoing the styling from
                    // onSelected.
                    TextView tv= (TextView) view;
                    tv.setTextColor(ContextCompat.getColor(getActivity(),R.color.black_33));
                    tv.setBackgroundResource(R.drawable.border_corners_flowlayout);

                    for (int i = 0; i <list.size(); i++){
                        if(i==finalI) continue;
                        for (AtrrBean atrrBean : list.get(i)) {
                            if(atrrBean.isChoose()) continue;
                            boolean isFit=false;
                            for (Map<String, String> datamap : maplist) {
                                for (String key : datamap.keySet()) {
                                    String[] split = key.split("-");
                                    // fits starts true only if the candidate sits at row i of this
                                    // key. Any chosen value in another row whose id differs from
                                    // this key's segment at that row clears it. With row 0 chosen
                                    // as 3, key "3-8-12" keeps candidate 8 in row 1 and key
                                    // "4-8-12" does not.
                                    boolean fits=atrrBean.getId().equals(split[i]);
                                    for (int j = 0; j < list.size(); j++) {
                                        for (AtrrBean chosen : list.get(j)) {
                                            if(j!=i && chosen.isChoose() && !chosen.getId().equals(split[j])) fits=false;
                                        }
                                    }
                                    if(fits) isFit=true;
                                }
                            }
                            atrrBean.setEnable(isFit);
                        }
                        // Only the other rows are redrawn; the row whose value was unselected
                        // keeps its enable flags.
                        viewM.get(String.valueOf(i)).getAdapter().notifyDataChanged();
                    }

                }
            });

            llContent.addView(flowlayout);
        }

        Map<String,String> map=new HashMap<>();
        map.put("0-1-0","");
        map.put("0-1-2","");
        map.put("1-1-2","");
        map.put("2-1-2","");
        map.put("2-2-1","");

    }




    @Override
    public void onResume() {
        super.onResume();


        // Puts the dialog at the bottom edge and stretches it to full width, with a height that
        // fits its content.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        int screenHeight = getActivity().getResources().getDisplayMetrics().heightPixels;

        //设置窗口大小
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public AtrrDialogFragment3() {
        // Required empty public constructor
    }


    public void setOnDialogConfirmListener(OnDialogConfirmListener listener) {
        this.listener = listener;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Sets the bound view fields to null and removes the commit click listener.
        unbinder.unbind();
    }



    /**
     * Wired to btn_commit by the view binding's debouncing click listener.
     */
    @OnClick(R.id.btn_commit)
    public void onViewClicked(View view) {

        switch (view.getId()) {


        }
    }
}
