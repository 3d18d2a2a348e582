/*
 * Hosts the app's five-page main screen, where a ViewPagerSlide holds five fragments and a
 * five-item BottomNavigationBar switches between them. Reflection resizes the bar's internal views
 * so the middle item shows a larger icon with no label. Tab selection is the central control path:
 * the middle tab may run a Retrofit house lookup that either opens AddHouseActivity or posts an
 * EventBus event asking the control page to load, and the last tab goes to LoginActivity while no
 * customer id is stored. EventBus events received on the main thread select tabs from code, which
 * goes back through the same selection handler.
 */
package com.elratec.comfortablehome;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.elratec.comfortablehome.activity.AddHouseActivity;
import com.elratec.comfortablehome.activity.FenxiangActivity;
import com.elratec.comfortablehome.activity.LoginActivity;
import com.elratec.comfortablehome.adapter.MyFragmentAdapter;
import com.elratec.comfortablehome.base.BaseThemeActivity;
import com.elratec.comfortablehome.bean.HouseBean;
import com.elratec.comfortablehome.custom.ViewPagerSlide;
import com.elratec.comfortablehome.utils.FirstEvent;
import com.elratec.comfortablehome.utils.LoginUtils;
import com.elratec.comfortablehome.utils.MyTools;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.elratec.comfortablehome.utils.Utils;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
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

public class MainActivity extends BaseThemeActivity implements BottomNavigationBar.OnTabSelectedListener {

    //控制页是否已加载
    private boolean load;

    /**
     * 适配器
     */
    private MyFragmentAdapter mAdapter;
    /**
     * Pages in tab order. Index 0 must stay the HomeFragment, because onRequestPermissionsResult
     * casts element 0, and index 2 holds the control page that reLoadFragView replaces.
     */
    private ArrayList<Fragment> mList;

    /**
     * The last tab actually shown. It is used to put the bar back when the last tab is refused to
     * a user who is not logged in, and the reLogin1 event resets it to 0.
     */
    private int currentTab = 0;
    /**
     * Kept separately so reLoadFragView can find and remove this same instance from mList.
     */
    private ControlFragment controlFragment;

    /**
     * Filled by ButterKnife.bind in onCreate and null until then.
     */
    @BindView(R.id.viewPager)
    ViewPagerSlide viewPager;

    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar bottomNavigationBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Pairs with the unregister in onDestroy; without it onEventMainThread receives no
        // FirstEvent posts.
        EventBus.getDefault().register(this);
        // Binding must come before initView, which dereferences viewPager and bottomNavigationBar.
        ButterKnife.bind(this);
        MyTools.initTitleState(this);
        MyTools.putControlT("");

        // The active flag stays true until onDestroy writes false.
        getSharedPreferences("info2", MODE_PRIVATE).edit().putBoolean("active", true).apply();

        // The push alias is set only when getCustomerId() returns a non-empty id.
        if (!LoginUtils.getCustomerId().equals("")){
            JPushInterface.setAlias(this, 0, "tanyuankj");
        }

        if(getIntent()!=null){
            // A tag extra of "1" opens FenxiangActivity on top of this screen; an absent or
            // different tag skips it, and the null check guards the equals call.
            if (getIntent().getStringExtra("tag")!=null && getIntent().getStringExtra("tag").equals("1")){
                Intent intent =new Intent(MainActivity.this,FenxiangActivity.class);
                startActivity(intent);
            }
        }

