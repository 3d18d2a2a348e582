/*
 * View contract the splash presenter calls: the first two methods report the version check, and
 * the other four follow an APK download from its start to the finished file.
 */
package com.elratec.comfortablehome.mvp;

import java.io.File;

public interface ISplashView {

    //检查更新的时候的各种情况
    void showResult(String info);
    void onFailure();

    //下载apk的时候需要用到
    void startLoading();
    void loading(long total, long current);
    void showResulFile(File result);
    void failure();
}
