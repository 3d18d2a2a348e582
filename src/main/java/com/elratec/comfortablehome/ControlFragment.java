/*
 * Shows either a login form for a control account or a three-page pager (home, room, mine), and
 * feeds those pages with MQTT messages. A login sends the user name and an upper-case MD5 hex of
 * the password, saves the account in the "controlInfo" preferences and calls getHouse. getHouse
 * takes the first house's topics, subscribes, then binds MQTTService (initControl) before building
 * the pages (initView). Each service message goes through dealMessage to the pages and out as
 * EventBus events. EventBus events from elsewhere switch topics, reload houses or log out, and the
 * load flag, isLogin and serviceConnection carry the session state between these paths.
 */
package com.elratec.comfortablehome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.elratec.comfortablehome.bean.ControlNewsBean;
import com.elratec.comfortablehome.bean.HouseBean;
import com.elratec.comfortablehome.custom.NoScrollViewPager;
import com.elratec.comfortablehome.fragment.ControlHomeFragment;
import com.elratec.comfortablehome.fragment.ControlMineFragment;
import com.elratec.comfortablehome.fragment.ControlRoomGreenFragment;
import com.elratec.comfortablehome.service.IGetMessageCallBack;
import com.elratec.comfortablehome.service.MQTTService;
import com.elratec.comfortablehome.service.MyServiceConnection;
import com.elratec.comfortablehome.utils.FirstEvent;
import com.elratec.comfortablehome.utils.MyTools;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.elratec.comfortablehome.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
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

/**
 * State tied to the view (Butterknife bindings, the EventBus registration and the service binding)
 * is set up from onCreateView and getHouse and released in onDestroyView.
 */
public class ControlFragment extends Fragment {
    //viewPager
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    Unbinder unbinder;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    /**
     * Created once in initView and kept across reloads; a non-null homeFragment is what tells
     * initView that the pages already exist.
     */
    ControlHomeFragment homeFragment;
    ControlRoomGreenFragment roomGreenFragment;
    ControlMineFragment mineFragment;
    /**
     * Pages in tab order: index 0 home, 1 room, 2 mine, the same positions used by onPageSelected
     * and onViewClicked.
     */
    private List<Fragment> mList;
    private FragmentPagerAdapter mAdapter;

