/*
 * Implements the splash model with two network libraries: getAppVersion sends a Retrofit request
 * built by RetrofitManager and passes the JSON body back as text, while downloadApk writes a file
 * to a target path with afinal's FinalHttp. Both methods return at once and report only through
 * the listener passed in, so callers must act inside the listener, not after the call.
 */
package com.elratec.comfortablehome.mvp;

import com.google.gson.JsonObject;
import com.elratec.comfortablehome.ApiService;
import com.elratec.comfortablehome.utils.RetrofitManager;
import com.elratec.comfortablehome.utils.Utils;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashModelImpl implements ISplashModel {

    @Override
    public void getAppVersion(String uid, String appKey, final OnGetAppVersionListener listener) {
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getAppVersion(uid, appKey)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Retrofit leaves body() null for non-2xx responses, so an HTTP error
                        // status ends in onFailure just as a network error does; the listener's
                        // loading() is not called on any path here.
                        if (response.body() == null) {
                            listener.onFailure();
                            return;
                        }
                        Utils.print(response.body().toString());
                        // The JsonObject is turned back into JSON text with toString(), so the
                        // receiver has to parse it again.
                        listener.onSuccess(response.body().toString());
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        listener.onFailure();
                    }
                });
    }

    @Override
    public void downloadApk(String url, String target, final OnDownloadApkListener listener) {
        // A fresh FinalHttp is made per download; each hook below calls super first and then
        // forwards to the listener.
        FinalHttp fh = new FinalHttp();
        fh.download(url, target, new AjaxCallBack<File>() {
            @Override
            public void onStart() {
                super.onStart();
                listener.onStart();
            }

            @Override
            public void onLoading(long count, long current) {
                super.onLoading(count, current);
                listener.loading(count, current);
            }

            @Override
            public void onSuccess(File file) {
                super.onSuccess(file);
                listener.onSuccess(file);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Utils.print(strMsg);
                listener.onFailure();
            }
        });
    }
}
