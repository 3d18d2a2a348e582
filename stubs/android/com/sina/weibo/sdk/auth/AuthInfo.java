// Stand-in for the Weibo sign-in SDK (com.sina.weibo.sdk.auth.AuthInfo), not rebuilt: see sso/SsoHandler.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
