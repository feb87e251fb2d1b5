/*
 * Lazy singleton holding properties read from a bundled asset file. load must be called with a
 * Context before getConfigInfo returns anything, and a failed read is only logged, leaving the
 * properties empty or partly filled.
 */
package com.pelmetia.sdk.core;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

/**
 * 渠道配置：assets/sy_config.properties 中的 channel_param("app id,login key,pay key") 与 cp_game_id
 */
public class ConfigInfo {
    private static final String CONFIG_FILE = "sy_config.properties";
    private static ConfigInfo sInstance;

    private final Properties mConfigInfo = new Properties();

    /**
     * Synchronized so that two threads cannot each create an instance.
     */
    public static synchronized ConfigInfo getInstance() {
        if (null == sInstance) {
            sInstance = new ConfigInfo();
        }
        return sInstance;
    }

    /**
     * 读取渠道配置文件
     */
    public void load(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            mConfigInfo.load(in);
        } catch (IOException e) {
            Log.e("SYSDK", "load " + CONFIG_FILE + " failed", e);
        }
    }

    public Map<Object, Object> getConfigInfo() {
        // Returns the live Properties object itself, so any change a caller makes alters the
        // singleton's data.
        return mConfigInfo;
    }
}
