/*
 * Proxy for Application lifecycle steps; GameApplication calls it in this order: attach base
 * context, plugin create with a channel code, then create.
 */
package com.elbeto.sdk.union.bridge;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application生命周期代理接口，由宿主Application驱动
 */
public interface ISDKApplication {
    void onApplicationPluginCreate(String sdkCode);

    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);
}
