/*
 * Callback giving the game one of three payment outcomes: success, cancel or failure.
 */
package com.elbeto.sdk.union.api;

/**
 * 游戏支付结果回调
 */
public interface OnSdkPayListener {
    void onPaySuccess();

    void onPayCancel();

    void onPayFailed(String msg);
}
