/*
 * Keeps a static reference to the activity most recently created or resumed, so KyzhLib.startLogin
 * can build its dialog without an activity argument. init must be called with the Application
 * before that. The reference is cleared only when the tracked activity itself is destroyed, so
 * destroying some other activity leaves it untouched.
 */
package com.kyzh.sdk2.init;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 游戏盒子SDK入口：跟踪当前Activity，供没有Activity参数的KyzhLib调用使用
 */
public class KyzhSdk {
    private static Activity sCurrentActivity;

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sCurrentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sCurrentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (sCurrentActivity == activity) {
                    sCurrentActivity = null;
                }
            }
        });
    }

    /**
     * Package-private, so only code in this package such as KyzhLib reads it; returns null before
     * init or after the tracked activity is destroyed.
     */
    static Activity getCurrentActivity() {
        return sCurrentActivity;
    }
}
