/*
 * Lets the game receive each channel SDK outcome as its own success, cancel or failure method.
 * SYSDK.CallBack turns ThirdApi's integer result codes into these calls. Each pay callback carries
 * cpOrderId, so a result can be matched to its order.
 */
package com.pelmetia.sdk.open;

import com.pelmetia.sdk.core.model.SYUserInfo;

/**
 * 渠道SDK结果回调
 */
public interface ISdkResultListener {
    void onInitSuccess();

    void onInitFailed(String errMsg);

    void onLoginSuccess(String token);

    void onLoginCancel();

    void onLoginFailed(String errMsg);

    void onSwitchAccountSuccess(SYUserInfo userInfo);

    void onSwitchAccountCancel();

    void onSwitchAccountFailed(String errMsg);

    void onLogoutSuccess();

    void onLogoutFailed(String errMsg);

    void onExitSuccess();

    void onExitFailed(String errMsg);

    void onSetRoleInfoSuccess();

    void onSetRoleInfoFailed(String errMsg);

    void onPaySuccess(String orderId, String cpOrderId, String extString);

    void onPayCancel(String cpOrderId);

    void onPayFailed(String cpOrderId, String errMsg);
}