        initView();
    }


    private void initView() {
        mList = new ArrayList<>();
        // The control page is created here and referenced from both mList and controlFragment.
        controlFragment = new ControlFragment();
        mList.add(new HomeFragment());
        mList.add(new RenovationFragment());
        mList.add(controlFragment);
        mList.add(new ShopFragment());
        mList.add(new MineFragment());
        mAdapter = new MyFragmentAdapter(this, getSupportFragmentManager(), mList);
        viewPager.setAdapter(mAdapter);
        // A limit of 5 with five pages keeps all pages alive once created, so switching tabs does
        // not recreate them.
        viewPager.setOffscreenPageLimit(5);

        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        bottomNavigationBar.setBarBackgroundColor(R.color.white);
        bottomNavigationBar.setTabSelectedListener(this);
        // Item order matches mList order, so a tab position is also the pager index. The middle
        // item uses one icon for both states and an empty label, which setBottomNavigationItem
        // later hides.
        bottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.pic_1_focus, "首页")
                        .setInactiveIconResource(R.mipmap.pic_1)
                )
                .addItem(new BottomNavigationItem(R.mipmap.pic_2_focus, "体验")
                        .setInactiveIconResource(R.mipmap.pic_2)
                )
                .addItem(new BottomNavigationItem(R.mipmap.pic_3, "")
                                .setInactiveIconResource(R.mipmap.pic_3)
                )
                .addItem(new BottomNavigationItem(R.mipmap.pic_4_focus, "商城")
                                .setInactiveIconResource(R.mipmap.pic_4)
                )
                .addItem(new BottomNavigationItem(R.mipmap.pic_5_focus, "我的")
                                .setInactiveIconResource(R.mipmap.pic_5)
                ).initialise();
        // Must run after initialise(), which builds the tab views that the reflection code
        // resizes. Here bottom is 6 and is halved for the icon margin and label padding, icon is
        // 21 dp, and text is a 12 dp label size.
        setBottomNavigationItem(bottomNavigationBar, 6, 21, 12);
        // Goes through the listener set above, so onTabSelected(0) shows page 0 and sets
        // currentTab.
        bottomNavigationBar.selectTab(0);


    }

    // 通过反射调整底部导航栏各项的尺寸与位置
    private void setBottomNavigationItem(BottomNavigationBar bottomNavigationBar, int bottom, int icon, int text) {
        // The bar keeps its tab views in a private field, looked up here by name; if no field is
        // named mTabContainer, nothing changes.
        for (Field field : bottomNavigationBar.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            if (field.getName().equals("mTabContainer")) {
                try {
                    // Each child of this container is one tab view built by initialise().
                    LinearLayout tabContainer = (LinearLayout) field.get(bottomNavigationBar);
                    for (int i = 0; i < tabContainer.getChildCount(); i++) {
                        View item = tabContainer.getChildAt(i);
                        // Each tab container gets a 56 dp height, and these new params replace the
                        // ones the library set.
                        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dip2px(56));
                        FrameLayout container = item.findViewById(R.id.fixed_bottom_navigation_container);
                        container.setLayoutParams(containerParams);
                        container.setPadding(dip2px(12), dip2px(0), dip2px(12), dip2px(0));
                        // Index 2 is the middle tab. Its icon container is stretched to the full
                        // 56 dp height so the larger icon can be centred in it.
                        if (i == 2) {
                            FrameLayout iconContainer = container.findViewById(R.id.fixed_bottom_navigation_icon_container);
                            FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dip2px(56));
                            iconContainer.setLayoutParams(iconParams);
                        }
                        TextView label = item.findViewById(R.id.fixed_bottom_navigation_title);
                        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text);
                        label.setIncludeFontPadding(false);
                        // Label bottom padding in dp: with text 12 and bottom 6 this is 20 - 12 -
                        // 3 = 5. Integer division drops the remainder when bottom is odd.
                        label.setPadding(0, 0, 0, dip2px(20 - text - (bottom / 2)));
                        if (i == 2) {
                            label.setVisibility(View.GONE);
                        }

                        ImageView img = item.findViewById(R.id.fixed_bottom_navigation_icon);
                        FrameLayout.LayoutParams layoutParams;
                        if (i == 2) {
                            // The middle icon is 90 by 90 raw pixels, not converted with dip2px,
                            // and is centred in the stretched container.
                            layoutParams = new FrameLayout.LayoutParams(90, 90);
                            layoutParams.gravity = Gravity.CENTER;
                        } else {
                            // Other icons are icon dp square, anchored bottom-centre and lifted by
                            // bottom / 2 pixels, which is 3 when bottom is 6.
                            layoutParams = new FrameLayout.LayoutParams(dip2px(icon), dip2px(icon));
                            layoutParams.setMargins(0, 0, 0, bottom / 2);
                            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                        }
                        img.setLayoutParams(layoutParams);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public int dip2px(float dpValue) {
        //屏幕密度
        final float scale = getApplication().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 21 dp at density
        // 1.5 gives 31.5 + 0.5 = 32.0, so 32; without the 0.5 the cast would give 31.
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    public void onTabSelected(int position) {
        // The middle tab checks for a stored control user name. When one exists, it posts a show
        // event and queries houses; the pager switches to page 2 either way.
        if (position == 2) {
            //获取当前选中的控制状态
            if (!getSharedPreferences("controlInfo", MODE_PRIVATE).getString("userName", "").equals("")) {
                EventBus.getDefault().post(new FirstEvent("show"));
                getHouse();
            }
        }
        // The last tab needs a login. With no customer id it opens LoginActivity with extra "a" =
        // "refreshHome", selects the previous tab again and returns before currentTab changes.
        if (position == 4) {
            if (LoginUtils.getCustomerId().equals("")) {
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                intent.putExtra("a", "refreshHome");
                startActivity(intent);
                ///控制未登录显示问题
                bottomNavigationBar.selectTab(currentTab);
                return;
            } else {
                viewPager.setCurrentItem(position);
            }
        } else {
            viewPager.setCurrentItem(position);
        }
        // Reached only after the pager has actually moved.
        currentTab = position;
    }


    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }

    /**
     * Requests the houses of the control user id. The callback runs after the request completes,
     * and a failure or an empty body does nothing.
     */
    private void getHouse() {
        Map<String, String> map = new HashMap<>();
        map.put("customer_id", MyTools.getControlUserId());
        ApiService apiService = RetrofitManager.getInstance().createReq(ApiService.class);
        Call<JsonObject> call = apiService.getHouse(map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    // Only code "1" is handled. An empty msg array sends the user to
                    // AddHouseActivity with tag "3" instead of loading the control page.
                    if (jsonObject.getString("code").equals("1")) {
                        JSONArray array = jsonObject.getJSONArray("msg");
                        if (array.length() == 0) {
                            Intent addHouseIntent = new Intent(MainActivity.this, AddHouseActivity.class);
                            addHouseIntent.putExtra("tag", "3");
                            startActivity(addHouseIntent);
                            return;
                        }
                        Gson gson = new Gson();
                        List<HouseBean> list = gson.fromJson(
                                array.toString(),
                                new TypeToken<List<HouseBean>>() {
                                }.getType());
                        // A non-empty list asks the control page to load unless load is already
                        // true; only the refreshHome2 event sets load.
                        if (list.size() > 0) {
                            //控制页尚未加载时通知加载
                            if (!load) {
                                EventBus.getDefault().post(new FirstEvent("loadControl"));
                            }
                        } else {
                            Intent addHouseIntent = new Intent(MainActivity.this, AddHouseActivity.class);
                            addHouseIntent.putExtra("tag", "3");
                            startActivity(addHouseIntent);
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


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted request 100 is forwarded to the first page, which assumes mList[0] is the
        // HomeFragment.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && mList.size() > 0) {
            ((HomeFragment) mList.get(0)).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        // For request 10111 a refused first grant shows a toast; otherwise a dialog offers to call
        // the number in its title. An empty permissions array also leads to the dialog.
        if (requestCode == 10111) {
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Utils.showTs("请允许拨号权限后再试");
            } else {
                new AlertDialog.Builder(MainActivity.this).setTitle("4000000000")
                        .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                                // The permission is checked again when the button is clicked; if
                                // it is missing, the click does nothing.
                                if (ActivityCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                startActivity(intent);
                            }
                        }).setNegativeButton("取消", null).show();
            }
        }
    }

    /**
     * EventBus calls this on the main thread for each posted FirstEvent. Both refreshHome and
     * reLogin1 select the last tab, which goes through the login check in onTabSelected. reLogin1
     * first resets currentTab, so a refused selection falls back to tab 0.
     */
    public void onEventMainThread(FirstEvent event) {
        String msg = event.getMsg();
        if (msg.equals("refreshHome")) {
            bottomNavigationBar.selectTab(4);
        } else if (msg.equals("reLogin1")) {
            currentTab = 0;
            bottomNavigationBar.selectTab(4);
        }

        if (msg.equals("refreshHome2")) {
            // Marking the control page as loaded makes later house lookups skip the loadControl
            // post. The tab change then asks the control page to refresh.
            load = true;
            bottomNavigationBar.selectTab(2);
            EventBus.getDefault().post(new FirstEvent("refreshControl"));
        }
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Replaces the control page with a new instance at index 2 and shows it. Removing the old one
     * first keeps the list at five pages.
     */
    public void reLoadFragView() {
        if (mList.contains(controlFragment)) {
            mList.remove(controlFragment);
        }
        controlFragment = new ControlFragment();
        mList.add(2, controlFragment);
        mAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, and the next line clears the active flag that
        // onCreate set.
        EventBus.getDefault().unregister(this);
        getSharedPreferences("info2", MODE_PRIVATE).edit().putBoolean("active", false).apply();
    }
}
