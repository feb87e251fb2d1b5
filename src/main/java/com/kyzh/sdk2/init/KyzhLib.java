/*
 * Static entry points of the game-box SDK. init stores the app id, shows a loading dialog and
 * boots the SDK; on success it marks AppConfig initialised, fetches startup data, starts an update
 * check and reports success. Login, pay and role report send JSON bodies built by json through
 * ApiClient and route replies through CodeCallback, which moves every outcome onto the main
 * thread. The session lives in static AppConfig fields that startLogin sets and logOut clears, and
 * pay and role report read the token from there.
 */
package com.kyzh.sdk2.init;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.kyzh.sdk2.beans.AccountLogin;
import com.kyzh.sdk2.beans.Code;
import com.kyzh.sdk2.listener.AccountListener;
import com.kyzh.sdk2.listener.BooleanListener;
import com.kyzh.sdk2.listener.EmptyListener;
import com.kyzh.sdk2.listener.GuestLoginListener;
import com.kyzh.sdk2.listener.InitListener;
import com.kyzh.sdk2.listener.LogoutListener;
import com.kyzh.sdk2.listener.PayListener;
import com.kyzh.sdk2.listener.StringListener;
import com.kyzh.sdk2.utils.DialogUtils;
import com.kyzh.sdk2.utils.ToastUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import sdk.base.core.api.ApiClient;
import sdk.base.core.api.ApiPaths;
import sdk.base.core.api.boot.SdkBootstrap;

/**
 * 游戏盒子SDK接口：初始化、协议与公告、登录、登出、退出、支付、角色上报
 * <p>
 * 所有监听都在UI线程回调
 */
public class KyzhLib {
    /** 切换账号监听，由SDK账号页面回调 */
    private static LogoutListener sChangeAmountListener;
    /** 注销账号监听，由SDK账号页面回调 */
    private static GuestLoginListener sLogoffListener;

