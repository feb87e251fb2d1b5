/*
 * Adapts the aggregation layer's login, logout, pay, role report, exit and activity lifecycle
 * calls to the SYSDK singleton. One result listener, registered in onUSDKInit, receives every
 * asynchronous SYSDK outcome and maps it to the base class's notify and user-state methods. A
 * login goes through initChannelSDK, then the init callback, then SYSDK login, then
 * onLoginSuccess, and finally tokenCheck on a background thread, which stores the user and reports
 * success. The fields mSDKInitState, mOnLoginEventChainListener and mSyToken carry state between
 * these calls. onUSDKInit must run before any login or pay so that results reach this class.
 */
package com.elbeto.sdk.union.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elbeto.sdk.union.api.OnExitListener;
import com.elbeto.sdk.union.api.PayInfo;
import com.elbeto.sdk.union.api.RoleInfo;
import com.elbeto.sdk.union.bridge.AbsSDKPlugin;
import com.elbeto.sdk.union.bridge.UserInfo;
import com.pelmetia.sdk.core.ConfigInfo;
import com.pelmetia.sdk.core.model.SYOrderInfo;
import com.pelmetia.sdk.core.model.SYRoleInfo;
import com.pelmetia.sdk.core.model.SYUserInfo;
import com.pelmetia.sdk.open.ISdkResultListener;
import com.pelmetia.sdk.open.SYSDK;

import java.util.Hashtable;

import org.json.JSONObject;

public class PelmeTiaSdkPlugin extends AbsSDKPlugin {
    /**
     * Starts at UN_INIT. initChannelSDK sets it to INIT_ING, and the init callbacks set
     * INIT_SUCCESS or INIT_FAIL; because only INIT_SUCCESS and INIT_ING short-circuit, a login
     * after INIT_FAIL starts a new init.
     */
    private SDKInitState mSDKInitState = SDKInitState.UN_INIT;
    /**
     * Replaced on every login call and never cleared. If login is called twice while init is
     * running, only the second listener hears the init result.
     */
    private OnEventChainListener mOnLoginEventChainListener;//登录处理链
    /**
     * Token from the latest successful login or account switch; pay sends it as the order uid, and
     * it is null until the first login callback.
     */
    private String mSyToken;

    /**
     * 构造函数
     *
     * @param context Context
     */
    public PelmeTiaSdkPlugin(Context context) {
        super(context);
    }

    /**
     * Application生命周期回调函数
     */
    @Override
    public void onApplicationCreate(Application application) {
        debug("onApplicationCreate");
    }

