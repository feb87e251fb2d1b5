/*
 * Callback the game registers to be told of a logout, with a message.
 */
package com.elbeto.sdk.union.api;

/**
 * 游戏登出回调
 */
public interface OnSdkLogoutListener {
    void onLogout(String msg);
}
