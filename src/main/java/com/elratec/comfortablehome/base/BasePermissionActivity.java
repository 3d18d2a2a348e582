/*
 * Base activity that asks at run time for camera and storage access and acts on the answers, with
 * subclasses supplying doPhoto for the camera path. applyPermission first checks storage through
 * MyTools. It then calls doPhoto at once when the camera is already allowed, or requests access.
 * onRequestPermissionsResult runs doPhoto on consent. Each request code routes its reply to its
 * own branch, and a call-phone reply dials the number held in phone_num.
 */
package com.elratec.comfortablehome.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;

import com.elratec.comfortablehome.utils.MyTools;
import com.elratec.comfortablehome.utils.Utils;

public abstract class BasePermissionActivity extends BaseThemeActivity {

    public BasePermissionActivity() {
    }

    /**
     * These request codes tell the replies apart in onRequestPermissionsResult, so each must stay
     * distinct.
     */
    private static final int CAMERA_REQUEST_CODE=100;
    private static final int PERMISSIONS_REQUEST_CALL_PHONE=101;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE=102;

    private String phone_num="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen; the item still goes on to the base handling.
        if (item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

   //有的拍摄功能
    protected void applyPermission(){
        // Stops before asking when storage is unavailable, so doPhoto is not reached on this path.
        if (!MyTools.isExternalStorageAvaliable(this)) {
            return;
        }
        //Android 6.0申请权限
        if(ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED){//没有授权，编写申请权限代码
            Utils.print("没有授权");
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
        }else{
            Utils.print("授权了");
            doPhoto();
        }
    }

    protected void applySDCardPermission() {
        if (!MyTools.isExternalStorageAvaliable(this)) {
            return;
        }
        //Android 6.0申请权限
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){//没有授权，编写申请权限代码
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        }else{
            // When storage is already allowed this only logs; nothing else runs.
            Utils.print("授权了");
        }
    }
    /**
     * Runs the capture work. It is reached either directly from applyPermission or from the camera
     * reply once access is given.
     */
    protected abstract void doPhoto();


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_REQUEST_CODE) {
            // Refusing the camera shows a notice and closes the screen. Refusing storage only
            // shows the notice. An interrupted request brings empty arrays and counts as refused.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                doPhoto();
            }else{
                Utils.showTs("您已取消授予权限");
                finish();
            }
        }else if (requestCode==PERMISSIONS_REQUEST_CALL_PHONE){
            if (grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                callPhone(phone_num);
            }else{
                Utils.showTs("您已取消授予权限");
            }
        }else if (requestCode==WRITE_EXTERNAL_STORAGE_REQUEST_CODE){
            if (grantResults.length == 0 || grantResults[0]!=PackageManager.PERMISSION_GRANTED){
                Utils.showTs("您已取消授予权限");
            }
        }
    }

    /**
     * ACTION_CALL places the call straight away instead of opening the dialer, which is why it
     * sits behind the call-phone permission reply.
     */
    private void callPhone(String phone_num){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);//拨打电话的动作
        intent.setData(Uri.parse("tel:"+phone_num));//要拨打的电话
        startActivity(intent);
    }
}
