// Stand-in for the Weibo sign-in SDK (com.sina.weibo.sdk.auth.WbConnectErrorMessage): see sso/SsoHandler.
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
    private final String errorMessage;

    public WbConnectErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
