/*
 * Forwards application-level lifecycle events to the channel SDK. Only configuration changes are
 * acted on; they are passed to SYSDK together with the plugin's current activity, and the other
 * callbacks do nothing.
 */
package com.elbeto.sdk.union.plugin;

import android.content.Context;
import android.content.res.Configuration;

import com.elbeto.sdk.union.bridge.ISDKApplication;
import com.pelmetia.sdk.open.SYSDK;

/**
 * 渠道生命周期代理类，可以处理Application生命周期事件
 */
public class ChannelISDKApplication implements ISDKApplication {
    @Override
    public void onApplicationPluginCreate(String sdkCode) {
    }

    @Override
    public void onProxyCreate() {
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        PelmeTiaSdkPlugin.debug("onProxyConfigurationChanged");

        // Skipped while no activity is current, so a configuration change that arrives before any
        // activity exists is not forwarded.
        if (PelmeTiaSdkPlugin.getCurrentActivity() != null) {
            SYSDK.getInstance().onConfigurationChanged(PelmeTiaSdkPlugin.getCurrentActivity(), newConfig);
        }
    }
}