    /**
     * 初始化：获取接口地址，成功后拉取启动数据并检查更新
     */
    public static void init(final Activity activity, String appId, String loginKey, String payKey, boolean flag1,
            boolean flag2, final InitListener listener) {
        // Stored first so that the login, pay and role requests built later all read this app id
        // from AppConfig.
        AppConfig.appId = appId;
        DialogUtils.showLoadingDialog(activity);
        // The boot result may arrive off the main thread, so the listener work is posted to the
        // main looper.
        SdkBootstrap.initSdk(new BooleanListener() {
            @Override
            public void result(final boolean result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the listener gets error, and none of the startup, update or
                        // success steps run.
                        if (!result) {
                            listener.error();
                            return;
                        }
                        AppConfig.initialized = true;
                        SdkBootstrap.fetchStartupData();
                        // The update check is asynchronous, and success is reported below without
                        // waiting for it, so the update dialog can appear after the game has
                        // already continued.
                        SdkBootstrap.checkAppUpdate(activity, new InitListener() {
                            @Override
                            public void success() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showUpdateDialog(activity);
                                    }
                                });
                            }

                            // A failed update check is ignored; init still counts as successful.
                            @Override
                            public void error() {
                            }
                        });
                        listener.success();
                    }
                });
            }
        });
    }

    /**
     * 提示新版本，确认后打开H5地址
     */
    private static void showUpdateDialog(final Activity activity) {
        // Both the message and the Update action use SdkBootstrap.h5Url, so they show and open the
        // same address.
        dialog(activity, "Update", "A new version is available: " + SdkBootstrap.h5Url, "Update", new EmptyListener() {
            @Override
            public void notice() {
                // ACTION_VIEW with a URI lets the system pick a handler such as a browser;
                // startActivity throws ActivityNotFoundException if no app can handle it.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SdkBootstrap.h5Url)));
            }
        }).setNegativeButton("Later", null).show();
    }

    /**
     * 隐私政策弹窗，同意后回调
     */
    public static void showPrivacyPolicy(Activity activity, EmptyListener listener) {
        // Not cancelable, so Back and taps outside cannot dismiss it; the only button is Agree,
        // which runs the listener.
        dialog(activity, "Privacy policy", "Please read the user agreement and the privacy policy:\n"
                + ApiPaths.agreementOnePath + "\n" + ApiPaths.agreementTwoPath, "Agree", listener)
                .setCancelable(false).show();
    }

    /**
     * 公告弹窗；没有公告时不显示
     */
    public static void showNotice(final Activity activity, final EmptyListener listener) {
        SdkBootstrap.fetchAnnouncement(activity, new StringListener() {
            @Override
            public void token(final String notice) {
                // A null notice means there is nothing to show, so neither the dialog nor the
                // listener runs.
                if (null == notice) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog(activity, "Notice", notice, "OK", listener).show();
                    }
                });
            }
        });
    }

    /**
     * Kept in a static field; a later call replaces the earlier listener.
     */
    public static void setChangeAmountListener(LogoutListener listener) {
        sChangeAmountListener = listener;
    }

    /**
     * Kept in a static field; a later call replaces the earlier listener.
     */
    public static void LogoffAmount(GuestLoginListener listener) {
        sLogoffListener = listener;
    }

    /**
     * 账号密码登录弹窗；成功后保存会话
     */
    public static void startLogin(boolean flag, final AccountListener listener) {
        // Requires KyzhSdk.init to have run and an activity to be alive; a null activity makes the
        // next line throw.
        Activity activity = KyzhSdk.getCurrentActivity();
        // The application context is used for the toast so that it does not depend on the dialog's
        // activity.
        final Context context = activity.getApplicationContext();
        final EditText account = new EditText(activity);
        account.setHint("Account");
        final EditText password = new EditText(activity);
        password.setHint("Password");
        // The text class with the password variation masks the typed characters.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(account);
        layout.addView(password);
        new AlertDialog.Builder(activity).setTitle("Login").setView(layout).setCancelable(false)
                .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The account is trimmed but the password is sent exactly as typed, so
                        // spaces in a password count.
                        String userName = account.getText().toString().trim();
                        String pwd = password.getText().toString();
                        // Empty input is rejected locally with a toast and an error to the
                        // listener; for example, the account "  " trims to empty.
                        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pwd)) {
                            String msg = "Please enter your account and password";
                            ToastUtils.showL(context, msg);
                            listener.error(msg);
                            return;
                        }
                        // The request is asynchronous. The dialog has already closed by the time
                        // its positive button runs this, so a failed login does not reopen it.
                        ApiClient.createApi().mobileLogin(ApiPaths.loginPath,
                                json("user_name", userName, "password", pwd, "appid", AppConfig.appId))
                                .enqueue(new CodeCallback<AccountLogin>() {
                                    @Override
                                    void onSuccess(AccountLogin data) {
                                        // The session is stored in AppConfig before the listener
                                        // hears success, so code reacting to success can already
                                        // read the token.
                                        AppConfig.token = data.token;
                                        AppConfig.memberId = data.member_id;
                                        AppConfig.userName = data.user_name;
                                        AppConfig.loggedIn = true;
                                        listener.success(data.token, data.member_id);
                                    }

                                    @Override
                                    void onError(String msg) {
                                        listener.error(msg);
                                    }
                                });
                    }
                }).show();
    }

    /**
     * 清除会话
     */
    public static void logOut(LogoutListener listener) {
        // Clears the session at once and reports success with no server call. The token and user
        // name become empty strings while the member id becomes null.
        AppConfig.token = "";
        AppConfig.memberId = null;
        AppConfig.userName = "";
        AppConfig.loggedIn = false;
        listener.success();
    }

    /**
     * 退出确认弹窗，确认后回调
     */
    public static void showExitAppDialog(Activity activity, int type, EmptyListener listener) {
        // Cancel is given a null listener, so it only closes the dialog; only Exit runs the
        // listener.
        dialog(activity, "Exit", "Exit the game?", "Exit", listener).setNegativeButton("Cancel", null).show();
    }

    /**
     * 提交支付订单；成功时回调服务器返回的订单号
     */
    public static void startPay(Activity activity, String cpOrderId, String serverId, String amount, String roleId,
            String ext, final PayListener listener) {
        // The token comes from the stored session, so this depends on an earlier successful login;
        // the amount is sent under the key money.
        ApiClient.createApi().submitCode(ApiPaths.payPath, json("token", AppConfig.token, "appid", AppConfig.appId,
                "cpOrderId", cpOrderId, "serverId", serverId, "money", amount, "roleId", roleId, "extString", ext))
                .enqueue(new CodeCallback<String>() {
                    @Override
                    void onSuccess(String data) {
                        // data is the order string from the response's data field.
                        listener.success(data);
                    }

                    @Override
                    void onError(String msg) {
                        listener.error(msg);
                    }
                });
    }

    /**
     * 上报角色信息
     */
    public static void pushRoleInfo(String roleName, String roleId, String level, String power, String serverId,
            String serverName, final GuestLoginListener listener) {
        // Sends the role fields together with the current session token and app id.
        ApiClient.createApi().submitCode(ApiPaths.rolePath, json("token", AppConfig.token, "appid", AppConfig.appId,
                "roleName", roleName, "roleId", roleId, "level", level, "power", power, "serverId", serverId,
                "serverName", serverName))
                .enqueue(new CodeCallback<String>() {
                    @Override
                    void onSuccess(String data) {
                        listener.success();
                    }

                    @Override
                    void onError(String msg) {
                        listener.error(msg);
                    }
                });
    }

    private static AlertDialog.Builder dialog(Activity activity, String title, String message, String button,
            final EmptyListener listener) {
        // Returns the builder without showing it, so callers can add a negative button or make it
        // non-cancelable before calling show.
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.notice();
                    }
                });
    }

    /**
     * @param keysAndValues 键值交替
     * @return JSON对象文本
     */
    private static String json(String... keysAndValues) {
        // Reads the arguments two at a time. An odd count throws ArrayIndexOutOfBoundsException on
        // the last key, and a repeated key keeps its later value. For example, ("a","1","b","2")
        // gives {"a":"1","b":"2"}, though HashMap order may differ.
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new JSONObject(map).toString();
    }

    /**
     * Always posts, even from the main thread, so callbacks never run inline.
     */
    private static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * 把Code应答交给UI线程：code为1走onSuccess，其余及网络失败走onError
     */
    private abstract static class CodeCallback<T> implements Callback<Code<T>> {
        abstract void onSuccess(T data);

        abstract void onError(String msg);

        @Override
        public void onResponse(Call<Code<T>> call, final Response<Code<T>> response) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Code<T> body = response.body();
                    // A null body, such as from an HTTP error status, falls back to the HTTP
                    // reason message.
                    if (null == body) {
                        onError(response.message());
                    } else if (body.code == 1) {
                        onSuccess(body.data);
                    } else {
                        onError(body.message);
                    }
                }
            });
        }

        @Override
        public void onFailure(Call<Code<T>> call, final Throwable t) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Network and parsing failures land here; Throwable.getMessage may be null.
                    onError(t.getMessage());
                }
            });
        }
    }
}
