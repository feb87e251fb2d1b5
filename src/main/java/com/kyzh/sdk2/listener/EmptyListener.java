/*
 * No-argument callback that KyzhLib's dialogs run when their positive button is pressed.
 */
package com.kyzh.sdk2.listener;

/**
 * 无参数通知回调
 */
public interface EmptyListener {
    void notice();
}
