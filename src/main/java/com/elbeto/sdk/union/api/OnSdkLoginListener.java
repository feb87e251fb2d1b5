/*
 * Callback through which the plugin reports a login outcome to the game.
 */
package com.elbeto.sdk.union.api;

import com.elbeto.sdk.union.bridge.UserInfo;

/**
 * 游戏登录结果回调
 */
public interface OnSdkLoginListener {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed(String msg);
}