    /**
     * 注册渠道SDK结果回调
     */
    @Override
    public void onUSDKInit() {
        debug("onUSDKInit");

        // Both init callbacks update the state before invoking the chain listener, so a later
        // login call takes the matching branch in initChannelSDK.
        SYSDK.getInstance().setSdkResultListener(new ISdkResultListener() {

            @Override
            public void onInitSuccess() {
                debug("SYSDK.onInitSuccess");
                mSDKInitState = SDKInitState.INIT_SUCCESS;

                if (null != mOnLoginEventChainListener) {
                    mOnLoginEventChainListener.onExecute(true, "\u6e20\u9053SDK\u521d\u59cb\u5316\u6210\u529f");
                }
            }

            @Override
            public void onInitFailed(String errMsg) {
                debug("SYSDK.onInitFailed->errMsg:"+errMsg);
                // Recording INIT_FAIL rather than leaving INIT_ING lets the next login call
                // initSdk again.
                mSDKInitState = SDKInitState.INIT_FAIL;
                if (null != mOnLoginEventChainListener) {
                    mOnLoginEventChainListener.onExecute(false, "\u6e20\u9053SDK\u521d\u59cb\u5316\u5931\u8d25->errMsg:"+errMsg);
                }
            }

            @Override
            public void onLoginSuccess(String token) {
                debug("SYSDK.onLoginSuccess");
                //登录成功，开始token校验
                mSyToken=token;
                // Login success is not reported here; it is reported only after tokenCheck has
                // verified the token. The uid is passed as an empty string, so verification relies
                // on the token alone.
                tokenCheck("",token);

            }

            @Override
            public void onLoginCancel() {
                debug("SYSDK.onLoginCancel");
                // The game sees a cancel as a failed login with its own message.
                notifyLoginFailed("\u767b\u5f55\u53d6\u6d88");
            }

            @Override
            public void onLoginFailed(String errMsg) {
                debug("SYSDK.onLoginFailed->errMsg:"+errMsg);
                notifyLoginFailed("\u767b\u5f55\u5931\u8d25->" + errMsg);
            }

            @Override
            public void onSwitchAccountSuccess(SYUserInfo userInfo) {
                debug("SYSDK.onSwitchAccountSuccess"+(userInfo != null ? "" : "->SYUserInfo is null"));

                // An account switch is handled as a logout followed by a new login: the stored
                // user is cleared and the game is told it was logged out before the new token is
                // verified on the background thread.
                if (isLogin()) {
                    debug("\u805a\u5408SDK\u6e05\u7a7a\u7528\u6237\u4fe1\u606f\uff08\u9000\u51fa\u767b\u5f55\uff09");
                    setCurrentUser(null);
                }

                if (null != getOnSdkLogoutListener()) {
                    debug("SYSDK.onSwitchAccountSuccess->\u901a\u77e5\u6e38\u620f\u767b\u51fa");
                    getOnSdkLogoutListener().onLogout(null);
                } else {
                    debug("SYSDK.onSwitchAccountSuccess->getOnSdkLogoutListener() is null");
                }

                // Without a token the game stays logged out, and no login result is sent for the
                // new account.
                if (null != userInfo && !TextUtils.isEmpty(userInfo.getToken())) {
                    mSyToken = userInfo.getToken();
                    tokenCheck("", userInfo.getToken());
                } else {
                    debug("SYSDK.onSwitchAccountSuccess->token is null");
                }
            }

            @Override
            public void onSwitchAccountCancel() {
                debug("SYSDK.onSwitchAccountCancel");
            }

            @Override
            public void onSwitchAccountFailed(String errMsg) {
                debug("SYSDK.onSwitchAccountFailed->errMsg:"+errMsg);
            }

            @Override
            public void onLogoutSuccess() {
                // Same logout handling as the account switch, but no new login follows.
                if (isLogin()) {
                    debug("\u805a\u5408SDK\u6e05\u7a7a\u7528\u6237\u4fe1\u606f\uff08\u9000\u51fa\u767b\u5f55\uff09");
                    setCurrentUser(null);
                }

                if (null != getOnSdkLogoutListener()) {
                    debug("SYSDK.onLogoutSuccess->\u901a\u77e5\u6e38\u620f\u767b\u51fa");
                    getOnSdkLogoutListener().onLogout(null);
                } else {
                    debug("SYSDK.onLogoutSuccess->getOnSdkLogoutListener() is null");
                }
            }

            @Override
            public void onLogoutFailed(String errMsg) {
                debug("SYSDK.onLogoutFailed->errMsg:"+errMsg);
            }

            @Override
            public void onExitSuccess() {
                debug("SYSDK.onExitSuccess");
                // Activities are finished before the process is killed; if exit fails, only a log
                // line is written and the app keeps running.
                finishAllActivity();
                killProcess();
            }

            @Override
            public void onExitFailed(String errMsg) {
                debug("SYSDK.onExitFailed->errMsg:"+errMsg);

            }

            @Override
            public void onSetRoleInfoSuccess() {
                debug("SYSDK.onSetRoleInfoSuccess");

            }

            @Override
            public void onSetRoleInfoFailed(String errMsg) {
                debug("SYSDK.onSetRoleInfoFailed->errMsg:"+errMsg);
            }

            @Override
            public void onPaySuccess(String orderId, String cpOrderId, String extString) {
                debug("SYSDK.onPaySuccess->orderId:"+orderId+",cpOrderId:"+cpOrderId+",extString:"+extString);
                // Only success, cancel or failure is passed on; the order ids and extString are
                // logged and not forwarded.
                notifyPaySuccess();

            }

            @Override
            public void onPayCancel(String cpOrderId) {
                debug("SYSDK.onPayCancel->cpOrderId:"+cpOrderId);
                notifyPayCancel();

            }

            @Override
            public void onPayFailed(String cpOrderId, String errMsg) {
                debug("SYSDK.onPayFailed->cpOrderId:"+cpOrderId+",errMsg:"+errMsg);
                notifyPayFailed(errMsg);
            }

        });
    }

