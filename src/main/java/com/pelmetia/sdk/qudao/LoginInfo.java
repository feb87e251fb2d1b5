/*
 * Passed to SYSDK.CallBack.login, whose success path forwards only getToken() to the listener.
 */
package com.pelmetia.sdk.qudao;

/**
 * 渠道登录信息
 */
public class LoginInfo {
    private String mToken;

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }
}
