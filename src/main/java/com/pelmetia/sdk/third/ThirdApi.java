/*
 * Connects the game-facing ISYApi calls to the KyzhLib SDK and reports each outcome back through
 * SYSDK's callback, with 1 meaning success and 2 meaning failure. initSdk splits the
 * comma-separated channel_param config into an app id, a login key and a pay key. It then starts
 * KyzhLib on the UI thread, shows the privacy and notice dialogs, and registers the account-change
 * and logoff listeners. The init callbacks set the initSuccess and initFailed flags, which login()
 * reads to go ahead, fail, or try again after two seconds. Payment and role submission copy fields
 * from the game's order or role object and forward them on the UI thread; the float window and
 * lifecycle hooks are empty.
 */
package com.pelmetia.sdk.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.kyzh.sdk2.init.KyzhLib;
import com.kyzh.sdk2.listener.AccountListener;
import com.kyzh.sdk2.listener.EmptyListener;
import com.kyzh.sdk2.listener.GuestLoginListener;
import com.kyzh.sdk2.listener.InitListener;
import com.kyzh.sdk2.listener.LogoutListener;
import com.kyzh.sdk2.listener.PayListener;
import com.pelmetia.sdk.core.ConfigInfo;
import com.pelmetia.sdk.core.model.SYOrderInfo;
import com.pelmetia.sdk.core.model.SYRoleInfo;
import com.pelmetia.sdk.open.ISYApi;
import com.pelmetia.sdk.open.SYSDK;
import com.pelmetia.sdk.qudao.LoginInfo;

/**
 * 第三方接入 api
 */
public class ThirdApi implements ISYApi {

    /**
     * 第三方sdk TAG
     */
    private static final String TAG = "yiyun";//云锌sdk日志关键字
    /**
     * 是否打印sdk TAG 日志信息
     */
    private boolean isShowLog = true;//日志打印开关
    /**
     * Set only by the init callbacks and read by login(); stays false until success() runs.
     */
    private boolean initSuccess;
    /**
     * Set when init reports an error, cleared when init starts again; login() then fails instead
     * of waiting.
     */
    private boolean initFailed;

    /**
     * Filled in initSdk from positions 0, 1 and 2 of channel_param and passed to KyzhLib.init in
     * that order.
     */
    private String app_id;
    private String login_key;
    private String pay_key;

    /**
     * Returns the activity currently held by SYSDK, not the one a caller passed in. Logging its
     * class name dereferences it, so SYSDK must already hold an activity before any method here
     * runs.
     */
    private Activity getActivity() {
        Activity activity = SYSDK.getInstance().getActivity();
        showLog("activity:" + activity.getClass().getName());
        return activity;
    }

    /**
     * 打印sdk TAG日志信息
     *
     * @param log 信息
     */
    private void showLog(String log) {
        // isShowLog is the only gate on logging; messages go out at debug level under TAG.
        if (isShowLog) {
            Log.d(TAG, log);
        }
    }

    /**
     * String.valueOf turns a missing config entry into the text "null" instead of null. For
     * example, "a,b,c" splits into ["a","b","c"]. initSdk reads indexes 0 to 2, so the value needs
     * at least three comma-separated parts.
     */
    private String[] getParams(){
        String param = String.valueOf(ConfigInfo.getInstance().getConfigInfo().get("channel_param"));
        showLog("third api param:"+param);
        return param.split(",");
    }


