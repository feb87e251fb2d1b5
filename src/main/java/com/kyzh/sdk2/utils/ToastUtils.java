/*
 * Posting to the main looper means the toast appears later, even when called from the main thread.
 */
package com.kyzh.sdk2.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast提示，可在任意线程调用
 */
public class ToastUtils {
    public static void showL(final Context context, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
