// Stand-in for the Weibo sign-in service SDK (com.sina.weibo.sdk.auth.sso.SsoHandler), not rebuilt: no Weibo app or
// server is reached. authorize() succeeds at once, handing the listener (on the main thread) a token for a uid it
// makes (10 digits from a random UUID, like Weibo's numeric uids), so the app's binding code runs. Nothing comes
// back through onActivityResult, so authorizeCallBack does nothing.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;

import java.util.UUID;

public class SsoHandler {
    public SsoHandler(Activity activity) {
    }

    public void authorize(final WbAuthListener listener) {
        long uid = 1000000000L + Math.abs(UUID.randomUUID().getMostSignificantBits() % 9000000000L);
        final Oauth2AccessToken token = new Oauth2AccessToken(String.valueOf(uid),
                UUID.randomUUID().toString().replace("-", ""), System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(token);
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