    /**
     * Each activity lifecycle hook below only logs and passes the same arguments to the SYSDK
     * method of the same name.
     */
    @Override
    public void onCreate(Activity activity) {
        debug("onCreate");
        SYSDK.getInstance().onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
        debug("onStart");
        SYSDK.getInstance().onStart(activity);

    }

    @Override
    public void onRestart(Activity activity) {
        debug("onRestart");
        SYSDK.getInstance().onRestart(activity);

    }

    @Override
    public void onPause(Activity activity) {
        debug("onPause");
        SYSDK.getInstance().onPause(activity);

    }

    @Override
    public void onResume(Activity activity) {
        debug("onResume");
        SYSDK.getInstance().onResume(activity);

    }

    @Override
    public void onStop(Activity activity) {
        debug("onStop");
        SYSDK.getInstance().onStop(activity);

    }

    @Override
    public void onDestroy(Activity activity) {
        debug("onDestroy");
        SYSDK.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        debug("onNewIntent");
        SYSDK.getInstance().onNewIntent(activity, intent);

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        debug("onActivityResult");
        SYSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed(Activity activity) {
        debug("onBackPressed");
        SYSDK.getInstance().onBackPressed(activity);

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
            int[] grantResults) {
        debug( "onRequestPermissionsResult");
        SYSDK.getInstance().onRequestPermissionsResult(activity,requestCode,permissions,grantResults);

    }

    /**
     * USDK统一登录调用
     *
     * @param activity Activity
     */
    @Override
    public void login(final Activity activity) {
        debug("login");
        // Login is chained: init first, then the channel login only if init succeeded. An init
        // failure is reported as a login failure carrying the init message.
        initChannelSDK(activity, new OnEventChainListener() {

            @Override
            public void onExecute(boolean isSuccess, String msg) {
                if (!isSuccess) {//初始化失败
                    notifyLoginFailed(msg);
                } else {
                    //渠道SDK登录
                    channelSDKLogin(activity);
                }
            }
        });
    }

    /**
     * USDK统一退出登录调用
     *
     * @param activity Activity
     */
    @Override
    public void logout(Activity activity) {
        debug("logout");

        // The outcome arrives in onLogoutSuccess or onLogoutFailed; the current user is cleared
        // only in onLogoutSuccess.
        SYSDK.getInstance().logout(activity);
    }

    /**
     * USDK统一支付调用
     *
     * @param activity Activity
     * @param payInfo  支付信息
     */
    @Override
    public void pay(final Activity activity, final PayInfo payInfo) {
        debug("pay");

        // The server pay data must be a JSON object string. If it is null or empty, the payment
        // fails at once without calling SYSDK.
        String serverData = payInfo.getServerPayData();
        if (TextUtils.isEmpty(serverData)) {
            notifyPayFailed("server pay data is null");
            return;
        }
        try {
            // The opt getters return "" or 0 for missing keys, so absent fields do not throw. For
            // example, {"cpOrderId":"A1","count":2,"money":600} gives money "600", count "2", time
            // "0", quantifier "" and extString "". The payInfo fields replace null with "", and
            // the product description repeats the product name, with the same fixed fallback as
            // the name.
            JSONObject jsonObject = new JSONObject(serverData);
            String cpOrderId = jsonObject.optString("cpOrderId");         // 游戏订单号
            int num = jsonObject.optInt("count"); // 商品数量
            String quantifier = jsonObject.optString("quantifier");         // 商品度量单位
            int money = jsonObject.optInt("money");         // 支付金额
            long timestamp = jsonObject.optLong("time"); // 时间戳
            String extString = jsonObject.optString("extString");// 透传参数

            // 构造支付订单对象
            SYOrderInfo orderInfo = new SYOrderInfo();
            // 用户标识
            orderInfo.setUid(mSyToken);
            // 游戏ID
            String appId= String.valueOf(ConfigInfo.getInstance().getConfigInfo().get("cp_game_id"));
            // If "cp_game_id" is missing from the config map, String.valueOf turns the null into
            // the text "null" instead of throwing.
            orderInfo.setAppId(appId);
            // 服务器ID
            orderInfo.setServerId(payInfo.getServerId() != null?payInfo.getServerId():"");
            // 服务器名称
            orderInfo.setServerName(payInfo.getServerName() != null?payInfo.getServerName():"");
            // 角色ID
            orderInfo.setRoleId(payInfo.getRoleId() != null?payInfo.getRoleId():"");
            // 角色名称
            orderInfo.setRoleName(payInfo.getRoleName() != null?payInfo.getRoleName():"");
            // 角色等级
            orderInfo.setRoleLevel(payInfo.getRoleLevel() != null?payInfo.getRoleLevel():"");
            // 游戏系统订单号
            orderInfo.setCpOrderId(cpOrderId);
            // 购买的总金额
            orderInfo.setMoney(String.valueOf(money));
            // 产品的唯一标识
            orderInfo.setProductId(payInfo.getProductId() != null?payInfo.getProductId():"");
            // 交易名称
            orderInfo.setProductName(!TextUtils.isEmpty(payInfo.getProductName()) ? payInfo.getProductName() : "\u6e38\u620f\u5145\u503c");
            // 交易描述
            orderInfo.setProductDesc(!TextUtils.isEmpty(payInfo.getProductName()) ? payInfo.getProductName() : "\u6e38\u620f\u5145\u503c");
            // 购买的数量
            orderInfo.setCount(String.valueOf(num));
            // 商品度量单位
            orderInfo.setQuantifier(quantifier);
            // 时间戳
            orderInfo.setTime(String.valueOf(timestamp));
            // 发货时候需要的透传参数
            orderInfo.setExtString(extString);
            // 调用SDK支付接口
            SYSDK.getInstance().pay(orderInfo, activity);

        } catch (Exception e) {
            // Any exception in this block is reported as a pay failure: malformed JSON, a failure
            // reading the config, or an exception thrown by SYSDK.pay. The failure carries the
            // exception message, or fixed text when the message is empty.
            e.printStackTrace();
            debug("pay->payError->catch="+e.getMessage());
            notifyPayFailed(!TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "\u652f\u4ed8\u5931\u8d25.");
        }
    }

    /**
     * U-SDK上报角色信息功能
     *
     * @param roleInfo 角色信息
     */
    @Override
    public void onReportRoleInfo(RoleInfo roleInfo) {
        if (null != roleInfo) {
            // A null roleInfo is only logged here; reportRoleInfo then returns without submitting
            // anything.
            debug("onReportRoleInfo->" + roleInfo.getType());
        } else {
            debug("onReportRoleInfo->null");
        }
        reportRoleInfo(roleInfo);
    }

    /**
     * U-SDK退出功能
     *
     * @param activity Activity
     * @param roleInfo 角色信息
     * @param listener 退出回调
     */
    @Override
    public void exit(Activity activity, RoleInfo roleInfo, OnExitListener listener) {
        debug("\u9000\u51fa");
        // The exit result arrives in onExitSuccess, which finishes the activities and kills the
        // process, or in onExitFailed, which only logs.
        SYSDK.getInstance().exit(activity);
    }

    /**
     * 游戏服务器UID效验正确反馈后回调登录成功回调
     *
     * @param uid   渠道用户唯一标识
     * @param token 渠道用户token
     */
    private void tokenCheck(final String uid, final String token) {
        // Verification runs on a new thread. The notify calls are made from that thread; only the
        // float window call is posted to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Hashtable<String, Object> params = new Hashtable<String, Object>();
                    // Only the token goes into the params table; the uid is passed to tokenVerify
                    // separately, and both callers pass "".
                    params.put("token", token);

                    TokenVerifyResponse resp = tokenVerify(getCurrentActivity(),uid,params);
                    // A null response or a thrown exception gives fixed failure text. A response
                    // that reports failure passes on the server's message.
                    if (null != resp) {
                        if (resp.isSuccess()) {
                            UserInfo userInfo = createUsdkUserInfo(resp);
                            // The user is stored before the game is notified, so isLogin is
                            // already true when the game's success callback runs.
                            setCurrentUser(userInfo);

                            notifyLoginSuccess(userInfo);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // getCurrentActivity is read when the runnable runs on the UI
                                    // thread, not when the token check finishes.
                                    SYSDK.getInstance().showFloatWindow(getCurrentActivity());
                                }
                            });
                        } else {
                            notifyLoginFailed(resp.getRespMsg());
                        }
                    } else {
                        notifyLoginFailed("\u767b\u5f55\u5931\u8d25.");
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    notifyLoginFailed("\u767b\u5f55\u5931\u8d25.");
                }
            }
        }).start();
    }

    /**
     * 渠道SDK初始化
     *
     * @param activity Activity
     */
    private void initChannelSDK(Activity activity, OnEventChainListener listener) {
        // The listener is stored even on the already-initialized path, because the init callbacks
        // read this field rather than the parameter.
        mOnLoginEventChainListener = listener;
        if (mSDKInitState == SDKInitState.INIT_SUCCESS) {
            if (null != listener) {
                listener.onExecute(true, "\u6e20\u9053SDK\u5df2\u521d\u59cb\u5316\u6210\u529f");
            }

            return;
        }
        // A call made while init is running returns without notifying. The listener stored above
        // receives the result when init completes.
        if (mSDKInitState == SDKInitState.INIT_ING) {
            debug("\u6e20\u9053SDK\u6b63\u5728\u521d\u59cb\u5316\uff0c\u8bf7\u7a0d\u5019");
            return;
        }
        mSDKInitState = SDKInitState.INIT_ING;
        SYSDK.getInstance().initSdk(activity, true);
    }

    /**
     * 渠道SDK登录
     *
     * @param activity Activity
     */
    private void channelSDKLogin(Activity activity) {
        SYSDK.getInstance().login(activity);
    }

    /**
     * 上报游戏角色信息
     *
     * @param roleInfo 角色信息
     */
    private void reportRoleInfo(RoleInfo roleInfo) {
        // Null role info is ignored, and no SYSDK call is made.
        if (null == roleInfo) {
            return;
        }
        SYRoleInfo role = new SYRoleInfo();
        // 角色ID
        role.setRoleId(roleInfo.getRoleId() != null?roleInfo.getRoleId():"");
        // 角色名称
        role.setRoleName(roleInfo.getRoleName() != null?roleInfo.getRoleName():"");
        // 角色等级
        role.setRoleLevel(roleInfo.getRoleLevel() != null?roleInfo.getRoleLevel():"");
        // 服务器ID
        String serverId = roleInfo.getServerId() != null?roleInfo.getServerId():"";
        // The server ID is the fallback for the server name: serverId "s1" with an empty
        // serverName submits the name "s1".
        role.setServerId(serverId);
        // 服务器名称
        role.setServerName(!TextUtils.isEmpty(roleInfo.getServerName())?roleInfo.getServerName():serverId);
        // 角色创建时间（取当前时间，单位秒）
        String createTime = String.valueOf(System.currentTimeMillis()/1000);
        // Seconds since the epoch at report time, for example 1234567 ms gives "1234". Every
        // report sends a new value, used as both the creation time and the level-change time.
        role.setRoleCreateTime(createTime);
        // 战斗力值
        role.setFightValue(roleInfo.getRolePower() != null?roleInfo.getRolePower():"");
        // 剩余货币数
        role.setMoneyNum("");
        // vip
        role.setVip("");
        // 角色等级变化时间
        role.setRoleLevelTime(createTime);
        // 帮派ID
        role.setPartyId("");
        // 帮派名称
        role.setPartyName("");
        // 帮派角色ID
        role.setPartyRoleId("");
        // 帮派角色名称
        role.setPartyRoleName("");
        // 性别
        role.setGender("");
        // 职业ID
        role.setProfessionId("");
        // 职业名称
        role.setProfession("");
        // 好友关系列表
        role.setFriendList("[]");
        // 透传字段
        role.setAttach("{}");
        // The result arrives in onSetRoleInfoSuccess or onSetRoleInfoFailed, and both only log.
        SYSDK.getInstance().submitRoleInfo(role,getCurrentActivity());
    }


    /**
     * 渠道SDK初始化状态
     */
    public enum SDKInitState {
        /**
         * initChannelSDK treats UN_INIT and INIT_FAIL alike: either one starts a new init.
         */
        UN_INIT,        //未初始化
        INIT_ING,       //正在初始化
        INIT_SUCCESS,   //初始化成功
        INIT_FAIL       //初始化失败
    }
}
