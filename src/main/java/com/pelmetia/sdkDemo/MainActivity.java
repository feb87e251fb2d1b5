/*
 * When the Activity is created, it takes the plugin from the application, registers login and
 * logout listeners that only show toasts, and starts login at once. It forwards the restart,
 * new-intent, activity-result and permission-result events to the plugin. Back is routed into the
 * plugin's exit flow.
 */
package com.pelmetia.sdkDemo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.elbeto.h5game.GameApplication;
import com.elbeto.sdk.union.api.OnSdkLoginListener;
import com.elbeto.sdk.union.api.OnSdkLogoutListener;
import com.elbeto.sdk.union.bridge.UserInfo;
import com.elbeto.sdk.union.plugin.PelmeTiaSdkPlugin;

/**
 * 游戏主界面：登记登录与登出监听并开始登录，把Activity事件交给聚合SDK插件
 */
public class MainActivity extends Activity {
    private PelmeTiaSdkPlugin mSdkPlugin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast needs the application class to be a GameApplication. Any other application
        // class throws ClassCastException here.
        mSdkPlugin = ((GameApplication) getApplication()).getSdkPlugin();
        // Both listeners are set before login(this) below, so a result reported during that call
        // is not missed.
        mSdkPlugin.setOnSdkLoginListener(new OnSdkLoginListener() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                // The text is "Logged in: " followed by the uid, for example "Logged in: 10001"
                // for the demo account, and the tests match on that prefix.
                showToast("Logged in: " + userInfo.getUid());
            }

            @Override
            public void onLoginFailed(String msg) {
                showToast("Login failed: " + msg);
            }
        });
        mSdkPlugin.setOnSdkLogoutListener(new OnSdkLogoutListener() {
            @Override
            public void onLogout(String msg) {
                // The plugin's msg is not shown, so every logout produces the same text.
                showToast("Logged out");
            }
        });
        mSdkPlugin.login(this);
    }

    /**
     * 插件在工作线程通知结果，Toast需在UI线程显示
     */
    private void showToast(final String msg) {
        // The Toast is built inside the Runnable, so both the creation and show() happen on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mSdkPlugin.onRestart(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mSdkPlugin.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mSdkPlugin.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mSdkPlugin.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 返回键不直接关闭游戏，由插件的退出弹窗确认
     */
    @Override
    public void onBackPressed() {
        mSdkPlugin.onBackPressed(this);
        // exit runs straight after the plugin has seen Back, so every Back press reaches the exit
        // dialog. The test shows that confirming it finishes the Activity and kills the process.
        mSdkPlugin.exit(this, null, null);
    }
}