    /**
     * 第三方sdk初始化，回调接口
     * <p>
     * initSdk("xxxxxx",1) --- 初始化成功
     * ---value1：第三方反馈信息
     * ---value2：为1表示初始化成功，为2表示初始化失败
     * <p>
     * initSdk("xxxxxx",2) --- 初始化失败
     * ---value1：第三方反馈信息
     * ---value2：为1表示初始化成功，为2表示初始化失败
     *
     * @param context 上下文
     */
    @Override
    public void initSdk(final Context context) {
        // All KyzhLib setup is posted to the UI thread of the SYSDK activity, even when initSdk is
        // called from another thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing the failure flag makes a login() that is already polling go back to
                // waiting when init is run again, instead of failing at once.
                initFailed = false;
                // getParams re-reads and re-splits the config for each field; the order is app id,
                // then login key, then pay key.
                app_id = getParams()[0];
                login_key = getParams()[1];
                pay_key = getParams()[2];
                // The result arrives later through this listener. Until one of its methods runs,
                // both flags stay false and login() keeps polling.
                KyzhLib.init(getActivity(), app_id, login_key,pay_key,true,true,new InitListener() {

                    // initSuccess is set before code 1 is forwarded, so a login() started from the
                    // game's init callback goes straight to KyzhLib.startLogin.
                    @Override
                    public void success() {
                        //初始化成功
                        initSuccess = true;
                        showLog("初始化成功");
                        SYSDK.getInstance().getCallBack().initSdk("初始化成功",1);
                    }

                    // Setting initFailed stops any polling login(), which then reports failure
                    // with code 2 on its next check.
                    @Override
                    public void error() {
                        //初始化失败
                        initSuccess = false;
                        initFailed = true;
                        showLog("初始化失败");
                        SYSDK.getInstance().getCallBack().initSdk("初始化失败",2);
                    }
                });
                //显示隐私政策弹窗
                KyzhLib.showPrivacyPolicy(getActivity(), new EmptyListener() {
                    // The agreement callback only writes a log line; init and login do not wait
                    // for it.
                    @Override
                    public void notice() {
                        showLog("同意了隐私政策");
                    }
                });
                //公告弹窗
                KyzhLib.showNotice(getActivity(), new EmptyListener() {
                    // Like the privacy dialog, the notice callback only logs and does not affect
                    // any flag.
                    @Override
                    public void notice() {
                        showLog("已阅读了公告");
                    }
                });

                //游戏切换账号执行切换账号事件监听
                KyzhLib.setChangeAmountListener(logoutListener);
                //注销账号监听
                KyzhLib.LogoffAmount(new GuestLoginListener() {
                    // The logoff outcome goes to the game through the logout callback with 1 or 2,
                    // the same path used by the shared logoutListener registered just above for
                    // account changes.
                    @Override
                    public void success() {
                        showLog("注销成功");
                        SYSDK.getInstance().getCallBack().logout("注销成功",1);
                    }

                    @Override
                    public void error(String s) {
                        showLog("注销失败");
                        SYSDK.getInstance().getCallBack().logout("注销失败",2);
                    }
                });
            }
        });
    }


    /**
     * Bound to the main looper, so login()'s delayed retries run on the UI thread no matter which
     * thread first called login().
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 第三方sdk登录，回调接口；初始化未完成时每2秒重试
     * <p>
     * login(loginInfo,1) --- 登录成功
     * ---value1：登录信息
     * ---value2：为1表示成功， 为2表示有异常
     * <p>
     * login("xxxxxx",2) --- 登录失败
     * ---value1：第三方反馈信息
     * ---value2：为1表示成功， 为2表示有异常
     *
     * @param activity
     */
    @Override
    public void login(final Activity activity) {
        // While init is pending, login re-posts itself every 2000 ms until init succeeds or fails.
        // It uses the current SYSDK activity, not the one passed in.
        if(initSuccess){
            showLog("初始化成功,开始调用登录");
            // KyzhLib.startLogin is started on the UI thread of the current SYSDK activity.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KyzhLib.startLogin(false, new AccountListener() {
                        @Override
                        public void success(String token, String uid) {
                            //登录成功,token用于服务器校验参数
                            showLog("登录成功");
                            // Only the token is passed on in LoginInfo; the uid supplied by
                            // KyzhLib is neither logged nor forwarded.
                            LoginInfo loginInfo = new LoginInfo();
                            loginInfo.setToken(token);
                            SYSDK.getInstance().getCallBack().login(loginInfo, 1);
                        }

                        @Override
                        public void error(String msg) {
                            //登录失败
                            showLog("登录失败,msg:"+msg);
                            // The game receives fixed failure text; KyzhLib's msg appears only in
                            // the log.
                            SYSDK.getInstance().getCallBack().login("登录失败", 2);
                        }
                    });
                }
            });
        }else if(initFailed){
            showLog("初始化失败,无法登录");
            // Failure is reported straight away on the calling thread, with nothing posted.
            SYSDK.getInstance().getCallBack().login("初始化失败", 2);
        }else{
            showLog("初始化未成功，开始等待");
            // Each call made while init is pending schedules exactly one more attempt 2000 ms
            // later. If login() is called twice during that time, two separate retry chains run,
            // and each one calls startLogin once init succeeds.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Retries pass the current SYSDK activity. login() ignores its argument in
                    // every branch anyway.
                    login(getActivity());
                }
            },2000);
        }

    }

    /**
     * One instance is shared by switchAccount, logout and the account-change registration in
     * initSdk, so all three report through the logout callback with the same switch-account
     * messages.
     */
    LogoutListener logoutListener = new LogoutListener() {
        @Override
        public void success() {
            showLog("执行切换账号");
            SYSDK.getInstance().getCallBack().logout("切换账号",1);
        }

        @Override
        public void error(String s) {
            showLog("切换失败,msg:"+s);
            SYSDK.getInstance().getCallBack().logout("切换失败",2);
        }
    };
    /**
     * 第三方sdk切换账号，回调接口
     * <p>
     * logout("xxxxxx",1)
     * ---value1：第三方反馈信息
     * ---value2：为1表示成功，为2表示切换失败
     *
     * @param activity
     */
    @Override
    public void switchAccount(Activity activity) {
        showLog("切换账号");
        // switchAccount and logout make the identical KyzhLib.logOut call, so the game cannot tell
        // them apart from the callback alone.
        KyzhLib.logOut(logoutListener);
    }

    /**
     * 第三方sdk注销账号，回调接口
     *
     * @param activity
     */
    @Override
    public void logout(Activity activity) {
        showLog("注销");
        // Goes through the same listener as switchAccount, so the game receives the switch-account
        // text rather than a separate logoff result.
        KyzhLib.logOut(logoutListener);
    }

    /**
     * 第三方sdk退出游戏，回调接口
     * <p>
     * exit("xxxxxx",1) --- 退出成功
     * ---value1：第三方反馈信息
     * ---value2：为1表示成功
     *
     * @param activity
     */
    @Override
    public void exit(Activity activity) {
        showLog("退出");
        // Exit is reported, always with code 1, only when the dialog's notice callback fires.
        // Nothing reports a cancel or failure.
        KyzhLib.showExitAppDialog(getActivity(), 0, new EmptyListener() {
            @Override
            public void notice() {
                showLog("退出游戏");
                SYSDK.getInstance().getCallBack().exit("退出",1);
            }
        });
    }

    /**
     * 第三方sdk支付，回调接口
     * <p>
     * pay(1,xxx,xxx,xxx) --- 支付成功
     * ---value1：是否支付成功，为1表示支付成功
     * ---value2：orderId 交易单号
     * ---value3：cpOrderId 订单id
     * ---value4：extString 上报字串
     * <p>
     * pay(2,xxx,xxx,xxx) --- 支付失败
     * ---value1：是否支付成功，为2表示支付失败
     * ---value2：orderId 交易单号
     * ---value3：cpOrderId 订单id
     * ---value4：extString 上报字串
     *
     * @param syOrderInfo 订单信息
     * @param activity
     */
    @Override
    public void pay(final SYOrderInfo syOrderInfo, Activity activity) {
        // The getters run before the post, so an exception they throw is caught below and reported
        // as code 2. Anything thrown later inside the posted runnable is outside this try.
        try {
            showLog("开始支付,"+syOrderInfo.toString());
            final String cpOrderId = syOrderInfo.getCpOrderId();//cp订单号
            final String serverId = syOrderInfo.getServerId();//区服id
            final String amount = syOrderInfo.getMoney();//支付金额
            final String charid = syOrderInfo.getRoleId();//角色id
            final String extinfo = syOrderInfo.getExtString();//透传参数
            //进入支付
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The money value goes to KyzhLib as the string from getMoney, with no
                    // conversion.
                    KyzhLib.startPay(getActivity(), cpOrderId, serverId, amount, charid, extinfo, new PayListener() {
                        @Override
                        public void success(String s) {
                            showLog("支付成功");
                            // The callback echoes the order, cp order and ext values from
                            // syOrderInfo; the string KyzhLib returns is not used.
                            SYSDK.getInstance().getCallBack().pay(1,syOrderInfo.getOrderId(),syOrderInfo.getCpOrderId(),syOrderInfo.getExtString());
                        }

                        @Override
                        public void error(String s) {
                            showLog("支付失败");
                            // Failure reports the same three order fields as success, with code 2;
                            // KyzhLib's message is discarded.
                            SYSDK.getInstance().getCallBack().pay(2,syOrderInfo.getOrderId(),syOrderInfo.getCpOrderId(),syOrderInfo.getExtString());
                        }
                    });
                }
            });
        } catch (Exception e) {
            showLog("创建支付订单出错,msg:" + e.getMessage());
            // Uses the same argument shape as the listener callbacks, so the game handles
            // synchronous and asynchronous failures the same way.
            SYSDK.getInstance().getCallBack().pay(2, syOrderInfo.getOrderId(), syOrderInfo.getCpOrderId(), syOrderInfo.getExtString());
        }
    }

    /**
     * 第三方sdk提交角色信息，回调接口
     * <p>
     * submitRoleInfo("xxxxxx",1) --- 上传成功
     * ---value1：第三方反馈信息
     * ---value2：为1表示成功，为2表示异常
     * <p>
     * submitRoleInfo("xxxxxx",2) --- 上传发生异常
     * ---value1：第三方反馈信息
     * ---value2：为1表示成功，为2表示异常
     *
     * @param syRoleInfo 角色信息
     * @param activity
     */
    @Override
    public void submitRoleInfo(SYRoleInfo syRoleInfo, Activity activity) {
        // Fields are copied before posting so that getter exceptions reach this catch; errors
        // inside KyzhLib.pushRoleInfo reach the listener instead.
        try {
            showLog("上传角色信息，"+syRoleInfo.toString());
            final String role_name = syRoleInfo.getRoleName();
            final String charid = syRoleInfo.getRoleId();
            final String level = syRoleInfo.getRoleLevel();
            final String power = syRoleInfo.getFightValue();
            final String serverid = syRoleInfo.getServerId();
            final String servername = syRoleInfo.getServerName();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The role fields go to KyzhLib in this order: name, role id, level, fight
                    // value, server id, server name.
                    KyzhLib.pushRoleInfo(role_name, charid, level, power, serverid, servername,new GuestLoginListener(){
                        @Override
                        public void success() {
                            //角色信息上传成功
                            showLog("上传角色信息成功");
                            SYSDK.getInstance().getCallBack().submitRoleInfo("上传角色信息成功",1);
                        }

                        @Override
                        public void error(String s) {
                            //角色信息上传失败
                            showLog("上传角色信息失败,msg:"+s);
                            // The game receives fixed failure text; KyzhLib's message is only
                            // logged.
                            SYSDK.getInstance().getCallBack().submitRoleInfo("上传角色信息失败",2);
                        }
                    });

                }
            });
        } catch (Exception e) {
            showLog("上传角色信息出错,msg:" + e.getMessage());
            SYSDK.getInstance().getCallBack().submitRoleInfo("上传角色信息出错", 2);
        }
    }


    /**
     * 添加悬浮窗
     *
     * @param activity
     */
    @Override
    public void showFloatWindow(Activity activity) {

    }

    //<---------------------------------第三方sdk生命周期，如果第三方无，可保留空实现---------------------------------->

    @Override
    public void onCreate(Activity activity) {
    }

    /**
     * These overrides are required by ISYApi and left empty, so this class passes no lifecycle
     * events on to KyzhLib.
     */
    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void onBackPressed(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

}
