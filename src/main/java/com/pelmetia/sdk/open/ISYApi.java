/*
 * Lists what a channel SDK adapter must do for SYSDK, which calls these methods on its single
 * ThirdApi. They cover the account actions (init, login, switch, logout, exit), pay and role
 * reports, a float window, and the Activity lifecycle and result events. Every method returns
 * void. Outcomes are reported later through SYSDK.CallBack instead.
 */
package com.pelmetia.sdk.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.pelmetia.sdk.core.model.SYOrderInfo;
import com.pelmetia.sdk.core.model.SYRoleInfo;

/**
 * 第三方SDK接入接口，由SYSDK调用
 */
public interface ISYApi {
    /**
     * initSdk is the only method that takes a plain Context. SYSDK passes its Activity here, and
     * only after ConfigInfo has loaded.
     */
    void initSdk(Context context);

    void login(Activity activity);

    void switchAccount(Activity activity);

    void logout(Activity activity);

    void exit(Activity activity);

    void pay(SYOrderInfo syOrderInfo, Activity activity);

    void submitRoleInfo(SYRoleInfo syRoleInfo, Activity activity);

    void showFloatWindow(Activity activity);

    void onCreate(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    void onBackPressed(Activity activity);

    void onConfigurationChanged(Activity activity, Configuration configuration);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
