/*
 * Logout outcome; KyzhLib.logOut always calls success, and the type also serves account switching.
 */
package com.kyzh.sdk2.listener;

/**
 * 登出结果回调
 */
public interface LogoutListener {
    void success();

    void error(String msg);
}
