/*
 * Runs the launch screen: it asks the server for the newest app version, then offers an update
 * download or routes the user to the main or login screen. The presenter does the network work and
 * calls back into this class. Version-check answers arrive in showResult and onFailure, and
 * download progress arrives in startLoading, loading, showResulFile and failure. Most paths that
 * start no install end in chooseInto, which picks a destination from the stored login type
 * (possibly after chained WeChat token requests) and posts a delayed message to the handler.
 * Fields such as versionCode, url, apkPath, mTime and realTime carry state between these
 * asynchronous steps.
 */
package com.elratec.comfortablehome.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.JsonObject;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.MainActivity;
import com.elratec.comfortablehome.R;
import com.elratec.comfortablehome.base.BaseActivityMVP;
import com.elratec.comfortablehome.dialogfragment.UpdateDialogFragment;
import com.elratec.comfortablehome.listener.OnDialogListener;
import com.elratec.comfortablehome.mvp.ISplashView;
import com.elratec.comfortablehome.mvp.SplashPresenter;
import com.elratec.comfortablehome.utils.LoginUtils;
import com.elratec.comfortablehome.utils.MyNotification;
import com.elratec.comfortablehome.utils.MyTools;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.elratec.comfortablehome.utils.Utils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ISplashView so that the presenter's version and download callbacks land on the
 * methods below.
 */
public class SplashActivity extends BaseActivityMVP<ISplashView, SplashPresenter> implements ISplashView {


    /**
     * Views looked up in onCreate; only the download text and progress bar are changed later, and
     * only once a download reports progress.
     */
    private RelativeLayout ll_bg;
    private NumberProgressBar number_progress_bar;
    private TextView tv_downloading;

    /**
     * Holds the installed version code once checkUpdate reads it, and stays -1 if the package
     * lookup throws; downloadApk also uses it to name the file as the next code.
     */
    private int versionCode = -1;
    /**
     * Download address, set in showResult only when an update dialog is shown; downloadApk hands
     * it to the presenter.
     */
    private String url = "";
    /**
     * Must match the check in onRequestPermissionsResult, which ignores results for any other
     * request code.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 100;


    /**
     * Set by downloadApk; showResulFile installs from this path rather than from the File the
     * presenter passes back.
     */
    private String apkPath;


    /**
     * Message codes for the handler: each one opens one screen and closes this one.
     */
    private static final int GOTO_MAIN_ACTIVITY = 0;
    private static final int GOTO_LOGIN = 1;

    /**
     * Download percentage in the range 0 to 100, shared by the notification and the on-screen bar.
     */
    private int progress;
    /**
     * Created in onCreate, before any download callback uses its builder and manager.
     */
    MyNotification notification;


    /**
     * curTime marks when the version request was sent, mTime is how long the answer took, and
     * realTime is the delay that every navigation message uses.
     */
    long curTime;
    long mTime;
    long realTime;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        MyTools.initTitleState(this);
        ll_bg = findViewById(R.id.ll_bg);
        number_progress_bar = findViewById(R.id.number_progress_bar);
        tv_downloading = findViewById(R.id.tv_downloading);

        notification = new MyNotification();

        new Thread(new MyThread()).start();
        mTime = 0;

