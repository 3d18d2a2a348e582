/*
 * Links the splash view to SplashModelImpl: each public method forwards its arguments to the model
 * and turns the model's listener callbacks into calls on the attached view. Because replies arrive
 * later, every callback reads getView() again and skips the view call when it is null, so a result
 * that comes back after the view is gone is dropped.
 */
package com.elratec.comfortablehome.mvp;

import java.io.File;

public class SplashPresenter extends BasePresenter<ISplashView>{

    ISplashModel model;

    public SplashPresenter(){
        model = new SplashModelImpl();
    }

    public void getAppVersion(String uid, String appKey){
        model.getAppVersion(uid, appKey, new ISplashModel.OnGetAppVersionListener() {

            @Override
            public void loading() {
            }

            @Override
            public void onSuccess(String response) {
                if(getView() != null){
                    getView().showResult(response);
                }
            }

            @Override
            public void onFailure() {
                if(getView() != null){
                    getView().onFailure();
                }
            }
        });
    }

    public void downloadApk(String url, String target){
        model.downloadApk(url, target, new ISplashModel.OnDownloadApkListener() {
            @Override
            public void onStart() {
                if(getView() != null){
                    getView().startLoading();
                }
            }

            @Override
            public void loading(long total, long current) {
                if(getView() != null){
                    getView().loading(total, current);
                }
            }

            @Override
            public void onSuccess(File file) {
                if(getView() != null){
                    getView().showResulFile(file);
                }
            }

            @Override
            public void onFailure() {
                if(getView() != null){
                    getView().failure();
                }
            }
        });
    }
}
