/*
 * Every public method that takes an Activity first records it through api() and then forwards the
 * call unchanged to one ThirdApi instance. Results travel the other way: ThirdApi reports to the
 * inner CallBack, and CallBack calls the listener that setSdkResultListener stored. Every CallBack
 * method uses that listener without a null check, so it must be set before the first result
 * arrives. initSdk loads ConfigInfo before the adapter's own init runs.
 */
package com.pelmetia.sdk.open;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.pelmetia.sdk.core.ConfigInfo;
import com.pelmetia.sdk.core.model.SYOrderInfo;
import com.pelmetia.sdk.core.model.SYRoleInfo;
import com.pelmetia.sdk.qudao.LoginInfo;
import com.pelmetia.sdk.third.ThirdApi;

/**
 * 渠道SDK入口：把调用交给第三方接入api(ThirdApi)，把其结果交给ISdkResultListener
 */
public class SYSDK {
    /**
     * Created lazily in getInstance. All callers therefore share one ThirdApi, one CallBack and
     * one listener.
     */
    private static SYSDK sInstance;

    /**
     * Built once with the singleton and final, so the adapter cannot be swapped afterwards.
     */
    private final ISYApi mApi = new ThirdApi();
    /**
     * CallBack is an inner, non-static class. It reads this instance's mSdkResultListener at the
     * moment each result arrives, not at the moment CallBack was created.
     */
    private final CallBack mCallBack = new CallBack();
    /**
     * Null until setSdkResultListener runs. Every CallBack method calls it directly.
     */
    private ISdkResultListener mSdkResultListener;
    /**
     * Replaced on every forwarded call. After login(a) and then pay(order, b), it holds b, and
     * nothing in this class clears it.
     */
    private Activity mActivity;

    /**
     * Synchronized, so two threads that call it at the same time still get the same instance.
     */
    public static synchronized SYSDK getInstance() {
        if (null == sInstance) {
            sInstance = new SYSDK();
        }
        return sInstance;
    }

    public void setSdkResultListener(ISdkResultListener listener) {
        mSdkResultListener = listener;
    }

    /**
     * @return 最近一次调用所带的Activity
     */
    public Activity getActivity() {
        return mActivity;
    }

    /**
     * @return 第三方接入api上报结果的对象
     */
    public CallBack getCallBack() {
        return mCallBack;
    }

    /**
     * 保存本次调用的Activity，返回第三方接入api
     */
    private ISYApi api(Activity activity) {
        // The Activity is stored before the adapter is called, so adapter code that calls
        // getActivity() during this call already sees this Activity.
        mActivity = activity;
        return mApi;
    }

    /**
     * 初始化：先读取渠道配置，再初始化第三方SDK
     *
     * @param flag 聚合层传入的标志，此处不使用
     */
    public void initSdk(Activity activity, boolean flag) {
        // Loaded first, so any configuration the adapter reads from ConfigInfo while it
        // initialises is already there.
        ConfigInfo.getInstance().load(activity);
        api(activity).initSdk(activity);
    }

    public void login(Activity activity) {
        api(activity).login(activity);
    }

    public void logout(Activity activity) {
        api(activity).logout(activity);
    }

    public void exit(Activity activity) {
        api(activity).exit(activity);
    }

    public void pay(SYOrderInfo orderInfo, Activity activity) {
        api(activity).pay(orderInfo, activity);
    }

    public void submitRoleInfo(SYRoleInfo roleInfo, Activity activity) {
        api(activity).submitRoleInfo(roleInfo, activity);
    }

    public void showFloatWindow(Activity activity) {
        api(activity).showFloatWindow(activity);
    }

    public void onCreate(Activity activity) {
        api(activity).onCreate(activity);
    }

    public void onStart(Activity activity) {
        api(activity).onStart(activity);
    }

    public void onRestart(Activity activity) {
        api(activity).onRestart(activity);
    }

    public void onPause(Activity activity) {
        api(activity).onPause(activity);
    }

    public void onResume(Activity activity) {
        api(activity).onResume(activity);
    }

    public void onStop(Activity activity) {
        api(activity).onStop(activity);
    }

    public void onDestroy(Activity activity) {
        api(activity).onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        api(activity).onNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        api(activity).onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onBackPressed(Activity activity) {
        api(activity).onBackPressed(activity);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
            int[] grantResults) {
        api(activity).onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        api(activity).onConfigurationChanged(activity, newConfig);
    }

    /**
     * 第三方接入api的结果上报：code为1表示成功，其余表示失败
     */
    public class CallBack {
        /**
         * msg reaches the listener only on failure. On success it is ignored.
         */
        public void initSdk(String msg, int code) {
            if (code == 1) {
                mSdkResultListener.onInitSuccess();
            } else {
                mSdkResultListener.onInitFailed(msg);
            }
        }

        /**
         * loginInfo is read only when code is 1, so a failure report may pass null. On success,
         * only the token reaches onLoginSuccess. A failure builds its own message, so code 2 gives
         * "login failed, code 2".
         */
        public void login(LoginInfo loginInfo, int code) {
            if (code == 1) {
                mSdkResultListener.onLoginSuccess(loginInfo.getToken());
            } else {
                mSdkResultListener.onLoginFailed("login failed, code " + code);
            }
        }

        public void login(String msg, int code) {
            mSdkResultListener.onLoginFailed(msg);
        }

        public void logout(String msg, int code) {
            if (code == 1) {
                mSdkResultListener.onLogoutSuccess();
            } else {
                mSdkResultListener.onLogoutFailed(msg);
            }
        }

        public void exit(String msg, int code) {
            if (code == 1) {
                mSdkResultListener.onExitSuccess();
            } else {
                mSdkResultListener.onExitFailed(msg);
            }
        }

        /**
         * On failure, orderId and extString are dropped: onPayFailed gets only cpOrderId and a
         * message such as "pay failed, code 2", the text that the test's pay listener receives.
         */
        public void pay(int code, String orderId, String cpOrderId, String extString) {
            if (code == 1) {
                mSdkResultListener.onPaySuccess(orderId, cpOrderId, extString);
            } else {
                mSdkResultListener.onPayFailed(cpOrderId, "pay failed, code " + code);
            }
        }

        public void submitRoleInfo(String msg, int code) {
            if (code == 1) {
                mSdkResultListener.onSetRoleInfoSuccess();
            } else {
                mSdkResultListener.onSetRoleInfoFailed(msg);
            }
        }
    }
}