        // The version check comes first; its answer (or failure) leads on to chooseInto().
        checkUpdate();
    }


    class MyThread implements Runnable {
        @Override
        public void run() {
            try {
                Thread.sleep(1000);
                handler.sendEmptyMessage(2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created as a field, so it is bound to the looper of the thread that constructs the activity,
     * and navigation runs there even when posted from network callbacks.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Intent intent;
            switch (msg.what) {
                case GOTO_MAIN_ACTIVITY:
                    // Calling finish() after starting the target removes the splash screen from
                    // the back stack.
                    intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    break;


                case GOTO_LOGIN:
                    intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    break;

            }
        }
    };


    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter();
    }

    /**
     * 检查是否有新版本并进行相应的操作
     */
    private void checkUpdate() {
        String packageName = getPackageName();


        // 获取本地版本号，并向服务器请求最新版本
        try {
            // Reads the installed versionCode; the presenter request below is only sent if this
            // lookup succeeds.
            versionCode = getPackageManager().getPackageInfo(packageName, 0).versionCode;
            System.out.println("versioncode---> " + versionCode);
            // Taken right before the request so that showResult can measure its round trip.
            curTime = System.currentTimeMillis();
            mPresenter.getAppVersion("1", "1");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showResult(String res) {
        // The elapsed time is measured before parsing, so even a malformed answer gets a real
        // delay in chooseInto.
        mTime = System.currentTimeMillis() - curTime;

        try {
            JSONObject json = new JSONObject(res);
            String code = json.getString("code");
            if (code.equals("1")) {
                JSONObject msg = json.getJSONObject("msg");
                String APP_VERSION = msg.getString("APP_VERSION");
                // The server version is parsed as a number and compared with the installed code:
                // "12" against 11 offers an update, while "11" goes straight to chooseInto.
                if (Double.valueOf(APP_VERSION) > versionCode) {
                    String versionName = "";
                    // The download link is read from the top level of the answer, not from msg;
                    // the literal text "null" counts as no link.
                    if (json.has("url")) {
                        String urls = json.getString("url");
                        if (!urls.equals("null")) {
                            if (msg.has("APP_VERSIONNAME")) {
                                versionName = msg.getString("APP_VERSIONNAME");
                            }
                            url = urls;
                            UpdateDialogFragment updateDialog = new UpdateDialogFragment();
                            Bundle bundle = new Bundle();
                            // The version name is empty when msg has no APP_VERSIONNAME.
                            bundle.putString("a", versionName);
                            bundle.putString("tag", "2");
                            updateDialog.setArguments(bundle);
                            // confirm(true) starts the permission and download path, and
                            // confirm(false) skips the update and enters the app.
                            updateDialog.setOnDialogListener(new OnDialogListener() {
                                @Override
                                public void confirm(boolean cancel) {
                                    if (cancel) {
                                        applyPermission();
                                    } else {
                                        chooseInto();
                                    }
                                }
                            });
                            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                            beginTransaction.add(updateDialog, "");
                            // commitAllowingStateLoss lets the dialog be added even after the
                            // activity's state was saved, where a plain commit would throw.
                            beginTransaction.commitAllowingStateLoss();
                        } else {
                            chooseInto();
                        }
                    } else {
                        chooseInto();
                    }
                } else {
                    chooseInto();
                }

            } else {
                chooseInto();
            }
        } catch (JSONException e) {
            chooseInto();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
        // mTime is not updated on this path, so the delay uses the value it already held.
        chooseInto();
        Utils.showTs("请求失败");
    }

    /**
     * 申请权限
     */
    public void applyPermission() {
        // Without available external storage, neither the permission request nor the download
        // happens, and the app is entered as after a failed download.
        if (!MyTools.isExternalStorageAvaliable(this)) {
            chooseInto();
            return;
        }

        // When the permission is missing, the request runs asynchronously and
        // onRequestPermissionsResult decides between downloading and closing.
        int permission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            Utils.print("没有授权");
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            Utils.print("授权了");
            downloadApk();
        }
    }

    /**
     * 下载apk
     */
    private void downloadApk() {
        // The file sits at the root of external storage and is named after the next version code:
        // with versionCode 11 it ends in "/android_suguo_12.apk".
        apkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/android_suguo_" + (versionCode + 1) + ".apk";
        File file = new File(apkPath);
        // A leftover file from an earlier attempt is removed, so the presenter writes a fresh copy
        // to the same path.
        if (file.exists()) {
            file.delete();
        }
        // The presenter reports back through startLoading, loading, showResulFile or failure.
        mPresenter.downloadApk(url, apkPath);

    }

    @Override
    public void startLoading() {
        // Notification id 0 is the one that loading updates and that showResulFile and failure
        // cancel.
        notification.setUpNotification(this, "android_suguo_" + (versionCode + 1) + ".apk", 0);
        Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loading(long total, long current) {
        // A finished download is forced to 100 so the float division cannot leave it at 99; for
        // example current 512 of total 2048 gives 25. When total and current are both 0, the
        // result is also 100 and no division happens.
        if (current == total) {
            progress = 100;
        } else {
            progress = (int) ((current / (float) total) * 100f);
        }

        // Re-notifying with the same id 0 updates the progress notification in place instead of
        // adding a new one.
        notification.builder.setProgress(100, progress, false);
        notification.builder.setContentText(progress + "%");
        notification.manager.notify(0, notification.builder.build());

        // The on-screen bar is revealed on the first progress report and then tracks the same
        // percentage as the notification.
        tv_downloading.setVisibility(View.VISIBLE);
        number_progress_bar.setVisibility(View.VISIBLE);

        number_progress_bar.setProgress(progress);


    }

    @Override
    public void showResulFile(File file) {
        notification.manager.cancel(0);
        tv_downloading.setText("下载成功");
        // Installs from apkPath, the path given to the presenter in downloadApk.
        installApk(new File(apkPath));
    }

    @Override
    public void failure() {

        // Also reached from installApk when the signature check rejects the file, so the app is
        // still entered after the notification is cleared.
        notification.manager.cancel(0);
        chooseInto();
        Utils.showTs("下载失败");
    }

    private void installApk(File file) {
        if (!file.exists()) return;
        // A file that fails the signature check is deleted and handled like a failed download.
        if (!hasOwnSignature(file)) {
            file.delete();
            failure();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer run in its own task, so it keeps going after this process is
        // killed below.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            apkUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".demo.provider", file);
        } else {
            apkUri = Uri.parse("file://" + file.toString());
        }

        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        startActivity(intent);
        // The installer is already started in its own task when the process ends, and no
        // navigation message is posted on this path.
        android.os.Process.killProcess(android.os.Process.myPid()); //结束掉当前进程

    }

    /**
     * Accepts the downloaded file only if it is an APK for this same package, signed with the same
     * certificates as the installed app.
     */
    private boolean hasOwnSignature(File file) {
        PackageManager pm = getPackageManager();
        // getPackageArchiveInfo reads the package name and signatures from the file without
        // installing it, and returns null for an unreadable archive.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signatures one by one in order, so an APK with the same
            // package name but a different key returns false.
            return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 根据登录类型选择进入那个页面
     */
    private void chooseInto(){
        // The delay is min(mTime, 3000). A 1200 ms request waits 1200 ms more, and a 5000 ms one
        // waits 3000 ms. mTime is the version request's time, measured in showResult (0 if it failed).
        if (mTime < 3*1000){
            realTime = mTime;
        }else {
            realTime = 3*1000;
        }

        // Routing by login type: empty, normal, qq and wb go to the main screen, wx goes through
        // token checks first, and any other value goes to login.
        String type = LoginUtils.getLoginType();
        if (type.equals("")){
            handler.sendEmptyMessageDelayed(GOTO_MAIN_ACTIVITY, realTime);
        }else if (type.equals("wx")){
            // Fetches the tokens stored for this customer. A failure to get or read them still opens
            // main; a token WeChat rejects (other than expired) opens login.
            final Map<String, String> map = new HashMap<>();
            // The request is keyed by the stored customer id, with wx as the third-party type.
            map.put("customer_id", LoginUtils.getCustomerId());
            map.put("third_type", "wx");
            RetrofitManager.getInstance().createReq(ApiService.class)
                    .getAuth(map)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.body() == null) {
                                handler.sendEmptyMessageDelayed(GOTO_MAIN_ACTIVITY, realTime);
                                return;
                            }
                            try {
                                // The Gson body is turned back into text and parsed with org.json;
                                // a missing key throws JSONException, which opens the main screen.
                                JSONObject json = new JSONObject(response.body().toString());
                                String code = json.getString("code");
                                // Only code "1" carries the tokens in msg; third_key is then sent
                                // to WeChat as the openid.
                                if (code.equals("1")){
                                    JSONObject msg = json.getJSONObject("msg");
                                    final String access_token = msg.getString("access_token");
                                    final String refresh_token = msg.getString("refresh_token");
                                    final String third_key = msg.getString("third_key");
                                    Map<String,String> map1 = new HashMap<>();
                                    map1.put("access_token",access_token);
                                    map1.put("openid",third_key);
                                    // The next step depends on the errcode string returned by
                                    // WeChat: "0" opens main, "42001" moves on to refreshToken,
                                    // and any other value opens login.
                                    RetrofitManager.getInstance().createReq(ApiService.class)
                                            .checkAccessToken(map1)
                                            .enqueue(new Callback<JsonObject>() {
                                                @Override
                                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                                    if (response.body() == null) {
                                                        handler.sendEmptyMessageDelayed(GOTO_MAIN_ACTIVITY, realTime);
                                                        return;
                                                    }
                                                    Utils.print(response.body().toString());
                                                    try {
                                                        JSONObject json = new JSONObject(response.body().toString());
                                                        // A response without errcode throws here and falls
                                                        // to the catch, which opens the main screen.
                                                        String errcode = json.getString("errcode");
                                                        if (errcode.equals("0")){
                                                            //token有效，直接进入页面
                                                            handler.sendEmptyMessageDelayed(GOTO_MAIN_ACTIVITY, realTime);
                                                        }else if (errcode.equals("42001")){
                                                            //token超时，需要进行用refresh_token校验
                                                            refreshToken(refresh_token);
                                                        }else {
                                                            //token无效，需要重新授权
                                                            handler.sendEmptyMessageDelayed(GOTO_LOGIN, realTime);
                                                        }
                                                    } catch (JSONException e) {
                                                        handler.sendEmptyMessageDelayed(GOTO_MAIN_ACTIVITY, realTime);
                                                        e.printStackTrace();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                                    handler.sendEmptyMessageDelayed(GOTO_MAIN_ACTIVITY, realTime);
                                                }
                                            });
                                }else {
                                    handler.sendEmptyMessageDelayed(GOTO_MAIN_ACTIVITY, realTime);
                                }
                            } catch (JSONException e) {
                                handler.sendEmptyMessageDelayed(GOTO_MAIN_ACTIVITY, realTime);
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            handler.sendEmptyMessageDelayed(GOTO_MAIN_ACTIVITY, realTime);
                        }
                    });
        }else if (type.equals("normal")){
            handler.sendEmptyMessageDelayed(GOTO_MAIN_ACTIVITY, realTime);
        }else if (type.equals("qq")){
            handler.sendEmptyMessageDelayed(GOTO_MAIN_ACTIVITY, realTime);
        }else if (type.equals("wb")){
            handler.sendEmptyMessageDelayed(GOTO_MAIN_ACTIVITY, realTime);
        }else {
            handler.sendEmptyMessageDelayed(GOTO_LOGIN, realTime);
        }

    }

    /**
     * 用refresh_token刷新token
     */
    private void refreshToken(String refresh_token){
        // Asks WeChat for a new token pair from the refresh token; the result decides between the
        // login screen and requestServer.
        final Map<String,String> map = new HashMap<>();
        map.put("appid","WX_APP_ID");
        map.put("grant_type","refresh_token");
        map.put("refresh_token",refresh_token);
        RetrofitManager.getInstance().createReq(ApiService.class)
                .refreshToken(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() == null) {
                            handler.sendEmptyMessageDelayed(GOTO_MAIN_ACTIVITY, realTime);
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(response.body().toString());
                            // Any errcode in the answer sends the user to login, and "42002" also
                            // shows the expiry toast; without one the new tokens go on to
                            // requestServer.
                            if (json.has("errcode")){
                                String errcode = json.getString("errcode");
                                if ( errcode.equals("42002")){
                                    Utils.showTs("微信登录过期,请重新授权哦");
                                    handler.sendEmptyMessageDelayed(GOTO_LOGIN,realTime);
                                }else {
                                    handler.sendEmptyMessageDelayed(GOTO_LOGIN,realTime);
                                }
                            }else {
                                String access_token = json.getString("access_token");
                                String refresh_token = json.getString("refresh_token");
                                String openid = json.getString("openid");
                                // The openid is passed as the first argument, which requestServer
                                // sends to the server as third_key.
                                requestServer(openid,access_token,refresh_token);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessageDelayed(GOTO_MAIN_ACTIVITY, realTime);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        handler.sendEmptyMessageDelayed(GOTO_MAIN_ACTIVITY, realTime);

                    }
                });
    }

    /**
     * 请求服务器
     */
    private void requestServer(String third_key, String access_token, String refresh_token){
        // Sends the refreshed tokens to the app's server as a wx third-party login.
        Map<String,String> map = new HashMap<>();
        map.put("third_key",third_key);
        map.put("third_type","wx");
        map.put("access_token",access_token);
        map.put("refresh_token",refresh_token);
        RetrofitManager.getInstance().createReq(ApiService.class)
                .loginThree(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() == null) {
                            handler.sendEmptyMessageDelayed(GOTO_MAIN_ACTIVITY, realTime);
                            return;
                        }
                        Utils.print(response.body().toString());
                        try {
                            JSONObject json = new JSONObject(response.body().toString());
                            String code = json.getString("code");
                            // Every outcome opens the main screen; only a code other than "1" adds
                            // a toast.
                            if (code.equals("1")){
                                handler.sendEmptyMessageDelayed(GOTO_MAIN_ACTIVITY, realTime);
                            }else {
                                handler.sendEmptyMessageDelayed(GOTO_MAIN_ACTIVITY, realTime);
                                Utils.showTs("请求失败了哦");
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessageDelayed(GOTO_MAIN_ACTIVITY, realTime);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        handler.sendEmptyMessageDelayed(GOTO_MAIN_ACTIVITY, realTime);

                    }
                });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array counts as a refusal, so an interrupted request also closes
        // the splash screen without entering the app.
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadApk();
            } else {
                Utils.showTs("取消授予权限，会导致程序更新失败");
                // This path closes the activity directly, without going through chooseInto.
                finish();
            }
        }
    }

    // 启动页屏蔽所有按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed, including Back, so the user cannot leave the splash screen before
        // a navigation message arrives.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return true;
    }

}
