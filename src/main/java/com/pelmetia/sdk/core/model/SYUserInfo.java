/*
 * Passed to ISdkResultListener.onSwitchAccountSuccess, where the game reads the token with
 * getToken.
 */
package com.pelmetia.sdk.core.model;

/**
 * 渠道用户信息（切换账号时携带新token）
 */
public class SYUserInfo {
    private String mToken;

    public String getToken() {
        return mToken;
    }
}