    private MQTTService mqttService;
    /**
     * Non-null only while MQTTService is bound for the current view; initControl, loadControl and
     * refreshAddHouse test it, and onDestroyView clears it.
     */
    private MyServiceConnection serviceConnection;
    //控制
    private boolean load=false;
    private boolean isFirst=false;
    /**
     * Holds "1" once the account is logged in here; refreshAddHouse uses it to tell a first login
     * from a running session.
     */
    private String isLogin="";
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.et_username)
    MaterialEditText etUsername;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.button_login)
    Button buttonLogin;





    /**
     * Gates building the six-value summary in dealMessage; closeJpush clears it and shareInfo sets
     * it again.
     */
    private boolean isJpush=true;


    /**
     * Used only by getAdminInfo, which overwrites userName from the reply and saves both fields to
     * the preferences.
     */
    private String userName="";
    private String pwd="";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout attributes are not resolved against
        // container.
        View view=inflater.inflate(R.layout.fragment_control,null);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so each view registers exactly once.
        EventBus.getDefault().register(this);
        // An empty stored control user name means no saved login: show the form. Otherwise the
        // tabs are shown and the house list is loaded straight away.
        if(MyTools.getControlUserName().equals("")){
            llLogin.setVisibility(View.VISIBLE);
            llTab.setVisibility(View.GONE);
        } else {
            llLogin.setVisibility(View.GONE);
            llTab.setVisibility(View.VISIBLE);
            isFirst=true;
            isLogin="1";
            getHouse();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(MQTTService.client!=null){

        }

    }

    /**
     * 是否联网
     */
    private boolean isConnectIsNormal() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getApplicationContext().getSystemService(getActivity().CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself available; with no active
        // network the info is null and the result is false.
        if (info != null && info.isAvailable()) {
            String name = info.getTypeName();
            return true;
        } else {
            return false;
        }
    }


    //=========================================控制begin==============================================

    private String currentTopic1="";
    /**
     * Publish topic of the first house; in this class it is only written to the preferences.
     */
    private String currentTopic2="";


    private void initControl(){
        // Bound once per view: a later reload keeps the connection (and its callback) it has.
        if (serviceConnection != null) return;
        serviceConnection = new MyServiceConnection();
        // Runs for every message the service delivers: the payload is parsed first, then the
        // service is read from the connection, which holds it only once bound, and asked to post a
        // notification.
        serviceConnection.setIGetMessageCallBack(new IGetMessageCallBack() {
            @Override
            public void setMessage(String message) {
                dealMessage(message);
                mqttService = serviceConnection.getMqttService();
                mqttService.toCreateNotification(message);
            }
        });

        // BIND_AUTO_CREATE starts the service if needed; the binding lasts until onDestroyView
        // unbinds it.
        Intent service = new Intent(getActivity(), MQTTService.class);
        getActivity().bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Turns one raw MQTT payload into page updates and EventBus events; does nothing while load is
     * set.
     */
    private void dealMessage(String message) {
        if(load){
            return;
        }

        // Newlines and spaces are removed first, so the length check and the field cut below work
        // on compact text; spaces inside values are removed as well.
        String compact = message.replace("\n", "").replace(" ", "");
        int index = compact.indexOf("time");
        // Compact payloads shorter than 98 characters are dropped with no update.
        if(compact.length()<98){
            return;
        }
        // 去掉 "time" 字段及其后面的逗号
        String timeStr = compact.substring(index - 1);
        // For {"a":1,"time":"x","params":{...}} the cut starts at the quote before time and drops
        // everything up to and including the next comma, leaving {"a":1,"params":{...}}; the time
        // value itself must not contain a comma.
        int endIndex = timeStr.indexOf(",");
        timeStr = timeStr.substring(endIndex + 1);
        String str = compact.substring(0, index - 1) + timeStr;
        //极光推送的数据
        String jpushContent = "";
        if (isJpush) {
            try {
                // The six params keys are read in this fixed order and joined with commas; if any
                // key is missing, getString throws, the catch prints it and no jpushContent event
                // is posted.
                JSONObject object = new JSONObject(str);
                JSONObject params = object.getJSONObject("params");
                String temperature = params.getString("ZRPJWD");
                String humidity = params.getString("ZRPJSD");
                String co2 = params.getString("ZRDL");
                String pm2_5 = params.getString("JYNH");
                String roomCo2 = params.getString("XXKQ");
                String roomHumidity = params.getString("NHZHMT");
                jpushContent = temperature + "," + humidity + "," + co2 + "," + pm2_5 + "," + roomCo2 + "," + roomHumidity;

                EventBus.getDefault().post(new FirstEvent("jpushContent", jpushContent));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Both pages are created together in initView, so the check on homeFragment covers
        // roomGreenFragment too; before the pager exists the message only goes out as events.
        if(homeFragment!=null){
            homeFragment.refreshMessage(str);
            roomGreenFragment.refreshMessage(str);
        }

        // Only when MyTools.getControlNEWS() is non-empty are roompm25 and roomco2 wrapped in a
        // ControlNewsBean and posted as "controlNew"; a missing key is logged and skips the post.
        if (!MyTools.getControlNEWS().equals("")) {
            try {
                String pm = "";
                String co = "";
                JSONObject object = new JSONObject(str);
                JSONObject params = object.getJSONObject("params");
                pm = params.getString("roompm25");
                co = params.getString("roomco2");
                //新建一个Model，并把pm和co2传入
                ControlNewsBean news = new ControlNewsBean();
                news.setPm(pm);
                news.setCo(co);
                EventBus.getDefault().post(new FirstEvent("controlNew", news));
            } catch (Exception e) {
                Utils.print(e.getMessage());
                e.printStackTrace();
            }
        }
    }
    private void initView(){
        // The pager keeps its first pages (a new adapter would re-attach them by tag): after a new login they reload.
        if (homeFragment != null) {
            EventBus.getDefault().post(new FirstEvent("refreshAddHouse"));
            return;
        }
        // First call only: builds the three pages and an adapter that serves them from mList by
        // position.
        mList=new ArrayList<>();
        homeFragment= new ControlHomeFragment();
        roomGreenFragment=new ControlRoomGreenFragment();
        mineFragment = new ControlMineFragment();
        mList.add(homeFragment);
        mList.add(roomGreenFragment);
        mList.add(mineFragment);
        mAdapter=new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mList.get(position);
            }

            @Override
            public int getCount() {
                return mList.size();
            }
        };
        viewPager.setAdapter(mAdapter);
        // With three pages, a limit of 3 means no page is destroyed when the user swipes away from
        // it.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab's label turns white and the other two secondary_text; a
                // position outside 0 to 2 changes nothing.
                if(position==0){
                    tvHome.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
                    tvRoom.setTextColor(ContextCompat.getColor(getActivity(),R.color.secondary_text));
                    tvMine.setTextColor(ContextCompat.getColor(getActivity(),R.color.secondary_text));
                } else if(position==1){
                    tvHome.setTextColor(ContextCompat.getColor(getActivity(),R.color.secondary_text));
                    tvRoom.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
                    tvMine.setTextColor(ContextCompat.getColor(getActivity(),R.color.secondary_text));
                }else if(position==2){
                    tvHome.setTextColor(ContextCompat.getColor(getActivity(),R.color.secondary_text));
                    tvRoom.setTextColor(ContextCompat.getColor(getActivity(),R.color.secondary_text));
                    tvMine.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //接收EventBus事件
    public void onEventMainThread(FirstEvent event){
        // Called on the main thread by the de.greenrobot EventBus for each posted FirstEvent; the
        // msg string picks the action.
        String msg = event.getMsg();
        if (msg.equals("successConnect")) {
         //登录成功

        } else if (msg.equals("failureConnect")) {
            // A failed connection puts the login button back so the user can try again.
            Utils.showTs("登录失败");
            buttonLogin.setEnabled(true);
            buttonLogin.setText("登录");
        }else if (msg.equals("set1")) {
            // set1 and set2 differ only in which page gets setChoose; the event data must be
            // decimal integer text, or parseInt throws NumberFormatException.
            if (roomGreenFragment != null){
                roomGreenFragment.setChoose(Integer.parseInt(event.getData()));
            }
            // Both branches pass the topic held before the switch (empty before any) as the second
            // argument, then record the control topic as current.
            if (!currentTopic1.equals("")) {
                MQTTService.subscribe(MyTools.getControlTopic(), currentTopic1);
                currentTopic1=MyTools.getControlTopic();
            } else {
                MQTTService.subscribe(MyTools.getControlTopic(), "");
                currentTopic1=MyTools.getControlTopic();
            }
        } else if (msg.equals("set2")) {
            if(homeFragment != null){
                homeFragment.setChoose(Integer.parseInt(event.getData()));
            }
            if (!currentTopic1.equals("")) {
                MQTTService.subscribe(MyTools.getControlTopic(), currentTopic1);
                currentTopic1=MyTools.getControlTopic();
            } else {
                MQTTService.subscribe(MyTools.getControlTopic(), "");
                currentTopic1=MyTools.getControlTopic();
            }
        } else if(msg.equals("loadControl")){
            //加载数据
            if(serviceConnection==null){
                // Runs only when no service is bound for this view, so a repeated loadControl does
                // not start a second load.
                llLogin.setVisibility(View.GONE);
                llTab.setVisibility(View.VISIBLE);
                getHouse();
                isLogin="1";
            }
        }else if (msg.equals("refreshControl")) {
            isLogin="1";
            Utils.print(" "+isLogin);
            getHouse();
        } else if (msg.equals("refreshAddHouse")) {
            Utils.print(isLogin+" 哈哈");
            // Without a login in this fragment the event counts as a first login and runs the full
            // getHouse. With one, a bound service means only the cached topics are refreshed
            // through getHouseTopics.
            if(!isLogin.equals("1")){ //初次登陆
                llLogin.setVisibility(View.GONE);
                llTab.setVisibility(View.VISIBLE);
                getHouse();
                isLogin="1";
            }else{//正在使用
                if(serviceConnection==null){
                    Utils.print("空");
                    llLogin.setVisibility(View.GONE);
                    llTab.setVisibility(View.VISIBLE);
                    getHouse();
                    isLogin="1";
                }else{
                    Utils.print("非");
                    getHouseTopics();
                }
            }
        }else if (msg.equals("exitControl")) {
            // Logout overwrites the cached topics with "1" and "2", shows the login form and sets
            // load so later messages are dropped; the service stays bound and the pages stay
            // built.
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("controlInfo", Context.MODE_PRIVATE).edit();
            editor.putString("topic1","1");
            editor.putString("topic2","2");
            editor.apply();
            llLogin.setVisibility(View.VISIBLE);
            llTab.setVisibility(View.GONE);
            load=true;
            viewPager.setCurrentItem(0);
        }else if(msg.equals("closeJpush")){
            // closeJpush and shareInfo only toggle whether dealMessage builds the summary event.
            isJpush=false;
        }else if(msg.equals("shareInfo")){
            isJpush=true;
        }
    }

    @Override
    public void onDestroyView() {
        // Releases what the view set up: the bindings, the EventBus registration and the service
        // binding. Clearing serviceConnection lets initControl bind again for a new view.
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        if(getActivity()!=null&&serviceConnection!=null){
            getActivity().unbindService(serviceConnection);
            serviceConnection = null;
        }
    }

    @OnClick({R.id.button_login, R.id.tv_home,R.id.tv_mine,R.id.tv_room})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_home:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_room:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_mine:
                viewPager.setCurrentItem(2);
                break;
            case R.id.button_login:
                // Both fields are trimmed; the button stays disabled until a login callback
                // re-enables it.
                String username = etUsername.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                buttonLogin.setText("登录中...");
                buttonLogin.setEnabled(false);
                //登录控制账号
                login(username,password);
                break;
        }
    }


    /**
     * 控制账号登录
     */
    private void login(final String userName, final String pwd) {

        // The password goes to the server as the upper-case MD5 hex from stringToMD5; the value as
        // typed is saved only after a successful reply.
        Map<String, String> params = new HashMap<>();
        params.put("username", userName);
        params.put("pwd", stringToMD5(pwd));
        RetrofitManager.getInstance().createReq(ApiService.class).controlLogin(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (getView() == null) return; // left before the answer: the views are unbound
                if (response.body() == null) {
                    buttonLogin.setEnabled(true);
                    buttonLogin.setText("登录");
                    return;
                }
                Utils.print(response.body().toString());
                try {
                    JSONObject object = new JSONObject(response.body().toString());
                    String code = object.getString("code");
                    // Code "1" means success: msg carries user_type and customer_id, saved with
                    // the credentials in controlInfo before getHouse requests houses for
                    // MyTools.getControlUserId().
                    if (code.equals("1")) {
                        JSONObject userInfo = object.getJSONObject("msg");
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("controlInfo", Context.MODE_PRIVATE).edit();
                        editor.putString("userName", userName);
                        editor.putString("pwd", pwd);
                        editor.putString("userType", userInfo.getString("user_type"));
                        editor.putString("userId", userInfo.getString("customer_id"));
                        editor.putString("isClick","1");
                        editor.putString("tag", "1");
                        editor.apply();
                        MyTools.putRoomP(0);
                        llLogin.setVisibility(View.GONE);
                        llTab.setVisibility(View.VISIBLE);
                        buttonLogin.setEnabled(true);
                        buttonLogin.setText("登录");
                        etUsername.setText("");
                        etPassword.setText("");
                        getHouse();

                    } else {
                        // Any other code shows the server's msg text as a toast and re-enables the
                        // button.
                        Utils.showTs(object.getString("msg"));
                        buttonLogin.setEnabled(true);
                        buttonLogin.setText("登录");
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON, or that lacks code, msg or a user field,
                    // lands here and re-enables the button.
                    Utils.showRequestErrorTs();
                    buttonLogin.setEnabled(true);
                    buttonLogin.setText("登录");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (getView() == null) return;
                Utils.showRequestErrorTs();
                buttonLogin.setEnabled(true);
                buttonLogin.setText("登录");
            }
        });
    }

    /**
     * 点击登录获取用户的信息(流程）
     */
    private void getAdminInfo(final String phone) {
        // Looks up the account by mobile phone; on code "1" the reply's msg becomes the user name,
        // saved with the pwd field and isClick, and getHouse runs next.
        Map<String, String> params = new HashMap<>();
        params.put("mobilephone", phone);
        RetrofitManager.getInstance().createReq(ApiService.class).getAdminInfo(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (getView() == null) return; // left before the answer: the views are unbound
                if (response.body() == null) {
                    buttonLogin.setEnabled(true);
                    buttonLogin.setText("登录");
                    return;
                }
                Utils.print(response.body().toString());
                try {
                    JSONObject object = new JSONObject(response.body().toString());
                    String code = object.getString("code");
                    if (code.equals("1")) {
                        userName = object.getString("msg");
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("controlInfo", Context.MODE_PRIVATE).edit();
                        editor.putString("userName", userName);
                        editor.putString("pwd", pwd);
                        editor.putString("isClick","1");
                        editor.apply();
                        getHouse();
                    } else {
                        Utils.showTs(object.getString("msg"));
                        buttonLogin.setEnabled(true);
                        buttonLogin.setText("登录");
                    }
                } catch (JSONException e) {
                    buttonLogin.setEnabled(true);
                    buttonLogin.setText("登录");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (getView() == null) return;
                Utils.showRequestErrorTs();
                buttonLogin.setEnabled(true);
                buttonLogin.setText("登录");
            }
        });
    }

    /**
     * 获取服务器上用户的房间
     */
    private void getHouse() {
        // Loads the customer's houses and, on success, starts the whole control session;
        // loadControl, refreshControl and a first refreshAddHouse all re-enter here.
        Map<String, String> params = new HashMap<>();
        params.put("customer_id", MyTools.getControlUserId());
        RetrofitManager.getInstance().createReq(ApiService.class).getHouse(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (getView() == null) return; // left before the answer: the views are unbound
                if (response.body() == null) {
                    return;
                }
                Utils.print("住宅666："+response.body().toString());
                try {
                    JSONObject object = new JSONObject(response.body().toString());
                    String code = object.getString("code");
                    if (code.equals("1")) {
                        JSONArray msg = object.getJSONArray("msg");
                        // An account without houses still gets the pages and the service binding,
                        // but load is set so dealMessage ignores incoming messages.
                        if (msg.length() == 0) {
                            load=true;
                            llLogin.setVisibility(View.GONE);
                            llTab.setVisibility(View.VISIBLE);
                            initControl();
                            initView();
                            return;
                        }
                        // Only the first house is used: its subscribe and publish topics become
                        // current and are cached in controlInfo.
                        load=false;
                        Gson gson = new Gson();
                        List<HouseBean> list = gson.fromJson(msg.toString(), new TypeToken<List<HouseBean>>() {
                        }.getType());
                        if (list.size() > 0) { //只取第一个房间的topic
                            currentTopic1 = list.get(0).getEmq_subject();
                            currentTopic2 = list.get(0).getEmq_subject_publish();
                            //做缓存
                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("controlInfo", Context.MODE_PRIVATE).edit();
                            editor.putString("topic1", currentTopic1);
                            editor.putString("topic2", currentTopic2);
                            editor.apply();
                            // A client already connected (an earlier login, or no house then) takes the house's topic too.
                            MQTTService.subscribe(currentTopic1, "");
                            isLogin = "1";
                            isFirst = true;
                            llLogin.setVisibility(View.GONE);
                            llTab.setVisibility(View.VISIBLE);
                            // When MyTools.getControlT() is "666", the control topic replaces the
                            // house topic and the method returns before initControl and initView
                            // run.
                            if (MyTools.getControlT().equals("666")) {
                                MQTTService.subscribe(MyTools.getControlTopic(),currentTopic1);
                                currentTopic1=MyTools.getControlTopic();
                                return;
                            }
                            // isLogin was set to "1" just above, so this takes the first branch:
                            // bind the service, then build or reload the pages.
                            if (!isLogin.equals("")) {
                                initControl();
                                initView();
                            } else {
                                initControl();
                            }
                        }
                    } else {
                        // A code other than "1" only re-enables the login button; no pages or
                        // binding are set up.
                        buttonLogin.setEnabled(true);
                        buttonLogin.setText("登录");
                    }
                } catch (JSONException e) {
                    buttonLogin.setEnabled(true);
                    buttonLogin.setText("登录");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (getView() == null) return;
                buttonLogin.setEnabled(true);
                buttonLogin.setText("登录");
                Utils.showRequestErrorTs();
            }
        });
    }


    /**
     * 获取服务器上用户的房间，只更新缓存的topic
     */
    private void getHouseTopics() {
        // Makes the same request as getHouse but serves a running session: it refreshes only load
        // and the cached topics, with no subscribe, binding or view change.
        Map<String, String> params = new HashMap<>();
        params.put("customer_id", MyTools.getControlUserId());
        RetrofitManager.getInstance().createReq(ApiService.class).getHouse(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (getView() == null) return; // left before the answer: the views are unbound
                if (response.body() == null) {
                    return;
                }
                Utils.print("住宅："+response.body().toString());
                try {
                    JSONObject object = new JSONObject(response.body().toString());
                    String code = object.getString("code");
                    if (code.equals("1")) {
                        JSONArray msg = object.getJSONArray("msg");
                        // An empty list stops message handling through load but leaves the
                        // previous topics in the cache.
                        if (msg.length() == 0) {
                            load=true;
                            return;
                        }
                        load=false;
                        Gson gson = new Gson();
                        List<HouseBean> list = gson.fromJson(msg.toString(), new TypeToken<List<HouseBean>>() {
                        }.getType());
                        if (list.size() > 0) { //只取第一个房间的topic
                            currentTopic1 = list.get(0).getEmq_subject();
                            currentTopic2 = list.get(0).getEmq_subject_publish();
                            //做缓存
                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("controlInfo", Context.MODE_PRIVATE).edit();
                            editor.putString("topic1", currentTopic1);
                            editor.putString("topic2", currentTopic2);
                            editor.apply();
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

    //=========================================控制end==============================================


    /**
     * MD5加码
     */
    private String stringToMD5(String str) {
        // Hashes the UTF-8 bytes with MD5 and returns 32 upper-case hex digits, or null when the
        // algorithm or charset is unavailable.
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Bytes below 0x10 get a leading zero so each takes two digits: byte 0x0A gives "0a",
            // and byte -1 masks to 255 and gives "ff", upper-cased at the end to "0A" and "FF".
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString().toUpperCase();
    }

}
