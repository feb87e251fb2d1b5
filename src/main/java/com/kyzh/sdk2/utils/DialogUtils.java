/*
 * Holds at most one loading dialog in a static field; showing a new one first dismisses the
 * previous one.
 */
package com.kyzh.sdk2.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

/**
 * 加载中弹窗
 */
public class DialogUtils {
    private static Dialog sLoadingDialog;

    public static void showLoadingDialog(Activity activity) {
        dismissLoadingDialog();
        sLoadingDialog = ProgressDialog.show(activity, null, "Loading...");
    }

    /**
     * 可在任意线程调用
     */
    public static void dismissLoadingDialog() {
        if (null != sLoadingDialog) {
            sLoadingDialog.dismiss();
            // Clearing the field makes any later dismiss call do nothing.
            sLoadingDialog = null;
        }
    }
}
