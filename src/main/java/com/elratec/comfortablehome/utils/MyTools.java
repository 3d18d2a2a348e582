/*
 * Static helpers shared across the app. Most methods read or write one key in a named
 * SharedPreferences file obtained through MyApplication.getContext(). The rest format numbers,
 * validate strings, hash text and use device features. Login data lives in "userInfo" and
 * control-session data in "controlInfo". Smaller values sit in "roomInfo", "homesetting", "login"
 * and "temp", so a key is found only by reading the same file it was written to. Every preference
 * getter supplies a default when the key is absent, usually an empty string. Several formatters
 * use isNumer as a gate and return "-" or 0 for text it rejects.
 */
package com.elratec.comfortablehome.utils;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.view.WindowManager;
import android.widget.Toast;

import com.elratec.comfortablehome.MyApplication;
import com.elratec.comfortablehome.bean.HouseBean;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyTools {
    /**
     * 获取userid
     * @return　userid
     */
    public static String getUserId() {
        // Reads from the "userInfo" file. An absent key yields "", so callers cannot tell a
        // missing id from an empty stored one.
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        return preferences.getString("user_id", "");
    }

    /**
     * 获取用户编号
     * @return　user_code
     */
    public static String getUserCode(){
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        return preferences.getString("user_code", "");
    }

    /**
     * 获取用户所在部门
     * @return　dept_name
     */
    public static String getDeptName(){
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        return preferences.getString("dept_name", "");
    }
    /**
     * 获取用户部门编号
     * @return　dept_id
     */
    public static String getDeptId(){
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        return preferences.getString("dept_id", "");
    }

    /**
     * 获取第一次登录标识
     * @return　temp6
     */
    public static String getTemp(){
        // This reads key "temp6" from "userInfo" and has no link to the "temp" file used by
        // putControlSetTemp.
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        return preferences.getString("temp6", "");
    }
    /**
     * 获取用户名
     * @return　customer_name
     */
    public static String getUserName(){
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        return preferences.getString("customer_name", "");
    }

    /**
     * 获取手机号
     * @return　phone
     */
    public static String getPhone(){
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        return preferences.getString("mobile_phone", "");
    }

    /**
     * 获取公司名称
     * @return　company
     */
    public static String getCompanyName(){
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        return preferences.getString("company_name", "");
    }

    /**
     * 获取用户类型
     * @return　user_type
     */
    public static String getUserType(){
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        return preferences.getString("user_type", "");
    }

    /**
     * 管家电话信息
     * @return　tel
     */
    public static String getManagerTel(){
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        return preferences.getString("tel", "");
    }

    //将by存入sharedpreferences
    public static void putByVersion(String by){
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // following getByVersion already sees the new value.
        editor.putString("by", by);
        editor.apply();
    }

    //获取by

    public static String getByVersion(){
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Defaults to "0" rather than "" when nothing has been stored yet.
        return preferences.getString("by", "0");
    }

    //将用户上次点击的方式
    public static void putRoomP(int position){
        // Uses the separate "roomInfo" file, so its int key "by" does not collide with the string
        // "by" that putByVersion keeps in "userInfo".
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("roomInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("by", position);
        editor.apply();
    }

    //获取用户上次点击的方式.

    public static int getRoom(){
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("roomInfo", Context.MODE_PRIVATE);
        // Returns 0 until putRoomP has stored a position.
        return preferences.getInt("by", 0);
    }

    //获取首页设置标识，默认"0"
    public static String getHomeSetting(){
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("homesetting", Context.MODE_PRIVATE);
        return preferences.getString("tag", "0");
    }
    /**
     * 获取customerid
     * @return　customerid
     */
    public static String getCustomerId() {
        // Unlike the user getters above, the customer id is read from the "login" file.
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        return preferences.getString("customer_id", "");
    }

    public static String getControlUserName() {
        // The control-session getters from here on read "controlInfo". Most default to "", but the
        // two topics default to "1" and "2".
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("controlInfo", Context.MODE_PRIVATE);
        return preferences.getString("userName", "");
    }

    public static String getControlUserId() {
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("controlInfo", Context.MODE_PRIVATE);
        return preferences.getString("userId", "");
    }

    public static String getControlUserType() {
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("controlInfo", Context.MODE_PRIVATE);
        return preferences.getString("userType", "");
    }

    public static String getControlPwd() {
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("controlInfo", Context.MODE_PRIVATE);
        return preferences.getString("pwd", "");
    }

    public static String getControlisClick() {
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("controlInfo", Context.MODE_PRIVATE);
        return preferences.getString("isClick", "");
    }

    public static String getControlTopic() {
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("controlInfo", Context.MODE_PRIVATE);
        return preferences.getString("topic1", "1");//用户订阅主题
    }

    /** The index of the house whose state is subscribed (emq_subject), else 0, as at control login. */
    public static int getControlHouse(List<HouseBean> houses) {
        // Linear scan comparing each house's emq_subject with the stored subscribe topic. With
        // topic "abc" and houses whose subjects are "x" and "abc", it returns 1.
        for (int i = 0; i < houses.size(); i++) {
            // getControlTopic is re-read from preferences on every iteration. A house whose
            // subject is null never matches, because equals(null) is false.
            if (getControlTopic().equals(houses.get(i).getEmq_subject())) {
                return i;
            }
        }
        // 0 is returned both when nothing matches and when index 0 matches, so callers cannot tell
        // these apart. An empty list also yields 0, which is not a valid index into it.
        return 0;
    }

    /**
     * Writes the key that getControlTopic, and through it getControlHouse, read back.
     */
    public static void putControlTopic(String topic) {
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("controlInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("topic1", topic);
        editor.apply();
    }

    public static String getControlFabuTopic() {
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("controlInfo", Context.MODE_PRIVATE);
        // Paired with key "topic2", which putControlTopic2 writes.
        return preferences.getString("topic2", "2");//用户发布主题
    }

    public static void putControlTopic2(String topic) {
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("controlInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("topic2", topic);
        editor.apply();
    }

    public static String getControlNEWS() {
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("controlInfo", Context.MODE_PRIVATE);
        return preferences.getString("new", "");//判断原数据
    }

    public static void putControlNEWS(String news) {
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("controlInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("new", news);
        editor.apply();
    }


    public static void putControlSetTemp(int tem) {
        // The set temperature is kept in its own "temp" file rather than in "controlInfo".
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("temp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("tem", tem);
        editor.apply();
    }

    public static int getControlTemp() {
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("temp", Context.MODE_PRIVATE);
        // Falls back to 21 when no temperature has been stored.
        return preferences.getInt("tem", 21);
    }

    public static String getControlT() {
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("controlInfo", Context.MODE_PRIVATE);
        return preferences.getString("t", "");
    }

    public static void putControlT(String t) {
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("controlInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("t", t);
        editor.apply();
    }
    /**
     * String进行md5加密
     *
     * @param str
     * @return
     */
    public static String stringToMD5(String str) {
        byte[] hash;
        try {
            // Computes the MD5 of the UTF-8 bytes of str. A null str throws NullPointerException,
            // which neither catch clause handles.
            hash = MessageDigest.getInstance("MD5").digest(
                    str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            // Both failure paths return null instead of throwing, so callers must check for null.
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        // Each digest byte becomes two hex digits, so MD5's 16 bytes give a 32-character lowercase
        // string.
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // toHexString omits the leading zero for values below 16, so one is added here. Byte
            // 0x0A gives "0a", while byte -5 masks to 251 and gives "fb".
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    public static String getTwoDecimal(String num) {
        // Anything isNumer does not match, such as "" or "1e3", is shown as "-".
        if (!MyTools.isNumer(num)) {
            return "-";
        }
        // DecimalFormat rounds half-even and uses the default locale's symbols. "3.14159" becomes
        // "3.14" and "5" becomes "5.00".
        DecimalFormat df = new DecimalFormat("0.00");
        double value = Double.valueOf(num);
        return String.valueOf(df.format(value));
    }

    public static String getSixDecimal(String num) {
        if (!MyTools.isNumer(num)) {
            return "-";
        }
        // The pattern keeps three fractional digits, so "2.5" becomes "2.500".
        DecimalFormat df = new DecimalFormat("0.000");
        double value = Double.valueOf(num);
        return String.valueOf(df.format(value));
    }

    /**
     * Same two-place format as getTwoDecimal, but for a number already parsed, so there is no "-"
     * fallback.
     */
    public static String getTwoDecimalW(double number) {
        DecimalFormat df = new DecimalFormat("0.00");
        return String.valueOf(df.format(number));
    }

    public static String getOneDecimal(double number) {
        // One fractional digit, so 21.46 becomes "21.5".
        DecimalFormat df = new DecimalFormat("0.0");
        return String.valueOf(df.format(number));
    }

    public static String getTwoDecimalFromStr(String number) {
        if (!MyTools.isNumer(number)) {
            return "-";
        }
        double value = Double.valueOf(number);
        DecimalFormat df = new DecimalFormat("0.00");
        return String.valueOf(df.format(value));
    }

    public static String getFourDecimalFromStr(String number) {
        // Treats the input as a fraction and shows it as a percentage with two places, so "0.5"
        // becomes "50.00". There is no isNumer check, so text that Double.valueOf cannot parse
        // throws NumberFormatException.
        double percent = Double.valueOf(number) * 100;
        DecimalFormat df = new DecimalFormat("0.00");
        return String.valueOf(df.format(percent));
    }

    /**
     * 判断SD卡是否可用
     *
     * @return
     */

    public static boolean isExternalStorageAvaliable(Context context) {
        // Only the MEDIA_MOUNTED state counts as available. Read-only or removed storage returns
        // false and also shows a toast in the given context.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        } else {
            Toast.makeText(context, "未检测到SD卡...", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * 状态栏透明
     *
     * @param activity
     */
    public static void initTitleState(Activity activity) {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so on older versions this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 震动
     *
     * @param context
     */
    public static void vibrator(Context context) {
        //获取系统震动服务
        Vibrator vib = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);//震动300毫秒
        // Vibrates once for 300 ms. The app needs the VIBRATE permission for this call.
        vib.vibrate(300L);
    }

    /**
     * 数字加字母，限制6-30位
     */
    public static boolean isLetterAndDigite(String str) {

        // The two lookaheads reject strings made only of digits or only of letters, and the class
        // allows 6 to 30 ASCII letters and digits. "abc123" passes, "123456" and "abcdef" fail,
        // and "ab12" is too short.
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,30}$";

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        // Because the regex is anchored with ^ and $, find() here behaves like a full match.
        return matcher.find();
    }

    public static int strToInt(String src) {
        if (!MyTools.isNumer(src)) {
            return 0;
        }
        // intValue truncates toward zero, so "12.9" gives 12 and "-3.7" gives -3. Values beyond
        // the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
        return Double.valueOf(src).intValue();
    }
    public static boolean isNumer(String str) {
        // matches() needs the whole string to be digits with an optional leading minus and at most
        // one dot. "7", "-3.5" and "7." pass, while ".5", "+1", "1e3" and "" fail.
        Pattern pattern = Pattern.compile("-?[0-9]+\\.?[0-9]*");
        Matcher isNumber = pattern.matcher(str);
        if (!isNumber.matches()) {
            return false;
        }
        return true;
    }
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
        BigDecimal bigDecimal;
        try {
            // BigDecimal parses first and toString normalises the text, so ".5" becomes "0.5" and
            // "+5" becomes "5", and both are accepted. Text that cannot be parsed returns false.
            bigDecimal = new BigDecimal(str);
            str = bigDecimal.toString();
        } catch (Exception e) {
            return false;
        }
        // Exponent forms survive parsing but not the regex: "1e3" normalises to "1E+3" and is
        // rejected.
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    public static String getFloatTwoDecimalFromStr(String number) {
        // Parses as float, so the value carries float precision before formatting. Text that
        // cannot be parsed throws NumberFormatException.
        float value = Float.valueOf(number);
        DecimalFormat df = new DecimalFormat("0.00");
        return String.valueOf(df.format(value));
    }

}
