/*
 * Abstract base for the aggregate-SDK plugin: it hooks the Application's activity lifecycle, keeps
 * a list of live activities and the most recent current one, and forwards each event to abstract
 * hooks that a subclass implements. Subclasses call setCurrentUser and the notify methods to push
 * login and pay results to the listeners the game registered; each notify does nothing while its
 * listener is null. tokenVerify checks a login token with the server on the calling thread, and
 * its result feeds createUsdkUserInfo. finishAllActivity and killProcess give subclasses a way to
 * close the app.
 */
package com.elbeto.sdk.union.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.elbeto.sdk.union.api.OnExitListener;
import com.elbeto.sdk.union.api.OnSdkLoginListener;
import com.elbeto.sdk.union.api.OnSdkLogoutListener;
import com.elbeto.sdk.union.api.OnSdkPayListener;
import com.elbeto.sdk.union.api.PayInfo;
import com.elbeto.sdk.union.api.RoleInfo;
import com.kyzh.sdk2.beans.Code;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import sdk.base.core.api.ApiClient;
import sdk.base.core.api.ApiPaths;

/**
 * 聚合SDK插件基类：跟踪Activity生命周期，保存当前用户，并把结果通知给游戏
 */
public abstract class AbsSDKPlugin {
    private static final String TAG = "USDK";
    /** 最近一次创建或恢复的Activity */
    private static Activity sCurrentActivity;

    /**
     * Activities created and not yet destroyed, in creation order; finishAllActivity reads it.
     */
    private final List<Activity> mActivities = new ArrayList<Activity>();
    /**
     * Null means logged out; isLogin depends only on this field.
     */
    private UserInfo mCurrentUser;
    private OnSdkLoginListener mOnSdkLoginListener;
    private OnSdkPayListener mOnSdkPayListener;
    private OnSdkLogoutListener mOnSdkLogoutListener;

    /**
     * 构造函数：注册Activity生命周期回调
     *
     * @param context Context
     */
    public AbsSDKPlugin(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        // Added to the list and made current before the subclass hook runs, so
                        // onCreate already sees this activity in both places.
                        mActivities.add(activity);
                        sCurrentActivity = activity;
                        onCreate(activity);
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        onStart(activity);
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        // Resuming makes an activity current again, so after a second activity
                        // closes, the first one becomes current once more when it resumes.
                        sCurrentActivity = activity;
                        onResume(activity);
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        onPause(activity);
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        onStop(activity);
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        // The activity leaves the list, but sCurrentActivity is not cleared here;
                        // it keeps pointing at this activity until another one is created or
                        // resumed.
                        mActivities.remove(activity);
                        onDestroy(activity);
                    }
                });
    }

    public abstract void onApplicationCreate(Application application);

    public abstract void onUSDKInit();

    public abstract void onCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onBackPressed(Activity activity);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
            int[] grantResults);

    public abstract void login(Activity activity);

    public abstract void logout(Activity activity);

    public abstract void pay(Activity activity, PayInfo payInfo);

    public abstract void onReportRoleInfo(RoleInfo roleInfo);

    public abstract void exit(Activity activity, RoleInfo roleInfo, OnExitListener listener);

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Static, so it is shared by all plugin instances; it is null until the first activity is
     * created.
     */
    public static Activity getCurrentActivity() {
        return sCurrentActivity;
    }

    public void setOnSdkLoginListener(OnSdkLoginListener listener) {
        mOnSdkLoginListener = listener;
    }

    public void setOnSdkPayListener(OnSdkPayListener listener) {
        mOnSdkPayListener = listener;
    }

    public void setOnSdkLogoutListener(OnSdkLogoutListener listener) {
        mOnSdkLogoutListener = listener;
    }

    public OnSdkLogoutListener getOnSdkLogoutListener() {
        return mOnSdkLogoutListener;
    }

    /**
     * The listener runs on whichever thread the subclass calls from; no thread switch happens
     * here.
     */
    protected void notifyLoginSuccess(UserInfo userInfo) {
        if (null != mOnSdkLoginListener) {
            mOnSdkLoginListener.onLoginSuccess(userInfo);
        }
    }

    protected void notifyLoginFailed(String msg) {
        if (null != mOnSdkLoginListener) {
            mOnSdkLoginListener.onLoginFailed(msg);
        }
    }

    protected void notifyPaySuccess() {
        if (null != mOnSdkPayListener) {
            mOnSdkPayListener.onPaySuccess();
        }
    }

    protected void notifyPayCancel() {
        if (null != mOnSdkPayListener) {
            mOnSdkPayListener.onPayCancel();
        }
    }

    protected void notifyPayFailed(String msg) {
        if (null != mOnSdkPayListener) {
            mOnSdkPayListener.onPayFailed(msg);
        }
    }

    protected void setCurrentUser(UserInfo userInfo) {
        mCurrentUser = userInfo;
    }

    public boolean isLogin() {
        return null != mCurrentUser;
    }

    protected void finishAllActivity() {
        // Iterates over a copy because finishing can lead to onActivityDestroyed removing entries
        // from mActivities during the loop.
        for (Activity activity : new ArrayList<Activity>(mActivities)) {
            activity.finish();
        }
    }

    protected void killProcess() {
        Process.killProcess(Process.myPid());
    }

    /**
     * Posts to the main looper even when already on the main thread, so the runnable always runs
     * later and never inline.
     */
    protected void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * 向游戏盒子服务器校验token，阻塞调用，需在工作线程执行
     *
     * @return 校验结果；服务器无应答内容时为null
     */
    protected TokenVerifyResponse tokenVerify(Activity activity, String uid, Hashtable<String, Object> params)
            throws IOException {
        // String.valueOf turns a missing token into the text "null" instead of throwing.
        String token = String.valueOf(params.get("token"));
        // execute runs the request synchronously on the current thread and throws IOException on
        // network failure; body is null when the response has no usable content.
        Code<String> code = ApiClient.createApi().verifyToken(ApiPaths.userInfoPath, token).execute().body();
        if (null == code) {
            return null;
        }
        // On code 1, the server's uid replaces the caller's uid; otherwise the caller's uid is
        // kept. For example, code 0 with uid "42" gives success false and uid "42".
        return new TokenVerifyResponse(code.code == 1, code.message, code.code == 1 ? code.data : uid, token);
    }

    protected UserInfo createUsdkUserInfo(TokenVerifyResponse resp) {
        // Takes the uid and token as they are; isSuccess is not consulted here.
        return new UserInfo(resp.getUid(), resp.getToken());
    }

    /**
     * 事件处理链的一步
     */
    public interface OnEventChainListener {
        /**
         * One step of a chain reports success or failure along with a message.
         */
        void onExecute(boolean isSuccess, String msg);
    }

    /**
     * token校验结果
     */
    public static class TokenVerifyResponse {
        private final boolean mSuccess;
        private final String mRespMsg;
        private final String mUid;
        private final String mToken;

        public TokenVerifyResponse(boolean success, String respMsg, String uid, String token) {
            mSuccess = success;
            mRespMsg = respMsg;
            mUid = uid;
            mToken = token;
        }

        public boolean isSuccess() {
            return mSuccess;
        }

        public String getRespMsg() {
            return mRespMsg;
        }

        public String getUid() {
            return mUid;
        }

        public String getToken() {
            return mToken;
        }
    }
}
