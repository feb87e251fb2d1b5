/*
 * Application subclass that forwards attach, create and configuration-change callbacks to a
 * channel proxy, then builds the plugin the game uses. The proxy gets the base context first, then
 * the channel code, then its own create step. Only after that is the plugin constructed, set up
 * with this Application and initialised, so getSdkPlugin returns null until onCreate has run.
 */
package com.elbeto.h5game;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.elbeto.sdk.union.bridge.ISDKApplication;
import com.elbeto.sdk.union.plugin.ChannelISDKApplication;
import com.elbeto.sdk.union.plugin.PelmeTiaSdkPlugin;

/**
 * 游戏Application：驱动渠道Application代理，创建聚合SDK插件
 */
public class GameApplication extends Application {
    /** 渠道代码 */
    private static final String SDK_CODE = "pelmetia";

    private final ISDKApplication mSdkApplication = new ChannelISDKApplication();
    private PelmeTiaSdkPlugin mSdkPlugin;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mSdkApplication.onProxyAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mSdkApplication.onApplicationPluginCreate(SDK_CODE);
        mSdkApplication.onProxyCreate();
        // Constructing the plugin registers its activity lifecycle callbacks, so every activity
        // created after this point is tracked by it.
        mSdkPlugin = new PelmeTiaSdkPlugin(this);
        mSdkPlugin.onApplicationCreate(this);
        // Registers the result listener before the game can call login.
        mSdkPlugin.onUSDKInit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSdkApplication.onProxyConfigurationChanged(newConfig);
    }

    /**
     * @return 游戏调用的聚合SDK插件
     */
    public PelmeTiaSdkPlugin getSdkPlugin() {
        return mSdkPlugin;
    }
}
