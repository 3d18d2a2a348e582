// Stand-in for the Weibo sign-in SDK (com.sina.weibo.sdk.WbSdk), not rebuilt: see auth/sso/SsoHandler.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    public static void install(Context context, AuthInfo authInfo) {
    }
}
