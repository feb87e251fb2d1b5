/*
 * Success or error-message outcome; KyzhLib.pushRoleInfo reports its upload result through it.
 */
package com.kyzh.sdk2.listener;

/**
 * 无返回数据的操作结果回调
 */
public interface GuestLoginListener {
    void success();

    void error(String msg);
}
