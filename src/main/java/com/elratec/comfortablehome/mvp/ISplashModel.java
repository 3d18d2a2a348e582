/*
 * Model contract for the splash screen: fetch app version info and download an APK, each reporting
 * back through its own nested listener instead of a return value.
 */
package com.elratec.comfortablehome.mvp;

import java.io.File;

public interface ISplashModel {
    void getAppVersion(String uid, String appKey, OnGetAppVersionListener onGetAppVersionListener);
    void downloadApk(String url, String target, OnDownloadApkListener onDownloadApkListener);

    interface OnGetAppVersionListener{
        void loading();
        void onSuccess(String response);
        void onFailure();
    }
    interface OnDownloadApkListener{
        void onStart();
        void loading(long total, long current);
        void onSuccess(File target);
        void onFailure();
    }
}
