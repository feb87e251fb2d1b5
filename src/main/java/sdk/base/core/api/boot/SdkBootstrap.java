/*
 * Runs the SDK's startup steps: resolving the API host, reading the app version, checking for an
 * update, and fetching the announcement and startup data. Each network method enqueues an
 * asynchronous Retrofit call and reports later, either through its listener or by writing
 * AppConfig fields. The other requests build their client from AppConfig.baseUrl at the moment
 * they start, so requests started before initSdk finishes use the host held then.
 */
package sdk.base.core.api.boot;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.kyzh.sdk2.beans.Author;
import com.kyzh.sdk2.beans.Code;
import com.kyzh.sdk2.beans.UpDataBean;
import com.kyzh.sdk2.listener.BooleanListener;
import com.kyzh.sdk2.listener.InitListener;
import com.kyzh.sdk2.listener.StringListener;
import com.kyzh.sdk2.utils.DialogUtils;
import com.kyzh.sdk2.utils.SPUtils;
import com.kyzh.sdk2.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import app.config.AppConfig;

import sdk.base.core.api.ApiClient;
import sdk.base.core.api.ApiPaths;
import sdk.base.core.api.ApiService;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * SDK启动器
 * <p>
 * 负责SDK初始化、版本检查、公告获取等启动流程
 */
public class SdkBootstrap {

    /** 为true时使用内置地址，不向授权服务器获取 */
    public static boolean offlineMode = true;

    /** 检查更新接口返回的H5地址 */
    public static String h5Url = "";

    /**
     * 获取当前应用版本号
     */
    public static String getVersionCode(Context context) {
        // Stays empty if the package lookup fails, so callers receive an empty string rather than
        // null.
        String versionCode = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // From API 28 the long version code is read; older releases only expose the int
            // versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = pi.getLongVersionCode() + "";
            } else {
                versionCode = pi.versionCode + "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 请求接口数据并标记就绪
     */
    public static void fetchStartupData() {
        // This request has no listener and only updates AppConfig: code 1 stores data in
        // couponData and sets ready, code 0 sets ready without touching couponData, any other code
        // or a missing body returns with ready unchanged, and a network failure sets ready.
        ApiClient.createApi().getFloatBallData(ApiPaths.floatBallPath, AppConfig.appId, AppConfig.memberId)
                .enqueue(new Callback<Code<String>>() {
                    @Override
                    public void onFailure(Call<Code<String>> call, Throwable t) {
                        AppConfig.ready = true;
                    }

                    @Override
                    public void onResponse(Call<Code<String>> call, Response<Code<String>> response) {
                        if (response.body() == null) {
                            return;
                        }
                        if (response.body().code == 1) {
                            AppConfig.couponData = response.body().data;
                        } else if (response.body().code != 0) {
                            return;
                        }
                        AppConfig.ready = true;
                    }
                });
    }

    /**
     * 获取游戏公告
     */
    public static void fetchAnnouncement(final Activity activity, final StringListener listener) {
        ApiClient.createApi().getNotice(ApiPaths.noticePath, AppConfig.appId, AppConfig.memberId)
                .enqueue(new Callback<Code<String>>() {
                    @Override
                    public void onFailure(Call<Code<String>> call, Throwable t) {
                        listener.token(null);
                    }

                    @Override
                    public void onResponse(Call<Code<String>> call, Response<Code<String>> response) {
                        // Every outcome calls the listener once, passing data only when code is 1;
                        // any other code also shows the server message as a long toast before
                        // passing null.
                        if (response.body() != null) {
                            if (response.body().code == 1) {
                                listener.token(response.body().data);
                            } else {
                                ToastUtils.showL(activity, response.body().message);
                                listener.token(null);
                            }
                        } else {
                            listener.token(null);
                        }
                    }
                });
    }

    /**
     * 检查应用更新
     * 比对本地保存的应用名与服务器返回的应用名，不同时回调success，否则回调error
     */
    public static void checkAppUpdate(Context context, final InitListener listener) {
        // Reads the installed version code so it can be compared with the one saved in
        // preferences; the saved value, not the installed one, is sent to the server.
        final String curVersion = getVersionCode(context);
        final SPUtils preferenceUtil = new SPUtils(context);
        final String version = preferenceUtil.getString(SPUtils.KYZH_VERSION, "");
        ApiClient.createApi().checkUpdate(ApiPaths.gameUpdatePath, AppConfig.appId, AppConfig.memberId, version).enqueue(new Callback<UpDataBean>() {
            @Override
            public void onFailure(Call<UpDataBean> call, Throwable t) {
                listener.error();
            }

            @Override
            public void onResponse(Call<UpDataBean> call, Response<UpDataBean> response) {
                if (response.body() == null) {
                    listener.error();
                    return;
                }
                // On first run the current version is stored; on a version change it is stored and
                // the saved app name is cleared, so the next step saves the server's name again
                // instead of reporting an update.
                if (TextUtils.isEmpty(version)) {
                    preferenceUtil.putString(SPUtils.KYZH_VERSION, curVersion);
                } else if (!TextUtils.equals(curVersion, version)) {
                    preferenceUtil.putString(SPUtils.KYZH_VERSION, curVersion);
                    preferenceUtil.putString(SPUtils.KYZH_APPNAME, "");
                }
                String savedAppName = preferenceUtil.getString(SPUtils.KYZH_APPNAME, "");
                // Example: saved version 5, installed 6, server name A: the name is cleared, A is
                // saved and error is called; on a later launch at version 6 with the server now
                // returning B, the names differ, h5Url is set and success is called.
                if (TextUtils.isEmpty(savedAppName)) {
                    preferenceUtil.putString(SPUtils.KYZH_APPNAME, response.body().app_name);
                } else if (!TextUtils.equals(savedAppName, response.body().app_name)) {
                    h5Url = response.body().aurl_h5;
                    listener.success();
                    return;
                }
                // Reached when the names match or when a name was just saved.
                listener.error();
            }
        });
    }

    /**
     * 初始化SDK网络客户端，获取API基础地址
     */
    public static void initSdk(final BooleanListener listener) {
        // With offlineMode at its default of true, no request is sent: the fixed host and package
        // are written and the listener gets true synchronously.
        if (offlineMode) {
            AppConfig.baseUrl = "http://api.gamebox.example";
            AppConfig.androidHost = "com.sample.gamebox";
            DialogUtils.dismissLoadingDialog();
            listener.result(true);
            return;
        }
        // A separate client is built here because ApiClient.createApi targets AppConfig.baseUrl,
        // while this request goes to the fixed authorisation host.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://db.authhost.example/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        retrofit.create(ApiService.class).fetchAuthor(AppConfig.authorCode).enqueue(new Callback<Author>() {
            @Override
            public void onFailure(Call<Author> call, Throwable t) {
                DialogUtils.dismissLoadingDialog();
                listener.result(false);
            }

            @Override
            public void onResponse(Call<Author> call, Response<Author> response) {
                // The loading dialog is dismissed on every outcome before the listener runs.
                DialogUtils.dismissLoadingDialog();
                if (response.body() == null) {
                    listener.result(false);
                    return;
                }
                Author author = response.body();
                // Only code 1 replaces baseUrl and androidHost; the full URLs in ApiPaths that
                // were built before this point keep the old host.
                if (author.code == 1) {
                    AppConfig.baseUrl = author.url;
                    AppConfig.androidHost = author.app_android;
                    listener.result(true);
                } else {
                    listener.result(false);
                }
            }
        });
    }
}
